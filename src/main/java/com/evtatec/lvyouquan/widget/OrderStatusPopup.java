/*
 * Shows order filter buttons, grouped by category, in a popup that fills the space below the
 * toolbar, built from an OrderButtonListInfo. OrderGroupAdapter renders one row per group with a
 * title and a grid, and gives each grid a new FilterAdapter over that group's ButtonList. Tapping
 * a button does one of three things: it just closes the popup, it opens the button's link through
 * Navigator, or it opens the invoice service with a 1-based position. In every case the popup
 * closes afterwards.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.OrderButtonListInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class OrderStatusPopup extends PopupWindow {
    private Activity activity;
    private OrderButtonListInfo orderInfo;

    public OrderStatusPopup(final Activity activity, OrderButtonListInfo orderInfo) {
        super(activity);
        this.activity = activity;
        this.orderInfo = orderInfo;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_order_all_status, null);
        setContentView(view);
        ApiParamUtil.getHeaders(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Rect rect = new Rect();
        // The height is the visible display frame minus the toolbar height. For example, a 1800 px
        // frame with a 168 px toolbar gives a 1632 px tall popup.
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height - (int) activity.getResources().getDimension(R.dimen.toolbar_height));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        update();
        // Black with alpha 0x55, which dims the content behind the popup.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        bindOrderList(view);
    }

    private void bindOrderList(View view) {
        ListView listView = (ListView) view.findViewById(R.id.orderAllStdtusListView);
        listView.setAdapter(new OrderGroupAdapter());
    }

    class OrderGroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null group list produces no rows.
            return orderInfo.OrderButtonList == null ? 0 : orderInfo.OrderButtonList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderInfo.OrderButtonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GroupHolder gh = null;
            // New rows store their GroupHolder as the view tag, and recycled rows read it back, so
            // views are looked up only once.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_orderstatus, null);
                gh = new GroupHolder(convertView);
                convertView.setTag(gh);
            } else {
                gh = (GroupHolder) convertView.getTag();
            }
            gh.titleView.setText(orderInfo.OrderButtonList.get(position).BigName);
            // A new grid adapter is built on every bind, so a recycled row always shows the
            // buttons of its current group.
            gh.gridView.setAdapter(new FilterAdapter(orderInfo.OrderButtonList.get(position).ButtonList));
            return convertView;
        }

        class GroupHolder {
            GridView gridView;
            TextView titleView;

            public GroupHolder(View view) {
                gridView = (GridView) view.findViewById(R.id.order_gridView);
                titleView = (TextView) view.findViewById(R.id.tv_order_type);
            }
        }
    }

    class FilterAdapter extends BaseAdapter {

        private List<OrderButtonListInfo.ButtonList> buttons;

        public FilterAdapter(List<OrderButtonListInfo.ButtonList> buttons) {
            this.buttons = buttons;
        }

        @Override
        public int getCount() {
            // Expects every group to carry a non-null ButtonList.
            return buttons.size();
        }

        @Override
        public Object getItem(int position) {
            return buttons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FilterHolder fh = null;
            View view = convertView;
            if (view == null) {
                fh = new FilterHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_screen, null);
                fh.textView = (TextView) view.findViewById(R.id.tv_srceen_text);
                view.setTag(fh);
            } else {
                fh = (FilterHolder) convertView.getTag();
            }
            // Only a button whose Text equals this literal label gets the selected background and
            // text colour. All other buttons are drawn unselected, whatever was tapped.
            if (buttons.get(position).Text.equals("全部订单")) {
                fh.textView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.order_screen_bg_txt_selected));
                fh.textView.setTextColor(parent.getContext().getResources().getColor(R.color.sort_choosed_text_color));
            } else {
                fh.textView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.order_screen_bg_txt));
                fh.textView.setTextColor(parent.getContext().getResources().getColor(R.color.sort_unchoosed_text_color));
            }
            fh.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil2.log("buttonData = " + String.valueOf(buttons.get(position)));
                    String text = buttons.get(position).Text;
                    // A button whose text contains this literal only closes the popup and
                    // navigates nowhere.
                    if (!TextUtils.isEmpty(text) && text.contains("度假订单")) {
                        LogUtil2.log("测试");
                        dismiss();
                        return;
                    }
                    LogUtil2.log("测试");
                    // A Value containing "http" is opened as a link. Any other value opens the
                    // invoice service with the grid position plus one, so the first button passes
                    // 1.
                    if (buttons.get(position).Value.contains("http")) {
                        LogUtil2.log("测试");
                        Navigator.handleSchemeLink(activity, buttons.get(position).Value);
                        dismiss();
                    } else {
                        LogUtil2.log("测试");
                        Navigator.openInvoiceService(activity, position + 1);
                        dismiss();
                    }
                }
            });

            fh.textView.setText(buttons.get(position).Text);

            return view;
        }
    }

    private static class FilterHolder {
        TextView textView;
    }
}
