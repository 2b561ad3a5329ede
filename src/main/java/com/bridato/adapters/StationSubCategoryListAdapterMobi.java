/*
 * Supplies one row per MainCategotyListBean and uses Picasso to load each entry's image URL into
 * the row's ImageView. Rows are recycled with the view-holder pattern. Inflation and the
 * findViewById lookup happen only when convertView is null. Every later call reads the cached
 * ImageView back from the row's tag.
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

public class StationSubCategoryListAdapterMobi extends BaseAdapter{
	private Context context;
	private ArrayList<MainCategotyListBean> categoryList;
	
	public StationSubCategoryListAdapterMobi(Context context,ArrayList<MainCategotyListBean> categoryList){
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
		// The id is simply the position, so it shifts when entries are inserted or removed.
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
			 // A recycled row was given its ViewHolderItem tag when first inflated, so the cast is
			 // valid.
			 viewHolder = (ViewHolderItem) convertView.getTag();
		 }

		 // The position tag is refreshed on every call, since a reused row may have held a
		 // different entry before.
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
