package com.bridato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.bean.MainCategotyListBean;
import com.bridato.bean.RadioStationBean;
import com.bridato.service.MyService;
import com.bridato.stub.StationApiServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StationDirectoryTest {

	private StationApiServer api;

	@After
	public void stopApi() {
		api.stop();
	}

	/**
	 * Text of the TextView with the given id, found under the given view.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		// Searches from the decor view, so it reaches any view of the screen.
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The id of the view of that name, for the views that the two modes name apart. */
	private static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.bridato");
	}

	/** Opens the category at the position from the grid of the given mode. */
	private Activity openCategory(Class<? extends Activity> gridScreen, int gridId, int position) throws Exception {
		return openCategory(StationApiServer.DATA, gridScreen, gridId, position);
	}

	/** The same, with the station API answering from the given data file. */
	private Activity openCategory(Path data, Class<? extends Activity> gridScreen, int gridId, int position)
			throws Exception {
		// Because the API starts here, a test that calls this twice must stop the first API
		// between the calls, as the loop tests do.
		api = Host.stationApi(data);
		Activity grid = Robolectric.setupActivity(gridScreen);
		// Waits for the grid to fill, taps the tile at the position and returns the screen that
		// the tap started.
		Host.tap(Host.loaded(grid, gridId), position);
		return Host.startNext(grid);
	}

	/**
	 * The grid must list three categories with News last. Tapping position 1 must start the given
	 * list screen with id "2", name "Rock" and all three categories in MainArrayList, and finish
	 * the grid. The adapter view is returned for further checks.
	 */
	private AdapterView<?> gridShowsTheCategoriesAndOpensTheTappedOne(Class<? extends Activity> gridScreen, int gridId,
			Class<? extends Activity> listScreen) throws Exception {
		api = Host.stationApi(StationApiServer.DATA);
		Activity grid = Robolectric.setupActivity(gridScreen);
		AdapterView<?> categories = Host.loaded(grid, gridId);
		assertEquals(3, categories.getAdapter().getCount());
		assertEquals("News", ((MainCategotyListBean) categories.getAdapter().getItem(2)).getName());
		Host.tap(categories, 1);
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(listScreen.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("id"));
		assertEquals("Rock", open.getStringExtra("name"));
		assertEquals(3, ((ArrayList<?>) open.getSerializableExtra("MainArrayList")).size());
		assertTrue(grid.isFinishing());
		return categories;
	}

	@Test
	public void mobiGridShowsTheCategoriesAndOpensTheTappedOne() throws Exception {
		gridShowsTheCategoriesAndOpensTheTappedOne(StationMainListMobi.class, R.id.station_main_gridView_mobi,
				StationSubListMobi.class);
	}

	@Test
	public void driverGridShowsTheCategoriesAndOpensTheTappedOne() throws Exception {
		AdapterView<?> categories = gridShowsTheCategoriesAndOpensTheTappedOne(StationMainListDriver.class,
				R.id.station_main_gridView_driver, StationSubListDriver.class);
		// Every driver tile, built for its position, must load its image and then hide its
		// progress bar.
		for (int position = 0; position < categories.getAdapter().getCount(); position++) {
			View tile = categories.getAdapter().getView(position, null, categories);
			ImageView image = (ImageView) tile.findViewById(R.id.main_grid_imageview);
			Host.waitFor(() -> image.getDrawable() != null);
			assertEquals(View.GONE, tile.findViewById(R.id.grid_progressbar).getVisibility());
		}
	}

	private void stationListShowsTheCategory(Activity list, String mode, Class<? extends Activity> player,
			Class<? extends Activity> gridScreen) throws Exception {
		// mode is "mobi" or "driver" and is appended to the view names, so one body checks both
		// layouts.
		AdapterView<?> stations = Host.loaded(list, id("list_activity_station_sub_stationlist_" + mode));
		// Row 1 is Jazz Two. Its name, description and image are checked on a freshly built row
		// view.
		View row = stations.getAdapter().getView(1, null, stations);
		assertEquals("Jazz Two", text(row, id("txt__stationsub_item_" + mode)));
		assertEquals("Late night jazz", text(row, id("txt__stationsub_description_" + mode)));
		ImageView rowImage = (ImageView) row.findViewById(id("image__stationsub_item_" + mode));
		Host.waitFor(() -> rowImage.getDrawable() != null);

		assertEquals("Jazz", text(list, id("txt_activity_station_sub_stationname_" + mode)));
		View strip = list.findViewById(id("view_activity_station_sub_horizontalbar_" + mode));
		// The strip under the category title takes the category's theme colour.
		assertEquals(Color.rgb(21, 101, 192), ((ColorDrawable) strip.getBackground()).getColor());
		ImageView header = (ImageView) list.findViewById(id("img_activity_station_sub_stationimage_" + mode));
		Host.waitFor(() -> header.getDrawable() != null);

		// Tapping row 1 starts the player with position 1 and the whole list of two stations with
		// their advertisements: three on the first station and none on the second.
		Host.tap(stations, 1);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(player.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("position", -1));
		ArrayList<?> played = (ArrayList<?>) play.getSerializableExtra("Radio Station List");
		assertEquals(2, played.size());
		assertEquals(3, ((RadioStationBean) played.get(0)).getAdvertisements().size());
		assertTrue(((RadioStationBean) played.get(1)).getAdvertisements().isEmpty());

		// Back starts the grid again as well as finishing the list.
		list.findViewById(id("img_activity_station_sub_buttonback_" + mode)).performClick();
		assertEquals(gridScreen.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void mobiStationListShowsTheCategoryAndOpensThePlayer() throws Exception {
		stationListShowsTheCategory(openCategory(StationMainListMobi.class, R.id.station_main_gridView_mobi, 0),
				"mobi", RadioPlayerActivityMobi.class, StationMainListMobi.class);
	}

	@Test
	public void driverStationListShowsTheCategoryAndOpensThePlayer() throws Exception {
		stationListShowsTheCategory(openCategory(StationMainListDriver.class, R.id.station_main_gridView_driver, 0),
				"driver", RadioPlayerActivityDriver.class, StationMainListDriver.class);
	}

	@Test
	public void mobiArrowsLoadTheNeighbouringCategoryAndAreDisabledAtTheEnds() throws Exception {
		Activity list = openCategory(StationMainListMobi.class, R.id.station_main_gridView_mobi, 0);
		ListView stations = (ListView) Host.loaded(list, R.id.list_activity_station_sub_stationlist_mobi);
		View previous = list.findViewById(R.id.img_activity_station_sub_buttonbackward_mobi);
		View next = list.findViewById(R.id.img_activity_station_sub_buttonforward_mobi);
		TextView name = (TextView) list.findViewById(R.id.txt_activity_station_sub_stationname_mobi);
		// The first category has no previous neighbour, so backward starts disabled.
		assertFalse(previous.isEnabled());
		assertTrue(next.isEnabled());

		// Each arrow tap loads the neighbouring category in place, which the title and first
		// station show. Forward becomes disabled on News, the last of the three.
		next.performClick();
		Host.waitFor(() -> name.getText().toString().equals("Rock"));
		assertEquals("Rock One", ((RadioStationBean) stations.getAdapter().getItem(0)).getStation_name());
		assertTrue(previous.isEnabled());

		next.performClick();
		Host.waitFor(() -> name.getText().toString().equals("News"));
		assertFalse(next.isEnabled());

		previous.performClick();
		Host.waitFor(() -> name.getText().toString().equals("Rock"));
		assertTrue(next.isEnabled());
	}

	@Test
	public void aCategoryWithNoStationsShowsTheServersMessageAndAnEmptyList() throws Exception {
		// Category 2, News, has no stations. The server's message appears in an Error dialog, the
		// list gets no adapter, and the title still names News.
		Activity list = openCategory(StationMainListDriver.class, R.id.station_main_gridView_driver, 2);
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Error", shadowOf(error).getTitle().toString());
		assertEquals("There are no stations in this category yet.", shadowOf(error).getMessage().toString());
		assertNull(((ListView) list.findViewById(R.id.list_activity_station_sub_stationlist_driver)).getAdapter());
		assertEquals("News", text(list, R.id.txt_activity_station_sub_stationname_driver));
	}

	/** The shipped data with one change, in a file of its own. */
	private static Path dataWith(java.util.function.Consumer<JSONObject> change) throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(StationApiServer.DATA), StandardCharsets.UTF_8));
		change.accept(data);
		// Each call writes its own temp file, so the edits never touch the shipped data.
		Path file = Files.createTempFile("stations", ".json");
		Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void aReplyWithoutSuccessLeavesTheGridAsItWas() throws Exception {
		// Without categories the reply counts as unsuccessful: the progress dialog closes and the
		// grid is given no adapter.
		api = Host.stationApi(dataWith(data -> data.remove("categories")));
		Activity grid = Robolectric.setupActivity(StationMainListMobi.class);
		Dialog progress = ShadowDialog.getLatestDialog();
		Host.waitFor(() -> !progress.isShowing());
		assertNull(((AdapterView<?>) grid.findViewById(R.id.station_main_gridView_mobi)).getAdapter());
	}

	@Test
	public void anEntryMissingAKeyEndsParsingButKeepsTheEntriesBeforeIt() throws Exception {
		// Category 1 loses style and station 1 loses twitter. Parsing stops at each of them, so
		// one category and one station remain.
		api = Host.stationApi(dataWith(data -> {
			try {
				data.getJSONArray("categories").getJSONObject(1).remove("style");
				data.getJSONArray("stations").getJSONObject(1).remove("twitter");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}));
		Activity grid = Robolectric.setupActivity(StationMainListDriver.class);
		AdapterView<?> categories = Host.loaded(grid, R.id.station_main_gridView_driver);
		assertEquals(1, categories.getAdapter().getCount());
		Host.tap(categories, 0);
		AdapterView<?> stations = Host.loaded(Host.startNext(grid), R.id.list_activity_station_sub_stationlist_driver);
		assertEquals(1, stations.getAdapter().getCount());
	}

	@Test
	public void theAndroidStreamIsPreferredAndThePlainOneUsedWhenItIsEmptyOrMissing() throws Exception {
		Activity list = openCategory(StationMainListMobi.class, R.id.station_main_gridView_mobi, 0);
		AdapterView<?> stations = Host.loaded(list, R.id.list_activity_station_sub_stationlist_mobi);
		// The shipped stations yield their Android streams.
		assertEquals("http://radio-api.example/streams/jazz-one.mp3",
				((RadioStationBean) stations.getAdapter().getItem(0)).getStream_url());
		assertEquals("http://radio-api.example/streams/jazz-two.mp3",
				((RadioStationBean) stations.getAdapter().getItem(1)).getStream_url());
		api.stop();

		// Removing Jazz One's stream_url_android must make both modes fall back to its plain
		// stream, jazz-one-web.mp3.
		Path withoutAndroidStream = dataWith(data -> {
			try {
				data.getJSONArray("stations").getJSONObject(0).remove("stream_url_android");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		for (String mode : new String[] { "mobi", "driver" }) {
			Activity missing = openCategory(withoutAndroidStream, mode.equals("mobi") ? StationMainListMobi.class
					: StationMainListDriver.class, id("station_main_gridView_" + mode), 0);
			assertEquals("http://radio-api.example/streams/jazz-one-web.mp3", ((RadioStationBean) Host
					.loaded(missing, id("list_activity_station_sub_stationlist_" + mode)).getAdapter().getItem(0))
					.getStream_url());
			// The API is stopped after each pass because openCategory starts a new one every time.
			api.stop();
		}
		// A fresh API is started only so that stopApi has a running one to stop.
		api = Host.stationApi(StationApiServer.DATA);
	}

	@Test
	public void themeColoursWithSpacesColourTheStationListAndOpenThePlayer() throws Exception {
		// Theme colours written with spaces after the commas must still parse. The strip colour
		// must match, and tapping a station must open the player.
		Path spaced = dataWith(data -> {
			try {
				data.getJSONArray("categories").getJSONObject(0).put("theme_color", "rgb(21, 101, 192)");
				data.getJSONArray("stations").getJSONObject(0).put("theme_color", "rgb(13, 71, 161)");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// This class does not extend HostedTest, so the playback service is started here and
		// cleaned up after the loop.
		MyService service = Host.playbackService();
		for (String mode : new String[] { "mobi", "driver" }) {
			Activity list = openCategory(spaced, mode.equals("mobi") ? StationMainListMobi.class
					: StationMainListDriver.class, id("station_main_gridView_" + mode), 0);
			AdapterView<?> stations = Host.loaded(list, id("list_activity_station_sub_stationlist_" + mode));
			View strip = list.findViewById(id("view_activity_station_sub_horizontalbar_" + mode));
			assertEquals(Color.rgb(21, 101, 192), ((ColorDrawable) strip.getBackground()).getColor());
			Host.tap(stations, 0);
			assertEquals(mode.equals("mobi") ? RadioPlayerActivityMobi.class : RadioPlayerActivityDriver.class,
					Host.startNext(list).getClass());
			api.stop();
		}
		service.cleanEverything();
		api = Host.stationApi(StationApiServer.DATA);
	}
}
