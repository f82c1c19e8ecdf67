/*
 * Holds one advertisement string, exposed only through a getter.
 */
package com.teltavik.supertv.indiatv.bean;

public class AdvDto {
    private String advertisement;

    public String getAdvertisement() {
        return advertisement;
    }
}
