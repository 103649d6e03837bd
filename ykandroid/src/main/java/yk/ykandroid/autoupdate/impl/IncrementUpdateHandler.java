/*
 * Shows a dialog offering a new version, then downloads either a patch or the full package through
 * the system DownloadManager into the public Downloads directory. A receiver is created once and
 * registered right after each enqueue; it waits for the completion broadcast of the download whose
 * id is kept in downloadId. When a patch download succeeds, the receiver rebuilds the package,
 * deletes the patch and installs. If patching fails, it clears the increment flag and enqueues the
 * full package, so the same receiver handles a second completion. Installing marks the update
 * done, writes UpdateInformation back to the preferences file and unregisters the receiver.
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
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

import ren.yale.android.intremetalupdate.EasyIncrementalUpdate;

import yk.ykandroid.R;
import yk.ykandroid.autoupdate.UpdateInformation;
import yk.ykandroid.persistence.SharedPrefrence.impl.ReadOnlySpRepository;
import yk.ykandroid.persistence.SharedPrefrence.impl.SharedPrefrencesRepository;

public final class IncrementUpdateHandler extends AbstractUpdateHandler {

    protected Context context;
    protected ReadOnlySpRepository repository;
    protected UpdateInformation updateInformation;
    /**
     * Id returned by the latest enqueue. The receiver queries only this id, and the fallback to
     * the full package overwrites it.
     */
    protected long downloadId;
    /**
     * Created once by downloadCompleteReceiver so every register and unregister call passes the
     * same instance, as unregisterReceiver requires.
     */
    protected BroadcastReceiver receiver;

    public IncrementUpdateHandler(Context context){
        this.context = context;
        repository = new ReadOnlySpRepository(
                this.context.getApplicationContext().getSharedPreferences(AbstractUpdateHandler.getStoreFileName(), Context.MODE_PRIVATE)
        );
        updateInformation = repository.readObject(UpdateInformation.class);
    }

    @Override
    public BroadcastReceiver downloadCompleteReceiver() {
        if (receiver == null)
            receiver = new DefaultDownloadCompleteReceiver();
        return receiver;
    }

    @Override
    public UpdateInformation updateInformation() {
        return updateInformation;
    }

    @Override
    public void onHasUpdate() {
        new AlertDialog.Builder(context)
                .setTitle("有新的版本"+updateInformation().getVersionCode())
                .setMessage(updateInformation().getVersionDescription())
                .setPositiveButton(R.string.yk_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Read when the button is pressed: the patch URL and file name when
                        // incremental update is on, otherwise the full package's.
                        if (updateInformation.isUseIncrementUpdate()){
                            sendDownLoadManager(Uri.parse(updateInformation().getPatchDownloadUrl()), updateInformation().getPatchFilename());
                        }else
                            sendDownLoadManager(Uri.parse(updateInformation().getDownloadUrl()), updateInformation().getFilename());
                    }
                })
                .setNegativeButton(R.string.yk_cancel, null)
                .create().show();
    }

    private void sendDownLoadManager(Uri downloadUri, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        //设置在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置下载的路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setTitle(fileName);
        request.setDescription(updateInformation().getVersionDescription());
        //设置该下载内容在系统的下载UI中可见
        request.setVisibleInDownloadsUi(true);
        // Derives the MIME type from the URL's extension. For example, a URL ending in app.apk
        // gives extension apk, which MimeTypeMap looks up; a URL without an extension gives null.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(downloadUri.toString())));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);

        // Registered after the enqueue; the receiver unregisters itself on success, on failure or
        // when no row is found.
        context.registerReceiver(downloadCompleteReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // Returns false if the path is missing, is a directory or cannot be deleted, so only
        // regular files are removed.
        return file.exists() && file.isFile() && file.delete();
    }

    protected class DefaultDownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            //判断是否下载完成的广播
            DownloadManager.Query query = new DownloadManager.Query();
            // Looks up only the download whose id was stored by the latest enqueue.
            query.setFilterById(downloadId);
            DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = dm.query(query);
            // An empty cursor means there is no row for that id, and the receiver is then
            // unregistered.
            if(c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Pending, running and paused statuses match no case and leave the receiver
                // registered for a later broadcast.
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载完成
                        if (updateInformation.isUseIncrementUpdate()){
                            // Same location sendDownLoadManager chose with
                            // setDestinationInExternalPublicDir; for example, a patch named
                            // p.patch resolves to external storage, then Download, then p.patch.
                            String base = Environment.getExternalStorageDirectory()+ File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
                            String newFilePath= base + updateInformation.getFilename();
                            String patchFilePath = base + updateInformation.getPatchFilename();
                            // True leads to installing the file at newFilePath; false falls back
                            // to downloading the full package.
                            boolean ret = EasyIncrementalUpdate.patch(ctx, newFilePath, patchFilePath);
                            //done or failure, delete patch file.
                            deleteSingleFile(patchFilePath);
                            if (ret){
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    uri = FileProvider.getUriForFile(ctx, "beldato.android.fileprovider", new File(newFilePath));
                                }else {
                                    uri = Uri.parse("file://" + newFilePath);
                                }
                                install(uri);
                                break;
                            }else {
                                // Clearing the flag makes the next successful broadcast, which is
                                // for the full package, skip this branch and install the
                                // downloaded file directly.
                                updateInformation.setUseIncrementUpdate(false);
                                // sendDownLoadManager registers the receiver again for the full package
                                context.unregisterReceiver(downloadCompleteReceiver());
                                sendDownLoadManager(Uri.parse(updateInformation().getDownloadUrl()), updateInformation().getFilename());
                                break;
                            }
                        }

                        // Reached for full-package downloads, which are installed from the URI
                        // DownloadManager provides instead of a built path.
                        Uri downloadFileUri = dm.getUriForDownloadedFile(downloadId);
                        install(downloadFileUri);

                        break;
                    case DownloadManager.STATUS_FAILED:
                        ctx.unregisterReceiver(downloadCompleteReceiver());
                        break;
                }
            } else {
                ctx.unregisterReceiver(downloadCompleteReceiver());
            }
            c.close();
        }

        /**
         * Launches the package installer, then marks the update done and persists
         * UpdateInformation so a later constructor reads update as false, and finally stops
         * listening.
         */
        private void install(Uri downloadFileUri) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // Needed for startActivity when context is not an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // Lets the installer read the FileProvider content URI.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(installIntent);

            updateInformation.setUpdate(false);
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(AbstractUpdateHandler.getStoreFileName(), Context.MODE_PRIVATE);
            SharedPrefrencesRepository repository = new SharedPrefrencesRepository(sp, sp.edit());
            repository.writeObject(updateInformation);

            context.unregisterReceiver(downloadCompleteReceiver());
        }
    }
}
