package yk.ykandroid.persistence.File;

/**
 * <p>
 * 文件仓库配置类,指定仓库文件在基础路径下的文件名
 * </p>
 */
public class FileConfiguration {

  protected String filename;

  /**
   * 文件名
   */
  public String getFilename() {
    return filename;
  }

  /**
   * @param filename 设置文件名
   */
  public FileConfiguration setFilename(String filename) {
    this.filename = filename;
    return this;
  }
}
