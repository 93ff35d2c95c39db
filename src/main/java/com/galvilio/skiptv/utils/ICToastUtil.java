/*
 * Shows short messages and a loading overlay from static state shared across the app. Plain toasts
 * are built fresh on the main looper, while showText(Activity, …) reuses one PopupWindow, shows it
 * 150 ms later through the shared handler and dismisses it after COMMON_DURATION. The loading
 * overlay is one lazily created PopupWindow whose content view is swapped by loading type;
 * loadingTimer cycles its text every 500 ms and dismisses it when the duration runs out.
 * hideLoading posts a delayed dismiss tagged with mLoadingView, which a later show or
 * hideCommonLoading removes, so a quick hide-then-show keeps the new overlay.
 */
package com.galvilio.skiptv.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvilio.skiptv.ICAFApplication;
import com.galvilio.skiptv.R;

/**
 * <p>Description: 提示工具 </p>
 */

public class ICToastUtil {


    private static final String TAG = "ICToastUtil";
    /**
     * 3 × 60 × 1000 = 180000 ms, three minutes.
     */
    public static final long LONG_LOADING_DURATION = 3 * 60 * 1000;
    /**
     * 30 × 1000 = 30000 ms; the loading overloads that take no duration pass this, so their
     * overlay dismisses itself after 30 s.
     */
    public static final long SHORT_LOADING_DURATION = 30 * 1000;

    /**
     * Lifetime in ms of the notice from showText(Activity, …), counted from the call rather than
     * from when the popup appears.
     */
    public static final int COMMON_DURATION = 3000;
    public static final int COMMON_SHARE_DURATION = 4500;

    /**
     * Loading types chosen in showLoading and showCommonLoading; any other value matches no
     * branch, so the popup keeps the content view and tvContent from its previous show.
     */
    public static final int LOADING_TYPE_WHITE = 1;
    public static final int LOADING_TYPE_BLACK = 2;
    public static final int LOADING_TYPE_WHITE2 = 3;
    public static final int LOADING_TYPE_GREY = 4;

    /**
     * Only the most recent toast is kept here, so cancelToast reaches that one and no earlier
     * toast.
     */
    private static Toast mToast;
    /**
     * Created on the first showText(Activity, …) and reused afterwards; it also serves as the
     * handler token for the delayed show, which hideNotice removes.
     */
    private static PopupWindow mPopWindow;
    private static PopupWindow mSharePopWindow;
    private static PopupWindow mBandPopWindow;
    public static final int NOTICE_WARNING = 1;
    public static final int NOTICE_COMMON = 2;
    public static final int NOTICE_COMMON_REMIND = 3;
    public static final int NOTICE_COMMON_CHECK = 4;
    public static final int NOTICE_COMMON_CLICK = 5;
    public static final int NOTICE_BAND_BLUETOOTH = 6;
    public static final int NOTICE_BAND_NOCONNECT = 7;
    public static final int NOTICE_BAND_CONNECT = 8;
    public static final int NOTICE_BAND_CONNECT_SUCESS = 9;
    public static final int NOTICE_SHARING_FAILED = 10;


    /**
     * One popup shared by both loading variants, created on the first show and then only given new
     * content views; it is also the handler token for the delayed dismiss posted by hideLoading.
     */
    private static PopupWindow mLoadingView;
    /**
     * Bound to the main looper, whichever thread first loads this class. The delayed notice show
     * from showText(Activity, …) is posted with mPopWindow as its token and the delayed dismiss
     * from hideLoading with mLoadingView, so each hide clears only its own posts.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Dismisses the notice; each showText(Activity, …) cancels and replaces it, so only the newest
     * call's 3 s timeout is left running.
     */
    private static CountDownTimer timer;
    /**
     * Besides cycling the text, a non-null value marks an active loading: the layout listener in
     * showLoading shows the popup only while this is set, and hideCommonLoading and hideLoading
     * clear it.
     */
    private static CountDownTimer loadingTimer;
    /**
     * Tick counter for the loading text, reset to 0 on each show; its value mod 4 picks one of
     * four strings.
     */
    private static int count;


    /**
     * Text view of the current loading content, reassigned by each type branch; the loading timers
     * write their cycling text into it.
     */
    private static TextView tvContent;
    private static Toast mNoticeToast;


    /**
     * Image view of the LOADING_TYPE_WHITE2 layout, the only type that starts a rotation.
     */
    private static AppCompatImageView ivLoading;

    /**
     * The last rotation from startLoadingAnim, kept so the hide methods can cancel it.
     */
    private static Animation animation;

