package com.beldato.logiadmin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Util
{
    /**
     * Decodes a base64 photo; null when the text is not a decodable image.
     */
    public static Bitmap convertStringToBitmap(String string)
    {
        try
        {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
