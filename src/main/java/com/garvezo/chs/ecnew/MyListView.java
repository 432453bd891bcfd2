/*
 * List view for use inside a scrolling parent. It measures itself tall enough to hold all its
 * rows, so the parent does the scrolling.
 */
package com.garvezo.chs.ecnew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在滚动视图里的列表：按全部行的高度测量自己
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its size in the low 30 bits. MAX_VALUE shifted right by 2 is
		// therefore the largest size that AT_MOST can carry.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
