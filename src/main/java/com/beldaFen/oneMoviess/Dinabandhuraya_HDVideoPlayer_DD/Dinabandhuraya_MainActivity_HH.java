/*
 * Lists the video files found directly in the public Downloads and Movies folders and opens the
 * chosen one in Arimardanaya_PlayerActivity_AA as a file URI. onCreate wires up the list. It then
 * either scans at once, if read-storage access is already granted, or asks for that access and
 * scans in onRequestPermissionsResult. listVideos fills videos and the shown names in the same
 * order, so a clicked position picks the matching file.
 */
package com.beldaFen.oneMoviess.Dinabandhuraya_HDVideoPlayer_DD;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_VideoPlayer_AA.Arimardanaya_PlayerActivity_AA;
import com.beldaFen.oneMoviess.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * HD Video Player: lists the video files in the public Downloads and Movies folders and plays the
 * chosen one in the simple player.
 */
public class Dinabandhuraya_MainActivity_HH extends AppCompatActivity {

    public static final String[] FOLDERS = {Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MOVIES};
    /**
     * Matched against the whole file name and ignoring case through (?i). At least one character
     * must come before the dot, so "clip.MP4" matches, while ".mp4" and "clip.mp4.part" do not.
     */
    public static final String VIDEO_NAME = "(?i).+\\.(mp4|mkv|webm|3gp|avi|mov|m4v|flv|ts)";

    /**
     * Kept parallel to the adapter's name list: entry i is the file behind row i.
     */
    public List<File> videos = new ArrayList<File>();
    public ListView videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dinabandhuraya_activity_main);
        videoList = findViewById(R.id.lv_videos);
        videoList.setEmptyView(findViewById(R.id.tv_empty));
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes videos directly because listVideos adds to videos and to
                // names together.
                File video = videos.get(position);
                Intent intent = new Intent(Dinabandhuraya_MainActivity_HH.this, Arimardanaya_PlayerActivity_AA.class);
                intent.putExtra("url", Uri.fromFile(video).toString());
                intent.putExtra("name", video.getName());
                startActivity(intent);
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listVideos();
        } else {
            // The scan then waits for the answer in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission the folders read as empty, and the list says so.
        listVideos();
    }

    public void listVideos() {
        // Cleared so that each call rebuilds the list instead of appending to it.
        videos.clear();
        List<String> names = new ArrayList<String>();
        for (String folder : FOLDERS) {
            File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles();
            // listFiles returns null when the folder is missing or can't be read; that folder is
            // skipped and the other one is still scanned.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // Only files directly in the folder are listed; subfolders are not entered.
                if (file.isFile() && file.getName().matches(VIDEO_NAME)) {
                    videos.add(file);
                    names.add(file.getName());
                }
            }
        }
        // A new adapter replaces the old one on each scan; with no names, the empty view set in
        // onCreate shows.
        videoList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
