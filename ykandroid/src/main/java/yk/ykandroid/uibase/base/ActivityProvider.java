package yk.ykandroid.uibase.base;

/**
 * onCreate calls beforeInit, getView, initComponent and setDisplayValue in that order.
 */
public interface ActivityProvider extends ViewProvider {

    /**
     * Action before init.
     */
    public void beforeInit();

    /**
     * Return the id of the root activity view
     */
    public int getView();

    /**
     * Return the id of the menu
     * Must declared {@link AbstractActivity.NO_MENU} NO_MENU if no menu need
     */
    public int getMenu();

}
