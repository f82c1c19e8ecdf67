/*
 * Encodes a local DRM server address with AndroidDes3Util and expects the result to differ from
 * it, and to decode back to the exact same text.
 */
package com.teltavik.supertv.indiatv.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player decodes the channel detail's DRM server address (tserverUrl) with 3DES. */
@RunWith(RobolectricTestRunner.class)
public class AndroidDes3UtilTest {

    @Test
    public void drmServerAddressSurvivesEncodeAndDecode() throws Exception {
        String url = "http://127.0.0.1:9000/drm";
        String sealed = AndroidDes3Util.encode(url);
        // The encoded text is trimmed only for this check, so surrounding whitespace cannot make
        // it pass. decode gets it untrimmed.
        assertNotEquals(url, sealed.trim());
        assertEquals(url, AndroidDes3Util.decode(sealed));
    }
}
