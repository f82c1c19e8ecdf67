package com.teltavik.supertv.indiatv.bean;

/**
 * Answer of a pay order that failed: data is handed on in Message.obj. Its shape is not known, so it
 * stays whatever Gson reads (text, number, object or list).
 */
public class PayError {
    private Object data;

    public Object getData() {
        return data;
    }
}
