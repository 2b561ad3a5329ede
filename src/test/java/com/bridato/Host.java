package com.bridato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import static org.junit.Assert.assertTrue;

import com.bridato.stub.StationApiServer;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Does Android's part for the tests: starts the activity an activity asked for and lets time pass
 * on the main thread.
 */
class Host {

	static Activity startNext(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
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

	/** Runs the main thread until the condition holds, as replies arrive from other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static void pass(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
