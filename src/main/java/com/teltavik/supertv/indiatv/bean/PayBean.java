package com.teltavik.supertv.indiatv.bean;

/**
 * Answer of a pay order (flag 10000). It is handed on whole in Message.obj; no field of it is read.
 */
public class PayBean {
}
