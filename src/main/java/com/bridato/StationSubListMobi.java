/*
 * Shows one category from a list passed in by the caller: it fetches that category's stations from
 * the server, parses them with their manager details and advertisements into beans, and fills a
 * list view. position indexes mainList and drives the header image, name, theme colour and the
 * state of the previous and next arrows. Those arrows request the neighbouring category's stations
 * and move position by one. Each parsed response goes through getSubCategoryData's callback, which
 * rebuilds radioStationinfoList and then calls updateUI. Tapping a row hands the whole parsed list
 * and the row index to the player screen.
 */
package com.bridato;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.bean.AdvertisementBean;
import com.bridato.bean.MainCategotyListBean;
import com.bridato.bean.ManagerDetailsBean;
import com.bridato.bean.RadioStationBean;
import com.bridato.utils.AsyncTaskCompleteListener;
import com.bridato.utils.Controller;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back and arrow images and its own item listener
 * for the station list.
 */
public class StationSubListMobi extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private ImageView previousStation, nextStation, backButton;
	/**
	 * Index into mainList of the category on screen; showNextStation and showPreviousStation keep
	 * it between 0 and mainList.size() - 1.
	 */
	int position;
	/**
	 * Categories received from the caller; navigation walks this list and updateUI reads the
	 * header data from it.
	 */
	private ArrayList<MainCategotyListBean> mainList;
	private String idFromIntent, nameFromIntent, styleFromIntent,
			descriptionFromIntent, theme_colorFromIntent, statusFromIntent,
			category_imageFromIntent, image_urlFromIntent;
	/**
	 * Typeface the adapter applies to each row's station name, so it must be loaded here before
	 * any row is drawn.
	 */
	Typeface custom_font;
	/**
	 * Stations of the current category; reset to null before every parse and left null unless at
	 * least one station is added.
	 */
	private ArrayList<RadioStationBean> radioStationinfoList;
	/**
	 * Reassigned to a fresh list for each station parsed, so after a response it refers to the
	 * last station's managers; each station bean keeps its own list.
	 */
	private ArrayList<ManagerDetailsBean> managerDetailsList;
	private ArrayList<AdvertisementBean> advertisementInfoList;
	private StationSubCategoryListAdapter adapter;
	private View horizontalStrip;
	private ImageView stationImage;
	private LinearLayout stationNameBackground;
	private TextView stationName;
	private ListView subStationListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_sub_mobi);
		custom_font = Typeface.createFromAsset(getAssets(), "Gurmukhi MN_0.ttf");
		horizontalStrip = findViewById(R.id.view_activity_station_sub_horizontalbar_mobi);
		stationImage = (ImageView) findViewById(R.id.img_activity_station_sub_stationimage_mobi);
		stationNameBackground = (LinearLayout) findViewById(R.id.linear_activity_station_sub_stationname_background_mobi);
		stationName = (TextView) findViewById(R.id.txt_activity_station_sub_stationname_mobi);
		subStationListView = (ListView) findViewById(R.id.list_activity_station_sub_stationlist_mobi);
		backButton = (ImageView) findViewById(R.id.img_activity_station_sub_buttonback_mobi);
		nextStation = (ImageView) findViewById(R.id.img_activity_station_sub_buttonforward_mobi);
		previousStation = (ImageView) findViewById(R.id.img_activity_station_sub_buttonbackward_mobi);
		nextStation.setOnClickListener(this);
		previousStation.setOnClickListener(this);
		backButton.setOnClickListener(this);

		subStationListView.setOnItemClickListener(this);

		Intent i = getIntent();
		// Defaults to 0, the first category, when the caller sends no position.
		position = i.getIntExtra("position", 0);
		// The MainArrayList extra is required: it is dereferenced right away and indexed by
		// position throughout.
		mainList = (ArrayList<MainCategotyListBean>) i
				.getSerializableExtra("MainArrayList");
		System.out.println("length of arraylist from intent-->"
				+ mainList.size());
		idFromIntent = i.getStringExtra("id");
		nameFromIntent = i.getStringExtra("name");
		styleFromIntent = i.getStringExtra("style");
		descriptionFromIntent = i.getStringExtra("description");
		theme_colorFromIntent = i.getStringExtra("theme_color");
		statusFromIntent = i.getStringExtra("status");
		category_imageFromIntent = i.getStringExtra("category_image");
		image_urlFromIntent = i.getStringExtra("image_url");
		System.out.println("Position Clicked-->" + position);
		System.out.println("id -->" + idFromIntent);
		System.out.println("name -->" + nameFromIntent);
		System.out.println("style -->" + styleFromIntent);
		System.out.println("description -->" + descriptionFromIntent);
		System.out.println("theme color -->" + theme_colorFromIntent);
		System.out.println("Status -->" + statusFromIntent);
		System.out.println("category Image -->" + category_imageFromIntent);
		System.out.println("Image url -->" + image_urlFromIntent);
		// Only the id extra drives the first request; the other extras are printed, while the
		// header is later drawn from mainList at position.
		getSubCategoryData(idFromIntent);

	}

	/*
	 * Function name:getSubCategoryData Argument:id Return value:nothing
	 * Function:Get the sub Category Data for the particular id
	 */
	private void getSubCategoryData(String id) {
		// Request parameters for Controller: the target url, the get_station tag and the category
		// id to filter stations by.
		HashMap<String, String> getSubCategoryDataMap = new HashMap<String, String>();
		getSubCategoryDataMap.put("url", "http://stations.example/api/");			
		getSubCategoryDataMap.put("tag", "get_station");		
		getSubCategoryDataMap.put("categories_id", id);
		// Controller receives this activity, the parameters, a wait message and the callback that
		// gets the response text as doc; when doc is null the callback does nothing, so the screen
		// keeps its previous list and header.
		new Controller(this, getSubCategoryDataMap, "Please wait...",
				new AsyncTaskCompleteListener() {
					@Override
					public void onTaskCompleted(String doc) {
						System.out
								.println("Json Response of Sub Station list-->"
										+ doc);
						if (doc != null) {
							try {

								JSONObject jMainObject = new JSONObject(doc);
								// getString throws if success or error is missing; this happens
								// before the list is cleared, so the outer catch leaves the old
								// list and header in place and updateUI is not called.
								String success = jMainObject
										.getString("success");
								String error = jMainObject.getString("error");
								// Clearing before the branch means an error response, an empty
								// station array or an unexpected success/error pair all end with
								// no adapter, since updateUI only attaches one to a non-empty
								// list.
								radioStationinfoList = null;
								adapter = null;
								subStationListView.setAdapter(null);
								// Only the exact pair success 1 and error 0 parses stations; 0 and
								// 1 shows the server message; any other pair falls through to
								// updateUI with an empty list.
								if (success.equals("1") && error.equals("0")) {
									try {
										JSONArray jStationArray = jMainObject
												.getJSONArray("station");
										// An empty array leaves radioStationinfoList null rather
										// than empty; updateUI treats both the same way.
										if (jStationArray.length() > 0) {
											RadioStationBean rBean = null;
											radioStationinfoList = new ArrayList<RadioStationBean>();
											for (int i = 0; i < jStationArray
													.length(); i++) {
												// A new bean per station so each row keeps its own
												// values.
												rBean = new RadioStationBean();
												JSONObject jsonStationObject = jStationArray
														.getJSONObject(i);
												String station_manager = jsonStationObject
														.getString("station_manager");
												System.out
														.println("Station Manager-->"
																+ station_manager);
												String categoy = jsonStationObject
														.getString("categoy");
												String id = jsonStationObject
														.getString("id");
												String station_name = jsonStationObject
														.getString("station_name");
												String description = jsonStationObject
														.getString("description");
												String station_image = jsonStationObject
														.getString("station_image");
												// Prefer "stream_url_android" and fall back to
												// "stream_url" when the android key is absent or
												// empty. With neither the stream stays "".
												String stream_url = "";
												if (jsonStationObject
													.has("stream_url_android")) {
													 stream_url = jsonStationObject
														.getString("stream_url_android");
												}
												if(stream_url == null || stream_url.equals("")){
													if(jsonStationObject
															.has("stream_url")){
															stream_url = jsonStationObject
															.getString("stream_url");
													}
												}
												
												// The remaining station keys are read with
												// getString, so a station lacking any of them raises
												// JSONException and ends parsing at that station,
												// just like the required arrays below.
												String stream_format = jsonStationObject
														.getString("stream_format");
												String website_url1 = jsonStationObject
														.getString("website_url1");
												String website_url2 = jsonStationObject
														.getString("website_url2");
												String web_portal = jsonStationObject
														.getString("web_portal");
												String facebook = jsonStationObject
														.getString("facebook");
												String twitter = jsonStationObject
														.getString("twitter");
												String phone_studio = jsonStationObject
														.getString("phone_studio");
												String phone_show = jsonStationObject
														.getString("phone_show");
												String phone_toll_free = jsonStationObject
														.getString("phone_toll_free");
												String isDispTrack_Artist = jsonStationObject
														.getString("isDispTrack_Artist");
												String station_status = jsonStationObject
														.getString("station_status");
												String platform = jsonStationObject
														.getString("platform");
												String theme_color = jsonStationObject
														.getString("theme_color");
												String station_manager_id = jsonStationObject
														.getString("station_manager_id");
												String categories_id = jsonStationObject
														.getString("categories_id");
												String image_url = jsonStationObject
														.getString("image_url");
												// Unlike the stream keys, "manager_detail" and
												// "advertisements" are required; if one is missing,
												// the inner catch logs it and ends parsing, and only
												// the stations parsed so far are kept.
												JSONArray jManagerArray = jsonStationObject
														.getJSONArray("manager_detail");
												// A new list per station: the field is reused on
												// each pass, but each station's bean receives the
												// list built for it.
												managerDetailsList = new ArrayList<ManagerDetailsBean>();
												// An empty manager array still attaches an empty
												// list to the station.
												if (jManagerArray.length() > 0) {
													ManagerDetailsBean mBean = null;
													for (int j = 0; j < jManagerArray
															.length(); j++) {
														JSONObject jsonManagerObject = jManagerArray
																.getJSONObject(j);
														mBean = new ManagerDetailsBean();
														String company_email = jsonManagerObject
																.getString("company_email");
														System.out
																.println("Company Email-->"
																		+ company_email);
														String mobile_email = jsonManagerObject
																.getString("mobile_email");
														String first_name = jsonManagerObject
																.getString("first_name");
														String last_name = jsonManagerObject
																.getString("last_name");
														String office_phone_no = jsonManagerObject
																.getString("office_phone_no");
														String mobile_no = jsonManagerObject
																.getString("mobile_no");
														String twitter_account = jsonManagerObject
																.getString("twitter_account");
														String image = jsonManagerObject
																.getString("image");
														String status = jsonManagerObject
																.getString("status");
														String theme_colormanager = jsonManagerObject
																.getString("theme_color");
														String type = jsonManagerObject
																.getString("type");
														String countryName = jsonManagerObject
																.getString("countryName");
														String image_urlmanager = jsonManagerObject
																.getString("image_url");
														mBean.setCompany_email(company_email);
														mBean.setMobile_email(mobile_email);
														mBean.setFirst_name(first_name);
														mBean.setLast_name(last_name);
														mBean.setOffice_phone_no(office_phone_no);
														mBean.setMobile_no(mobile_no);
														mBean.setTwitter_account(twitter_account);
														mBean.setImage(image);
														mBean.setStatus(status);
														mBean.setTheme_color(theme_colormanager);
														mBean.setType(type);
														mBean.setCountryName(countryName);
														mBean.setImage_url(image_urlmanager);
														managerDetailsList
																.add(mBean);
													}
												}
												JSONArray jAdvertisementArray = jsonStationObject
														.getJSONArray("advertisements");
												// Same pattern as the managers: a fresh list per
												// station, left empty when the array is empty.
												advertisementInfoList = new ArrayList<AdvertisementBean>();
												if (jAdvertisementArray
														.length() > 0) {
													AdvertisementBean aBean = null;
													for (int k = 0; k < jAdvertisementArray
															.length(); k++) {
														JSONObject jsonAdvertisementObject = jAdvertisementArray
																.getJSONObject(k);
														aBean = new AdvertisementBean();
														String ad_id = jsonAdvertisementObject
																.getString("ad_id");
														System.out
																.println("Advert id-->"
																		+ ad_id);
														String ad_title = jsonAdvertisementObject
																.getString("ad_title");
														String ad_image = jsonAdvertisementObject
																.getString("ad_image");
														String show_time = jsonAdvertisementObject
																.getString("show_time");
														String manager_id = jsonAdvertisementObject
																.getString("manager_id");
														String transition_id = jsonAdvertisementObject
																.getString("transition_id");
														String radio_station_id = jsonAdvertisementObject
																.getString("radio_station_id");
														String transition = jsonAdvertisementObject
																.getString("transition");
														String image_urlad = jsonAdvertisementObject
																.getString("image_url");
														aBean.setAd_id(ad_id);
														aBean.setAd_title(ad_title);
														aBean.setAd_image(ad_image);
														aBean.setShow_time(show_time);
														aBean.setManager_id(manager_id);
														aBean.setTransition_id(transition_id);
														aBean.setRadio_station_id(radio_station_id);
														aBean.setTransition(transition);
														aBean.setImage_url(image_urlad);
														advertisementInfoList
																.add(aBean);
													}
												}
												rBean.setStation_manager(station_manager);
												rBean.setCategoy(categoy);
												rBean.setId(id);
												rBean.setStation_name(station_name);
												rBean.setDescription(description);
												rBean.setStation_image(station_image);
												// stream_url is the value chosen above and may be
												// empty.
												rBean.setStream_url(stream_url);
												System.out.println("Stream URl set in Bean Class-->"+rBean.getStream_url());
												rBean.setStream_format(stream_format);
												rBean.setWeb_portal(web_portal);
												rBean.setWeb_url1(website_url1);
												rBean.setWeb_url2(website_url2);
												rBean.setFacebook(facebook);
												rBean.setTwitter(twitter);
												rBean.setPhone_studio(phone_studio);
												rBean.setPhone_show(phone_show);
												rBean.setPhone_toll_free(phone_toll_free);
												rBean.setIsDispTrack_Artist(isDispTrack_Artist);
												rBean.setStation_status(station_status);
												rBean.setPlatform(platform);
												rBean.setTheme_color(theme_color);
												rBean.setStation_manager_id(station_manager_id);
												rBean.setCategories_id(categories_id);
												rBean.setImage_url(image_url);
												// Attaches the manager and advertisement lists built
												// in this iteration, so each station carries its
												// own.
												rBean.setManager_detail(managerDetailsList);
												rBean.setAdvertisements(advertisementInfoList);
												radioStationinfoList
														.add(rBean);
											}
										}
									} catch (JSONException e) {
										// Parsing stops at the failing station; stations already
										// added stay in radioStationinfoList and updateUI below
										// still runs.
										e.printStackTrace();
									}

								} else if (success.equals("0")
										&& error.equals("1")) {
									// A missing msg throws into the outer catch after the list was
									// cleared, so the list stays empty and updateUI is skipped.
									String msg = jMainObject.getString("msg");
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											StationSubListMobi.this);
									alertDialog.setTitle("Error");
									alertDialog.setMessage(msg);
									// Not cancelable, so only the OK button dismisses the dialog.
									alertDialog.setCancelable(false);
									alertDialog.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
									alertDialog.show();
								}
								// Runs after either branch and for any other success/error pair,
								// so the header and arrows follow position whenever the response
								// parses this far.
								updateUI();
							} catch (JSONException e) {
								// Reached for malformed JSON or a missing success, error or msg
								// key; updateUI is skipped.
								e.printStackTrace();
							}
						}
					}
				});
	}

	/*
	 * Function name:updateUI Argument:nothing Return value:nothing
	 * Function:update UI values
	 */
	private void updateUI() {
		// Arrow state comes from position: with five categories, position 0 disables previous and
		// position 4 disables next; with one category both are disabled. Disabling as well as
		// making them unclickable keeps a greyed arrow from reaching onClick.
		if (position == 0) {
			previousStation
					.setImageResource(R.drawable.icon_left_arrow_disable3x);
			previousStation.setClickable(false);
			previousStation.setEnabled(false);
		} else {
			previousStation.setImageResource(R.drawable.icon_left_arrow_3x);
			previousStation.setClickable(true);
			previousStation.setEnabled(true);
		}
		// Setting image and state for forward button
		if (position == mainList.size() - 1) {
			nextStation
					.setImageResource(R.drawable.icon_right_arrow_disable3x);
			nextStation.setClickable(false);
			nextStation.setEnabled(false);
		} else {
			nextStation.setImageResource(R.drawable.icon_right_arrow3x);
			nextStation.setClickable(true);
			nextStation.setEnabled(true);
		}
		// The header image comes from the category at position, not from the parsed stations.
		Picasso.with(this).load(mainList.get(position).getImage_url())
				.into(stationImage);
		// theme_color is expected as "rgb(r,g,b)", e.g. "rgb(12, 34, 56)" gives 12, 34, 56 for the
		// strip and the name background.
		String[] splittedColors = splitRGB(mainList.get(position)
				.getTheme_color());
		// The locals R, G and B hide the generated R resource class for the rest of this method,
		// so any resource reference must stay above this line.
		int R = Integer.parseInt(splittedColors[0]);
		int G = Integer.parseInt(splittedColors[1]);
		int B = Integer.parseInt(splittedColors[2]);
		// The same colour is used for the strip and the name background.
		horizontalStrip.setBackgroundColor(Color.rgb(R, G, B));
		stationNameBackground.setBackgroundColor(Color.rgb(R, G, B));
		stationName.setText(mainList.get(position).getName());
		// Only a non-empty list gets an adapter; otherwise the view keeps the null adapter set in
		// the callback and shows no rows.
		if (radioStationinfoList != null && radioStationinfoList.size() > 0) {
			System.out.println("Radiolist-->" + radioStationinfoList);
			// A fresh adapter per response wraps the newly built list.
			adapter = new StationSubCategoryListAdapter(this,
					radioStationinfoList);
			subStationListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			subStationListView.invalidate();
		}

	}

	 /*
	  * Function name:splitRGB 
	  * Argument:theme_color 
	  * Return value:DrawerColors 
	  * Function:Parsing the theme color "rgb(r,g,b)" into its components
      */
	private String[] splitRGB(String theme_color) {
		// Strips "rgb", "(", ")" and spaces and splits on commas. Input without two commas yields
		// fewer than three parts, and the caller's index throws.
		String rgbRemoval = theme_color.replace("rgb", "").replace("(", "")
				.replace(")", "").replace(" ", "");
		String[] DrawerColors = null;
		for (int i = 0; i <= 3; i++) {
			DrawerColors = rgbRemoval.split(",");
		}
		// The parts stay strings; updateUI turns them into numbers with Integer.parseInt, which
		// throws on any part that is not plain digits.
		return DrawerColors;

	}

	
     /**
	  * inner class which extends base adapter and set values to listview
	  * 
	  */
	public class StationSubCategoryListAdapter extends BaseAdapter {
		
		/**
	     * Context declaration.
	     */
		private Context context;		
		/**
	     * Holder class for storing the item views.
	     */
		class ViewHolderItem {
			ImageView stationImage;
			TextView stationName;
			TextView stationDescription;
			LinearLayout stationNameLayout1;
			LinearLayout stationNameLayout2;
		}
		/**
		 * RadioStationList Bean Class Array List
		 */
		private ArrayList<RadioStationBean> radioStationList;
		
		/**
		 * StationSubCategoryListAdapter Constructor
		 */
		public StationSubCategoryListAdapter(Context context,
				ArrayList<RadioStationBean> radioStationList) {
			// Keeps the passed list itself rather than a copy; the context is used for the
			// inflater and for Picasso.
			this.context = context;			
			this.radioStationList = radioStationList;
		}
		@Override
		public int getCount() {
			// Row count equals station count; updateUI only builds this adapter for a non-empty
			// list.
			return radioStationList.size();
		}

		@Override
		public Object getItem(int position) {
			return radioStationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index doubles as the id, since the stations carry no numeric id here.
			return position;
		}

		/*
		 * Function name:getView Argument:position,convertView,parent Return
		 * value:View Function:this method is called for each item in a listview.
		 * The getView() method returns a View that displays the data at the
		 * specified position in the data set.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderItem viewHolder = null;

			// Inflates and wires a row only when there is no recycled view; a recycled one already
			// holds its ViewHolderItem as its tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Infalte the layout Item
				convertView = inflater.inflate(
						R.layout.station_sub_list_item_mobi, parent, false);
				// assign ViewHolder(stationImage,stationName,stationDescription)
				viewHolder = new ViewHolderItem();
				viewHolder.stationImage = (ImageView) convertView
						.findViewById(R.id.image__stationsub_item_mobi);
				viewHolder.stationName = (TextView) convertView
						.findViewById(R.id.txt__stationsub_item_mobi);
				viewHolder.stationDescription = (TextView) convertView
						.findViewById(R.id.txt__stationsub_description_mobi);
				// Selection is what lets a marquee-ellipsized TextView scroll; whether the
				// description uses marquee is set in the layout.
				viewHolder.stationDescription.setSelected(true);
              viewHolder.stationNameLayout1 = (LinearLayout) convertView.findViewById(R.id.linear_stationsub_item1_mobi);
				viewHolder.stationNameLayout2 = (LinearLayout) convertView
						.findViewById(R.id.linear_station_sublist_rounded_mobi);
				// The plain tag holds the holder for the recycle branch below; the keyed tags
				// store each child view under its own id.
				convertView.setTag(viewHolder);
				// Set tag for InfoviewHolder
				convertView.setTag(R.id.image__stationsub_item_mobi,
						viewHolder.stationImage);

				convertView.setTag(R.id.txt__stationsub_item_mobi,
						viewHolder.stationName);

				convertView.setTag(R.id.txt__stationsub_description_mobi,
						viewHolder.stationDescription);

				convertView.setTag(R.id.linear_stationsub_item1_mobi,
						viewHolder.stationNameLayout1);

				convertView.setTag(R.id.linear_station_sublist_rounded_mobi,
						viewHolder.stationNameLayout2);

			} else {
				// if it exists, cast the passed View to ViewHolder
				viewHolder = (ViewHolderItem) convertView.getTag();
			}
			// stationImage
			viewHolder.stationImage.setTag(position);
			// stationName
			viewHolder.stationName.setTag(position);
			// stationDescription
			viewHolder.stationDescription.setTag(position);
			// stationNameLayout1
			viewHolder.stationNameLayout1.setTag(position);
			// stationNameLayout2
			viewHolder.stationNameLayout2.setTag(position);
			// Every call rebinds the image, name and description, because a recycled row still
			// shows the previous station's values.
			Picasso.with(context).load(radioStationList.get(position).getImage_url())
					.into(viewHolder.stationImage);
			// custom_font is the outer activity's field, loaded in onCreate.
			viewHolder.stationName.setTypeface(custom_font);
			viewHolder.stationName.setText(radioStationList.get(position)
					.getStation_name());
			viewHolder.stationDescription.setText(radioStationList
					.get(position).getDescription());
			return convertView;
		}

	}

	/*
	 * Function name:onClick Argument:view Return value:nothing Function:this
	 * method will handle all button click
	 */
	@Override
	public void onClick(View v) {
		// Clicks from any other view id are ignored.
		switch (v.getId()) {
		case R.id.img_activity_station_sub_buttonbackward_mobi:
			showPreviousStation();
			break;
		case R.id.img_activity_station_sub_buttonback_mobi:
			goBackAndFinish();
			break;
		case R.id.img_activity_station_sub_buttonforward_mobi:
			showNextStation();
			break;
		}
	}

	/*
	 * Function name:showNextStation Argument:nothing Return value:nothing
	 * Function:increment a position item when next button is clicked.
	 */
	private void showNextStation() {
		System.out.println("Position in next button click->" + position);
		// Example: with five categories and position 2, the request uses the id of mainList.get(3)
		// and position becomes 3; at position 4 nothing happens.
		if (position < mainList.size() - 1) {
			getSubCategoryData(mainList.get(position + 1)
					.getId());
			// position changes right after the request is issued; updateUI reads it when the
			// response is handled.
			position++;
		}
	}

	/*
	 * Function name:showPreviousStation Argument:nothing Return value:nothing
	 * Function:decrement a position item when previous button is clicked.
	 */
	private void showPreviousStation() {
		System.out.println("Position in next button click->" + position);
		// Mirror of showNextStation: from position 2 the request uses the id of mainList.get(1)
		// and position becomes 1; at position 0 nothing happens.
		if (position > 0) {
			getSubCategoryData(mainList.get(position - 1)
					.getId());
			position--;
		}

	}

	 /*
	  * Function name:onBackPressed 
	  * Argument:nothing 
	  * Return value:nothing 
	  * Function:onBackPressed will disable for this activity
      */
	@Override
	public void onBackPressed() {
	}

	/*
	 * Function name:goBackAndFinish Argument:nothing Return value:nothing
	 * Function:go back to the main station list and finish this activity
	 */
	private void goBackAndFinish() {
		// With the back key doing nothing, this button is the screen's way back to the station
		// list; finish removes this screen so it is not returned to.
		Intent i = new Intent(this, StationMainListMobi.class);
		startActivity(i);
		finish();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position parameter is the tapped row's index into radioStationinfoList, not the
		// category index held in the field of the same name.
		Intent i = new Intent(this, RadioPlayerActivityMobi.class);
		// The list travels as a Serializable extra, so RadioStationBean and its nested beans must
		// be serializable.
		i.putExtra("Radio Station List", radioStationinfoList);
		i.putExtra("position", position);
		startActivity(i);

	}

}
