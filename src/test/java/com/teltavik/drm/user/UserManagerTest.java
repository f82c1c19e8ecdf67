/*
 * Checks in one test that the flag set with the application's setLogin is what
 * UserManager.getInstance().isLogin() reports, and that loginFailed calls onLoginFailed only on
 * listeners that are registered at the time. The listener counts failures in a one-element array
 * so that the anonymous class can update the count.
 */
package com.teltavik.drm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltavik.drm.user.bean.User;
import com.teltavik.supertv.indiatv.myapp.MyAppliaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's login flag lands in UserManager, and a failed login reaches the registered listeners. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void keepsLoginStateFromAppAndTellsListeners() {
        MyAppliaction app = (MyAppliaction) RuntimeEnvironment.getApplication();
        final int[] failed = {0};
        UserManager.LoginListener listener = new UserManager.LoginListener() {
            public void onWeiXinCallBack() {}
            public void onLoginSuccess(User user) {}
            public void onLoginFailed() { failed[0]++; }
            public void onLogout() {}
        };
        UserManager.addListener(listener);

        // Both values are checked, so a getter that always returned the same value would fail.
        app.setLogin(true);
        assertTrue(UserManager.getInstance().isLogin());
        app.setLogin(false);
        assertFalse(UserManager.getInstance().isLogin());
        UserManager.loginFailed();
        // After removal, the second loginFailed must not reach the listener, which keeps the count
        // at 1.
        UserManager.removeListener(listener);
        UserManager.loginFailed();

        assertEquals(1, failed[0]);
    }
}
