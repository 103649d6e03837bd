/*
 * A single-method callback that passes an untyped object to the implementer.
 */
package com.beldato.logiadmin.base;

public interface DoOperator {

    void doOperator(Object object);
}
