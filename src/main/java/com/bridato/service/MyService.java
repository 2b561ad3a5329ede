/*
 * Streams one radio station URL through a MediaPlayer inside an Android service that is both
 * started and bound, and keeps a foreground notification and lock-screen controls in step with
 * playback. A caller gives the URL to setStream and then calls playSong, which builds a new
 * player, sets its source and prepares it asynchronously; onPrepared then starts playback through
 * playMusic. Every playback method shares the player field, the static isPaused flag and the
 * static flags in Constance (isPlay, isBuffering, isPaused, curret_song), and the notification
 * builders read those flags to choose the play button icon. Each state change is also announced
 * with a broadcast whose action is one of the MODE_ constants. onStartCommand registers the
 * lock-screen client and the call listener, so it has to run before playback when lock-screen
 * controls are supported.
 */
package com.bridato.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.bridato.PlayPauseBroadcastReceiver;
import com.bridato.R;
import com.bridato.RadioPlayerActivityMobi;
import com.bridato.bean.RadioStationBean;
import com.bridato.utils.ApplicationPreferenceHolder;
import com.bridato.utils.Constance;
import com.bridato.utils.NetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Acts as the player's prepared, completion and error listener, which initMusicPlayer sets, and as
 * the audio focus listener passed in UpdateMetadata.
 */
public class MyService extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {

	/**
	 * Broadcast actions of the notification's PendingIntents: the close button sends STOP_SERVICE,
	 * the notification body sends LAUNCH_NOW_PLAYING_ACTION and the play button sends
	 * PLAY_PAUSE_ACTION.
	 */
	public static final String STOP_SERVICE = "com.bridato.STOP_SERVICE";
	public static final String LAUNCH_NOW_PLAYING_ACTION = "com.bridato.LAUNCH_NOW_PLAYING_ACTION";
	public static final String PLAY_PAUSE_ACTION = "com.bridato.PLAY_PAUSE_ACTION";
	public static final String NEXT_ACTION = "com.bridato.NEXT_ACTION";
	public static final String PREVIOUS_ACTION = "com.bridato.PREVIOUS_ACTION";

	/**
	 * Set once in onCreate. While it is false, none of the RemoteControlClient calls below run and
	 * remoteControlClient stays null.
	 */
	private static boolean currentVersionSupportLockScreenControls = false;

	/**
	 * The same binder goes to every client, and its getService hands back this instance.
	 */
	private final IBinder musicBind = new MyBinder();

	/**
	 * The source that playSong passes to setDataSource. It stays empty until setStream is called,
	 * and a change only takes effect at the next playSong.
	 */
	private String StremURL = "";
	/**
	 * Static, so it outlives the instance. Only pauseMusic sets it to true, after pausing a
	 * playing player, and startMusic resumes only while it is true. Every path that releases or
	 * starts the player sets it back to false.
	 */
	private static boolean isPaused = false;

	/**
	 * Null before the first playSong and after destroyMusic, cleanEverything, the track methods
	 * and onDestroy, so most methods check it before use.
	 */
	private MediaPlayer player;
	private static final String TAG = "Phone State Listener";

	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;
	/** Set while a call has paused the playback, so that only the call's end resumes it. */
	private boolean pausedByCall = false;

	/**
	 * Created once by RegisterRemoteClient and unregistered in onDestroy.
	 */
	private ComponentName remoteComponentName;
	private RemoteControlClient remoteControlClient;

	/**
	 * The application object, cast and stored in onStartCommand, which also hands it this service.
	 */
	public ApplicationPreferenceHolder mApp;

	/**
	 * The artwork last handed to the lock screen by UpdateMetadata. It is null when the station
	 * has no cached bitmap yet.
	 */
	Bitmap mDummyAlbumArt;

	/**
	 * Actions of the state broadcasts: initMusicPlayer sends CREATED, playSong sends
	 * BUFFERING_START, onPrepared sends BUFFERING_END, and the playback, completion and error
	 * methods send PLAYING, PAUSED and STOPPED.
	 */
	public static final String MODE_CREATED = "CREATED";
	public static final String MODE_PLAYING = "PLAYING";
	public static final String MODE_PAUSED = "PAUSED";
	public static final String MODE_STOPPED = "STOPPED";
	public static final String MODE_BUFFERING_START = "BUFFERING_START";
	public static final String MODE_BUFFERING_END = "BUFFERING_END";

