package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.evtatec.lvyouquan.bean.BaseShareInfo;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a saved picture, a bitmap or a web page through ShareSDK and tells the user the outcome.
 */
public class ShareHelper {

    public static void shareImageToMoments(Context context, String imagePath) {
        shareImage(context, WechatMoments.NAME, imagePath, null);
    }

    public static void shareImageToWechatFriends(Context context, String imagePath) {
        shareImage(context, Wechat.NAME, imagePath, null);
    }

    public static void shareImageToQQ(Context context, String imagePath) {
        shareImage(context, QQ.NAME, imagePath, null);
    }

    /**
     * @param scene 1 for a WeChat friend, 2 for WeChat Moments
     */
    public static void shareBitmapToWechat(Context context, Bitmap bitmap, int scene) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageData(bitmap);
        sp.setShareType(Platform.SHARE_IMAGE);
        share(context, scene == 2 ? WechatMoments.NAME : Wechat.NAME, sp, null);
    }

    /**
     * Shares the page in the share info to a WeChat friend.
     */
    public static void shareToWechatFriends(Context context, BaseShareInfo.BaseInfoBean.ShareInfoBean shareInfo) {
        shareWebPage(context, Wechat.NAME, shareInfo, null);
    }

    /**
     * Shares the page in the share info to the named platform (QQ and QQ Zone read the title link).
     * onComplete (may be null) runs once the platform reports the share complete.
     */
    public static void shareWebPage(Context context, String platformName, BaseShareInfo.BaseInfoBean.ShareInfoBean shareInfo,
                                    Runnable onComplete) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareInfo.getTitle());
        sp.setText(shareInfo.getDesc());
        sp.setImageUrl(shareInfo.getPic());
        sp.setUrl(shareInfo.getUrl());
        sp.setTitleUrl(shareInfo.getUrl());
        sp.setSiteUrl(shareInfo.getUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        share(context, platformName, sp, onComplete);
    }

    public static void shareImage(Context context, String platformName, String imagePath, Runnable onComplete) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(imagePath);
        sp.setShareType(Platform.SHARE_IMAGE);
        share(context, platformName, sp, onComplete);
    }

    private static void share(final Context context, String platformName, Platform.ShareParams sp,
                              final Runnable onComplete) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (!platform.isClientValid()) {
            ToastUtil.showTransientToast(context, QQ.NAME.equals(platformName) || QZone.NAME.equals(platformName) ? "请安装QQ客户端" : "请安装微信客户端",
                    Toast.LENGTH_LONG);
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (onComplete != null) {
                    onComplete.run();
                }
                ToastUtil.showTransientToast(context, "分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showTransientToast(context, "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showTransientToast(context, "分享取消", Toast.LENGTH_SHORT);
            }
        });
        platform.share(sp);
    }
}
