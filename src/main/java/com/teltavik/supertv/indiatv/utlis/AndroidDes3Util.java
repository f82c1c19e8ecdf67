/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using a key and IV
 * held in constants. encode turns UTF-8 plaintext into Base64 ciphertext and decode reverses each
 * step, so text round-trips only when both sides use the same key, IV and Base64 flags.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * des3加密 解密 工具
 */
public class AndroidDes3Util {

    /**
     * 密钥
     */
    private final static String secretKey = "YOUR_24_BYTE_DES3_KEY___";
    /**
     * 向量
     */
    private final static String iv = "20180315";
    /**
     * 加解密统一使用的编码方式
     */
    private final static String encoding = "utf-8";

    /**
     * 3DES加密
     *
     * @param plainText 明文
     */
    public static String encode(String plainText) throws Exception {
        //提供密钥
        DESedeKeySpec keySpec = new DESedeKeySpec(secretKey.getBytes());
        //生成密钥
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(keySpec);
        //加密
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC mixes the IV into the first block, so decode must build the IV from the same bytes
        // or the first block of plaintext comes out wrong.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, ips);
        byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
        // Base64.DEFAULT wraps long output with line breaks; decode uses the same flag and accepts
        // them.
        return Base64.encodeToString(encryptData, Base64.DEFAULT);
    }

    /**
     * 3DES解密
     *
     * @param encryptText 加密文本
     */
    public static String decode(String encryptText) throws Exception {
        //提供密钥
        DESedeKeySpec keySpec = new DESedeKeySpec(secretKey.getBytes());
        //生成密钥
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(keySpec);
        //解密
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, ips);
        // doFinal throws when the padding does not check out, for example under a different key or
        // altered text, and the exception reaches the caller.
        byte[] decryptData = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
        return new String(decryptData, encoding);
    }
}
