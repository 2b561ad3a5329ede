/*
 * Opens the screen that fits the current playback state. When the playback service is running and
 * Constance.curret_song has a non-empty id, it opens the driver or mobi player according to
 * Constance.isDriver; otherwise it opens MainActivity.
 */
package com.bridato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridato.utils.ApplicationPreferenceHolder;
import com.bridato.utils.Constance;

public class LaunchNowPlayingReceiver extends BroadcastReceiver 
{
    private ApplicationPreferenceHolder mApp;

	public void onReceive(Context context, Intent intent) 
	{
		mApp=(ApplicationPreferenceHolder) context.getApplicationContext();
        if (mApp.isServiceRunning() && Constance.curret_song != null && Constance.curret_song.getId() != null && Constance.curret_song.getId().length() >0 )
        {
        	if (Constance.isDriver) {
				Intent activityIntent = new Intent(context, RadioPlayerActivityDriver.class);
	        	// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
	        	// non-activity context, and REORDER_TO_FRONT brings an existing player instance
	        	// forward instead of stacking a new one.
	        	activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		        context.startActivity(activityIntent);
			} else {
				Intent activityIntent = new Intent(context, RadioPlayerActivityMobi.class);
	        	activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		        context.startActivity(activityIntent);
			}
        }
        else
        {
        	Intent activityIntent = new Intent(context, MainActivity.class);
        	activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        context.startActivity(activityIntent);
        }
	}

}
