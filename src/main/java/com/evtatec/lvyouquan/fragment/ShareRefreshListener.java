/*
 * ShareSDK callback for shares started from GraphicShareAlbumFragment. Each outcome shows a short
 * toast: cancelled, succeeded or failed. Only a completed share also asks the fragment to save a
 * share record.
 */
package com.evtatec.lvyouquan.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import android.widget.Toast;

import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;

class ShareRefreshListener implements PlatformActionListener {

    final GraphicShareAlbumFragment fragment;

    ShareRefreshListener(GraphicShareAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.showTransientToast(fragment.getContext(), "分享取消", Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The record is saved before the success toast. The cancel and error paths save nothing.
        fragment.saveShareRecord(4);
        ToastUtil.showTransientToast(fragment.getContext(), "分享成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtil.showTransientToast(fragment.getContext(), "分享失败", Toast.LENGTH_SHORT);
    }
}
