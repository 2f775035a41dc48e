/*
 * Shows a transparent dialog pinned to the screen bottom, with a title and an image loaded without
 * caching. Tapping the image acts on the data's click type, posts a collapse event on the bus and
 * dismisses. Long-pressing offers to save the picture: a worker thread downloads and writes it,
 * notifies the media scanner, then reports through a handler that shows a toast. The two close
 * controls both dismiss but post different collapse flags. bindData must be called after
 * construction before the image and clicks work.
 */
package com.evtatec.lvyouquan.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.AllExtensionData;
import com.evtatec.lvyouquan.util.FileHelper;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;

import rxbus.RxBus;

import java.io.File;
import com.evtatec.lvyouquan.util.ImageUtil;

public class AllExtensionDialog extends Dialog implements View.OnClickListener {
    private View closeView;
    private TextView titleView;
    private ImageView imageView;
    private DisplayImageOptions displayOptions;

    public AllExtensionDialog(Context context) {
        super(context, R.style.BottomDialogTransparentTheme);
        // Moves the window to the bottom edge before content is set; initView runs last so the
        // views exist before setCloseVisible or bindData is called.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        //使背景颜色透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_all_extrnsion, null);

        setContentView(view);
        closeView = view.findViewById(R.id.close);
        titleView = view.findViewById(R.id.title_tv);
        imageView = view.findViewById(R.id.iv);

        view.findViewById(R.id.icon_close).setOnClickListener(this);
        view.findViewById(R.id.btn_share_to_f).setOnClickListener(this);
        view.findViewById(R.id.btn_share_to_pyq).setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Caching is off in memory and on disk, and the view is cleared before each load, so every
        // bind fetches the picture again.
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        displayOptionsBuilder.resetViewBeforeLoading(true);
        displayOptionsBuilder.cacheOnDisk(false);
        displayOptionsBuilder.cacheInMemory(false);
        displayOptions = displayOptionsBuilder.build();
    }

    /**
     * 保存图片
     */
    private void saveImage(String imageUrl) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext());
        actionSheetDialog.builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Blue, which -> {
            // Downloading and writing the file run off the main thread; the result goes to
            // saveHandler so the toast is shown on the handler's thread.
            new Thread(() -> {
                File file = FileHelper.createImageFile();
                FileHelper.saveBitmap(ImageUtil.downloadBitmap(imageUrl), file.toString());
                // Broadcasting the file URI asks the media scanner to index the new image so it
                // shows up in gallery apps.
                Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                media.setData(uri);
                getContext().sendBroadcast(media);
                Message msg = Message.obtain();
                // The handler never reads what; it only casts obj to the saved File.
                msg.what = 3;
                msg.obj = file;
                saveHandler.sendMessage(msg);
            }).start();

        });
        actionSheetDialog.show();
    }

    //保存图片的处理
    @SuppressLint("HandlerLeak")
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = ((File) msg.obj).toString();
            ToastUtil.showTransientToast(getContext(), "图片已保存至" + path + "目录下", Toast.LENGTH_SHORT);
        }
    };

    /**
     * Returns this so the call can be chained with bindData.
     */
    public AllExtensionDialog setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Sets the title, starts the image load and installs click handlers that capture data; calling
     * it again replaces them all.
     */
    public AllExtensionDialog bindData(AllExtensionData data) {
        titleView.setText(data.getTitle());
        ImageLoader.getInstance().displayImage(data.getPicUrl(), imageView, displayOptions);
        imageView.setOnLongClickListener(v -> {
            saveImage(data.getPicUrl());
            return true;
        });
        imageView.setOnClickListener(v -> {
            // Type 1 posts the click content to the partner-dialog topic, types 2 and 3 open it as
            // a scheme link, and any other type does nothing; every type then posts a collapse
            // event and dismisses.
            switch (data.getClickEventType()) {
                case 1:
                    RxBus.getInstance().post("EXTENSION_PARTNER_DIALOG_DATA", data.getClickEventContent());
                    break;
                case 2:
                case 3:
                    Navigator.handleSchemeLink(getContext(), data.getClickEventContent());
                    break;
                default:
                    break;
            }
            RxBus.getInstance().post("EXTENSION_DIALOG_COLLAPSE", false);
            dismiss();
        });


        return this;
    }

    @Override
    public void onClick(View v) {
        // icon_close posts a collapse flag of false and close posts true, so bus subscribers can
        // tell the two apart by that value.
        switch (v.getId()) {
            case R.id.icon_close:
                RxBus.getInstance().post("EXTENSION_DIALOG_COLLAPSE", false);
                dismiss();
                break;
            case R.id.close:
                RxBus.getInstance().post("EXTENSION_DIALOG_COLLAPSE", true);
                dismiss();
                break;
            default:
                break;
        }
    }

}
