/*
 * Names photo files in the shot subfolder by the current local time: IMG_ followed by a
 * yyyyMMdd_HHmmss stamp and .jpg.
 */
package com.beldato.logilocadmin.file;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件管理
 * 专门给shot集合调用，返回File和uri
 */
public class ShotFileManager extends FileManager {
    /**
     * 专门保存photo
     */
    private final static String SHOT_PATH="shot";
    private final static SimpleDateFormat SIMPLE_DATE_FORMAT=new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
    public final static String IMG_SUFFIX=".jpg";

    public ShotFileManager() {
        super(SHOT_PATH);
    }

    public  File getFile(){
        // The stamp has one-second resolution, so two calls within the same second return the same
        // File.
        String DateString=SIMPLE_DATE_FORMAT.format(new Date());
        String FileName="IMG_"+ DateString+IMG_SUFFIX;
        return getFile(FileName);
    }

}
