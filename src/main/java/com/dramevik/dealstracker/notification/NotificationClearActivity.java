package com.dramevik.dealstracker.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.e_2;

import com.dramevik.dealstracker.common.services.AppServices;

/**
 * Has no UI: it clears one notification and finishes in onCreate.
 */
public class NotificationClearActivity extends e_2 {
    public static Intent createIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationClearActivity.class);
        intent.putExtra("NotificationClearActivity.NotificationID", notificationId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match createIntent. A missing extra yields -1.
        AppServices.getNotificationController().clearNotification(getIntent().getIntExtra("NotificationClearActivity.NotificationID", -1));
        finish();
    }
}
