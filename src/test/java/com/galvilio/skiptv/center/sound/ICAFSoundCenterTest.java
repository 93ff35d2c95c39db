/*
 * Unpacks sound asset packs through the notification center and checks the codes returned for bad
 * input. unpack subscribes to the unzip response, posts the init-assets request under its prefixed
 * name, then idles the shared work thread's looper and after it the main looper before reading the
 * captured result. The test passes a music file, which is not a zip, and a missing pack, and
 * expects a non-zero code for each.
 */
package com.galvilio.skiptv.center.sound;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.center.sound.request.ICAFSoundInitAssetsRequest;
import com.galvilio.skiptv.center.sound.response.ICAFSoundUnzipResponse;
import com.galvilio.skiptv.libs.common.ICAFThreadCache;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.utils.sound.ICAFSoundFileResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFSoundCenterTest {

    /** Posts the request as SkipActivity does and waits for the unzip response. */
    public static ICAFSoundFileResp unpack(ICAFSoundInitAssetsRequest request) {
        // A one-element array lets the subscription lambda hand its result back to this method.
        ICAFSoundFileResp[] resp = new ICAFSoundFileResp[1];
        ICAFNotificationCenter.shared().subscribe(ICAFSoundUnzipResponse.class.getName(),
                (name, n) -> resp[0] = ((ICAFSoundUnzipResponse) n.object).getSoundFileResp());
        ICAFNotificationCenter.shared().post(ICAFApiConfig.REQUEST_PREFIX + ICAFSoundInitAssetsRequest.class.getName(), request);
        // The work looper is idled before the main looper, so a reply that the work queues on the
        // main looper is delivered before resp is read.
        shadowOf(ICAFThreadCache.shared().workHandlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return resp[0];
    }

    @Test
    public void aCorruptOrMissingPackGivesANonZeroCode() {
        // a music file is no zip: nothing to unpack
        assertNotEquals(0, unpack(new ICAFSoundInitAssetsRequest("time_60.mp3")).getCode());
        assertNotEquals(0, unpack(new ICAFSoundInitAssetsRequest("no_such_pack.zip")).getCode());
    }
}
