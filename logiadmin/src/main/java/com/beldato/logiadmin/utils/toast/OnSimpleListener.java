/*
 * Callback with no arguments and no result, run through doSomething.
 */
package com.beldato.logiadmin.utils.toast;

public interface OnSimpleListener {
    //一个简单的回调
    void doSomething();
}
