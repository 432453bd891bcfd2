/*
 * Only displays the evaluate layout; no other behavior is attached to the screen.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.os.Bundle;

import com.garvezo.chs.R;

/* 添加对商品的评价*/
public class EvaluateActivity extends Activity{
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate);
	}
}
