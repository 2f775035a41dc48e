/*
 * Paints a filled right triangle over the view's top-left half and draws the text rotated -45
 * degrees about the point a quarter of the way across and down. super.onDraw is not called, so
 * TextView's own text drawing never runs.
 */
package weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A corner ribbon: fills the top-left triangle of the view and writes its text along the slant.
 */
public class SlantedTextView extends TextView {
    private final Paint slantPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slantPaint.setColor(Color.parseColor("#FF5A5F"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, slantPaint);
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(-45, w / 4f, h / 4f);
        // Subtracting half of descent + ascent centres the glyphs on that point, because ascent is
        // negative. For an 80 x 80 view the centre is (20, 20).
        canvas.drawText(getText().toString(), w / 4f, h / 4f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
    }
}
