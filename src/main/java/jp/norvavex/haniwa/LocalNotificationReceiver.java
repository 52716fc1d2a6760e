package jp.norvavex.haniwa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification that setLocalNotification scheduled, under its tag, once the alarm fires.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without the extra the tag is 0; the tag names both the pending intent and the
		// notification, so each tag gets its own.
		int tag = intent.getIntExtra("notification_id", 0);
		String message = intent.getStringExtra("message");

		// Tapping the notification opens the app from its title screen.
		Intent open = new Intent(context, TitleActivity.class);
		PendingIntent content = PendingIntent.getActivity(context, tag, open, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(content)
				.setAutoCancel(true)
				.build();

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification already shown under the same tag is replaced, not added.
		nm.notify(tag, notification);
	}
}
