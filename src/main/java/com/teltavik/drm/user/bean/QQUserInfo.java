/*
 * Holds a QQ user-info reply as public strings plus ret and msg; as with the login reply, a
 * negative ret means msg explains the error.
 */
package com.teltavik.drm.user.bean;

public class QQUserInfo {
    //返回码
    public int ret;
    //如果ret<0，会有相应的错误信息提示，返回数据全部用UTF-8编码。
    public String msg;
    public String nickname;
    public String gender;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String yellow_vip_level;
    public String is_yellow_year_vip;
}
