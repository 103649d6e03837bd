package com.beldato.logiadmin.utils.dialog;

public interface Determinate {

    /**
     * Set the progress current value.
     */
    void setProgress(int progressCurrentValue);

    /**
     * Sets the maximum value that setProgress values count toward.
     */
    void setMax(int progressMaxValue);
}
