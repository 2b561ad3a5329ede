/*
 * Lists the user's saved favourite stations in reverse of their stored order, and opens the driver
 * player when one is tapped. On create, it reads the favourites from ApplicationPreferenceHolder,
 * reverses them in place and binds them to the list. A tap copies every favourite into a
 * RadioStationBean list and hands that list, with the tapped position, to
 * RadioPlayerActivityDriver. The back image returns to the player when the player opened this
 * screen, and otherwise just closes it. The settings image clears the saved mode and reopens
 * MainActivity.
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

import java.util.ArrayList;
import java.util.Collections;

public class FavouritesActivityDriver extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageView backButton;
	private ImageView settingsButton;
	private ListView favouriteListView;
	/**
	 * Reversed in place in onCreate, so list rows and the copy made in parceArrayListAndCopy both
	 * follow the reversed order.
	 */
	private ArrayList<FavouriteStationBean> favouriteStationList;
	private FavouritesListAdapterMobi adapter;
	ApplicationPreferenceHolder App;
	ArrayList<RadioStationBean> radioList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourites_driver);
		App = ApplicationPreferenceHolder.getAppInstance();
		// Shows a custom action bar view, which the next line fills in.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.abs_layout_driver);
		favouriteStationList = App.getUserFavouriteStations();
		favouriteListView = (ListView) findViewById(R.id.list_activity_favourite_favouritelistview_driver);
		settingsButton = (ImageView) findViewById(R.id.img_activity_favourite_settings_driver);
		backButton = (ImageView) findViewById(R.id.img_activity_favourite_back_driver);

		// With a null or empty list no adapter is set, so the list has no rows and onItemClick
		// cannot fire.
		if (favouriteStationList != null && favouriteStationList.size() > 0) {
			Collections.reverse(favouriteStationList);
			adapter = new FavouritesListAdapterMobi(
					FavouritesActivityDriver.this, favouriteStationList);
			favouriteListView.setAdapter(adapter);
		}
		favouriteListView.setOnItemClickListener(this);
		settingsButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The copy keeps the reversed order, so the position picks the same station that was
		// tapped. For example, favourites stored as A,B,C show as rows C,B,A; a tap on row 0 sends
		// position 0 of [C,B,A], which is C.
		radioList = parceArrayListAndCopy();
		Intent i = new Intent(FavouritesActivityDriver.this,
				RadioPlayerActivityDriver.class);
		i.putExtra("position", position);
		// The ArrayList goes into the intent as a Serializable extra.
		i.putExtra("Radio Station List", radioList);
		startActivity(i);
		finish();
	}

	/**
	 * Builds one new RadioStationBean per favourite, copying each field across with its own
	 * setter, and also leaves the result in radioList. A field added to both beans but not copied
	 * here reaches the player at its default value.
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
		case R.id.img_activity_favourite_settings_driver:
			openSettingsAndFinish();
			break;
		case R.id.img_activity_favourite_back_driver:
			GoBack();
			break;
		}
	}

	private void GoBack() {
		Intent i = getIntent();
		// The "from" extra says whether the player opened this screen. Only when it equals
		// "player", ignoring case, are the position (default 0) and the "List" extra sent back to
		// RadioPlayerActivityDriver.
		if (i.getStringExtra("from").equalsIgnoreCase("player")) {
			int position = i.getIntExtra("position", 0);
			System.out
					.println("Got this position in favourite scree- >" + position);
			ArrayList<RadioStationBean>tempList = (ArrayList<RadioStationBean>) i.getSerializableExtra("List");
			Intent go = new Intent(FavouritesActivityDriver.this,
					RadioPlayerActivityDriver.class);
			go.putExtra("position", position);
			go.putExtra("Radio Station List", tempList);
			startActivity(go);
			finish();
		} else {
			finish();
		}
	}
	
	/**
	 * With the key disabled, the back and settings images are the only ways to leave this screen.
	 */
	@Override
    public void onBackPressed() {
    	// disable
    }

	private void openSettingsAndFinish() {
		// The saved default mode is cleared before MainActivity opens, because MainActivity skips
		// its chooser and routes straight to a station list whenever a mode is saved.
		App.clearDefaultMode();
		Intent i = new Intent(FavouritesActivityDriver.this, MainActivity.class);
		startActivity(i);
		finish();
	}
}
