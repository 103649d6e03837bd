/*
 * Collects context, base path and storage preference through chained setters, then builds a
 * FileRepositoryFactory, which creates the directory immediately.
 */
package yk.ykandroid.persistence.File;

import android.content.Context;

/**
 * <p>
 * 文件仓库创建配置类,使用了Builder模式
 * </p>
 */
public class FileRepositoryFactoryConfiguration implements IFileRepositoryFactoryConfiguration {

  protected Context context;

  protected String basePath;

  /**
   * 默认Internal 内置存储，而非SdCard
   */
  protected boolean sdCard;

  public FileRepositoryFactoryConfiguration context(Context context) {
    this.context = context;
    return this;
  }

  public FileRepositoryFactoryConfiguration basePath(String path) {
    this.basePath = path;
    return this;
  }

  public FileRepositoryFactoryConfiguration sdCard(boolean prefer) {
    this.sdCard = prefer;
    return this;
  }

  /**
   * No field is checked here; a null context fails inside the factory whenever it falls back to
   * internal storage.
   */
  @Override public IFileRepositoryFactory create() {
    return new FileRepositoryFactory(context, basePath, sdCard);
  }
}
