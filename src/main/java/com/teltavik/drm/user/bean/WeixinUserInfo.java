package com.teltavik.drm.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WeixinUserInfo implements Serializable{

    //普通用户的标识，对当前开发者帐号唯一
    public String openid;
    //普通用户昵称
    public String nickname;
    /*普通用户性别，1 为男性，2 为女性*/
    public int sex;
    //普通用户个人资料填写的省份
    public String province;
    //普通用户个人资料填写的城市
    public String city;
    //国家，如中国为 CN
    public String country;
    /*用户头像，最后一个数值代表正方形头像大小（有
    0、46、64、96、132数值可选，0代表640*640
    正方形头像），用户没有头像时该项为空。若用户更换头像，原有头像 URL 将失效。*/
    public String headimgurl;
    /*用户特权信息，json 数组，
     如微信沃卡用户为（chinaunicom）*/
    public ArrayList<String> privilege;
    /*只有在用户将公众号绑定到微信开放平台帐号后，
     才会出现该字段。*/
    public String unionid;

    //错误码
    public int errcode;
    //错误信息
    public String errmsg;

}
