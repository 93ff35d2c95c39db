/*
 * Holds one static helper that starts an endless rotation on a view.
 */
package com.galvilio.skiptv.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * <p>Description: 动画工具 </p>
 */
public class ICMAnimationUtil {

    private ICMAnimationUtil() {
    }

    /**
     * 绕中心匀速无限旋转，每圈 duration 毫秒；返回已开始的动画
     */
    public static Animation rotation360(View view, int duration) {
        // The pivot is at 0.5 of the view's own width and height, so the view turns about its
        // centre.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        // A view animation moves only the drawing; the view's layout position and bounds stay as
        // they are.
        view.startAnimation(animation);
        return animation;
    }
}
