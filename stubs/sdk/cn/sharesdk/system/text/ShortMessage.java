// Stand-in for ShareSDK's text messages platform (ShortMessage): a Platform under its name.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }
}
