package com.teltavik.supertv.indiatv.utlis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** A downloaded APK goes to the installer through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void installApkStartsInstallerWithContentUri() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        File apk = new File(activity.getFilesDir(), "update.apk");
        apk.createNewFile();

        PackageUtils.installApk(activity, apk.getPath());

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("application/vnd.android.package-archive", started.intent.getType());
        assertEquals("content://com.teltavik.supertv.indiatv.fileprovider/files/update.apk", started.intent.getData().toString());
    }
}
