package com.teltavik.drm.user.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class User implements Serializable {
}
