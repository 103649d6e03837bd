/*
 * Resolves a base directory on external storage or in the app's internal files dir, creates it
 * once at construction, and hands out repositories for files inside it by name.
 */
package yk.ykandroid.persistence.File;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import yk.ykandroid.persistence.File.impl.FileRepositoryImpl;

public class FileRepositoryFactory implements IFileRepositoryFactory {

  protected String basePath;

  /**
   * External storage is used only when preferred and its state is MEDIA_MOUNTED; otherwise
   * basePath "data" becomes getFilesDir() + "/data".
   */
  public FileRepositoryFactory(Context context, String basePath, boolean preferSdCard) {
    boolean isSdCardEnabled = preferSdCard && Environment
        .getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    if (isSdCardEnabled) {
      this.basePath = Environment.getExternalStorageDirectory() + File.separator + basePath;
    } else {
      this.basePath = context.getFilesDir() + File.separator + basePath;
    }
    mkdirs();
  }


  protected void mkdirs() {
    File file = new File(basePath);
    // mkdirs returns false when the directory already exists, so isDirectory accepts that case; a
    // plain file at the path, or a failed creation, throws.
    boolean success = file.mkdirs() || file.isDirectory();
    if (!success) {
      throw new RuntimeException("创建路径失败[path=" + basePath + "]");
    }
  }

  @Override public FileRepository build(FileConfiguration config) {
    // Only builds the path; no file is created until the repository writes.
    File file = new File(basePath + File.separator + config.getFilename());
    return new FileRepositoryImpl(file);
  }
}
