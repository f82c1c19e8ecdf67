/*
 * Target that receives the messages UIHandler forwards on its looper's thread.
 */
package com.teltavik.supertv.indiatv.base;

import android.os.Message;

public interface IUIHandler {

    void sendMessage(Message msg);

}
