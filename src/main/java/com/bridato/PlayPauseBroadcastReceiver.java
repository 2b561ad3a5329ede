/*
 * Turns media-button broadcasts into play/pause toggles on the playback service held by
 * ApplicationPreferenceHolder. For ACTION_MEDIA_BUTTON, it reads the KeyEvent extra and acts on
 * key-down only; any other action delivered here toggles playback directly. Every toggle is
 * skipped while the service is not running.
 */
package com.bridato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.bridato.utils.ApplicationPreferenceHolder;

/**
 * Handles headset and media buttons. Only the headset button and play/pause do anything; the
 * other keys are only logged.
 */
public class PlayPauseBroadcastReceiver extends BroadcastReceiver
{
    private ApplicationPreferenceHolder mApp;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        mApp=(ApplicationPreferenceHolder) context.getApplicationContext();
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON))
        {
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // One press arrives as an ACTION_DOWN and then an ACTION_UP broadcast; ignoring all
            // but the down event makes a press toggle once instead of twice.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (keyEvent.getKeyCode())
            {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                {
                    Log.e("TAG", "TAG: KEYCODE_HEADSETHOOK");
                    // A wired headset's single button toggles playback like play/pause.
                    if(mApp.isServiceRunning())
                    	mApp.getService().togglePlaybackState();
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                {	
                    Log.e("TAG", "TAG: KEYCODE_MEDIA_PLAY_PAUSE");
                    if(mApp.isServiceRunning())
                    	mApp.getService().togglePlaybackState();
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_STOP:
                {
                    Log.e("TAG", "TAG: KEYCODE_MEDIA_STOP");
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                {
                    Log.e("TAG", "TAG: KEYCODE_MEDIA_PAUSE");
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_PLAY:
                {
                    Log.e("TAG", "TAG: KEYCODE_MEDIA_PLAY");
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_NEXT:
                {
                    Log.e("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                	break;
                }

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                {
                	Log.e("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                	break;
                }

            }
        }
        else
        {
        	// Reached for any intent action other than ACTION_MEDIA_BUTTON, and toggles without
        	// looking at any key code.
        	Log.e("TAG", "TAG: PlayPauseBroadcastReceiver else part");
        	if(mApp.isServiceRunning())
        		mApp.getService().togglePlaybackState();
        }
    }

    public String ComponentName()
    {
        // Returns the receiver's fully qualified class name, for example
        // com.bridato.PlayPauseBroadcastReceiver.
        return this.getClass().getName();
    }

}
