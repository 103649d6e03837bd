/*
 * Produces a ready ISpRepositoryFactory from the settings gathered beforehand.
 */
package yk.ykandroid.persistence.SharedPrefrence;

public interface ISpRepositoryFactoryConfiguration {
  ISpRepositoryFactory create();
}
