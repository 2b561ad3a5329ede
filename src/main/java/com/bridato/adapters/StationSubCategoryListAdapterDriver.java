/*
 * Backs a list or grid with one row per MainCategotyListBean and uses Picasso to load each entry's
 * getImage_url() image into the row's ImageView. A row is inflated only when the framework offers
 * no recycled view. Its ImageView is then cached in a ViewHolderItem stored as the row's tag, so
 * later calls skip the findViewById lookup.
 */
package com.bridato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridato.R;
import com.bridato.bean.MainCategotyListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StationSubCategoryListAdapterDriver extends BaseAdapter{
	private Context context;
	private ArrayList<MainCategotyListBean> categoryList;
	
	public StationSubCategoryListAdapterDriver(Context context,ArrayList<MainCategotyListBean> categoryList){
		super();
		this.context=context;
		this.categoryList=categoryList;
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
		// The position is used as the id, so ids are not stable if the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolderItem viewHolder=null;
		 if(convertView==null){
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = inflater.inflate(R.layout.main_grid_item, parent, false);
         viewHolder = new ViewHolderItem();
          viewHolder.categoryImage= (ImageView) convertView.findViewById(R.id.main_grid_imageview);
			 convertView.setTag(viewHolder);
			 convertView.setTag(R.id.main_grid_imageview, viewHolder.categoryImage);
		 }
		 else{
			 // A recycled row already carries the holder set when it was first inflated, so this
			 // cast holds.
			 viewHolder = (ViewHolderItem) convertView.getTag();
		 }

		 // The ImageView is retagged with the current position on each call, because a recycled
		 // row may last have shown another entry.
		 viewHolder.categoryImage.setTag(position);
		 System.out.println("image Urls in adapter-->"+categoryList.get(position).getImage_url());
		 Picasso.with(context)
		 .load(categoryList.get(position).getImage_url())
		 .into(viewHolder.categoryImage);
		
		 return convertView;
	}
	static class ViewHolderItem {
	    ImageView categoryImage;
	}
	
}
