/*
 * Device identity and small string helpers. getDeviceId tries the IMEI, then ANDROID_ID, then an
 * id derived from build properties by getUUID, moving on only while the value so far is null or
 * empty. Each step swallows its own exceptions. getRandomNumber builds a zero-padded four-digit
 * code, and GetContainsCarCode filters search entities by a substring of their value.
 */
package com.beldato.logilocadmin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.beldato.logilocadmin.entity.SearchEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class Utils {

	public static String getDeviceId(Context c) {
		String DeviceId = "";
		final TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE); //获取设备属性
		try {
			if (ActivityCompat.checkSelfPermission(c, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

			}
			DeviceId = tm.getDeviceId(); //获取系统imei
		} catch (Exception se) {
		}
		// An empty string counts the same as null, so a blank IMEI also falls through to the next
		// source.
		if(DeviceId == null || "".equals(DeviceId)) {
			try{
				DeviceId = Settings.System.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID); //获取androidID
			}catch(Exception e){
			}
		}
		if(DeviceId == null || "".equals(DeviceId)) {
			try{
				DeviceId = getUUID();//获取随机码
			}catch(Exception e){
			}
		}
		return DeviceId;
	}

	@SuppressLint("HardwareIds")
	public static String getUUID() {
		// "35" plus thirteen single digits, each a property length mod 10, gives 15 characters.
		// For example, a BOARD of length 12 contributes "2".
		String m_szDevIDShort = "35" + //we make this look like a valid IMEI
				Build.BOARD.length()%10 + Build.BRAND.length()%10 +
				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
				Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
				Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
				Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
				Build.TAGS.length()%10 + Build.TYPE.length()%10 +
				Build.USER.length()%10 ; //13 位
		String m_szDevIDShort1 = m_szDevIDShort;
		try {
			String s1 = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				s1 = Build.getSerial();
			} else {
				s1 = Build.SERIAL;
			}
			// The prefix hash fills the high 64 bits and the serial hash the low 64 bits. The
			// result is the same on every call on one device, as long as the serial stays
			// readable.
			m_szDevIDShort = new UUID(m_szDevIDShort.hashCode(), s1.hashCode()).toString();
			return m_szDevIDShort;
		} catch (Exception e) {
			// If reading the serial throws, for example a SecurityException from getSerial without
			// the phone-state permission, the fixed text "serial" takes its place.
			m_szDevIDShort = new UUID(m_szDevIDShort1.hashCode(), "serial".hashCode()).toString();
			try {
				return m_szDevIDShort;
			} catch (Exception ee) {
			}
		}
		m_szDevIDShort = new UUID(m_szDevIDShort.hashCode(), "serial".hashCode()).toString();
		return m_szDevIDShort;
	}

    /**
	 * 获取一个随机的4位数字串。
	 *
	 * @return 自动生成的4位随机数
	 */
	public static String getRandomNumber() {
		Random random = new Random();
		// nextInt(9999) yields 0 to 9998. The branches left-pad to four digits: 7 becomes "0007"
		// and 42 becomes "0042".
		int number = random.nextInt(9999);
		String pwd;
		if (number < 10) {
			pwd = "000" + number;
		} else if (number < 100) {
			pwd = "00" + number;
		} else if (number < 1000) {
			pwd = "0" + number;
		} else {
			pwd = number + "";
		}
		return pwd;
	}
	/**
	 * Keeps only elements that are SearchEntity instances, in their original order. vessNo must be
	 * non-null.
	 */
	public static <T> List<T> GetContainsCarCode(List<T> searchEntities,String vessNo)
	{
		List<T> result = new ArrayList<>();
		for (T entity: searchEntities) {
			if (entity instanceof SearchEntity) {
				String carCode = ((SearchEntity) entity).getContionValue();

				// Only the query is upper-cased, so the match is case-sensitive against the stored
				// value. "ab" matches "XAB1" but not "xab1".
				String targetStr = vessNo.toUpperCase();
				if (carCode != null && carCode.contains(targetStr)) {
					result.add(entity);
				}
			}
		}
		return result;
	}
}
