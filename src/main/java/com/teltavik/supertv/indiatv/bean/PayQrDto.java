/*
 * Holds six plain string fields (bouquet_id, qrcode, stbno, type, smartcardno and url), each
 * stored by its setter and returned unchanged by its getter.
 */
package com.teltavik.supertv.indiatv.bean;

public class PayQrDto {
    /**
     * The underscore is part of the field name, so a mapper that matches JSON keys to field names
     * expects the key spelled bouquet_id. Renaming the field changes that key.
     */
    private String bouquet_id;
    private String qrcode;
    private String stbno;
    private String type;
    private String smartcardno;
    private String url;

    public String getBouquet_id() {
        return bouquet_id;
    }

    public void setBouquet_id(String bouquet_id) {
        this.bouquet_id = bouquet_id;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getStbno() {
        return stbno;
    }

    public void setStbno(String stbno) {
        this.stbno = stbno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSmartcardno() {
        return smartcardno;
    }

    public void setSmartcardno(String smartcardno) {
        this.smartcardno = smartcardno;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints all six fields quoted; a null field prints as null.
     */
    @Override
    public String toString() {
        return "PayQrDto{" +
                "bouquet_id='" + bouquet_id + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", stbno='" + stbno + '\'' +
                ", type='" + type + '\'' +
                ", smartcardno='" + smartcardno + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
