/*
 * Shows a stored update and installs it. The constructor loads UpdateInformation from the
 * preferences file named by the static store file name, and handleUpdate shows a dialog when that
 * record reports an update. The download button enqueues the APK with DownloadManager and
 * registers a receiver. On the download-complete broadcast the receiver launches the package
 * installer, clears the update flag and saves the record back.
 */
package yk.ykandroid.autoupdate.impl;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import yk.ykandroid.R;
import yk.ykandroid.autoupdate.UpdateInformation;
import yk.ykandroid.persistence.SharedPrefrence.impl.ReadOnlySpRepository;
import yk.ykandroid.persistence.SharedPrefrence.impl.SharedPrefrencesRepository;

public final class DefaultUpdateHandler extends AbstractUpdateHandler {
    /**
     * Created lazily and reused, because unregisterReceiver needs the same instance that was
     * registered.
     */
    protected BroadcastReceiver receiver;
    protected UpdateInformation updateInformation;

    protected Context context;

    protected ReadOnlySpRepository repository;
    /**
     * Id returned by DownloadManager.enqueue; the completion receiver queries only this download.
     */
    protected long downloadId;

    public DefaultUpdateHandler(Context context) {
        this.context = context;
        // Reads the static store file name, so UpdateFactory.updateChecker must have set it first.
        // The record is loaded once here, and later writes by a checker are not seen by this
        // instance.
        repository = new ReadOnlySpRepository(this.context.getApplicationContext().getSharedPreferences(getStoreFileName(), Context.MODE_PRIVATE));
        updateInformation = repository.readObject(UpdateInformation.class);
    }

    @Override
    public BroadcastReceiver downloadCompleteReceiver() {
        if (receiver == null) {
            receiver = new DefaultDownloadCompleteReceiver();
        }
        return receiver;
    }

    @Override
    public UpdateInformation updateInformation() {
        return this.updateInformation;
    }

    @Override
    public void onHasUpdate() {
        // Built on the constructor's context, which therefore must be able to show dialogs, such
        // as an Activity. The title appends the server's version label.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("有新的版本" + updateInformation().getVersionCode())
                .setMessage(updateInformation().getVersionDescription())
                .setPositiveButton(R.string.yk_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri urlUri = Uri.parse(updateInformation().getDownloadUrl());
                        DownloadManager.Request request = new DownloadManager.Request(urlUri);
                        // Mobile and Wi-Fi networks are both allowed, and the completion
                        // notification stays visible.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Saved in the app's external files Downloads folder under the stored
                        // filename, such as the package name plus .apk.
                        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, updateInformation().getFilename());
                        request.setTitle(updateInformation().getFilename());
                        request.setDescription(updateInformation().getVersionDescription());
                        request.setVisibleInDownloadsUi(true);
                        // The MIME type comes from the URL's extension; a URL ending in .apk gives
                        // the extension apk.
                        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(updateInformation().getDownloadUrl())));
                        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadId = manager.enqueue(request);

                        // The receiver hears every download-complete broadcast and checks the
                        // status of downloadId each time, without reading the broadcast's extras.
                        context.registerReceiver(downloadCompleteReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    }
                })
                .setNegativeButton(R.string.yk_cancel, null)
                .create();
        dialog.show();
    }

    protected class DefaultDownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = manager.query(query);
            // No row means the download no longer exists, so the receiver stops listening.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Uri uri = manager.getUriForDownloadedFile(downloadId);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(uri, "application/vnd.android.package-archive");
                        // NEW_TASK lets the install screen start from a non-Activity context.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From Android N (API 24), the installer is granted read access to the
                        // content URI returned by DownloadManager.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        context.startActivity(install);
                        // Clears the update flag and persists the whole record through a writable
                        // repository, because the handler's own repository is read-only.
                        updateInformation.setUpdate(false);

                        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(AbstractUpdateHandler.getStoreFileName(), Context.MODE_PRIVATE);
                        SharedPrefrencesRepository repository = new SharedPrefrencesRepository(sp, sp.edit());
                        repository.writeObject(updateInformation);
                        context.unregisterReceiver(downloadCompleteReceiver());
                        break;
                    // Failure stops listening without changing the stored record.
                    case DownloadManager.STATUS_FAILED:
                        context.unregisterReceiver(downloadCompleteReceiver());
                        break;
                    // Other statuses, such as running, paused or pending, keep the receiver
                    // registered for the next broadcast.
                    default:
                        break;
                }
            } else {
                context.unregisterReceiver(downloadCompleteReceiver());
            }
            c.close();
        }
    }
}
