/*
 * Only shows the goods-evaluation layout, with no listeners or data loading.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.os.Bundle;

import com.garvezo.chs.R;

public class GoodsEvaluateActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodsevaluate);
	}
}
