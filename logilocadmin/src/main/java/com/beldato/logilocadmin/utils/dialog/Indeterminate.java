package com.beldato.logilocadmin.utils.dialog;

/**
 * Interface for Indeterminate mode data setting.
 */

public interface Indeterminate {
    /**
     * Takes a float scale for the animation rate.
     */
    void setAnimationSpeed(float scale);
}
