/*
 * Builder contract whose single method produces a configured HttpFactory.
 */
package yk.ykandroid.network.Http;

public interface IHttpFactoryBuilder {

    /**
     * 建立HttpFactory
     * @return HttpFactory
     */
    HttpFactory create();
}
