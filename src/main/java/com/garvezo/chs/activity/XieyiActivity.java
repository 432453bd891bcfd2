/*
 * Shows a static agreement page from the xieyiinfo layout; its only behaviour is the back bar,
 * which closes the screen without returning any result.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.garvezo.chs.R;

public class XieyiActivity extends Activity {
	private RelativeLayout xiaobaoyang_back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xieyiinfo);

		xiaobaoyang_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		// finish returns to whichever screen started this one.
		xiaobaoyang_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

	}

}
