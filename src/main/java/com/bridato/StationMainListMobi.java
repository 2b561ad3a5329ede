package com.bridato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridato.adapters.MainCategoryGridAdapterMobi;
import com.bridato.bean.MainCategotyListBean;
import com.bridato.utils.ApplicationPreferenceHolder;
import com.bridato.utils.AsyncTaskCompleteListener;
import com.bridato.utils.Controller;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity shows the Station List
 */

public class StationMainListMobi extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	
	/** Main category list */
	private ArrayList<MainCategotyListBean> mainCategoryList;
	/** Class for getting and setting the default preferences/flags */
	private ApplicationPreferenceHolder App;
	/** Custom Grid Adapter */
	private MainCategoryGridAdapterMobi adapter;
	/** GridView for showing stations */
	private GridView mainStationGridView;
	/** Button for opening Setting */
	private ImageView settingsButton;
	/** Button for Favorites */
	private ImageView favoritesButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_main_mobi);

		App = ApplicationPreferenceHolder.getAppInstance();

		/* Initializing the views */
		mainStationGridView = (GridView) findViewById(R.id.station_main_gridView_mobi);
		settingsButton = (ImageView) findViewById(R.id.img_activity_station_main_settings_mobi);
		favoritesButton = (ImageView) findViewById(R.id.img_activity_station_main_favourite_mobi);

		/* Setting Listeners */
		favoritesButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		mainStationGridView.setOnItemClickListener(this);

		// Load the Default Station List
		getMainCategoryData();
	}
	
	/**
	 * Fetch the Main Station List from the API
	 */
	private void getMainCategoryData() 
	{
		
		HashMap<String, String> mDataMap = new HashMap<String, String>();
		mDataMap.put("url", "http://radio-api.example/api/");
		mDataMap.put("tag", "get_categories");
		
		new Controller(StationMainListMobi.this, mDataMap, "Please wait...",
				new AsyncTaskCompleteListener() {
					
					@Override
					public void onTaskCompleted(String sResponse) {
						System.out.println("Json Response of Main Station list-->" + sResponse);
						
						// A null response leaves the grid and mainCategoryList unchanged.
						if(sResponse!=null)			
						{	
							
							try
							{
								// A reply that is not JSON, or lacks "success" or "error", goes to
								// the outer catch, and the grid keeps whatever adapter it had
								// before.
								JSONObject jObject=new JSONObject(sResponse);
								String sSuccess = jObject.getString("success");
								String sError = jObject.getString("error");
								
								// Both flags are compared as strings, so a reply must carry
								// exactly "1" and "0" for the list to be replaced.
								if(sSuccess.equals("1") && sError.equals("0"))
								{
									// The list is rebuilt from scratch on each successful
									// response, so the grid never mixes entries from an earlier
									// load with the new ones.
									mainCategoryList = new ArrayList<MainCategotyListBean>();
								
									// This inner try catches a bad entry on its own, so categories
									// parsed before it are kept and still shown; later entries are
									// dropped.
									try
									{
										JSONArray jArray=jObject.getJSONArray("categories");
										
										for (int i = 0; i < jArray.length(); i++)
										{
											//Creating an object of MainCategotyListBean and adding that to the mainCategoryList.
											MainCategotyListBean mBean=new MainCategotyListBean();
											
											// Every key below is read with getString, so one
											// missing field ends parsing at this entry.
											JSONObject jsonObject = jArray.getJSONObject(i);
											
											String sId = jsonObject.getString("id");
											String sName= jsonObject.getString("name");
											String sStyle = jsonObject.getString("style");
											String sDescription = jsonObject.getString("description");
											String sTheme = jsonObject.getString("theme_color");
											String sStatus = jsonObject.getString("status");
											String sCategoryImage = jsonObject.getString("category_image");
											String sImageUrl = jsonObject.getString("image_url");
											
											//Feeding it to the bean object
											mBean.setId(sId);
											mBean.setName(sName);
											mBean.setStyle(sStyle);
											mBean.setDescription(sDescription);
											mBean.setTheme_color(sTheme);
											mBean.setStatus(sStatus);
											mBean.setCategory_image(sCategoryImage);
											mBean.setImage_url(sImageUrl);
											
											//Add the bean object to the ArrayList for later use...
											mainCategoryList.add(mBean);
										}
									 
									}
									catch( JSONException e)
									{
										// Keep the categories parsed so far
									}
									
									// Recreating list Everytime with new values.
									adapter = new MainCategoryGridAdapterMobi(
											StationMainListMobi.this, mainCategoryList);
									// A new adapter is set each time rather than notifying the old
									// one, because the list object itself is replaced.
									mainStationGridView.setAdapter(adapter);

								}
							}
							catch (JSONException e) 
							{
								e.printStackTrace();
							}
						}
						
					}
				});
		
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) 
	{
		
		/*
		 * Open subStationsList Activity and pass the position of the selected
		 * station
		 */
		Intent i = new Intent(StationMainListMobi.this, StationSubListMobi.class);
		i.putExtra("position", position);
		// Send the selected category's details to the next activity
		i.putExtra("id", mainCategoryList.get(position).getId());
		i.putExtra("name", mainCategoryList.get(position).getName());
		i.putExtra("style", mainCategoryList.get(position).getStyle());
		i.putExtra("description", mainCategoryList.get(position).getDescription());
		i.putExtra("theme_color", mainCategoryList.get(position).getTheme_color());
		i.putExtra("status", mainCategoryList.get(position).getStatus());
		i.putExtra("category_image", mainCategoryList.get(position).getCategory_image());
		i.putExtra("image_url", mainCategoryList.get(position).getImage_url());
		//Send the Main array to the next activity
		i.putExtra("MainArrayList", mainCategoryList);
		System.out.println("Sent position-->"+position);
		startActivity(i);
		// This screen closes after opening the sub list, so Back from there does not return here.
		finish();
	}

	/**
	 * This method handles onClick events 
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{			
			// click handler for settings button
			case R.id.img_activity_station_main_settings_mobi:
				openSettings();
				break;
			// click handler for favourite button
			case R.id.img_activity_station_main_favourite_mobi:
				openFavorites();
				break;
	
			default:
				break;
		}
	}

	/**
	 * Opens the favourites screen
	 */
	private void openFavorites() 
	{
		Intent i = new Intent(StationMainListMobi.this, FavouritesActivityMobi.class);
		// The "from" value tells the favourites screen which screen opened it; this screen is not
		// finished, so Back returns here.
		i.putExtra("from", "main");
		startActivity(i);
	}
	
	/**
	 * Clears the default mode and opens the settings screen
	 */
	private void openSettings() 
	{
		//Clearing the flag that is set to open the main list 
		App.clearDefaultMode();
		
		Intent i = new Intent(StationMainListMobi.this, MainActivity.class);
		startActivity(i);
		// Finishing here keeps this list off the back stack once the settings screen is open.
		finish();

	}
	/**
	 * This method is called when the Back button is pressed
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

}
