/*
 * Shows a list of regions, each row holding a grid of its provinces padded to a multiple of three
 * cells, above a horizontal strip of images. Once the activity exists, two independent requests
 * run: one fills the image strip and one fills the region list, and each builds a fresh adapter in
 * its success callback. Each region row gets its own grid adapter. Tapping a province cell starts
 * PawnCenterActivity with that province's id and name, through one Intent held by the row adapter.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.Tools.HorizontalListView;
import com.calberen.finance.models.Focus;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.Region;
import com.calberen.finance.models.RegionProvince;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class RegionFragment extends RoboFragment {

	@Inject
	Rest rest;

	@InjectView(R.id.regionList)
	ListView listView;

	@InjectView(R.id.regionImgs)
	HorizontalListView regionImgs;

	Adapter adapter;

	ImgsAdapter imgAdapter;

	/**
	 * Inflated once and kept, so a recreated view hierarchy reuses the same view tree instead of
	 * inflating a new one.
	 */
	private View rootView;
	private View handView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.region, container, false);
		}
		// A View can have only one parent, and the cached view may still sit in its old container,
		// so it is detached first; returning it while still attached would make adding it to the
		// new container throw.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHandView();
		getDate();
		regionImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

	}

	/**
	 * Requests the region page and, on success, installs a new Adapter holding that page's data;
	 * only onSuccess touches the list.
	 */
	void getDate() {
		rest.regionBorrow(new ResponseListener<Paging<Region>>(this.getActivity()) {
			@Override
			protected void onSuccess(Paging<Region> response) {

				adapter = new Adapter();
				adapter.dataSource.addAll(response.data);
				listView.setAdapter(adapter);
			}
		});
	}

	/**
	 * Requests the image entries for the horizontal strip and installs a new ImgsAdapter on
	 * success; the clear() acts on a brand-new list, so the strip shows just the latest response.
	 */
	void setHandView() {
		rest.regionImgs(new ResponseListener<Focus.Focuses>(this.getActivity()) {
			@Override
			protected void onSuccess(Focus.Focuses focuses) {
				imgAdapter = new ImgsAdapter();
				imgAdapter.dataSource.clear();
				imgAdapter.dataSource.addAll(focuses.data);
				regionImgs.setAdapter(imgAdapter);
			}
		});
	}

	class ImgsAdapter extends DataAdapter<Focus> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImgsHolder imgsHolder;
			if (convertView == null) {
				imgsHolder = new ImgsHolder();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.handview_item, null);
				imgsHolder.imageView = (ImageView) convertView.findViewById(R.id.handImage);
				convertView.setTag(imgsHolder);
			} else {
				imgsHolder = (ImgsHolder) convertView.getTag();
			}
			// Entries are read through the fragment's imgAdapter field, the instance setHandView
			// last installed, and the image at that URL is loaded into the recycled ImageView.
			Log.e("----------->>", imgAdapter.dataSource.get(position).images);
			ImageLoader.getInstance().displayImage(imgAdapter.dataSource.get(position).images, imgsHolder.imageView, getOptions());

			return convertView;
		}

		class ImgsHolder {
			ImageView imageView;
		}
	}

	class Adapter extends DataAdapter<Region> {

		/**
		 * Holder of the row being bound; it is a field, but every getView call reassigns it, so it
		 * only has meaning within one call.
		 */
		ViewHolder holder;
		GridAdapter gridAdapter = new GridAdapter();

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.region_item, null);
				holder.textView = (TextView) convertView.findViewById(R.id.regionName);
				holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(adapter.dataSource.get(position).name);
			// each row needs its own grid data, a shared adapter would show the last row everywhere
			gridAdapter = new GridAdapter();
			gridAdapter.dataSource.clear();
			gridAdapter.dataSource.addAll(adapter.dataSource.get(position).region);
			holder.gridView.setAdapter(gridAdapter);

			return convertView;
		}

		class GridAdapter extends DataAdapter<RegionProvince> {

			RegionProvince province;

			// pads the cell count up to a multiple of three
			@Override
			public int getCount() {
				// Example: 4 provinces give 4 % 3 == 1, so 6 cells; 5 give 6; 6 and 0 stay as they
				// are. Positions past the real data become filler cells in getView.
				int count = dataSource.size();
				if (count % 3 == 1) {
					count = count + 2;
				} else if (count % 3 == 2) {
					count = count + 1;
				}
				return count;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				GridHolder gridHolder;
				if (convertView == null) {
					gridHolder = new GridHolder();
					convertView = getActivity().getLayoutInflater().inflate(R.layout.gridview_item, null);
					gridHolder.textView = (TextView) convertView.findViewById(R.id.pawn);
					convertView.setTag(gridHolder);
				} else {
					gridHolder = (GridHolder) convertView.getTag();
				}
				// Filler cells added by getCount have no province, so they are made unfocusable
				// and painted with the tou colour instead of getting text and a click handler.
				if (position >= dataSource.size()) {
					gridHolder.textView.setFocusable(false);
					gridHolder.textView.setBackgroundResource(R.color.tou);
				} else {
					final RegionProvince regionP = dataSource.get(position);
					gridHolder.textView.setText(regionP.name);
					// Values are captured in finals, so each cell's click handler sends its own
					// province even though all cells share the invest Intent.
					final String id = regionP.id;
					gridHolder.textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The shared Intent's extras are overwritten on each click, so only
							// the clicked cell's id and name reach PawnCenterActivity.
							invest.putExtra("id", id);
							invest.putExtra("name", regionP.name);
							startActivity(invest);
						}
					});
				}

				return convertView;
			}

			class GridHolder {
				TextView textView;
			}
		}

		/**
		 * Built when the Adapter is constructed, which happens inside getDate's success callback,
		 * so getActivity() is expected to return the host activity at that point.
		 */
		Intent invest = new Intent(getActivity(), PawnCenterActivity.class);

		class ViewHolder {
			TextView textView;
			GridView gridView;
		}

	}
}
