/*
 * Shows a DoubleBtnDialogFragment with a title, message and two button texts, recreates the
 * activity, and checks that the rebuilt AlertDialog carries the same four texts.
 */
package com.teltavik.supertv.indiatv.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The two-button dialog keeps its texts when its screen is recreated. */
@RunWith(RobolectricTestRunner.class)
public class DoubleBtnDialogFragmentTest {

    @Test
    public void recreatedDialogShowsItsTexts() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        new DoubleBtnDialogFragment().show("Delete", "Delete this mail?", "Yes", "No",
                null, null, controller.get().getFragmentManager());
        // Idling lets the fragment transaction started by show run before the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new fragment instance. The texts can come
        // back only from state the fragment saved, not from fields set by show.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DoubleBtnDialogFragment fragment = (DoubleBtnDialogFragment)
                controller.get().getFragmentManager().findFragmentByTag("ItemsDialogFragment");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertEquals("Delete", shadowOf(dialog).getTitle().toString());
        assertEquals("Delete this mail?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
