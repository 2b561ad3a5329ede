/*
 * Plays one radio station from a list, using a service that this screen both binds and starts, and
 * keeps the play button in step with that service through broadcast actions. onCreate binds and
 * starts MyService. When the connection arrives, onServiceConnected hands the service the current
 * station's stream and starts it. The PLAYING, PAUSED, STOPPED and buffering broadcasts then
 * switch the button between a spinning loading icon, the station image while playing and the play
 * icon while paused. updateUI also starts a Timer whose ticks are posted to a main-thread Handler
 * to rotate the station's advertisement images. Favourites are kept in ApplicationPreferenceHolder
 * and matched by station id, and both exits release the receiver, the service and the ad callbacks
 * before finishing.
 */
package com.bridato;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bridato.bean.AdvertisementBean;
import com.bridato.bean.FavouriteStationBean;
import com.bridato.bean.RadioStationBean;
import com.bridato.service.MyService;
import com.bridato.utils.ApplicationPreferenceHolder;
import com.bridato.utils.Constance;
import com.bridato.utils.NetUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

// mobi radio player
public class RadioPlayerActivityMobi extends Activity implements View.OnClickListener, com.nineoldandroids.animation.Animator.AnimatorListener {

	/**
	 * True while radioUpdateReceiver is registered. onResume and InitializeMediaPlayer set it, and
	 * every unregister call is guarded by it so that the same receiver is not unregistered twice.
	 */
	boolean mBroadcastIsRegistered = false;
	/**
	 * Static, so it is shared by every instance of this screen. It is set in onServiceConnected
	 * and cleared by goBackAndFinish and showMyFavouriteStations. onClick, onResume,
	 * pauseMediaPlayer and InitializeMediaPlayer check it for null before use.
	 */
	public static MyService musicSrv;
	/**
	 * Built in onCreate, and again when play is pressed with no service connected. stopService
	 * reuses it, so it names the same service that was bound.
	 */
	private Intent playIntent;
	/**
	 * Starts as the result of bindService and is set true again on connection. The exits and
	 * onDestroy unbind only while it is true, so the connection is released once.
	 */
	private boolean musicBound = false;
	/**
	 * Only "Playing" and "Pause" mean anything to onClick. The starting "buffering" matches
	 * neither branch, so a play click does nothing until a state has been set.
	 */
	private String playerState = "buffering";
	public RadioUpdateReceiver radioUpdateReceiver;

	private ImageView playButton, twitterButton, websiteButton,
			facebookButton, callButton, videoButton, shows_event_Button,
			setFavouriteStationButton, showFavouriteStationsButton;

	private TextView stationDescription;

	/**
	 * Every station-specific lookup reads stationList.get(position), so this list and position
	 * must agree before the first lookup.
	 */
	private ArrayList<RadioStationBean> stationList;

	private ArrayList<AdvertisementBean> advertList;

	/**
	 * stationBack acts as the way out of the screen. stationImageBig shows the station image and,
	 * in turn, each advertisement image.
	 */
	private ImageView stationBack, stationImageBig;

	/**
	 * fillAfter keeps the rotated state after the animation ends. clearAnimation is what stops the
	 * spin once a playback state arrives.
	 */
	private Animation rotation;

	private ApplicationPreferenceHolder App;

	private LinearLayout playerThemeBottom;

	/**
	 * Index into stationList of the station on screen. It is read from the intent and defaults to
	 * 0.
	 */
	private int position;

	/**
	 * Mirrors whether the current station's id is in the stored favourites. The favourite button
	 * uses it to decide between removing and adding.
	 */
	private boolean favoutiteStation = false;

	String CurrentAnimatingImage = "";

	/**
	 * Index into the ad lists of the next ad to show. playAdvertisements advances it, and the
	 * Runnable and each exit reset it to 0.
	 */
	public int currentAdIndex = 0;

	/**
	 * Stays null unless the shown station has advertisements, so a non-null value also tells the
	 * exits and onDestroy that an ad timer exists.
	 */
	Handler mHandler = null;

	Runnable mUpdateResults = null;

	TimerTask task;

	Timer timer;

	private TextView txt_activity_player_connection_mobi;

