/*
 * Splash screen that checks the storage write permission and then loads startup data before the
 * main screen. With the permission already granted it enqueues getStartupData with a
 * SplashCallback given this activity. Without it, it requests the permission with code 2, and
 * onRequestPermissionsResult either starts the same request or, on denial, opens the main activity
 * directly. The request field is kept so onDestroy can cancel a pending load.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;
import com.beldaFen.oneMoviess.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.movies.core.main.PermissionHelper;
import app.movies.core.main.SplashCallback;
import app.movies.core.main.response.StartupResponse;
import app.network.ApiClient;

public class Arimardanaya_ActivitySplash_AA extends AppCompatActivity {

    public ProgressBar progressBar;
    public retrofit2.Call<StartupResponse> request = null;
    public PermissionHelper permissionHelper;

    /**
     * Finishing this activity means back from the main screen does not return to the splash.
     */
    public void openMainActivity() {
        startActivity(new Intent(getBaseContext(), Arimardanaya_MainActivity_AA.class));
        finish();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the progress bar and shows a long toast, failed_text when connected and
     * no_internet_text otherwise; the splash stays open with no retry.
     */
    public void showLoadError() {
        progressBar.setVisibility(View.GONE);
        if (ApiClient.isConnected(this)) {
            Toast.makeText(getApplicationContext(), getString(R.string.failed_text), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arimardanaya_activity_splash);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        permissionHelper = new PermissionHelper(this);
        // Startup data is fetched here only when the permission is already granted; otherwise it
        // waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(permissionHelper.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // the permission is requested whether or not a rationale should be shown
            if (ActivityCompat.shouldShowRequestPermissionRationale(permissionHelper.activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(permissionHelper.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            } else {
                ActivityCompat.requestPermissions(permissionHelper.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            request = ApiClient.createService().getStartupData();
            request.enqueue(new SplashCallback(Arimardanaya_ActivitySplash_AA.this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
        // isExecuted is true once the request has been enqueued, so a load still pending when the
        // activity is destroyed is cancelled.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2 is the request code used in onCreate; other codes are ignored. An empty grantResults,
        // as when the request is interrupted, counts as denial and opens the main screen without
        // startup data.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                request = ApiClient.createService().getStartupData();
                request.enqueue(new SplashCallback(Arimardanaya_ActivitySplash_AA.this));
            } else {
                openMainActivity();
            }
        }
    }
}
