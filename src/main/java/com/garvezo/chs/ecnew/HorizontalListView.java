/*
 * Horizontally scrolling row that builds one child view per adapter item inside a single
 * LinearLayout, with no view recycling. setAdapter moves the data-set observer onto the new
 * adapter and fills the row. Any later onChanged from the adapter rebuilds the whole row. Tapping
 * a child forwards its position to the click listener.
 */
package com.garvezo.chs.ecnew;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向排列的列表：按适配器生成各项，数据变化时重建，点击一项回调 OnItemClickListener
 */
public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	/**
	 * The old adapter is unregistered first, so its changes no longer rebuild this row.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fill() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Passing null as convertView creates every item view anew, because removed views are
			// not kept for reuse.
			final View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						// There is no AdapterView here, so the parent argument is null. The
						// listener is read at tap time, so a listener set after filling still
						// receives taps.
						listener.onItemClick(null, item, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}
}
