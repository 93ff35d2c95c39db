package com.galvilio.skiptv.uikit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galvilio.skiptv.utils.ICMFontsUtil;

/**
 * The app's TextView: every constructor applies the app font, so it shows however the view is
 * created.
 */
public class ICMCommonTextView extends AppCompatTextView {

    public ICMCommonTextView(@NonNull Context context) {
        this(context, null);
    }

    public ICMCommonTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ICMCommonTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ICMFontsUtil.setFont(this, "fonts/MiSans-Normal.ttf");
    }
}
