/*
 * A TextView that paints its text with a horizontal two-color linear gradient read from XML
 * attributes. Only the two-argument constructor reads the colors and creates the gradient. onDraw
 * rebuilds the gradient across the measured width whenever that width changes. It then draws the
 * text itself, centered, without calling the superclass drawing.
 */
package com.evtatec.lvyouquan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

@SuppressLint("AppCompatCustomView")
public class GradientTextView extends TextView {

    // 控件的宽
    private int viewWidth = 0;
    // 字符串的矩形边界
    private Rect textBounds = new Rect();


    // 颜色渐变的方向，渐变效果
    private LinearGradient gradient;
    // 起始色值和结束色值
    private int startColor;
    private int endColor;


    /**
     * This constructor and the three-argument one leave both colors at 0 and the gradient null, so
     * onDraw sets a null shader on the paint.
     */
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 构造方法 获取 配置的两个色值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        // 起始色值
        startColor = typedArray.getColor(R.styleable.GradientTextView_gradientStartColor, 0);
        // 结束色
        endColor = typedArray.getColor(R.styleable.GradientTextView_gradientEndColor, 0);

        // A missing attribute yields color 0, the default passed above.
        typedArray.recycle();

        // 开始x轴，开始 y轴，结束 x轴，结束 y轴
        gradient = new LinearGradient(0f, 0f, viewWidth, 0f,
                new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 记录控件宽度
        int width = getMeasuredWidth();
        // Because of the null check, only a gradient created by the attribute constructor is ever
        // rebuilt. REPEAT tiling repeats the color span past its end.
        if (gradient != null && width != viewWidth) {
            gradient = new LinearGradient(0f, 0f, width, 0f,
                    new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);
        }
        viewWidth = width;
        // 获取画笔
        Paint paint = getPaint();
        // 要绘制的文字，表示的String
        String text = getText().toString();
        // 测量文字边界
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // 设置渐变效果
        paint.setShader(gradient);
        // 居中绘制文字
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }

}
