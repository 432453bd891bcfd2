/*
 * Displays the page named by the "url" extra inside the app, with a back button that closes the
 * screen.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvezo.chs.R;

/**
 * 网页：显示 "url" 的页面（轮播图链接、支付页面）
 */
public class BannerWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_web);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		WebView webview = (WebView) findViewById(R.id.webview);
		// Without a WebViewClient, links followed from the page would open in an external browser
		// instead of in this WebView.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
