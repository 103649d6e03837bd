/*
 * Holds the target file for repositories and returns it from file(); subclasses supply reading and
 * writing.
 */
package yk.ykandroid.persistence.File.impl;

import java.io.File;

import yk.ykandroid.persistence.File.FileRepository;

/**
 * <p>
 * 基本的文件仓库,API需要参阅{@link FileRepository}
 * </p>
 */
public abstract class AbstractFileRepository implements FileRepository {

  protected File file;

  public AbstractFileRepository(File file) {
    this.file = file;
  }

  @Override public File file() {
    return file;
  }
}
