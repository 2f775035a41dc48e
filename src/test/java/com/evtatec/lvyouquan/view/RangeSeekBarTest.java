package com.evtatec.lvyouquan.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The price range bar of the product filter: the highlighted bar spans the two thumbs. */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    /** The left edge and width of each bitmap one draw puts on the canvas, in drawing order. */
    private static List<float[]> draw(RangeSeekBar<Integer> bar) {
        List<float[]> drawn = new ArrayList<>();
        bar.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(new float[]{left, bitmap.getWidth()});
            }
        });
        return drawn;
    }

    @Test
    public void theHighlightedBarFollowsAMovedThumb() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RangeSeekBar<Integer> bar = new RangeSeekBar<>(0, 1000, screen);
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 600, 200);
        draw(bar);
        bar.setSelectedMinValue(500);
        List<float[]> drawn = draw(bar);
        // the max thumb is drawn last, centred on its position; the bar starts at the min thumb, mid-way
        float[] maxThumb = drawn.get(drawn.size() - 1);
        float maxX = maxThumb[0] + maxThumb[1] / 2;
        float[] highlighted = drawn.stream().filter(d -> d[0] == 300f).findFirst().get();
        assertEquals(maxX - 300f, highlighted[1], 1f);
    }
}
