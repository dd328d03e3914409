/*
 * Runs a floating hover menu as a foreground service. On each start command it creates the
 * notification channel where the platform needs one, posts an ongoing notification through
 * startForeground, and only then hands the start to HoverMenuService. When the hover view is
 * launched, onHoverMenuLaunched installs a TranslationHoverMenu, collapses the view and resets it
 * to full opacity. If the view's first child is the shade, a tap on it runs onShadeClicked, which
 * repeats the collapse and the opacity reset.
 */
package com.midalio.reverso.synonyms.hover;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.activities.SplashActivity;

import io.mattcarroll.hover.HoverMenu;
import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.window.HoverMenuService;

public class TranslationHoverService extends HoverMenuService
{
	@NonNull
	public final HoverMenu createHoverMenu()
	{
		// A new menu is built on every call, bound to this service and the current hover view.
		return new TranslationHoverMenu(this, getHoverView());
	}

	public final void onShadeClicked(HoverView hoverView, View shadeView)
	{
		// Collapses before restoring alpha, so the menu is folded and visible again whatever
		// transparency was set earlier.
		hoverView.collapse();
		setViewAlpha(hoverView, 1.0F);
	}

	/**
	 * Expects the view's layout params to be WindowManager.LayoutParams, as for a view added
	 * directly to a window; any other params type fails the cast.
	 */
	public final void setViewAlpha(View view, float alpha)
	{
		WindowManager.LayoutParams lpOriginal = (WindowManager.LayoutParams) view.getLayoutParams();
		lpOriginal.alpha = alpha;
		view.setLayoutParams(lpOriginal);
		// postInvalidate queues the redraw instead of drawing now, and it may be called from any
		// thread.
		view.postInvalidate();
	}

	@Override
	public void onHoverMenuLaunched(@NonNull Intent intent, @NonNull HoverView hoverView)
	{
		hoverView.setMenu(createHoverMenu());
		hoverView.collapse();
		setViewAlpha(hoverView, 1.0F);
		if (hoverView.getChildCount() > 0)
		{
			// The shade is found by its simple class name, so if the library's shade class is
			// named differently no tap listener is attached and tapping the shade does nothing
			// here.
			if (hoverView.getChildAt(0).getClass().getSimpleName().equals("ShadeView"))
				hoverView.getChildAt(0).setOnClickListener(shadeView -> onShadeClicked(hoverView, shadeView));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{

		String NOTIFICATION_CHANNEL_ID = "reverso_synonms_clipboard_id";

		// Notification channels exist only from Android 8.0 (API 26), so older devices skip
		// straight to building the notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			//Creating an Android Notification Channel.
			NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.KClipboardExtension), NotificationManager.IMPORTANCE_LOW);
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(notificationChannel);
		}

		//Make a pending intent
		Intent notificationIntent = new Intent(this, SplashActivity.class);
		notificationIntent.putExtra("options", true);
		// Request code 0 with FLAG_IMMUTABLE; recent Android versions reject PendingIntents that
		// give no mutability flag.
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setContentTitle(this.getResources().getString(R.string.KClipboardExtension)).setSmallIcon(R.drawable.ic_app_icon_notification).setPriority(Notification.PRIORITY_MIN).setContentIntent(pendingIntent);
		// Must run before the superclass handles the start; id 1 is used because a foreground
		// notification id may not be zero.
		startForeground(1, builder.build());

		return super.onStartCommand(intent, flags, startId);
	}
}
