// Stand-in for the OneSignal push SDK 3.x (not served): init records its options; no push service is reached.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
