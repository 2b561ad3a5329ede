/*
 * Shows the stations of one category. It reads the category list, the tapped category's index and
 * that category's fields from the launching Intent, then asks the server for the stations that
 * belong to the category id. The JSON reply becomes RadioStationBean objects, and each one holds
 * its own manager and advertisement lists. Once a reply is parsed, updateUI colours and titles the
 * header from the chosen category and binds the stations to the inner
 * StationSubCategoryListAdapter. Tapping a row opens RadioPlayerActivityDriver with the whole list
 * and the row index, and the header buttons open favourites or return to the main list.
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

public class StationSubListDriver extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	/*IDs from the layout xml*/
	private View horizontalStrip;
	private ImageView stationImage;
	private LinearLayout stationNameBackground;
	private TextView stationName;
	private ListView subStationListView;
	private ImageView backButton;
	private ImageView favoritesButton;
	
	//Arraylist to store all the data coming from the MainCategory List Intent
	private ArrayList<MainCategotyListBean> mainList;
	
	//String to store the values and use them while changing the page
	private String nameFromIntent;
	/**
	 * Copies of the caller's category fields. Only idFromIntent feeds the request; the rest are
	 * just printed, and the header reads mainList at position instead.
	 */
	private String styleFromIntent;
	private String idFromIntent;
	private String descriptionFromIntent;
	private String theme_colorFromIntent;
	private String statusFromIntent;
    private String category_imageFromIntent;
	private String image_urlFromIntent;
	
	//Integer variable to store the position of the item clicked
	int position;
	
	//ArrayList to store data coming from Sub list
	private ArrayList<RadioStationBean> radioStationinfoList;
	/**
	 * Replaced with new lists for every station while parsing. Each RadioStationBean keeps the
	 * lists made for it, so after a load these fields hold only the last station's lists.
	 */
	private ArrayList<ManagerDetailsBean> managerDetailsList;
	private ArrayList<AdvertisementBean> advertisementInfoList;
	
	//Custom Font - Gurmukhi MN
	Typeface custom_font;
	
	/**
	 * Set to null at the start of each parsed reply and rebuilt in updateUI only when at least one
	 * station was parsed.
	 */
	private StationSubCategoryListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_sub_driver);
		custom_font = Typeface.createFromAsset(getAssets(), "Gurmukhi MN_0.ttf");
		
		/*Linking activity elements with the layout XML*/
		horizontalStrip = findViewById(R.id.view_activity_station_sub_horizontalbar_driver);
		stationImage = (ImageView) findViewById(R.id.img_activity_station_sub_stationimage_driver);
		stationNameBackground = (LinearLayout) findViewById(R.id.linear_activity_station_sub_stationname_background_driver);
		stationName = (TextView) findViewById(R.id.txt_activity_station_sub_stationname_driver);
		subStationListView = (ListView) findViewById(R.id.list_activity_station_sub_stationlist_driver);
		backButton = (ImageView) findViewById(R.id.img_activity_station_sub_buttonback_driver);
        favoritesButton = (ImageView) findViewById(R.id.img_activity_station_sub_buttonfavorites_driver);
	    
		//Set Click Listeners
		favoritesButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		subStationListView.setOnItemClickListener(this);
		
		Intent i =getIntent();
		//Get all arraylist that are in Main List
		position = i.getIntExtra("position", 0);
		// The caller must supply this extra, since the size printout right below dereferences the
		// list.
		mainList = (ArrayList<MainCategotyListBean>) i.getSerializableExtra("MainArrayList");
		System.out.println("length of arraylist from intent-->"+mainList.size());
		idFromIntent = i.getStringExtra("id");
		nameFromIntent = i.getStringExtra("name");
		styleFromIntent = i.getStringExtra("style");
		descriptionFromIntent = i.getStringExtra("description");
		theme_colorFromIntent = i.getStringExtra("theme_color");
		statusFromIntent = i.getStringExtra("status");
		category_imageFromIntent = i.getStringExtra("category_image");
		image_urlFromIntent = i.getStringExtra("image_url");
		
		System.out.println("Position Clicked-->"+position);
		System.out.println("id -->"+idFromIntent);
		System.out.println("name -->"+nameFromIntent);
		System.out.println("style -->"+styleFromIntent);
		System.out.println("description -->"+descriptionFromIntent);
		System.out.println("theme color -->"+theme_colorFromIntent);
		System.out.println("Status -->"+statusFromIntent);
		System.out.println("category Image -->"+category_imageFromIntent);
		System.out.println("Image url -->"+image_urlFromIntent);
		
		
		// Only the category id is sent. The header and list are filled later, once the reply has
		// been handled.
		getSubCategoryData(idFromIntent);
	}

	
	//Loading the station list from server
	private void getSubCategoryData(String id) {
		// Request parameters: the endpoint, the "get_station" action tag and the category id whose
		// stations are wanted.
		HashMap<String, String> getSubCategoryDataMap = new HashMap<String, String>();
		getSubCategoryDataMap.put("url", "http://station-server.example/api/");
		getSubCategoryDataMap.put("tag", "get_station");
		getSubCategoryDataMap.put("categories_id", id);
		
		
		  // Controller receives the request map and a progress message, and the listener below
		  // receives the raw reply text.
		  new Controller(StationSubListDriver.this, getSubCategoryDataMap,
				    "Please wait...", new AsyncTaskCompleteListener() {
				        @Override
				        public void onTaskCompleted(String jsonResponse) {

				            System.out.println("Json Response of Sub Station list-->"+jsonResponse);
				            // For a null reply nothing further runs, so the header is never
				            // coloured or titled and the list stays as it was.
				            if (jsonResponse != null) {
				                try {
				                    JSONObject jMainObject;
				                    jMainObject = new JSONObject(jsonResponse);
				                    // Both flags are read with getString. If either key is
				                    // missing, a JSONException jumps to the outer catch, and
				                    // updateUI is skipped.
				                    String success = jMainObject.getString("success");
				                    String error = jMainObject.getString("error");
				                    // The old results are cleared before branching, so an error
				                    // reply or an empty station array leaves an empty list instead
				                    // of showing the previous stations.
				                    radioStationinfoList = null;
				                    adapter = null;
				                    subStationListView.setAdapter(null);
				                    
				                    // Only "1"/"0" parses stations and "0"/"1" shows the server
				                    // message. Any other pair goes straight to updateUI with a
				                    // null list, so only the header is drawn.
				                    if(success.equals("1") && error.equals("0")) {
				                    	// A JSONException inside any station stops parsing at that
				                    	// station. Stations already added are kept, and updateUI
				                    	// still runs afterwards.
				                    	try {
											JSONArray jStationArray = jMainObject.getJSONArray("station");
											// An empty station array leaves radioStationinfoList
											// null, so updateUI binds no adapter.
											if(jStationArray.length()>0) {
												radioStationinfoList = new ArrayList<RadioStationBean>();
												
												for(int i=0; i< jStationArray.length(); i++) {
													//Object to send data to the Bean class
													RadioStationBean rBean = new RadioStationBean();
													
													JSONObject jsonStationObject = jStationArray.getJSONObject(i);
													// These keys are required; getString throws for a
													// missing one and ends parsing as described above.
													String station_manager =jsonStationObject.getString("station_manager");
													System.out.println("Station Manager-->"+station_manager);
													String categoy = jsonStationObject.getString("categoy");
													String id = jsonStationObject.getString("id");
													String station_name = jsonStationObject.getString("station_name");
													String description =jsonStationObject.getString("description");
													String station_image = jsonStationObject.getString("station_image");
													// Starts empty, so a station that has neither stream
													// key is stored with an empty stream URL.
													String stream_url="";
													
													//To check the Key "stream_url_android" is present or not 
													if(jsonStationObject.has("stream_url_android")) {
														stream_url =jsonStationObject.getString("stream_url_android");
													}
													// The Android-specific URL wins when present and
													// non-empty. For example, a station with
													// stream_url_android "" and stream_url "x" ends up
													// with "x".
													if(stream_url==null || stream_url.equals("") ){
														//To check the Key "stream_url" is present or not 
														if(jsonStationObject.has("stream_url")) {
															stream_url = jsonStationObject.getString("stream_url");
														}
													}
													
													String stream_format = jsonStationObject.getString("stream_format");
													String web_portal = jsonStationObject.getString("web_portal");
													String website_url1 = jsonStationObject.getString("website_url1");
													String website_url2 = jsonStationObject.getString("website_url2");
													String facebook = jsonStationObject.getString("facebook");
													String twitter = jsonStationObject.getString("twitter");
													String phone_studio = jsonStationObject.getString("phone_studio");
													String phone_show = jsonStationObject.getString("phone_show");
													String phone_toll_free = jsonStationObject.getString("phone_toll_free");
													String isDispTrack_Artist = jsonStationObject.getString("isDispTrack_Artist");
													String station_status = jsonStationObject.getString("station_status");
													String platform = jsonStationObject.getString("platform");
													String theme_color = jsonStationObject.getString("theme_color");
													String station_manager_id = jsonStationObject.getString("station_manager_id");
													String categories_id = jsonStationObject.getString("categories_id");
													String image_url = jsonStationObject.getString("image_url");
													
													//Get Station Manager Data
													JSONArray jManagerArray = jsonStationObject.getJSONArray("manager_detail");
													// A fresh list for every station, so no station's
													// bean shares manager entries with another.
													managerDetailsList = new ArrayList<ManagerDetailsBean>();
													// getJSONArray above throws if "manager_detail" is
													// missing, but an empty array is accepted and gives
													// an empty list.
													if(jManagerArray.length()>0) {
													for(int j=0;j<jManagerArray.length();j++) {
														JSONObject jsonManagerObject = jManagerArray.getJSONObject(j);
														//Object created to pass the data to the Bean Class
														ManagerDetailsBean mBean = new ManagerDetailsBean();
														String company_email =jsonManagerObject.getString("company_email");
														System.out.println("Company Email-->"+company_email);
														String mobile_email = jsonManagerObject.getString("mobile_email");
														String first_name = jsonManagerObject.getString("first_name");
														String last_name = jsonManagerObject.getString("last_name");
														String office_phone_no = jsonManagerObject.getString("office_phone_no");
														String mobile_no = jsonManagerObject.getString("mobile_no");
														String twitter_account = jsonManagerObject.getString("twitter_account");
														String image = jsonManagerObject.getString("image");
														String status = jsonManagerObject.getString("status");
														String theme_colormanager = jsonManagerObject.getString("theme_color");
														String type = jsonManagerObject.getString("type");
														String countryName = jsonManagerObject.getString("countryName");
														String image_urlmanager = jsonManagerObject.getString("image_url");
														
														//Passing All the data to the Bean Class(Object - mBean created above)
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
														
														managerDetailsList.add(mBean);
														}
													}
													
												
													//Get Advertisement data	
													JSONArray jAdvertisementArray = jsonStationObject.getJSONArray("advertisements");
													
													// Like the manager list, this is created anew per
													// station. "advertisements" must be present, but it
													// may be empty.
													advertisementInfoList = new ArrayList<AdvertisementBean>();
													if(jAdvertisementArray.length()>0){
														for(int k =0;k<jAdvertisementArray.length();k++) {
															JSONObject jsonAdvertisementObject =jAdvertisementArray.getJSONObject(k);
															//Object created to pass the data to the Bean Class
															AdvertisementBean aBean = new AdvertisementBean();
															String ad_id = jsonAdvertisementObject.getString("ad_id");
															System.out.println("Advert id-->"+ad_id);
															String ad_title = jsonAdvertisementObject.getString("ad_title");
															String ad_image = jsonAdvertisementObject.getString("ad_image");
															String show_time = jsonAdvertisementObject.getString("show_time");
															String manager_id = jsonAdvertisementObject.getString("manager_id");
															String transition_id = jsonAdvertisementObject.getString("transition_id");
															String radio_station_id = jsonAdvertisementObject.getString("radio_station_id");
															String transition = jsonAdvertisementObject.getString("transition");
															String image_urlad = jsonAdvertisementObject.getString("image_url");
															
															aBean.setAd_id(ad_id);
															aBean.setAd_title(ad_title);
															aBean.setAd_image(ad_image);
															aBean.setShow_time(show_time);
															aBean.setManager_id(manager_id);
															aBean.setTransition_id(transition_id);
															aBean.setRadio_station_id(radio_station_id);
															aBean.setTransition(transition);
															aBean.setImage_url(image_urlad);
															
															advertisementInfoList.add(aBean);
															}
													}
													
												//Setting the data to bean class for Station Sub List	
												rBean.setStation_manager(station_manager);
												rBean.setCategoy(categoy);
												rBean.setId(id);
												rBean.setStation_name(station_name);
												rBean.setDescription(description);
												rBean.setStation_image(station_image);
												rBean.setStream_url(stream_url);
												System.out.println("Stream URl set in Bean Class-->"+rBean.getStream_url());
												rBean.setStream_format(stream_format);
												rBean.setWeb_portal(web_portal);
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
												// The bean keeps the list objects created for this
												// station, so reassigning the fields for the next
												// station does not change it.
												rBean.setManager_detail(managerDetailsList);
												rBean.setAdvertisements(advertisementInfoList);
												// The JSON keys website_url1 and website_url2 are
												// stored through the setWeb_url1 and setWeb_url2
												// setters.
												rBean.setWeb_url1(website_url1);
												rBean.setWeb_url2(website_url2);
												
												radioStationinfoList.add(rBean);
													}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
													
										
				                    }
				                    else if(success.equals("0") && error.equals("1")) {
				                    	String msg =jMainObject.getString("msg");
				                    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(StationSubListDriver.this);
										//Setting Dailog Title
										alertDialog.setTitle("Error");
										//Setting Dailog Message
										alertDialog.setMessage(msg);
										//On Pressing Ok button
										alertDialog.setCancelable(false);
								        // OK only closes the dialog. The screen then shows the
								        // header with an empty list, because updateUI runs after
								        // this branch.
								        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								            public void onClick(DialogInterface dialog,int id) {
								                dialog.cancel();
								            } 
								            
								       	});
								       //Showing Alert Message
								        alertDialog.show();
				                    }
				                    
				                    // Runs for every reply that parsed far enough to read both
				                    // flags, whatever the branch, so the header is always drawn in
				                    // those cases.
				                    updateUI();
				                } catch (JSONException e) {
				                    // Reached when the reply is not valid JSON or lacks a required
				                    // top-level key, and the screen is then left undrawn.
				                    e.printStackTrace();
				                }
				            }
				        }
				    });
		
	}


	/**
	 * Fills the header from the category chosen on the previous screen, then shows the stations if
	 * any were parsed.
	 */
	private void updateUI() {
		//Load the image of the clicked station
				Picasso.with(this).load(mainList.get(position).getImage_url()).into(stationImage);
				
				//Colour manipulations
				String[] splittedColors = splitRGB(mainList.get(position).getTheme_color());
				// The theme colour must yield at least three integer parts. Text such as "rgb(12,
				// 34, 56)" gives 12, 34 and 56, which colour the strip and the name background
				// alike. Other text throws an exception that is not caught here.
				int R = Integer.parseInt(splittedColors[0]);
				int G = Integer.parseInt(splittedColors[1]);
				int B = Integer.parseInt(splittedColors[2]);
				
				horizontalStrip.setBackgroundColor(Color.rgb(R, G, B));
				
				stationNameBackground.setBackgroundColor(Color.rgb(R, G, B));
				stationName.setText(mainList.get(position).getName());
				
			

				// With a null or empty list the ListView keeps the null adapter set when the reply
				// arrived.
				if(radioStationinfoList!=null && radioStationinfoList.size()>0) {
					System.out.println("Radiolist-->"+radioStationinfoList);
					// A new adapter wraps the current list on every load, so rows always reflect
					// the latest reply.
					adapter = new StationSubCategoryListAdapter(this, radioStationinfoList);
					subStationListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					subStationListView.invalidate();
				}
	}
	
	//Splits the RGB color to individual String values
	private String[] splitRGB(String theme_color) {
		 // Removes "rgb", the brackets and all spaces, then splits on commas. For example,
		 // "rgb(12, 34, 56)" becomes "12,34,56" and then {"12","34","56"}.
		 String rgbRemoval= theme_color.replace("rgb", "");
		 String rgb = rgbRemoval.replace("(", "");
		 String drawercolor =rgb.replace(")", "").replace(" ", "");
		 
		 
		 String[] DrawerColors = null;

		    // Every pass splits the same string, so the result equals a single split.
		    for (int i = 0; i <=3; i++) {
		        DrawerColors = drawercolor.split(",");
		    }
		    
		    return DrawerColors;
		    
		    
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Here the position parameter is the tapped row in the station list and hides the category
		// index field of the same name.
		Intent i =new Intent(StationSubListDriver.this,RadioPlayerActivityDriver.class);
		 //Arraylist to store the selected station from the list and all its data
    	i.putExtra("Radio Station List", radioStationinfoList);
    	// The player gets the whole station list plus this index, which lets it pick the station
    	// from the list itself.
    	i.putExtra("position",position);
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		// The back and favourites images share this listener and are told apart by view id; any
		// other view is ignored.
		switch (v.getId()) {
		case R.id.img_activity_station_sub_buttonback_driver:
			goBackAndFinish();
		break;
            
        case R.id.img_activity_station_sub_buttonfavorites_driver:
            showFavorites();
            break;
                
		default:
			break;
		}
	}

	
	/**
	 * The "from" extra is set to "main" for FavouritesActivityDriver to read.
	 */
	private void showFavorites() { 
	    Intent i = new Intent(StationSubListDriver.this,FavouritesActivityDriver.class);
	    i.putExtra("from", "main");
	    startActivity(i);
	}


	/**
	 * Starts a new StationMainListDriver and finishes this screen, so this screen does not stay on
	 * the back stack.
	 */
	private void goBackAndFinish() {
	Intent i = new Intent(StationSubListDriver.this,StationMainListDriver.class);
	startActivity(i);
	finish();
}
  
	/**
	 * Overridden without calling super, so the system back key does nothing here. The back image
	 * in the header is the way out.
	 */
	@Override
	public void onBackPressed() {
	   
	}
	
