/*
 * Feeds the favourite-station list. The count, items and ids come straight from the list given to
 * the constructor, and each row is built with its station image loaded by Picasso from the bean's
 * image url. The row's spinner is shown before the load starts and hidden by the callback on both
 * success and error, so an image that fails to load does not leave it spinning.
 */
package com.bridato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bridato.R;
import com.bridato.bean.FavouriteStationBean;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List adapter over the favourite stations, showing each station's image with a spinner until
 * the image has loaded or failed.
 */
public class FavouritesListAdapterMobi extends BaseAdapter {

	private Context context;
	private ArrayList<FavouriteStationBean> favouriteList;

	public FavouritesListAdapterMobi(Context context,
			ArrayList<FavouriteStationBean> favouriteList) {
		this.context = context;
		this.favouriteList = favouriteList;
	}

	@Override
	public int getCount() {
		return favouriteList.size();
	}

	@Override
	public Object getItem(int position) {
		return favouriteList.get(position);
	}

	/**
	 * The id is just the position, so the id of an item changes whenever the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused, so every call inflates a new row. The spinner and the
		// callback therefore always belong to the row that is returned.
		View v = inflater.inflate(R.layout.favourite_list_item, parent, false);

		final ImageView stationImage = (ImageView) v
				.findViewById(R.id.img_activity_favourite_list_item_image);
		final ProgressBar itemProgress = (ProgressBar) v
				.findViewById(R.id.progressbar_activity_favourite_list_item_progressbar);
		itemProgress.setVisibility(View.VISIBLE);

		Picasso.with(context)
				.load(favouriteList.get(position).getImage_url())
				.into(stationImage, new Callback() {
					@Override
					public void onSuccess() {
						itemProgress.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						itemProgress.setVisibility(View.GONE);
					}
				});

		return v;
	}
}
