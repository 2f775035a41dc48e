/*
 * Shows a bottom dialog with a swipeable gallery of share pictures, a "current/total" label and a
 * scrollable block of share text. Selecting a picture, by swiping or through scrollToPic, updates
 * the label and the text. The two share buttons download the selected picture on the IO executor,
 * decode it, and then on the main executor copy the text and pass the bitmap to ShareSDK. The
 * download button saves every picture as a JPEG and adds it to the media store. setShareInfo fills
 * the adapter whose data all of these read.
 */
package com.evtatec.lvyouquan.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.FlashSaleShareInfo;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.layoutmanger.GalleryLayoutManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Handles its own clicks: onClick dispatches the close, two share and download buttons set up in
 * initViews.
 */
public class GroupBuyShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as an Activity because the loading dialog in saveAllPics is shown with it.
     */
    private Activity activity;
    /**
     * Shows the selected position as a 1-based "n/total" label.
     */
    private TextView indexText;

    /**
     * Its data list is read directly by updatePageInfo and saveAllPics, and is filled only by
     * setShareInfo.
     */
    private QuickAdapter<FlashSaleShareInfo.QRCodePicInfo> adapter;
    private RecyclerView recyclerView;

    private TextView shareText;
    /**
     * Its current selected position decides which picture shareQrPic downloads.
     */
    private GalleryLayoutManager galleryLayoutManager;

    /**
     * The window is set to bottom gravity and a transparent background. initViews runs after
     * setContentView because it looks up views in that layout.
     */
    public GroupBuyShareDialog(Activity context) {
        super(context, R.style.BottomDialogTransparentTheme);

        this.activity=context;
        WindowManager.LayoutParams lp=this.getWindow().getAttributes();
        lp.gravity= Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(R.layout.dialog_group_buy_share);

        initViews();
    }

    /**
     * Copies whatever text the dialog currently shows. The toast appears even when the clipboard
     * service is unavailable and nothing was copied.
     */
    private void copyShareText(){
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data= ClipData.newPlainText(null,shareText.getText());
        if(cmb!=null)
            cmb.setPrimaryClip(data);
        ToastUtil.showHintToast(getContext(),"文字已经复制到你的剪贴板中");
    }

    private void initViews() {

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.share_to_wx).setOnClickListener(this);
        findViewById(R.id.share_to_pyq).setOnClickListener(this);
        findViewById(R.id.download_pic).setOnClickListener(this);
        indexText=findViewById(R.id.index_tv);
        shareText=findViewById(R.id.share_text);
        // Lets long share text scroll inside the fixed-size TextView.
        shareText.setMovementMethod(ScrollingMovementMethod.getInstance());

        recyclerView=findViewById(R.id.recycle);
        // Each item binds only its picture URL, which Glide loads into the item's image.
        adapter=new QuickAdapter<FlashSaleShareInfo.QRCodePicInfo>(getContext(),R.layout.item_group_buy_share) {
            @Override
            protected void convert(BaseViewHolder helper, FlashSaleShareInfo.QRCodePicInfo item) {
                ImageView imageView=helper.getView(R.id.iv);
                Glide.with(imageView.getContext()).load(item.getPicUrl()).into(imageView);
            }
        };

        galleryLayoutManager=new GalleryLayoutManager(0);
        galleryLayoutManager.attach(recyclerView);
        recyclerView.setAdapter(adapter);
        //设置滑动缩放效果
        galleryLayoutManager.setItemTransformer(new PageTransformer());

        //选中item的监听
        galleryLayoutManager.setOnItemSelectedListener(selectedPosition ->{
            updatePageInfo(selectedPosition);
        });


    }

    /**
     * Positions outside the list are ignored. With 3 items, position 2 shows "3/3". When the
     * picture has no copy text, the previous text stays on screen.
     */
    @SuppressLint("SetTextI18n")
    private void updatePageInfo(int position) {
        if (position < 0 || position > adapter.getItemCount() - 1) {
            return;
        }
        indexText.setText((position+1) + "/" + adapter.getItemCount());
        if(adapter.data.get(position).getPicCopy()==null){
            return;
        }
        shareText.setText(adapter.data.get(position).getPicCopy());
    }


    private void saveAllPics(){
        // All pictures go into a LyqPic folder under external storage.
        File file=new File(Environment.getExternalStorageDirectory().getPath()+"/LyqPic");
        // Only regular files are deleted and subfolders stay, so the folder's files come from this
        // batch alone.
        if(file.exists()){
            //如果文件存在,先删除其下的所有文件
            String[] fileList=file.list();
            for(String fileName:fileList){
                File deleteFile=new File(file.getPath()+"/"+fileName);
                if(deleteFile.isFile()){
                    deleteFile.delete();
                }
            }
        }else{
            file.mkdirs();
        }

        // The loading dialog is shown on the calling thread before the background work starts.
        AppUtils.showLoadingDialogWithText(activity,"图片下载中");
        LYQApplication.getInstance().getAppState().getIoExecutor().execute(()->{
            // Glide's get() blocks until each download finishes, which is why the loop runs on the
            // IO executor and handles pictures one at a time.
            for(FlashSaleShareInfo.QRCodePicInfo qrCodePicInfo:adapter.data){
                try {
                    File temp= Glide.with(getContext())
                            .load(qrCodePicInfo.getPicUrl())
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    Bitmap bitmap=BitmapFactory.decodeFile(temp.getPath());
                    if (bitmap == null) {
                        // Pictures that cannot be decoded are skipped without a file being
                        // written.
                        continue;
                    }
                    // The file name is built from the current time in milliseconds.
                    File f = new File(file.getPath()+"/lyq"+System.currentTimeMillis()+".jpg");    //定义文件和路径
                    if (f.createNewFile()) {     //创建文件，并且判断是否成功
                        BufferedOutputStream os=new BufferedOutputStream(new FileOutputStream(f));
                        // Every picture is re-encoded as JPEG at quality 100, whatever its source
                        // format.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);//质量
                        os.flush();
                        os.close();
                    }
                    // Scanning registers the file with the media store so gallery apps can list
                    // it. The completion callback does nothing.
                    MediaScannerConnection.scanFile(getContext(),new String[]{f.getCanonicalPath()}, new String[] {"image/jpeg"},
                            (path, uri) -> {

                            });
                } catch (InterruptedException | ExecutionException | IOException e) {
                    // A failure on one picture is only logged, and the loop goes on to the next.
                    e.printStackTrace();
                }
            }
            // Dismissing the dialog and showing the toast touch the UI, so they are posted to the
            // main executor after the whole loop.
            LYQApplication.getInstance().getAppState().getMainExecutor().execute(()->{
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(getContext(),"文件已保存",Toast.LENGTH_LONG);
            });
        });
    }

    /**
     * A type of 0 shares to the friends platform, and any other value shares to moments. The
     * selected position is read when the background task runs, not when the button is tapped.
     */
    private void shareQrPic(int type){
        LYQApplication.getInstance().getAppState().getIoExecutor().execute(()->{
            try {
                File temp= Glide.with(getContext())
                        .load(adapter.getItem(galleryLayoutManager.getCurSelectedPosition()).getPicUrl())
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                Bitmap bitmap;
                // Try-with-resources closes the stream after decoding.
                try (FileInputStream in=new FileInputStream(temp)) {
                    bitmap=BitmapFactory.decodeStream(in);
                }
                // ShareSDK and the toasts in shareBitmap run on the main thread.
                LYQApplication.getInstance().getAppState().getMainExecutor().execute(()->{
                    shareBitmap(type,bitmap);
                });
            } catch (InterruptedException | ExecutionException | IOException e) {
                e.printStackTrace();
            }
        });
    }

    private void shareBitmap(int type, Bitmap bitmap) {
        String platformName=type==0? Wechat.NAME: WechatMoments.NAME;

        Platform wechat = ShareSDK.getPlatform(platformName);
        // When the client is not available, a toast is shown and nothing is copied or shared.
        if (!wechat.isClientValid()) {
            ToastUtil.showTransientToast(getContext(),"请安装微信客户端",Toast.LENGTH_LONG);
            return;
        }

        // The text is copied first so the user can paste it alongside the shared image.
        copyShareText();

        Platform.ShareParams sp=new Platform.ShareParams();
        sp.setImageData(bitmap);


        sp.setShareType(Platform.SHARE_IMAGE);

        wechat.share(sp);
    }


    /**
     * A null info or a missing graphic-context block leaves the current list unchanged.
     */
    public void setShareInfo(FlashSaleShareInfo flashSaleShareInfo) {

        if(flashSaleShareInfo==null || flashSaleShareInfo.getGraphicConTextInfo()==null){
            return;
        }
        adapter.replaceAll(flashSaleShareInfo.getGraphicConTextInfo().getPicList());
        // Scrolling waits 100 ms after the list is replaced. showWhichPic is 1-based, so a value
        // of 2 scrolls to position 1. Values that fall out of range are dropped by scrollToPic.
        recyclerView.postDelayed(()->{
            int pos=flashSaleShareInfo.getGraphicConTextInfo().getShowWhichPic()-1;
            scrollToPic(pos);
        },100);
    }

    /**
     * Out-of-range positions do nothing. The label and text are updated right away, not left to
     * the selection listener.
     */
    public void scrollToPic(int pos) {
        if (pos < 0 || pos > adapter.getItemCount() - 1) {
            return;
        }
        recyclerView.smoothScrollToPosition(pos);
        updatePageInfo(pos);
    }

    @Override
    public void onClick(View v) {
        // Each share or download click records a tracking event before it acts. Close only
        // dismisses the dialog.
        switch (v.getId()){
            case R.id.share_to_wx:
                UserTrackManager.getInstance().recordPageVisit(getContext(),
                        "LYQ_Yinliubao_FlashSaleWechatShareFriends","分享好友","引流宝限时抢购");
                shareQrPic(0);
                break;
            case R.id.share_to_pyq:
                UserTrackManager.getInstance().recordPageVisit(getContext(),
                        "LYQ_Yinliubao_FlashSaleWechatShareCircle","分享朋友圈","引流宝限时抢购");
                shareQrPic(1);
                break;
            case R.id.download_pic:
                UserTrackManager.getInstance().recordPageVisit(getContext(),
                        "LYQ_Yinliubao_FlashSaleDownload","批量下载","引流宝限时抢购");
                saveAllPics();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * Makes items shrink and fade in proportion to the absolute value of their offset fraction. At
     * 0 the scale and alpha are both 1. At 0.5 the scale is 0.94 and the alpha 0.6. At 1 the scale
     * is 0.88 and the alpha 0.2.
     */
    private static class PageTransformer implements GalleryLayoutManager.ItemTransformer {

        @Override
        public void transformItem(GalleryLayoutManager manager, View view,float fraction) {
            // Centring the pivot makes the item shrink toward its middle instead of toward a
            // corner.
            view.setPivotX(view.getWidth() / 2.0f);
            view.setPivotY(view.getHeight() / 2.0f);
            //y = -0.12x + 1
            float scale=1-0.12f*Math.abs(fraction);
            view.setScaleX(scale);
            view.setScaleY(scale);

            //y = -0.8x + 1
            float alpha=1-0.8f*(Math.abs(fraction));
            view.setAlpha(alpha);
        }


    }
}
