/*
 * Keeps update state, a new version code and a has-new-version flag, in a private
 * shared-preferences file through one process-wide instance. init builds the instance and loads
 * both values once. The setters change the cached field and stage the value in a single shared
 * editor. Nothing reaches storage until commit is called.
 */
package com.beldato.logiadmin.update;

import android.content.Context;
import android.content.SharedPreferences;

public class YkSettings
{
    private static YkSettings instance;
    /**
     * Returns null until init has been called, and calling init again replaces the instance.
     */
    public static YkSettings getInstance()
    {
        return instance;
    }

    public static void init(Context context)
    {
        instance = new YkSettings(context);
    }

    private final static String Sp_Setting = "Sp_Setting";
    private SharedPreferences _SharedPreferences;
    private SharedPreferences.Editor _Editor;


    private YkSettings(Context context)
    {
        _SharedPreferences = context.getSharedPreferences(Sp_Setting, Context.MODE_PRIVATE);
        _Editor = _SharedPreferences.edit();
        initSettings();
    }

    private void initSettings()
    {
        // These are the defaults when nothing is stored: -1 for the version and false for the
        // flag.
        _NewVersion = _SharedPreferences.getInt(newVersion, -1);
        _HasNewVersion = _SharedPreferences.getBoolean(packHasNewVersion, false);
    }

    private static final String newVersion = "NewVersion";
    private int _NewVersion;

    public void setNewVersion(int newVer)
    {
        _NewVersion = newVer;
        _Editor.putInt(newVersion, _NewVersion);
    }

    public int getNewVersion()
    {
        return _NewVersion;
    }


    private static final String packHasNewVersion = "HasNewVersion";
    private boolean _HasNewVersion;

    public synchronized void setHasNewVersion(boolean hasNewVersion)
    {
        _HasNewVersion = hasNewVersion;
        _Editor.putBoolean(packHasNewVersion, _HasNewVersion);
    }

    public boolean isHasNewVersion()
    {
        return _HasNewVersion;
    }

    public void commit()
    {
        // Writes every staged change synchronously on the calling thread.
        _Editor.commit();
    }
}
