/*
 * Data holder with seven public fields and no methods, logic or validation.
 */
package com.teltavik.drm.user.bean;

public class GenderResult {

    public String txImg;
    public int sex;
    public String cwName;
    public String xxImg;
    public int cwBh;
    public int portraitId;
    public int shiciCount;


}
