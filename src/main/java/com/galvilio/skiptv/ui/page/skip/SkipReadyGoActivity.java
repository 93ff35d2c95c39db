package com.galvilio.skiptv.ui.page.skip;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.base.ICMInitBaseActivity;
import com.galvilio.skiptv.center.base.ICAFPagePlayVoiceResponse;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.uikit.ICAFCycleProgressBar;
import com.galvilio.skiptv.uikit.ICMCommonTextView;
import com.galvilio.skiptv.utils.SkipDataManger;
import com.galvilio.skiptv.utils.skip.DollManager;

/**
 * Shows a countdown before a skipping session. It counts from COUNT_DOWN_MAX down to 0 with a
 * filling ring, then closes itself.
 */
public class SkipReadyGoActivity extends ICMInitBaseActivity {

    private RelativeLayout rlRoot;
    private ImageView ivNumber;
    private ICAFCycleProgressBar pb;
    private ValueAnimator valueAnimator;
    private ICMCommonTextView tvReady;

    private long lOneSecond = 1000;
    private int COUNT_DOWN_MAX = 5;
    private CountDownTimer countDownTimer; // 倒计时
    @Override
    protected String getLogCategory() {
        return "SkipReadyGoActivity";
    }

    @Override
    protected int setLayout(Bundle savedInstanceState) {
        return R.layout.activity_skip_ready_go;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvReady = findViewById(R.id.tv_ready);
        rlRoot = findViewById(R.id.rl_root);
        ivNumber = findViewById(R.id.iv_number);
        pb = findViewById(R.id.pb);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to mode 1 when no last play mode is stored. The mode picks the background
        // image.
        int last_play_mode = ICAFStorage.shared().getIntValueDefault(ICAFCacheKey.LastPlayMode, 1);
        rlRoot.setBackgroundResource(SkipDataManger.getInstance().getBigBgResourceId(false, last_play_mode));

        startCountDownTimer();
        startCycleAnim();
    }

    /**
     * 启动倒计时
     */
    private void startCountDownTimer() {
        // Cancels any earlier timer first, so two timers never drive the same image.
        cancelCountDownTimer();

        // post voice
        ICAFNotificationCenter.shared().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(711));

        // The timer runs one second longer than the count. Integer division floors each tick, so
        // about 4998 ms shows 4, and the last tick floors to 0.
        countDownTimer = new CountDownTimer((COUNT_DOWN_MAX + 1) * lOneSecond, lOneSecond) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / lOneSecond);
                // A tick that floors to 0 is skipped. The 0 image, hiding the ring and the closing
                // voice all happen together in onFinish.
                if (second != 0) {
                    setIvNumberImage(second);
                }
            }

            @Override
            public void onFinish() {
                setIvNumberImage(0);
                tvReady.setVisibility(View.GONE);

                // post voice
                ICAFNotificationCenter.shared().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(702));

                // Keeps the final image on screen for one second before the page closes.
                new Handler().postDelayed(() -> {
                    finish();
                }, 1 * 1000);
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 启动进度动画
     */
    private void startCycleAnim() {
        cancelCycleAnim();

        // The ring fills over COUNT_DOWN_MAX seconds (5 × 1000 = 5000 ms), one second less than
        // the timer. It is full before the 0 image appears.
        valueAnimator = ValueAnimator.ofFloat(0, 100).setDuration(COUNT_DOWN_MAX * lOneSecond);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (value < 0 || value > 100) return;
            if (pb != null) {
                pb.setProgressSync(value);
            }
        });
        valueAnimator.start();
    }

    /**
     * 取消动画
     */
    private void cancelCycleAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * 设置数字图片
     *
     * @param second
     */
    private void setIvNumberImage(int second) {
        // The map is keyed by second. A missing key leaves both the image and the ring unchanged.
        Integer iRes = DollManager.getInstance().getHashMapReadyGoNumberRes().get(second);
        if (iRes == null) return;
        ivNumber.setImageResource(iRes);
        // The ring is hidden only for 0.
        pb.setVisibility(second == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and the animator so they don't update views after destroy.
        cancelCountDownTimer();
        cancelCycleAnim();
    }
}
