package com.bridato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.AdapterView;

import com.bridato.service.MyService;
import com.bridato.stub.StationApiServer;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does Android's part for the tests: starts the activity or service an activity asked for, plays
 * stream urls and lets time pass on the main thread.
 */
class Host {

	/** Delivers the intent the activity started as Android does, through a parcel. */
	static Activity startNext(Activity from) throws Exception {
		Parcel parcel = Parcel.obtain();
		shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
		// Rewind before reading, or createFromParcel would start at the end of the data.
		parcel.setDataPosition(0);
		Intent next = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// Extras are unparcelled lazily with this loader, so the app's classes, such as the beans,
		// resolve.
		next.setExtrasClassLoader(Host.class.getClassLoader());
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Starts the station API stand-in and points the JVM's HTTP proxy at it. */
	static StationApiServer stationApi(Path data) throws Exception {
		StationApiServer server = new StationApiServer(data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/**
	 * Creates and starts MyService and hands its binder to whoever binds it. Every stream url
	 * plays for a minute, after 100 ms of preparation.
	 */
	static MyService playbackService() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
		Application app = RuntimeEnvironment.getApplication();
		MyService service = Robolectric.buildService(MyService.class).create().get();
		// create only runs onCreate, so the start is called by hand, with no flags and start id 1.
		service.onStartCommand(new Intent(app, MyService.class), 0, 1);
		// Every bindService for MyService gets this instance's binder, so the activities bind to
		// the same service the tests inspect.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class),
				service.onBind(null));
		return service;
	}

	/** Runs the main thread until the condition holds, as replies arrive from other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about 10 s, before the final assert fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Sleeping lets other threads deliver their replies; idling runs what they posted to
			// the main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static AdapterView<?> loaded(Activity screen, int id) throws Exception {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(id);
		waitFor(() -> view.getAdapter() != null);
		return view;
	}

	static void tap(AdapterView<?> view, int position) {
		// The row is built fresh from the adapter. The id passed is the position, which matches
		// adapters whose getItemId returns the position.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	/**
	 * Opens the grid of a mode, taps the category, and from its station list the station. While
	 * the player starts, its frames wait for the clock, so its loading animation does not run the
	 * clock on until the stream plays.
	 */
	static Activity openStation(Class<? extends Activity> gridScreen, int gridId, int category, int listId,
			int station) throws Exception {
		Activity grid = Robolectric.setupActivity(gridScreen);
		tap(loaded(grid, gridId), category);
		Activity list = startNext(grid);
		tap(loaded(list, listId), station);
		ShadowChoreographer.setPaused(true);
		Activity player = startNext(list);
		pass(ShadowChoreographer.getFrameDelay());
		ShadowChoreographer.setPaused(false);
		return player;
	}

	/** A Mobi player on the station of the first category, once its stream plays. */
	static Activity mobiPlayer(int station) throws Exception {
		Activity player = openStation(StationMainListMobi.class, R.id.station_main_gridView_mobi, 0,
				R.id.list_activity_station_sub_stationlist_mobi, station);
		// One second covers the 100 ms preparation set in playbackService, so the stream plays
		// when this returns.
		pass(Duration.ofSeconds(1));
		return player;
	}

	/** A Driver player on the station of the first category, once its stream plays. */
	static Activity driverPlayer(int station) throws Exception {
		Activity player = openStation(StationMainListDriver.class, R.id.station_main_gridView_driver, 0,
				R.id.list_activity_station_sub_stationlist_driver, station);
		pass(Duration.ofSeconds(1));
		return player;
	}

	static void pass(Duration time) {
		// Advances the main looper's clock and runs everything due in that time, delayed posts
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
