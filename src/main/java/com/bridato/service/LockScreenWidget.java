/*
 * Draws app widgets for the station in the shared Constance.curret_song: its name, description and
 * artwork, plus a play button whose icon follows the isBuffering and isPlay flags. The play and
 * collapse buttons send PLAY_PAUSE_ACTION and STOP_SERVICE broadcasts. When the song has an image
 * URL but no cached bitmap, a thread calls getBitmapFromURL, which stores the image on the current
 * song, and then posts onUpdate back to the main thread to redraw.
 */
package com.bridato.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.bridato.R;
import com.bridato.RadioPlayerActivityDriver;
import com.bridato.RadioPlayerActivityMobi;
import com.bridato.bean.RadioStationBean;
import com.bridato.utils.Constance;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LockScreenWidget extends AppWidgetProvider {

	RadioStationBean songHelper;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// Must be non-null, because the name, description and image URL are read from it below
		// without checks.
		songHelper = Constance.curret_song;
		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			Intent intent;
			if(Constance.isDriver){
				intent = new Intent(context,
						RadioPlayerActivityDriver.class);
			} else {
				intent = new Intent(context,
						RadioPlayerActivityMobi.class);
			}
			PendingIntent.getActivity(context, 0,
					intent, 0);
			RemoteViews notificationView = new RemoteViews(
					context.getPackageName(),
					R.layout.notification_custom_layout);

			Intent cbackIntent = new Intent();
			cbackIntent.setAction("com.bridato.PREVIOUS_ACTION");
			PendingIntent.getBroadcast(
					context, 0, cbackIntent, 0);

			Intent cbackIntentPlay = new Intent();
			cbackIntentPlay.setAction("com.bridato.PLAY_PAUSE_ACTION");
			// Every broadcast uses request code 0, so only their differing actions keep these
			// PendingIntents apart.
			PendingIntent cbackPendingIntentPlay = PendingIntent
					.getBroadcast(context, 0, cbackIntentPlay, 0);

			Intent cbackIntentnext = new Intent();
			cbackIntentnext.setAction("com.bridato.NEXT_ACTION");
			PendingIntent
					.getBroadcast(context, 0, cbackIntentnext, 0);

			Intent cbackIntentstop = new Intent();
			cbackIntentstop.setAction("com.bridato.STOP_SERVICE");
			PendingIntent cbackPendingIntentstop = PendingIntent.getBroadcast(
					context, 0, cbackIntentstop, 0);

			// Buffering outranks playing, so with both flags set the reset icon shows; the play
			// icon appears only when neither flag is set.
			if (Constance.isBuffering) {
				notificationView.setImageViewResource(R.id.notification_base_play,
						R.drawable.reset_icon);
			} else if (Constance.isPlay) {
				notificationView.setImageViewResource(R.id.notification_base_play,
						R.drawable.btn_playback_pause_light);
			} else {
				notificationView.setImageViewResource(R.id.notification_base_play,
						R.drawable.btn_playback_play_light);
			}

			notificationView.setTextViewText(R.id.notification_base_line_one,
					songHelper.getStation_name());
			notificationView.setTextViewText(R.id.notification_base_line_two,
					songHelper.getDescription());

			notificationView.setOnClickPendingIntent(
					R.id.notification_base_play, cbackPendingIntentPlay);
			notificationView.setOnClickPendingIntent(
					R.id.notification_base_collapse, cbackPendingIntentstop);

			if (songHelper.getImage_url() != null) {
				if (songHelper.getimage_bitmap() != null) {
					notificationView.setImageViewBitmap(
							R.id.notification_base_image,
							songHelper.getimage_bitmap());
				} else {
					// No cached bitmap yet. The main thread must not use the network, so the
					// artwork is downloaded on a thread of its own, and the widgets are drawn
					// again once it is cached.
					final Handler mainThread = new Handler(Looper.getMainLooper());
					new Thread(new Runnable() {
						@Override
						public void run() {
							// A null result, from an IOException or from data BitmapFactory cannot
							// decode, skips the redraw, so the widget stays without artwork.
							if (getBitmapFromURL(songHelper.getImage_url()) != null) {
								mainThread.post(new Runnable() {
									@Override
									public void run() {
										// This runs on the main looper and reads curret_song
										// again, which now holds the bitmap if the URL still
										// matched.
										onUpdate(context, appWidgetManager, appWidgetIds);
									}
								});
							}
						}
					}).start();
				}
			}

			// This does not wait for the download, so the first view pushed for a song with no
			// cached bitmap has no artwork.
			appWidgetManager.updateAppWidget(appWidgetId, notificationView);
		}
	}

	/**
	 * Blocks on the network, so it is called from a background thread; it returns null when
	 * connecting or reading throws an IOException.
	 */
	public Bitmap getBitmapFromURL(String strURL) {

		Bitmap myBitmap = null;
		try {
			URL url = new URL(strURL);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();

			// Caches the decoded image on the current song, when it is that song's image, so
			// later updates take the bitmap branch above instead of downloading again.
			if (strURL.equals(Constance.curret_song.getImage_url())) {
				Constance.curret_song.set_Bitmap(myBitmap);
			}

		} catch (IOException e) {
			e.printStackTrace();
			myBitmap = null;
		}
		return myBitmap;
	}
}
