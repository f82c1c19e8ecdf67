/*
 * Serializable type with no fields of its own.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;

public class CloudUserPermission implements Serializable {
}
