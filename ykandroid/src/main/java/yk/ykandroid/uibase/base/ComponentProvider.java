package yk.ykandroid.uibase.base;

/**
 * For views that can be inflated directly in java like {@link LinearLayout}
 */
public interface ComponentProvider extends ViewProvider{

    /**
     * Return the id of the root activity view
     */
    public int getView();

}
