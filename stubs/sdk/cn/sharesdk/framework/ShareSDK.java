// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): hands out the platforms and keeps their developer info.
package cn.sharesdk.framework;

import android.util.Log;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    private static final String TAG = "ShareSDK";
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<>();

    /** One platform object per name, kept for the whole run. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else if (ShortMessage.NAME.equals(name)) {
                platform = new ShortMessage();
            } else {
                // Only these five names give a platform here; any other name gives null, while the
                // real ShareSDK also serves its many other platforms.
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
        devInfos.put(name, new HashMap<>(devInfo));
    }

    public static synchronized HashMap<String, Object> getPlatformDevInfo(String name) {
        return devInfos.get(name);
    }

    public static void logDemoEvent(int event, Platform platform) {
        Log.d(TAG, "event " + event + (platform == null ? "" : " on " + platform.getName()));
    }
}
