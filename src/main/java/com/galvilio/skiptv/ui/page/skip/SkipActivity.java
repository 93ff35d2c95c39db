/*
 * Runs the main full-screen skipping screen. It binds the mode, option and device buttons and
 * repaints them and the background from the skip state held by the base class. It also reacts to
 * notifications posted through the shared notification center. Sound setup runs in steps: initData
 * checks the stored sound asset version and either asks for assets to be unpacked or creates the
 * sound manager at once, and creating the manager schedules a welcome voice 300 ms later. Voice
 * and music events arrive as ICAFPagePlayVoiceResponse action codes and are replayed on the main
 * thread into the sound or music manager. Remote APK info is requested on one of two permission
 * paths, and its response opens an install dialog unless the screen is paused.
 */
package com.galvilio.skiptv.ui.page.skip;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.SkipModeSelectActivity;
import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.base.ICAFAppManager;
import com.galvilio.skiptv.base.apk.response.ICAFPageInstallApkResponse;
import com.galvilio.skiptv.center.base.ICAFPagePlayVoiceResponse;
import com.galvilio.skiptv.center.sound.request.ICAFSoundInitAssetsRequest;
import com.galvilio.skiptv.center.sound.response.ICAFSoundUnzipResponse;
import com.galvilio.skiptv.config.ICAFApkInfoConfig;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFGlobalConfig;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.common.ICAFThreadCache;
import com.galvilio.skiptv.libs.db.entity.ICAFVoiceBCSettingParams;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.ui.page.DeviceManagerActivity;
import com.galvilio.skiptv.ui.page.RobotSelectActivity;
import com.galvilio.skiptv.uikit.ICMCommonTextView;
import com.galvilio.skiptv.uikit.ICMSkipButtonView;
import com.galvilio.skiptv.uikit.dialog.ICMAgreementDialog;
import com.galvilio.skiptv.uikit.dialog.ICMInstallApkDialog;
import com.galvilio.skiptv.uikit.dialog.ICMLoadingDialog;
import com.galvilio.skiptv.uikit.doll.ICDollContentLayout;
import com.galvilio.skiptv.uikit.doll.ICFireworksLayout;
import com.galvilio.skiptv.utils.ICMCommonUtil;
import com.galvilio.skiptv.utils.ICResourcesUtil;
import com.galvilio.skiptv.utils.ICToastUtil;
import com.galvilio.skiptv.utils.InstallApkUnit;
import com.galvilio.skiptv.utils.SkipDataManger;
import com.galvilio.skiptv.utils.sound.ICAFMusicManger;
import com.galvilio.skiptv.utils.sound.ICAFSkipSettingUnit;
import com.galvilio.skiptv.utils.sound.ICAFSoundFileResp;
import com.galvilio.skiptv.utils.sound.SoundSDKManager;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

/**
 * Skip state such as getnSkipMode, cardId and the player lists comes from SkipBaseActivity, whose
 * initView, initData, setLayout and refreshUi hooks are overridden here.
 */
public class SkipActivity extends SkipBaseActivity {

    /**
     * Built from the runtime class, so a subclass would log under its own name.
     */
    private final String TAG = this.getClass().getName();

    /**
     * Matched in onRequestPermissionsResult to tell the write-permission result apart from other
     * permission requests.
     */
    private static final int REQUEST_WRITE_PERMISSION = 222;

    private ICDollContentLayout vDollContentLayout;

    private ConstraintLayout clBg;

    /**
     * Each button is linked to its shadow view in initView, and setBtnFocus enables or disables
     * all three together.
     */
    private ICMSkipButtonView sbtSkipMode;
    private ICMSkipButtonView sbtSkipOption;
    private ICMSkipButtonView sbtSkipDevice;
    private View vShadowSkipMode;
    private View vShadowSkipOption;
    private View vShadowSkipDevice;
    private View vPrivacy;

    private View vShadowBottom;
    private ICFireworksLayout vFireworks;

    private ICMCommonTextView tvVersion;

    /**
     * Created on the first showBigLoading and reused after that.
     */
    private ICMLoadingDialog dialogBigLoading;
    /**
     * Created with the activity, so posted work runs on that thread's looper; show and hide both
     * go through it so they run in call order.
     */
    private Handler handlerDialog = new Handler();
    /**
     * Holds the delayed playWelcome so onDestroy can cancel a welcome that has not fired yet.
     */
    private Handler handlerWelcome = new Handler();

