/*
 * Adapts Init.ALL_MAP to the map gallery: a position indexes ALL_MAP, the item is the map id, and
 * each view is a TextView styled gold or normal by Util.isGoldRace.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.R;

/**
 * One gallery item per map of Init.ALL_MAP: a map picture with its name.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;

	public ImageAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// Read live, so a new ALL_MAP shows on the next data refresh.
		return Init.ALL_MAP.size();
	}

	/** The map id at this position. */
	@Override
	public Object getItem(int position) {
		return Init.ALL_MAP.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; every property below is set on each call, so nothing
		// carries over from the previous map.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: new TextView(mContext);
		int mapId = Init.ALL_MAP.get(position);
		float density = mContext.getResources().getDisplayMetrics().density;
		// 200 by 150 dp converted to pixels, e.g. density 2 gives 400 by 300.
		view.setLayoutParams(new Gallery.LayoutParams((int) (200 * density),
				(int) (150 * density)));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(22);
		if (Util.isGoldRace(mapId)) {
			view.setBackgroundResource(R.drawable.select_map_gold);
			view.setTextColor(Color.rgb(0x4e, 0x34, 0x2e));
			// Labels by the id less 49, e.g. map 51 gives "Gold Race 2".
			view.setText("Gold Race " + (mapId - 49));
		} else {
			view.setBackgroundResource(R.drawable.select_map_normal);
			view.setTextColor(Color.WHITE);
			view.setText("Track " + mapId);
		}
		return view;
	}
}
