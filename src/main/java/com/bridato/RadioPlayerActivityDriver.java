/*
 * Plays one radio station picked from a list handed over in the launching Intent, and cycles
 * advertisement images over the station artwork. onCreate binds to and starts MyService, then
 * reads the list and index from the Intent and draws the screen through updateUI; once the service
 * connects, musicConnection gives it the stream URL and starts playback. RadioUpdateReceiver turns
 * the service's broadcasts into states of the play button, and the playerState string it shares
 * with onResume and the click handlers decides whether a tap pauses or resumes. The two exits, the
 * back button and the favourites button, unregister the receiver, clean up, unbind and stop the
 * service, drop pending advertisement callbacks and then finish. Favourites are kept through
 * ApplicationPreferenceHolder and matched by station id.
 */
package com.bridato;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the play, back and both favourites buttons itself, and listens to the YoYo
 * animations started in playAdvertisements through the nineoldandroids listener, whose callbacks
 * only log.
 */
public class RadioPlayerActivityDriver extends Activity implements View.OnClickListener, Animator.AnimatorListener {

	/*
	 * Views
	 */
	private TextView stationDescription;
	/**
	 * playButton takes three looks: a spinning loading icon, the station artwork with padding
	 * while playing, and a play icon while paused.
	 */
	private ImageView stationImageBig,playButton,backButton,setFavouriteStationButton,showFavouriteStationsButton,callButton;
	private Animation rotation;
	private LinearLayout playerThemeBottom;
	/**
	 * Records whether radioUpdateReceiver is registered, and is checked before unregistering.
	 * onResume and InitializeMediaPlayer set it; onPause, pauseMediaPlayer and both exit methods
	 * clear it. onStop and onServiceDisconnected unregister without changing it.
	 */
	boolean mBroadcastIsRegistered = false;

	
	/*
	 * Service
	 */
	public RadioUpdateReceiver radioUpdateReceiver ;
	/**
	 * Static, so it is shared by every instance of this screen. It stays null until
	 * onServiceConnected runs, and both exit methods set it back to null.
	 */
	public static MyService musicSrv;
	private Intent playIntent;
	/**
	 * Holds the result of bindService at first, is set true again on connect, and is set false
	 * before unbinding so that no path unbinds twice.
	 */
	private boolean musicBound=false;
	/**
	 * onClick acts only on "Playing" or "Pause". The starting "buffering" value matches neither,
	 * so taps do nothing until the receiver, onResume or a click handler sets a real state.
	 */
	private String playerState = "buffering";
	/**
	 * Set from isThisStationFavourite in updateUI and flipped by makeThisStationFavourite; it
	 * picks the favourite icon and which branch a tap takes.
	 */
	private boolean favoutiteStation = false;
	/**
	 * Holds the URL of the last advertisement image that playAdvertisements loaded.
	 */
	String CurrentAnimatingImage = "";
	
	
	/*
	 * Local Variables
	 */
	private int position;
	/**
	 * Comes from the launching Intent and is also published to Constance.stationList. Every lookup
	 * of the current station indexes it with position.
	 */
	private ArrayList<RadioStationBean> stationList;
	private ArrayList<AdvertisementBean> advertList;
	private TextView txt_activity_player_connection_mobi;
	/**
	 * Points at the next advertisement to show. playAdvertisements advances it only when the
	 * transition name is one it knows, the posted runnable wraps it to 0, and the exit methods
	 * reset it.
	 */
	public int currentAdIndex = 0;
	/**
	 * Stays null unless the current station has advertisements. It is the test onDestroy and the
	 * exits use to decide whether there is a timer and a callback to stop.
	 */
	Handler mHandler = null;
	Runnable mUpdateResults = null;
	TimerTask task;
	Timer timer;
	
	
	/*
	 * Storage manager class
	 */
	private ApplicationPreferenceHolder App ;
	
	

