/*
 * Shows a dialog anchored to the bottom of the screen with a transparent background, where the
 * user edits share text and shares a composed image to WeChat. The constructor positions the
 * window and calls initView, which inflates the layout, fills the text from the share info's
 * remark and starts two Glide loads: one into the background image and one into the QR image. Each
 * load's success callback sets its own flag. Both share buttons act only when both flags are true:
 * they copy the text, render the image layout into a bitmap, pass it to ShareHelper and dismiss.
 * dismiss restores the remark, so each showing starts from the same text.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.DistributionShareInfo;
import com.evtatec.lvyouquan.util.ShareHelper;

public class DistributionInviteDialog extends Dialog {
    private DistributionShareInfo shareInfo;
    private FrameLayout shareImageLayout;
    private EditText shareEdit;
    /**
     * Set to true only by the background load's success callback and never reset. It starts as
     * null, not false, which is why the share handlers test it with Boolean.TRUE.equals instead of
     * unboxing it.
     */
    private Boolean backgroundLoaded;
    /**
     * Follows the same rule as backgroundLoaded, but for the QR code image.
     */
    private Boolean qrLoaded;

    public DistributionInviteDialog(Context context, DistributionShareInfo shareInfo) {
        super(context, R.style.BottomDialogTransparentTheme);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.shareInfo = shareInfo;
        initView();
    }

    /**
     * Copies whatever is in the edit field at the time of the click, which can differ from the
     * original remark.
     */
    private void copyShareText(){
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        Toast.makeText(getContext(), "分享文案已复制", Toast.LENGTH_SHORT).show();
        clipboard.setText(shareEdit.getText().toString());
    }

    /**
     * Renders the share image layout, including its loaded background and QR images, into a new
     * ARGB bitmap at the layout's current size. Bitmap.createBitmap throws if that width or height
     * is zero, so the layout must already have been measured and laid out.
     */
    private Bitmap captureShareImage(){
        int width = shareImageLayout.getWidth();
        int height = shareImageLayout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shareImageLayout.draw(canvas);
        return bitmap;
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_distribution_invite, null);
        shareEdit = view.findViewById(R.id.share_et);
        shareImageLayout = (FrameLayout) view.findViewById(R.id.share_img_lay);
        ImageView backgroundImageView = view.findViewById(R.id.bg_iv);
        ImageView qrImageView = view.findViewById(R.id.qr_iv);
        TextView lengthTv = view.findViewById(R.id.length_tv);
        setContentView(view);

        shareEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 100 on every change; for example, a 12-character
                // text reads 12/100. The count is only displayed here, and nothing in this
                // listener limits the input.
                lengthTv.setText(shareEdit.getText().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With a null remark the field keeps its layout default. Otherwise the cursor is placed
        // after the last character.
        if(shareInfo.getRemark() != null){
            shareEdit.setText(shareInfo.getRemark());
            shareEdit.setSelection(shareInfo.getRemark().length());
        }

        DrawableTypeRequest<String> requestBuilder = Glide.with(getContext())
                .load(shareInfo.getBackgroundMapUrl());
        // Both callbacks return false, so Glide still puts the image into the view or applies its
        // own failure handling. A failed load never sets the flag, which leaves both share buttons
        // inert for this dialog instance.
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                backgroundLoaded = true;
                return false;
            }
        });
        requestBuilder.into(backgroundImageView);

        // The builder variable is reused for the QR request. The background request was already
        // started by into, so reassigning the variable does not affect that load.
        requestBuilder = Glide.with(getContext())
                .load(shareInfo.getQrCodeUrl());
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                qrLoaded = true;
                return false;
            }
        });
        requestBuilder.into(qrImageView);

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });
        // Share only once both images have finished loading
        view.findViewById(R.id.share_to_wx).setOnClickListener(v -> {
            if(Boolean.TRUE.equals(backgroundLoaded) && Boolean.TRUE.equals(qrLoaded)) {
                copyShareText();
                // The 1 here and the 2 in the other handler are passed unchanged to ShareHelper,
                // and this value is the only difference between the two buttons. The bitmap is
                // captured before dismiss, while the view is still showing.
                ShareHelper.shareBitmapToWechat(getContext(), captureShareImage(), 1);
                dismiss();
            }
        });
        view.findViewById(R.id.share_to_pyq).setOnClickListener(v -> {
            if(Boolean.TRUE.equals(backgroundLoaded) && Boolean.TRUE.equals(qrLoaded)) {
                copyShareText();
                ShareHelper.shareBitmapToWechat(getContext(), captureShareImage(), 2);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Restoring the remark before closing discards any edits, so reopening the same instance
        // shows the original text. When the remark is null, the edited text survives into the next
        // showing.
        if(shareInfo != null && shareInfo.getRemark() != null){
            shareEdit.setText(shareInfo.getRemark());
            shareEdit.setSelection(shareInfo.getRemark().length());
        }

        super.dismiss();
    }
}
