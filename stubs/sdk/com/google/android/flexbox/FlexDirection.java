// Stand-in for flexbox's FlexDirection (com.google.android.flexbox): the direction value the app sets.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