	/**
	 * Order matters here: the service is bound before the views and data are set up, but its
	 * connection callback arrives later on the main thread, after this method has filled
	 * stationList.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_driver);

		App = ApplicationPreferenceHolder.getAppInstance();
		
		// playIntent is always null on a new instance. BIND_AUTO_CREATE creates the service for
		// the binding, and startService also marks it started, so it keeps running until
		// stopService is called.
		if(playIntent==null){
			playIntent = new Intent(RadioPlayerActivityDriver.this, MyService.class);
			musicBound = bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
			System.out.println("service bound -> "+musicBound);
			startService(playIntent);
		}
		
		// Sets a shared static flag that other code reads to tell this driver player apart.
		Constance.isDriver = true;
		
		stationDescription = (TextView)findViewById(R.id.txt_activity_player_stationdescription_driver);
		stationImageBig = (ImageView)findViewById(R.id.img_activity_player_stationimagebig_driver);
		playButton = (ImageView)findViewById(R.id.img_activity_player_play_driver);
		callButton = (ImageView)findViewById(R.id.img_activity_player_call_driver);
		setFavouriteStationButton = (ImageView)findViewById(R.id.img_activity_player_button_makefavorite_driver);
		showFavouriteStationsButton = (ImageView)findViewById(R.id.img_activity_player_button_showfavorites_driver);
		backButton = (ImageView)findViewById(R.id.img_activity_player_buttonback_driver);
		// setFillAfter keeps the view at the animation's final transformation once it ends, until
		// clearAnimation is called.
		rotation = AnimationUtils.loadAnimation(RadioPlayerActivityDriver.this, R.anim.rotate);
		rotation.setFillAfter(true);
		
		txt_activity_player_connection_mobi=(TextView)findViewById(R.id.txt_activity_player_connection_mobi);
		
		// The button starts as a disabled spinner. It is enabled only when a PLAYING, PAUSED or
		// STOPPED broadcast arrives, when onResume finds the service playing or paused, or when
		// the user resumes.
		playButton.setDrawingCacheEnabled(true);
		playButton.setImageResource(R.drawable.icon_loading_radio3x);
		playButton.startAnimation(rotation);
		playButton.setEnabled(false);
		
		// Must run after the views are found, because updateUI writes into them, and before any
		// click, because the handlers read stationList and position.
		getIntentData();

		playButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		setFavouriteStationButton.setOnClickListener(this);
		showFavouriteStationsButton.setOnClickListener(this);

		// Opens the call menu only if at least one of the toll-free, studio or show numbers is
		// non-null and non-empty. Otherwise it shows an alert and no menu.
		callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean exist = false;
				if(stationList.get(position).getPhone_toll_free() != null && stationList.get(position).getPhone_toll_free().length()>0){
					exist = true;
				}

				if(stationList.get(position).getPhone_studio() != null && stationList.get(position).getPhone_studio().length()>0){
					exist = true;
				}

				if(stationList.get(position).getPhone_show() != null && stationList.get(position).getPhone_show().length()>0){
					exist = true;
				}

				if(exist){
					registerForContextMenu(callButton);
					openContextMenu(callButton);
				}
				else{
					NetUtils.showAlert("There is no any phone number.", RadioPlayerActivityDriver.this);
				}
			}
		});
		// Registering the button for a context menu also opens that menu on a long press, without
		// the number check the click handler makes.
		registerForContextMenu(callButton);
		

		
	}

	/**
	 * The launching Intent must carry a serializable list under "Radio Station List". position
	 * defaults to 0 when the extra is missing, so the list must then have at least one entry.
	 */
	private void getIntentData() {
		Intent i = getIntent();
		position = i.getIntExtra("position", 0);
		stationList = (ArrayList<RadioStationBean>) i.getSerializableExtra("Radio Station List");

		// Publishes the current station and the whole list to shared statics before drawing the
		// screen.
		Constance.curret_song = stationList.get(position);
		Constance.stationList = stationList;
		updateUI(position);
	}
	
	/**
	 * Resets the play button to the loading spinner, then shows the favourite state, image and
	 * description of the station, parses its theme colour and, when it has advertisements, starts
	 * the repeating advertisement timer.
	 */
	private void updateUI(int myposition) {
		favoutiteStation = isThisStationFavourite() ;

		playButton.setImageResource(R.drawable.icon_loading_radio3x);
		playButton.startAnimation(rotation);
		playButton.setEnabled(false);
		System.out.println("postion in UpdateUI-->"+myposition);
		if(favoutiteStation){
			setFavouriteStationButton.setImageResource(R.drawable.icon_favorite3x);			
		}else{
			setFavouriteStationButton.setImageResource(R.drawable.icon_favorite_disable3x);
		}

		String description =  stationList.get(myposition).getDescription();
		String image = stationList.get(myposition).getImage_url();
		
		// load image of station from url
		Picasso.with(RadioPlayerActivityDriver.this).load(image).into(stationImageBig);
		stationDescription.setText(description);
		// Marks the description TextView as selected, which a TextView needs for marquee scrolling
		// of long text.
		stationDescription.setSelected(true);

		// parse the station theme color components
		String[] splittedColors = splitRGB(stationList.get(position).getTheme_color());
	    int r = Integer.parseInt(splittedColors[0]);
	    int g = Integer.parseInt(splittedColors[1]);
	    int b = Integer.parseInt(splittedColors[2]);
		
		/*
		 * Show AdvertisementImages
		 */
		
		advertList = stationList.get(position).getAdvertisements();

		if(advertList != null && advertList.size()>0){
			
			// Three parallel lists share one index: the image URL, the show time in seconds and
			// the transition name of the same advertisement.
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

			System.out.println("Images-->"+imageURL);
			System.out.println("Times-->"+time);
			System.out.println("Animations-->"+animation);
			// Created on the main thread, so the runnables it receives run there and may touch
			// views.
			mHandler = new Handler();
			
			
			// Runs on the handler's thread, which is the main thread because the Handler was
			// created in updateUI. The Timer's own thread never touches views or the index; once
			// the index has run past the last advertisement, it wraps to 0 here, so the rotation
			// loops.
			mUpdateResults = new Runnable() {
		        public void run() {
		            if(currentAdIndex>=imageURL.size()){
		            	currentAdIndex = 0;
		            }
		            playAdvertisements(imageURL.get(currentAdIndex), animation.get(currentAdIndex),Integer.parseInt(time.get(currentAdIndex))*1000);
		        }
		    };
			
			// Both the first delay and the repeat period come from the show time at
			// currentAdIndex, which is 0 on a new screen. For example, a first show time of "5"
			// gives 5000 ms before the first advertisement and then one every 5000 ms, whatever
			// times the later advertisements carry.
			int delay = Integer.parseInt(time.get(currentAdIndex))*1000;
			
			int period = Integer.parseInt(time.get(currentAdIndex))*1000;
			
			// onDestroy cancels the timer.
			timer = new Timer(); 
			// scheduleAtFixedRate runs the task on the Timer's own background thread. The task
			// only posts mUpdateResults to mHandler, leaving all view work to the main thread.
			timer.scheduleAtFixedRate( new TimerTask()
            { 
          	  public void run() 
          	  {
    		    	mHandler.post(mUpdateResults);
              }
            },delay, period);
		}
	}
	
