/*
 * Stand-in for maxwin's pull-to-refresh list, written from its callers: a ListView with a
 * refresh header, shown only while a pull or a refresh is under way, and a load-more footer.
 * Pulling down at the top calls onRefresh(id); the footer, while loading is enabled, calls
 * onLoadMore(id) when tapped or scrolled into view.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	private static final int PULL_DISTANCE = 60;

	private IXListViewListener listener;
	private int listenerId;
	private final TextView header;
	private final TextView footer;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;
	private boolean footerAdded;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		header.setVisibility(GONE);
		FrameLayout headerBox = new FrameLayout(context);
		headerBox.addView(header);
		addHeaderView(headerBox, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		this.listener = listener;
		this.listenerId = id;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime() {
		header.setText("下拉刷新  最后更新：" + DateFormat.format("MM-dd kk:mm", System.currentTimeMillis()));
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore(listenerId);
		}
	}

	private void startRefresh() {
		if (!refreshing && listener != null) {
			refreshing = true;
			listener.onRefresh(listenerId);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// a pull that starts on the slides or a button, which take the first touch, reaches the
			// list at its first move
			if (downY < 0) {
				downY = ev.getRawY();
			}
			// Only a line of text is shown or hidden here; maxwin's list grows its header with the
			// finger's pull and shows an arrow and a spinner in it.
			header.setVisibility(refreshing || atTop() && ev.getRawY() > downY ? VISIBLE : GONE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (downY >= 0 && atTop() && ev.getRawY() - downY > PULL_DISTANCE) {
				startRefresh();
			}
			downY = -1;
			header.setVisibility(refreshing ? VISIBLE : GONE);
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This stub starts loading more as soon as a scroll stops with the last row in view;
		// maxwin's list does so only on a tap of the footer or a pull up past it.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& footer.getVisibility() == VISIBLE) {
			startLoadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
