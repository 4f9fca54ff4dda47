/*
 * On each broadcast it receives, stops the share servers when the activity reports no Wi-Fi
 * connection.
 */
package common.movies.app.player.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

/** Wi-Fi gone while sharing: the share servers stop. */
public class WifiStateReceiver extends BroadcastReceiver {
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;

    public WifiStateReceiver(Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The message shows only when stopWifiShare returns true. The && also skips stopWifiShare
        // entirely while Wi-Fi is still connected.
        if (!activity.isWifiConnected() && Bhaktavatsalaya_VideoPlayerActivity_BB.stopWifiShare(activity)) {
            Bhaktavatsalaya_VideoPlayerActivity_BB.showMessage("You're Offline. Please connect to Wi-Fi");
        }
    }
}
