/*
 * Holds a QQ login reply as public fields; by its own comment, a ret below zero means msg carries
 * the error.
 */
package com.teltavik.drm.user.bean;

public class QQLoginInfo {
    //返回码
    public int ret;
    //如果ret<0，会有相应的错误信息提示，返回数据全部用UTF-8编码。
    public String msg;
    public String pay_token;
    public String pf;
    public String expires_in;
    public String openid;
    public String pfkey;
    public String access_token;
}
