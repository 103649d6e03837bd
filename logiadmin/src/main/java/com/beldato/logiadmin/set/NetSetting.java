/*
 * Server addresses for the update code, read from system properties, with built-in fallbacks, when
 * the class loads.
 */
package com.beldato.logiadmin.set;

public class NetSetting {
    public static final String APKURL =System.getProperty("logiadmin.apkserver", "http://apps.example:8898/") + "NewSalse/%E6%96%B0%E9%94%80%E5%94%AE%E7%89%A9%E6%B5%81%E8%B7%9F%E8%B8%AA%EF%BC%88%E7%AE%A1%E7%90%86%E5%91%98%EF%BC%89.apk";
    public static final String DOWNLOADFILENAME = "新销售物流跟踪（管理员）.apk";
    public static String BASEURL = System.getProperty("logiadmin.server", "http://203.0.113.10:9099/");
    /**
     * Fixed when the class loads, so a later change to BASEURL does not reach it.
     */
    public static final String CHECKVERSIONURL = BASEURL + "CustomerService.asmx";//查询版本号路径
}
