/*
 * Fills a grid with one cell per entry of a MainCategotyListBean list. Each cell shows that
 * entry's image, which Picasso fetches from getImage_url(). A progress bar in the cell is made
 * visible when the cell is built. Picasso's callback hides it once the load ends, whether it
 * succeeded or failed. The adapter keeps the caller's list by reference, so the count and
 * positions follow that list.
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
import com.bridato.bean.MainCategotyListBean;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainCategoryGridAdapterMobi extends BaseAdapter {

	private Context context;
	private ArrayList<MainCategotyListBean> categoryList;

	public MainCategoryGridAdapterMobi(Context context,
			ArrayList<MainCategotyListBean> categoryList) {
		this.context = context;
		this.categoryList = categoryList;
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an entry's id changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call; convertView is not reused.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.main_grid_item, parent, false);

		final ImageView categoryImage = (ImageView) v
				.findViewById(R.id.main_grid_imageview);
		final ProgressBar gridProgress = (ProgressBar) v.findViewById(R.id.grid_progressbar);
		gridProgress.setVisibility(View.VISIBLE);
		categoryImage.setPadding(0, 0, 0, 0);

		Picasso.with(context)
				.load(categoryList.get(position).getImage_url())
				.into(categoryImage, new Callback() {
					@Override
					public void onSuccess() {
					  System.out.println("Image loaded successfully");
					  gridProgress.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						System.out.println("Image did not load");
						gridProgress.setVisibility(View.GONE);
					}
				});

		return v;
	}
}
