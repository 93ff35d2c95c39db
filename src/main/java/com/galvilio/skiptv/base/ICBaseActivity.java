/*
 * Base screen that adds four things on top of the common activity: a counted loading overlay, a
 * list of fragments that are swapped by hiding and showing, result callbacks for launched
 * activities, and a fixed font scale. The lifecycle callbacks keep a set of flags up to date, and
 * the loading and fragment methods read those flags. showLoading and hideLoading share
 * loadingCount, so every show should be matched by one hide. The listener-based
 * startActivityForResult picks request codes that onActivityResult then maps back to the
 * registered listener.
 */
package com.galvilio.skiptv.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.center.network.ICAFResponse;
import com.galvilio.skiptv.utils.ICMFontsUtil;
import com.galvilio.skiptv.utils.ICMLogUtil;
import com.galvilio.skiptv.utils.ICTitleBarUtil;
import com.galvilio.skiptv.utils.ICToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ICBaseActivity extends ICAFCommonActivity {

    /**
     * Set per instance from the runtime class, so each subclass logs under its own simple name.
     */
    public final String      TAG            = this.getClass().getSimpleName();
    /**
     * 白色，图片 + 文字
     */
    public static final int  LOADING_TYPE_WHITE  = 1;

    /**
     * 黑色，文字
     */
    public static final int  LOADING_TYPE_BLACK  = 2;

    /**
     * 白色，圆圈
     */
    public static final int  LOADING_TYPE_WHITE2 = 3;   // 白色圆圈

    /**
     * 半透明，圆圈
     */
    public static final int LOADING_TYPE_GREY   = 4;    // 半透明圆圈

    /**
     * Set to true in onPause once the activity is finishing. After that, switchFrag does nothing
     * and hiding uses the common-loading path.
     */
    private boolean mDestroyed = false;
    /**
     * Set to true on the first window focus change, whether focus was gained or lost. showLoading
     * uses it to choose between the two ICToastUtil display calls.
     */
    private boolean mDrawFinish = false;
    private boolean isOnPause = false;
    private boolean isOnStop = false;
    /**
     * Number of showLoading calls not yet matched by a hide. The overlay is only hidden when this
     * count reaches zero.
     */
    private int     loadingCount;
    /**
     * Tags of every fragment that switchFrag has added. switchFrag hides all of them before it
     * shows the target fragment.
     */
    private final ArrayList<String> mFragList = new ArrayList<>();

    protected List<OnActivityResultListener> resultListeners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ICTitleBarUtil.enableTranslucentStatus(this);
        mDestroyed = false;
        mDrawFinish = false;
        // Drops any dismiss listener and common loading overlay still around from an earlier
        // screen. Without this, a timeout from that screen could call back into the wrong
        // activity.
        ICToastUtil.removeLoadingDismissListener();
        ICToastUtil.hideCommonLoading();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ICMFontsUtil.setFontByTag(this.findViewById(android.R.id.content));
        View ivBack = this.findViewById(R.id.iv_back);
        // Gives the back icon a default finish action only when nothing has claimed it yet, so a
        // listener set by a subclass is kept.
        if (ivBack != null && !ivBack.hasOnClickListeners()) {
            ivBack.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on any focus change, so the flag stays true from then on.
        mDrawFinish = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 切换Fragment，无回退
     */
    public void switchFrag(int id, Fragment frag) {
        // The hash code works as a tag for each instance: passing the same instance again finds
        // the same tag and shows that fragment instead of adding a new copy.
        switchFrag(id, frag, "" + frag.hashCode());
    }

    /**
     * 切换Fragment，无回退
     */
    public void switchFrag(int id, Fragment frag, String tag) {
        switchFrag(id, frag, tag, false);
    }

    /**
     * 切换Fragment，可选加入回退栈
     */
    public void switchFrag(int id, Fragment frag, boolean addToBackStack) {
        switchFrag(id, frag, "" + frag.hashCode(), addToBackStack);
    }

    /**
     * 切换Fragment
     */
    public void switchFrag(int id, Fragment frag, String tag, boolean addToBackStack) {
        // Once the activity is finishing, no new transaction is started.
        if (mDestroyed) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        // Every fragment this method has added is hidden first, so only the target is visible
        // afterwards. A tag whose fragment is gone is skipped.
        for (int i = 0; i < mFragList.size(); i++) {
            Fragment fg = manager.findFragmentByTag(mFragList.get(i));
            if (fg != null) {
                transaction.hide(fg);
            }
        }
        if (fragment == null) {
            // The tag is only recorded the first time. Later calls with the same tag take the show
            // branch.
            mFragList.add(tag);
            if (addToBackStack) {
                transaction.addToBackStack(frag.getTag());
            }

            transaction.add(id, frag, tag);
        } else {
            transaction.show(fragment);
        }

        // FragmentTransaction does not allow commitNow on a transaction added to the back stack,
        // so back-stack switches are committed asynchronously. All other switches are applied at
        // once.
        if (addToBackStack) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * 获取ICBaseActivity实例
     */
    @Override
    protected ICBaseActivity getActivity() {
        return ICBaseActivity.this;
    }

    @Override
    public Resources getResources() {
        // Whenever the system font scale is not 1, the resources' configuration is replaced with a
        // default one. For example, a user setting of 1.3 is reset, so text sized in sp draws at
        // its normal size.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        isOnStop = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        // Finishing counts as destroyed from this point, and any visible loading is released
        // before the window goes away.
        if (this.isFinishing()) {
            mDestroyed = true;
            hideLoading();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
    }

    /**
     * 显示Loading, 默认类型，点击不可取消
     */
    public void showLoading() {
        // The convenience overloads post to the UI thread and fill in defaults: not cancellable,
        // circle style, short duration. The three-argument overload runs on the caller's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false, LOADING_TYPE_WHITE2, ICToastUtil.SHORT_LOADING_DURATION);
            }
        });
    }

    /**
     * 显示Loading
     *
     * @param isShowBack: 点击后可不可以消失
     */
    public void showLoading(final boolean isShowBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(isShowBack, LOADING_TYPE_WHITE2, ICToastUtil.SHORT_LOADING_DURATION);
            }
        });
    }

    /**
     * 显示Loading, 点击不可取消
     *
     */
    public void showLoading(final int loadingType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false, loadingType, ICToastUtil.SHORT_LOADING_DURATION);
            }
        });
    }

    /**
     * 显示Loading
     *
     * @param isShowBack 点击后可不可以消失
     */
    public void showLoading(final int loadingType, final boolean isShowBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(isShowBack, loadingType, ICToastUtil.SHORT_LOADING_DURATION);
            }
        });
    }

    /**
     * 显示Loading, 点击不可取消
     */
    public void showLoading(final long timeOut) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false, LOADING_TYPE_WHITE2, timeOut);
            }
        });
    }

    /**
     * 显示Loading
     *
     * @param isShowBack: 点击后可不可以消失
     */
    public void showLoading(boolean isShowBack, int loadingType, long timeOut) {
        // A count driven negative by extra hides is reset first, so one show always brings it to
        // at least 1.
        if (loadingCount < 0) {
            loadingCount = 0;
        }

        // The count still goes up while stopped, so the hideLoading calls that come later stay
        // balanced even though nothing was drawn.
        loadingCount++;
        if (isOnStop) {
            return;
        }

        // Once window focus has been seen, the common loading is used. Before that, the other
        // ICToastUtil call is used.
        if (mDrawFinish)
            ICToastUtil.showCommonLoading(getActivity(), isShowBack, loadingType, timeOut);
        else
            ICToastUtil.showLoading(getActivity(), isShowBack, loadingType, timeOut);

        // hideLoading removes this listener before it hides the overlay, so the listener only
        // fires for dismissals not made by hideLoading. If calls are still pending when that
        // happens, it clears the count and reports onLoadingTimeout.
        ICToastUtil.setOnLoadingDismissListener(() -> {
            if (loadingCount > 0) {
                loadingCount = 0;
                onLoadingTimeout();
            }
        });
    }

    /**
     * Hook for subclasses. It is called when the loading overlay goes away while show calls are
     * still unmatched.
     */
    public void onLoadingTimeout() {
    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        // The listener is removed on every call, even while the count stays above zero. For
        // example, after two shows and one hide the count is 1, the overlay stays, and a later
        // dismissal no longer reaches onLoadingTimeout.
        loadingCount--;
        if (isOnStop) {
            return;
        }
        ICToastUtil.removeLoadingDismissListener();
        if (loadingCount <= 0) {
            loadingCount = 0;
            // After the activity is marked destroyed, the common variant is hidden, which matches
            // the overlay shown once focus was reached.
            if (mDestroyed) {
                ICToastUtil.hideCommonLoading();
            } else {
                ICToastUtil.hideLoading();
            }
        }
    }

    /**
     * 隐藏Loading，force 为 true 时忽略计数直接隐藏
     */
    public void hideLoading(boolean force) {
        // force drops all pending counts at once. Without force, a stopped activity only
        // decrements the count, so the numbers stay consistent without touching the UI.
        if (force) {
            loadingCount = 0;
            if (isOnStop) {
                return;
            }
            ICToastUtil.removeLoadingDismissListener();
            if (mDestroyed) {
                ICToastUtil.hideCommonLoading();
            } else {
                ICToastUtil.hideLoading();
            }
        } else {
            if (isOnStop) {
                loadingCount--;
                return;
            }
            hideLoading();
        }
    }

    /**
     * Loading时经常需要做一些异常操作，可以重写该方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While loading is shown, Back is always consumed. It only hides the overlay, one count,
        // when ICToastUtil says the loading can be cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK && ICToastUtil.isLoading()) {
            if (ICToastUtil.isCanGoBack()) {
                hideLoading();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果 Loading 状态下，拦截触摸事件
        if (ICToastUtil.isLoading()) {
            // Returning false without calling super means no view receives the touch while loading
            // is shown.
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 对 startActivityForResult 的封装，使用更简单。
     */
    public void startActivityForResult(Intent intent, OnActivityResultListener onResultListener) {
        // The request code is the listener's index in a list that never shrinks. For example, the
        // third listener registered gets code 2, and onActivityResult uses that code to find it
        // again.
        if (resultListeners == null)
            resultListeners = new ArrayList<>();
        resultListeners.add(onResultListener);
        startActivityForResult(intent, resultListeners.size() - 1);
    }

    public void startActivityForResult(Intent intent, Bundle bundle, OnActivityResultListener onResultListener) {
        if (resultListeners == null)
            resultListeners = new ArrayList<>();
        resultListeners.add(onResultListener);
        startActivityForResult(intent, resultListeners.size() - 1, bundle);
    }

    /**
     * 注册 ActivityResult，不启动 Activity
     */
    public void registerResult(OnActivityResultListener onResultListener) {
        // Takes the next index without launching anything, for a request code started by other
        // code.
        if (resultListeners == null)
            resultListeners = new ArrayList<>();
        resultListeners.add(onResultListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ICMLogUtil.e(TAG, "onActivityResult: " + requestCode);
        // Only codes below the list size are sent to a listener. The result is then passed to
        // every attached fragment as well, whether or not a listener took it.
        if (resultListeners != null && requestCode < resultListeners.size()) {
            if (resultCode == RESULT_OK) resultListeners.get(requestCode).onResultOk(resultCode, data);
            else resultListeners.get(requestCode).onResultOther(resultCode, data);
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 网络请求通用处理
     * <br>处理服务器返回数据结构中的 <b>“msg”</b>，失败时提示
     */
    protected boolean responseSuccess(Object response) {
        // Anything that is not an ICAFResponse counts as a failure with no toast. An ICAFResponse
        // that reports failure shows its message as a toast.
        if (!(response instanceof ICAFResponse)) return false;
        ICAFResponse responseBase = (ICAFResponse) response;
        if (!responseBase.isSuccess()) {
            String errorMsg = responseBase.getMsg();
            ICToastUtil.showText(errorMsg);
            return false;
        }
        return true;
    }

    /**
     * 从缓存中读取网络响应的数据
     */
    protected void onReqCache(Object data, int fromId) {
    }

    public boolean isDrawFinish() {
        return mDrawFinish;
    }

    public boolean isOnPause() {
        return this.isOnPause;
    }

    /**
     * 对 startActivityForResult 的回调监听器，响应 startActivityForResult
     */
    public interface OnActivityResultListener {

        /**
         * 请求成功
         *
         * @param resultCode 请求码
         * @param data 回传的intent
         */
        void onResultOk(int resultCode, Intent data);

        /**
         * 请求失败
         *
         * @param resultCode 请求码
         * @param data 回传的intent
         */
        default void onResultOther(int resultCode, Intent data) {
        }

    }

}
