/*
 * Carries the result of an update check as plain mutable fields: whether a newer version exists,
 * its version code and description, where the full package is downloaded from and its local file
 * name, a downloaded flag, and an optional incremental patch with its own URL and file name.
 * Setters store values as given, with no checks, so each field stays null or false until something
 * sets it.
 */
package yk.ykandroid.autoupdate;

/**
 * 更新信息: written by the update checkers and read by the update handlers through a
 * SharedPrefrencesRepository, so it holds only String, int, float, boolean and long fields and keeps
 * its no-arg constructor.
 */
public class UpdateInformation {

    /**
     * A fresh instance reports no update until a checker sets this; it is read through hasUpdate,
     * not a get or is method.
     */
    private boolean update;
    /**
     * Kept as text, so nothing in this class compares versions numerically.
     */
    private String versionCode;
    private String versionDescription;
    private String downloadUrl;
    private boolean downloaded;
    private String filename;
    //increment
    private boolean useIncrementUpdate;
    private String patchFilename;
    private String patchDownloadUrl;

    public boolean hasUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isUseIncrementUpdate() {
        return useIncrementUpdate;
    }

    public void setUseIncrementUpdate(boolean useIncrementUpdate) {
        this.useIncrementUpdate = useIncrementUpdate;
    }

    public String getPatchFilename() {
        return patchFilename;
    }

    public void setPatchFilename(String patchFilename) {
        this.patchFilename = patchFilename;
    }

    public String getPatchDownloadUrl() {
        return patchDownloadUrl;
    }

    public void setPatchDownloadUrl(String patchDownloadUrl) {
        this.patchDownloadUrl = patchDownloadUrl;
    }
}
