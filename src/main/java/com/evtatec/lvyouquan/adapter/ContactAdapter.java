/*
 * Binds contact cards for ReinforcementsNewActivity, each showing a photo loaded by Glide, a name,
 * a type label, an email, a mobile and a landline number. The list starts null and is supplied
 * through setContacts, which redraws every row. A tap on the mobile or landline area either asks
 * for the CALL_PHONE permission or, once it is granted, hands the number to the activity's
 * callPhone. A tap on the WeChat area copies a number to the clipboard and opens
 * ReinforcementsNewOpenWxActivity with the contact's QR code URL.
 */
package com.evtatec.lvyouquan.adapter;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ReinforcementsNewActivity;
import com.evtatec.lvyouquan.activity.ReinforcementsNewOpenWxActivity;
import com.evtatec.lvyouquan.bean.ReinforcementsNew;
import com.evtatec.lvyouquan.util.CircleImageView;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    private List<ReinforcementsNew.ContactInfoListBean> contacts;
    /**
     * Held as the concrete activity type because the call taps use its callPhone method; it also
     * serves as the context for permission checks, the clipboard service and starting activities.
     */
    private ReinforcementsNewActivity activity;

    public ContactAdapter(ReinforcementsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // Final so the three click listeners below act on this row's contact; they are reset on
        // every bind, so a recycled row never acts on a previous contact.
        final ReinforcementsNew.ContactInfoListBean contact = contacts.get(position);

        Glide.with(holder.photo.getContext())
                .load(contact.getHeadPortrait())
                .into(holder.photo);

        holder.nameText.setText(contact.getName());
        holder.labelText.setText(contact.getContactTypeName());
        holder.emailText.setText(contact.getEmail());
        holder.phoneText.setText(contact.getMobile());
        holder.telText.setText(contact.getTelephone());

        // Only the exact type name "专属客服" gets the first label background; every other name, null
        // included, gets the second. Both branches set a background, which a recycled row needs so
        // it does not keep the last row's style.
        if (TextUtils.equals(contact.getContactTypeName(), "专属客服")) {
            holder.labelText.setBackgroundResource(R.drawable.shape_reinforcement_type_bg);
        } else {
            holder.labelText.setBackgroundResource(R.drawable.shape_reinforcement_type2_bg);
        }

        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without CALL_PHONE this tap only requests it, with request code 0, and places no
                // call; the user must tap again after granting it. The permission result goes to
                // the activity's own permission callback.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 0);
                } else {
                    activity.callPhone(contact.getMobile());
                }
            }
        });

        holder.telLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same permission gate as the mobile tap, but this one dials the landline number.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 0);
                } else {
                    activity.callPhone(contact.getTelephone());
                }
            }
        });

        holder.wxLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The service lookup may return null, in which case the copy is skipped while the
                // screen below still opens.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // A null label is passed, and the copied text is the contact's mobile number.
                ClipData mClipData = ClipData.newPlainText(null, contact.getMobile());
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                }

                Intent intent = new Intent(activity, ReinforcementsNewOpenWxActivity.class);
                // The next screen receives the QR code URL under the key "imgUrl".
                intent.putExtra("imgUrl", contact.getEnterpriseWeChatQRCodeUrl());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reinforcement_new, parent, false));
    }

    /**
     * Replaces the whole list by reference and redraws all rows; passing null empties the list,
     * because getItemCount treats null as zero.
     */
    public void setContacts(List<ReinforcementsNew.ContactInfoListBean> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * Looks up the card's views once per inflated row, so binding does no further searches.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {

        CircleImageView photo;
        TextView labelText;
        TextView nameText;
        TextView phoneText;
        TextView telText;
        TextView emailText;
        View phoneLayout;
        View telLayout;
        View wxLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);

            photo = itemView.findViewById(R.id.iv_photo);
            nameText = itemView.findViewById(R.id.tv_name);
            labelText = itemView.findViewById(R.id.tv_NameLabel);
            emailText = itemView.findViewById(R.id.tv_email);
            phoneText = itemView.findViewById(R.id.tv_phone);
            telText = itemView.findViewById(R.id.tv_tel);
            phoneLayout = itemView.findViewById(R.id.ll_phone);
            telLayout = itemView.findViewById(R.id.ll_tel);
            wxLayout = itemView.findViewById(R.id.ll_wx);
        }
    }
}
