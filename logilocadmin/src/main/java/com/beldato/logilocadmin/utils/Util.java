/*
 * Static helper that turns base64 text into a Bitmap.
 */
package com.beldato.logilocadmin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Util {
    /**
     * base64 字符串转 Bitmap，无法解析时返回 null
     */
    public static Bitmap convertStringToBitmap(String string) {
        try {
            // Bad base64 throws and is caught below; bytes that aren't an image make
            // decodeByteArray return null.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
