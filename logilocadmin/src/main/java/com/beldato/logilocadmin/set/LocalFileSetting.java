package com.beldato.logilocadmin.set;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 定义本地文件存储的一些信息
 */
public class LocalFileSetting {
    //定义本地文件存储
    public static final String STORE_FILE="usedvehicle";
    //定义一些通用的工具
    public static final SimpleDateFormat DATE_FORMAT=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

}