    private FrameLayout flSelectRobotData;
    private ICMAgreementDialog icmAgreementDialog;
    private ICMInstallApkDialog icmInstallApkDialog;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private long mExitTime;

    /**
     * Lets action 723 play its sound once; the option button clears it before posting 723 again.
     */
    private boolean isSoundPlayChangeDoll = false;

    /**
     * Both values come from the install APK response; the number is read when Yes is clicked, the
     * string when the dialog is first built.
     */
    private int nRemoteApkVersion = 0;
    private String strRemoteApkVersion = "";

    /**
     * Stays null until initSoundSDKManager runs; each sound action checks for null, so events that
     * arrive earlier are dropped without sound.
     */
    private SoundSDKManager soundSDKManager;

    @Override
    public void subscribeNotification() {
        // Super runs first so the base class keeps its own subscriptions; the three names here
        // must match those removed in unsubscribeNotification.
        super.subscribeNotification();
        ICAFNotificationCenter.shared().subscribe(ICAFPagePlayVoiceResponse.class.getName(), this);
        ICAFNotificationCenter.shared().subscribe(ICAFSoundUnzipResponse.class.getName(), this);
        ICAFNotificationCenter.shared().subscribe(ICAFPageInstallApkResponse.class.getName(), this);
    }

    @Override
    public void unsubscribeNotification() {
        // Removes the same three names added in subscribeNotification, so this screen stops
        // receiving them.
        super.unsubscribeNotification();
        ICAFNotificationCenter.shared().unsubscribe(ICAFPagePlayVoiceResponse.class.getName(), this);
        ICAFNotificationCenter.shared().unsubscribe(ICAFSoundUnzipResponse.class.getName(), this);
        ICAFNotificationCenter.shared().unsubscribe(ICAFPageInstallApkResponse.class.getName(), this);
    }

    @Override
    public void onReceiveNotification(String name, ICAFNotification notification) {
        super.onReceiveNotification(name, notification);
        if (ICAFPagePlayVoiceResponse.class.getName().equals(name)) {
            ICAFPagePlayVoiceResponse response = (ICAFPagePlayVoiceResponse) notification.object;
            // Voice handling is moved to the main thread so soundSDKManager and
            // isSoundPlayChangeDoll are touched from one thread, whichever thread posted.
            ICAFThreadCache.shared().runOnMainThread(() -> handleVoiceResponse(response));
        } else if (ICAFSoundUnzipResponse.class.getName().equals(name)) {
            ICAFSoundFileResp fileResp = ((ICAFSoundUnzipResponse) notification.object).getSoundFileResp();
            // Any code other than 0 stops here, which leaves soundSDKManager null so no voice
            // plays.
            if(fileResp.getCode() == 0) {
                // Only an unzip into the default folder stores version 7, which lets the next
                // initSoundAssetsFile skip unpacking; other output paths still create the manager.
                if (SoundSDKManager.getSoundDefaultFolderPath().equals(fileResp.getOutputFilePath())) {
                    ICAFStorage.shared().setIntValue(ICAFCacheKey.SOUND_LOCAL_VERSION, 7);
                }
                initSoundSDKManager();
            }
        } else if (ICAFPageInstallApkResponse.class.getName().equals(name)) {
            ICAFPageInstallApkResponse installApkResponse = (ICAFPageInstallApkResponse) notification.object;
            ICAFLog.logV(getLogCategory(), TAG, "ICAFPageInstallApkResponse version:" + installApkResponse.getnRemoteApkVersion());
            // The version is stored even while paused; the Yes handler reads nRemoteApkVersion
            // when clicked.
            nRemoteApkVersion = installApkResponse.getnRemoteApkVersion();
            strRemoteApkVersion = installApkResponse.getStrRemoteApkVersion();
            // While paused the version is kept but no dialog is shown.
            if (isOnPause()) {
                return;
            }
            // The dialog is built and shown on the main looper, whatever thread delivered the
            // response.
            new Handler(Looper.getMainLooper()).post(() -> {
                showInstallApkDialog();
            });
        }
    }

    /**
     * Reached from initSoundAssetsFile when assets are current, or from a successful unzip
     * response; each call schedules another welcome 300 ms later, and the locale is fixed to
     * "zh_hans".
     */
    private void initSoundSDKManager() {
        soundSDKManager = SoundSDKManager.getInstance(this, getVoiceBCSettingParams().getVoiceType(),
                "zh_hans");
        handlerWelcome.postDelayed(() -> playWelcome(), 300);
    }

