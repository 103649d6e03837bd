package com.beldato.logiadmin.utils.dialog;

/**
 * Indeterminate Spinner Interface.
 */
public interface Indeterminate{

    /**
     * Set the animation speed.
     */
    void setAnimationSpeed(float animSpeed);
}
