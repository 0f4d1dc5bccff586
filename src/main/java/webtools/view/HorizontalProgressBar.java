/*
 * Draws a rounded grey track, an orange fill and a percent label to the right of the track.
 * setCurrentProgress clamps the target and redraws at once. startProgressAnimation animates the
 * drawn value from 0 up to the target over one second. onDraw reads only mDrawProgress, so the
 * target has to be set before the animation starts. Otherwise the animation runs to the old
 * target, which is 0 by default.
 */
package webtools.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平进度条：灰色圆角底条、彩色进度和百分比文字
 */
public class HorizontalProgressBar extends View {
    private Paint mPaint = null;
    private RectF mRect = null;
    private float mDensity = 0;
    //目标进度 0..100
    private int mCurrentProgress = 0;
    //正在绘制的进度（动画时变化）
    private float mDrawProgress = 0;
    private ValueAnimator mAnimator = null;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp sizes used below into pixels. For example, at density 2.0 the 12dp text
        // becomes 24 px.
        mDensity = getResources().getDisplayMetrics().density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(12 * mDensity);
        mRect = new RectF();
    }

    /**
     * The width follows the default rules. The height is 20dp unless the parent gives an exact
     * height or an at-most height smaller than 20dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时高度为 20dp
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (20 * mDensity), heightMeasureSpec));
    }

    public void setCurrentProgress(int progress) {
        // Keeps the target within 0..100. For example, 150 becomes 100 and -5 becomes 0.
        mCurrentProgress = Math.max(0, Math.min(100, progress));
        // Cancels a running animation so its next update cannot overwrite the value set here.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDrawProgress = mCurrentProgress;
        invalidate();
    }

    public void startProgressAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Always starts from 0, whatever is drawn now. Any earlier animation was cancelled above,
        // so only one animation feeds mDrawProgress.
        mAnimator = ValueAnimator.ofFloat(0, mCurrentProgress);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDrawProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The int cast truncates, so 49.7 shows as "49%".
        String text = (int) mDrawProgress + "%";
        float gap = 6 * mDensity;
        float barHeight = 8 * mDensity;
        float radius = barHeight / 2;
        float left = getPaddingLeft();
        // 右侧留出 "100%" 的文字宽度
        float right = getWidth() - getPaddingRight() - mPaint.measureText("100%") - gap;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        mPaint.setColor(0xFFDDDDDD);
        mRect.set(left, centerY - radius, right, centerY + radius);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // At 0 the fill is skipped. mRect still holds the track bounds, and only its right edge is
        // moved for the fill.
        if (mDrawProgress > 0) {
            mPaint.setColor(0xFFFF7F24);
            // The fill width is proportional. For example, a track from 0 to 200 px at progress 30
            // ends at 60 px.
            mRect.right = left + (right - left) * mDrawProgress / 100f;
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }

        mPaint.setColor(0xFF666666);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean from centerY centres
        // the glyphs vertically on the track.
        canvas.drawText(text, right + gap, centerY - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
