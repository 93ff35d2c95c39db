package com.galvilio.skiptv.uikit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvilio.skiptv.R;

/**
 * The user agreement and privacy policy. The page that opens it decides what Agree and Refuse do
 * through getTvAgree and getTvRefuse; Agree has the focus each time it opens.
 */
public class ICMAgreementDialog extends android.app.Dialog {

    private TextView tvAgree;
    private TextView tvRefuse;

    public ICMAgreementDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvAgree = findViewById(R.id.tv_agree);
        tvRefuse = findViewById(R.id.tv_refuse);
    }

    @Override
    public void show() {
        tvAgree.requestFocus();
        super.show();
    }

    public TextView getTvAgree() {
        return tvAgree;
    }

    public TextView getTvRefuse() {
        return tvRefuse;
    }
}
