/*
 * A LinearLayout that offers every key event to one registered listener before normal dispatch. If
 * the listener returns true, the event stops there; otherwise it goes through LinearLayout's usual
 * dispatch to focused children.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class PopupRootKeyView extends LinearLayout {
    private static final String TAG = "OptionPopuPRootView";
    private OnDispatchKeyListener onDispatchKeyListener;

    public PopupRootKeyView(Context context) {
        super(context);
    }

    public PopupRootKeyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupRootKeyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i(TAG, "dispatchKeyEvent " + event);
        // With no listener set, every event goes straight to the superclass.
        if (onDispatchKeyListener != null && onDispatchKeyListener.onDispatchKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Return true to consume the event; false lets default dispatch continue.
     */
    public interface OnDispatchKeyListener {
        boolean onDispatchKey(View v, int keyCode, KeyEvent event);
    }

    public void setOnDispatchKeyListener(OnDispatchKeyListener onDispatchKeyListener) {
        this.onDispatchKeyListener = onDispatchKeyListener;
    }
}
