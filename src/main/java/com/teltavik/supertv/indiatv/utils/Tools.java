/*
 * Converts a hex string to text: each pair of hex digits becomes one byte, and the bytes are then
 * decoded with the named charset.
 */
package com.teltavik.supertv.indiatv.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class Tools {

    private static String hexString="0123456789ABCDEF";
    /**
     * Expects an even length and uppercase digits; for example "4A" gives (4<<4)|10 = 0x4A.
     */
    public static String decode(String hex,String encoding) throws UnsupportedEncodingException {

        ByteArrayOutputStream baos=new ByteArrayOutputStream(hex.length()/2);
        // 将每2位16进制整数组装成一个字节
        for(int i=0;i<hex.length();i+=2)
            baos.write((hexString.indexOf(hex.charAt(i))<<4 |hexString.indexOf(hex.charAt(i+1))));
        return new String(baos.toByteArray(),encoding);
    }
}
