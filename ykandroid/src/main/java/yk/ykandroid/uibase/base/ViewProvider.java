package yk.ykandroid.uibase.base;

/**
 * initComponent runs before setDisplayValue, both after the view is inflated.
 */
public interface ViewProvider {


    /**
     * Initialize your components here
     */
    public void initComponent();

    /**
     * Set your values on your components.
     */
    public void setDisplayValue();

}
