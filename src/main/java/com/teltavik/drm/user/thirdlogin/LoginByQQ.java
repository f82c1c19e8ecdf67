/*
 * Empty class with no fields or methods, so it defines no behavior.
 */
package com.teltavik.drm.user.thirdlogin;

public class LoginByQQ {

}
