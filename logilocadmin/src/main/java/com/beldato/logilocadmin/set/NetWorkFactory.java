/*
 * Process-wide source of web service proxy factories, one each for the base, store, user and photo
 * services. Each factory is built on first request from NetSetting.BASEURL plus the service's
 * .asmx name, then cached in its field. Callers such as CarEntryRegisterAsyncTask take a factory
 * and build a proxy for one method name. The base service uses a different namespace from the
 * other three.
 */
package com.beldato.logilocadmin.set;

import yk.ykandroid.network.WebService.WebServiceFactory;
import yk.ykandroid.network.WebService.WebServiceFactoryBuilder;

/**
 * 创建一个网络工厂
 */

public class NetWorkFactory {
    //默认使用单例对象
    private static NetWorkFactory instance = new NetWorkFactory();

    /**
     * The instance is created when the class loads, so this never returns null.
     */
    public static NetWorkFactory getInstance() {
        return instance;
    }

    private WebServiceFactory baseServiceWsProxyFactory;
    private WebServiceFactory storeServiceWsProxyFactory;
    private WebServiceFactory userServiceWsProxyFactory;
    private WebServiceFactory photoServiceWsProxyFactory;

    /**
     * Only BaseService uses the tempuri.org namespace; the Store, User and Photo services use
     * beldato.org.
     */
    public WebServiceFactory getBaseServiceWsProxyFactory() {
        // Built only while the field is null; every later call returns the same cached factory.
        if (baseServiceWsProxyFactory == null) {
            baseServiceWsProxyFactory =new WebServiceFactoryBuilder()
                    .nameSpace("http://tempuri.org/")
                    .baseUrl(NetSetting.BASEURL+"BaseService.asmx")
                    .create();
        }
        return baseServiceWsProxyFactory;
    }

    /**
     * CarEntryRegisterAsyncTask builds its BatchRecordRegister proxy from this factory.
     */
    public WebServiceFactory getStoreServiceWsProxyFactory() {
        if (storeServiceWsProxyFactory == null) {
            storeServiceWsProxyFactory =new WebServiceFactoryBuilder()
                    .nameSpace("http://beldato.org/")
                    .baseUrl(NetSetting.BASEURL+"StoreService.asmx")
                    .create();
        }
        return storeServiceWsProxyFactory;
    }

    /**
     * Same lazy build-and-cache pattern, pointed at the user service.
     */
    public WebServiceFactory getUserServiceWsProxyFactory() {
        if (userServiceWsProxyFactory == null) {
            userServiceWsProxyFactory =new WebServiceFactoryBuilder()
                    .nameSpace("http://beldato.org/")
                    .baseUrl(NetSetting.BASEURL+"UserService.asmx")
                    .create();
        }
        return userServiceWsProxyFactory;
    }

    /**
     * Same lazy build-and-cache pattern, pointed at the photo service.
     */
    public WebServiceFactory getPhotoServiceWsProxyFactory() {
        if (photoServiceWsProxyFactory == null) {
            photoServiceWsProxyFactory =new WebServiceFactoryBuilder()
                    .nameSpace("http://beldato.org/")
                    .baseUrl(NetSetting.BASEURL+"PhotoService.asmx")
                    .create();
        }
        return photoServiceWsProxyFactory;
    }
    /**
     * The private constructor leaves the static instance as the only object of this class.
     */
    private NetWorkFactory(){}
}
