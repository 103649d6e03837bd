/*
 * Base for update handlers, keeping the SharedPreferences file name in one static field shared by
 * all handlers. handleUpdate calls onHasUpdate only when the stored information reports an update.
 */
package yk.ykandroid.autoupdate.impl;

import yk.ykandroid.autoupdate.UpdateHandler;

public abstract class AbstractUpdateHandler implements UpdateHandler {
    public static String storeFile;

    public static void setStoreFileName(String file) {
        storeFile = file;
    }

    public static String getStoreFileName() {
        return storeFile;
    }

    @Override
    public void handleUpdate() {
        if (updateInformation().hasUpdate()) {
            onHasUpdate();
        }
    }

    public abstract void onHasUpdate();
}
