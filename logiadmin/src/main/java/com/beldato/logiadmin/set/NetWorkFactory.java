/*
 * Holds one process-wide singleton that hands out SOAP proxy factories for four web service
 * endpoints. Each getter builds its factory on first use and returns that same instance
 * afterwards. All four use the same namespace. They differ only in the .asmx file name appended to
 * NetSetting.BASEURL, so changing BASEURL moves every endpoint together. Task classes call build
 * on a factory with a method name to get a WsProxy for one call.
 */
package com.beldato.logiadmin.set;

import yk.ykandroid.network.WebService.WebServiceFactory;
import yk.ykandroid.network.WebService.WebServiceFactoryBuilder;

public class NetWorkFactory {
    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way in.
     */
    private static NetWorkFactory instance = new NetWorkFactory();
    private WebServiceFactory baseServiceWsProxyFactory;
    private WebServiceFactory customerServiceWsProxyFactory;
    private WebServiceFactory userServiceWsProxyFactory;
    private WebServiceFactory photoServiceWsProxyFactory;

    private NetWorkFactory() {

    }

    public static NetWorkFactory getInstance() {
        return instance;
    }

    public WebServiceFactory getBaseServiceWsProxyFactory() {
        // The factory is built only when the field is still null. Later calls reuse it, so a
        // change to BASEURL after the first call does not reach this endpoint.
        if (baseServiceWsProxyFactory == null) {
            baseServiceWsProxyFactory = new WebServiceFactoryBuilder()
                    .nameSpace("http://beldato.org/")
                    .baseUrl(NetSetting.BASEURL + "BaseService.asmx")
                    .create();
        }
        return baseServiceWsProxyFactory;
    }

    /**
     * Backs the calls for vehicle entry registration and on-way car lists in this code.
     */
    public WebServiceFactory getCustomerServiceWsProxyFactory() {
        if (customerServiceWsProxyFactory == null) {
            customerServiceWsProxyFactory = new WebServiceFactoryBuilder()
                    .nameSpace("http://beldato.org/")
                    .baseUrl(NetSetting.BASEURL + "CustomerService.asmx")
                    .create();
        }
        return customerServiceWsProxyFactory;
    }

    /**
     * Follows the same lazy pattern as the other getters, pointed at UserService.asmx.
     */
    public WebServiceFactory getUserServiceWsProxyFactory() {
        if (userServiceWsProxyFactory == null) {
            userServiceWsProxyFactory = new WebServiceFactoryBuilder()
                    .nameSpace("http://beldato.org/")
                    .baseUrl(NetSetting.BASEURL + "UserService.asmx")
                    .create();
        }
        return userServiceWsProxyFactory;
    }

    /**
     * Follows the same lazy pattern, pointed at PhotoService.asmx.
     */
    public WebServiceFactory getPhotoServiceWsProxyFactory() {
        if (photoServiceWsProxyFactory == null) {
            photoServiceWsProxyFactory = new WebServiceFactoryBuilder()
                    .nameSpace("http://beldato.org/")
                    .baseUrl(NetSetting.BASEURL + "PhotoService.asmx")
                    .create();
        }
        return photoServiceWsProxyFactory;
    }
}
