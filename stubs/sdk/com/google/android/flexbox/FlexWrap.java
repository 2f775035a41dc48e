// Stand-in for flexbox's FlexWrap (com.google.android.flexbox): the wrapping value the app sets.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
