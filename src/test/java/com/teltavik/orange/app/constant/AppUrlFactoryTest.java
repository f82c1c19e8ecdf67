/*
 * Checks the query strings AppUrlFactory builds: ids are written as plain digits with no grouping
 * separators, and the cloud login password is URL-encoded.
 */
package com.teltavik.orange.app.constant;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Request URLs built from ids and login values. */
public class AppUrlFactoryTest {

    /** Ids of 1000 or more go in as plain digits, with the patterns as declared and as reset. */
    @Test
    public void idsHaveNoGroupingSeparators() {
        // The second pass runs after resetRequestUrls, so the checks cover both the URLs as first
        // set up and the URLs as rebuilt.
        for (int pass = 0; pass < 2; pass++) {
            assertTrue(AppUrlFactory.getUrlAdvByBindId(1, 12345L).endsWith("?type=1&bindId=12345"));
            assertTrue(AppUrlFactory.getVideoinfo(12345L, 2).endsWith("?programId=12345&typeId=2"));
            // Uses contains rather than endsWith because more parameters follow uid.
            assertTrue(AppUrlFactory.getShareUrl(12345L, "u", "a", "b").contains("?content_id=12345&uid=u"));
            assertTrue(AppUrlFactory.getLiveInfo(12345, 9999).endsWith("?programId=12345&nodeCode=9999"));
            assertTrue(AppUrlFactory.getLikeZan(12345L, "9999").endsWith("?programId=12345&nodeCode=9999"));
            assertTrue(AppUrlFactory.getVerifySeriesAuth(12345L).endsWith("?programSeriesId=12345"));
            assertTrue(AppUrlFactory.getHomeData(1234).endsWith("?programType=1234"));
            AppUrlFactory.resetRequestUrls();
        }
    }

    @Test
    public void cloudLoginPasswordIsEncoded() {
        String url = AppUrlFactory.getCloudLoginUri("user", "p&w=d #1", "7");
        // Form encoding gives & as %26, = as %3D, a space as + and # as %23; the URL doubles as
        // the failure message.
        assertTrue(url, url.endsWith("?userCode=user&password=p%26w%3Dd+%231&cloudSeriesId=7"));
    }
}
