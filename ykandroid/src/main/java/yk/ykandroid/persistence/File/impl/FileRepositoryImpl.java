/*
 * Persists one object per file with Java serialization, replacing the content on write and reading
 * the whole object back.
 */
package yk.ykandroid.persistence.File.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p>
 * 保存和读取对象实现
 * </p>
 */
public class FileRepositoryImpl extends AbstractFileRepository {


  public FileRepositoryImpl(File file) {
    super(file);
  }

  /**
   * FileOutputStream truncates any existing file, so each write replaces the previous object; IO
   * errors become unchecked exceptions carrying only the message.
   */
  @Override public void writeObject(Serializable obj) {
    try {
      ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(file));
      os.writeObject(obj);
      os.close();
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * clazz is not checked; the cast is unchecked, so a different stored type fails with
   * ClassCastException at the caller. A missing file surfaces as a RuntimeException from the
   * FileNotFoundException.
   */
  @Override public <T extends Serializable> T readObject(Class<T> clazz) {

    try {
      ObjectInputStream is = new ObjectInputStream(new FileInputStream(file));
      try {
        return (T) is.readObject();
      } finally {
        is.close();
      }
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e.getMessage());
    }
  }
}
