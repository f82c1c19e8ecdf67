/*
 * Handler that forwards each message it handles to an IUIHandler target held only through a weak
 * reference. A pending message therefore does not keep the target alive, and once the target is
 * collected, messages are dropped.
 */
package com.teltavik.supertv.indiatv.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class UIHandler<T extends IUIHandler> extends Handler {

    private WeakReference<T> weakReference;

    public UIHandler(T uiHandler) {
        weakReference = new WeakReference<T>(uiHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        IUIHandler iuiHandler = weakReference.get();
        if (iuiHandler == null) {
            return;
        }
        iuiHandler.sendMessage(msg);
    }

}
