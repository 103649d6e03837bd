package com.beldato.logilocadmin.file;

public class CrashFileManage extends FileManager {
    private final static String SHOT_PATH="crash";
    public CrashFileManage() {
        // Files go under the crash subfolder of the shared beldato/logiuser directory.
        super(SHOT_PATH);
    }
}
