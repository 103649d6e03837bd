/*
 * Points the shared FileManager at the crash subfolder, so crash log files are named and resolved
 * there.
 */
package com.beldato.logiadmin.file;

/**
 * 保存异常log文件的管理类
 */
public class CrashFileManage extends FileManager {
    private static final String CRASH_PATH = "crash";

    public CrashFileManage() {
        super(CRASH_PATH);
    }
}
