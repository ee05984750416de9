/*
 * Turns each incoming Firebase message into a high-importance system notification using the
 * message's notification title and body. The channel is created on every message; creating one
 * that already exists does not add a second channel. Every post uses id 1, so a new message
 * replaces the one still shown, and the notification clears itself when tapped.
 */
package com.prisaren.videoeffect.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat
import com.prisaren.videoeffect.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushNotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.notification!!.title
        val text = remoteMessage.notification!!.body
        val notificationId = 1
        val channelId = "HEADS_UP_NOTIFICATION;"
        val channelName = "Head up notification"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(channelId, channelName, importance)
        val notificationManager = getSystemService(
            NotificationManager::class.java
        )
        notificationManager.createNotificationChannel(mChannel)
        val notification = Notification.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(this).notify(notificationId, notification)
        super.onMessageReceived(remoteMessage)
    }
}
