package com.galvilio.skiptv.center.sound;

import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.center.sound.request.ICAFSoundInitAssetsRequest;
import com.galvilio.skiptv.center.sound.response.ICAFSoundUnzipResponse;
import com.galvilio.skiptv.libs.common.ICAFGlobalConfig;
import com.galvilio.skiptv.libs.common.ICAFThreadCache;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.libs.notify.ICAFNotificationDelegate;
import com.galvilio.skiptv.utils.sound.ICAFSoundFileResp;
import com.galvilio.skiptv.utils.sound.SoundSDKManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Singleton that answers ICAFSoundInitAssetsRequest: unpacks the voice pack from the app's assets
 * into SoundSDKManager.getSoundDefaultFolderPath() on the work thread, then posts
 * ICAFSoundUnzipResponse on the main thread.
 */
public class ICAFSoundCenter implements ICAFNotificationDelegate {

    private static final String TAG = "ICAFSoundCenter";

    private static final int CODE_SUCCESS = 0;
    /** The pack could not be read or written, or held no file (not a zip). */
    private static final int CODE_UNZIP_FAIL = 1;

    private static volatile ICAFSoundCenter soundCenter;

    private ICAFSoundCenter() {
    }

    public static ICAFSoundCenter getInstance() {
        if (soundCenter == null) {
            synchronized (ICAFSoundCenter.class) {
                if (soundCenter == null) {
                    soundCenter = new ICAFSoundCenter();
                }
            }
        }
        return soundCenter;
    }

    public void initModule() {
        ICAFNotificationCenter.shared().subscribe(ICAFApiConfig.REQUEST_PREFIX + ICAFSoundInitAssetsRequest.class.getName(), this);
    }

    @Override
    public void onReceiveNotification(String name, ICAFNotification notification) {
        ICAFSoundInitAssetsRequest request = (ICAFSoundInitAssetsRequest) notification.object;
        ICAFThreadCache.shared().runOnWorkThread(() -> {
            ICAFSoundFileResp fileResp = unzipAssets(request.getAssetsZipName(), SoundSDKManager.getSoundDefaultFolderPath());
            ICAFThreadCache.shared().runOnMainThread(() -> ICAFNotificationCenter.shared().post(
                    ICAFSoundUnzipResponse.class.getName(), new ICAFSoundUnzipResponse(fileResp)));
        });
    }

    private ICAFSoundFileResp unzipAssets(String assetsZipName, String outputFolder) {
        int fileCount = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = ICAFGlobalConfig.shared().getContext().getAssets().open(assetsZipName);
             ZipInputStream zipIn = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                File file = new File(outputFolder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = zipIn.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                fileCount++;
            }
        } catch (IOException e) {
            ICAFLog.logE("SOUND", TAG, "unzip " + assetsZipName + " failed: " + e);
            return new ICAFSoundFileResp(CODE_UNZIP_FAIL, outputFolder);
        }
        ICAFLog.logI("SOUND", TAG, "unzip " + assetsZipName + ": " + fileCount + " files");
        return new ICAFSoundFileResp(fileCount > 0 ? CODE_SUCCESS : CODE_UNZIP_FAIL, outputFolder);
    }
}
