/*
 * Lists the user's saved favourite stations in reverse of their stored order, and opens the mobi
 * player when one is tapped. On create, the favourites are read from ApplicationPreferenceHolder,
 * reversed in place and bound to the list. A tap copies every favourite into a RadioStationBean
 * list and passes it, with the tapped position, to RadioPlayerActivityMobi. The back image reopens
 * the player when the player launched this screen, handing the station list through
 * Constance.parsabel_stationList rather than the intent. The settings image clears the saved mode
 * and reopens MainActivity.
 */
package com.bridato;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridato.adapters.FavouritesListAdapterMobi;
import com.bridato.bean.FavouriteStationBean;
import com.bridato.bean.RadioStationBean;
import com.bridato.utils.ApplicationPreferenceHolder;
import com.bridato.utils.Constance;

import java.util.ArrayList;
import java.util.Collections;

public class FavouritesActivityMobi extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageView backButton;
	private ImageView settingsButton;
	private ListView favouriteListView;
	/**
	 * Reversed in place in onCreate, so list rows and the copy built for the player share the same
	 * order.
	 */
	private ArrayList<FavouriteStationBean> favouriteStationList;
	private FavouritesListAdapterMobi adapter;
	ApplicationPreferenceHolder App;
	ArrayList<RadioStationBean> radioList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourites_mobi);
		App = ApplicationPreferenceHolder.getAppInstance();
		// Shows a custom action bar view, which the next line fills in.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.abs_layout);
		favouriteStationList = App.getUserFavouriteStations();
		favouriteListView = (ListView) findViewById(R.id.list_activity_favourite_favouritelistview_mobi);
		settingsButton = (ImageView) findViewById(R.id.img_activity_favourite_settings_mobi);
		backButton = (ImageView) findViewById(R.id.img_activity_favourite_back_mobi);

		// A null or empty list leaves the ListView without an adapter, so no rows appear and no
		// tap can reach onItemClick.
		if (favouriteStationList != null && favouriteStationList.size() > 0) {
			Collections.reverse(favouriteStationList);
			adapter = new FavouritesListAdapterMobi(
					FavouritesActivityMobi.this, favouriteStationList);
			favouriteListView.setAdapter(adapter);
		}
		favouriteListView.setOnItemClickListener(this);
		settingsButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The copy follows the reversed order, so the position matches the row tapped. For
		// example, stored favourites A,B,C show as C,B,A, and a tap on row 2 sends position 2,
		// which is A.
		radioList = parceArrayListAndCopy();
		Intent i = new Intent(FavouritesActivityMobi.this,
				RadioPlayerActivityMobi.class);
		i.putExtra("position", position);
		i.putExtra("Radio Station List", radioList);
		startActivity(i);
		finish();
	}

	/**
	 * Creates a fresh RadioStationBean for each favourite by copying every field through its
	 * setter, and stores the list in radioList as well. Any field this loop does not copy stays at
	 * its default in the player.
	 */
	private ArrayList<RadioStationBean> parceArrayListAndCopy() {
		radioList = new ArrayList<RadioStationBean>();
		for (int i = 0; i < favouriteStationList.size(); i++) {
			RadioStationBean fBean = new RadioStationBean();
			fBean.setAdvertisements(favouriteStationList.get(i)
					.getAdvertisements());
			fBean.setCategories_id(favouriteStationList.get(i)
					.getCategories_id());
			fBean.setCategoy(favouriteStationList.get(i).getCategoy());
			fBean.setDescription(favouriteStationList.get(i).getDescription());
			fBean.setFacebook(favouriteStationList.get(i).getFacebook());
			fBean.setId(favouriteStationList.get(i).getId());
			fBean.setImage_url(favouriteStationList.get(i).getImage_url());
			fBean.setIsDispTrack_Artist(favouriteStationList.get(i)
					.getIsDispTrack_Artist());
			fBean.setManager_detail(favouriteStationList.get(i)
					.getManager_detail());
			fBean.setPhone_show(favouriteStationList.get(i).getPhone_show());
			fBean.setPhone_studio(favouriteStationList.get(i).getPhone_studio());
			fBean.setPhone_toll_free(favouriteStationList.get(i)
					.getPhone_toll_free());
			fBean.setPlatform(favouriteStationList.get(i).getPlatform());
			fBean.setStation_image(favouriteStationList.get(i)
					.getStation_image());
			fBean.setStation_manager(favouriteStationList.get(i)
					.getStation_manager());
			fBean.setStation_manager_id(favouriteStationList.get(i)
					.getStation_manager_id());
			fBean.setStation_name(favouriteStationList.get(i).getStation_name());
			fBean.setStation_status(favouriteStationList.get(i)
					.getStation_status());
			fBean.setStream_format(favouriteStationList.get(i)
					.getStream_format());
			fBean.setStream_url(favouriteStationList.get(i).getStream_url());
			fBean.setTheme_color(favouriteStationList.get(i).getTheme_color());
			fBean.setTwitter(favouriteStationList.get(i).getTwitter());
			fBean.setWeb_portal(favouriteStationList.get(i).getWeb_portal());
			radioList.add(fBean);
		}
		return radioList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_activity_favourite_settings_mobi:
			openSettingsAndFinish();
			break;
		case R.id.img_activity_favourite_back_mobi:
			GoBack();
			break;
		}
	}

	private void GoBack() {
		Intent i = getIntent();
		// Only a "from" extra equal to "player", ignoring case, sends the user back to the player;
		// any other value just closes the screen.
		if (i.getStringExtra("from").equalsIgnoreCase("player")) {
			int position = i.getIntExtra("position", 0);
			System.out.println("Got this position in favourite scree- >"
					+ position);
			ArrayList<RadioStationBean> tempList;
			// A "List" extra takes priority. Without one, the list already held in
			// Constance.parsabel_stationList is reused. Either way the result is written back to
			// that static field, and the intent built below carries only the position.
			if(i.hasExtra("List")){
				tempList = (ArrayList<RadioStationBean>) i.getExtras().getSerializable("List");
			}
			else{	
			tempList = Constance.parsabel_stationList;
			}
			Constance.parsabel_stationList = tempList;
			Intent go = new Intent(FavouritesActivityMobi.this,
					RadioPlayerActivityMobi.class);
			go.putExtra("position", position);
			startActivity(go);
			finish();
		} else {
			finish();
		}
	}
	
	/**
	 * With the key disabled, leaving this screen goes through the back or settings images.
	 */
	@Override
    public void onBackPressed() {
    	// disable
    }

	private void openSettingsAndFinish() {
		// The mode is cleared first so that MainActivity, which only routes past its chooser when
		// a mode is saved, can reach the chooser.
		App.clearDefaultMode();
		Intent i = new Intent(FavouritesActivityMobi.this, MainActivity.class);
		startActivity(i);
		finish();
	}
}
