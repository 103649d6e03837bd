/*
 * Helpers for device identification, random codes and list filtering. getDeviceId tries the
 * telephony device ID, then the Android ID, then getUUID, which derives an ID from build
 * properties and the serial number. GetContainsCarCode keeps search entities whose value contains
 * a query.
 */
package com.beldato.logiadmin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.beldato.logiadmin.entity.SearchEntity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class Utils
{
    public static String getDeviceId(Context context)
    {
        String m_szDevIDShort = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Any exception here, such as a security error, is swallowed and leaves the value empty,
        // so the next source is tried.
        try
        {
            int permissionCheck = ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            {
                //没有权限
            }

            m_szDevIDShort = tm.getDeviceId();
        }
        catch (Exception e)
        {
        }

        // Null and empty both count as missing, so each fallback runs only when the earlier source
        // gave nothing usable.
        if(m_szDevIDShort == null || "".equals(m_szDevIDShort))
        {
            try
            {
                m_szDevIDShort = Settings.System.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            }
            catch (Exception e)
            {
            }
        }

        if (m_szDevIDShort == null || "".equals(m_szDevIDShort))
        {
            try
            {
                return getUUID();
            } catch (Exception e)
            {
            }
        }

        return m_szDevIDShort;
    }

    public static String getUUID()
    {
        // The string is two fixed characters plus thirteen digits, each the last digit of a build
        // field's length. For example, a 12-character model string adds 2.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //15 位

        String serial ;
        try
        {
            // Build.SERIAL is deprecated from Android O, where getSerial replaces it, and
            // getSerial can throw a SecurityException without permission.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                serial = Build.getSerial();
            }else{
                serial = Build.SERIAL;
            }
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e)
        {
            // If reading or hashing the serial fails, including when it is null, a fixed string is
            // hashed instead, so a UUID is still returned.
            serial = "serial";
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    /**
     * 生成四位数随机数
     * @return
     */
    public static String getRandomNumber()
    {
        Random rand = new SecureRandom();
        // nextInt(9999) yields 0 to 9998, and the branches pad with leading zeros: 7 becomes
        // "0007" and 345 becomes "0345".
        int number = rand.nextInt(9999);

        String pwd;
        if (number < 10)
        {
            pwd = "000" + number;
        } else if (number < 100)
        {
            pwd = "00" + number;
        } else if (number < 1000)
        {
            pwd = "0" + number;
        } else
        {
            pwd = number + "";
        }
        return pwd;
    }

    public static <T> List<T> GetContainsCarCode(List<T> datas,String str)
    {
        List<T> list = new ArrayList<T>();
        for (T record:datas)
        {
            // Records that are not SearchEntity are dropped. Only the query is upper-cased, so a
            // value matches when it contains the query in upper case. An empty query matches every
            // record with a non-null value.
            if (record instanceof SearchEntity)
            {
                SearchEntity zhEntity = (SearchEntity) record;

                String carCode = zhEntity.getContionValue();
                // A null query throws here, but only once a SearchEntity is reached.
                String s = str.toUpperCase();
                if (carCode != null && carCode.contains(s))
                {
                    list.add(record);
                }
            }
        }

        return list;
    }
}
