/*
 * Declares a single callback that receives one item to act on.
 */
package com.beldato.logilocadmin.base;

public interface DoOperator {
    void doOperator(Object item);
}
