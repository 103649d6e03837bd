package yk.ykandroid.uibase.base;

/**
 * Enhanced activity for those need a toolbar.
 */
public interface ToolbarActivityProvider extends ActivityProvider {

    /**
     * Return the id of the toolbar for the activity
     */
    public int getToolbar();

}
