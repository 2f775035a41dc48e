// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils.WXMediaMessage): a message and the media object it carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
