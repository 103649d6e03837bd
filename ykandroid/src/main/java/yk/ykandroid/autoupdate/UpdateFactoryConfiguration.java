/*
 * Fluent builder holding the settings UpdateFactory reads: check URL, transport type, request
 * method, check type, check interval and SharedPreferences file name. Every setter returns this
 * for chaining, and create() hands this same object to a new UpdateFactory.
 */
package yk.ykandroid.autoupdate;

import android.content.Context;

public final class UpdateFactoryConfiguration implements IUpdateFactoryConfiguration {
    /**
     * Default check interval in milliseconds: 3600 * 1000 = 3,600,000, which is one hour.
     */
    private long interval = 3600*1000L;
    private String storeFile = "version";
    /**
     * Has no default; UpdateFactory calls methods on it, so it must be set before updateChecker().
     */
    private String checkUrl;
    /**
     * Also required, because the checker constructor calls getApplicationContext() on it.
     */
    private Context context;
    private String type = "http";
    private String method = "GET";
    /**
     * Only the exact string "default" selects DefaultUpdateChecker; any other value selects
     * IncrementUpdateChecker.
     */
    private String checkType = "default";

    public UpdateFactoryConfiguration checkType(String type) {
        this.checkType = type;
        return this;
    }

    public UpdateFactoryConfiguration interval(long interval) {
        this.interval = interval;
        return this;
    }

    public UpdateFactoryConfiguration storeFile(String storeFile) {
        this.storeFile = storeFile;
        return this;
    }

    public UpdateFactoryConfiguration checkUrl(String checkUrl) {
        this.checkUrl = checkUrl;
        return this;
    }

    public UpdateFactoryConfiguration context(Context context) {
        this.context = context;
        return this;
    }

    public UpdateFactoryConfiguration type(String type) {
        this.type = type;
        return this;
    }

    public UpdateFactoryConfiguration method(String method) {
        this.method = method;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public String getStoreFile() {
        return storeFile;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public Context getContext() {
        return context;
    }

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public String getCheckType() {
        return checkType;
    }

    @Override
    public IUpdateFactory create() {
        return new UpdateFactory(this);
    }
}
