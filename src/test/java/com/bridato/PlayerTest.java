package com.bridato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bridato.bean.FavouriteStationBean;
import com.bridato.service.MyService;
import com.bridato.stub.StationApiServer;
import com.bridato.utils.ApplicationPreferenceHolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.IntSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends HostedTest {

	/**
	 * Positions in the first category's station list. Jazz One carries the advertisements, phone
	 * numbers, links and a shown description, and Jazz Two has none of them.
	 */
	private static final int JAZZ_ONE = 0, JAZZ_TWO = 1;

	/**
	 * Gives the resource id that the image view's current drawable was created from, or 0 when it
	 * shows nothing, so that assertions can compare it with R.drawable ids.
	 */
	static int shownResource(ImageView view) {
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * The connection label reads CONNECTING until a second has passed, then hides while the
	 * service plays. The play button toggles the service, and the button follows a toggle made on
	 * the service. A stream that ends after the activity was paused and resumed turns the label to
	 * OFF AIR.
	 */
	private void playsAndFollowsTheService(Activity player, int playId) throws Exception {
		ImageView play = (ImageView) player.findViewById(playId);
		TextView connection = (TextView) player.findViewById(R.id.txt_activity_player_connection_mobi);
		assertEquals(View.VISIBLE, connection.getVisibility());
		assertEquals("CONNECTING", connection.getText().toString());
		Host.pass(Duration.ofSeconds(1));
		assertEquals(View.GONE, connection.getVisibility());
		assertTrue(service.isPlayingMusic());
		assertTrue(play.isEnabled());
		// Waits for an icon other than the loading one, so the clicks that follow hit a ready
		// button.
		Host.waitFor(() -> play.getDrawable() != null && shownResource(play) != R.drawable.icon_loading_radio3x);

		// A click while playing pauses the service at once and switches the button to the play
		// icon.
		play.performClick();
		assertFalse(service.isPlayingMusic());
		assertEquals(R.drawable.icon_playradio3x, shownResource(play));
		play.performClick();
		assertTrue(service.isPlayingMusic());
		// After pausing and playing here, the screen still follows the service, here a pause from
		// the notification.
		Host.pass(Duration.ZERO);
		// The button must first leave the play icon again. Otherwise the play icon asserted after
		// the service toggle would already be showing and would prove nothing.
		Host.waitFor(() -> shownResource(play) != R.drawable.icon_playradio3x);
		// Toggling on the service directly must reach the screen: after zero time has passed, the
		// button shows the play icon.
		service.togglePlaybackState();
		Host.pass(Duration.ZERO);
		assertEquals(R.drawable.icon_playradio3x, shownResource(play));
		// Playback is restored so that the stream can run on to its end below.
		service.togglePlaybackState();

		// The user leaves the screen and comes back while the stream plays on to its end.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
		// Two minutes runs past the end of the stream, and that end must bring the label back as
		// OFF AIR.
		Host.pass(Duration.ofMinutes(2));
		assertEquals("OFF AIR", connection.getText().toString());
		assertEquals(View.VISIBLE, connection.getVisibility());
	}

	@Test
	public void mobiPlayerPlaysTheStationAndFollowsTheService() throws Exception {
		Activity player = Host.openStation(StationMainListMobi.class, R.id.station_main_gridView_mobi, 0,
				R.id.list_activity_station_sub_stationlist_mobi, JAZZ_TWO);
		View buttons = player.findViewById(R.id.linear_activity_player_bottom_mobi);
		int[] at = new int[2];
		buttons.getLocationInWindow(at);
		// The bottom bar must be 40 dp tall, converted with the display density (at density 1.5
		// that is Math.round(60.0) = 60 px). Its bottom edge must lie within the decor view, so
		// the bar is not pushed off screen.
		assertEquals(Math.round(40 * player.getResources().getDisplayMetrics().density), buttons.getHeight());
		assertTrue(at[1] + buttons.getHeight() <= player.getWindow().getDecorView().getHeight());
		playsAndFollowsTheService(player, R.id.img_activity_player_playbutton_mobi);
	}

	@Test
	public void driverPlayerPlaysTheStationAndFollowsTheService() throws Exception {
		playsAndFollowsTheService(Host.openStation(StationMainListDriver.class, R.id.station_main_gridView_driver, 0,
				R.id.list_activity_station_sub_stationlist_driver, JAZZ_TWO), R.id.img_activity_player_play_driver);
	}

	/**
	 * The first click saves only the open station, whose id is "11", and shows the filled icon. A
	 * second click empties the saved list and shows the disabled icon.
	 */
	private void favouriteToggles(Activity player, int favouriteId) {
		ImageView favourite = (ImageView) player.findViewById(favouriteId);
		favourite.performClick();
		ArrayList<FavouriteStationBean> saved = ApplicationPreferenceHolder.getAppInstance().getUserFavouriteStations();
		assertEquals(1, saved.size());
		assertEquals("11", saved.get(0).getId());
		assertEquals(R.drawable.icon_favorite3x, shownResource(favourite));
		favourite.performClick();
		assertEquals(0, ApplicationPreferenceHolder.getAppInstance().getUserFavouriteStations().size());
		assertEquals(R.drawable.icon_favorite_disable3x, shownResource(favourite));
	}

	@Test
	public void mobiFavouriteTogglesTheStation() throws Exception {
		favouriteToggles(Host.mobiPlayer(JAZZ_ONE), R.id.img_activity_player_makefavourite_mobi);
	}

	@Test
	public void driverFavouriteTogglesTheStation() throws Exception {
		favouriteToggles(Host.driverPlayer(JAZZ_ONE), R.id.img_activity_player_button_makefavorite_driver);
	}

	/**
	 * The call button opens a list dialog of the station's three numbers, each as "label |
	 * number", with Cancel last. Choosing the second item starts an ACTION_CALL intent whose tel:
	 * URI keeps the number with its + and spaces.
	 */
	private void callMenuDialsTheChosenNumber(Activity player, int callId) {
		player.findViewById(callId).performClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = menu.getListView().getAdapter();
		assertEquals(4, items.getCount());
		assertEquals("Sin Cargo | 0800 1234", items.getItem(0).toString());
		assertEquals("Cabina | +598 2900 1111", items.getItem(1).toString());
		assertEquals("Show | +598 2900 2222", items.getItem(2).toString());
		assertEquals("Cancel", items.getItem(3).toString());
		shadowOf(menu).clickOnItem(1);
		Intent call = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+598 2900 1111", call.getDataString());
	}

	/**
	 * For a station without numbers, the button shows a message dialog instead of the list.
	 */
	private static void noNumberIsSaid(Activity player, int callId) {
		player.findViewById(callId).performClick();
		assertEquals("There is no any phone number.",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void mobiCallMenuDialsTheChosenNumber() throws Exception {
		callMenuDialsTheChosenNumber(Host.mobiPlayer(JAZZ_ONE), R.id.img_activity_player_call_mobi);
		// A second player is opened in the same test, this time for Jazz Two, which has no
		// numbers.
		noNumberIsSaid(Host.mobiPlayer(JAZZ_TWO), R.id.img_activity_player_call_mobi);
	}

	@Test
	public void driverCallMenuDialsTheChosenNumber() throws Exception {
		callMenuDialsTheChosenNumber(Host.driverPlayer(JAZZ_ONE), R.id.img_activity_player_call_driver);
		noNumberIsSaid(Host.driverPlayer(JAZZ_TWO), R.id.img_activity_player_call_driver);
	}

	@Test
	public void mobiLinksOpenTheWebPageScreenOrSayThereIsNone() throws Exception {
		// Each row holds the view id name, the expected page title, the path segment of the
		// expected URL, and the wording used in the no-link message.
		String[][] links = {
				{ "img_activity_player_twitter_mobi", "Twitter", "twitter", "twitter page" },
				{ "img_activity_player_facebook_mobi", "Facebook", "facebook", "Facebook page" },
				{ "img_activity_player_website_mobi", "Web Portal", "web", "Web Site" },
				{ "img_activity_player_video_mobi", "Studio TeVe", "teve", "Studio TeVe page" },
				{ "img_activity_player_shows_event_tation_mobi", "Shows & Events", "shows", "Shows & Events page" } };
		Activity withLinks = Host.mobiPlayer(JAZZ_ONE);
		for (String[] link : links) {
			withLinks.findViewById(id(link[0])).performClick();
			Intent page = shadowOf(withLinks).getNextStartedActivity();
			assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(link[1], page.getStringExtra("title"));
			assertEquals("http://radio-api.example/" + link[2] + "/jazz-one", page.getStringExtra("url"));
		}
		Activity withoutLinks = Host.mobiPlayer(JAZZ_TWO);
		for (String[] link : links) {
			withoutLinks.findViewById(id(link[0])).performClick();
			// The message is compared in full, so the fourth column must match the app's wording
			// letter for letter.
			assertEquals("Sorry,this station has no " + link[3] + " link available at this time",
					shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		}
	}

	/**
	 * Looks up a view id by its resource name in the app package, so the link table can hold
	 * names. getIdentifier gives 0 for an unknown name.
	 */
	private static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.bridato");
	}

	@Test
	public void webPageScreenShowsTheTitleLoadsTheUrlAndClosesWithBack() {
		// Builds WebviewActivity directly with the two extras a player passes. The progress bar
		// stays visible until the web view client's onPageFinished is called by hand below.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
				.putExtra("title", "Twitter").putExtra("url", "http://radio-api.example/twitter/jazz-one");
		Activity page = Robolectric.buildActivity(WebviewActivity.class, open).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview_activity_webview_webview);
		View progress = page.findViewById(R.id.progressbar_activity_webview_load);
		assertEquals("Twitter", ((TextView) page.findViewById(R.id.textView1)).getText().toString());
		assertEquals("http://radio-api.example/twitter/jazz-one", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://radio-api.example/twitter/jazz-one");
		assertEquals(View.GONE, progress.getVisibility());
		page.findViewById(R.id.img_activity_webview_back).performClick();
		assertTrue(page.isFinishing());
	}

	/** Jazz One's three advertisements, each shown for a second. */
	private void everyAdvertisementShowsForASecond() throws Exception {
		// The running API is stopped before a replacement is started on the edited data.
		// HostedTest's stopHost then stops the replacement through the same field.
		api.stop();
		// Reads the shipped data, sets show_time to "1" on every advertisement of the first
		// station, and writes the result to a new temp file.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(StationApiServer.DATA), StandardCharsets.UTF_8));
		JSONArray ads = data.getJSONArray("stations").getJSONObject(0).getJSONArray("advertisements");
		for (int i = 0; i < ads.length(); i++) {
			ads.getJSONObject(i).put("show_time", "1");
		}
		Path file = Files.createTempFile("stations", ".json");
		Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
		api = Host.stationApi(file);
	}

	/**
	 * currentAd reads the player's currentAdIndex. Waiting for 1, 2, 3 and then 1 again shows the
	 * index stepping through the three advertisements and wrapping around, with the big image
	 * filled.
	 */
	private void advertisementsRotate(Activity player, IntSupplier currentAd, int bigImageId) throws Exception {
		ImageView big = (ImageView) player.findViewById(bigImageId);
		Host.waitFor(() -> currentAd.getAsInt() == 1);
		Host.waitFor(() -> currentAd.getAsInt() == 2);
		Host.waitFor(() -> currentAd.getAsInt() == 3);
		Host.waitFor(() -> currentAd.getAsInt() == 1);
		assertTrue(big.getDrawable() != null);

		// The main thread is busy while the timer ticks four times; the updates then run in a row.
		Thread.sleep(4500);
		Host.pass(Duration.ZERO);

		// The screen is destroyed, as on rotation: the rotation stops and the service is let go.
		int unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
		// The index is read right after the destroy. After 2.5 s of real time and 3 s passed
		// through Host.pass it must be unchanged, so no timer tick reached the destroyed screen.
		int shown = currentAd.getAsInt();
		Thread.sleep(2500);
		Host.pass(Duration.ofSeconds(3));
		assertEquals(shown, currentAd.getAsInt());
		assertEquals(unbound + 1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		// Destroying the screen must not stop playback.
		assertTrue(service.isPlayingMusic());
	}

	@Test
	public void mobiAdvertisementsRotateOnTheBigImage() throws Exception {
		everyAdvertisementShowsForASecond();
		RadioPlayerActivityMobi player = (RadioPlayerActivityMobi) Host.mobiPlayer(JAZZ_ONE);
		advertisementsRotate(player, () -> player.currentAdIndex, R.id.img_activity_player_stationimagebig_mobi);
	}

	@Test
	public void driverAdvertisementsRotateOnTheBigImage() throws Exception {
		everyAdvertisementShowsForASecond();
		RadioPlayerActivityDriver player = (RadioPlayerActivityDriver) Host.driverPlayer(JAZZ_ONE);
		advertisementsRotate(player, () -> player.currentAdIndex, R.id.img_activity_player_stationimagebig_driver);
	}

	/**
	 * Leaving through the given button pauses playback, stops MyService, adds one unbound
	 * connection and finishes the player.
	 */
	private void leavingStopsTheService(Activity player, int leaveId) {
		int unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size();
		player.findViewById(leaveId).performClick();
		assertFalse(service.isPlayingMusic());
		assertEquals(MyService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals(unbound + 1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		assertTrue(player.isFinishing());
	}

	/**
	 * Leaving for the favourites also starts the given favourites screen with the extra
	 * from=player.
	 */
	private void showFavouritesLeavesForThem(Activity player, int showId, Class<? extends Activity> favourites) {
		leavingStopsTheService(player, showId);
		Intent open = shadowOf(player).getNextStartedActivity();
		assertEquals(favourites.getName(), open.getComponent().getClassName());
		assertEquals("player", open.getStringExtra("from"));
	}

	@Test
	public void mobiStationImageAndShowFavouritesLeaveThePlayer() throws Exception {
		// Each leave uses a fresh player, because the first one has finished.
		leavingStopsTheService(Host.mobiPlayer(JAZZ_TWO), R.id.img_activity_player_stationimage_mobi);
		showFavouritesLeavesForThem(Host.mobiPlayer(JAZZ_TWO), R.id.img_activity_player_showfavourite_mobi,
				FavouritesActivityMobi.class);
	}

	@Test
	public void driverBackAndShowFavouritesLeaveThePlayer() throws Exception {
		leavingStopsTheService(Host.driverPlayer(JAZZ_TWO), R.id.img_activity_player_buttonback_driver);
		showFavouritesLeavesForThem(Host.driverPlayer(JAZZ_TWO), R.id.img_activity_player_button_showfavorites_driver,
				FavouritesActivityDriver.class);
	}

	/** Leaves the player that has resumed before the service has connected. */
	@Test
	public void mobiPlayerLeftBeforeTheServiceConnectsStopsIt() throws Exception {
		// The static musicSrv is cleared so that no service from an earlier player is taken as
		// connected.
		RadioPlayerActivityMobi.musicSrv = null;
		Activity grid = Robolectric.setupActivity(StationMainListMobi.class);
		Host.tap(Host.loaded(grid, R.id.station_main_gridView_mobi), 0);
		Activity list = Host.startNext(grid);
		Host.tap(Host.loaded(list, R.id.list_activity_station_sub_stationlist_mobi), JAZZ_TWO);
		// The player is driven through create, start and resume only, and the click follows at
		// once.
		Activity player = Robolectric.buildActivity(RadioPlayerActivityMobi.class,
				shadowOf(list).getNextStartedActivity()).create().start().resume().get();
		leavingStopsTheService(player, R.id.img_activity_player_stationimage_mobi);
	}

	@Test
	public void aStreamThatCannotBeSetOrFailsWhilePlayingShowsOffAir() throws Exception {
		// Setting Jazz Two's stream URL throws IOException in Robolectric's media player. This
		// must show OFF AIR and leave the service not playing.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://radio-api.example/streams/jazz-two.mp3"),
				new IOException("not a stream"));
		Activity unplayable = Host.mobiPlayer(JAZZ_TWO);
		TextView connection = (TextView) unplayable.findViewById(R.id.txt_activity_player_connection_mobi);
		assertEquals("OFF AIR", connection.getText().toString());
		assertFalse(service.isPlayingMusic());

		// Every stream from here on gets 60 s of media that prepares in 100 ms, with an error
		// scheduled at 2 s. After 3 s the error has fired, giving OFF AIR and the play icon in the
		// notification.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			ShadowMediaPlayer.MediaInfo breaksOff = new ShadowMediaPlayer.MediaInfo(60000, 100);
			breaksOff.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return breaksOff;
		});
		Activity failing = Host.mobiPlayer(JAZZ_ONE);
		connection = (TextView) failing.findViewById(R.id.txt_activity_player_connection_mobi);
		assertTrue(service.isPlayingMusic());
		Host.pass(Duration.ofSeconds(3));
		assertEquals("OFF AIR", connection.getText().toString());
		assertEquals(R.drawable.btn_playback_play_light,
				shownResource((ImageView) notificationView().findViewById(R.id.notification_base_play)));
	}

	/**
	 * Asserts that the service's last foreground notification is ongoing, then inflates its custom
	 * content view so that its texts and icons can be read like any other view.
	 */
	private View notificationView() {
		Notification shown = shadowOf(service).getLastForegroundNotification();
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		return shown.contentView.apply(RuntimeEnvironment.getApplication(), null);
	}

	@Test
	public void serviceKeepsAnOngoingNotificationAndPausesForAPhoneCall() throws Exception {
		Host.mobiPlayer(JAZZ_ONE);
		View shown = notificationView();
		assertEquals("Jazz One", ((TextView) shown.findViewById(R.id.notification_base_line_one)).getText().toString());
		assertEquals("Smooth jazz from the studio",
				((TextView) shown.findViewById(R.id.notification_base_line_two)).getText().toString());
		assertEquals(R.drawable.btn_playback_pause_light,
				shownResource((ImageView) shown.findViewById(R.id.notification_base_play)));

		// Call states are set on the telephony shadow. Ringing must pause playback and switch the
		// notification icon to play, and idle must resume.
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(service.isPlayingMusic());
		assertEquals(R.drawable.btn_playback_play_light,
				shownResource((ImageView) notificationView().findViewById(R.id.notification_base_play)));
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(service.isPlayingMusic());

		// A pause the user made stays through a call.
		service.togglePlaybackState();
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(service.isPlayingMusic());

		// A destroyed service lets go of its player and no longer follows calls.
		service.togglePlaybackState();
		// onDestroy is called directly after playback was resumed, so the check that follows shows
		// that onDestroy stopped the player itself.
		service.onDestroy();
		assertFalse(service.isPlayingMusic());
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(service.isPlayingMusic());
	}

	@Test
	public void mobiShowsTheDescriptionOnlyWhenTheStationAsksForIt() throws Exception {
		// Jazz One asks for its description to be shown; Jazz Two's label stays empty.
		Activity yes = Host.mobiPlayer(JAZZ_ONE);
		assertEquals("Smooth jazz from the studio",
				((TextView) yes.findViewById(R.id.txt_activity_player_stationdescription_mobi)).getText().toString());
		Activity no = Host.mobiPlayer(JAZZ_TWO);
		assertEquals("", ((TextView) no.findViewById(R.id.txt_activity_player_stationdescription_mobi)).getText().toString());
	}

	@Test
	public void togglePlaybackStateReportsTheStateReached() throws Exception {
		Host.mobiPlayer(JAZZ_TWO);
		// With Jazz Two playing, the first toggle pauses and returns false, and the second plays
		// again and returns true.
		assertFalse(service.togglePlaybackState());
		assertTrue(service.togglePlaybackState());
	}
}
