package com.evtatec.lvyouquan.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.robolectric.shadows.ShadowToast;

/** What the screen tests in this package do as a user: tap a text, a toolbar menu item; read the last toast. */
public final class UiActions {

    private UiActions() {
    }

    /** Clicks the first visible view showing exactly this text (or the row around it that listens). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in\n" + TestApp.screenText(root));
        }
        while (!v.hasOnClickListeners() && v != root && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows this text (lets frames pass, so lists lay out their rows). */
    static void awaitText(View root, String text) {
        TestApp.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return TestApp.screenText(root).contains(text);
        });
    }

    /** Whether a list's adapter holds a row that shows this text when laid out. */
    static boolean listed(android.widget.AdapterView<?> list, String text) {
        android.widget.Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (TestApp.screenText(a.getView(i, null, list)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for a row showing this text, then taps it the way a user does. */
    static void tapRow(android.widget.AdapterView<?> list, String text) {
        TestApp.await(() -> listed(list, text));
        android.widget.Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (TestApp.screenText(row).contains(text)) {
                list.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
    }

    /** The laid-out child of a list (RecyclerView, ListView) that shows this text. */
    static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.screenText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + TestApp.screenText(list));
    }

    /** Waits (letting frames pass) for a laid-out row of a list that shows this text. */
    public static View awaitRow(ViewGroup list, String text) {
        View[] row = new View[1];
        TestApp.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (int i = 0; i < list.getChildCount(); i++) {
                if (TestApp.screenText(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Whether a RecyclerView's adapter holds a row that shows this text once bound (rows off screen too). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static boolean bound(android.support.v7.widget.RecyclerView list, String text) {
        android.support.v7.widget.RecyclerView.Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            try {
                android.support.v7.widget.RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
                a.bindViewHolder(holder, i);
                if (TestApp.screenText(holder.itemView).contains(text)) {
                    return true;
                }
            } catch (IllegalStateException attachedHeader) {
                // a header view the adapter keeps attached: it is on screen already
            }
        }
        return false;
    }

    /** Taps an item of the screen's toolbar menu. */
    static void menu(android.app.Activity screen, int itemId) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** The text of the last toast (the app's toasts are custom views). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return t.getView() != null ? TestApp.screenText(t.getView()).trim() : ShadowToast.getTextOfLatestToast();
    }
}
