/*
 * Fills a ListView with message-box categories. Each row shows content, title, time, an icon, and
 * a red dot driven by string flags from MessageBox.NoticeMessageBox. A tap maps the row's title to
 * one of four activities, hides that row's red dot and starts the activity; any other title makes
 * the tap do nothing. The constructor's list is kept by reference and read on every call, so edits
 * must be followed by notifyDataSetChanged.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AffairNoticeActivity;
import com.evtatec.lvyouquan.activity.EveryDayChoiceActivity;
import com.evtatec.lvyouquan.activity.OrderMessageActivity;
import com.evtatec.lvyouquan.activity.ServiceNoticeActivity;
import com.evtatec.lvyouquan.bean.MessageBox;

import java.util.List;

public class MessageBoxAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBox.NoticeMessageBox> messages;
    /**
     * Sets only reset-before-loading and memory and disk caching; no placeholder drawables are
     * configured for icons.
     */
    private DisplayImageOptions imageOptions;

    public MessageBoxAdapter(Context context, List<MessageBox.NoticeMessageBox> messages) {
        this.context = context;
        this.messages = messages;

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        this.imageOptions = builder.build();
    }

    @Override
    public int getCount() {
        // A null list means zero rows; getItem and getView assume a non-null list.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MessageBoxViewHolder holder;
        // Inflates a new row only when there is nothing to recycle and keeps its holder in the
        // tag; a recycled view reuses that holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_message_box, null);
            holder = new MessageBoxViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MessageBoxViewHolder) view.getTag();
        }
        holder.contentView.setText(messages.get(position).NoticeContent);
        holder.titleView.setText(messages.get(position).NoticeTitle);
        holder.timeView.setText(messages.get(position).NoticeDate);
        // Both flags compare to the string "1": NoticeIsRed shows the dot and IsShow shows the
        // whole container, and any other value hides them. equals is called on the field itself,
        // so both fields must be non-null.
        holder.redDotView.setVisibility(messages.get(position).NoticeIsRed.equals("1") ? View.VISIBLE : View.GONE);
        holder.containerView.setVisibility(messages.get(position).IsShow.equals("1") ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(messages.get(position).NoticeIcon, holder.iconView, imageOptions);
        // Only the row titled 事务消息 hides its divider line, and every other title shows it. Both
        // branches are set because the view may be recycled.
        if (messages.get(position).NoticeTitle.equals("事务消息")) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // Effectively final copy so the anonymous listener can reach this row's red dot.
        final MessageBoxViewHolder clickHolder = holder;
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The title is read from the list at tap time, so the mapping follows the current
                // data rather than what was bound.
                String title = messages.get(position).NoticeTitle;
                int menuId;
                // Titles map to menu ids 0 to 3 (平台通知, 订单消息, 每日精选, 事务消息), and any other title
                // becomes -1.
                switch (title) {
                    case "平台通知":
                        menuId = 0;
                        break;
                    case "订单消息":
                        menuId = 1;
                        break;
                    case "每日精选":
                        menuId = 2;
                        break;
                    case "事务消息":
                        menuId = 3;
                        break;
                    default:
                        menuId = -1;
                        break;
                }
                // Each known id hides this row's red dot at once and picks its activity, e.g. 订单消息
                // gives id 1 and opens OrderMessageActivity. An id of -1 returns before
                // startActivity, so the dot stays and nothing opens. Only the view is changed, not
                // NoticeIsRed, so a later bind shows the dot again if the data still says "1".
                switch (menuId) {
                    case 0:
                        clickHolder.redDotView.setVisibility(View.GONE);
                        i.setClass(context, ServiceNoticeActivity.class);
                        break;
                    case 1:
                        clickHolder.redDotView.setVisibility(View.GONE);
                        i.setClass(context, OrderMessageActivity.class);
                        break;
                    case 2:
                        clickHolder.redDotView.setVisibility(View.GONE);
                        i.setClass(context, EveryDayChoiceActivity.class);
                        break;
                    case 3:
                        clickHolder.redDotView.setVisibility(View.GONE);
                        i.setClass(context, AffairNoticeActivity.class);
                        break;
                    default:
                        return;
                }
                context.startActivity(i);
            }
        });
        return view;
    }

    /**
     * Caches the seven child views of R.layout.item_message_box.
     */
    static class MessageBoxViewHolder {
        TextView contentView, titleView, timeView, redDotView;
        ImageView iconView;
        LinearLayout containerView;
        View lineView;

        public MessageBoxViewHolder(View view) {
            contentView = view.findViewById(R.id.tv_message_box_content);
            titleView = view.findViewById(R.id.tv_message_box_title);
            timeView = view.findViewById(R.id.tv_message_box_time);
            redDotView = view.findViewById(R.id.tv_message_box_red);
            iconView = view.findViewById(R.id.iv_message_box_pic);
            containerView = view.findViewById(R.id.ll_message_box_item);
            lineView = view.findViewById(R.id.line);
        }
    }
}
