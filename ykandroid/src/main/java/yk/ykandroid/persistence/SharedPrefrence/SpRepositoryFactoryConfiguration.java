/*
 * Chained setters gather context, mode and editability; create then checks the context and builds
 * an SpRepositoryFactory with those values.
 */
package yk.ykandroid.persistence.SharedPrefrence;

import android.content.Context;

/**
 * <p>
 *   创建SpRepository工厂配置
 * </p>
 */
public class SpRepositoryFactoryConfiguration implements ISpRepositoryFactoryConfiguration {

  /**
   * must present before create;
   */
  protected Context context;

  /**
   * 默认私有模式
   */
  protected int mode = Context.MODE_PRIVATE;

  /**
   * 默认只读模式
   */
  protected boolean editable = false;

  public SpRepositoryFactoryConfiguration context(Context ctx) {
    this.context = ctx;
    return this;
  }

  /**
   * Passed unchanged to getSharedPreferences each time a repository is built.
   */
  public SpRepositoryFactoryConfiguration mode(int mode) {
    this.mode = mode;
    return this;
  }

  public SpRepositoryFactoryConfiguration editable(boolean editable) {
    this.editable = editable;
    return this;
  }

  /**
   * Only context is validated, so a missing context fails here rather than later inside build.
   */
  @Override public ISpRepositoryFactory create() {
    if (context == null) {
      throw new RuntimeException("null context while create SharedPrefrence");
    }
    return new SpRepositoryFactory(context, mode, editable);
  }
}
