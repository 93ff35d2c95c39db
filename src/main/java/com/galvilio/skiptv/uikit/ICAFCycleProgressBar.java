package com.galvilio.skiptv.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;

import com.galvilio.skiptv.utils.ICMCommonUtil;

/**
 * Ring progress view. The arc starts at the top and sweeps clockwise by progress / max × 360
 * degrees, with a dot at its end. Dragging is optional.
 */
public class ICAFCycleProgressBar extends View {

    private static final int ARC_FULL_DEGREE = 360;

    // PAINT
    private Paint progressPaint;
    private Paint textPaint;//文字画笔
    private Paint thumbPaint;

    // SIZE
    private int STROKE_WIDTH;//弧线宽度
    private int width;
    private int height;

    // other
    private int circleRadius;//圆的半径
    private int centerX;// 中心点 x
    private int centerY;// 中心点 y
    private RectF circleRectF;//圆的矩形区域
    private float max = 100f;//总刻度
    private volatile float progress = 0;//当前刻度
    private boolean draggingEnabled = false; // 是否可拖动
    private Rect textBounds = new Rect();

    // 转圈圈
    private boolean isDragging = false; // 拖动状态记录
    private volatile Thread running;  // 倒计时动画: the one animation thread that may still write progress

    public ICAFCycleProgressBar(Context context) {
        super(context);
        init();
    }

    public ICAFCycleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ICAFCycleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Geometry is computed only on the first measure with a non-zero size. Height is forced to
        // equal width, so the ring stays circular.
        if (width == 0 || height == 0) {
            width = getMeasuredWidth();
            height = width;

            int diameter = Math.min(width, height);

            circleRadius = diameter / 2;//得到外切圆的半径
            STROKE_WIDTH = ICMCommonUtil.dip2px(20);

            // Pulls the ring in by one stroke width. For example, width 400 px and stroke 40 px
            // give radius 200 - 40 = 160.
            circleRadius -= STROKE_WIDTH;

            centerX = width / 2;
            centerY = height / 2;

            circleRectF = new RectF();
            circleRectF.left = centerX - circleRadius;
            circleRectF.top = centerY - circleRadius;
            circleRectF.right = centerX + circleRadius;
            circleRectF.bottom = centerY + circleRadius;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The sin/cos formula below puts 0 degrees at the bottom. Subtracting 180 moves progress 0
        // to the top, and 25 of 100 lands at -90, the right side.
        float thumbDrawAngle = progress / max * ARC_FULL_DEGREE - 180;
        float arcDrawAngle = progress / max * ARC_FULL_DEGREE;

        // Arc On the top
// Thumb
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(STROKE_WIDTH);
        progressPaint.setStyle(Paint.Style.FILL);
        // A fixed dot at 180 degrees, the top, rounds off the arc's start.
        float thumbX = (float) (centerX - circleRadius * Math.sin(Math.PI * 180 / 180f));
        float thumbY = (float) (centerY + circleRadius * Math.cos(Math.PI * 180 / 180f));
        canvas.drawCircle(thumbX, thumbY, STROKE_WIDTH / 2, progressPaint);

// Arc
        progressPaint.setStrokeWidth(STROKE_WIDTH);
        progressPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setColor(Color.WHITE);
        // In Canvas, -90 is the top and a positive sweep runs clockwise.
        canvas.drawArc(circleRectF, -90, arcDrawAngle, false, progressPaint);

// Thumb
        float degreeX = (float) (centerX - circleRadius * Math.sin(Math.PI * thumbDrawAngle / 180f));
        float degreeY = (float) (centerY + circleRadius * Math.cos(Math.PI * thumbDrawAngle / 180f));

        thumbPaint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(degreeX, degreeY, STROKE_WIDTH, thumbPaint);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(degreeX, degreeY, STROKE_WIDTH / 2, thumbPaint);
    }

    private int getResColor(@ColorRes int color) {
        return getContext().getResources().getColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, touches get the default View handling.
        if (!draggingEnabled) return super.onTouchEvent(event);

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) break;

