package com.galvilio.skiptv.uikit.doll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvilio.skiptv.utils.ICMCommonUtil;

/**
 * Fireworks over the dolls, shown only when a round has ended (skip mode 3). Each firework is a
 * burst of rays drawn around a point given as fractions of the view's size.
 */
public class ICFireworksLayout extends FrameLayout {

    // centre of each burst as fractions of the width and height, with its colour below
    private static final float[][] BURSTS = {{0.1f, 0.35f}, {0.25f, 0.12f}, {0.5f, 0.08f}, {0.75f, 0.12f}, {0.9f, 0.35f}};
    private static final int[] COLORS = {Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.rgb(255, 140, 0), Color.GREEN};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ICFireworksLayout(@NonNull Context context) {
        this(context, null);
    }

    public ICFireworksLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICFireworksLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setStrokeWidth(ICMCommonUtil.dip2px(4));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void refreshViewBySkipMode(int skipMode) {
        setVisibility(skipMode == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int i = 0; i < BURSTS.length; i++) {
            float cx = BURSTS[i][0] * getWidth();
            float cy = BURSTS[i][1] * getHeight();
            paint.setColor(COLORS[i]);
            for (int ray = 0; ray < 12; ray++) {
                double angle = Math.PI * 2 * ray / 12;
                canvas.drawLine(cx + (float) Math.cos(angle) * radius * 0.3f, cy + (float) Math.sin(angle) * radius * 0.3f,
                        cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius, paint);
            }
        }
    }
}
