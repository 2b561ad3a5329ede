/*
 * Robolectric tests of the mode chooser. Tapping a mode button opens a confirmation dialog, and
 * the answer decides which category grid starts and whether the mode is stored in
 * ApplicationPreferenceHolder. A stored mode makes a later MainActivity start go straight to that
 * grid and finish itself, and the settings button on a grid clears the mode again. chooseMode is
 * the shared step that taps, checks the question and answers. The About button is checked to open
 * a screen whose web view loads the bundled asset page.
 */
package com.bridato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.bridato.utils.ApplicationPreferenceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Taps the given mode button, checks that the newest dialog asks about the default mode, and
	 * presses the given DialogInterface button. Host.pass with zero duration runs before any
	 * caller checks what the answer started.
	 */
	private void chooseMode(MainActivity chooser, int button, int answer) {
		chooser.findViewById(button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to set this as your default mode?",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(answer).performClick();
		Host.pass(Duration.ZERO);
	}

	@Test
	public void yesSavesTheModeAndTheNextStartSkipsTheChooser() throws Exception {
		MainActivity chooser = Robolectric.setupActivity(MainActivity.class);
		// Yes on the Mobi button must start StationMainListMobi, finish the chooser and save
		// "Mobi".
		chooseMode(chooser, R.id.modescreen_btn_mobimode, DialogInterface.BUTTON_POSITIVE);
		assertEquals(StationMainListMobi.class.getName(),
				shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
		assertTrue(chooser.isFinishing());
		assertEquals("Mobi", ApplicationPreferenceHolder.getAppInstance().getUserMode());

		// A second, fresh chooser with the saved mode starts the Mobi grid and finishes without
		// any tap.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals(StationMainListMobi.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void noOpensTheModeWithoutSavingIt() {
		MainActivity chooser = Robolectric.setupActivity(MainActivity.class);
		chooseMode(chooser, R.id.modescreen_btn_drivermode, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(StationMainListDriver.class.getName(),
				shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
		// No still starts the driver grid, but the stored mode stays null, so a later start would
		// show the chooser again.
		assertNull(ApplicationPreferenceHolder.getAppInstance().getUserMode());
	}

	@Test
	public void settingsOfACategoryScreenClearsTheModeAndReturnsToTheChooser() {
		// The mode is saved first so that the settings button can be seen clearing it to null.
		ApplicationPreferenceHolder.getAppInstance().saveUserMode("Driver");
		Activity grid = Robolectric.setupActivity(StationMainListDriver.class);
		grid.findViewById(R.id.img_activity_station_main_settings_driver).performClick();
		assertNull(ApplicationPreferenceHolder.getAppInstance().getUserMode());
		assertEquals(MainActivity.class.getName(),
				shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		assertTrue(grid.isFinishing());
	}

	@Test
	public void aboutShowsTheBundledPageAndItsBackButtonClosesIt() throws Exception {
		MainActivity chooser = Robolectric.setupActivity(MainActivity.class);
		chooser.findViewById(R.id.modescreen_btn_about).performClick();
		Activity about = Host.startNext(chooser);
		WebView page = (WebView) about.findViewById(R.id.about_webview);
		assertEquals("file:///android_asset/AboutScreenText.html", shadowOf(page).getLastLoadedUrl());
		// Opening the asset directly throws if AboutScreenText.html is not bundled, so the page
		// must exist and not only be requested.
		about.getAssets().open("AboutScreenText.html").close();
		about.findViewById(R.id.about_btn_back).performClick();
		assertTrue(about.isFinishing());
	}
}
