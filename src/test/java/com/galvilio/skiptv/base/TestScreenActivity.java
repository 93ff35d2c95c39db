/*
 * Builds its views in code: a back button carrying the R.id.iv_back id, an EditText kept in a
 * public field, and a FrameLayout whose id is the generated container value, so tests can find
 * views and add fragments without a layout resource.
 */
package com.galvilio.skiptv.base;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvilio.skiptv.R;

/** Test-only screen: a back button, an input with keyboard hiding, a fragment container; counts loading timeouts. */
public class TestScreenActivity extends ICMInitBaseActivity {
    /**
     * View.generateViewId gives an id that does not clash with resource ids, so fragments added by
     * this id land in the frame built in initView.
     */
    public int container = View.generateViewId();
    public EditText edit;
    public int loadingTimeouts;

    @Override
    protected int setLayout(Bundle savedInstanceState) {
        // No layout resource is returned here; initView builds the view tree and sets it as the
        // content view itself.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView back = new ImageView(this);
        back.setId(R.id.iv_back);
        root.addView(back, 40, 40);
        root.addView(edit = new EditText(this), 200, 60);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(container);
        root.addView(frame);
        setHideKeyboardEnable(true);
        setContentView(root);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onLoadingTimeout() {
        // Tests read this counter to tell whether the base class reported a loading timeout.
        loadingTimeouts++;
    }
}
