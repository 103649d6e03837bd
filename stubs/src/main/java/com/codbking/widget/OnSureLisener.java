// Stand-in for codbking's date picker (com.codbking.widget): not served by any registry reached here.
package com.codbking.widget;

import java.util.Date;

/**
 * Told the picked date when the user confirms DatePickDialog.
 */
public interface OnSureLisener {
    void onSure(Date date);
}
