/*
 * Collects a namespace and a base URL through chaining setters and passes both to a new
 * WebServiceFactoryImpl on create. Values never set are passed as null.
 */
package yk.ykandroid.network.WebService;

public final class WebServiceFactoryBuilder implements IWebServiceFactoryBuilder {

    protected String nameSpace;
    protected String baseUrl;

    public WebServiceFactoryBuilder nameSpace(String nameSpace){
        this.nameSpace = nameSpace;
        return this;
    }

    public WebServiceFactoryBuilder baseUrl(String url){
        this.baseUrl = url;
        return this;
    }

    @Override
    public WebServiceFactory create() {
        return new WebServiceFactoryImpl(nameSpace,baseUrl);
    }
}
