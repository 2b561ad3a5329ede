package com.bridato.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * Small helpers shared by the screens and the service.
 */
public class NetUtils {

	/**
	 * Shows the message in an alert that closes with OK.
	 */
	public static void showAlert(String message, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		// Needs a context that can show windows, such as an activity.
		builder.show();
	}

	/**
	 * The lock screen is driven by RemoteControlClient from ICS (API 14) up to KitKat (API 20).
	 */
	public static boolean currentVersionSupportLockScreenControls() {
		// True for API 14 through 20; LOLLIPOP, API 21, is excluded.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	}
}
