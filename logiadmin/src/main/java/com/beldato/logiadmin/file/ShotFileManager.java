/*
 * Names photo files in the shot folder by the time they are taken, using the pattern
 * IMG_yyyyMMdd_HHmmss.jpg.
 */
package com.beldato.logiadmin.file;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 保存拍照文件的管理类
 */
public class ShotFileManager extends FileManager {
    private static final String SHOT_PATH = "shot";
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
    public static final String IMG_SUFFIX = ".jpg";

    public ShotFileManager() {
        super(SHOT_PATH);
    }

    public File getFile() {
        // The name goes only down to the second, so two calls within the same second return the
        // same File.
        String DateString = SIMPLE_DATE_FORMAT.format(new Date());
        String FileName = "IMG_" + DateString
                + IMG_SUFFIX;
        return getFile(FileName);
    }
}
