// Stand-in for Rong Cloud's push message, which can't be had here: it holds a push id.
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String pushId;

    public PushNotificationMessage(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
