/*
 * Carries a card name and an on/off scale flag, each behind a getter and setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class QXMAdviseForGalleryDTO implements Serializable {
    /**
     * A fixed id keeps older serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to false; the accessor names expose it as the property openScale.
     */
    private boolean isOpenScale;
    private String  cardName;

    public String getCardName() {
        return cardName;
    }

    public boolean isOpenScale() {
        return isOpenScale;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setOpenScale(boolean openScale) {
        isOpenScale = openScale;
    }
}
