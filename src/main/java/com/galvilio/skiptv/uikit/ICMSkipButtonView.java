/*
 * Builds a focusable FrameLayout in code, with a full-size image at the back and, centred over it,
 * a row of two white single-line texts. Callers fill the image and the two texts through the
 * setters. The shadow view belongs to another layout. Its visibility is set from two places,
 * setViewShadow and onFocusChanged, both through refreshShadow, so it follows focus whichever of
 * the two runs first.
 */
package com.galvilio.skiptv.uikit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Focusable button of the skip screen: the button image fills the view, a two-part text sits in
 * its centre, and the shadow view given by setViewShadow is shown only while the button has focus.
 */
public class ICMSkipButtonView extends FrameLayout {

    private ImageView ivButton;
    private ICMCommonTextView tvCenterLeft;
    private ICMCommonTextView tvCenterRight;
    private View viewShadow;

    public ICMSkipButtonView(@NonNull Context context) {
        this(context, null);
    }

    public ICMSkipButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMSkipButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Focusable in touch mode as well, so the button can take focus, and so show its shadow,
        // even when the device is used by touch.
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);

        ivButton = new ImageView(context);
        // FIT_XY stretches the image to the view's exact bounds and ignores its aspect ratio, so
        // the image fills the button at any size.
        ivButton.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(ivButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout llCenter = new LinearLayout(context);
        llCenter.setOrientation(LinearLayout.HORIZONTAL);
        llCenter.setGravity(Gravity.CENTER);
        tvCenterLeft = new ICMCommonTextView(context);
        tvCenterRight = new ICMCommonTextView(context);
        // Both halves get the same style and this layout adds no spacing between them, so they
        // read as one line of text.
        for (ICMCommonTextView tv : new ICMCommonTextView[]{tvCenterLeft, tvCenterRight}) {
            tv.setTextColor(Color.WHITE);
            // The size is in sp, the unit setTextSize uses when none is given.
            tv.setTextSize(30);
            tv.setSingleLine(true);
            llCenter.addView(tv);
        }
        // Added after the image, so the text row draws on top of it; WRAP_CONTENT with CENTER
        // keeps the row in the middle of the button.
        addView(llCenter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The shadow follows the focus from now on; it starts as the current focus says.
     */
    public void setViewShadow(View viewShadow) {
        this.viewShadow = viewShadow;
        refreshShadow(hasFocus());
    }

    public void setButtonIv(int drawableRes) {
        ivButton.setImageResource(drawableRes);
    }

    public void setCenterTextLeft(String text) {
        tvCenterLeft.setText(text);
    }

    public void setCenterTextRight(String text) {
        tvCenterRight.setText(text);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // super runs first so the view's own focus handling finishes before the shadow changes.
        refreshShadow(gainFocus);
    }

    private void refreshShadow(boolean isFocus) {
        if (viewShadow != null) {
            // INVISIBLE rather than GONE keeps the shadow's space in its parent, so showing or
            // hiding it does not move other views.
            viewShadow.setVisibility(isFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
