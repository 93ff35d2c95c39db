/*
 * Builds an untitled dialog from icm_dialog_install_apk on a transparent window and fills the
 * install_apk_version string with the given version name. Only No is wired here, to dismiss. Yes
 * does nothing until the caller sets a listener on getTvYes.
 */
package com.galvilio.skiptv.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.galvilio.skiptv.R;

/**
 * Offers to install a downloaded APK. The caller sets what Yes does; No (or Back) closes it.
 */
public class ICMInstallApkDialog extends Dialog {

    private TextView tvYes;

    public ICMInstallApkDialog(Context context, String versionName) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.icm_dialog_install_apk);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvVersion = findViewById(R.id.tv_install_version);
        tvVersion.setText(context.getString(R.string.install_apk_version, versionName));
        tvYes = findViewById(R.id.tv_yes);
        findViewById(R.id.tv_no).setOnClickListener(view -> dismiss());
    }

    public TextView getTvYes() {
        return tvYes;
    }
}
