// Stand-in for flexbox's JustifyContent (com.google.android.flexbox): the main-axis alignment value the app sets.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
