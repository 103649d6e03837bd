/*
 * Contract for reacting to stored update data and to the download-complete broadcast.
 */
package yk.ykandroid.autoupdate;

import android.content.BroadcastReceiver;

public interface UpdateHandler {
    BroadcastReceiver downloadCompleteReceiver();
    UpdateInformation updateInformation();
    void handleUpdate();
}
