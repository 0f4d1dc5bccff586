// Stand-in written for this project: replaces SpinKit's Circle drawable (com.github.ybq.android.spinkit).
// It is not the original library: a still ring of 12 dots, without animation.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Unlike SpinKit's Circle, this drawable is not Animatable and never animates: all 12 dots are
 * drawn still, in one color.
 */
public class Circle extends Drawable {
    private static final int DOT_COUNT = 12;
    private Paint mPaint = null;

    public Circle() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GRAY);
    }

    // 围绕中心画12个圆点
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dotRadius = radius / 8f;
        float ringRadius = radius - dotRadius;
        for (int i = 0; i < DOT_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOT_COUNT;
            float x = bounds.exactCenterX() + (float) (ringRadius * Math.sin(angle));
            float y = bounds.exactCenterY() - (float) (ringRadius * Math.cos(angle));
            canvas.drawCircle(x, y, dotRadius, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
