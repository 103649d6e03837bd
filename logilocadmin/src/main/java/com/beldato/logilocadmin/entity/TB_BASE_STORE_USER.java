/*
 * Logged-in store user, parsed by gson from the StoreUserLogin reply; gson fills the private
 * fields by name, so the names must match the reply's keys.
 */
package com.beldato.logilocadmin.entity;

/**
 * 登录的仓库用户
 */
public class TB_BASE_STORE_USER {
    private String USER_ID;
    private String USER_NAME;
    private String TELEPHONE;

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public String getTELEPHONE() {
        return TELEPHONE;
    }
}