    /**
     * A stored version equal to 7 creates the manager at once; any other value posts an
     * init-assets request and waits for ICAFSoundUnzipResponse to call initSoundSDKManager.
     */
    private void initSoundAssetsFile() {
        ICAFLog.logV(getLogCategory(), TAG, "sound initSoundAssetsFile");
        Integer soundLocalVersion = ICAFStorage.shared().getIntValue(ICAFCacheKey.SOUND_LOCAL_VERSION);
        if (soundLocalVersion.intValue() != 7) {
            ICAFNotificationCenter.shared().post(ICAFApiConfig.REQUEST_PREFIX + ICAFSoundInitAssetsRequest.class.getName(), new ICAFSoundInitAssetsRequest());
        } else {
            initSoundSDKManager();
        }
    }

    /**
     * Maps each action code to one sound or music call; codes with no case fall through the switch
     * and do nothing.
     */
    private void handleVoiceResponse(ICAFPagePlayVoiceResponse response) {
        if (response == null) {
            return;
        }

        switch (response.getnAction()) {
            case 702:
                ICAFLog.logV(getLogCategory(), TAG, "handleVoiceResponse EventVoiceBCStart");
                if(null != soundSDKManager)
                    soundSDKManager.playSoundStart();
                break;

            case 723:
                // Repeats of 723 are dropped until the option button clears the flag in mode 3.
                if (isSoundPlayChangeDoll) {
                    return;
                }
                isSoundPlayChangeDoll = true;
                if(null != soundSDKManager)
                    soundSDKManager.playSoundChangeDoll();
                break;

            case 715:
                // Action 715 carries its count as an Integer in the payload object; a missing or
                // non-Integer object plays nothing. The countdown setting is passed along with the
                // number.
                if (response.getObject() == null) {
                    return;
                }
                if (!(response.getObject() instanceof Integer)) {
                    return;
                }
                Integer number = (Integer) response.getObject();
                ICAFLog.logV(getLogCategory(), TAG, "handleVoiceResponse EventVoiceBCPlayCountNumber number:" + number);
                if(null != soundSDKManager)
                    soundSDKManager.playCountNumber(getVoiceBCSettingParams().getSkipStartCountdown(), number);
                break;

            case 710:
                ICAFLog.logV(getLogCategory(), TAG, "handleVoiceResponse EventVoiceBCStopPlay");
                if(null != soundSDKManager)
                    soundSDKManager.stopPlay();
                break;

            // 背景音乐音效
            case 766:
                ICAFLog.logV(getLogCategory(), TAG, "handleVoiceResponse EventVoiceMusicStop");
                ICAFMusicManger.getInstance().stop();
                break;

            case 777:
                ICAFLog.logV(getLogCategory(), TAG, "handleVoiceResponse EventVoiceMusicPlay");
                // The music file is chosen by cardId; an empty name plays nothing, and the first
                // play argument is true only when the music type is 0.
                String musicName = SkipDataManger.getInstance().getMusicFileName(cardId);
                if (TextUtils.isEmpty(musicName)) {
                    return;
                }
                ICAFMusicManger.getInstance().play(getVoiceBCSettingParams().getMusicType() == 0, musicName);
                break;

            // 动态音效
            case 711:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundFiveToOne();
                break;

            case 725:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundOnFireAllPlayer();
                break;

            case 724:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundOnFireOnePlayer();
                break;

            case 727:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundLastTenSecond();
                break;

            case 726:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundBeyondPlayer();
                break;

            case 729:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundEndSameScore();
                break;

            case 728:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundEndNoSameScore();
                break;

            case 722:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundWelcomeActiveDevice();
                break;
            case 721:
                if(null != soundSDKManager)
                    soundSDKManager.playSoundWelcomeBindDevice();
                break;
        }
    }