	/**
	 * Builds the view, binds and starts the service, loads the station from the intent and wires
	 * the buttons. The button starts disabled and spinning until a playback state enables it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_mobi);

		App = ApplicationPreferenceHolder.getAppInstance();

		// A fresh instance always has a null playIntent. Binding creates the service and delivers
		// the connection. Starting it as well keeps it running when the binding is dropped, until
		// stopService is called.
		if (playIntent == null) {
			playIntent = new Intent(this, MyService.class);
			musicBound = bindService(playIntent, musicConnection,
					Context.BIND_AUTO_CREATE);
			System.out.println("service bound -> " + musicBound);
			startService(playIntent);
		}

		Constance.isDriver = false;

		stationDescription = (TextView) findViewById(R.id.txt_activity_player_stationdescription_mobi);
		stationBack = (ImageView) findViewById(R.id.img_activity_player_stationimage_mobi);
		stationImageBig = (ImageView) findViewById(R.id.img_activity_player_stationimagebig_mobi);

		playButton = (ImageView) findViewById(R.id.img_activity_player_playbutton_mobi);
		twitterButton = (ImageView) findViewById(R.id.img_activity_player_twitter_mobi);
		websiteButton = (ImageView) findViewById(R.id.img_activity_player_website_mobi);
		facebookButton = (ImageView) findViewById(R.id.img_activity_player_facebook_mobi);
		callButton = (ImageView) findViewById(R.id.img_activity_player_call_mobi);
		videoButton = (ImageView) findViewById(R.id.img_activity_player_video_mobi);

		shows_event_Button = (ImageView) findViewById(R.id.img_activity_player_shows_event_tation_mobi);

		setFavouriteStationButton = (ImageView) findViewById(R.id.img_activity_player_makefavourite_mobi);
		showFavouriteStationsButton = (ImageView) findViewById(R.id.img_activity_player_showfavourite_mobi);

		playerThemeBottom = (LinearLayout) findViewById(R.id.linear_activity_player_bottom_mobi);
		
		txt_activity_player_connection_mobi = (TextView)findViewById(R.id.txt_activity_player_connection_mobi);

		// The rotate animation is the loading spinner. It runs on the play button until a
		// BUFFERING_END, PLAYING, PAUSED or STOPPED broadcast clears it.
		rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);

		rotation.setFillAfter(true);

		playButton.setDrawingCacheEnabled(true);

		playButton.setImageResource(R.drawable.icon_loading_radio3x);
		playButton.startAnimation(rotation);

		// Disabled until playback is confirmed, so no play or pause click can reach a service that
		// has not connected yet.
		playButton.setEnabled(false);

		// Must come after the findViewById calls, because updateUI writes to these views.
		getIntentData();

		playButton.setOnClickListener(this);

		stationBack.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
		websiteButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		shows_event_Button.setOnClickListener(this);
		setFavouriteStationButton.setOnClickListener(this);
		showFavouriteStationsButton.setOnClickListener(this);

		// The call menu opens only if at least one of the three numbers is non-empty; otherwise
		// the user gets an alert. For example, with only a studio number set, exist is true and
		// the menu shows that one number plus Cancel.
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean exist = false;

				if (stationList.get(position).getPhone_toll_free() != null
						&& stationList.get(position).getPhone_toll_free()
								.length() > 0) {
					exist = true;
				}
				if (stationList.get(position).getPhone_studio() != null
						&& stationList.get(position).getPhone_studio().length() > 0) {
					exist = true;
				}
				if (stationList.get(position).getPhone_show() != null
						&& stationList.get(position).getPhone_show().length() > 0) {
					exist = true;
				}

				if (exist) {
					registerForContextMenu(callButton);
					openContextMenu(callButton);
				} else {
					NetUtils.showAlert("There is no any phone number.",
							RadioPlayerActivityMobi.this);
				}
			}
		});

		// Registering the button here also lets a long press open the same menu, with no check for
		// numbers.
		registerForContextMenu(callButton);
	}

	/**
	 * Takes the station index and list from the intent, or falls back to the list that
	 * showMyFavouriteStations left in Constance. It publishes the current station and the list
	 * through Constance, then draws the station. An index outside the list makes stationList.get
	 * throw.
	 */
	private void getIntentData() {
		Intent i = getIntent();
		position = i.getIntExtra("position", 0);

		if (i.hasExtra("Radio Station List")) {
			stationList = (ArrayList<RadioStationBean>) i
					.getSerializableExtra("Radio Station List");
		} else {
			stationList = Constance.parsabel_stationList;
		}
		Constance.curret_song = stationList.get(position);
		Constance.stationList = stationList;
		updateUI(position);
	}

	/**
	 * Redraws the screen for a station. It puts back the loading state, sets the favourite icon,
	 * loads the image and description, parses the theme colour and starts the ad rotation. The
	 * favourite check, theme and ads all read the field position rather than the argument.
	 */
	private void updateUI(final int myposition) {
		favoutiteStation = isThisStationFavourite();

		playButton.setImageResource(R.drawable.icon_loading_radio3x);
		playButton.startAnimation(rotation);

		playButton.setEnabled(false);

		System.out.println("postion in UpdateUI-->" + myposition);

		// The filled icon marks a station already in favourites, and the disabled icon marks one
		// that is not. makeThisStationFavourite swaps the two when tapped.
		if (favoutiteStation == true) {
			setFavouriteStationButton
					.setImageResource(R.drawable.icon_favorite3x);
		} else {
			setFavouriteStationButton
					.setImageResource(R.drawable.icon_favorite_disable3x);
		}

		String description = stationList.get(myposition).getDescription();
		String image = stationList.get(myposition).getImage_url();

		Picasso.with(this).load(image).into(stationImageBig);

		// The description is shown only when the flag equals "y" in any case. Selection is what
		// lets a marquee TextView scroll its text.
		if (stationList.get(myposition).getIsDispTrack_Artist()
				.equalsIgnoreCase("y")) {
			stationDescription.setText(description);
			stationDescription.setSelected(true);
		} else {
			stationDescription.setText("");
			stationDescription.setSelected(false);
		}

		// The theme colour must split into at least three numeric parts. For example, "rgb(12, 34,
		// 56)" gives 12, 34 and 56, while a non-numeric part makes parseInt throw
		// NumberFormatException.
		String[] splittedColors = splitRGB(stationList.get(position)
				.getTheme_color());

		int r = Integer.parseInt(splittedColors[0]);
		int g = Integer.parseInt(splittedColors[1]);
		int b = Integer.parseInt(splittedColors[2]);

		if (advertList != null) {
			advertList.clear();
		}

		advertList = stationList.get(position).getAdvertisements();

		// With no advertisements, no handler or timer is created, and mHandler keeps whatever
		// value it had before.
		if (advertList != null && advertList.size() > 0) {

			// Three parallel lists, where index j holds the URL, show time in seconds and
			// transition name of ad j. The Runnable reads all three at the same index.
			final ArrayList<String> imageURL = new ArrayList<String>();
			final ArrayList<String> time = new ArrayList<String>();
			final ArrayList<String> animation = new ArrayList<String>();

			for (int j = 0; j < advertList.size(); j++) {
				String tempurl = advertList.get(j).getImage_url();
				String temptime = advertList.get(j).getShow_time();
				String tempanimation = advertList.get(j).getTransition();
				imageURL.add(tempurl);
				time.add(temptime);
				animation.add(tempanimation);

			}

			System.out.println("Images-->" + imageURL);
			System.out.println("Times-->" + time);
			System.out.println("Animations-->" + animation);

			mHandler = new Handler();
			// Reads currentAdIndex when it runs rather than when it is posted. playAdvertisements
			// advances the index, and it is reset to 0 here once it reaches the end, on the main
			// thread alone. For three ads the order is 0, 1, 2, 0, and so on.
			mUpdateResults = new Runnable() {

				@Override
				public void run() {
					if (currentAdIndex >= imageURL.size()) {
						currentAdIndex = 0;
					}
					playAdvertisements(imageURL.get(currentAdIndex),
							animation.get(currentAdIndex),
							Integer.parseInt(time.get(currentAdIndex)) * 1000);
				}
			};

			// delay in milliseconds
			int delay = Integer.parseInt(time.get(currentAdIndex)) * 1000;
			// Both the first wait and the repeat period use the show time of the ad at
			// currentAdIndex, converted to milliseconds. A show time of "5" gives 5000, so the
			// first ad appears after 5 s and a new one every 5 s, whatever the other ads' times
			// are.
			int period = Integer.parseInt(time.get(currentAdIndex)) * 1000;

			timer = new Timer();
			// Runs on a background Timer thread and only posts to mHandler; views and the index
			// are never touched from this thread. onDestroy cancels it.
			timer.scheduleAtFixedRate(new TimerTask() {

				public void run() {
					mHandler.post(mUpdateResults);
				}
			}, delay, period);
		}

	}