    /**
     * The value passed to the latest loading show; it is only stored and read back through
     * isCanGoBack(), and no hide method resets it.
     */
    private static boolean isCanGoBack = false;

    private ICToastUtil() {

    }

    /**
     * 取消当前的Toast
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public static void showLongText(CharSequence text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void showText(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    private static void showText(CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) return;
        // Posting to the main looper lets callers use this from any thread; the toast is built and
        // shown inside the runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A new Toast per call; replacing mToast does not cancel a toast already on
                // screen.
                mToast = new Toast(ICAFApplication.getAppContext());

                View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_toast, null);
                // Anchored at the bottom, raised by 45 dp.
                mToast.setGravity(Gravity.BOTTOM, 0, ICMConvertUtil.dp2px(45));
                mToast.setView(view);
                mToast.setDuration(duration);

                LinearLayout ll_parent = mToast.getView().findViewById(R.id.ll_parent);
                ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ICMFontsUtil.setFont(ll_parent, "fonts/MiSans-Normal.ttf");
                TextView tvContent = ll_parent.findViewById(R.id.tv_content);
                tvContent.setText(text);
                // Setting the same params again makes the view request a new layout after its text
                // has changed.
                tvContent.setLayoutParams(tvContent.getLayoutParams());
                // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the layout measures to
                // its content size.
                ll_parent.measure(0, 0);
                mToast.show();
            }
        });

    }

    /**
     * Unlike showText(CharSequence) this runs on the calling thread. Each call resets the single
     * notice popup: the new text replaces the old one and the 3 s timeout starts again.
     */
    public synchronized static void showText(Activity activity, CharSequence text) {
        if (mPopWindow == null) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_toast, null);
            // Full screen width, content height.
            mPopWindow = new PopupWindow(popupWindow_view, ICMCommonUtil.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);//pop layout
            mPopWindow.setContentView(popupWindow_view);//add layout to pop
            mPopWindow.setOutsideTouchable(false);
            mPopWindow.setFocusable(false);//没有焦点
            ICMFontsUtil.setFont(popupWindow_view, "fonts/GravityBold.otf");
        }
        // showAtLocation does nothing on a popup that is already showing, so a visible notice is
        // closed first so the new text can be shown again.
        mPopWindow.dismiss();
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());// Required otherwise no closed

        LinearLayout ll_parent = mPopWindow.getContentView().findViewById(R.id.ll_parent);
        TextView tvContent = ll_parent.findViewById(R.id.tv_content);
        tvContent.setText(text);
        ll_parent.measure(0, 0);


        // The show runs 150 ms later, tagged with mPopWindow so hideNotice can drop it. It sits 45
        // dp above the bottom plus the navigation bar height. For example, a call at time t shows
        // at t+150 and the timer closes it at t+3000, so it stays visible for about 2850 ms.
        handler.postAtTime(() -> mPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, ICMConvertUtil.dp2px(45) + ICSystemUtil.getNavigationBarHeight(activity)), mPopWindow, SystemClock.uptimeMillis() + 150);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // onTick is empty; only onFinish matters, and it fires COMMON_DURATION ms after this call.
        timer = new CountDownTimer(COMMON_DURATION, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mPopWindow.dismiss();
            }
        }.start();

    }

    @Deprecated
    public static void showCenterText(CharSequence text) {
        mToast = new Toast(ICAFApplication.getAppContext());
        View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_toast, null);
        mToast.setGravity(Gravity.CENTER, 0, ICMConvertUtil.dp2px(45));
        mToast.setView(popupWindow_view);
        mToast.setDuration(Toast.LENGTH_SHORT);

        LinearLayout ll_parent = mToast.getView().findViewById(R.id.ll_parent);
        ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ICMFontsUtil.setFont(ll_parent, "fonts/GravityBold.otf");
        TextView tvContent = ll_parent.findViewById(R.id.tv_content);
        tvContent.setText(text);
        tvContent.setLayoutParams(tvContent.getLayoutParams());
        ll_parent.measure(0, 0);
        mToast.show();

    }


    /**
     * 默认点击背景无法退出+白色2+30秒超时
     *
     * @param act
     */
    public static void showLoading(Activity act) {
        // Defaults: isCanGoBack false, LOADING_TYPE_WHITE2 and SHORT_LOADING_DURATION (30 s). The
        // overloads below fill in whichever of these they don't take.
        showLoading(act, false, LOADING_TYPE_WHITE2, SHORT_LOADING_DURATION);
    }

    public static void showLoading(Activity act, boolean isCanGoBack) {
        showLoading(act, isCanGoBack, LOADING_TYPE_WHITE2, SHORT_LOADING_DURATION);
    }

    public static void showLoading(Activity act, int loadingType) {
        showLoading(act, false, loadingType, SHORT_LOADING_DURATION);
    }

    public static void showLoading(Activity act, int loadingType, boolean isCanGoBack) {
        showLoading(act, isCanGoBack, loadingType, SHORT_LOADING_DURATION);
    }

    public static void showCommonLoading(Activity act, boolean isCanGoBack) {
        showCommonLoading(act, isCanGoBack, LOADING_TYPE_WHITE2, SHORT_LOADING_DURATION);
    }

    public static void showCommonLoading(Activity act, int loadingType) {
        showCommonLoading(act, false, loadingType, SHORT_LOADING_DURATION);
    }

    public static void showCommonLoading(Activity act, int loadingType, boolean isCanGoBack) {
        showCommonLoading(act, isCanGoBack, loadingType, SHORT_LOADING_DURATION);
    }


    /**
     * loading在屏幕中间立即显示，不等待布局完成
     *
     * @param act
     * @param isCanGoBack
     * @param loadingType
     * @param duration
     */
    public static void showCommonLoading(Activity act, boolean isCanGoBack, int loadingType, long duration) {
        // Does nothing when there is no activity or window to anchor the popup to.
        if (act == null || act.getWindow() == null) return;
        if (mLoadingView == null) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading, null);
            // Full-screen so it covers the activity; the layout inflated here is replaced by the
            // type branches below.
            mLoadingView = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//pop layout
            mLoadingView.setContentView(popupWindow_view);//add layout to pop
            //必须加这句程序才能退出！
            mLoadingView.setBackgroundDrawable(new BitmapDrawable());
            mLoadingView.setOutsideTouchable(false);//点击外部不消失
            mLoadingView.setFocusable(false);
            // With clipping off, the popup may extend beyond the screen bounds, so the full-screen
            // overlay is not limited to the area inside the system bars.
            mLoadingView.setClippingEnabled(false);
        }
        // A dismiss still pending from hideLoading would close this new loading.
        handler.removeCallbacksAndMessages(mLoadingView);
        // WHITE, BLACK and GREY each inflate a fresh layout and force its ll_parent to 220 × 160
        // dp; WHITE2 keeps its own layout size and starts the rotation.
        if (loadingType == LOADING_TYPE_WHITE) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading, null);
            RelativeLayout ll_parent = popupWindow_view.findViewById(R.id.ll_parent);
            ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ICMConvertUtil.dp2px(220), ICMConvertUtil.dp2px(160)));
            mLoadingView.setContentView(popupWindow_view);
            tvContent = popupWindow_view.findViewById(R.id.tv_content);
        } else if (loadingType == LOADING_TYPE_BLACK) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading_black, null);
            RelativeLayout ll_parent = popupWindow_view.findViewById(R.id.ll_parent);
            ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ICMConvertUtil.dp2px(220), ICMConvertUtil.dp2px(160)));
            mLoadingView.setContentView(popupWindow_view);
            tvContent = popupWindow_view.findViewById(R.id.tv_content);
        } else if (loadingType == LOADING_TYPE_WHITE2) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading_white2, null);
            mLoadingView.setContentView(popupWindow_view);
            tvContent = popupWindow_view.findViewById(R.id.tv_content);
            ivLoading = popupWindow_view.findViewById(R.id.iv_loading);
            startLoadingAnim(ivLoading);
        } else if (loadingType == LOADING_TYPE_GREY) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading_grey, null);
            RelativeLayout ll_parent = popupWindow_view.findViewById(R.id.ll_parent);
            ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ICMConvertUtil.dp2px(220), ICMConvertUtil.dp2px(160)));
            mLoadingView.setContentView(popupWindow_view);
            tvContent = popupWindow_view.findViewById(R.id.tv_content);
        }
        ICToastUtil.isCanGoBack = isCanGoBack;

        // Applied to whichever tvContent is current, so an unmatched type restyles the previous
        // view.
        ICMFontsUtil.setFont(tvContent, "fonts/GravityBold.otf");

        // An exception from the show is caught and logged; the count reset and the timer after it
        // are then skipped.
        try {
            // Shown at once, centered, without waiting for a layout pass as showLoading does.
            mLoadingView.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            count = 0;
            // The old timer is cancelled so it neither writes into the new text nor dismisses the
            // new overlay at its own earlier timeout.
            if (loadingTimer != null) {
                loadingTimer.cancel();
                loadingTimer = null;
            }
            // Ticks every 500 ms until duration. Example: ticks 1, 2, 3 and 4 give loading1 to
            // loading4, tick 5 returns to loading1, so one cycle takes 2 s and a 30 s loading
            // ticks about 60 times.
            loadingTimer = new CountDownTimer(duration, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // tvContent is still null when the first show used a type that matched no
                    // branch.
                    if (tvContent == null) {
                        return;
                    }
                    count++;
                    if (count % 4 == 1) {
                        tvContent.setText("Loading" + act.getResources().getString(R.string.loading1));
                    } else if (count % 4 == 2) {
                        tvContent.setText("Loading" + act.getResources().getString(R.string.loading2));
                    } else if (count % 4 == 3) {
                        tvContent.setText("Loading" + act.getResources().getString(R.string.loading3));
                    } else if (count % 4 == 0) {
                        tvContent.setText("Loading" + act.getResources().getString(R.string.loading4));
                    }

                }

                @Override
                public void onFinish() {
                    //timeout hide
                    mLoadingView.dismiss();
                }
            }.start();
        } catch (Exception e) {
            ICMLogUtil.log(TAG, Log.getStackTraceString(e));
        }


    }

    /**
     * Same content choice and timer as showCommonLoading, but the popup appears only on the
     * activity's next global layout pass and no exception from the show is caught here.
     */
    public static void showLoading(Activity act, boolean isCanGoBack, int loadingType, long duration) {
        if (act == null || act.getWindow() == null) return;
        if (mLoadingView == null) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading, null);
            mLoadingView = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//pop layout
            mLoadingView.setContentView(popupWindow_view);//add layout to pop
            //必须加这句程序才能退出！
            mLoadingView.setBackgroundDrawable(new BitmapDrawable());
            mLoadingView.setOutsideTouchable(false);//点击外部不消失
            mLoadingView.setFocusable(false);
            mLoadingView.setClippingEnabled(false);
        }
        // A dismiss still pending from hideLoading would close this new loading.
        handler.removeCallbacksAndMessages(mLoadingView);
        if (loadingType == LOADING_TYPE_WHITE) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading, null);
            RelativeLayout ll_parent = popupWindow_view.findViewById(R.id.ll_parent);
            ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ICMConvertUtil.dp2px(220), ICMConvertUtil.dp2px(160)));
            mLoadingView.setContentView(popupWindow_view);
            tvContent = popupWindow_view.findViewById(R.id.tv_content);
        } else if (loadingType == LOADING_TYPE_BLACK) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading_black, null);
            RelativeLayout ll_parent = popupWindow_view.findViewById(R.id.ll_parent);
            ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ICMConvertUtil.dp2px(220), ICMConvertUtil.dp2px(160)));
            mLoadingView.setContentView(popupWindow_view);
            tvContent = popupWindow_view.findViewById(R.id.tv_content);
        } else if (loadingType == LOADING_TYPE_WHITE2) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading_white2, null);
            mLoadingView.setContentView(popupWindow_view);
            tvContent = popupWindow_view.findViewById(R.id.tv_content);
            ivLoading = popupWindow_view.findViewById(R.id.iv_loading);
            startLoadingAnim(ivLoading);
        } else if (loadingType == LOADING_TYPE_GREY) {
            View popupWindow_view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(R.layout.icm_layout_loading_grey, null);
            RelativeLayout ll_parent = popupWindow_view.findViewById(R.id.ll_parent);
            ll_parent.setLayoutParams(new LinearLayout.LayoutParams(ICMConvertUtil.dp2px(220), ICMConvertUtil.dp2px(160)));
            mLoadingView.setContentView(popupWindow_view);
            tvContent = popupWindow_view.findViewById(R.id.tv_content);
        }

        ICMFontsUtil.setFont(tvContent, "fonts/GravityBold.otf");
        ICToastUtil.isCanGoBack = isCanGoBack;


        // 等待布局完成后再显示，显示后移除监听
        act.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A hide before this layout pass cleared loadingTimer; the popup then stays hidden.
                if (loadingTimer != null) {
                    mLoadingView.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                // Removing itself makes the listener fire once; if no layout pass follows, the
                // popup never shows while the timer still runs.
                act.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        count = 0;
        // Cancelling the old timer leaves one timer cycling the text, and only the newest timeout
        // can dismiss.
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
        // Same 500 ms text cycle and timeout dismiss as in showCommonLoading.
        loadingTimer = new CountDownTimer(duration, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                count++;
                if (count % 4 == 1) {
                    tvContent.setText("Loading" + act.getResources().getString(R.string.loading1));
                } else if (count % 4 == 2) {
                    tvContent.setText("Loading" + act.getResources().getString(R.string.loading2));
                } else if (count % 4 == 3) {
                    tvContent.setText("Loading" + act.getResources().getString(R.string.loading3));
                } else if (count % 4 == 0) {
                    tvContent.setText("Loading" + act.getResources().getString(R.string.loading4));
                }

            }

            @Override
            public void onFinish() {
                //timeout hide
                mLoadingView.dismiss();
            }
        }.start();

    }

    /**
     * 开启动画
     *
     * @param view
     */
    public static void startLoadingAnim(View view) {
        // The returned Animation is kept so stopLoadingAnim can cancel it.
        animation = ICMAnimationUtil.rotation360(view, 1000);
    }

    /**
     * 关闭动画
     */
    private static void stopLoadingAnim() {
        // Only the last animation started can be cancelled; with none started yet this does
        // nothing.
        if (animation != null) {
            animation.cancel();
        }
    }


    public static void hideNotice() {
        // Does nothing until showText(Activity, …) has created the popup.
        if (mPopWindow != null) {
            // Cancelled first so the pending timeout doesn't dismiss a later notice, and a pending
            // show doesn't bring this one back.
            if (timer != null) {
                timer.cancel();
            }
            handler.removeCallbacksAndMessages(mPopWindow);
            mPopWindow.dismiss();
        }
    }

    public static void hideShareNotice() {
        // Does nothing while mSharePopWindow is null.
        if (mSharePopWindow != null) {
            mSharePopWindow.dismiss();
        }
    }

    public static void hideBandNotice() {
        // Does nothing while mBandPopWindow is null.
        if (mBandPopWindow != null) {
            mBandPopWindow.dismiss();
        }
    }


    /**
     * Dismisses at once, with no 500 ms delay, and drops a pending dismiss from hideLoading.
     */
    public static void hideCommonLoading() {
        if (mLoadingView != null) {
            stopLoadingAnim();
            // Clearing the timer also stops a pending layout listener from showLoading from
            // showing the popup.
            if (loadingTimer != null) {
                loadingTimer.cancel();
                loadingTimer = null;
            }
            handler.removeCallbacksAndMessages(mLoadingView);
            mLoadingView.dismiss();
        }
    }

    /**
     * 延迟500毫秒关闭Loading
     */
    public static void hideLoading() {

        // The rotation stops at once, but the timer and the dismiss wait 500 ms, posted with
        // mLoadingView as token. Example: hideLoading at t, then showLoading at t+200; the show
        // removes the pending dismiss, so the new loading stays. Repeated calls post several
        // dismisses, and all of them are removed together.
        if (mLoadingView != null) {
            stopLoadingAnim();
            handler.postAtTime(() -> {
                if (loadingTimer != null) {
                    loadingTimer.cancel();
                    loadingTimer = null;
                }
                mLoadingView.dismiss();
            }, mLoadingView, SystemClock.uptimeMillis() + 500);
        }
    }

    /**
     * 设置Loading隐藏监听
     *
     * @param listener
     */
    public static void setOnLoadingDismissListener(PopupWindow.OnDismissListener listener) {
        // Does nothing before the first loading show creates the popup. Because the popup is
        // reused, the listener stays set across later shows and fires on every dismiss, including
        // the timeout.
        if (mLoadingView != null) {
            mLoadingView.setOnDismissListener(listener);
        }
    }

    /**
     * 移除loading监听
     */
    public static void removeLoadingDismissListener() {
        if (mLoadingView != null) {
            mLoadingView.setOnDismissListener(null);
        }
    }

    /**
     * @return 返回Loading框是否正在展示
     */
    public static boolean isLoading() {
        // False before the first show, and also while showLoading waits for its layout pass, since
        // the popup is not yet showing.
        return mLoadingView != null && mLoadingView.isShowing();
    }

    public static boolean isCanGoBack() {

        return isCanGoBack;
    }

    //更换内容
    public static void setContent(String text) {


        // A local view, so the loading timer's ticks keep writing into the loading text.
        if (mPopWindow != null) {
            // Changes only the notice text; it neither shows the popup nor restarts its timeout.
            TextView tvContent = mPopWindow.getContentView().findViewById(R.id.tv_content);
            tvContent.setText(text);
        }

    }


    public static void setBandContent(String text) {


        if (mBandPopWindow != null) {
            // Does nothing while mBandPopWindow is null; otherwise it sets the text of that
            // popup's tv_content.
            TextView tvContent = mBandPopWindow.getContentView().findViewById(R.id.tv_content);
            tvContent.setText(text);
        }

    }

}
