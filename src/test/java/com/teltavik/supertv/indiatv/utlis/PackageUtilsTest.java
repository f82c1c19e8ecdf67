/*
 * Calls PackageUtils.installApk and deleteAppFromPackage from a Robolectric activity and reads
 * back the intents they start for a result. On the current SDK the APK is expected as a content
 * URI with the package-archive MIME type. With SDK_INT forced to Marshmallow it is expected as a
 * plain file URI. Install and uninstall are expected to use request codes 0 and 1, and neither may
 * set FLAG_ACTIVITY_NEW_TASK.
 */
package com.teltavik.supertv.indiatv.utlis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** A downloaded APK goes to the installer through the app's FileProvider; results come back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void installApkStartsInstallerWithContentUri() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow package manager is told the app may request package installs, the state in
        // which the install intent is expected.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        File apk = new File(activity.getFilesDir(), "update.apk");
        // An empty file is enough. Only its path under getFilesDir matters, and the expected URI
        // names it as files/update.apk.
        apk.createNewFile();

        PackageUtils.installApk(activity, apk.getPath());

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("application/vnd.android.package-archive", started.intent.getType());
        assertEquals("content://com.teltavik.supertv.indiatv.fileprovider/files/update.apk", started.intent.getData().toString());
    }

    @Test
    public void installBelowNougatAndUninstallRunInTheCallersTaskSoTheirResultsComeBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File apk = new File(activity.getFilesDir(), "update.apk");
        apk.createNewFile();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is swapped to Marshmallow (23) by reflection. The finally block puts it back, so
        // a failing call cannot leave later tests on the wrong SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            PackageUtils.installApk(activity, apk.getPath());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, install.requestCode);
        assertEquals("file://" + apk.getPath(), install.intent.getData().toString());
        // Masking with FLAG_ACTIVITY_NEW_TASK and expecting 0 means the flag is absent. An
        // activity started in a new task would not return its result to this one.
        assertEquals(0, install.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageUtils.deleteAppFromPackage(activity, "com.example.tv");
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        // Code 1 lets the caller tell the uninstall result from the install's code 0.
        assertEquals(1, uninstall.requestCode);
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals(0, uninstall.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
