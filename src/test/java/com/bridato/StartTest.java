package com.bridato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
