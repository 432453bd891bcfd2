/*
 * Shows the maintenance packages for the car saved in the "userInfo" shared preferences. onCreate
 * first writes the share image to external storage. It then reads the model id, year id and car
 * description from preferences and asks XiaoBaoYangModel to fetch packages. The reply reaches
 * OnMessageResponse, which on success binds Memberadapter to the static
 * XiaoBaoYangModel.dabaoyangs list. Each package row nests a parts list and opens
 * DaBaoYang_XiangQingActivity with the package as JSON. The share button opens a ShareSDK one-key
 * share whose error callback forwards to a Handler that shows a toast.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.garvezo.chs.R;
import com.garvezo.chs.model_new.XiaoBaoYangModel;
import com.garvezo.chs.model_new.parts;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.util.Utility;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Big_mainteActivity extends Activity implements OnClickListener, BusinessResponse {

	private RelativeLayout xiaobaoyang_back;
	private ListView dabaoyang_listview;
	private XiaoBaoYangModel xiaobaoyangModel;
	private Context mContext;
	private SharedPreferences shared;
	private Editor editor;
	/**
	 * Car description read once in onCreate and shown in every package row.
	 */
	private String cart_info;
	private TextView share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_mainte);
		mContext=this;
		// Runs before any share, because showShare points its image at the same file path this
		// writes.
		getimgpath();
		shared=getApplicationContext().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		editor=shared.edit();
		cart_info=shared.getString("carinfo", "");
		xiaobaoyang_back=(RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		dabaoyang_listview=(ListView) findViewById(R.id.dabaoyang_listview);
		xiaobaoyang_back.setOnClickListener(this);

		xiaobaoyangModel = new XiaoBaoYangModel(mContext);
		// Passes the stored model id and year id, or empty strings when they are absent, plus two
		// fixed values as given.
		xiaobaoyangModel.fetchdabaoyang(	shared.getString("modelId", ""),
											shared.getString("yearId", ""),
										    "2",
										    "-1");
		// Registers this activity so the model's responses reach OnMessageResponse.
		xiaobaoyangModel.addResponseListener(this);
		

		share = (TextView)findViewById(R.id.top_view_share);
		share.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaobaoyang_back:
			finish();
			// Called after finish so this slide animation pair is used for the closing transition.
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Key code 4 is turned into a click on the back view, so it closes with the same animation as
	 * the on-screen back; every other key goes to the default handling, whose result is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if(keyCode == 4){
			xiaobaoyang_back.performClick();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only responses whose URL ends in "/mainte/mainte" are handled; all others are ignored.
		if (url.endsWith("/mainte/mainte")) {
			STATUS sta=new STATUS();
			sta.fromJson(jo.optJSONObject("status"));
			// On succeed == 1 a new adapter reading XiaoBaoYangModel.dabaoyangs is set, which
			// rebuilds the whole list.
			if (sta.succeed==1) {
				dabaoyang_listview.setAdapter(new Memberadapter());
			}else 
				if (sta.succeed==0||"0".equals(XiaoBaoYangModel.dabaoyangs.get(0).itemMainteAmount)) {
				Toast toast = Toast.makeText(this, "很抱歉，暂无此车系的保养信息，短期内推出，敬请期待!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				dabaoyang_listview.setAdapter(null);
			}

		}
	}

	/**
	 * One row per package in XiaoBaoYangModel.dabaoyangs; getItem returns null, so code must index
	 * the static list by position.
	 */
	private class Memberadapter extends BaseAdapter {

		@Override
		public int getCount() {
			
			return XiaoBaoYangModel.dabaoyangs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dabaoyang_list, null);
			} 
			final RelativeLayout mainte_details=(RelativeLayout) convertView.findViewById(R.id.mainte_details);
			TextView cart_message=(TextView) convertView.findViewById(R.id.cart_message);//车型
			cart_message.setText(cart_info);
			TextView mainte_name=(TextView) convertView.findViewById(R.id.mainte_name);//套餐名称
			// Positions 0, 1 and 2 get fixed labels (economy, standard, deluxe); the names do not
			// come from the data.
			if (position==0) {
				mainte_name.setText("经济套餐");
			}else if (position==1) {
				mainte_name.setText("标准套餐");
			}else if (position==2) {
				mainte_name.setText("豪华套餐");
			}
			ListView listView=(ListView) convertView.findViewById(R.id.dby_listitem_list);
			// Each row holds a nested ListView of the package's al_parts, and the height helper is
			// called only after setAdapter so it works on this package's parts.
			listView.setAdapter(new xby_listitem_list_Adapter(XiaoBaoYangModel.dabaoyangs.get(position).al_parts));
			Utility.setListViewHeightBasedOnChildren(listView);
			
			TextView itemMainteAmount=(TextView) convertView.findViewById(R.id.itemMainteAmount);//套餐总价
			// The tag carries the package itemId, which the click listener reads back as the
			// "itemId" extra.
			mainte_details.setTag(XiaoBaoYangModel.dabaoyangs.get(position).itemId);
			itemMainteAmount.setText("保养总价:"+XiaoBaoYangModel.dabaoyangs.get(position).itemMainteAmount+"元");
			try {

				// The package is serialised with toJson before the listener is attached; if that
				// throws JSONException, the trace is printed and the row gets no new listener.
				final String taocaninfo=XiaoBaoYangModel.dabaoyangs.get(position).toJson().toString();
				mainte_details.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String itemId=mainte_details.getTag().toString();
						Intent in=new Intent();
						in.setClass(Big_mainteActivity.this,DaBaoYang_XiangQingActivity.class);
						in.putExtra("itemId", itemId);
						in.putExtra("al_parts", taocaninfo);
						startActivity(in);
					}
				});
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			
			return convertView;
		}

	}
	/**
	 * Lists one package's parts from the list handed to the constructor.
	 */
	private class xby_listitem_list_Adapter extends BaseAdapter{
		private ArrayList<parts> al_parts;
		
		
		
		public xby_listitem_list_Adapter(ArrayList<parts> al_parts) {
			super();
			this.al_parts=al_parts;
		}

		
		
		@Override
		public int getCount() {
			
			return al_parts.size();
		}

		@Override
		public Object getItem(int position) {
			return  al_parts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.mainte_order_message_listview2, null);
			}
			TextView gongshi_tv=(TextView) convertView.findViewById(R.id.name);//工时名称
			TextView gongshi_shuliang=(TextView) convertView.findViewById(R.id.goods_number);//数量
			// Shows maPartName followed directly by goods_name, and the count as "×" plus num,
			// e.g. num 2 shows "×2".
			gongshi_tv.setText(al_parts.get(position).maPartName+al_parts.get(position).goods_name);
			gongshi_shuliang.setText("×"+al_parts.get(position).num);
			
			return convertView;
		}
		
	}
	
	
	
	
	/** 将分享用的图片写入SD卡根目录（不存在时） */
	public void getimgpath() {

		// Decodes the bundled share drawable and saves it as shareimg.jpg at the external storage
		// root at JPEG quality 100, but only when that file does not exist, so later launches keep
		// the first copy. Open or write failures are printed and otherwise ignored, which leaves
		// no file at the share image path.
		Bitmap bitMap = BitmapFactory.decodeResource(getResources(),R.drawable.shareimg);

		File mFile1 = Environment.getExternalStorageDirectory();

		String fileName = "shareimg.jpg";

		String sdPath = mFile1.getAbsolutePath() + "/" + fileName;

		File temp = new File(sdPath);
		if (!temp.exists()) {
			File mFile2 = new File(mFile1, fileName);

			try {
				FileOutputStream fOut = new FileOutputStream(mFile2);
				bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Initialises ShareSDK on every call and opens the one-key share GUI with title, text, links,
	 * comment, site and the image path written by getimgpath.
	 */
	private void showShare() 
	{
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		ShareSDK.removeCookieOnAuthorize(true);
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl跳转链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我正在使用优驾App护理我的爱车，很赞噢!http://share.example/article");
		// imagePath是图片的本地路径
		oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath()+"/shareimg.jpg");//确保SDcard下面存在此张图片
		// url是分享链接
		oks.setUrl("http://share.example/article");
		// comment是对这条分享的评论
		oks.setComment("我正在使用优驾App护理我的爱车，很赞噢!");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		oks.setCallback(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// Only error code 9 is forwarded, with the Throwable in msg.obj and what = 9 so
				// the handler can check its type; other errors, completions and cancels are not
				// acted on.
				if(arg1 == 9)
				{
					Message msg = handler.obtainMessage();
					msg.what=9;
					msg.obj = arg2;
					handler.sendMessage(msg);
				}
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
			}
		});
		// 启动分享GUI
		oks.show(this);
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the activity. For what 9 it shows a centred "install the client first" toast, but
	 * only when the carried Throwable is a WechatClientNotExistException.
	 */
	private Handler handler= new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch(msg.what)
			{

				case 5:
				{

				}
				break;
				case 9://未安装微信客户端时提示
				{
					if(msg.obj instanceof WechatClientNotExistException)
					{
						ToastView toast = new ToastView(Big_mainteActivity.this, "请先安装客户端");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				break;
			}
		};

	};
}