                if (checkOnArc(x, y)) {
                    setProgressSync(calDegreeByPosition(x, y) / 360f * max);
                } else {
                    // 移出圆环，停止拖拽
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                //判定是否在圆弧上
                if (checkOnArc(x, y)) {
                    setProgressSync(calDegreeByPosition(x, y) / 360f * max);
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        // While dragging is on, every touch event is consumed.
        return true;
    }

    private float calDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }
    private boolean checkOnArc(float x, float y) {
        float distance = calDistance(x, y, centerX, centerY);
        float degree = calDegreeByPosition(x, y);
        // Accepts touches within five stroke widths inside or outside the ring radius.
        return distance > (circleRadius - STROKE_WIDTH * 5) && distance < (circleRadius + STROKE_WIDTH * 5) && degree >= -2 -6 && degree <= 360 + 8 ;
    }

    private float calDegreeByPosition(float x, float y) {
        // When y equals centerY, float division gives ±infinity and atan gives ±90 degrees, so
        // nothing throws. This gives 0 straight below the centre, 90 left and 180 top; half a turn
        // more then puts 0 at the top like the drawing, 90 right, 180 bottom and 270 left.
        float degrees = (float) ((Math.atan((centerX - x) * 1f / (y - centerY)) / Math.PI) * 180);
        if (y < centerY) {
            degrees = 180 + degrees;
        } else if (y > centerY && x > centerX) {
            degrees = 180 + degrees;
            degrees = 180 + degrees;
        }

        degrees = (degrees + 180) % 360;
        return degrees;
    }

    /**
     * 设置最大值
     */
    public void setMax(int max) {
        // Current progress is not re-clamped against the new max.
        this.max = max;
        invalidate();
    }

    /**
     * Lowering stops any running animation and applies after a 20 ms sleep on the calling thread.
     * Raising stops any running animation too and animates in 100 steps of 10 ms, about one
     * second, on a new thread, hence postInvalidate.
     */
    public void setProgress(float progress) {
        final float nTargetProgress = checkProgress(progress);
        if (this.progress > nTargetProgress) {
            running = null;

            SystemClock.sleep(20);
            synchronized (this) {
                this.progress = nTargetProgress;
            }

            postInvalidate();
        } else {
            running = new Thread(() -> {
                float nStartProgress = this.progress;
                for (int i = 1; i <= 100; i++) {
                    // Linear step. From 20 to 60, step i = 25 gives 20 + 40 × 0.25 = 30.
                    float newProgress = nStartProgress + (nTargetProgress - nStartProgress) * (i * 1.0f / 100);
                    // A later setProgress or countDown replaces running, which stops this loop.
                    synchronized (this) {
                        if (running != Thread.currentThread()) break; // 中断动画
                        this.progress = newProgress;
                    }
                    postInvalidate();
                    SystemClock.sleep(1000 / 100);
                }
            });
            running.start();
        }
    }

    /**
     * 倒计时
     */
    public void countDown(final int millisUntilFinished) {
        // one step every 10 ms
        final int nAnimationLength = millisUntilFinished / 10;
        // The target is always 100, clamped to max. For example, 3000 ms gives 300 steps of 10 ms,
        // and under 10 ms gives no steps at all.
        final float nTargetProgress = checkProgress(100);

        running = new Thread(() -> {
            float nStartProgress = this.progress;
            for (int i = 1; i <= nAnimationLength; i++) {
                float newProgress = nStartProgress + (nTargetProgress - nStartProgress) * (i * 1.0f / nAnimationLength);
                synchronized (this) {
                    if (running != Thread.currentThread()) break; // 中断动画
                    this.progress = newProgress;
                }
                postInvalidate();
                SystemClock.sleep(10);
            }
        });
        running.start();
    }

    /**
     * Sets progress immediately with invalidate, so it must be called on the UI thread. It leaves
     * running alone, so a running animation thread keeps writing progress.
     */
    public void setProgressSync(float progress) {
        this.progress = checkProgress(progress);
        invalidate();
    }

    /**
     * Clamps to the range 0 to max.
     */
    private float checkProgress(float progress) {
        if (progress < 0) return 0;
        if (progress > max) return max;
        return progress;
    }

    public void setDraggingEnabled(boolean draggingEnabled) {
        this.draggingEnabled = draggingEnabled;
    }

}