	/**
	 * Puts the button back in step with the service when the screen returns, for example from a
	 * web page, because broadcasts sent while paused were missed. It then registers the receiver
	 * again.
	 */
	@Override
	protected void onResume() {

		if (musicSrv != null) {

			if (musicSrv.musicPlaying() == true) {
				playButton.clearAnimation();
				final float scale = getResources().getDisplayMetrics().density;
				// Converts 35 dp to pixels, rounded to the nearest whole pixel. At density 2.0
				// this gives 35 × 2 + 0.5 = 70.5, which becomes 70 px of padding around the
				// station image.
				int dpAsPixels = (int) (35 * scale + 0.5f);
				playButton
						.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

				Picasso.with(this).load(stationList.get(position).getImage_url())
						.into(playButton);
				playButton.setEnabled(true);
				playerState = "Playing";

			} else if (musicSrv.musicPaused() == true) {
				playButton.clearAnimation();
				
				playButton.setPadding(0, 0, 0, 0);
				
				playButton.setImageResource(R.drawable.icon_playradio3x);
				playButton.setEnabled(true);
				playerState = "Pause";
			}

		}

		Log.d("Activity", "On Resume Caleed");
		// A new receiver is made only when none is registered. A registered instance is therefore
		// never replaced by one that could not be unregistered.
		if (!mBroadcastIsRegistered) {
			radioUpdateReceiver = new RadioUpdateReceiver();
		}
		// Each call registers the same receiver for one more of the service's actions; onPause
		// unregisters it from all of them.
		registerReceiver(radioUpdateReceiver, new IntentFilter(
				"CREATED"));
		registerReceiver(radioUpdateReceiver, new IntentFilter(
				"PAUSED"));
		registerReceiver(radioUpdateReceiver, new IntentFilter(
				"STOPPED"));
		registerReceiver(radioUpdateReceiver, new IntentFilter(
				"PLAYING"));
		registerReceiver(radioUpdateReceiver, new IntentFilter(
				"BUFFERING_START"));
		registerReceiver(radioUpdateReceiver, new IntentFilter(
				"BUFFERING_END"));
		mBroadcastIsRegistered = true;
		
		super.onResume();
	}

