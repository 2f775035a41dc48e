// Stand-in for ShareSDK's Platform: takes a share or a user request, keeps what it was given and reports the outcome to its listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;

    private static Platform lastShared;
    private final String name;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private ShareParams lastShareParams;
    private String userId;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The stand-in takes every share itself, so a client is always there. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return userId != null;
    }

    public void removeAccount(boolean removeCookie) {
        userId = null;
    }

    /** No client signs on here, so the choice between client and web sign-on changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    /** WeChat's platforms report a share's or a sign-on's outcome from WeChat's reply only (see reply). */
    private boolean answersOnReply() {
        return Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name);
    }

    /** Keeps the parameters (read back with getLastShareParams) and reports a completed share, or waits for the client's reply. */
    public void share(ShareParams params) {
        lastShared = this;
        lastShareParams = params;
        if (!answersOnReply()) {
            report(ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** The platform that took the last share. */
    public static Platform lastShared() {
        return lastShared;
    }

    /**
     * A client's reply to this platform's request (WechatHandlerActivity passes WeChat's on): code 0
     * completes it (a sign-on with the user's info), -2 (the user cancelled) cancels it, others fail it.
     */
    public void reply(final int action, final int errCode) {
        final PlatformActionListener target = listener;
        if (errCode == 0) {
            if (action == ACTION_USER_INFOR) {
                reportUser(null);
            } else {
                report(action, new HashMap<String, Object>());
            }
        } else if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errCode == -2) {
                        target.onCancel(Platform.this, action);
                    } else {
                        target.onError(Platform.this, action, new Throwable("WeChat errCode " + errCode));
                    }
                }
            });
        }
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /** Authorises this platform's account and reports its user info, or waits for the client's reply to sign on. */
    public void showUser(String account) {
        if (!answersOnReply()) {
            reportUser(account);
        }
    }

    /** One id per account until removeAccount. */
    private void reportUser(String account) {
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", userId);
        user.put("unionid", userId);
        user.put("nickname", account == null ? "" : account);
        user.put("headimgurl", "");
        report(ACTION_USER_INFOR, user);
    }

    private void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, result);
            }
        });
    }

    /** What a share carries; every value set is kept under its name ("title", "text", "imagePath", ...). */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public Object get(String key) {
            return values.get(key);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setComment(String comment) {
            values.put("comment", comment);
        }
    }
}
