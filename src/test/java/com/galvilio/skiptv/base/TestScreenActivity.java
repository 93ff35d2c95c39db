package com.galvilio.skiptv.base;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvilio.skiptv.R;

/**
 * Test-only screen on the app's base activities: a title-bar back button, a fragment container,
 * an input field with keyboard hiding on, and a count of loading timeouts.
 */
public class TestScreenActivity extends ICMInitBaseActivity {
    public int container;
    public EditText edit;
    public int loadingTimeouts;

    @Override
    protected int setLayout(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView back = new ImageView(this);
        back.setId(R.id.iv_back);
        root.addView(back, 40, 40);
        edit = new EditText(this);
        root.addView(edit, 200, 60);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(container = View.generateViewId());
        root.addView(frame);
        setHideKeyboardEnable(true);
        setContentView(root);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onLoadingTimeout() {
        loadingTimeouts++;
    }
}
