/*
 * Checks the two favourites screens. Favourites saved through ApplicationPreferenceHolder are
 * listed newest first, and tapping one opens the player of that mode with the whole list as its
 * stations and the tapped position. Back from a list opened by a player reopens that player on its
 * station, while back from a grid or a station list only closes the favourites screen. The
 * settings button clears the saved mode, and with nothing saved the list gets no adapter.
 */
package com.bridato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.bridato.bean.FavouriteStationBean;
import com.bridato.bean.RadioStationBean;
import com.bridato.utils.ApplicationPreferenceHolder;
import com.bridato.utils.Constance;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends HostedTest {


	/**
	 * The image url is derived from the name: "Jazz One" gives .../images/jazz-one.png.
	 */
	private static FavouriteStationBean favourite(String id, String name) {
		FavouriteStationBean bean = new FavouriteStationBean();
		bean.setId(id);
		bean.setStation_name(name);
		bean.setImage_url("http://radio-api.example/images/" + name.toLowerCase().replace(' ', '-') + ".png");
		return bean;
	}

	/** Jazz One was saved first, Rock One after it. */
	private static void saveTwoFavourites() {
		ArrayList<FavouriteStationBean> saved = new ArrayList<FavouriteStationBean>();
		saved.add(favourite("11", "Jazz One"));
		saved.add(favourite("21", "Rock One"));
		// The list is saved in insertion order, so the screens must reverse it to show Rock One
		// (id 21) first.
		ApplicationPreferenceHolder.getAppInstance().saveUserFavouriteStations(saved);
	}

	private void listShowsNewestFirstAndOpensThePlayer(Class<? extends Activity> screen, int listId,
			Class<? extends Activity> player) throws Exception {
		saveTwoFavourites();
		Activity favourites = Robolectric.buildActivity(screen, new Intent().putExtra("from", "main")).setup().get();
		// loaded waits until the adapter is set, so the assertions below do not run against a view
		// with no adapter.
		AdapterView<?> list = Host.loaded(favourites, listId);
		assertEquals("21", ((FavouriteStationBean) list.getAdapter().getItem(0)).getId());
		assertEquals("11", ((FavouriteStationBean) list.getAdapter().getItem(1)).getId());
		// Position 1 is Jazz One, the older favourite. The checks below show that the position is
		// passed unchanged and that the station list keeps the order shown on screen.
		Host.tap(list, 1);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		assertEquals(player.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("position", -1));
		// The stations arrive as RadioStationBean, so the screen converts each favourite rather
		// than passing on the saved beans.
		ArrayList<?> stations = (ArrayList<?>) open.getSerializableExtra("Radio Station List");
		assertEquals("Rock One", ((RadioStationBean) stations.get(0)).getStation_name());
		assertEquals("Jazz One", ((RadioStationBean) stations.get(1)).getStation_name());
		// The favourites screen finishes itself after it opens the player.
		assertTrue(favourites.isFinishing());
	}

	@Test
	public void mobiListShowsTheFavouritesNewestFirstAndOpensThePlayer() throws Exception {
		listShowsNewestFirstAndOpensThePlayer(FavouritesActivityMobi.class,
				R.id.list_activity_favourite_favouritelistview_mobi, RadioPlayerActivityMobi.class);
	}

	@Test
	public void driverListShowsTheFavouritesNewestFirstAndOpensThePlayer() throws Exception {
		listShowsNewestFirstAndOpensThePlayer(FavouritesActivityDriver.class,
				R.id.list_activity_favourite_favouritelistview_driver, RadioPlayerActivityDriver.class);
	}

	private static void backReopensThePlayerOnItsStation(Activity player, int showFavouritesId, int backId)
			throws Exception {
		// Unlike backClosesAndReturns, back here must start an activity. The test starts it and
		// checks that the current station is still the one that was open.
		player.findViewById(showFavouritesId).performClick();
		Activity favourites = Host.startNext(player);
		favourites.findViewById(backId).performClick();
		assertTrue(favourites.isFinishing());
		Host.startNext(favourites);
		// Position 1 of the first category has id "12", so the player came back on the station it
		// was showing.
		assertEquals("12", Constance.curret_song.getId());
	}

	@Test
	public void mobiBackReopensThePlayerItCameFrom() throws Exception {
		backReopensThePlayerOnItsStation(Host.mobiPlayer(1), R.id.img_activity_player_showfavourite_mobi,
				R.id.img_activity_favourite_back_mobi);
	}

	@Test
	public void driverBackReopensThePlayerItCameFrom() throws Exception {
		backReopensThePlayerOnItsStation(Host.driverPlayer(1), R.id.img_activity_player_button_showfavorites_driver,
				R.id.img_activity_favourite_back_driver);
	}

	private static void backClosesAndReturns(Activity from, int favouritesButton, int backId) throws Exception {
		from.findViewById(favouritesButton).performClick();
		Activity favourites = Host.startNext(from);
		favourites.findViewById(backId).performClick();
		assertTrue(favourites.isFinishing());
		// No activity is started: back only finishes the favourites screen and leaves the screen
		// that opened it running.
		assertNull(shadowOf(favourites).getNextStartedActivity());
		assertFalse(from.isFinishing());
	}

	@Test
	public void backFromAGridOrTheDriverStationListClosesTheFavourites() throws Exception {
		backClosesAndReturns(Robolectric.setupActivity(StationMainListMobi.class),
				R.id.img_activity_station_main_favourite_mobi, R.id.img_activity_favourite_back_mobi);
		backClosesAndReturns(Robolectric.setupActivity(StationMainListDriver.class),
				R.id.img_activity_station_main_favourite_driver, R.id.img_activity_favourite_back_driver);
		// The third opener is the Driver station list, reached by tapping the first grid category.
		Activity grid = Robolectric.setupActivity(StationMainListDriver.class);
		Host.tap(Host.loaded(grid, R.id.station_main_gridView_driver), 0);
		backClosesAndReturns(Host.startNext(grid), R.id.img_activity_station_sub_buttonfavorites_driver,
				R.id.img_activity_favourite_back_driver);
	}

	@Test
	public void settingsClearsTheModeAndOpensTheChooser() {
		ApplicationPreferenceHolder.getAppInstance().saveUserMode("Mobi");
		Activity favourites = Robolectric.buildActivity(FavouritesActivityMobi.class,
				new Intent().putExtra("from", "main")).setup().get();
		favourites.findViewById(R.id.img_activity_favourite_settings_mobi).performClick();
		// The mode is removed from storage and not only from the cached field, because getUserMode
		// rereads the preferences.
		assertNull(ApplicationPreferenceHolder.getAppInstance().getUserMode());
		assertEquals(MainActivity.class.getName(),
				shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withNoFavouritesTheListIsEmpty() {
		Activity favourites = Robolectric.buildActivity(FavouritesActivityDriver.class,
				new Intent().putExtra("from", "main")).setup().get();
		// With no saved favourites the screen never sets an adapter, so the adapter stays null
		// rather than being an empty one.
		assertNull(((AdapterView<?>) favourites.findViewById(R.id.list_activity_favourite_favouritelistview_driver))
				.getAdapter());
	}
}
