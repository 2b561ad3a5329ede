/*
 * Acts as the mode chooser and the entry router. A saved default mode of "Mobi" or "Driver",
 * matched ignoring case, sends the user straight to that station list and closes this screen
 * without showing a layout. A null or empty saved mode shows the chooser with mobi, driver and
 * about buttons. Choosing a mode asks whether to save it as the default, and either answer then
 * opens that mode's station list.
 */
package com.bridato;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bridato.utils.ApplicationPreferenceHolder;

public class MainActivity extends Activity implements View.OnClickListener {

	ImageView mobimode, drivermode, aboutButton;
	ApplicationPreferenceHolder App;
	private String defaultMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App = ApplicationPreferenceHolder.getAppInstance();
		defaultMode = App.getUserMode();

		System.out.println("Default mode is-->" + defaultMode);

		// The routing branches finish before setContentView runs, so the chooser layout is only
		// built when no mode is saved.
		if (defaultMode != null && !TextUtils.isEmpty(defaultMode)) {
			if (defaultMode.equalsIgnoreCase("Mobi")) {
				startActivity(new Intent(MainActivity.this,
						StationMainListMobi.class));
				finish();
			} else if (defaultMode.equalsIgnoreCase("Driver")) {
				startActivity(new Intent(MainActivity.this,
						StationMainListDriver.class));
				finish();
			}
		} else {
			setContentView(R.layout.activity_main);
			initView();
		}
	}

	private void initView() {
		mobimode = (ImageView) findViewById(R.id.modescreen_btn_mobimode);
		drivermode = (ImageView) findViewById(R.id.modescreen_btn_drivermode);
		aboutButton = (ImageView) findViewById(R.id.modescreen_btn_about);

		mobimode.setOnClickListener(this);
		drivermode.setOnClickListener(this);
		aboutButton.setOnClickListener(this);

		if (App.ModeHolder != null) {
			defaultMode = App.getUserMode();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modescreen_btn_drivermode:
			initiateDriverMode();
			break;
		case R.id.modescreen_btn_mobimode:
			initiateMobiMode();
			break;
		case R.id.modescreen_btn_about:
			initiateAboutScreen();
			break;
		}
	}

	private void initiateDriverMode() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(
				MainActivity.this);
		builder1.setTitle("Default");
		builder1.setMessage("Do you want to set this as your default mode?");
		// Cancelling is turned off, so the dialog can only close through Yes or No, and each of
		// those leaves for the station list.
		builder1.setCancelable(false);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Only the Yes answer saves the mode; the next launch then skips the
						// chooser and goes straight to StationMainListDriver.
						App.saveUserMode("Driver");

						startActivity(new Intent(MainActivity.this,
								StationMainListDriver.class));
						finish();
					}
				});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						startActivity(new Intent(MainActivity.this,
								StationMainListDriver.class));
						finish();
					}
				});
		builder1.show();
	}

	private void initiateMobiMode() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(
				MainActivity.this);
		builder1.setTitle("Default");
		builder1.setMessage("Do you want to set this as your default mode?");
		builder1.setCancelable(false);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Saves "Mobi" so that later launches route directly to
						// StationMainListMobi.
						App.saveUserMode("Mobi");
						startActivity(new Intent(MainActivity.this,
								StationMainListMobi.class));
						finish();
					}
				});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						startActivity(new Intent(MainActivity.this,
								StationMainListMobi.class));
						finish();
					}
				});
		builder1.show();
	}

	private void initiateAboutScreen() {
		// This screen is not finished here, so closing the about screen with its back image
		// returns to the chooser.
		startActivity(new Intent(MainActivity.this, AboutAtivity.class));
	}
}
