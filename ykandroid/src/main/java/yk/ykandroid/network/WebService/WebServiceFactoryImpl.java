/*
 * Holds a namespace and a base URL and writes both onto each configuration before wrapping it in a
 * WebServiceProxy.
 */
package yk.ykandroid.network.WebService;

import yk.ykandroid.network.WebService.impl.WebServiceProxy;

public final class WebServiceFactoryImpl implements WebServiceFactory{

    protected String nameSpace;
    protected String baseUrl;

    public WebServiceFactoryImpl(String nameSpace, String baseUrl) {
        this.nameSpace = nameSpace;
        this.baseUrl = baseUrl;
    }

    @Override
    public WsProxy build(WebServiceConfiguration configuration) {
        // Overwrites any earlier values, and the configuration is changed in place rather than
        // copied.
        configuration.url = baseUrl;
        configuration.nameSpace = nameSpace;
        return new WebServiceProxy(configuration);
    }
}
