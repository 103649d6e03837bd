/*
 * Builds the app's server addresses once, when the class loads; system properties can replace the
 * service base and the APK host, and otherwise BASENET is used.
 */
package com.beldato.logilocadmin.set;

public class NetSetting {
    /**
     * Later changes here don't reach BASEURL or APKURL, which were already built from it.
     */
    public static String BASENET="http://203.0.113.10";
    public static String BASEURL=System.getProperty("logilocadmin.server", BASENET+":8040/");
    //获取版本地址
    public static final String CHECKVERSIONURL=BASEURL+"StoreService.asmx";
    //更新APK地址
    public static final String APKURL=System.getProperty("logilocadmin.apkserver", BASENET)+"/%E5%8E%82%E5%A4%96%E7%89%A9%E6%B5%81/%E5%8E%82%E5%A4%96%E7%89%A9%E6%B5%81%E8%B7%9F%E8%B8%AA%EF%BC%88%E7%AE%A1%E7%90%86%E5%91%98%EF%BC%89.apk";
    //存放APK文件的文件名
    public final static String DOWNLOADFILENAME="厂外物流跟踪（管理员）.apk";
}
