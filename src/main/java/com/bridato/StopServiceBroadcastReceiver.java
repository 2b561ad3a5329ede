/*
 * Broadcast receiver that gets the service from the application object and takes it out of the
 * foreground, first calling cleanEverything when the application reports it running.
 */
package com.bridato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridato.utils.ApplicationPreferenceHolder;

/**
 * Stops the playback service when the broadcast is received
 * 
 */
public class StopServiceBroadcastReceiver extends BroadcastReceiver {

	private ApplicationPreferenceHolder mApp;

	@Override
	public void onReceive(Context context, Intent intent) {
		mApp = (ApplicationPreferenceHolder) context.getApplicationContext();
		if (mApp.isServiceRunning()) {
			mApp.getService().cleanEverything();
			mApp.getService().stopForeground(true);
		} else {
			mApp.getService().stopForeground(true);
		}
	}

}
