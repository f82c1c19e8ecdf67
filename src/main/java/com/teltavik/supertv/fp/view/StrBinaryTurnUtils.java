/*
 * Turns every character of a string into a four-digit binary group with a comma after each, so
 * "3a" gives "0011,1010," and an empty string gives an empty result. Hex digits of either case
 * give their value, and any other character gives the low four bits of its code.
 */
package com.teltavik.supertv.fp.view;

public class StrBinaryTurnUtils {

    public static String parseHexStr2Byte(String hexStr) {
        String result = "";
        for (int i = 0; i < hexStr.length(); i++) {
            String ch = hexStr.substring(i, i + 1);
            String binaryStr;
            try {
                binaryStr = Integer.toBinaryString(Integer.parseInt(ch, 16));

            } catch (Exception e) {
                binaryStr = convertCharToBinary(ch.charAt(0));
            }
            if (binaryStr.length() < 4) {
                int padCount = 4 - binaryStr.length();
                for (int k = 0; k < padCount; k++) {
                    binaryStr = "0" + binaryStr;
                }
            }
            result += (binaryStr + ",");
        }
        return (result);
    }

    /**
     * For a non-hex character, this keeps the low four bits of its code.
     * For example, 'G' is 71, which is 01000111, so it gives "0111".
     */
    private static String convertCharToBinary(char ch) {
        int chInt = Integer.parseInt(String.valueOf((byte) ch & 0xff));
        String result = Integer.toBinaryString(chInt);
        if (result.length() < 8) {
            // %08d reads the binary digits as a decimal number and zero-pads them to eight; for
            // example 'z' is 122, which gives 1111010 and then 01111010, so substring(4) keeps
            // 1010.
            result = String.format("%08d", Integer.parseInt(result));
        }
        result = result.substring(4);
        return result;
    }
}