    /**
     * Read from ICAFSkipSettingUnit on every call, so a settings change applies to the next sound
     * event without being cached here.
     */
    public ICAFVoiceBCSettingParams getVoiceBCSettingParams() {
        return ICAFSkipSettingUnit.getSettingVoiceBCSettingParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both window changes are made before super.onCreate because Android rejects
        // requestWindowFeature once content has been added.
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs two presses within 2000 ms. With mExitTime 0, a press at 10000 gives a gap of 10000,
     * which shows the toast and stores 10000; a press at 11500 gives a gap of 1500, which
     * disconnects devices, finishes every activity and ends the process.
     */
    @Override
    public void onBackPressed() {
        // 判断时间间隔
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ICToastUtil.showText(ICResourcesUtil.getString(R.string.warn_click_again_log_out));
        } else {
            disConnectDevice();
            ICAFAppManager.getAppManager().finishAllActivity();
            //完全退出
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        mExitTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // Pending welcome and dialog posts are removed so none run against a destroyed activity.
        super.onDestroy();
        if (handlerWelcome != null) {
            handlerWelcome.removeCallbacksAndMessages(null);
        }
        if (handlerDialog != null) {
            handlerDialog.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Density is converted for a 1920-wide design before any view is looked up, so the views
        // below are measured at that scale.
        AutoSizeConfig.getInstance().setScreenWidth(ICMCommonUtil.getScreenWidth());
        AutoSizeCompat.autoConvertDensity(super.getResources(), 1920f, true);

        sbtSkipMode = findViewById(R.id.sbt_skip_mode);
        sbtSkipOption = findViewById(R.id.sbt_skip_option);
        sbtSkipDevice = findViewById(R.id.sbt_skip_device);
        vShadowSkipMode = findViewById(R.id.v_mode_shadow);
        vShadowSkipOption = findViewById(R.id.v_option_shadow);
        vShadowSkipDevice = findViewById(R.id.v_device_shadow);
        sbtSkipMode.setViewShadow(vShadowSkipMode);
        sbtSkipOption.setViewShadow(vShadowSkipOption);
        sbtSkipDevice.setViewShadow(vShadowSkipDevice);

        clBg = findViewById(R.id.cl_bg);

        vDollContentLayout = findViewById(R.id.v_doll_content_layout);

        vShadowBottom = findViewById(R.id.v_shadow_bottom);
        vFireworks = findViewById(R.id.v_fireworks);
        tvVersion = findViewById(R.id.tv_version);
        vPrivacy = findViewById(R.id.v_privacy);
        sbtSkipMode.setButtonIv(R.drawable.ic_button_60_bg);

        // The mode button takes initial focus; refreshUi and setBtnFocus can move it later.
        sbtSkipMode.requestFocus();

        sbtSkipOption.setButtonIv(R.drawable.ic_button_skip_waiting_bg);
        sbtSkipDevice.setButtonIv(R.drawable.ic_skip_button_connect_device_bg);
        sbtSkipDevice.setCenterTextLeft(ICResourcesUtil.getString(R.string.skip_connected_device_count) + " ");
        // Starts at "0"; refreshUi writes the connected player count when the mode is 1.
        sbtSkipDevice.setCenterTextRight("0");

        flSelectRobotData = findViewById(R.id.fl_select_robot);

        sbtSkipDevice.setOnClickListener(v -> {
            // Opened with REQUEST_DEVICE_MANAGER so its result can be told apart from the mode
            // picker's REQUEST_SKIP_MODE.
            startActivityForResult(new Intent(getContext(), DeviceManagerActivity.class), REQUEST_DEVICE_MANAGER);
        });
        sbtSkipOption.setOnClickListener(view -> {
            // The action depends on the current mode. In mode 3 it resets to mode 1 and sends
            // all-ready. In mode 1 it starts only when isCanStart allows. In mode 2 it stops the
            // SDK skip. Any other mode does nothing.
            switch (getnSkipMode()) {
                case 3:
                    setnSkipMode(1);
                    sendAllReadyStart();
                    isSoundPlayChangeDoll = false;
                    // The flag is cleared before this post; otherwise case 723 would return before
                    // playing.
                    ICAFNotificationCenter.shared().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(723));
                    break;
                case 1:
                    if (isCanStart()) {
                        startUISkip();
                        // After starting, the mode and device buttons are disabled and focus moves
                        // to the option button.
                        setBtnFocus(false, true, false, true);
                    }
                    break;
                case 2:
                    stopSDKSkip();
                    break;
            }
        });
        sbtSkipMode.setOnClickListener(view -> {
            startActivityForResult(new Intent(getContext(), SkipModeSelectActivity.class), REQUEST_SKIP_MODE);
        });
        vPrivacy.setOnClickListener(view -> {
            showPrivacyDialog();
        });
        vPrivacy.setOnFocusChangeListener((v, hasFocus) -> {
            vPrivacy.setBackgroundResource(hasFocus ? R.drawable.bg_privacy_selected : R.drawable.bg_privacy_no_select);
        });

        flSelectRobotData.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), RobotSelectActivity.class));
        });
        flSelectRobotData.setOnFocusChangeListener((v, hasFocus) -> {
            // The frame grows to 1.1 times its size on focus and returns to 1.0 on blur over 300
            // ms.
            flSelectRobotData.setBackgroundResource(hasFocus ? R.drawable.shape_skip_button_stroke_bg : R.drawable.shape_skip_button_none);
            if(hasFocus) {
                flSelectRobotData.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).withLayer();
            }else{
                flSelectRobotData.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).withLayer();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Sound assets are checked before permissions, so voice setup does not wait on the
        // permission prompt.
        initSoundAssetsFile();
        // The callback runs once connect permissions are granted; it updates the connect status
        // and then asks for write permission.
        requestConnectPermissions(className, () -> {
            ICAFLog.logV(getLogCategory(), TAG, "onReceiveNotification() ICAFPageRequestPermissionsResponse onGranter()");
            setConnectStatus(checkConnectPermission());
            requestWritePermission();
        });
        // This check and the one in requestWritePermission are complementary: when
        // isMoreAndAndroidSDK_7 is true the APK info is fetched here, otherwise only after write
        // permission is granted.
        if (ICAFGlobalConfig.shared().isMoreAndAndroidSDK_7()) {
            ICAFApkInfoConfig.getInstance().networkGetApkInfo(ICAFApiConfig.REQUEST_PREFIX);
        }
    }

    /**
     * Does nothing when isMoreAndAndroidSDK_7 is true; otherwise it fetches APK info at once if
     * write permission is held, or prompts and waits for onRequestPermissionsResult.
     */
    private void requestWritePermission() {
        if (!ICAFGlobalConfig.shared().isMoreAndAndroidSDK_7()) {
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_PERMISSION);
            } else {
                ICAFApkInfoConfig.getInstance().networkGetApkInfo(ICAFApiConfig.REQUEST_PREFIX);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    ICAFApkInfoConfig.getInstance().networkGetApkInfo(ICAFApiConfig.REQUEST_PREFIX);
                }
            }
        }
    }

    @Override
    protected int setLayout(Bundle savedInstanceState) {
        return R.layout.activity_skip_new;
    }

    /**
     * Needs both the manager and a successful SDK init; it posts 722 when any player is listed and
     * 721 otherwise, so the welcome passes through handleVoiceResponse like other voice events.
     */
    private void playWelcome() {
        if (soundSDKManager != null && SoundSDKManager.isIsInitSdkSuccess()) {
            int action = SkipActivity.this.getListPlayer().size() > 0 ? 722 : 721;
            ICAFNotificationCenter.shared().post(ICAFPagePlayVoiceResponse.class.getName(),  new ICAFPagePlayVoiceResponse(action));
        }
    }

    @Override
    public void showBigLoading() {
        super.showBigLoading();
        handlerDialog.post(() -> {
            if (dialogBigLoading == null) {
                dialogBigLoading = new ICMLoadingDialog(SkipActivity.this);
                dialogBigLoading.hideContent();
            }
            dialogBigLoading.show();
            dialogBigLoading.startAnimation();
        });
    }

    @Override
    public void hideBigLoading() {
        super.hideBigLoading();
        handlerDialog.post(() -> {
            if (dialogBigLoading != null && dialogBigLoading.isShowing()) {
                dialogBigLoading.dismiss();
            }
        });
    }

    /**
     * Listeners are attached once, when the dialog is first built. Agree stores true. Refuse
     * stores false and finishes this activity. A dialog already showing is dismissed and shown
     * again.
     */
    private void showPrivacyDialog() {
        if (icmAgreementDialog == null) {
            icmAgreementDialog = new ICMAgreementDialog(this);
            icmAgreementDialog.getTvAgree().setOnClickListener(view -> {
                icmAgreementDialog.dismiss();
                ICAFStorage.shared().setBooleanValue(ICAFCacheKey.hasAgreeSign, true);
            });

            icmAgreementDialog.getTvRefuse().setOnClickListener(view -> {
                icmAgreementDialog.dismiss();
                ICAFStorage.shared().setBooleanValue(ICAFCacheKey.hasAgreeSign, false);
                SkipActivity.this.finish();
            });
        }
        if (icmAgreementDialog.isShowing()) {
            icmAgreementDialog.dismiss();
        }
        icmAgreementDialog.show();
    }

    /**
     * Yes reads nRemoteApkVersion at click time. Focus is placed on Yes before showing so
     * remote-key navigation starts there.
     */
    private void showInstallApkDialog() {
        if (icmInstallApkDialog == null) {
            icmInstallApkDialog = new ICMInstallApkDialog(this, strRemoteApkVersion);
            icmInstallApkDialog.getTvYes().setOnClickListener(view -> {
                icmInstallApkDialog.dismiss();
                InstallApkUnit.installApk(nRemoteApkVersion);
            });
        }
        if (icmInstallApkDialog.isShowing()) {
            icmInstallApkDialog.dismiss();
        }
        icmInstallApkDialog.getTvYes().requestFocus();
        icmInstallApkDialog.show();
    }

    @Override
    public synchronized void refreshUi() {
        int skipMode = getnSkipMode();
        int resID = SkipDataManger.getInstance().getBigBgResourceId(skipMode == 2, cardId);
        clBg.setBackgroundResource(resID);

        vPrivacy.setVisibility(skipMode == 1 ? View.VISIBLE : View.GONE);
        flSelectRobotData.setVisibility(View.GONE);

        tvVersion.setVisibility(skipMode != 1 ? View.VISIBLE : View.INVISIBLE);


        switch (skipMode) {
            case 1:
                if (isCanStart()) {
                    sbtSkipOption.setButtonIv(R.drawable.ic_button_skip_start_bg);
                } else {
                    sbtSkipOption.setButtonIv(R.drawable.ic_button_skip_waiting_bg);
                }
                setBtnFocus(true, true, true, false);
                // Runs after setBtnFocus, so the option button stays focusable only when
                // isCanStart is true.
                sbtSkipOption.setFocusable(isCanStart());
                sbtSkipDevice.setCenterTextLeft(ICResourcesUtil.getString(R.string.skip_connected_device_count) + " ");
                // Shows how many players are connected now, using the same label prefix set in
                // initView.
                sbtSkipDevice.setCenterTextRight(getListPlayerConnected().size() + "");
                break;
            case 2:
                setBtnFocus(false, true, false, true);
                sbtSkipOption.setButtonIv(R.drawable.ic_button_skip_end_bg);
                break;
            case 3:
                setBtnFocus(false, true, false, true);
                sbtSkipOption.setButtonIv(R.drawable.ic_button_skip_restart_bg);
                break;
        }

        vDollContentLayout.setData(getnSkipMode(), getnSkippingMode(), getnSkippingSetting(), getnSkippingDuration(), getListPlayerShow());
        // The bottom shadow is shown only in mode 2.
        vShadowBottom.setVisibility(getnSkipMode() != 2 ? View.GONE : View.VISIBLE);
        vFireworks.refreshViewBySkipMode(getnSkipMode());
        super.refreshUi();
    }

    /**
     * Each flag sets focusable, clickable and focusable-in-touch-mode together; focus is requested
     * only after the option button has been made focusable. The mode and device icons follow their
     * flags, while the option icon is left to the caller.
     */
    private void setBtnFocus(boolean btnMode, boolean btnOption, boolean btnDevice, boolean focusOption) {
        sbtSkipMode.setFocusable(btnMode);
        sbtSkipMode.setClickable(btnMode);
        sbtSkipMode.setFocusableInTouchMode(btnMode);

        sbtSkipOption.setFocusable(btnOption);
        sbtSkipOption.setClickable(btnOption);
        sbtSkipOption.setFocusableInTouchMode(btnOption);

        sbtSkipDevice.setFocusable(btnDevice);
        sbtSkipDevice.setClickable(btnDevice);
        sbtSkipDevice.setFocusableInTouchMode(btnDevice);

        if (focusOption) {
            sbtSkipOption.requestFocus();
        }

        sbtSkipMode.setButtonIv(getBtnResource(btnMode));
        // A disabled device button gets the gray icon.
        sbtSkipDevice.setButtonIv(btnDevice ? R.drawable.ic_skip_button_connect_device_bg : R.drawable.ic_skip_button_connect_device_gray_bg);
    }

    private int getBtnResource(boolean isFocus) {
        // The icon depends on cardId as well as the focus flag.
        return SkipDataManger.getInstance().getBtnBgResourceId(isFocus, cardId);
    }

    @Override
    protected String getLogCategory() {
        return "SKIP";
    }

}
