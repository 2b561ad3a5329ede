package com.bridato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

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

	static void pass(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
