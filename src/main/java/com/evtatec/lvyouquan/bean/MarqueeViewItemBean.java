/*
 * Holds one carousel entry for display: a message, a content string, an integer minimum trade
 * price and a link URL. Each has a plain getter and setter, and toString prints all four.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class MarqueeViewItemBean implements Serializable {

    private String CarouselMessage;
    private String CarouselContent;
    /**
     * This is the only numeric field, so an instance whose setMinTradePrice was never called
     * reports 0 rather than null.
     */
    private int MinTradePrice;
    private String LinkUrl;

    public String getCarouselContent() {
        return CarouselContent;
    }

    public String getCarouselMessage() {
        return CarouselMessage;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public int getMinTradePrice() {
        return MinTradePrice;
    }

    public void setCarouselContent(String CarouselContent) {
        this.CarouselContent = CarouselContent;
    }

    public void setCarouselMessage(String CarouselMessage) {
        this.CarouselMessage = CarouselMessage;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setMinTradePrice(int MinTradePrice) {
        this.MinTradePrice = MinTradePrice;
    }

    @Override
    public String toString() {
        // A field that was never set prints as the text null inside its quotes, for example
        // CarouselMessage='null'.
        return "MarqueeViewItemBean{" +
                "CarouselMessage='" + CarouselMessage + '\'' +
                ", CarouselContent='" + CarouselContent + '\'' +
                ", MinTradePrice=" + MinTradePrice +
                ", LinkUrl='" + LinkUrl + '\'' +
                '}';
    }
}
