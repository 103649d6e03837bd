/*
 * Builds a configured IFileRepositoryFactory; implementations decide storage location and required
 * settings.
 */
package yk.ykandroid.persistence.File;

/**
 * <p>
 * 文件仓库创建配置类,使用了Builder模式
 * </p>
 */
public interface IFileRepositoryFactoryConfiguration {

  IFileRepositoryFactory create();

}
