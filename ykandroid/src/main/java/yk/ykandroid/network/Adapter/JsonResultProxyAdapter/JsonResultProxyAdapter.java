/*
 * A proxy adapter that also exposes the JsonResultCallback that receives its parsed results.
 */
package yk.ykandroid.network.Adapter.JsonResultProxyAdapter;

import yk.ykandroid.network.Adapter.ProxyAdapter;

public interface JsonResultProxyAdapter extends ProxyAdapter {
    JsonResultCallback jrCallback();
}
