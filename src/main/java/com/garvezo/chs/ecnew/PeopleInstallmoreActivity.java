/*
 * Shows one help category, passed as JSON in the "shophelp" extra, as a title plus a list of its
 * article titles. The category is parsed once in onCreate, and the adapter reads its article list
 * directly. No network request is made.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.SHOPHELP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助详情：显示 "shophelp" 这一帮助分类的名称和它的文章
 */
public class PeopleInstallmoreActivity extends Activity {
	private final SHOPHELP shophelp = new SHOPHELP();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_install_more);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		try {
			// If parsing fails, the stack trace is printed and the screen shows whatever a freshly
			// constructed SHOPHELP holds.
			shophelp.fromJson(new JSONObject(getIntent().getStringExtra("shophelp")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.help_title)).setText(shophelp.name);
		((ListView) findViewById(R.id.help_article_list)).setAdapter(new BaseAdapter() {
			public int getCount() {
				return shophelp.article.size();
			}

			public Object getItem(int position) {
				return shophelp.article.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			// Only the article title is bound. A row is inflated only when none is offered for
			// reuse.
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(PeopleInstallmoreActivity.this).inflate(R.layout.help_article_item, null);
				}
				((TextView) convertView.findViewById(R.id.help_article_title)).setText(shophelp.article.get(position).title);
				return convertView;
			}
		});
	}
}
