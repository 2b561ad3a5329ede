package com.bridato;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bridato.utils.ProgressForFirstSplash;

/**
 * First splash screen: it shows a progress dialog, slides the two door images apart, then hands
 * over to SplashScreen2.
 */
public class DummyDoorAnimationSplash extends Activity implements
		DialogInterface.OnCancelListener {
	// Splash screen timer
	public static final int SPLASH_TIME_OUT = 3000;
	ImageView left, right;
	ProgressForFirstSplash mProgressbar;
	Handler h = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dummydoor);

		left = (ImageView) findViewById(R.id.imageView1);
		right = (ImageView) findViewById(R.id.imageView2);

		mProgressbar = ProgressForFirstSplash.show(DummyDoorAnimationSplash.this, "opening...", true, true, this);

		// The doors start moving at 1600 ms, well before the 3000 ms hand-off, so the animation
		// plays while the dialog is still up.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				left.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left));
				right.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right));
			}
		}, 1600);

		// The dialog must be dismissed before finish(), or the activity closes while its dialog is
		// still attached to the window.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				mProgressbar.dismiss();
				// This method will be executed once the timer is over
				// Start the second splash screen
				Intent i = new Intent(DummyDoorAnimationSplash.this, SplashScreen2.class);
				startActivity(i);

				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);
	}

	// A screen destroyed before the delay, as on rotation, neither opens the next one nor keeps
	// its dialog; the new instance starts its own delays.
	@Override
	protected void onDestroy() {
		h.removeCallbacksAndMessages(null);
		mProgressbar.dismiss();
		super.onDestroy();
	}

	/**
	 * This activity is passed to the dialog as its cancel listener, but cancelling does nothing,
	 * so the timers still run.
	 */
	public void onCancel(DialogInterface dialog) {
	}
}
