/*
 * Binds a HomeLiveView first to a room that has not started and then to one that has ended. The
 * ended state must clear the status text, the left drawable and the background left by the waiting
 * state.
 */
package com.evtatec.lvyouquan.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.HomeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page's live-room card shows whether the room waits, is live or has ended. */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveViewTest {

    /**
     * Start and end times are in seconds, not milliseconds.
     */
    private static HomeData.LiveRoomData room(long startSeconds, long endSeconds) {
        HomeData.LiveRoomData room = new HomeData.LiveRoomData();
        room.setTitle("东京樱花直播");
        room.setStartTimeStamp(startSeconds);
        room.setEndTimeStamp(endSeconds);
        return room;
    }

    @Test
    public void aRoomThatHasEndedDropsTheWaitingClock() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLiveView card = new HomeLiveView(screen);
        // Converted to seconds to match the room timestamps.
        long now = System.currentTimeMillis() / 1000;
        card.setData(room(now + 3600, now + 7200), null);
        // The same card is rebound, as a reused home item would be, so anything the waiting state
        // set must be undone here.
        card.setData(room(now - 7200, now - 3600), null);
        TextView status = card.findViewById(R.id.live_tv);
        assertEquals("", status.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable.
        assertNull(status.getCompoundDrawables()[0]);
        assertNull(card.findViewById(R.id.in_live_lay).getBackground());
    }
}
