/*
 * Single entry point that starts an update check on an implementation.
 */
package yk.ykandroid.autoupdate;

public interface UpdateChecker {
    void checkUpdate();
}
