package com.galvilio.skiptv.uikit.doll;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galvilio.skiptv.utils.ICMCommonUtil;

/**
 * The doll of one player. While the room waits for a round (skip mode 1) it bobs up and down;
 * stopWaiting puts it back in place.
 */
public class ICDollWaitingView extends AppCompatImageView {

    private ObjectAnimator waitingAnimator;

    public ICDollWaitingView(@NonNull Context context) {
        this(context, null);
    }

    public ICDollWaitingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICDollWaitingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void startWaiting() {
        if (waitingAnimator == null) {
            waitingAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, -ICMCommonUtil.dip2px(16));
            waitingAnimator.setDuration(800);
            waitingAnimator.setRepeatMode(ValueAnimator.REVERSE);
            waitingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!waitingAnimator.isStarted()) {
            waitingAnimator.start();
        }
    }

    public void stopWaiting() {
        if (waitingAnimator != null) {
            waitingAnimator.cancel();
        }
        setTranslationY(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A removed doll must not keep the animation running.
        stopWaiting();
        super.onDetachedFromWindow();
    }
}
