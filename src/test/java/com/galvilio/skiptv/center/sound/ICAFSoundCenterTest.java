package com.galvilio.skiptv.center.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.center.sound.request.ICAFSoundInitAssetsRequest;
import com.galvilio.skiptv.center.sound.response.ICAFSoundUnzipResponse;
import com.galvilio.skiptv.libs.common.ICAFThreadCache;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.utils.sound.ICAFSoundFileResp;
import com.galvilio.skiptv.utils.sound.SoundSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ICAFSoundCenterTest {

    /** Posts the request as SkipActivity does and waits for the unzip response. */
    public static ICAFSoundFileResp unpack(ICAFSoundInitAssetsRequest request) {
        ICAFSoundFileResp[] resp = new ICAFSoundFileResp[1];
        ICAFNotificationCenter.shared().subscribe(ICAFSoundUnzipResponse.class.getName(),
                (name, n) -> resp[0] = ((ICAFSoundUnzipResponse) n.object).getSoundFileResp());
        ICAFNotificationCenter.shared().post(ICAFApiConfig.REQUEST_PREFIX + ICAFSoundInitAssetsRequest.class.getName(), request);
        shadowOf(ICAFThreadCache.shared().workHandlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return resp[0];
    }

    @Test
    public void unpacksTheVoicePackIntoTheDefaultFolder() {
        ICAFSoundFileResp resp = unpack(new ICAFSoundInitAssetsRequest());
        assertEquals(0, resp.getCode());
        assertEquals(SoundSDKManager.getSoundDefaultFolderPath(), resp.getOutputFilePath());
        assertTrue(new File(resp.getOutputFilePath(), "zh_hans/0/welcome_bind_device.mp3").isFile());
        assertTrue(new File(resp.getOutputFilePath(), "zh_hans/1/num_10000.mp3").isFile());
    }

    @Test
    public void aCorruptOrMissingPackGivesANonZeroCode() {
        // a music file is no zip: nothing to unpack
        assertNotEquals(0, unpack(new ICAFSoundInitAssetsRequest("time_60.mp3")).getCode());
        assertNotEquals(0, unpack(new ICAFSoundInitAssetsRequest("no_such_pack.zip")).getCode());
    }
}
