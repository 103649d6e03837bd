package yk.ykandroid.network.Http;

/**
 * http请求工厂
 *
 */

public interface HttpFactory {

    /**
     * 生成请求代理
     * @param configuration HttpConfiguration
     * @return HttpProxy
     */
    HttpProxy build(HttpConfiguration configuration);
}