/**
 * Lists the parsed stations with image, name and description, reading straight from the list
 * passed to its constructor.
 */
public class StationSubCategoryListAdapter extends BaseAdapter{

		private ArrayList<RadioStationBean> radioStationList;
		private Context context;
	    
		//Constructor
		public StationSubCategoryListAdapter( Context context,ArrayList<RadioStationBean> radioStationList) {
			
			this.context = context;
			this.radioStationList = radioStationList;
		}


		@Override
		public int getCount() {

			// The list is never null here, because updateUI creates the adapter only for a
			// non-empty list.
			return radioStationList.size();
		}

		@Override
		public Object getItem(int position) {

			return radioStationList.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row index serves as the id, which matches the position that onItemClick passes
			// to the player.
			return position;
		}

		/**
		 * Inflates a row only when no recycled view is offered and reuses the cached holder
		 * otherwise. It then rebinds every field, because a recycled row still shows another
		 * station's data.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolderItem viewHolder;

			     if(convertView==null) {
		        
		        // The row views are found once and kept in a ViewHolderItem, so recycled rows skip
		        // the findViewById lookups.
		        LayoutInflater vi =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        
		        	convertView = vi.inflate(R.layout.station_sub_list_item_driver, parent, false);
		        	
		        	viewHolder =  new ViewHolderItem();
		        	
		        	viewHolder.stationImage           = (ImageView) convertView.findViewById(R.id.image__stationsub_item_driver);
		        	viewHolder.stationName            = (TextView) convertView.findViewById(R.id.txt__stationsub_item_driver);
		        	viewHolder.stationDescription     = (TextView) convertView.findViewById(R.id.txt__stationsub_description_driver);
		        	// Marked selected once per inflated row; a TextView scrolls marquee text only
		        	// while it is selected.
		        	viewHolder.stationDescription.setSelected(true);
		        	viewHolder.stationNameLayout1     = (LinearLayout) convertView.findViewById(R.id.linear_stationsub_item1_driver);
		        	viewHolder.stationNameLayout2     = (LinearLayout) convertView.findViewById(R.id.linear_station_sublist_rounded_driver);
			        
		        	// The holder is the view's default tag, which is what getTag() returns in the
		        	// else branch. The keyed tags store the same views under their ids.
		        	convertView.setTag(viewHolder);
		        	convertView.setTag(R.id.image__stationsub_item_driver, viewHolder.stationImage);
		        	convertView.setTag(R.id.txt__stationsub_item_driver, viewHolder.stationName);
		        	convertView.setTag(R.id.txt__stationsub_description_driver, viewHolder.stationDescription);
		        	convertView.setTag(R.id.linear_stationsub_item1_driver, viewHolder.stationNameLayout1);
		        	convertView.setTag(R.id.linear_station_sublist_rounded_driver, viewHolder.stationNameLayout2);
		        } else {
		            viewHolder = (ViewHolderItem) convertView.getTag();
		        	}
		     // Each child view is tagged with the current row index, refreshed on every bind so
		     // that recycled rows carry the right position.
		     viewHolder.stationImage.setTag(position);
		     viewHolder.stationName.setTag(position);
		     viewHolder.stationDescription.setTag(position);
		     viewHolder.stationNameLayout1.setTag(position);
		     viewHolder.stationNameLayout2.setTag(position);
		     
		     // Loads each station's image into its own row's ImageView through Picasso, one call
		     // per bind.
		     Picasso.with(context).load(radioStationList.get(position).getImage_url()).into(viewHolder.stationImage);	 
		     viewHolder.stationName.setText(radioStationList.get(position).getStation_name()) ;
		     viewHolder.stationDescription.setText(radioStationList.get(position).getDescription());
		
		    return convertView;
		}

	/**
	 * Cache of one row's child views, filled when the row is inflated and read back from the row's
	 * tag when it is recycled.
	 */
	class ViewHolderItem {
        
        TextView 		 stationName;
        TextView      	 stationDescription;
        LinearLayout  	 stationNameLayout1;
        LinearLayout  	 stationNameLayout2;
        ImageView     	 stationImage;
        
        
        }
	}
}
