/*
 * Creates a WsProxy for one WebServiceConfiguration.
 */
package yk.ykandroid.network.WebService;

public interface WebServiceFactory {

    WsProxy build(WebServiceConfiguration configuration);

}
