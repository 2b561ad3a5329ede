package com.bridato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Second splash screen; after a fixed delay it hands over to DummyDoorAnimationSplash and removes
 * itself from the back stack.
 */
public class SplashScreen1 extends Activity {

	/** Duration of wait **/
	private static int SPLASH_TIME_OUT = 800;
	/**
	 * Created while the activity is built on the main thread, so the delayed handover runs on the
	 * UI thread.
	 */
	Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spalsh_one);

		// The posted runnable is the only way on to the next screen; onDestroy removes it, so the
		// handover happens only if this screen lives the full 800 ms.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(SplashScreen1.this, DummyDoorAnimationSplash.class);
				startActivity(i);
				// Close the activity so the user won't able to go back this
				finish();
			}
		}, SPLASH_TIME_OUT);
	}

	// A screen destroyed before the delay, as on rotation, does not open the next one; the new
	// instance starts its own delay.
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// Back is ignored on the splash screen.
	@Override
	public void onBackPressed() {
	}
}
