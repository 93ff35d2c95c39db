package com.galvilio.skiptv.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.uikit.doll.ICDollWaitingView;

/**
 * Container that inflates view_doll_root_number_3 and exposes its doll_1 view. All constructors
 * chain to the three-argument one, so inflation happens once.
 */
public class ICDollRootNumberThree extends FrameLayout {

    public ICDollWaitingView ivDoll1;

    public ICDollRootNumberThree(@NonNull Context context) {
        this(context, null);
    }

    public ICDollRootNumberThree(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICDollRootNumberThree(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_doll_root_number_3, this, true);

        // Null if the layout has no doll_1 view.
        ivDoll1 = view.findViewById(R.id.doll_1);
    }
}
