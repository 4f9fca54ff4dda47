/*
 * Listens for download-complete broadcasts and, for each successful download whose local path
 * contains "apk", opens the package installer on it. The download id from the broadcast filters a
 * DownloadManager query. Each matching row's local URI becomes either a FileProvider content URI
 * with read permission granted (API 24 and up) or the raw file URI. The activity is started from
 * the context given to the constructor, not the receiver's own context, so that context must still
 * be able to start activities when the broadcast arrives.
 */
package app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ApkDownloadReceiver extends BroadcastReceiver {
    public final Context context;

    public ApkDownloadReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context receiverContext, Intent broadcast) {
        try {
            final String action = broadcast.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                DownloadManager dm = (DownloadManager) receiverContext.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                // A broadcast without the id extra filters on id 0.
                query.setFilterById(broadcast.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                Cursor cursor = dm.query(query);
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            if (fileUri.substring(0, 7).matches("file://") && Build.VERSION.SDK_INT >= 24) {
                                fileUri = fileUri.substring(7);
                            }
                            if (fileUri.contains("apk")) {
                                File file = new File(fileUri);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // FileProvider throws when the path is outside the roots
                                    // declared for this authority; that throw is not inside the
                                    // inner try, so the outer catch ends handling.
                                    Uri uriForFile = FileProvider.getUriForFile(receiverContext, "com.beldaFen.oneMoviess.provider", file);
                                    intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    try {
                                        context.startActivity(intent);
                                    } catch (Exception e) {

                                    }
                                } else {
                                    Uri uriForFile = Uri.parse(fileUri);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                                    try {
                                        context.startActivity(intent);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
    }
}
