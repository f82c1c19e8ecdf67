/*
 * Keeps an image as a byte array taken from a stream so the object can be serialized, and decodes
 * those bytes into a Drawable or Bitmap when asked. A static helper decodes a Base64 string
 * straight into an ImageView.
 */
package com.teltavik.orange.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class BitmapTools implements Serializable {

    private static final long serialVersionUID = -8952656679955404227L;

    /**
     * Stays null when the constructor gets a null stream, and both getters then return null.
     */
    private byte[] mBytes = null;

    public BitmapTools(ByteArrayOutputStream stream) {
        if (stream == null) {
            return;
        }
        mBytes = stream.toByteArray();
    }

    public Drawable getDrawable() {
        if (mBytes == null) {
            return null;
        }

        // decodeStream returns null for bytes that are not a decodable image, so null is passed on
        // instead of being wrapped.
        Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(mBytes));
        if (bmp == null) {
            return null;
        }

        return new BitmapDrawable(bmp);
    }

    public Bitmap getBitmap() {
        if (mBytes == null) {
            return null;
        }

        ByteArrayInputStream bIn = new ByteArrayInputStream(mBytes);
        return new BitmapDrawable(bIn).getBitmap();
    }

    /**
     * 将Base64编码的图片显示到ImageView
     */
    public static void setBase64ToImageView(String avatar, ImageView imageView) {
        byte[] decodedString = Base64.decode(avatar, Base64.DEFAULT);
        // decodeByteArray gives null for data that is not an image, and that null is then set on
        // the ImageView.
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        imageView.setImageBitmap(bitmap);
    }
}
