package com.teltavik.supertv.indiatv.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Two-button AlertDialog whose title, message, button texts and listeners are held in plain fields
 * rather than in an arguments Bundle; the texts are kept in the saved state.
 */
public class DoubleBtnDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private DialogInterface.OnClickListener onClickOkListener;
    private DialogInterface.OnClickListener onClickCancelListener;

    private String positiveText;
    private String negativeText;

    /**
     * The fields must be set before show because onCreateDialog reads them when the dialog is
     * built. The fragment tag is always "ItemsDialogFragment".
     */
    public void show(String title, String message, String positiveText, String negativeText,DialogInterface.OnClickListener onClickOkListener, DialogInterface.OnClickListener onClickCancelListener,FragmentManager fragmentManager) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.onClickOkListener = onClickOkListener;
        this.onClickCancelListener = onClickCancelListener;
        show(fragmentManager, "ItemsDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment recreated after a rotation or a process restore gets its texts back from its
        // saved state. Listeners cannot be saved, so its buttons then only dismiss it.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener leaves that button just dismissing the dialog.
        builder.setPositiveButton(positiveText, onClickOkListener);
        builder.setNegativeButton(negativeText, onClickCancelListener);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("positiveText", positiveText);
        outState.putString("negativeText", negativeText);
    }
}
