package com.galvilio.skiptv.ui.page;

import android.content.Intent;
import android.os.Bundle;

import com.galvilio.skiptv.base.ICAFCommonActivity;
import com.galvilio.skiptv.ui.page.skip.SkipActivity;

/**
 * The launcher: opens the main skip screen and closes.
 */
public class ICSplashActivity extends ICAFCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SkipActivity.class));
        finish();
    }
}
