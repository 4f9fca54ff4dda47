// Stand-in for the OneSignal push SDK 3.x (not served): init records its options; no push service is reached.
package com.onesignal;

public class OSNotificationAction {
    public ActionType type;

    public enum ActionType {
        Opened, ActionTaken
    }
}
