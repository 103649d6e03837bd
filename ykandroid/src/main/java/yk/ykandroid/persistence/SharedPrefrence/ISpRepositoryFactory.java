/*
 * Builds a SharedPreferences repository for the name in an SpConfiguration.
 */
package yk.ykandroid.persistence.SharedPrefrence;

public interface ISpRepositoryFactory {

  SpRepository build(SpConfiguration config);
}