	/**
	 * Brings the play button into line with the service's current state, since broadcasts sent
	 * while the screen was paused were not received. It then listens for the six service actions
	 * again.
	 */
	@Override
	protected void onResume() {
		
		if (musicSrv != null) {
			if (musicSrv.musicPlaying()) {

				playButton.clearAnimation();
				// Converts 35 dp to pixels and rounds. For example, density 2.0 gives 35 × 2.0 +
				// 0.5 = 70.5, which the int cast truncates to 70 px of padding, shrinking the
				// artwork inside the button.
				final float scale =getResources().getDisplayMetrics().density;
				int dpAsPixels = (int) (35*scale + 0.5f);
				playButton.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);				
				Picasso.with(RadioPlayerActivityDriver.this).load(stationList.get(position).getImage_url()).into(playButton);
				playButton.setEnabled(true);
				playerState = "Playing";
			} else if (musicSrv.musicPaused()) {
				playButton.clearAnimation();
				playButton.setPadding(0, 0, 0, 0);
				playButton.setImageResource(R.drawable.icon_playradio3x);
				playButton.setEnabled(true);
				playerState = "Pause";
			}
		}
		Log.d("Activity", "On Resume Caleed");
		if(!mBroadcastIsRegistered)
		radioUpdateReceiver = new RadioUpdateReceiver();
		// The same receiver is registered six times, once for each single-action filter, so each
		// of the six actions reaches onReceive.
		registerReceiver(radioUpdateReceiver, new IntentFilter("CREATED"));
		registerReceiver(radioUpdateReceiver, new IntentFilter("PAUSED"));
		registerReceiver(radioUpdateReceiver, new IntentFilter("STOPPED"));
		registerReceiver(radioUpdateReceiver, new IntentFilter("PLAYING"));
		registerReceiver(radioUpdateReceiver, new IntentFilter("BUFFERING_START"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("BUFFERING_END"));
        mBroadcastIsRegistered=true;
		super.onResume();
	}

	/**
	 * Left empty, so the system back key does nothing. The screen can be left only through the
	 * back button or the favourites button, which run the full teardown.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Compares the class name of each running service with the given class. Here the result is
	 * only logged.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The play button pauses when playerState is "Playing" and resumes when it is "Pause". Any
	 * other state leaves the tap without effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_activity_player_play_driver:
			if(playerState.equals("Playing")){
				pauseMediaPlayer();
			}else if(playerState.equals("Pause")){
				InitializeMediaPlayer();
			}
			break;
		case 	R.id.img_activity_player_buttonback_driver:
			goBackAndFinish();
			break;
		case 	R.id.img_activity_player_button_makefavorite_driver:
			makeThisStationFavourite();
			break;
		case 	R.id.img_activity_player_button_showfavorites_driver:
			showMyFavouriteStations();
			break;
		default:
			break;
		}
	}

	/**
	 * Teardown in this order: stop receiving broadcasts, let the service clean up, unbind, stop
	 * the started service, clear the static reference, drop any posted advertisement callback,
	 * then finish. The timer itself is cancelled in onDestroy, which the finish leads to.
	 */
	private void goBackAndFinish() {
        if(mBroadcastIsRegistered)
        {
            try
            {
                unregisterReceiver(radioUpdateReceiver);
                mBroadcastIsRegistered=false;
            }
            catch(IllegalStateException e)
            {

            }
        }
        Log.d("Activity", "Destroy called");
       boolean running= isMyServiceRunning(MyService.class);
		System.out.println("runnind ? "+running);

        if (musicBound) {
            musicBound = false;
            // musicSrv is still null when the screen is left before the service has connected.
            if (musicSrv != null) {
                musicSrv.cleanEverything();
            }
            // Unbinding alone would leave the service running, because onCreate also started it;
            // stopService ends that. Setting musicSrv to null makes onResume and the play handlers
            // treat the service as gone.
            unbindService(musicConnection);
            stopService(playIntent);
            musicSrv = null;
        }
        // removeCallbacks drops only a runnable that has been posted but has not run yet. The
        // timer keeps posting new ones until onDestroy cancels it.
        if(mHandler != null){
        	currentAdIndex = 0;
        	mHandler.removeCallbacks(mUpdateResults);
        	}
        finish();	
	}
	
