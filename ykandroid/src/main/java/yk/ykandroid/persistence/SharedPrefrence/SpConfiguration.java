package yk.ykandroid.persistence.SharedPrefrence;

/**
 * <p>
 * 配置在同一个Context下，指定不同的SharePrefrence的配置类
 * SpRepositoryFactory 对应的创建工厂,由Factory创建实例出
 * </p>
 */
public final class SpConfiguration {


  protected String spName;

  /**
   * SharedPrefrence名
   */
  public String getSpName() {
    return spName;
  }

  /**
   * @param spName 设置SharedPrefrence名
   */
  public SpConfiguration setSpName(String spName) {
    this.spName = spName;
    return this;
  }

}
