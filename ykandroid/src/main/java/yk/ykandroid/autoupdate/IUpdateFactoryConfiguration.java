/*
 * Contract for a configuration that builds the IUpdateFactory it describes.
 */
package yk.ykandroid.autoupdate;

public interface IUpdateFactoryConfiguration {
    IUpdateFactory create();
}