	/**
	 * Fetched in onCreate and used for audio focus and for registering the lock-screen client and
	 * the media button receiver.
	 */
	AudioManager audioManager;

	@Override
	public void onCreate() {
		super.onCreate();
		
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		// Worked out once per service instance, before any start command or bind can reach the
		// playback methods.
		currentVersionSupportLockScreenControls = NetUtils
				.currentVersionSupportLockScreenControls();

	}

	/**
	 * Initializes media player.
	 */
	public void initMusicPlayer() {
		// Requires a freshly created player, so it is only called from playSong. The partial wake
		// lock keeps the CPU running while the stream plays with the screen off, and it is let go
		// when the player is released.
		player.setWakeMode(getApplicationContext(),
				PowerManager.PARTIAL_WAKE_LOCK);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// These listeners have to be set before prepareAsync is called in playSong, or the
		// prepared, completion and error callbacks would never reach this service.
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);

		sendBroadcast(new Intent(MODE_CREATED));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.v(TAG, "Starting telephony");
		// Fetched on every start command, because both the call listener below and onDestroy use
		// it.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		Log.v(TAG, "Starting listener");

		// The cast assumes the application class is ApplicationPreferenceHolder, and any other
		// class throws ClassCastException here.
		mApp = (ApplicationPreferenceHolder) getApplicationContext();
		mApp.setService(this);
		mApp.setIsServiceRunning(true);
		
		if (currentVersionSupportLockScreenControls) {
			// This runs on every start command, but RegisterRemoteClient creates the client only
			// the first time and later calls just set its transport flags again.
			RegisterRemoteClient();
		}
        
