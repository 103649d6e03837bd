/*
 * Builds a directory path from FILE_PATH_STRING and a subfolder name, creates that directory when
 * constructed, and hands out File and Uri objects for names inside it. The path lies under the
 * external storage root when that storage is mounted.
 */
package com.beldato.logilocadmin.file;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 文件操作类
 * 对外提供获取文件方法
 */
public class FileManager {
    public FileManager(String path) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FilePath=Environment.getExternalStorageDirectory()+FILE_PATH_STRING+path;
        }else{
            // Without mounted storage the path is just FILE_PATH_STRING plus the subfolder, so it
            // starts at the filesystem root.
            FilePath=FILE_PATH_STRING+path;
        }
        mkdirs();
    }

    private static final String FILE_PATH_STRING=File.separator+"beldato"+File.separator+"logiuser"+File.separator;
    private String FilePath;

    private void mkdirs() {
        File file=new File(FilePath);
        // mkdirs also returns false when the directory already exists, so this message alone does
        // not mean failure.
        if (!file.mkdirs()){
            System.out.print("mkdirs fails");
        }
    }

    public File getFile(String FileName){
        // Only builds the path; the file itself is not created here.
        String fpath=FilePath+File.separator+FileName;
        return new File(fpath);
    }

    public Uri getFileUri(String FileName){
        return Uri.fromFile(getFile(FileName));
    }
}
