/*
 * ShareSDK callback that only tells the user the share outcome through a short toast. Cancel,
 * success and error each get their own message, and nothing is recorded.
 */
package com.evtatec.lvyouquan.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import android.widget.Toast;

import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;

class ShareToastListener implements PlatformActionListener {

    /**
     * Kept only to reach a Context for the toasts. Fragment.getContext() returns null once the
     * fragment is detached.
     */
    final GraphicShareAlbumFragment fragment;

    ShareToastListener(GraphicShareAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.showTransientToast(fragment.getContext(), "分享取消", Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ToastUtil.showTransientToast(fragment.getContext(), "分享成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtil.showTransientToast(fragment.getContext(), "分享失败", Toast.LENGTH_SHORT);
    }
}
