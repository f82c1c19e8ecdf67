package com.teltavik.supertv.mediasdk.util;

/**
 * MediaUtil's name for the shared string helpers.
 */
public class StringUtil extends com.teltavik.tools.StringUtils {
}
