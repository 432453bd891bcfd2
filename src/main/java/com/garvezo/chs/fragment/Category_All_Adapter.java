/*
 * Adapter for the full category list that adds nothing to CategoryAdapter and only passes its
 * context and data through.
 */
package com.garvezo.chs.fragment;

import android.content.Context;

import java.util.ArrayList;

/**
 * 全部分类的列表，同 CategoryAdapter
 */
public class Category_All_Adapter extends CategoryAdapter {

	public Category_All_Adapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}
}
