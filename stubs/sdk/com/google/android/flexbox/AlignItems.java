// Stand-in for flexbox's AlignItems (com.google.android.flexbox): the cross-axis alignment value the app sets.
package com.google.android.flexbox;

public final class AlignItems {
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
