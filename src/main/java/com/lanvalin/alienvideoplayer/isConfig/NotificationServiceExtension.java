/*
 * Handles each OneSignal push before it is shown. It makes a mutable copy, attaches an extender
 * that sets the accent color and recolors the title and body, logs the payload's extra data, and
 * completes the event with the altered copy.
 */
package com.lanvalin.alienvideoplayer.isConfig;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import java.math.BigInteger;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {

        OSNotification notification = event.getNotification();

        // Changes go on the copy. The extender below still reads its title and body text from the
        // received notification.
        OSMutableNotification mutableNotification = notification.mutableCopy();

        // The extender gets the builder that OneSignal prepared, and its returned builder is the
        // one used for display.
        mutableNotification.setExtender(new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                // Sets the notification accent color.
                builder.setColor(new BigInteger("FFFFFF", 16).intValue());

                // Title is colored red and body blue across their full length. A push may come
                // without a title, and then the builder's own title stays.
                if (notification.getTitle() != null) {
                    Spannable title = new SpannableString(notification.getTitle());
                    // The span runs from 0 to the title's length, so the whole title is red. A
                    // 12-character title is spanned over 0 to 12.
                    title.setSpan(new ForegroundColorSpan(Color.RED), 0, notification.getTitle().length(), 0);
                    builder.setContentTitle(title);
                }

                Spannable body = new SpannableString(notification.getBody());
                // The same full-length span is used here, so the whole body turns blue.
                body.setSpan(new ForegroundColorSpan(Color.BLUE), 0, notification.getBody().length(), 0);
                builder.setContentText(body);

                return builder;
            }
        });

        // Holds the custom key/value payload sent with the push. It is logged at error level under
        // the tag "adslogone".
        JSONObject data = notification.getAdditionalData();
        Log.e("adslogone", "Received Notification Data: " + data);

        // Display the notification with the changes made by the extender
        event.complete(mutableNotification);
    }
}
