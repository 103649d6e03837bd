/*
 * Builds a configured update checker from an UpdateFactoryConfiguration. The type selects the
 * transport: "http" gives an HTTP proxy and any other value gives a web-service proxy. The
 * checkType selects DefaultUpdateChecker for "default" and IncrementUpdateChecker otherwise. The
 * interval and store file name are then copied onto the checker, and calling checkUpdate on the
 * result is left to the caller.
 */
package yk.ykandroid.autoupdate;

import yk.ykandroid.autoupdate.impl.DefaultUpdateChecker;
import yk.ykandroid.autoupdate.impl.DefaultUpdateHandler;
import yk.ykandroid.autoupdate.impl.IncrementUpdateChecker;
import yk.ykandroid.autoupdate.impl.IncrementUpdateHandler;
import yk.ykandroid.network.Http.HttpConfiguration;
import yk.ykandroid.network.Http.HttpFactoryBuilder;
import yk.ykandroid.network.Http.HttpProxy;
import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WebServiceFactoryBuilder;
import yk.ykandroid.network.WebService.WsProxy;

public class UpdateFactory implements IUpdateFactory {
    /**
     * Held by reference, so builder calls made after create() still affect later updateChecker()
     * calls.
     */
    private UpdateFactoryConfiguration configuration;

    public UpdateFactory(UpdateFactoryConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public UpdateChecker updateChecker() {
        UpdateChecker checker;
        String checkUrl = configuration.getCheckUrl();
        if (configuration.getType().equals("http")) {
            String baseUrl = checkUrl.substring(0,checkUrl.lastIndexOf("/"));
            String url = checkUrl.substring(checkUrl.lastIndexOf("/"));
            HttpConfiguration config = new HttpConfiguration();
            config.setUrl(url);
            config.setMethod(configuration.getMethod());
            HttpProxy httpProxy = new HttpFactoryBuilder().baseUrl(baseUrl).create().build(config);
            if (configuration.getCheckType().equals("default")) {
                checker = new DefaultUpdateChecker(configuration.getContext(), httpProxy);
            } else {
                checker = new IncrementUpdateChecker(configuration.getContext(), httpProxy);
            }
        } else {
            WebServiceConfiguration config = new WebServiceConfiguration();
            config.setMethod(configuration.getMethod());
            // The web-service branch uses the whole checkUrl as its base URL and sets no relative
            // url.
            WsProxy wsProxy = new WebServiceFactoryBuilder().baseUrl(checkUrl).create().build(config);
            if (configuration.getCheckType().equals("default")) {
                checker = new DefaultUpdateChecker(configuration.getContext(), wsProxy);
            } else {
                checker = new IncrementUpdateChecker(configuration.getContext(), wsProxy);
            }
        }
        if (configuration.getCheckType().equals("default")) {
            ((DefaultUpdateChecker)checker).setInterval(configuration.getInterval());
            ((DefaultUpdateChecker)checker).setStoreFileName(configuration.getStoreFile());
            // Sets the handlers' shared static name as well as the checker's own copy.
            // DefaultUpdateHandler reads it in its constructor, so this call must come before a
            // handler is built.
            DefaultUpdateHandler.setStoreFileName(configuration.getStoreFile());
        } else {
            ((IncrementUpdateChecker)checker).setInterval(configuration.getInterval());
            ((IncrementUpdateChecker)checker).setStoreFileName(configuration.getStoreFile());
            IncrementUpdateHandler.setStoreFileName(configuration.getStoreFile());
        }
        return checker;
    }
}
