/*
 * Binds customer-activity records into ListView rows showing avatar, name, creation time,
 * formatted mobile number and source, and opens the customer's detail screen on tap. On each bind
 * the record's date and today's date are both reduced to yyyy-MM-dd and compared. Today's rows
 * show a marker image. A row not from today that directly follows a row from today shows a divider
 * label. The label therefore marks the new-customer boundary only when today's records come first
 * in the list order.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.evtatec.lvyouquan.activity.CustomerDetailActivity;
import com.evtatec.lvyouquan.bean.CusDynamicBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomerDynamicAdapter extends BaseAdapter {
    private Context context;
    private List<CusDynamicBean.CusDynamicInfo> dynamics;
    /**
     * Built once in the constructor and shared by every row. resetViewBeforeLoading blanks a
     * recycled ImageView before the new picture arrives.
     */
    private DisplayImageOptions displayOptions;


    public CustomerDynamicAdapter(Context context, List<CusDynamicBean.CusDynamicInfo> dynamics) {
        this.context = context;
        this.dynamics = dynamics;

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        displayOptions = builder.build();
    }

    //去掉日期时间字符串中的时间，只剩下当天日期
    private String toDayString(String dateTime) throws ParseException {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//带时间信息的日期格式
        Date myDate = null;
        // Throws ParseException when the text does not start with the yyyy-MM-dd HH:mm shape.
        // Trailing text such as seconds is ignored, because parse reads only from the start. The
        // result keeps just the yyyy-MM-dd part.
        myDate = simpleDateFormat.parse(dateTime);//转化成日期
        String date = formatDay(myDate);//再次转化成字符串
        return date;
    }


    //格式化日期到日
    private String formatDay(Date date) { //格式化到日
        String strRet = "";
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟
        // Uses the default locale and time zone, the same as toDayString, so both sides of the
        // comparison in getView agree on the local day.
        strRet = simpleDateFormat.format(date);
        return strRet;
    }

    @Override
    public int getCount() {
        // The list must be non-null. It is held by reference, so the caller's later changes appear
        // once the adapter is notified.
        return dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DynamicViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new DynamicViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_cus_dynamic, null);
            holder.picture = (ImageView) view.findViewById(R.id.iv_picUrl);
            holder.customerName = (TextView) view.findViewById(R.id.tv_customer_name);
            holder.createdDate = (TextView) view.findViewById(R.id.tv_created_date);
            holder.mobile = (TextView) view.findViewById(R.id.tv_mobile);
            holder.fromTypeName = (TextView) view.findViewById(R.id.tv_from_typeName);
            LinearLayout botView = (LinearLayout) view.findViewById(R.id.bottom_view);
            holder.sign = (ImageView) view.findViewById(R.id.iv_sign);
            holder.belowGap = (TextView) view.findViewById(R.id.below_gap);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DynamicViewHolder) view.getTag();
        }
        final CusDynamicBean.CusDynamicInfo dynamic = dynamics.get(position);
        // A null or empty PicUrl falls back to the app icon, set directly so a recycled row does
        // not keep the previous picture.
        if (!TextUtils.isEmpty(dynamic.PicUrl)) {
            ImageLoader.getInstance().displayImage(dynamic.PicUrl, holder.picture, displayOptions);
        } else {
            holder.picture.setImageResource(R.drawable.icon);
        }
        holder.customerName.setText(dynamic.CustomerUserName);
        holder.createdDate.setText(dynamic.CreatedDate);
        holder.mobile.setText(formatMobile(dynamic.Mobile));
        holder.fromTypeName.setText(dynamic.FromTypeName);

        // Reset before the date checks, so a recycled row shows the label only when this position
        // qualifies.
        holder.belowGap.setVisibility(View.GONE);
        try {
            // Reads back the text just set from CreatedDate. A record from today shows the sign;
            // any other record hides it and then checks the record before it.
            if(formatDay(Calendar.getInstance().getTime()).equals(toDayString(holder.createdDate.getText().toString()))) {
                holder.sign.setVisibility(View.VISIBLE);
            }else{
                holder.sign.setVisibility(View.GONE);
                // Position 0 has no previous record. For records dated today, today, earlier,
                // earlier, only position 2 gets the label.
                if(position > 0 ){
                    if(formatDay(Calendar.getInstance().getTime()).equals(toDayString(dynamics.get(position-1).CreatedDate))) {
                        holder.belowGap.setVisibility(View.VISIBLE);
                        holder.belowGap.setText("以上为新客户");
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Replaced on every bind, so a recycled view opens the record now bound. The customer id
        // travels under the "CustomerID" extra.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CustomerDetailActivity.class);
                i.putExtra("CustomerID", dynamic.CustomerUserId);
                context.startActivity(i);
            }
        });
        return view;

    }


    /**
     * Splits into groups of 3, 4 and 4, so "12345678901" becomes "123-4567-8901". Needs at least
     * 11 characters, and anything past the eleventh is dropped. Null or empty input returns "".
     */
    public String formatMobile(String str){
        String newStr = null;
        if(str != null && !str.equals("")){
            newStr = str.substring(0, 3) + "-" + str.substring(3, 7) + "-" + str.substring(7, 11);
            return newStr;
        }else {
            return "";
        }
    }

    /**
     * Stored as the row's tag, so the findViewById lookups run only when a row is first inflated.
     */
    static class DynamicViewHolder {
        ImageView picture;
        ImageView sign;
        TextView customerName;
        TextView createdDate;
        TextView fromTypeName;
        TextView belowGap;
        TextView mobile;
    }
}
