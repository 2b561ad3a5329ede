/*
 * Shows station categories loaded from a server in a grid and sends taps to the sub-list screen,
 * the favorites screen or settings. onCreate wires the views, puts the endpoint and action into a
 * request map and calls getMainCategoryData, which hands the map to Controller. The listener
 * parses the JSON reply into beans, keeps them in mainCategoryList and builds the grid adapter
 * from them. A tap reads the tapped bean back from the grid and forwards its fields along with the
 * whole list.
 */
package com.bridato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridato.adapters.StationSubCategoryListAdapterDriver;
import com.bridato.bean.MainCategotyListBean;
import com.bridato.utils.ApplicationPreferenceHolder;
import com.bridato.utils.AsyncTaskCompleteListener;
import com.bridato.utils.Controller;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationMainListDriver extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{

	/**
	 * Shared preference holder; only openSettings uses it.
	 */
	private ApplicationPreferenceHolder App;
    private GridView  mainStationGridView;
    private ImageView settingsButton,favoritesButton;
    /**
     * Request parameters given to Controller: the endpoint under "url" and the action under "tag".
     */
    HashMap<String, String> getMainCategoryDataMap;
    /**
     * Filled by the reply listener and passed whole to the sub-list screen on each tap.
     */
    private ArrayList<MainCategotyListBean> mainCategoryList;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_main_driver);
		App = ApplicationPreferenceHolder.getAppInstance();
		mainStationGridView=(GridView)findViewById(R.id.station_main_gridView_driver);
		settingsButton=(ImageView)findViewById(R.id.img_activity_station_main_settings_driver);
		favoritesButton=(ImageView)findViewById(R.id.img_activity_station_main_favourite_driver);
		favoritesButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		mainStationGridView.setOnItemClickListener(this);
		getMainCategoryDataMap = new HashMap<String, String>();
		getMainCategoryDataMap.put("url","http://stations.example/api/");
		getMainCategoryDataMap.put("tag","get_categories");
		getMainCategoryData();
	}

	// Loads the main categories from the server and fills the grid.
	private void getMainCategoryData(){
		// A null result is ignored, so the grid stays empty.
		new Controller(this, getMainCategoryDataMap, "Please wait...",
		         new AsyncTaskCompleteListener()  {
		
				@Override
				public void onTaskCompleted(String result) {
					if (result != null) {
						try {
							JSONObject jObject = new JSONObject(result);
							// getString throws if either key is absent; the outer catch then skips
							// the grid entirely.
							String success = jObject.getString("success");
							String error = jObject.getString("error");

							// Only success "1" together with error "0" fills the grid; success "1"
							// with error "2" leaves it unchanged.
							if (success.equals("1") && error.equals("0")) {
								mainCategoryList = new ArrayList<MainCategotyListBean>();
								// A bad entry stops the loop, but the adapter is still built
								// afterwards, so entries parsed before it show; if the third entry
								// lacks "style", the first two appear.
								try {
									JSONArray jArray = jObject.getJSONArray("categories");
									for (int i = 0; i < jArray.length(); i++) {
										MainCategotyListBean mBean = new MainCategotyListBean();
										JSONObject jsonObject = jArray.getJSONObject(i);
										String id = jsonObject.getString("id");
										String name = jsonObject.getString("name");
										String style = jsonObject.getString("style");
										String description = jsonObject.getString("description");
										String theme_color = jsonObject.getString("theme_color");
										String status = jsonObject.getString("status");
										String category_image = jsonObject.getString("category_image");
										String image_url = jsonObject.getString("image_url");
										mBean.setId(id);
										mBean.setName(name);
										mBean.setStyle(style);
										mBean.setDescription(description);
										mBean.setTheme_color(theme_color);
										mBean.setStatus(status);
										mBean.setCategory_image(category_image);
										mBean.setImage_url(image_url);
										mainCategoryList.add(mBean);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								StationSubCategoryListAdapterDriver adapter =new StationSubCategoryListAdapterDriver(StationMainListDriver.this, mainCategoryList);
								mainStationGridView.setAdapter(adapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
		} );
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			    int position, long id) {
		// The cast requires the grid adapter's items to be MainCategotyListBean objects.
		MainCategotyListBean bean = (MainCategotyListBean) parent.getItemAtPosition(position);
		Intent i=new Intent(this,StationSubListDriver.class);
		i.putExtra("position", position);
		i.putExtra("id",bean.getId());
		i.putExtra("name",bean.getName());
		i.putExtra("style",bean.getStyle());
		i.putExtra("description",bean.getDescription());
		i.putExtra("theme_color",bean.getTheme_color());
		i.putExtra("status",bean.getStatus());
		i.putExtra("category_image",bean.getCategory_image());
		i.putExtra("image_url",bean.getImage_url());
		// Sends every category, not just the tapped one, so the next screen has the full list.
		i.putExtra("MainArrayList",mainCategoryList);
		System.out.println("Sent position-->"+position);
		startActivity(i);
		// Finishing removes this screen from the back stack.
		finish();
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.img_activity_station_main_settings_driver:
			openSettings();
			break;
		case R.id.img_activity_station_main_favourite_driver:
			openFavorites();
			break;
		default:
			break;
          }
	}

	private void openFavorites() {
		Intent i=new Intent(this,FavouritesActivityDriver.class);
		// Marks the main screen as the origin; this screen stays open, so back returns here.
		i.putExtra("from", "main");
		startActivity(i);
	}

	private void openSettings() {
		// The default mode is cleared before MainActivity opens, and this screen then finishes.
		App.clearDefaultMode();
		Intent i = new Intent(this,MainActivity.class);
		startActivity(i);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
