package com.galvilio.skiptv.uikit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvilio.skiptv.R;

/**
 * Focusable home button card that scales up while focused.
 */
public class ICDefaultCardView extends FrameLayout {

    public ImageView ivBg;

    public View spaceLeft;
    public View spaceRight;

    public ICDefaultCardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ICDefaultCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ICDefaultCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ICDefaultCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setFocusable(true);
        // Children cannot take focus, so D-pad focus lands on the card itself and onFocusChanged
        // fires here.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.custom_home_button_view, this);

        ivBg = root.findViewById(R.id.iv_button);
        spaceLeft = root.findViewById(R.id.space_left);
        spaceRight = root.findViewById(R.id.space_right);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        int scaleId = gainFocus ? R.fraction.card_scale_focus : R.fraction.card_scale_default;
        // With base and pbase both 1, the fraction comes back as a plain multiplier. For example,
        // 110% gives 1.1.
        float scale = getResources().getFraction(scaleId, 1, 1);

        // The 150 ms scale animation is posted, so it starts after the current focus change
        // finishes. It runs on a hardware layer.
        post(() -> {
            animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(150)
                    .withLayer();
        });
    }
}