		// The listener of an earlier start command stops listening before a new one starts.
		if (phoneStateListener != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		// Pauses playback for an incoming or active call and resumes it when the line goes idle
		// again. It works through pauseMusic and startMusic, so the notification, lock screen and
		// broadcasts follow the change.
		phoneStateListener = new PhoneStateListener() {

			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				Log.v(TAG, "Starting CallStateChange");
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					 // Resumes only a pause that a call made, not one the user made.
					 if (player != null) {
					       if(isPaused && pausedByCall) {
					    	   startMusic();
					       }
					 }
					 // Cleared on every idle state, so a pause the user makes after the call is
					 // never resumed by a later call ending.
					 pausedByCall = false;
					break;
				// Trace: RINGING while playing sets pausedByCall and pauses. OFFHOOK then finds
				// the player not playing, so the flag stays set and pauseMusic does nothing. IDLE
				// then sees isPaused and pausedByCall and resumes.
				case TelephonyManager.CALL_STATE_OFFHOOK:
				case TelephonyManager.CALL_STATE_RINGING:
					if (player != null) {
						if (player.isPlaying()) {
							pausedByCall = true;
						}
						pauseMusic();
					} 
					break;
				default:
					break;
				}
			}

		};

		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// START_STICKY makes the system recreate a killed service and call this method again,
		// possibly with a null intent, which this method never reads.
		return START_STICKY;

	}

	/**
	 * Sets the current stream url to player. You should invoke this method
	 * before playSong().
	 * 
	 * @param stream_url
	 *            the stream url
	 */
	public void setStream(String stream_url) {

		StremURL = stream_url;

	}

	@Override
	public IBinder onBind(Intent intent) {
		return musicBind;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("onUnbind");
		// Returning false means later binds get no onRebind call.
		return false;
	}

	/**
	 * Returns true if player is playing music.
	 * 
	 * @return true if the player exists and is playing
	 */
	public boolean isPlayingMusic() {
		// isPlaying can throw IllegalStateException in some player states, and any exception is
		// treated as not playing rather than passed on.
		boolean result;
		try {
			if (player != null && player.isPlaying()) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Toggle play/pause state.
	 * 
	 * @return true if music is playing after this method.
	 */
	public boolean togglePlaybackState() {
		// The result is read back from the player rather than assumed. For example, when start
		// does not begin playback, the method returns false even after playMusic.
		if (isPlayingMusic()) {
			pauseMusic();
		} else {
			playMusic();
		}
		return isPlayingMusic();
	}

	/**
	 * Creates a new player for the current stream and starts preparing it.
	 */
	public void playSong() {

		// A fresh player is created on every call. One still left from an earlier call, as when a
		// recreated screen plays its station again, is released first, so two never play at once.
		if (player != null) {
			player.release();
			isPaused = false;
		}
		// A new MediaPlayer starts in the idle state, which is the only state where setDataSource
		// is allowed.
		player = new MediaPlayer();
		System.out.println("Stream URl in Playsong Method" + StremURL);

		try {

			// The flags change before the notification is built, so updateNotification shows the
			// buffering icon until onPrepared clears isBuffering.
			Constance.isPlay = false;
			Constance.isBuffering = true;
			sendBroadcast(new Intent(MODE_BUFFERING_START));

			// setDataSource can throw IOException, IllegalArgumentException or SecurityException
			// for a bad or empty URL, and any of them ends in the catch below.
			player.setDataSource(StremURL);
			if (currentVersionSupportLockScreenControls) {
				UpdateMetadata(Constance.curret_song);
				remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_BUFFERING);
			}

			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// updateNotification calls startForeground, which puts the service in the foreground
			// while the stream buffers.
			updateNotification(Constance.curret_song);

			initMusicPlayer();

		} catch (Exception e) {
			Log.e("MUSIC SERVICE", "Error setting data source", e);
			// A stream that can't be set is reported as a playback error and not prepared.
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}

		// prepareAsync returns at once, and playback starts later in onPrepared once enough of the
		// stream has loaded.
		player.prepareAsync();

		startMusic();

	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		// Reports a stop only when the stream actually played. reset then returns the player to
		// idle without releasing it, so playing again needs a new playSong.
		if (player.getCurrentPosition() > 0) {
			mp.reset();
			Constance.isPlay = false;
			Constance.isBuffering = false;
			updateNotification(Constance.curret_song);
			sendBroadcast(new Intent(MODE_STOPPED));
		}

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		Log.v("MUSIC PLAYER", "Playback Error");
		Constance.isPlay = false;
		Constance.isBuffering = false;
		mp.reset();
		// The reset leaves the position at 0, so the onCompletion that MediaPlayer calls after
		// this error, as false is returned, reports nothing: the stop is reported here.
		updateNotification(Constance.curret_song);
		sendBroadcast(new Intent(MODE_STOPPED));
		return false;
	}

	/**
	 * playMusic already starts playback, sets the flags and sends PLAYING. The flags are then set
	 * again and BUFFERING_END is sent, so receivers get PLAYING first and BUFFERING_END second.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Start playback
		playMusic();
		Constance.isPlay = true;
		Constance.isBuffering = false;
		sendBroadcast(new Intent(MODE_BUFFERING_END));
	}

	@Override
	public void onDestroy() {
		
		// The flags are cleared before updateNotification, so the last notification built shows
		// the play icon rather than pause or buffering.
		Constance.isPlay = false;
		Constance.isBuffering = false;

	
		Log.d("Activity", "onDestroy() called");
		 updateNotification(Constance.curret_song);

		// Lets go of the player with its wake lock, the call listener, audio focus and the lock
		// screen controls.
		if (player != null) {
			player.release();
			player = null;
			isPaused = false;
		}
		if (phoneStateListener != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		// Gives up the focus that UpdateMetadata requests.
		audioManager.abandonAudioFocus(this);
		if (remoteControlClient != null) {
			audioManager.unregisterRemoteControlClient(remoteControlClient);
			audioManager.unregisterMediaButtonEventReceiver(remoteComponentName);
		}

		super.onDestroy();

	}

	/**
	 * Handed to bound clients by onBind. getService returns the running instance, so clients call
	 * its playback methods directly.
	 */
	public class MyBinder extends Binder {
		public MyService getService() {
			return MyService.this;
		}
	}

	/**
	 * Stops music with player if started.
	 */
	public void destroyMusic() {

		((NotificationManager) getApplicationContext().getSystemService(
				Context.NOTIFICATION_SERVICE)).cancel(R.string.app_name);
		Constance.isPaused = false;
		isPaused = false;

		Constance.isPlay = false;
		Constance.isBuffering = false;

		if (player != null) {
			// stopMusic runs before release so that a playing stream still sends STOPPED, updates
			// the lock screen and leaves the foreground. After release the player cannot be used,
			// so the field is set to null.
			stopMusic();
			player.release();
			player = null;
		}
	}

	/**
	 * Starts playing player.
	 */
	public void playMusic() {
		Log.e("MyService", "playMusic()");
		if (currentVersionSupportLockScreenControls) {
			// The lock-screen state is set before the null check, so it changes even when no
			// player exists.
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
		}

		if (player != null) {
			// start resumes a prepared or paused player. The flags, the notification and the
			// PLAYING broadcast are only updated when a player exists.
			player.start();
			Constance.isPlay = true;
			Constance.isPaused = false;
			Constance.isBuffering = false;

			updateNotification(Constance.curret_song);
			sendBroadcast(new Intent(MODE_PLAYING));
			isPaused = false;
		}

	}

	/**
	 * Stops playing current song.
	 */
	public void stopMusic() {
		stopingMusic();

	}

	/**
	 * Does the work behind stopMusic. A paused player is not stopped and sends no broadcast, but
	 * the service still leaves the foreground below.
	 */
	private void stopingMusic() {
		if (player != null) {
			if (player.isPlaying()) {

				player.stop();

				Constance.isPlay = false;
				Constance.isPaused = false;
				Constance.isBuffering = false;

				((NotificationManager) getApplicationContext()
						.getSystemService(Context.NOTIFICATION_SERVICE))
						.cancel(R.string.app_name);
				if(currentVersionSupportLockScreenControls) {
				remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
				}
				sendBroadcast(new Intent(MODE_STOPPED));
			}
		}

		// Passing true also removes the foreground notification, and this runs whether or not the
		// player was playing.
		stopForeground(true);

	}

	/**
	 * Pauses playing current song.
	 */
	public void pauseMusic() {

		if (player != null) {
			// Does nothing unless the player is playing, so a second call, or a call during
			// buffering, changes no state.
			if (player.isPlaying()) {

				// Marks the pause so that startMusic, and the call listener through it, can resume
				// it later.
				isPaused = true;
				player.pause();
				
				if(currentVersionSupportLockScreenControls) {
					remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
				}

				Constance.isPlay = false;
				Constance.isPaused = true;
				Constance.isBuffering = false;
				sendBroadcast(new Intent(MODE_PAUSED));

				updateNotification(Constance.curret_song);

			}
		}

	}

	// Start Music
	public void startMusic() {

		if (player != null) {

			System.out.println("player value -> " + isPaused);

			// Only a pause that pauseMusic recorded is resumed. When isPaused is false, as right
			// after playSong, the method only logs.
			if (isPaused) {
				System.out.println("player not playing");
				isPaused = false;
				Constance.isPlay = true;
				Constance.isPaused = false;
				Constance.isBuffering = false;
				// PLAYING is broadcast and the lock screen updated before player.start runs.
				sendBroadcast(new Intent(MODE_PLAYING));

				if (currentVersionSupportLockScreenControls) {
					// Update the remote controls
					UpdateMetadata(Constance.curret_song);
					remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
				}

				player.start();
				updateNotification(Constance.curret_song);

			} else {
				System.out.println("player is playing -> " + isPaused);
			}
		}

	}

	// Returns true and refreshes the playing state if the player is playing
	public boolean musicPlaying() {
		// Refreshes the flags and the notification only when the player is actually playing. In
		// every other case it returns false and leaves the flags untouched.
		if (player != null) {
			if(player.isPlaying()) {
			isPaused = false;
			Constance.isPlay = true;
			Constance.isPaused = false;
			Constance.isBuffering = false;
			updateNotification(Constance.curret_song);
			return true;
			}
		} else {
			System.out.println("player is not playing");
			return false;
		}
		return false;
	}

	// Clean & Stop Playing Music & Notification
	public void cleanEverything() {

		// Whether or not a player existed, the notification is cancelled, the lock screen is set
		// to stopped, STOPPED is broadcast and the service leaves the foreground.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			isPaused = false;

			Constance.isPlay = false;
			Constance.isPaused = false;
			Constance.isBuffering = false;

		}

		((NotificationManager) getApplicationContext().getSystemService(
				Context.NOTIFICATION_SERVICE)).cancel(R.string.app_name);
		if (currentVersionSupportLockScreenControls) {
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
		}

		sendBroadcast(new Intent(MODE_STOPPED));
		Log.e("MUSIC PLAYER", "cleanEverything()");
		stopForeground(true);

	}

	// Play Next Track
	public void playNextTrack() {

		if (player != null) {
			player.stop();
			player.release();
			player = null;
			isPaused = false;
		}

		Log.e("MUSIC PLAYER", "onDestroy()");
		stopForeground(true);

		playSong();

	}

	// Play Previous Track
	public void playPreviousTrack() {

		if (player != null) {
			player.stop();
			player.release();
			player = null;
			isPaused = false;
		}

		Log.e("MUSIC PLAYER", "onDestroy()");
		stopForeground(true);

		playSong();

	}

	public boolean musicPaused() {
		// Reads the static flag, so it reports a pause even when asked through a different
		// instance.
		return isPaused;
	}

	/**
	 * Posts a simpler notification with one button. Its body opens RadioPlayerActivityMobi with
	 * the extra "noti", and the button starts this service with intentAction set as the intent
	 * action.
	 */
	public void generateAction(String title, String intentAction) {

		Intent notificationIntent = new Intent(getApplicationContext(),
				RadioPlayerActivityMobi.class);
		notificationIntent.putExtra("noti", "noti");
		PendingIntent p_intent = PendingIntent.getActivity(
				getApplicationContext(), 2315, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Intent intent = new Intent(getApplicationContext(), MyService.class);
		intent.setAction(intentAction);

		PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent,
		                PendingIntent.FLAG_UPDATE_CURRENT);

		// Requires Constance.curret_song to be non-null, or these calls throw
		// NullPointerException.
		String description = Constance.curret_song.getDescription();
		String name = Constance.curret_song.getStation_name();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
				.setSmallIcon(R.drawable.radios_gruop_eu_app_icon_small)
				.setTicker(name).setContentTitle(name)
				.setContentText(description).setContentIntent(p_intent);

		RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
				R.layout.notification_bar_view);

		remoteViews.setTextViewText(R.id.titleView, name);
		remoteViews.setTextViewText(R.id.textViewArtistName, description);
		remoteViews.setOnClickPendingIntent(R.id.view, p_intent);

		// The match ignores case, so "Play" and "PLAY" both pick the play icon. A title other than
		// play, pause or buffer leaves the button with no icon change and no click intent.
		if (title.equalsIgnoreCase("play")) {
			remoteViews.setImageViewResource(R.id.playPauseView,
					R.drawable.btn_playback_play_light);

			remoteViews.setOnClickPendingIntent(R.id.playPauseView,
					pendingIntent);

		} else if (title.equalsIgnoreCase("pause")) {
			remoteViews.setImageViewResource(R.id.playPauseView,
					R.drawable.btn_playback_pause_light);

			remoteViews.setOnClickPendingIntent(R.id.playPauseView,
					pendingIntent);

		} else if (title.equalsIgnoreCase("buffer")) {
			remoteViews.setImageViewResource(R.id.playPauseView,
					R.drawable.animated_progressbar);

			remoteViews.setOnClickPendingIntent(R.id.playPauseView,
					pendingIntent);

		}

		builder.setContent(remoteViews);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Posts under the same id as startForeground, so it replaces the foreground notification
		// instead of adding a second one.
		notificationManager.cancel(R.string.app_name);
		notificationManager.notify(R.string.app_name, builder.build());

	}

	public void updateNotification(RadioStationBean songHelper) 
	{
        // Jelly Bean (API 16) and newer get the expanded bigContentView as well, and older
        // versions get only the collapsed layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
	        buildJBNotification(songHelper);
        }
        else
        {
	        buildICSNotification(songHelper);
        }
	}
	
	/**
	 * Rebuilt from scratch on every notification build, so no setting carries over from an earlier
	 * station or state.
	 */
	private NotificationCompat.Builder mNotificationBuilder;
    @SuppressLint("NewApi")
	private Notification buildJBNotification(RadioStationBean songHelper)
	{
	        Notification notification = null;
	        // A null station builds nothing and returns null, leaving whatever notification is
	        // already posted.
	        if (songHelper != null)
	        {
	            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext());
	            mNotificationBuilder.setOngoing(true);
	            mNotificationBuilder.setAutoCancel(true);
	            mNotificationBuilder.setSmallIcon(R.drawable.radios_gruop_eu_app_icon_small);
	
	            // Launch Now Playing broadcast
	            Intent launchNowPlayingIntent = new Intent();
	            launchNowPlayingIntent.setAction(LAUNCH_NOW_PLAYING_ACTION);
	            // All of these broadcast PendingIntents use request code 0 and flags 0. They still
	            // stay distinct because their intents differ in action, and PendingIntent matching
	            // compares actions.
	            PendingIntent launchNowPlayingPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, launchNowPlayingIntent, 0);
	
	            mNotificationBuilder.setContentIntent(launchNowPlayingPendingIntent);
	
	            // Get some views to update Notifications
	            RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification_custom_layout);
	            RemoteViews expNotificationView = new RemoteViews(getPackageName(), R.layout.notification_custom_expanded_layout);
	
	            // Previous intent & action registration
	            // Previous Intent
	            Intent previousTrackIntent = new Intent();
	            previousTrackIntent.setAction(PREVIOUS_ACTION);
	            PendingIntent.getBroadcast(getApplicationContext(), 0, previousTrackIntent, 0);
	
	            // Play-Pause Intent
	            Intent playPauseTrackIntent = new Intent();
	            playPauseTrackIntent.setAction(PLAY_PAUSE_ACTION);
	            PendingIntent playPauseTrackPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, playPauseTrackIntent, 0);
	
	            // Next Intent
	            Intent nextTrackIntent = new Intent();
	            nextTrackIntent.setAction(NEXT_ACTION);
	            PendingIntent.getBroadcast(getApplicationContext(), 0, nextTrackIntent, 0);
	
	            Intent stopServiceIntent = new Intent();
	            stopServiceIntent.setAction(STOP_SERVICE);
	            PendingIntent stopServicePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, stopServiceIntent, 0);
	
	            // Code for updating Play- Pause Button
	            if (Constance.isBuffering){
	                notificationView.setImageViewResource(R.id.notification_base_play, R.drawable.reset_icon);
	                expNotificationView.setImageViewResource(R.id.notification_expanded_base_play, R.drawable.reset_icon);
	            }else if (Constance.isPlay)
	            {
	                notificationView.setImageViewResource(R.id.notification_base_play, R.drawable.btn_playback_pause_light);
	                expNotificationView.setImageViewResource(R.id.notification_expanded_base_play, R.drawable.btn_playback_pause_light);
	            }
	            else
	            {
		                notificationView.setImageViewResource(R.id.notification_base_play, R.drawable.btn_playback_play_light);
		                expNotificationView.setImageViewResource(R.id.notification_expanded_base_play, R.drawable.btn_playback_play_light);
	            }
	            
	            expNotificationView.setTextViewText(R.id.notification_expanded_base_line_one, songHelper.getStation_name());
	            expNotificationView.setTextViewText(R.id.notification_expanded_base_line_two, songHelper.getDescription());
	            // The third expanded line is always blank.
	            expNotificationView.setTextViewText(R.id.notification_expanded_base_line_three, "");
	            // Code for top two textviews i.e line one and line two
	           
					notificationView.setTextViewText(R.id.notification_base_line_one, songHelper.getStation_name());
					notificationView.setTextViewText(R.id.notification_base_line_two, songHelper.getDescription());
					
	            // Both views send the same PLAY_PAUSE_ACTION broadcast, so the collapsed and
	            // expanded buttons behave the same.
	            expNotificationView.setOnClickPendingIntent(R.id.notification_expanded_base_play, playPauseTrackPendingIntent);
	            notificationView.setOnClickPendingIntent(R.id.notification_base_play, playPauseTrackPendingIntent);
	            
	            expNotificationView.setOnClickPendingIntent(R.id.notification_expanded_base_collapse, stopServicePendingIntent);
	            notificationView.setOnClickPendingIntent(R.id.notification_base_collapse, stopServicePendingIntent);
	            
	            // Only a null URL is checked here. In that case the image views keep whatever the
	            // layout defines, while the ICS builder falls back to the app icon.
	            if (songHelper.getImage_url() != null)
	            {
	            	if (songHelper.getimage_bitmap() != null)
	            	{
	            		expNotificationView.setImageViewBitmap(R.id.notification_expanded_base_image, songHelper.getimage_bitmap());
	            		notificationView.setImageViewBitmap(R.id.notification_base_image, songHelper.getimage_bitmap());
	            	}
	            	else 
	            	{
	            		// Nothing is cached yet: the image is downloaded off the main thread, and
	            		// the view stays empty until the notification is built again with it.
	            		loadImageInBackground(songHelper);
	            		expNotificationView.setImageViewBitmap(R.id.notification_expanded_base_image, null);
	            		notificationView.setImageViewBitmap(R.id.notification_base_image, null);
	            	}
	            }
	             
	            mNotificationBuilder.setPriority(Notification.PRIORITY_MAX);
	
	            // A time of 0 puts no real timestamp on the notification.
	            mNotificationBuilder.setWhen(0);
	            mNotificationBuilder.setContent(notificationView);
	            // Lock screen controlling.
	            mNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
	
	            notification = mNotificationBuilder.build();
	            // setContent only supplies the collapsed view, so the expanded view is attached to
	            // the built notification afterwards.
	            notification.bigContentView = expNotificationView;
	            notification.flags |= Notification.FLAG_ONGOING_EVENT;
	            // The fixed id R.string.app_name means each rebuild replaces the one notification
	            // and keeps the service in the foreground.
	            startForeground(R.string.app_name, notification);
	        }
	        
	        return notification;
	    }
    
    @SuppressWarnings("deprecation")
	private Notification buildICSNotification(RadioStationBean songHelper)
	{


	        Notification notification = null;
	        if (songHelper != null)
	        {
	            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext());
	            mNotificationBuilder.setOngoing(true);
	            mNotificationBuilder.setSmallIcon(R.drawable.radios_gruop_eu_app_icon_small);
	
	            // Launch Now Playing broadcast
	            Intent launchNowPlayingIntent = new Intent();
	            launchNowPlayingIntent.setAction(LAUNCH_NOW_PLAYING_ACTION);
	            PendingIntent launchNowPlayingPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, launchNowPlayingIntent, 0);
	
	            mNotificationBuilder.setContentIntent(launchNowPlayingPendingIntent);
	
	            // Get some views to update Notifications
	            RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification_custom_layout);
	
	            // Previous intent & action registration
	            // Previous Intent
	            Intent previousTrackIntent = new Intent();
	            previousTrackIntent.setAction(PREVIOUS_ACTION);
	            PendingIntent.getBroadcast(getApplicationContext(), 0, previousTrackIntent, 0);
	
	            // Play-Pause Intent
	            Intent playPauseTrackIntent = new Intent();
	            playPauseTrackIntent.setAction(PLAY_PAUSE_ACTION);
	            PendingIntent playPauseTrackPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, playPauseTrackIntent, 0);
	
	            // Next Intent
	            Intent nextTrackIntent = new Intent();
	            nextTrackIntent.setAction(NEXT_ACTION);
	            PendingIntent.getBroadcast(getApplicationContext(), 0, nextTrackIntent, 0);
	
	            Intent stopServiceIntent = new Intent();
	            stopServiceIntent.setAction(STOP_SERVICE);
	            PendingIntent stopServicePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, stopServiceIntent, 0);
	
	            // Code for updating Play- Pause Button
	            if (Constance.isBuffering){
	                notificationView.setImageViewResource(R.id.notification_base_play, R.drawable.reset_icon);
	            }else if (Constance.isPlay)
	            {
	                notificationView.setImageViewResource(R.id.notification_base_play, R.drawable.btn_playback_pause_light);
	            }
	            else
	            {
		                notificationView.setImageViewResource(R.id.notification_base_play, R.drawable.btn_playback_play_light);
	            }
	            
	            // Code for top two textviews i.e line one and line two
	           
					notificationView.setTextViewText(R.id.notification_base_line_one, songHelper.getStation_name());
					notificationView.setTextViewText(R.id.notification_base_line_two, songHelper.getDescription());
					
	            notificationView.setOnClickPendingIntent(R.id.notification_base_play, playPauseTrackPendingIntent);
	            
	            notificationView.setOnClickPendingIntent(R.id.notification_base_collapse, stopServicePendingIntent);
	            
	            // A null or empty URL shows the small app icon instead of downloading anything.
	            if (songHelper.getImage_url() != null && songHelper.getImage_url().length() > 0)
	            {
	            	if (songHelper.getimage_bitmap() != null)
	            	{
	            		notificationView.setImageViewBitmap(R.id.notification_base_image, songHelper.getimage_bitmap());
	            	}
	            	else 
	            	{
	            		loadImageInBackground(songHelper);
	            		notificationView.setImageViewBitmap(R.id.notification_base_image, null);
	            	}
	            }
	            else 
	            {
	            	notificationView.setImageViewResource(R.id.notification_base_image, R.drawable.radios_gruop_eu_app_icon_small);
	    		}
	            
	            
	            mNotificationBuilder.setContent(notificationView);

	            notification = mNotificationBuilder.build();
	            // The flags are assigned rather than OR-ed in, so any flags the builder set are
	            // replaced by these three.
	            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_FOREGROUND_SERVICE;
	            startForeground(R.string.app_name, notification);

	        }
	        return notification;
    }
    
    /**
     * Blocks until the download finishes and returns null on failure. decodeStream also returns
     * null when the data is not an image, and in that case the null is cached.
     */
    public Bitmap getBitmapFromURL(String strURL) 
    {
        Bitmap myBitmap = null;
        try 
        {
        	// Permits network access on the calling thread, which loadImageInBackground starts for
        	// the download. The policy stays in force for that thread after this method returns.
        	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        	
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // ends in the catch and returns null.
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            // The download is cached on the current station when it is that station's image, so
            // later notification and metadata builds take the getimage_bitmap branch instead of
            // downloading again. On IOException nothing is cached and null is returned.
            if (strURL.equals(Constance.curret_song.getImage_url())) {
                Constance.curret_song.set_Bitmap(myBitmap);
            }
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        return myBitmap;
    }

	/**
	 * Downloads the station image on a thread of its own, as the main thread must not wait for a
	 * slow host. Once it is cached, the notification and the lock screen are built again on the
	 * main thread, while a player is still there.
	 */
	private void loadImageInBackground(final RadioStationBean songHelper) {
		// The handler is bound to the main looper, so the rebuild runs on the main thread, where
		// the notification and the player fields are used.
		final Handler mainThread = new Handler(Looper.getMainLooper());
		// Each build that finds no cached image starts its own download thread, so builds repeated
		// before the first download finishes download the image again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A failed download posts nothing, so a host that keeps failing does not set off a
				// loop of rebuilds and downloads.
				if (getBitmapFromURL(songHelper.getImage_url()) != null) {
					mainThread.post(new Runnable() {
						@Override
						public void run() {
							// A player released in the meantime, as after destroyMusic, means no
							// notification is posted again for a stopped stream.
							if (player != null) {
								updateNotification(Constance.curret_song);
								if (currentVersionSupportLockScreenControls) {
									UpdateMetadata(Constance.curret_song);
								}
							}
						}
					});
				}
			}
		}).start();
	}
			
		LocalBroadcastManager mLocalBroadcastManager;
		NotificationManager mManager;
		RemoteViews mRemoteViews;
		
		@SuppressLint("NewApi")
		private void RegisterRemoteClient() 
		{
			// The media button receiver component is taken from PlayPauseBroadcastReceiver.
			remoteComponentName = new ComponentName(getApplicationContext(), new PlayPauseBroadcastReceiver().ComponentName());
			try 
			{
				// The client is created and registered only once per instance, and onDestroy
				// unregisters it.
				if (remoteControlClient == null) 
				{
					audioManager.registerMediaButtonEventReceiver(remoteComponentName);
					Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		            mediaButtonIntent.setComponent(remoteComponentName);
		            // Media button presses from the lock screen come to this broadcast as
		            // ACTION_MEDIA_BUTTON intents aimed at the receiver component.
		            PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
		            remoteControlClient = new RemoteControlClient(mediaPendingIntent);
		            audioManager.registerRemoteControlClient(remoteControlClient);
				}
	            // Only play, play-pause, pause and stop are enabled, so the lock screen offers no
	            // next or previous buttons.
	            remoteControlClient.setTransportControlFlags(
	                RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
	                RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
	                RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
	                RemoteControlClient.FLAG_KEY_MEDIA_STOP);
			} 
			catch (Exception ex) 
			{
	            // Any failure is only printed, and remoteControlClient is then left as it was,
	            // possibly null.
	            ex.printStackTrace();
	        }
		}
	
		@SuppressLint("NewApi")
		private void UpdateMetadata(RadioStationBean data) 
		{
			// Returns without doing anything while no client is registered, for example after
			// RegisterRemoteClient failed.
			if (remoteControlClient == null)
			{
				return;
			}

	        // Passing true clears the earlier metadata, so nothing left over from the previous
	        // station stays on the lock screen.
	        RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
	        // The station description fills both the album and the artist field, and the station
	        // name becomes the title.
	        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, data.getDescription());
	        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, data.getDescription());
	        
	        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, data.getStation_name());

	        // Without a cached bitmap, download the station image
	        mDummyAlbumArt = data.getimage_bitmap();
	        
	        if (mDummyAlbumArt == null) 
	        {
	            // A missing cached image is downloaded off the main thread, and the lock screen
	            // gets it when it is built again; until then the artwork is null.
	            loadImageInBackground(data);
	        }
	        
	        // A null bitmap clears the artwork until loadImageInBackground caches the image and
	        // builds the metadata again.
	        metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, mDummyAlbumArt);
	        metadataEditor.apply();

	        // Focus is requested again on each metadata update, and onDestroy abandons it.
	        audioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
		
	
		/**
		 * Focus changes trigger no action, so losing focus to another app neither pauses nor
		 * lowers the stream.
		 */
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
}
