/*
 * Supplier id and name; toString returns the name, which is the text an ArrayAdapter displays and
 * QuickAdapter matches against.
 */
package com.beldato.logilocadmin.entity;

/**
 * 供应商，以名称显示
 */
public class TB_BASE_CUSTOMER_INFO {
    private String CUSTOMER_ID;
    private String CUSTOMER_NAME;

    public String getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    @Override
    public String toString() {
        return CUSTOMER_NAME;
    }
}
