/*
 * Stores and loads one Serializable object in the file this provider exposes.
 */
package yk.ykandroid.persistence.File;

import java.io.Serializable;

/**
 * 仓库用于保存和读取对象
 */
public interface FileRepository extends FileProvider {
    void writeObject(Serializable obj);
    <T extends Serializable> T readObject(Class<T> clazz);
}
