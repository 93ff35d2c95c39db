package com.galvilio.skiptv.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvilio.skiptv.R;

/**
 * Frame that only inflates view_skip_count_down_bar into itself. Every constructor calls initView,
 * so the layout appears however the view is created.
 */
public class ICCountDownViewBar extends FrameLayout {
    public ICCountDownViewBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ICCountDownViewBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ICCountDownViewBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ICCountDownViewBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this makes the inflated content a child of this frame.
        LayoutInflater.from(context).inflate(R.layout.view_skip_count_down_bar, this);
    }
}
