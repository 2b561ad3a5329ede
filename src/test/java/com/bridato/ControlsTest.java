/*
 * Checks the playback controls outside the player screens: the play-pause, media-button, stop and
 * now-playing broadcasts, and the home-screen widget. Each test opens a player through Host, sends
 * an intent, lets the main looper run, and then inspects the service, the foreground notification
 * or the next started activity. The last test sends image downloads to a local server that answers
 * after three seconds, to show that the notification and the widget appear without waiting for the
 * image.
 */
package com.bridato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.service.LockScreenWidget;
import com.bridato.service.MyService;
import com.bridato.utils.ApplicationPreferenceHolder;
import com.bridato.utils.Constance;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest extends HostedTest {

	private Context app;

	@Before
	public void startHost() throws Exception {
		super.startHost();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Passing zero time runs only what is already due on the main looper, which is where the
	 * receivers handle the broadcast.
	 */
	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		Host.pass(Duration.ZERO);
	}

	@Test
	public void notificationAndMediaButtonsTogglePlaybackAndStopTheService() throws Exception {
		// The stream is playing once mobiPlayer returns, so the first toggle pauses it and the
		// media-button toggle resumes it.
		Host.mobiPlayer(1);
		broadcast(new Intent(MyService.PLAY_PAUSE_ACTION));
		assertFalse(service.isPlayingMusic());
		broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
		assertTrue(service.isPlayingMusic());
		broadcast(new Intent(MyService.STOP_SERVICE));
		assertFalse(service.isPlayingMusic());
		// Stopping must also remove the foreground notification, not only halt playback.
		assertEquals(null, shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void launchNowPlayingOpensThePlayerOfTheCurrentMode() throws Exception {
		Host.driverPlayer(0);
		broadcast(new Intent(MyService.LAUNCH_NOW_PLAYING_ACTION));
		assertEquals(RadioPlayerActivityDriver.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launchNowPlayingOpensTheChooserWithoutAStationIdOrARunningService() throws Exception {
		Host.mobiPlayer(0);
		// With an empty id the receiver must fall back to the mode chooser.
		Constance.curret_song.setId("");
		broadcast(new Intent(MyService.LAUNCH_NOW_PLAYING_ACTION));
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		Constance.curret_song.setId("11");
		// Second case: a station id is set but the service is reported as not running, which also
		// leads to the chooser.
		ApplicationPreferenceHolder.getAppInstance().setIsServiceRunning(false);
		broadcast(new Intent(MyService.LAUNCH_NOW_PLAYING_ACTION));
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void widgetShowsTheStationAndItsButtonsControlPlayback() throws Exception {
		Host.mobiPlayer(0);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creating the widget runs its update, so the views already show the current station, and
		// the pause icon because the stream is playing.
		int widgetId = widgets.createWidget(LockScreenWidget.class, R.layout.notification_custom_layout);
		View widget = widgets.getViewFor(widgetId);
		assertEquals("Jazz One", ((TextView) widget.findViewById(R.id.notification_base_line_one)).getText().toString());
		assertEquals("Smooth jazz from the studio",
				((TextView) widget.findViewById(R.id.notification_base_line_two)).getText().toString());
		ImageView play = (ImageView) widget.findViewById(R.id.notification_base_play);
		assertEquals(R.drawable.btn_playback_pause_light, PlayerTest.shownResource(play));

		play.performClick();
		Host.pass(Duration.ZERO);
		assertFalse(service.isPlayingMusic());
		// The collapse button acts as stop: afterwards there is no foreground notification.
		widget.findViewById(R.id.notification_base_collapse).performClick();
		Host.pass(Duration.ZERO);
		assertEquals(null, shadowOf(service).getLastForegroundNotification());
	}

	private static boolean showsAnImage(View view) {
		return ((ImageView) view.findViewById(R.id.notification_base_image)).getDrawable() != null;
	}

	@Test
	public void aSlowImageHostHoldsUpNeitherTheNotificationNorTheWidget() throws Exception {
		Host.mobiPlayer(0);
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] image = Files.readAllBytes(Paths.get("stubs", "images", "jazz-one.png"));
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		slow.start();
		// Pointing the JVM's HTTP proxy port at this server makes proxied image downloads wait
		// three seconds.
		System.setProperty("http.proxyPort", String.valueOf(slow.getAddress().getPort()));
		// Clearing the cached bitmap forces a download, so the slow server is actually hit.
		Constance.curret_song.set_Bitmap(null);

		long start = System.nanoTime();
		broadcast(new Intent(MyService.PLAY_PAUSE_ACTION));
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int widgetId = widgets.createWidget(LockScreenWidget.class, R.layout.notification_custom_layout);
		// The broadcast and the widget creation must finish in under 1.5 s, half of the server's 3
		// s delay, which shows that neither waited for the image.
		assertTrue(System.nanoTime() - start < 1_500_000_000L);

		// The image must still arrive in both views; waitFor polls up to 500 times at 20 ms, about
		// 10 s in all.
		Host.waitFor(() -> showsAnImage(widgets.getViewFor(widgetId))
				&& showsAnImage(shadowOf(service).getLastForegroundNotification().contentView.apply(app, null)));
		slow.stop(0);
	}
}
