package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Test helper that plays the part of FCM and WorkManager: hands a push payload to OneSignal as if
 * it had just arrived. It sits in OneSignal's package for its package-private entry points.
 */
public final class PushDelivery {

    public static void deliver(Context context, String title, String body) throws JSONException {
        OSNotificationController.setupNotificationServiceExtension(context);
        JSONObject custom = new JSONObject().put("i", UUID.randomUUID().toString()).put("a", new JSONObject().put("k", "v"));
        JSONObject payload = new JSONObject().put("alert", body).put("title", title).put("custom", custom.toString());
        OSNotification notification = new OSNotification(null, payload, 1);
        OSNotificationController controller = new OSNotificationController(context, notification, payload, false, true,
                System.currentTimeMillis() / 1000);
        OneSignal.remoteNotificationReceivedHandler.remoteNotificationReceived(context,
                new OSNotificationReceivedEvent(controller, notification));
    }
}
