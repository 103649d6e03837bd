/*
 * Persists two update values, the newest server version and whether it is newer, in the private
 * SharedPreferences file Sp_Setting. init must run before getInstance, or getInstance returns
 * null. Setters change the in-memory copy and stage the value in the shared editor; only commit
 * writes the staged values to storage.
 */
package com.beldato.logilocadmin.update;

import android.content.Context;
import android.content.SharedPreferences;

public class YkSettings {
    private static final String Sp_Setting = "Sp_Setting";
    private static final String packHasNewVersion = "HasNewVersion";
    private static final String newVersion = "NewVersion";

    private SharedPreferences _SharedPreferences;
    private SharedPreferences.Editor _Editor;

    private static YkSettings instance;

    public static YkSettings getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new YkSettings(context);
    }

    private YkSettings(Context context) {
        _SharedPreferences = context.getSharedPreferences(Sp_Setting, Context.MODE_PRIVATE);
        _Editor = _SharedPreferences.edit();

        initSettings();
    }

    private void initSettings() {
        // Without stored values the defaults are -1 for the version and false for the flag.
        _NewVersion = _SharedPreferences.getInt(newVersion, -1);
        _HasNewVersion = _SharedPreferences.getBoolean(packHasNewVersion, false);
    }

    //查询到的新版本
    private int _NewVersion;

    public void setNewVersion(int value) {
        _NewVersion = value;
        // Staged in the editor only; it is persisted when commit is called.
        _Editor.putInt(newVersion, _NewVersion);
    }

    public int getNewVersion() {
        return _NewVersion;
    }

    //是否有新版本
    private boolean _HasNewVersion;

    public synchronized void setHasNewVersion(boolean value) {
        _HasNewVersion = value;
        _Editor.putBoolean(packHasNewVersion, _HasNewVersion);
    }

    public boolean isHasNewVersion() {
        return _HasNewVersion;
    }

    public void commit() {
        // Writes every staged value synchronously on the calling thread.
        _Editor.commit();
    }
}
