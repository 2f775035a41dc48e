/*
 * Holds the title and icon of one action entry, either given directly or loaded from resource ids
 * through a Context.
 */
package com.evtatec.lvyouquan.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ActionItem implements Serializable{
    /**
     * The fields are public and set only by the constructors.
     */
    public CharSequence mTitle;
    public Drawable mDrawable;
    public Context context;
    public ActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    public ActionItem(Context context, int titleId, int drawableId) {
        // Both resources are resolved at once; this constructor does not keep the context.
        this.mTitle = context.getResources().getText(titleId);
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }
  /**
   * The only constructor that keeps the context, and the only one that sets no drawable, so
   * mDrawable stays null.
   */
  public ActionItem(Context context,CharSequence title){
        this.context=context;
        this.mTitle=title;
  }
}
