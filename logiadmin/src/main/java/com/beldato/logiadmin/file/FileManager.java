/*
 * Resolves file paths inside one app folder, whose last segment each subclass passes to the
 * constructor. The constructor builds the base path and creates the folder right away. The base
 * path goes under external storage when it is mounted, and is otherwise used as a bare
 * root-relative path. getFile and getFileUri only join a file name onto that base. They never
 * create the file itself.
 */
package com.beldato.logiadmin.file;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class FileManager {
    private static final String FILE_PATH_STRING = File.separator + "beldato" + File.separator + "logiuser" + File.separator;
    private String FilePath;

    public FileManager(String filePath) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果sdcard存在
            FilePath = Environment.getExternalStorageDirectory() + FILE_PATH_STRING + filePath;
        } else {
            FilePath = FILE_PATH_STRING + filePath;
        }
        mkdirs();
    }

    private void mkdirs() {
        File file = new File(FilePath);
        // mkdirs returns false both when the folder already exists and when it cannot be made, so
        // this message shows up on every later construction too.
        if (!file.mkdirs()) {//目录存在的时候，创建会失败
            System.out.print("mkdirs fails");
        }
    }

    public File getFile(String fileName) {
        // No check is made here, so a name holding separators reaches into subfolders that mkdirs
        // never created.
        String fpath = FilePath + File.separator + fileName;
        return new File(fpath);
    }

    public Uri getFileUri(String fileName) {
        return Uri.fromFile(getFile(fileName));
    }
}