	/**
	 * Runs the same teardown as goBackAndFinish, so playback stops, then opens
	 * FavouritesActivityDriver. It passes "from" = "player", the current position and the station
	 * list under "List", and finishes this screen.
	 */
	private void showMyFavouriteStations() {
		System.out.println("Favourite Stations--->"+App.getUserFavouriteStations());
		   if(mBroadcastIsRegistered)
	        {
	            try
	            {
	                unregisterReceiver(radioUpdateReceiver);
	                mBroadcastIsRegistered=false;
	            }
	            catch(IllegalStateException e)
	            {

	            }
	        }
	        Log.d("Activity", "Destroy called");
	       boolean running= isMyServiceRunning(MyService.class);
			System.out.println("runnind ? "+running);

	        if (musicBound) {
	            musicBound = false;
	            if (musicSrv != null) {
	                musicSrv.cleanEverything();
	            }
	            unbindService(musicConnection);
	            stopService(playIntent);
	            musicSrv = null;
	        }
	        if(mHandler != null){
	        	currentAdIndex = 0;
	        	mHandler.removeCallbacks(mUpdateResults);
	        }
		
		Intent i = new Intent(RadioPlayerActivityDriver.this,FavouritesActivityDriver.class);
		i.putExtra("from", "player");
		System.out.println("Position passign in favourites--->"+position);
		i.putExtra("position", position);
		i.putExtra("List", stationList);
		startActivity(i);
		finish();
	}

	
	/**
	 * Toggles the current station in the saved favourites. The icon and the flag change first.
	 * Removing finds the station's id among the saved entries, and adding rebuilds the saved list
	 * and appends this station. No duplicate check is made on adding; favoutiteStation, read from
	 * the saved list in updateUI, guards against adding twice.
	 */
	private void makeThisStationFavourite(){
		if(favoutiteStation){ // if this station is already in favourites stations
			// remove this station from favourite station list
			setFavouriteStationButton.setImageResource(R.drawable.icon_favorite_disable3x);		
			favoutiteStation = false;
			
			ArrayList<FavouriteStationBean> tempFav = App.getUserFavouriteStations();
			if(tempFav != null && tempFav.size()>0){
				ArrayList<String> idList = new ArrayList<String>();
				for (int i = 0; i < tempFav.size(); i++) {
					String id = tempFav.get(i).getId();
					idList.add(id);
				}
				System.out.println("All Ids of Favourites-->"+idList);

				// indexOf returns the first match, so if the same id were saved twice only that
				// first entry would be removed.
				if(idList.contains(stationList.get(position).getId())){
					System.out.println("Yes This Station is favourite");
					int index = idList.indexOf(stationList.get(position).getId());
					System.out.println("This Element is at Position-->"+index);
					tempFav.remove(index);
					App.saveUserFavouriteStations(tempFav);
				}
				
			}
			else{
				if(tempFav.size()<2){
					App.clearFavouriteList();
				}
			}
		
		}else{ // if this is not in favourites station
			setFavouriteStationButton.setImageResource(R.drawable.icon_favorite3x);
			favoutiteStation = true;

		// save this station to user favourite list
		
			ArrayList<FavouriteStationBean> tempList = App.getUserFavouriteStations();
			ArrayList<FavouriteStationBean> favouriteList;
			// Copies each saved favourite field by field into a new FavouriteStationBean, keeping
			// their order. The current station is appended last.
			if(tempList != null && tempList.size()>0){
				favouriteList = new ArrayList<FavouriteStationBean>();
				for (int i = 0; i < tempList.size(); i++) {
					FavouriteStationBean fBean = new FavouriteStationBean();
					fBean.setAdvertisements(tempList.get(i).getAdvertisements());
					fBean.setCategories_id(tempList.get(i).getCategories_id());
					fBean.setCategoy(tempList.get(i).getCategoy());
					fBean.setDescription(tempList.get(i).getDescription());
					fBean.setFacebook(tempList.get(i).getFacebook());
					fBean.setId(tempList.get(i).getId());
					fBean.setImage_url(tempList.get(i).getImage_url());
					fBean.setIsDispTrack_Artist(tempList.get(i).getIsDispTrack_Artist());
					fBean.setManager_detail(tempList.get(i).getManager_detail());
					fBean.setPhone_show(tempList.get(i).getPhone_show());
					fBean.setPhone_studio(tempList.get(i).getPhone_studio());
					fBean.setPhone_toll_free(tempList.get(i).getPhone_toll_free());
					fBean.setPlatform(tempList.get(i).getPlatform());
					fBean.setStation_image(tempList.get(i).getStation_image());
					fBean.setStation_manager(tempList.get(i).getStation_manager());
					fBean.setStation_manager_id(tempList.get(i).getStation_manager_id());
					fBean.setStation_name(tempList.get(i).getStation_name());
					fBean.setStation_status(tempList.get(i).getStation_status());
					fBean.setStream_format(tempList.get(i).getStream_format());
					fBean.setStream_url(tempList.get(i).getStream_url());
					fBean.setTheme_color(tempList.get(i).getTheme_color());
					fBean.setTwitter(tempList.get(i).getTwitter());
					fBean.setWeb_portal(tempList.get(i).getWeb_portal());
					favouriteList.add(fBean);
				}

				// Converts the current RadioStationBean into a FavouriteStationBean with the same
				// fields, because the favourites list holds only that type.
				FavouriteStationBean fBean = new FavouriteStationBean();
				fBean.setAdvertisements(stationList.get(position).getAdvertisements());
				fBean.setCategories_id(stationList.get(position).getCategories_id());
				fBean.setCategoy(stationList.get(position).getCategoy());
				fBean.setDescription(stationList.get(position).getDescription());
				fBean.setFacebook(stationList.get(position).getFacebook());
				fBean.setId(stationList.get(position).getId());
				fBean.setImage_url(stationList.get(position).getImage_url());
				fBean.setIsDispTrack_Artist(stationList.get(position).getIsDispTrack_Artist());
				fBean.setManager_detail(stationList.get(position).getManager_detail());
				fBean.setPhone_show(stationList.get(position).getPhone_show());
				fBean.setPhone_studio(stationList.get(position).getPhone_studio());
				fBean.setPhone_toll_free(stationList.get(position).getPhone_toll_free());
				fBean.setPlatform(stationList.get(position).getPlatform());
				fBean.setStation_image(stationList.get(position).getStation_image());
				fBean.setStation_manager(stationList.get(position).getStation_manager());
				fBean.setStation_manager_id(stationList.get(position).getStation_manager_id());
				fBean.setStation_name(stationList.get(position).getStation_name());
				fBean.setStation_status(stationList.get(position).getStation_status());
				fBean.setStream_format(stationList.get(position).getStream_format());
				fBean.setStream_url(stationList.get(position).getStream_url());
				fBean.setTheme_color(stationList.get(position).getTheme_color());
				fBean.setTwitter(stationList.get(position).getTwitter());
				fBean.setWeb_portal(stationList.get(position).getWeb_portal());
				favouriteList.add(fBean);		
			}
			else{
				// With no saved favourites, the new list holds only this station.
				favouriteList = new ArrayList<FavouriteStationBean>();
				FavouriteStationBean fBean = new FavouriteStationBean();
				fBean.setAdvertisements(stationList.get(position).getAdvertisements());
				fBean.setCategories_id(stationList.get(position).getCategories_id());
				fBean.setCategoy(stationList.get(position).getCategoy());
				fBean.setDescription(stationList.get(position).getDescription());
				fBean.setFacebook(stationList.get(position).getFacebook());
				fBean.setId(stationList.get(position).getId());
				fBean.setImage_url(stationList.get(position).getImage_url());
				fBean.setIsDispTrack_Artist(stationList.get(position).getIsDispTrack_Artist());
				fBean.setManager_detail(stationList.get(position).getManager_detail());
				fBean.setPhone_show(stationList.get(position).getPhone_show());
				fBean.setPhone_studio(stationList.get(position).getPhone_studio());
				fBean.setPhone_toll_free(stationList.get(position).getPhone_toll_free());
				fBean.setPlatform(stationList.get(position).getPlatform());
				fBean.setStation_image(stationList.get(position).getStation_image());
				fBean.setStation_manager(stationList.get(position).getStation_manager());
				fBean.setStation_manager_id(stationList.get(position).getStation_manager_id());
				fBean.setStation_name(stationList.get(position).getStation_name());
				fBean.setStation_status(stationList.get(position).getStation_status());
				fBean.setStream_format(stationList.get(position).getStream_format());
				fBean.setStream_url(stationList.get(position).getStream_url());
				fBean.setTheme_color(stationList.get(position).getTheme_color());
				fBean.setTwitter(stationList.get(position).getTwitter());
				fBean.setWeb_portal(stationList.get(position).getWeb_portal());
				favouriteList.add(fBean);
			}
			// The whole list, earlier favourites plus this station, is handed to
			// saveUserFavouriteStations.
			App.saveUserFavouriteStations(favouriteList);
		}
	}
	
