package com.beldato.logilocadmin.utils.dialog;

/**
 * Interface for setting determinate mode data.
 */

public interface Determinate {

    /**
     * Sets the scale that later progress values are measured against.
     */
    void setMax(int max);

    void setProgress(int progress);
}
