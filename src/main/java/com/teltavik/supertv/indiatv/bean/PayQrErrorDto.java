/*
 * Holds two string lists, cascode and serialnumber, as the payload of PayQrErrorRootDto. Both are
 * null until set, and each getter hands back the stored list itself, so editing a returned list
 * changes this object.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.ArrayList;

public class PayQrErrorDto {
    private ArrayList<String> cascode;
    public ArrayList<String> serialnumber;

    public ArrayList<String> getCascode() {
        return cascode;
    }

    public void setCascode(ArrayList<String> cascode) {
        this.cascode = cascode;
    }

    public ArrayList<String> getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(ArrayList<String> serialnumber) {
        this.serialnumber = serialnumber;
    }

    @Override
    public String toString() {
        return "PayQrErrorDto{" +
                "cascode=" + cascode +
                ", serialnumber=" + serialnumber +
                '}';
    }
}
