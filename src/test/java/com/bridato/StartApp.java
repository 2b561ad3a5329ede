package com.bridato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (mvn test -Dtest=StartApp): Robolectric stands in for Android. It launches
 * the app's launcher activity, lets each delay pass and starts each activity the app asks for,
 * printing every screen, until the mode chooser, whose buttons it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bridato");
		Activity activity = launch(intent);
		while (!(activity instanceof MainActivity)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				throw new IllegalStateException(activity.getClass().getSimpleName() + " opened nothing");
			}
			activity = launch(next);
		}
		System.out.println("Mode chooser buttons:");
		listButtons(activity.findViewById(android.R.id.content));
	}

	private static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("Screen: " + screen.getSimpleName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void listButtons(View view) {
		if (view.hasOnClickListeners()) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				listButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
