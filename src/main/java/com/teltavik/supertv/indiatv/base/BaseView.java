/*
 * Callback pair for requests: parsed data with a source tag, or an IOException.
 */
package com.teltavik.supertv.indiatv.base;

import java.io.IOException;

public interface BaseView<T> {

    void onResponse(T data,String from);
    /**
     *
     * @param e network exception
     */
     void onFailure(IOException e);
}
