/*
 * Draws a random letter code on a cached bitmap and generates a new code on each touch-down.
 * checkCode compares user input with the current code, ignoring case. The code length and text
 * size come from XML attributes, with defaults of 4 and 20. The code is generated and measured at
 * construction, so measuring can size the view from its text width. onDraw records the view size
 * in the static bitmap dimensions before drawCodeBitmap renders into a bitmap of that size.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtatec.lvyouquan.R;

import java.util.Random;

public class ValidationCode extends View{

    private float textSize;
    private Paint textPaint;

    private Bitmap bitmap = null;
    private Paint bitmapPaint;

    private String code;
    private float textWidth;
    /**
     * Static, so every instance shares these; each onDraw sets them from that view's size just
     * before any bitmap is built.
     */
    private static int bitmapWidth;
    private static int bitmapHeight;
    private int codeLength;

    /**
     * Recycles the previous bitmap, then draws each character at its own random tilt around the
     * bitmap centre. Characters start 30px in and step eachWidth*1.6; for example, textWidth 80
     * and 4 characters give eachWidth 20 and x positions of 30, 62, 94 and 126. The baseline sits
     * at two thirds of the height.
     */
    private Bitmap drawCodeBitmap() {

        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
            bitmap=null;
        }

        Bitmap codeBitmap = Bitmap.createBitmap(bitmapWidth,bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas codeBitmapCanvas = new Canvas(codeBitmap);
        int size = code.length();
        float eachWidth = textWidth/size;
        for(int i=1;i<=size;i++){
            // nextInt(15) gives 0 to 14, and the coin flip makes it negative half the time, so the
            // tilt ranges from -14 to 14 degrees.
            int degrees = random.nextInt(15);
            degrees = random.nextInt(2) == 1 ? degrees : -degrees;
            codeBitmapCanvas.save();
            codeBitmapCanvas.rotate(degrees,bitmapWidth / 2,bitmapHeight / 2);
            textPaint.setARGB(255, 0, 0, 0);
            codeBitmapCanvas.drawText(String.valueOf(code.charAt(i-1)),(eachWidth*(i-1)*1.6f)+30,bitmapHeight*2/3f, textPaint);
            codeBitmapCanvas.restore();
        }
        codeBitmapCanvas.save();
        return codeBitmap;
    }

    public ValidationCode(Context context) {
        this( context,null);
    }

    public ValidationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ValidationCode);
        codeLength = typedArray.getInteger(R.styleable.ValidationCode_codeLength, 4);
        // the attributes at indices 4, 3 and 0 are read but not used
        typedArray.getInteger(R.styleable.ValidationCode_pointCount, 100);
        typedArray.getInteger(R.styleable.ValidationCode_lineCount, 2);
        textSize = typedArray.getDimension(R.styleable.ValidationCode_codeTextSize, 20);
        typedArray.getColor(R.styleable.ValidationCode_codeBackground, -1);
        typedArray.recycle();
    }

    private final static Random random = new Random();

    /**
     * Each character uses base 65 or 97 plus 0 to 25, giving an ASCII letter 'A'-'Z' or 'a'-'z'. A
     * length of 0 or less returns an empty string. This method uses its own Random instance, not
     * the static field.
     */
    public static String generateCode(int codeLength){
        Random random = new Random();
        String code = "";
        for(int i=0;i<codeLength;i++){
            int base = random.nextInt(2) % 2 == 0 ? 65 : 97;
            code += (char)(random.nextInt(26) + base);
        }
        return code;
    }

    private void initPaints() {
        code = generateCode(codeLength);
        textPaint = new Paint();
        textPaint.setStrokeWidth(3.0F);
        textPaint.setTextSize(textSize);
        Paint bgPaint = new Paint();
        bgPaint.setStrokeWidth(4.0F);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(5);
        backgroundPaint.setColor(Color.GRAY);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.RED);
        // textWidth is the width of the whole code at textSize, and both measure methods scale it.
        textWidth = textPaint.measureText(code);
    }

    /**
     * EXACTLY keeps the given size. Otherwise the desired size is textWidth/1.5, capped by the
     * spec size under AT_MOST; for example, textWidth 90 gives 60.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            int desiredSize = (int) (textWidth / 1.5F);
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(desiredSize, specSize);
            } else {
                specSize = desiredSize;
            }
        }
        return specSize;
    }

    /**
     * Same rule as measureWidth, but the desired size is textWidth*2; for example, textWidth 90
     * gives 180.
     */
    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            int desiredSize = (int) (textWidth * 2.0F);
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(desiredSize, specSize);
            } else {
                specSize = desiredSize;
            }
        }
        return specSize;
    }

    /**
     * A null value gives false, since equalsIgnoreCase returns false for null.
     */
    public Boolean checkCode(String value){
        return code.equalsIgnoreCase(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bitmapHeight = getHeight();
        bitmapWidth = getWidth();
        // The bitmap is built only when none is cached, so a size change after the first draw
        // keeps the old bitmap until the next touch rebuilds it.
        if (bitmap == null) {
            bitmap = drawCodeBitmap();
        }
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width spec is passed through measureHeight and the height spec through measureWidth.
        // Unless a spec is EXACTLY, the width wants textWidth*2 and the height textWidth/1.5; for
        // example, textWidth 60 gives 120 by 40.
        setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new code replaces the old one immediately, so checkCode compares against the code
            // now shown.
            code = generateCode(codeLength);
            bitmap = drawCodeBitmap();
            invalidate();
        }
        return super.onTouchEvent(event);
    }
}
