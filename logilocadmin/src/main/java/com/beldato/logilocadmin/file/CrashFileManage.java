package com.beldato.logilocadmin.file;

public class CrashFileManage extends FileManager {
    private final static String CRASH_PATH="crash";
    public CrashFileManage() {
        // Files go under the crash subfolder of the shared beldato/logiuser directory.
        super(CRASH_PATH);
    }
}
