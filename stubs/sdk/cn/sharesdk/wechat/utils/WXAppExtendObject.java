// Stand-in for ShareSDK's WeChat app-extend media (cn.sharesdk.wechat.utils.WXAppExtendObject): the extra info an app message carries.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
