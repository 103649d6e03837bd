/*
 * Exposes one file or directory to other components through a single accessor.
 */
package yk.ykandroid.persistence.File;

import java.io.File;

/**
 * <p>
 * 提供对特定文件的访问,使得其它组件可以通过FileProvider来访问文件或文件夹
 * </p>
 */
public interface FileProvider {
  public File file();
}
