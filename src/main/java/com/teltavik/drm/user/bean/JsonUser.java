/*
 * Wraps an error code and message around one User payload.
 */
package com.teltavik.drm.user.bean;

public class JsonUser {
    public String error_code;
    public String error_msg;
    public User data;
}