	/**
	 * Acts only when the service exists and reports that it is playing. The paused look is set
	 * before the service is paused, and any exception is caught and only logged.
	 */
	private void pauseMediaPlayer() {
		try{
		if(musicSrv != null && musicSrv.musicPlaying()){
			System.out.println("music player paused");
			playButton.clearAnimation();
			playButton.setPadding(0, 0, 0, 0);
			playButton.setImageResource(R.drawable.icon_playradio3x);
			playButton.setEnabled(true);
			playerState = "Pause";
			musicSrv.pauseMusic();
			// Stops listening for service broadcasts after pausing, so the paused UI set here is
			// not overwritten, until InitializeMediaPlayer or onResume listens again.
			if(radioUpdateReceiver != null){
				try
				{
					unregisterReceiver(radioUpdateReceiver);
					mBroadcastIsRegistered=false;
				}
				catch(IllegalStateException e)
				{

				}
			}
		}
		}catch(Exception e){
			System.out.println("exception in pause");

		}
	}
	
	/**
	 * Stops receiving service broadcasts while the screen is not in the foreground. onResume reads
	 * the service state directly to make up for the broadcasts missed.
	 */
	@Override
	protected void onPause() {
		Log.d("Activity", "On Pause Called");
		try{
			     if(mBroadcastIsRegistered) {
			    	 unregisterReceiver(radioUpdateReceiver);
					mBroadcastIsRegistered=false;
			     }
			}catch(IllegalStateException e) {
			   	
			  }
		super.onPause();
	}
	