	/**
	 * Maps the service's broadcast actions to the connection label and the play button. CREATED is
	 * registered but has no branch, so it changes nothing. Receivers registered this way run on
	 * the main thread, which is why they can touch views.
	 */
	public class RadioUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("BUFFERING_START")) {
				Log.e("", "Recieved Buffering started in Activity");
				
				txt_activity_player_connection_mobi.setVisibility(View.VISIBLE);
				txt_activity_player_connection_mobi.setText("CONNECTING");

				
			} else if (intent.getAction().equals("BUFFERING_END")) {
				Log.e("", "Recieved Media Player Buffering End in Activity");
				
				// BUFFERING_END only stops the spinner and hides the label. The icon and
				// playerState wait for PLAYING.
				playButton.clearAnimation();
				txt_activity_player_connection_mobi.setVisibility(View.GONE);

			} else if (intent.getAction().equals("PLAYING")) {
				txt_activity_player_connection_mobi.setVisibility(View.GONE);
				Log.e("", "Recieved Media Player Playing in Activity");
				playButton.clearAnimation();

				final float scale = getResources().getDisplayMetrics().density;
				int dpAsPixels = (int) (35 * scale + 0.5f);
				playButton
						.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

				Picasso.with(RadioPlayerActivityMobi.this)
						.load(stationList.get(position).getImage_url())
						.into(playButton);
				playButton.setEnabled(true);
				playerState = "Playing";
			}

			else if (intent.getAction().equals("PAUSED")) {
				txt_activity_player_connection_mobi.setVisibility(View.GONE);
				playButton.clearAnimation();

				playButton.setPadding(0, 0, 0, 0);
				playButton.setImageResource(R.drawable.icon_playradio3x);
				playButton.setEnabled(true);
				playerState = "Pause";
				Log.e("", "Recieved Media Player Paused in Activity");

			}

			else if (intent.getAction().equals("STOPPED")) {
				// STOPPED shows "OFF AIR" and the play icon but leaves playerState and the enabled
				// state of the button as they were.
				playButton.clearAnimation();

				txt_activity_player_connection_mobi.setVisibility(View.VISIBLE);
				txt_activity_player_connection_mobi.setText("OFF AIR");

				Log.e("", "Recieved Media Player Stopped in Activity");

				playButton.setImageResource(R.drawable.icon_playradio3x);

				NotificationManager mManager = (NotificationManager) getApplicationContext()
						.getSystemService(
								Context.NOTIFICATION_SERVICE);

				// Removes the notification posted under the id R.string.app_name.
				mManager.cancel(R.string.app_name);
			}
		}
	}

	/**
	 * The empty body swallows the back key. The screen is left only by tapping the station image
	 * or opening favourites, and both release the service first.
	 */
	@Override
	public void onBackPressed() {
		
	}

	/**
	 * Compares class names against every running service, since MAX_VALUE sets no limit. Its
	 * result is only printed by the callers shown.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each successful connection, including one made again from the play button, sets the stream
	 * of the station at position and starts playback at once.
	 */
	private final ServiceConnection musicConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MyService.MyBinder binder = (MyService.MyBinder) service;
			musicSrv = binder.getService();
			musicSrv.setStream(stationList.get(position).getStream_url());

			musicSrv.playSong();

			musicBound = true;

		}

		// Android calls this when the service's process goes away unexpectedly, not on a normal
		// unbind. The receiver is dropped because no service will send it states.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (mBroadcastIsRegistered) {
				try {
					unregisterReceiver(radioUpdateReceiver);
				} catch (IllegalStateException e) {

				}
			}
			musicBound = false;
		}

	};

	/**
	 * Dispatches by view id. The call button is handled by its own listener, so it never reaches
	 * this method.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the station's second web link as Shows & Events, or shows an alert when the link
		// is null or empty.
		case R.id.img_activity_player_shows_event_tation_mobi:

			if (stationList != null
					&& stationList.get(position).getwebsite_url2() != null
					&& stationList.get(position).getwebsite_url2().length() > 0) {
				Intent i1 = new Intent(this, WebviewActivity.class);
				i1.putExtra("title", "Shows & Events");
				i1.putExtra("url", stationList.get(position).getwebsite_url2());
				startActivity(i1);

			} else {
				NetUtils.showAlert(
						"Sorry,this station has no Shows & Events page link available at this time",
						this);
			}
			break;

		case R.id.img_activity_player_makefavourite_mobi:
			makeThisStationFavourite();
			break;

		case R.id.img_activity_player_stationimage_mobi:
			goBackAndFinish();
			break;

		case R.id.img_activity_player_showfavourite_mobi:
			showMyFavouriteStations();
			break;

		// Opens the station's first web link as Studio TeVe, with the same empty check.
		case R.id.img_activity_player_video_mobi:
			if (stationList != null
					&& stationList.get(position).getwebsite_url1() != null
					&& stationList.get(position).getwebsite_url1().length() > 0) {
				Intent i = new Intent(this, WebviewActivity.class);
				i.putExtra("title", "Studio TeVe");
				i.putExtra("url", stationList.get(position).getwebsite_url1());
				startActivity(i);

			} else {
				NetUtils.showAlert(
						"Sorry,this station has no Studio TeVe page link available at this time",
						this);
			}
			break;

		case R.id.img_activity_player_website_mobi:
			openWebsite();
			break;

		case R.id.img_activity_player_facebook_mobi:
			openFacebook();
			break;

		case R.id.img_activity_player_twitter_mobi:
			openTwitter();
			break;

		// With a service, the button toggles between pause and resume according to playerState.
		// With none, it binds and starts the service again, and onServiceConnected then starts
		// playback.
		case R.id.img_activity_player_playbutton_mobi:
			if (musicSrv != null) {
				if (playerState.equals("Playing")) {
					pauseMediaPlayer();
				} else if (playerState.equals("Pause")) {
					InitializeMediaPlayer();
				}
			} else {
				playIntent = new Intent(this, MyService.class);
				musicBound = bindService(playIntent, musicConnection,
						Context.BIND_AUTO_CREATE);
				startService(playIntent);
			}
			break;
		}

	}

	/**
	 * Leaves the screen. It stops listening first so no broadcast reaches views during teardown,
	 * cleans up the service, unbinds and stops it, and clears the static reference. Removing the
	 * callbacks drops posted ad updates, but the timer keeps ticking until onDestroy cancels it.
	 */
	private void goBackAndFinish() {

		if (mBroadcastIsRegistered) {
			try {
				unregisterReceiver(radioUpdateReceiver);
				mBroadcastIsRegistered = false;
			} catch (IllegalStateException e) {

			}
		}
		Log.d("Activity", "Destroy called");

		boolean running = isMyServiceRunning(MyService.class);
		System.out.println("runnind ? " + running);

		// musicBound guards the unbind, so the connection is released once. Nulling musicSrv
		// afterwards lets the other null checks see that no service is left.
		if (musicBound) {

			musicBound = false;

			// musicSrv is still null when the screen is left before the service has connected.
			if (musicSrv != null) {
				musicSrv.cleanEverything();
			}
			unbindService(musicConnection);
			stopService(playIntent);
			musicSrv = null;

		}

		if (mHandler != null) {
			currentAdIndex = 0;
			// Drops the advertisement updates that the timer has posted and that have not run.
			mHandler.removeCallbacks(mUpdateResults);
		}

		finish();

	}

	/**
	 * Performs the same teardown as goBackAndFinish, then opens the favourites screen. The station
	 * list is parked in Constance.parsabel_stationList, which getIntentData falls back to when no
	 * list comes in the intent.
	 */
	private void showMyFavouriteStations() {
		System.out.println("Favourite Stations--->"
				+ App.getUserFavouriteStations());

		if (mBroadcastIsRegistered) {
			try {
				unregisterReceiver(radioUpdateReceiver);
				mBroadcastIsRegistered = false;
			} catch (IllegalStateException e) {

			}
		}
		Log.d("Activity", "Destroy called");

		boolean running = isMyServiceRunning(MyService.class);
		System.out.println("runnind ? " + running);

		if (musicBound) {

			musicBound = false;

			// musicSrv is still null when the screen is left before the service has connected.
			if (musicSrv != null) {
				musicSrv.cleanEverything();
			}
			unbindService(musicConnection);
			stopService(playIntent);
			musicSrv = null;

		}

		if (mHandler != null) {
			currentAdIndex = 0;
			mHandler.removeCallbacks(mUpdateResults);
		}

		Intent i = new Intent(this, FavouritesActivityMobi.class);
		i.putExtra("from", "player");
		i.putExtra("position", position);

		Constance.parsabel_stationList = stationList;

		startActivity(i);
		finish();

	}

	/**
	 * Toggles the current station in the stored favourites. Removing finds the station by id and
	 * saves the shortened list. Adding copies the stored entries into new beans, appends one built
	 * from the current station, and saves the whole list.
	 */
	private void makeThisStationFavourite() {
		// The icon and flag change first; the stored list is matched by station id.
		if (favoutiteStation == true) {
			setFavouriteStationButton
					.setImageResource(R.drawable.icon_favorite_disable3x);
			favoutiteStation = false;

			ArrayList<FavouriteStationBean> tempFav = App
					.getUserFavouriteStations();

			if (tempFav != null && tempFav.size() > 0) {

				// idList is built in the same order as tempFav, so indexOf gives the matching
				// index in tempFav. Only the first entry with that id is removed.
				ArrayList<String> idList = new ArrayList<String>();

				for (int i = 0; i < tempFav.size(); i++) {
					String id = tempFav.get(i).getId();
					idList.add(id);
				}

				System.out.println("All Ids of Favourites-->" + idList);

				if (idList.contains(stationList.get(position).getId())) {
					System.out.println("Yes This Station is favourite");
					int index = idList.indexOf(stationList.get(position).getId());
					System.out.println("This Element is at Position-->" + index);
					tempFav.remove(index);

					App.saveUserFavouriteStations(tempFav);
				}

			} else if (tempFav != null && tempFav.size() < 2) {
				App.clearFavouriteList();
			}

		} else {
			setFavouriteStationButton
					.setImageResource(R.drawable.icon_favorite3x);
			favoutiteStation = true;

			// Adding does no duplicate check of its own. It relies on favoutiteStation, set from
			// the stored ids in updateUI, being false only for a station not yet stored.
			ArrayList<FavouriteStationBean> tempList = App
					.getUserFavouriteStations();

			ArrayList<FavouriteStationBean> favouriteList;

			if (tempList != null && tempList.size() > 0) {

				favouriteList = new ArrayList<FavouriteStationBean>();

				// Each stored favourite is copied field by field into a new bean. The new list
				// therefore holds fresh objects with the same values, in the same order.
				for (int i = 0; i < tempList.size(); i++) {
					FavouriteStationBean fBean = new FavouriteStationBean();

					fBean.setAdvertisements(tempList.get(i).getAdvertisements());
					fBean.setCategories_id(tempList.get(i).getCategories_id());
					fBean.setCategoy(tempList.get(i).getCategoy());
					fBean.setDescription(tempList.get(i).getDescription());
					fBean.setFacebook(tempList.get(i).getFacebook());
					fBean.setId(tempList.get(i).getId());
					fBean.setImage_url(tempList.get(i).getImage_url());
					fBean.setIsDispTrack_Artist(tempList.get(i)
							.getIsDispTrack_Artist());
					fBean.setManager_detail(tempList.get(i).getManager_detail());
					fBean.setPhone_show(tempList.get(i).getPhone_show());
					fBean.setPhone_studio(tempList.get(i).getPhone_studio());
					fBean.setPhone_toll_free(tempList.get(i).getPhone_toll_free());
					fBean.setPlatform(tempList.get(i).getPlatform());
					fBean.setStation_image(tempList.get(i).getStation_image());
					fBean.setStation_manager(tempList.get(i).getStation_manager());
					fBean.setStation_manager_id(tempList.get(i)
							.getStation_manager_id());
					fBean.setStation_name(tempList.get(i).getStation_name());
					fBean.setStation_status(tempList.get(i).getStation_status());
					fBean.setStream_format(tempList.get(i).getStream_format());
					fBean.setStream_url(tempList.get(i).getStream_url());
					fBean.setTheme_color(tempList.get(i).getTheme_color());
					fBean.setTwitter(tempList.get(i).getTwitter());
					fBean.setWeb_portal(tempList.get(i).getWeb_portal());

					favouriteList.add(fBean);
				}
				// The current station's entry always goes at the end. For example, with two stored
				// favourites the saved list has three, the new one last.
				FavouriteStationBean fBean = new FavouriteStationBean();

				fBean.setAdvertisements(stationList.get(position)
						.getAdvertisements());
				fBean.setCategories_id(stationList.get(position)
						.getCategories_id());
				fBean.setCategoy(stationList.get(position).getCategoy());
				fBean.setDescription(stationList.get(position).getDescription());
				fBean.setFacebook(stationList.get(position).getFacebook());
				fBean.setId(stationList.get(position).getId());
				fBean.setImage_url(stationList.get(position).getImage_url());
				fBean.setIsDispTrack_Artist(stationList.get(position)
						.getIsDispTrack_Artist());
				fBean.setManager_detail(stationList.get(position)
						.getManager_detail());
				fBean.setPhone_show(stationList.get(position).getPhone_show());
				fBean.setPhone_studio(stationList.get(position)
						.getPhone_studio());
				fBean.setPhone_toll_free(stationList.get(position)
						.getPhone_toll_free());
				fBean.setPlatform(stationList.get(position).getPlatform());
				fBean.setStation_image(stationList.get(position)
						.getStation_image());
				fBean.setStation_manager(stationList.get(position)
						.getStation_manager());
				fBean.setStation_manager_id(stationList.get(position)
						.getStation_manager_id());
				fBean.setStation_name(stationList.get(position).getStation_name());
				fBean.setStation_status(stationList.get(position)
						.getStation_status());
				fBean.setStream_format(stationList.get(position)
						.getStream_format());
				fBean.setStream_url(stationList.get(position).getStream_url());
				fBean.setTheme_color(stationList.get(position).getTheme_color());
				fBean.setTwitter(stationList.get(position).getTwitter());
				fBean.setWeb_portal(stationList.get(position).getWeb_portal());

				favouriteList.add(fBean);

			} else {
				favouriteList = new ArrayList<FavouriteStationBean>();
				FavouriteStationBean fBean = new FavouriteStationBean();

				fBean.setAdvertisements(stationList.get(position)
						.getAdvertisements());
				fBean.setCategories_id(stationList.get(position)
						.getCategories_id());
				fBean.setCategoy(stationList.get(position).getCategoy());
				fBean.setDescription(stationList.get(position).getDescription());
				fBean.setFacebook(stationList.get(position).getFacebook());
				fBean.setId(stationList.get(position).getId());
				fBean.setImage_url(stationList.get(position).getImage_url());
				fBean.setIsDispTrack_Artist(stationList.get(position)
						.getIsDispTrack_Artist());
				fBean.setManager_detail(stationList.get(position)
						.getManager_detail());
				fBean.setPhone_show(stationList.get(position).getPhone_show());
				fBean.setPhone_studio(stationList.get(position)
						.getPhone_studio());
				fBean.setPhone_toll_free(stationList.get(position)
						.getPhone_toll_free());
				fBean.setPlatform(stationList.get(position).getPlatform());
				fBean.setStation_image(stationList.get(position)
						.getStation_image());
				fBean.setStation_manager(stationList.get(position)
						.getStation_manager());
				fBean.setStation_manager_id(stationList.get(position)
						.getStation_manager_id());
				fBean.setStation_name(stationList.get(position).getStation_name());
				fBean.setStation_status(stationList.get(position)
						.getStation_status());
				fBean.setStream_format(stationList.get(position)
						.getStream_format());
				fBean.setStream_url(stationList.get(position).getStream_url());
				fBean.setTheme_color(stationList.get(position).getTheme_color());
				fBean.setTwitter(stationList.get(position).getTwitter());
				fBean.setWeb_portal(stationList.get(position).getWeb_portal());

				favouriteList.add(fBean);

			}
			App.saveUserFavouriteStations(favouriteList);

		}

	}

	/**
	 * Steps one station back and switches the service to its stream. Callers must keep position
	 * above 0 and musicSrv connected, because neither is checked here. The ad index is reset so
	 * the new station's ads start from the first one.
	 */
	private void playPreviousStation() {

		if (mHandler != null) {
			currentAdIndex = 0;
			mHandler.removeCallbacks(mUpdateResults);
		}
		position--;
		updateUI(position);

		musicSrv.setStream(stationList.get(position).getStream_url());
		musicSrv.playPreviousTrack();

	}

	/**
	 * Steps one station forward under the same rules, so position must stay below the last index
	 * of stationList.
	 */
	private void playNextStation() {

		if (mHandler != null) {
			currentAdIndex = 0;
			mHandler.removeCallbacks(mUpdateResults);
		}
		position++;
		updateUI(position);

		musicSrv.setStream(stationList.get(position).getStream_url());
		musicSrv.playNextTrack();

	}

	/**
	 * Opens the station's Twitter link in WebviewActivity, or alerts when it is null or empty.
	 */
	private void openTwitter() {
		if (stationList != null && stationList.get(position).getTwitter() != null
				&& stationList.get(position).getTwitter().length() > 0) {
			Intent i = new Intent(this, WebviewActivity.class);
			i.putExtra("title", "Twitter");
			i.putExtra("url", stationList.get(position).getTwitter());
			startActivity(i);

		} else {
			NetUtils.showAlert(
					"Sorry,this station has no twitter page link available at this time",
					this);
		}
	}

	/**
	 * Same pattern for the Facebook link.
	 */
	private void openFacebook() {
		if (stationList != null && stationList.get(position).getFacebook() != null
				&& stationList.get(position).getFacebook().length() > 0) {
			Intent i = new Intent(this, WebviewActivity.class);
			i.putExtra("title", "Facebook");
			i.putExtra("url", stationList.get(position).getFacebook());
			startActivity(i);

		} else {
			NetUtils.showAlert(
					"Sorry,this station has no Facebook page link available at this time",
					this);
		}
	}

	/**
	 * Same pattern for the web portal link.
	 */
	private void openWebsite() {
		if (stationList != null
				&& stationList.get(position).getWeb_portal() != null
				&& stationList.get(position).getWeb_portal().length() > 0) {
			Intent i = new Intent(this, WebviewActivity.class);
			i.putExtra("title", "Web Portal");
			i.putExtra("url", stationList.get(position).getWeb_portal());
			startActivity(i);

		} else {
			NetUtils.showAlert(
					"Sorry,this station has no Web Site link available at this time",
					this);
		}
	}

	/**
	 * The receiver is unregistered after pausing, so later state broadcasts are not received until
	 * InitializeMediaPlayer or onResume registers it again.
	 */
	private void pauseMediaPlayer() {
		try {
			if (musicSrv != null) {
				// Acts only when the service reports that it is playing. The button changes to the
				// play icon before the service is told to pause, and any exception is logged
				// rather than thrown.
				if (musicSrv.musicPlaying() == true) {
					System.out.println("music player paused");
					playButton.clearAnimation();
					playButton.setPadding(0, 0, 0, 0);
					playButton.setImageResource(R.drawable.icon_playradio3x);
					playButton.setEnabled(true);
					playerState = "Pause";
					musicSrv.pauseMusic();
					if (radioUpdateReceiver != null) {
						try {
							unregisterReceiver(radioUpdateReceiver);
							mBroadcastIsRegistered = false;
						} catch (IllegalStateException e) {

						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("exception in pause", e.toString());
		}
	}

	/**
	 * Stops listening while the screen is hidden. onResume later reads the service's state
	 * directly to make up for broadcasts missed in between.
	 */
	@Override
	protected void onPause() {

		Log.d("Activity", "On Pause Called");
		try {
			if (mBroadcastIsRegistered) {
				unregisterReceiver(radioUpdateReceiver);
				mBroadcastIsRegistered = false;
			}
		} catch (IllegalStateException e) {
		}

		super.onPause();
	}

	/**
	 * Resumes playback and shows the playing state straight away, without waiting for a PLAYING
	 * broadcast. It expects radioUpdateReceiver to exist, which onResume has ensured by the time a
	 * click can arrive.
	 */
	private void InitializeMediaPlayer() {
		try {
			if (musicSrv != null) {
					// Listens again for the service's states, which pausing stopped, before playing on.
					if (!mBroadcastIsRegistered) {
						registerReceiver(radioUpdateReceiver, new IntentFilter("CREATED"));
						registerReceiver(radioUpdateReceiver, new IntentFilter("PAUSED"));
						registerReceiver(radioUpdateReceiver, new IntentFilter("STOPPED"));
						registerReceiver(radioUpdateReceiver, new IntentFilter("PLAYING"));
						registerReceiver(radioUpdateReceiver, new IntentFilter("BUFFERING_START"));
						registerReceiver(radioUpdateReceiver, new IntentFilter("BUFFERING_END"));
						mBroadcastIsRegistered = true;
					}
					musicSrv.startMusic();
					playButton.clearAnimation();
					final float scale = getResources().getDisplayMetrics().density;
					int dpAsPixels = (int) (35 * scale + 0.5f);
					playButton.setPadding(dpAsPixels, dpAsPixels, dpAsPixels,
							dpAsPixels);

					Picasso.with(this).load(stationList.get(position).getImage_url())
							.into(playButton);
					playButton.setEnabled(true);
					playerState = "Playing";

			}
		} catch (Exception e) {
			Log.e("exception in pause", e.toString());
		}

	}

	/**
	 * onPause has normally cleared the flag already, so this unregisters only if that did not
	 * happen. The flag is left as it is here.
	 */
	@Override
	protected void onStop() {
		Log.d("Activity", "On Stop Called");
		if (mBroadcastIsRegistered) {
			try {
				unregisterReceiver(radioUpdateReceiver);
			} catch (IllegalStateException e) {

			}
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d("Activity", "Destroy called");
		// Stops the advertisement rotation, and lets go of the service when the screen goes other
		// than through its own exits, as on rotation.
		if (mHandler != null) {
			// timer is assigned in the same branch as mHandler, so it is non-null whenever
			// mHandler is.
			timer.cancel();
			mHandler.removeCallbacks(mUpdateResults);
		}
		// Only unbinds, with no stopService, so the started service keeps playing when the screen
		// is destroyed this way.
		if (musicBound) {
			musicBound = false;
			unbindService(musicConnection);
		}
		super.onDestroy();
	}

	/**
	 * Builds the call menu with one item per non-empty number, labelled "label | number", for
	 * example "Cabina | 123". All items share the view id, so the selection handler has to tell
	 * them apart by title.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Llamar Estacion");
		if (stationList.get(position).getPhone_toll_free() != null
				&& stationList.get(position).getPhone_toll_free().length() > 0)
			menu.add(0, v.getId(), 0, "Sin Cargo | "
					+ stationList.get(position).getPhone_toll_free());
		if (stationList.get(position).getPhone_studio() != null
				&& stationList.get(position).getPhone_studio().length() > 0)
			menu.add(0, v.getId(), 0,
					"Cabina | " + stationList.get(position).getPhone_studio());
		if (stationList.get(position).getPhone_show() != null
				&& stationList.get(position).getPhone_show().length() > 0)

			menu.add(0, v.getId(), 0,
					"Show | " + stationList.get(position).getPhone_show());

		// Cancel is always added, so the menu is never empty, even when the long-press path opens
		// it with no numbers.
		menu.add(0, v.getId(), 0, "Cancel");
	}

	/**
	 * Rebuilds each title exactly as onCreateContextMenu did and compares it with the chosen
	 * item's title. A match dials that number with ACTION_CALL, which places the call directly.
	 * Titles that match nothing return false, so other handlers still get the item.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		if (TextUtils.equals(item.getTitle(), "Sin Cargo | "
				+ stationList.get(position).getPhone_toll_free())) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"
					+ stationList.get(position).getPhone_toll_free()));
			startActivity(callIntent);
		} else if (TextUtils.equals(item.getTitle(), "Cabina | "
				+ stationList.get(position).getPhone_studio())) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"
					+ stationList.get(position).getPhone_studio()));
			startActivity(callIntent);
		} else if (TextUtils.equals(item.getTitle(), "Show | "
				+ stationList.get(position).getPhone_show())) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"
					+ stationList.get(position).getPhone_show()));
			startActivity(callIntent);
		} else if (TextUtils.equals(item.getTitle(), "Cancel")) {
			closeContextMenu();

		} else {
			return false;
		}
		return true;
	}

	/**
	 * Gives one element per comma. An input with fewer than three parts makes the indexing in
	 * updateUI throw ArrayIndexOutOfBoundsException.
	 */
	private String[] splitRGB(String theme_color) {

		// Strips the "rgb" prefix, the parentheses and spaces and keeps the comma-separated
		// channels, so "rgb(1, 2, 3)" yields "1", "2" and "3".
		String rgbRemoval = theme_color.replace("rgb", "").replace("(", "")
				.replace(")", "").replace(" ", "");
		String[] DrawerColors = null;
		for (int i = 0; i <= 3; i++) {
			DrawerColors = rgbRemoval.split(",");
		}
		return DrawerColors;
	}

	/**
	 * Shows one advertisement image, or the station image when the URL is empty, and animates it
	 * for a fixed 2000 ms according to the transition name. The index advances only for a
	 * recognised name, so an unknown transition leaves currentAdIndex unchanged and the same ad is
	 * shown again on every tick.
	 */
	private void playAdvertisements(String imageURL, String animationType,
			int time) {

		int duration = 2000;

		if (imageURL != null && !TextUtils.isEmpty(imageURL)) {
			Picasso.with(RadioPlayerActivityMobi.this).load(imageURL)
					.into(stationImageBig);
			CurrentAnimatingImage = imageURL;

		} else {

			Picasso.with(RadioPlayerActivityMobi.this)
					.load(stationList.get(position).getImage_url())
					.into(stationImageBig);
		}

		if (animationType.equalsIgnoreCase("Slide Up")) {
			YoYo.with(Techniques.SlideInUp).duration(duration)
					.withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		} else if (animationType.equalsIgnoreCase("Pop")) {
			YoYo.with(Techniques.ZoomInDown).duration(duration)
					.withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		} else if (animationType.equalsIgnoreCase("Slide Fade")) {
			YoYo.with(Techniques.SlideInLeft).duration(duration)
					.withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		} else if (animationType.equalsIgnoreCase("Slide")) {
			YoYo.with(Techniques.SlideInRight).duration(duration)
					.withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		} else if (animationType.equalsIgnoreCase("Slide Down")) {
			YoYo.with(Techniques.SlideInDown).duration(duration)
					.withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		} else if (animationType.equalsIgnoreCase("Fade")) {
			YoYo.with(Techniques.FadeIn).duration(duration).withListener(this)
					.playOn(stationImageBig);
			currentAdIndex++;

		} else if (animationType.equalsIgnoreCase("Flip")) {
			// Flip uses an XML animator on the image and registers no listener, unlike the YoYo
			// transitions.
			ObjectAnimator anim = (com.nineoldandroids.animation.ObjectAnimator) AnimatorInflater
					.loadAnimator(this, R.anim.flipanimation);
			anim.setTarget(stationImageBig);
			anim.setDuration(duration);
			anim.start();

			currentAdIndex++;

		} else if (animationType.equalsIgnoreCase("Turn")) {
			// Turn starts a flip-out and a flip-in on the same view one after the other, without
			// waiting for the first to end.
			YoYo.with(Techniques.FlipOutX).duration(duration).withListener(this)
					.playOn(stationImageBig);
			YoYo.with(Techniques.FlipInX).duration(duration).withListener(this)
					.playOn(stationImageBig);

			currentAdIndex++;

		} else if (animationType.equalsIgnoreCase("Flow")) {
			YoYo.with(Techniques.Flash).duration(duration).withListener(this)
					.playOn(stationImageBig);
			currentAdIndex++;
		}

	}

	/**
	 * The YoYo transitions pass this activity as their listener. These callbacks only log.
	 */
	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animater) {
		System.out.println("Animation Cancel");
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animater) {
		System.out.println("Animation Ended");

	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animater) {
		System.out.println("Animation Repeated");
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animater) {
		System.out.println("Animation Started");
	}

	/**
	 * Builds the list of stored favourite ids and looks for the current station's id with equals.
	 * A null or empty favourites list counts as not favourite, and the check always uses the field
	 * position.
	 */
	private boolean isThisStationFavourite() {
		ArrayList<FavouriteStationBean> tempfavList = App
				.getUserFavouriteStations();

		if (tempfavList != null && tempfavList.size() > 0) {

			ArrayList<String> idList = new ArrayList<String>();

			for (int i = 0; i < tempfavList.size(); i++) {
				String id = tempfavList.get(i).getId();
				idList.add(id);
			}

			System.out.println("All Ids of Favourites-->" + idList);

			if (idList.contains(stationList.get(position).getId())) {
				System.out.println("Yes This Station is favourite");
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}
}
