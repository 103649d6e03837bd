package yk.ykandroid.persistence.SharedPrefrence;

/**
 * <p>
 *   Shared Prefernece 简单镜像仓库
 * </p>
 */
public interface SpRepository extends SpProvider {
  <T> T readObject(Class<T> cls);
  void writeObject(Object obj);
}
