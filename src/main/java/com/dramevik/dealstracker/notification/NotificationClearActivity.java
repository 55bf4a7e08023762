/*
 * Cancels one notification and closes at once. createIntent puts the notification id into an
 * extra. onCreate reads the id back, passes it to the notification controller and calls finish()
 * without setting any layout.
 */
package com.dramevik.dealstracker.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import app.locator.Services;

public class NotificationClearActivity extends AppCompatActivity {
    public static Intent createIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationClearActivity.class);
        intent.putExtra("NotificationClearActivity.NotificationID", notificationId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra yields -1, which is still passed to cancelNotification.
        Services.getNotificationController().cancelNotification(getIntent().getIntExtra("NotificationClearActivity.NotificationID", -1));
        finish();
    }
}
