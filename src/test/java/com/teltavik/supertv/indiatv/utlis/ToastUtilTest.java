package com.teltavik.supertv.indiatv.utlis;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Error toasts are skipped when there is no screen to show them on. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void dataErrorWithoutAnActivityShowsNothing() {
        ToastUtil.dataError(null, ToastUtil.ERROR_CODE_RESTRICTED);
        assertNull(ShadowToast.getLatestToast());
    }
}
