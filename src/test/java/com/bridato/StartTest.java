/*
 * Robolectric tests of the launcher chain from SplashScreen0 to the mode chooser. One test walks
 * the chain, letting four seconds pass on each screen and starting whatever that screen opened. It
 * checks the order of the screens and that both mode buttons are shown. The other test recreates
 * each splash screen during its delay, as on rotation, and checks that the next screen is started
 * exactly once.
 */
package com.bridato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherChainReachesTheModeChooser() throws Exception {
		Activity screen = Robolectric.setupActivity(SplashScreen0.class);
		StringBuilder chain = new StringBuilder("SplashScreen0");
		while (!(screen instanceof MainActivity)) {
			Host.pass(Duration.ofSeconds(4));
			screen = Host.startNext(screen);
			chain.append(" > ").append(screen.getClass().getSimpleName());
		}
		assertEquals("SplashScreen0 > SplashScreen1 > DummyDoorAnimationSplash > SplashScreen2 > MainActivity",
				chain.toString());
		assertTrue(screen.findViewById(R.id.modescreen_btn_mobimode).isShown());
		assertTrue(screen.findViewById(R.id.modescreen_btn_drivermode).isShown());
	}

	@Test
	public void aSplashScreenRotatedDuringItsDelayOpensTheNextScreenOnce() throws Exception {
		Class<?>[] chain = { SplashScreen0.class, SplashScreen1.class, DummyDoorAnimationSplash.class,
				SplashScreen2.class, MainActivity.class };
		for (int i = 0; i < chain.length - 1; i++) {
			Robolectric.buildActivity(chain[i].asSubclass(Activity.class)).setup().recreate();
			Host.pass(Duration.ofSeconds(4));
			int opened = 0;
			// Started intents are drained from the application shadow, so a second start from the
			// old instance would also be counted.
			for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; opened++) {
				assertEquals(chain[i + 1].getName(), next.getComponent().getClassName());
			}
			assertEquals(chain[i].getSimpleName(), 1, opened);
		}
	}
}
