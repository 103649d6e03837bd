/*
 * Builder contract whose create method yields a WebServiceFactory.
 */
package yk.ykandroid.network.WebService;

public interface IWebServiceFactoryBuilder {

    /**
     * 创建工厂
     * @return WebServiceFactory
     */
    WebServiceFactory create();
}
