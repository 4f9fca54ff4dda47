/*
 * Handles the system broadcast for a finished download. It looks up that download's row in
 * DownloadManager and copies the outcome into the app's download table, matching rows by
 * id_download. Success stores status "1" with the local file URI; any other state stores "-1".
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_Listener_BB;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.database.media.MediaContract.DownloadTable;

public class Bhaktavatsalaya_DownloadListenerService_BB extends BroadcastReceiver  {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager.Query query = new DownloadManager.Query();
        // Only the download named in the broadcast is read.
        query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
        // Every status is included, so the row is found whatever state the download is in.
        query.setFilterByStatus(DownloadManager.STATUS_PENDING|DownloadManager.STATUS_RUNNING|DownloadManager.STATUS_PAUSED|DownloadManager.STATUS_SUCCESSFUL|DownloadManager.STATUS_FAILED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(query);
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Falls back to 0 if the broadcast has no id; the same id is used to match rows in
                // the table.
                Long idDownload = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL: {
                        String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        ContentValues values = new ContentValues();
                        values.put("status", "1");
                        values.put("file_path", fileUri);
                        // If no table row has this id, nothing is updated and nothing fails.
                        context.getContentResolver().update(DownloadTable.copyUri(), values, "id_download = ? " , new String[] { Long.toString(idDownload) });
                        break;
                    }
                    // Pending, running, paused and failed all land here and are all stored as
                    // "-1".
                    default: {
                        ContentValues values = new ContentValues();
                        values.put("status", "-1");
                        context.getContentResolver().update(DownloadTable.copyUri(), values, "id_download = ? " , new String[] { Long.toString(idDownload) });
                        break;
                    }
                }
            }
        }
        cursor.close();
        System.out.println("got here");
    }
}
