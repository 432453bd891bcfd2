/*
 * Settings screen that lists help entries and checks for app updates. A HelpModel fetch fills the
 * list, and tapping an entry opens it in PeopleInstallmoreActivity as JSON. The update path runs
 * in order: the installed versionName goes to getTask, which downloads and parses a Version; a
 * newer server version opens a dialog; accepting enqueues a DownloadManager request and saves its
 * id in the "downloadplato" preferences. DownloadCompleteReceiver, registered in onResume and
 * unregistered in onDestroy, waits for that saved id. It launches the package installer only when
 * the finished file has this app's package name and the same signatures as the installed app.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.model.HelpModel;
import com.external.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleInstallActivity extends Activity implements OnClickListener,BusinessResponse {

	// 返回按钮
	private RelativeLayout back;

	private TextView chsts;
	private ListView shopListView;
	private HelpModel helpmodel;
	private TextView shfw;
	private TextView jybz;
	private TextView xsrm;
	private TextView qchc;
	private RelativeLayout click_qchc;
	private RelativeLayout click_jcgx;
	DownloadManager manager;
	// 检查更新
	private TextView jcgx;
	private TextView pssm;
	Context mContext;
	static final String TAG = "PeopleInstallActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_install);


		back = (RelativeLayout) findViewById(R.id.back);
		mContext = this;
		// "download" is the string value of Context.DOWNLOAD_SERVICE; this manager is the one that
		// enqueues update requests in dialog().
		manager = (DownloadManager) getSystemService("download");
		// Created here so onResume has a receiver to register and onDestroy one to unregister.
		receiver = new DownloadCompleteReceiver();
		click_qchc=(RelativeLayout) findViewById(R.id.click_qchc);
		click_jcgx=(RelativeLayout) findViewById(R.id.click_jcgx);
		shopListView = (ListView) findViewById(R.id.settinglist);

		jcgx = (TextView) findViewById(R.id.jcgx);
		jcgx.setText("检查更新");

		helpmodel = new HelpModel(this);
		helpmodel.addResponseListener(this);
		helpmodel.fetchShopHelp();

		back.setOnClickListener(this);
		click_qchc.setOnClickListener(this);
		click_jcgx.setOnClickListener(this);
	}

	/**
	 * Routing the back key through the back view's click gives it the same finish and slide
	 * animation.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.click_qchc: 
			

			break;

		case R.id.click_jcgx:      
			try {
				// The installed versionName is later compared with the server's version both as a
				// string and part by part as numbers.
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				getTask task=new getTask(versionName);
				// The update address comes from the "settings" preferences key "update_url",
				// falling back to the built-in default; the request runs off the UI thread in
				// doInBackground.
				task.execute(getSharedPreferences("settings", MODE_PRIVATE).getString("update_url",
						"http://127.0.0.1:8088/version"));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			break;
		}
	}

	/**
	 * Rows are recycled through convertView, so the click listener is set again on every bind to
	 * point at the current entry.
	 */
	private class Memberadapter extends BaseAdapter {
		@Override
		public int getCount() {
			return helpmodel.shophelpsList.size();
		}

		@Override
		public Object getItem(int position) {
			return helpmodel.shophelpsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PeopleInstallActivity.this).inflate(
						R.layout.people_install_list, null);
			}
			RelativeLayout relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.click_tiaozhuan);
			TextView textView = (TextView) convertView
					.findViewById(R.id.settinginfo);
			textView.setText(helpmodel.shophelpsList.get(position).name);

			try {
				// The entry is turned into a JSON string so it can travel as an Intent extra; if
				// toJson throws, that bind sets no new listener.
				final String shophelp = helpmodel.shophelpsList.get(position).toJson().toString();
				relativeLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PeopleInstallActivity.this, PeopleInstallmoreActivity.class);
						intent.putExtra("shophelp", shophelp);
						startActivity(intent);
					}
				}); 
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}
	}

	public void loadview() {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The list gets its adapter only once the help entries have arrived.
		if (url.endsWith("/shopHelp")) {
			shopListView.setAdapter(new Memberadapter());
		} 
	}
	@Override
	protected void onResume() {
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		super.onResume();  
	}
	DownloadCompleteReceiver receiver;
	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// A missing id reads as -1, and an unset stored reference reads as 0. Only a
				// completion whose id equals the one saved by dialog() goes on to install.
				long downId = intent
						.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				SharedPreferences sPreferences = context
						.getSharedPreferences("downloadplato", MODE_PRIVATE);
				long refernece = sPreferences.getLong("plato", 0);
				if (refernece == downId) {
					String serviceString = Context.DOWNLOAD_SERVICE;
					DownloadManager dManager = (DownloadManager) context
							.getSystemService(serviceString);
					// The install intent is sent only if the downloaded file resolves to a path
					// and passes the package-name and signature check; otherwise the completion is
					// ignored.
					if (!matchesInstalledSignature(context,
							downloadedFilePath(dManager, downId))) {
						return;
					}
					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					Uri downloadFileUri = dManager
							.getUriForDownloadedFile(downId);
					intent1.setDataAndType(downloadFileUri,
							"application/vnd.android.package-archive");
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);
				}
			}
		}
	}
	/**
	 * Looks up the download by id and turns the first row's COLUMN_LOCAL_URI into a file path. It
	 * returns null when there is no cursor, no row or no local URI, and the cursor is closed in
	 * every case.
	 */
	private static String downloadedFilePath(DownloadManager dm, long id) {
		Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
		if (c == null) {
			return null;
		}
		try {
			if (c.moveToFirst()) {
				String local = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				return local == null ? null : Uri.parse(local).getPath();
			}
			return null;
		} finally {
			c.close();
		}
	}
	/**
	 * Reads the archive's package info with signatures. It rejects a null path, an unreadable
	 * archive, a different package name or an empty signature list. Otherwise Arrays.equals
	 * compares the installed and archive signature arrays element by element in order, so a
	 * single-signer app matches only an archive with that same single signer.
	 */
	private static boolean matchesInstalledSignature(Context context, String path) {
		if (path == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
		if (archive == null || !context.getPackageName().equals(archive.packageName)
				|| archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	@Override 
	protected void onDestroy() {  
		if (receiver != null) {      
			unregisterReceiver(receiver);
		}
		super.onDestroy(); 
	}
	/**
	 * Holds the installed version string so onPostExecute can compare it with the server's answer.
	 */
	class getTask extends AsyncTask<String,Void,Version>{   
		private String versionString; 
		public getTask(String versionString){    
			this.versionString=versionString;
		} 
		@Override  
		protected Version doInBackground(String... params) {// 不可在此方法中更新UI 
			HttpGet seGet=new HttpGet(params[0]);  
			try {   
				HttpResponse response=new DefaultHttpClient().execute(seGet); 
				// Any status other than 200, and any I/O or protocol failure, yields null, which
				// onPostExecute reports as a network error.
				if(response.getStatusLine().getStatusCode()==200){ 
					String strResult=EntityUtils.toString(response.getEntity());  
					Gson gson=new Gson();  
					// Gson maps the whole response body onto Version; onPostExecute reads
					// getAndroid().getVersion() and getUrl() from it.
					return gson.fromJson(strResult, new TypeToken<Version>(){}.getType());
				}else{ 
					return null; 
				} 
			} catch (ClientProtocolException e) { 
				e.printStackTrace();
			} catch (IOException e) { 
				e.printStackTrace();
			}
			return null; 
		}
		@Override
		protected void onPostExecute(Version result) { 
			super.onPostExecute(result); 
			if(result==null){ 
				ToastView toast = new ToastView(PeopleInstallActivity.this, "网络错误，请检查网络设置");
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();  
			}else{ 
				// Equal strings mean up to date; otherwise the versions are compared part by part
				// as numbers, so each part must be numeric or parseInt throws.
				if (result.getAndroid().getVersion().equals(versionString)) {
					ToastView toast = new ToastView(PeopleInstallActivity.this, "已经是最新版本");
					toast.setGravity(Gravity.CENTER, 0, 0); 
					toast.show();  
				} else {
					// Only a strictly greater server version offers the download, e.g. server
					// "1.10" against installed "1.9".
					if(compareVersion(result.getAndroid().getVersion(), versionString)>0){
						dialog(result.getAndroid().getUrl().toString());  
					}else if(compareVersion(result.getAndroid().getVersion(), versionString)<0){
						ToastView toast = new ToastView(PeopleInstallActivity.this, "已经是最新版本");
						toast.setGravity(Gravity.CENTER, 0, 0); 
						toast.show(); 
					}
				} 
			}

		}
	}  
	/** Compares dotted versions part by part as numbers; a missing part counts as 0. */
	private static int compareVersion(String a, String b) {
		// The split is on a literal dot. Example: "1.2" against "1.2.1": parts 1 and 2 are equal,
		// then the missing third part counts as 0 against 1, giving -1.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
	/**
	 * Asks before downloading; only the positive button enqueues the request.
	 */
	protected void dialog(final String urlString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("发现新版本！是否立即下载更新？");
		builder.setTitle("提示");

		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//下载类
				DownloadManager.Request down = new DownloadManager.Request(
						Uri.parse(urlString));
				//设置允许使用的网络类型，这里是移动网络和wifi都可以
				down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
						| DownloadManager.Request.NETWORK_WIFI);
				//下载中和下载完成后，通知栏都显示
				down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);                                                                       
				//设置下载描述
				down.setDescription("车护师新版本下载");                               
				// The package-archive MIME type, together with the external-files destination,
				// gives the receiver an installable local file.
				down.setMimeType("application/vnd.android.package-archive");
				down.setVisibleInDownloadsUi(true);
				//设置下载后文件存放的位置                                                                                    
				down.setDestinationInExternalFilesDir(mContext,
						null, "车护师.apk");
				//将下载请求放入队列
				long refernece = manager.enqueue(down);
				//获取下载管理sharedPreferences
				SharedPreferences sPreferences = getSharedPreferences(
						"downloadplato", 0);
				//把下载id放入到sharedPreferences
				sPreferences.edit().putLong("plato", refernece).commit();
				//提示用户
				ToastView toastView=new ToastView(PeopleInstallActivity.this, "正在下载中!请稍后!");
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
			}
		});
		builder.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//取消下载，该界面消失
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
