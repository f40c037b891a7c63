/*
 * Stand-in for the support library's notification builder under its shrunk name "ah", which no
 * registry serves. It hands each call on to android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class ah {
	private final Notification.Builder builder;
	private final Context context;

	public ah(Context context) {
		this.context = context;
		this.builder = new Notification.Builder(context);
	}

	/** Small icon: the app's own icon. */
	public ah a() {
		builder.setSmallIcon(context.getApplicationInfo().icon);
		return this;
	}

	/** Title. */
	public ah a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Text. */
	public ah b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Ticker text. */
	public ah c(CharSequence text) {
		builder.setTicker(text);
		return this;
	}

	/** Content intent. */
	public ah a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** Auto-cancel. */
	public ah b() {
		builder.setAutoCancel(true);
		return this;
	}

	/** Builds the notification. */
	public Notification c() {
		return builder.build();
	}
}