	/**
	 * Resumes playback through the service and shows the playing look at once, without waiting for
	 * a PLAYING broadcast. It does nothing while musicSrv is null, and any exception is caught and
	 * only logged.
	 */
	private void InitializeMediaPlayer() {
			try{
			if(musicSrv != null){
				// Listens again for the service's states, which pausing stopped, before playing on.
				if(!mBroadcastIsRegistered){
					registerReceiver(radioUpdateReceiver, new IntentFilter("CREATED"));
					registerReceiver(radioUpdateReceiver, new IntentFilter("PAUSED"));
					registerReceiver(radioUpdateReceiver, new IntentFilter("STOPPED"));
					registerReceiver(radioUpdateReceiver, new IntentFilter("PLAYING"));
					registerReceiver(radioUpdateReceiver, new IntentFilter("BUFFERING_START"));
					registerReceiver(radioUpdateReceiver, new IntentFilter("BUFFERING_END"));
					mBroadcastIsRegistered=true;
				}
				musicSrv.startMusic();			
				playButton.clearAnimation();
				final float scale =getResources().getDisplayMetrics().density;
				int dpAsPixels = (int) (35*scale + 0.5f);
				playButton.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);				
				
				Picasso.with(RadioPlayerActivityDriver.this).load(stationList.get(position).getImage_url()).into(playButton);
				playButton.setEnabled(true);
				playerState = "Playing";
			}
			}catch(Exception e){
				System.out.println("exception in pause");

			}
	}
	
	
	/**
	 * onPause normally runs first and clears the flag, so this usually does nothing. The flag is
	 * left unchanged here.
	 */
	@Override
	protected void onStop() {
		Log.d("Activity", "On Stop Called");
		if(mBroadcastIsRegistered)
		try
		{
		    unregisterReceiver(radioUpdateReceiver);
		}
		catch(IllegalStateException e)
		{

		}
		super.onStop();
		
	}

	
	/**
	 * Unbinds but does not call stopService, so when the screen is destroyed without going through
	 * its exits, the started service keeps running.
	 */
	@Override
	protected void onDestroy()
	{
		Log.d("Activity", "Destroy called");
		// Stops the advertisement rotation, and lets go of the service when the screen goes other
		// than through its own exits, as on rotation.
		if(mHandler != null){
			// timer is created in the same block as mHandler, so it is non-null whenever mHandler
			// is.
			timer.cancel();
			mHandler.removeCallbacks(mUpdateResults);
		}
		if (musicBound) {
			musicBound = false;
			unbindService(musicConnection);
		}
        super.onDestroy();	
	}
	
	/**
	 * Android calls these on the main thread. Connecting is what starts playback: it points the
	 * service at the current station's stream URL and calls playSong.
	 */
	private final ServiceConnection musicConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MyService.MyBinder binder = (MyService.MyBinder)service;
			//get service
			musicSrv = binder.getService();
			musicSrv.setStream(stationList.get(position).getStream_url());
			musicSrv.playSong();
			musicBound=true;
		}

		// Android calls this when the service's process ends unexpectedly, not after
		// unbindService. Broadcasts stop being handled and the binding is marked gone.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			if(mBroadcastIsRegistered)
			try
            {
                unregisterReceiver(radioUpdateReceiver);
            }
            catch(IllegalStateException e)
            {

            }
			musicBound=false;
		}
	};
	


	/**
	 * Adds one item for each non-empty phone number, titled "label | number", plus a "Cancel"
	 * item. Every item gets the call button's id, so onContextItemSelected tells them apart by
	 * title alone.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Llamar Estacion");
		if(stationList.get(position).getPhone_toll_free() != null && stationList.get(position).getPhone_toll_free().length()>0)
			menu.add(0,v.getId(), 0,"Sin Cargo | "+stationList.get(position).getPhone_toll_free());
		if(stationList.get(position).getPhone_studio() != null && stationList.get(position).getPhone_studio().length()>0)
			menu.add(0,v.getId(), 0,"Cabina | "+stationList.get(position).getPhone_studio());
		if(stationList.get(position).getPhone_show() != null && stationList.get(position).getPhone_show().length()>0)
			menu.add(0,v.getId(), 0, "Show | "+stationList.get(position).getPhone_show());
		menu.add(0,v.getId(), 0, "Cancel");
	}
	
	/**
	 * Rebuilds each expected title the same way the menu did and compares it with the chosen one.
	 * A match dials that number with ACTION_CALL and a "tel:" URI, which Android allows only with
	 * the CALL_PHONE permission. An item that matches nothing returns false so other handlers can
	 * take it.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String title = String.valueOf(item.getTitle());
		if (title.equals("Sin Cargo | "+stationList.get(position).getPhone_toll_free())) {
			{
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+stationList.get(position).getPhone_toll_free()));
				startActivity(callIntent);
			}
		} else if (title.equals("Cabina | "+stationList.get(position).getPhone_studio())) {
			{
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+stationList.get(position).getPhone_studio()));
				startActivity(callIntent);
			}
		} else if (title.equals("Show | "+stationList.get(position).getPhone_show())) {
			{
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+stationList.get(position).getPhone_show()));
				startActivity(callIntent);
			}
		} else if (item.getTitle() == "Cancel") {
			closeContextMenu();
		} else {
			return false;
		}
		return true;
	}
	
	
	/**
	 * A non-static inner class, so it can update this screen's views. Registered receivers run on
	 * the main thread. BUFFERING_START shows "CONNECTING", BUFFERING_END hides it, PLAYING and
	 * PAUSED set the button look and playerState, and STOPPED shows "OFF AIR" and enables the
	 * button but leaves playerState unchanged.
	 */
	public class RadioUpdateReceiver extends BroadcastReceiver
	{

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if (intent.getAction().equals("BUFFERING_START"))
	        {
	        	System.out.println("Recieved Buffering started in Activity");
	        	txt_activity_player_connection_mobi.setVisibility(View.VISIBLE);
	        	txt_activity_player_connection_mobi.setText("CONNECTING");
	        }
	        else if (intent.getAction().equals("BUFFERING_END"))
	        {
	        	// Ends the loading spin only; the button icon and playerState stay as they were
	        	// until PLAYING or PAUSED arrives.
	        	playButton.clearAnimation();
	        	txt_activity_player_connection_mobi.setVisibility(View.GONE);

	            System.out.println("Recieved Media Player Buffering End in Activity");
	        }
	        else if (intent.getAction().equals("PLAYING"))
	        {
	        	txt_activity_player_connection_mobi.setVisibility(View.GONE);
	            System.out.println("Recieved Media Player Playing in Activity");
				playButton.clearAnimation();
				final float scale =getResources().getDisplayMetrics().density;
				int dpAsPixels = (int) (35*scale + 0.5f);
				playButton.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);				
				Picasso.with(RadioPlayerActivityDriver.this).load(stationList.get(position).getImage_url()).into(playButton);
				playButton.setEnabled(true);
				playerState = "Playing";
	        }
	        else if (intent.getAction().equals("PAUSED"))
	        {
	        	txt_activity_player_connection_mobi.setVisibility(View.GONE);
				playButton.clearAnimation();
				playButton.setPadding(0, 0, 0, 0);
				playButton.setImageResource(R.drawable.icon_playradio3x);
				playButton.setEnabled(true);
				playerState = "Pause";
	            System.out.println("Recieved Media Player Paused in Activity");
	        }
	        else if (intent.getAction().equals("STOPPED"))
	        {
	        	txt_activity_player_connection_mobi.setVisibility(View.VISIBLE);
				playButton.clearAnimation();
				playButton.setEnabled(true);
				txt_activity_player_connection_mobi.setText("OFF AIR");
	        	System.out.println("Recieved Media Player Stopped in Activity");
	        }
	    }
	}
	
	/**
	 * Strips "rgb", "(", ")" and spaces and splits on commas. For example, "rgb(255, 0, 10)"
	 * gives {"255","0","10"}.
	 */
	private String[] splitRGB(String theme_color){
        // The result has one entry per comma-separated part. updateUI reads exactly the first
        // three.
        String rgbRemoval = theme_color.replace("rgb", "");
        String bracketRemoval1 = rgbRemoval.replace("(","");
        String bracketRemoval2 =  bracketRemoval1.replace(")","").replace(" ", "");
        String[] DrawerColors = null;
 
        for (int c = 0; c <= 3; c++){
        	DrawerColors = bracketRemoval2.split(",");
        }
        return DrawerColors;
    } 
	
	/**
	 * Loads the advertisement image into the large view, or the station artwork when the URL is
	 * null or empty, then plays a 2000 ms animation chosen by transition name, ignoring case. The
	 * index advances only for the nine names listed; any other name leaves it, so the same
	 * advertisement is shown again on the next tick.
	 */
	private void playAdvertisements(final String imageURL, String animation, int time) {
		int duration = 2000;
		// TextUtils.isEmpty is true for both null and "", so this test covers both cases.
		if(imageURL != null && !TextUtils.isEmpty(imageURL)){
			Picasso.with(RadioPlayerActivityDriver.this).load(imageURL).into(stationImageBig);
			CurrentAnimatingImage = imageURL;
		}
		else{
			Picasso.with(RadioPlayerActivityDriver.this).load(stationList.get(position).getImage_url()).into(stationImageBig);
		}
		if(animation.equalsIgnoreCase("Slide Up")){
			YoYo.with(Techniques.SlideInUp)
			.duration(duration).withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		}
		else if(animation.equalsIgnoreCase("Pop")){
			YoYo.with(Techniques.ZoomInDown)
			.duration(duration).withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		}
		else if(animation.equalsIgnoreCase("Slide Fade")){
			YoYo.with(Techniques.SlideInLeft).duration(duration).withListener(this).playOn(stationImageBig);
			currentAdIndex++;
		}
		else if(animation.equalsIgnoreCase("Slide")){
			YoYo.with(Techniques.SlideInRight).duration(duration).withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		}
		else if(animation.equalsIgnoreCase("Slide Down")){
			YoYo.with(Techniques.SlideInDown)
			.duration(duration).withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		}
		else if(animation.equalsIgnoreCase("Fade")){
			YoYo.with(Techniques.FadeIn)
			.duration(duration).withListener(this).playOn(stationImageBig);
			currentAdIndex++;

		}
		else if(animation.equalsIgnoreCase("Flip")){
			// Flip uses an ObjectAnimator from XML instead of YoYo, so the listener callbacks are
			// not attached to it.
			ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(RadioPlayerActivityDriver.this,R.anim.flipanimation);
			anim.setTarget(stationImageBig);
			anim.setDuration(duration);
			anim.start();
			currentAdIndex++;
		}
		else if(animation.equalsIgnoreCase("Turn")){
			// Starts FlipOutX and then FlipInX on the same view, one right after the other in the
			// same call.
			YoYo.with(Techniques.FlipOutX).duration(duration).withListener(this).playOn(stationImageBig);
			YoYo.with(Techniques.FlipInX).duration(duration).withListener(this).playOn(stationImageBig);

			currentAdIndex++;
		}
		else if(animation.equalsIgnoreCase("Flow")){
			YoYo.with(Techniques.Flash)
			.duration(duration).withListener(this).playOn(stationImageBig);
			currentAdIndex++;
		}
	}



	/**
	 * True only when the saved favourites are non-empty and one of their ids equals the current
	 * station's id. A null or empty saved list gives false.
	 */
	private boolean isThisStationFavourite(){

		ArrayList<FavouriteStationBean> tempfavList = App.getUserFavouriteStations();
		if(tempfavList != null && tempfavList.size()>0){
			ArrayList<String> idList = new ArrayList<String>();
			for (int i = 0; i < tempfavList.size(); i++) {
				String id = tempfavList.get(i).getId();
				idList.add(id);
			}
			System.out.println("All Ids of Favourites-->"+idList);

			if(idList.contains(stationList.get(position).getId())){
				System.out.println("Yes This Station is favourite");
				return true;
			}
			else{
				return false;
			}
		}
		else{
			return false;
		}	
	}
	
	
	/**
	 * All four listener callbacks only log; advertisement timing depends on the timer, not on when
	 * an animation ends.
	 */
	@Override
	public void onAnimationCancel(Animator animater) {
		System.out.println("Animation Cancel");

	}

	@Override
	public void onAnimationEnd(Animator animater) {
		System.out.println("Animation Ended");
	}
	@Override
	public void onAnimationRepeat(Animator animater) {
		System.out.println("Animation Repeated");

	}
	@Override
	public void onAnimationStart(Animator animater) {
		System.out.println("Animation Started");

	}

}
