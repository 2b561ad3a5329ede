package com.bridato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bridato.utils.AlertDialogManager;

/**
 * First splash screen; after a fixed delay it hands over to SplashScreen1 and removes itself from
 * the back stack.
 */
public class SplashScreen0 extends Activity {
 
    /** Duration of wait **/
     private static int SPLASH_TIME_OUT = 800;
     AlertDialogManager alert = new AlertDialogManager();
     Handler mHandler = new Handler();
     
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        // Set the layout to the splash activity.  
        setContentView(R.layout.activity_spalsh_zero);
                     
        // Launches the next splash screen once the delay has passed.
        mHandler.postDelayed(new Runnable(){
             @Override
            public void run() {
            		// Runs on the main thread after 800 ms, so the activity may already be
            		// finishing if the user left the app.
            		Intent i = new Intent(SplashScreen0.this, SplashScreen1.class);
            		startActivity(i);
            		// Close the activity so the user won't able to go back this
            		finish();
            }
        }, SPLASH_TIME_OUT);
        }
    
     // A screen destroyed before the delay, as on rotation, does not open the next one; the
     // new instance starts its own delay.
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
