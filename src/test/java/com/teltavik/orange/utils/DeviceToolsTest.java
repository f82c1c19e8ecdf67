/*
 * Checks that setAudioMonitorRotation(true) leaves the system property ro.audio.monitorRotation
 * reading the string "true", read back through SystemProperties under Robolectric.
 */
package com.teltavik.orange.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {

    @Test
    public void audioRotationPropertyIsSet() {
        DeviceTools.setAudioMonitorRotation(true);
        assertEquals("true", SystemProperties.get("ro.audio.monitorRotation"));
    }
}
