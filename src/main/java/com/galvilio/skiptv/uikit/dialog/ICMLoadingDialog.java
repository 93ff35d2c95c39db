/*
 * Builds an untitled dialog from dialog_loading on a transparent window and holds its ring image
 * and text. The ring does not turn by itself: the caller must call startAnimation. hideContent
 * removes the text so that only the ring remains.
 */
package com.galvilio.skiptv.uikit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.utils.ICMAnimationUtil;

/**
 * A spinning ring with an optional text, over the page. It can't be cancelled by the user; the
 * page dismisses it.
 */
public class ICMLoadingDialog extends android.app.Dialog {

    private ImageView ivLoading;
    private TextView tvContent;

    public ICMLoadingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so Back and touches outside the dialog leave it up; only dismiss from
        // code closes it.
        setCancelable(false);
        ivLoading = findViewById(R.id.iv_loading);
        tvContent = findViewById(R.id.tv_content);
    }

    public void hideContent() {
        // GONE, not INVISIBLE, so the text takes no room and the ring is laid out alone.
        tvContent.setVisibility(View.GONE);
    }

    public void startAnimation() {
        ICMAnimationUtil.rotation360(ivLoading, 1000);
    }
}
