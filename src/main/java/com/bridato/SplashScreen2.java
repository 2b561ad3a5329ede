package com.bridato;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bridato.utils.AlertDialogManager;
import com.bridato.utils.ProgressForLastSplash;

/**
 * Last splash screen; shows a progress dialog, then opens MainActivity with a custom enter and
 * exit animation.
 */
public class SplashScreen2 extends Activity implements DialogInterface.OnCancelListener{
 
    // Splash screen timer
    private static int SPLASH_TIME_OUT = 3000;
    ProgressForLastSplash mProgressbar;
      AlertDialogManager alert = new AlertDialogManager();
    Handler mHandler = new Handler();
   
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh_two);
      
		// The dialog is cancelable with this activity as cancel listener, whose handler does
		// nothing, so cancelling only hides it while the timer keeps running.
		mProgressbar = ProgressForLastSplash.show(this, "opening...", true, true, this);
		
        // Opens the main screen with a custom transition once the delay has passed.
        mHandler.postDelayed(new Runnable(){
             @Override
            @SuppressLint("NewApi")
			public void run() {
            		// Dismiss before finishing so the dialog does not outlive its activity window.
            		mProgressbar.dismiss();
            		Intent i = new Intent(SplashScreen2.this, MainActivity.class);
            		//Start the transition
            		Bundle bndlanimation =  ActivityOptions.makeCustomAnimation(getApplicationContext(), 
                    R.anim.animation,R.anim.animation2).toBundle();
            		// The options bundle carries the enter and exit animations for this
            		// transition.
            		startActivity(i,bndlanimation);
            		// Close the activity so the user won't able to go back this
            		finish();
            }
        }, SPLASH_TIME_OUT);
        
    }

    // A screen destroyed before the delay, as on rotation, neither opens the main screen nor
    // keeps its dialog; the new instance starts its own delay.
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mProgressbar.dismiss();
        super.onDestroy();
    }

    // Back is ignored on the splash screen.
    @Override
    public void onBackPressed() {
    }

	@Override
	public void onCancel(DialogInterface dialog) {
	}
    
}
