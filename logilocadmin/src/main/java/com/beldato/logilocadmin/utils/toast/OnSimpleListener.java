/*
 * Single callback with no arguments and no result, for handing over an action to run.
 */
package com.beldato.logilocadmin.utils.toast;

public interface OnSimpleListener {
    void doSomething();
}
