/*
 * Turns a FileConfiguration into a repository bound to one file.
 */
package yk.ykandroid.persistence.File;

/**
 * <p>
 * 文件仓库创建工厂
 * </p>
 */
public interface IFileRepositoryFactory {

  FileRepository build(FileConfiguration config);
}
