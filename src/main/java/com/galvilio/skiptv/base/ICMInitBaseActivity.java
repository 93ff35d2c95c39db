/*
 * Template screen built on the loading and fragment base. onCreate runs a fixed sequence: set the
 * layout, then initView, initData, subscribeNotification, initListener, setTranslate and setTheme.
 * Subclasses fill in the three abstract steps and may override the empty hooks. Setting the
 * content triggers onContentChanged, which finds the standard title-bar views and routes their
 * clicks to onClick. When the option is turned on, the EditTexts found at window attach are used
 * to close the soft keyboard on taps outside them.
 */
package com.galvilio.skiptv.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationDelegate;
import com.galvilio.skiptv.utils.ICMCommonUtil;
import com.galvilio.skiptv.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ICMInitBaseActivity extends ICBaseActivity
        implements View.OnClickListener, ICAFNotificationDelegate {

    protected String className = this.getClass().getSimpleName();

    private String strResponseNameDBTranslation;
    /**
     * Handler bound to the main looper.
     */
    private Handler handlerUI = new Handler(Looper.getMainLooper());

    public ImageView mIvBack;
    public TextView  mTvTitle;
    public TextView  mTvTitleLeft;
    public TextView  mTvTitleRight;
    public ImageView mIvTitleRight;
    private List<EditText> listEditText = new ArrayList<>();
    private boolean isHadEditText = false;
    /**
     * Read only when the window is attached, so setHideKeyboardEnable has to be called before that
     * point, for example in setLayout or initView, to take effect.
     */
    private boolean isHideKeyboardEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added to the window before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        int layoutId = setLayout(savedInstanceState);
        // A layout id of 0 means no content view is set, as ICMRequestPermissionActivity does. In
        // that case the title views stay null unless a subclass sets content itself.
        if (layoutId != 0) setContentView(layoutId);
        initView(savedInstanceState);
        initData(savedInstanceState);
        subscribeNotification();
        initListener();
        setTranslate();
        setTheme();
    }

    public boolean isBluetoothAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // True only if an adapter exists, reports itself enabled, and is in STATE_ON.
        return adapter != null && adapter.isEnabled() && adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    @Override
    public void onContentChanged() {
        // The super call gives iv_back a finish listener first. defaultTitleLeft then replaces it
        // with this, so Back goes through onClick and onBackPressed.
        super.onContentChanged();
        mTvTitle = findViewById(R.id.tv_title_name);
        defaultTitleLeft();
        defaultTitleRight();
    }

    public void defaultTitleLeft() {
        mIvBack = findViewById(R.id.iv_back);
        if (mIvBack != null) {
            mIvBack.setOnClickListener(this);
            // When the icon is present, the back icon is the default left control and any left
            // text view set up earlier is hidden.
            if (mTvTitleLeft != null) mTvTitleLeft.setVisibility(View.GONE);
        }
    }

    public void defaultTitleRight() {
        mIvTitleRight = findViewById(R.id.iv_right);
        if (mIvTitleRight != null) {
            mIvTitleRight.setOnClickListener(this);
            if (mTvTitleRight != null) mTvTitleRight.setVisibility(View.GONE);
        }
    }

    public void useTitleLeftTv(String strTvStr) {
        mTvTitleLeft = findViewById(R.id.tv_title_left);
        if (mTvTitleLeft != null) {
            if (strTvStr != null) mTvTitleLeft.setText(strTvStr);
            mTvTitleLeft.setVisibility(View.VISIBLE);
            mTvTitleLeft.setOnClickListener(this);
            // The text control replaces the icon. Its clicks go to onClick, which only reacts to
            // iv_back, so subclasses have to handle tv_title_left themselves.
            if (mIvBack != null) mIvBack.setVisibility(View.GONE);
        }
    }

    public void useTitleRightTv(String strTvStr) {
        mTvTitleRight = findViewById(R.id.tv_title_right);
        if (mTvTitleRight != null) {
            if (strTvStr != null) mTvTitleRight.setText(strTvStr);
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setOnClickListener(this);
            // Like the left side: showing the right text view hides the right icon, and clicks go
            // to onClick.
            if (mIvTitleRight != null) mIvTitleRight.setVisibility(View.GONE);
        }
    }

    public void setTitle(String strTitle) {
        if (mTvTitle != null) mTvTitle.setText(strTitle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    public void showNotice(String strMsg){
        // Type 1 is passed as the default.
        showNotice(strMsg, 1);
    }

    public void showNotice(final String strMsg, final int type){

    }

    @Override
    protected void onDestroy() {
        unsubscribeNotification();
        super.onDestroy();
    }

    public void replaceFrag(int id, Fragment frag) {
        replaceFrag(id, frag, true, true);
    }

    public void replaceFrag(int id, Fragment frag, boolean addToBackStack) {
        replaceFrag(id, frag, addToBackStack, true);
    }

    /**
     * Fragments are looked up by class simple name, so at most one instance of each class is
     * tracked. If one already exists, that instance goes back into the container and frag is
     * ignored. The back-stack entry is only added when a new fragment is added.
     */
    public void replaceFrag(int id, Fragment frag, boolean addToBackStack, boolean needAni) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(frag.getClass().getSimpleName());

        if (needAni) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        if (fragment == null) {
            if (addToBackStack) {
                transaction.addToBackStack(frag.getClass().getSimpleName());
            }

            transaction.replace(id, frag, frag.getClass().getSimpleName());
        } else {
            transaction.replace(id, fragment, frag.getClass().getSimpleName());
        }

        // Committed asynchronously and allowed after state is saved, so the replacement may not be
        // visible right after this call.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initListEdittext();
    }

    /**
     * 是否允许隐藏键盘
     */
    public void setHideKeyboardEnable(boolean hideKeyboardEnable) {
        isHideKeyboardEnable = hideKeyboardEnable;
    }

    private void initListEdittext() {
        // The EditText list is collected once, at window attach. Fields added after that are not
        // included.
        if (!isHideKeyboardEnable) return;
        listEditText.clear();
        listEditText.addAll(ICMCommonUtil.getAllChildEditText(this));
        isHadEditText = listEditText.size() > 0;
    }

    private boolean isHideInput(MotionEvent ev) {
        if (listEditText == null) return false;
        // Hides only when every EditText reports the touch as outside itself. One field containing
        // the touch keeps the keyboard open.
        for (EditText editText : listEditText) {
            if (!KeyboardUtils.isShouldHideInput(editText, ev)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without any EditText, the touch is passed straight on. The super method still blocks
        // touches while loading is shown.
        if (!isHadEditText) return super.dispatchTouchEvent(ev);
        // Only checked on finger lift, so the keyboard closes after the tap has completed.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isHideInput(ev)) {
                KeyboardUtils.close(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Context getContext() {
        // Returns this activity as the Context.
        return this;
    }

    protected String getLogCategory() {
        return "--";
    }

    protected void subscribeNotification() {
    }

    protected void unsubscribeNotification() {
    }

    protected void initListener() {
    }

    /**
     * No-argument hook run last in onCreate. It does not override Activity.setTheme(int).
     */
    protected void setTheme(){}

    @Override
    public void onReceiveNotification(String notificationType, ICAFNotification notification) {
    }

    protected void setTranslate() {

    }

    protected abstract int setLayout(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

}
