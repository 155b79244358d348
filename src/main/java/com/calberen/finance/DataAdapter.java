/*
 * List adapter base whose rows live in the public dataSource list, which subclasses fill and then
 * notify. It also hands out one shared image-display option set that caches in memory and on disk,
 * built lazily on first request.
 */
package com.calberen.finance;

import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<T> extends BaseAdapter {
	private static DisplayImageOptions options;

	public final List<T> dataSource = new ArrayList<T>();

	public static DisplayImageOptions getOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		}
		return options;
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever dataSource is reordered or
		// cleared.
		return position;
	}
}
