/*
 * Shows queued dialogs one at a time for an activity. enqueue adds a dialog and tries to show it;
 * the dismiss listener of each shown dialog clears the showing flag and shows the next one. The
 * activity is held weakly and its lifecycle is observed, so the queue is emptied on destroy.
 */
package com.evtatec.lvyouquan.util.orderdialog;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class OrderDialogController implements LifecycleObserver {

    private Queue<Dialog> dialogQueue = new LinkedList<>();
    private boolean showing = false;
    private WeakReference<FragmentActivity> activityRef;

    public OrderDialogController(FragmentActivity activity) {
        activityRef = new WeakReference<FragmentActivity>(activity);
        getActivity().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        dialogQueue.clear();
    }

    public void enqueue(Dialog dialog) {
        dialogQueue.offer(dialog);
        showNext();
    }

    public FragmentActivity getActivity() {
        return activityRef.get();
    }

    public void showNext() {
        // Returns early when a dialog is already up, the activity is gone or the queue is empty;
        // dialogs still waiting are shown after the current one is dismissed.
        if (showing || activityRef == null || getActivity() == null || dialogQueue.size() <= 0) {
            return;
        }
        Dialog dialog = dialogQueue.poll();
        dialog.show();
        showing = true;
        // Dialog keeps a single dismiss listener, so this replaces any the caller set before
        // enqueueing.
        dialog.setOnDismissListener(dialogInterface -> {
            showing = false;
            showNext();
        });
    }
}
