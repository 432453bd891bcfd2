/*
 * Shows maintenance packages for the car saved in the "userInfo" preferences and lets the user
 * share the app. onCreate writes a share image to external storage, reads the car description and
 * the model and year ids, sets an adapter over the static XiaoBaoYangModel.xiaobaoyangs list, then
 * asks the model to fetch packages. OnMessageResponse either rebuilds the list or shows a no-data
 * toast and clears it. Each package row nests a list of its parts and opens a detail screen with
 * the package as JSON; share errors reach the UI through a Handler.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * 弹出保养套餐
 */
public class XiaoBaoYangActivity extends Activity implements BusinessResponse {

	/**
	 * Requests go through this instance, but rows read the static xiaobaoyangs list, so the rows
	 * show whatever the model class currently holds.
	 */
	private XiaoBaoYangModel xiaobaoyangModel;
	private ListView xiaobaoyang_listview;
	/**
	 * Set to the activity itself; the inner parts adapter inflates its rows with it.
	 */
	private Context mContext;//上下文
	private RelativeLayout xiaobaoyang_back;
	/**
	 * Car description read once in onCreate from the "carinfo" key and shown at the top of every
	 * package row.
	 */
	private String cart_info;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private TextView share;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaobaoyang);
		mContext = XiaoBaoYangActivity.this;
		// Runs first so the share image is written before showShare can pass its path.
		getimgpath();
		shared = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		cart_info = shared.getString("carinfo","");
		xiaobaoyang_listview = (ListView) findViewById(R.id.xiaobaoyang_listview);
		xiaobaoyang_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		// The list gets an adapter before any fetch, so it first shows whatever the static list
		// already contains.
		xiaobaoyang_listview.setAdapter(new Memberadapter1());
		xiaobaoyang_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XiaoBaoYangActivity.this.finish();
				XiaoBaoYangActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		xiaobaoyangModel = new XiaoBaoYangModel(getApplicationContext());
		// Both ids default to an empty string when absent; "1" and "-1" are passed as they stand.
		xiaobaoyangModel.fetchxiaobaoyang(shared.getString("modelId",""),shared.getString("yearId",""),"1","-1");
		xiaobaoyangModel.addResponseListener(this);
		//分享按钮
		share = (TextView)findViewById(R.id.top_view_share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	
	/**
	 * 获取分享图片地址
	 */
	public void getimgpath(){
		// The bitmap is decoded on every call but written only when shareimg.jpg is missing from
		// the external storage root, so an existing file is never replaced.
		Bitmap bitMap = BitmapFactory.decodeResource(getResources(),R.drawable.shareimg);
		File mFile1 = Environment.getExternalStorageDirectory(); //获取根目录
		String fileName = "shareimg.jpg";
		File mFile2;//获取文件
		String str = mFile1.getAbsolutePath()+"/"+fileName;
        File temp=new File(str);
        if(!temp.exists()){
        	mFile2 = new File(mFile1, fileName);
            try (FileOutputStream outStream = new FileOutputStream(mFile2)) {
				// Quality 100 is the highest JPEG setting; if opening or writing fails, the
				// exception is only printed and the stream is still closed.
				bitMap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
	            outStream.flush();  
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			} 
        }
	}
	/**
	 * Builds and shows the one-click share dialog; its image path must match the file written by
	 * getimgpath, and its only result handling is the error callback below.
	 */
	private void showShare() {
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
		 oks.setText("我正在使用车护师App护理我的爱车，很赞噢!"+"http://share.example/article");
		 // imagePath是图片的本地路径
		 oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath()+"/shareimg.jpg");
		 oks.setUrl("http://share.example/article");
		 // comment是我对这条分享的评论
		 oks.setComment("我正在使用车护师App护理我的爱车，很赞噢!");
		 // site是分享此内容的网站名称
		 oks.setSite(getString(R.string.app_name));
		 // siteUrl是分享此内容的网站地址
		 oks.setSiteUrl("http://sharesdk.cn");
		 
		 oks.setCallback(new PlatformActionListener() {
				
				// Only errors with action code 9 are forwarded, as a message whose obj carries the
				// Throwable, so the handler can show UI from its own thread.
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					if (arg1 == 9) {
						Message msg = handler.obtainMessage();
						msg.what = 9;
						msg.obj = arg2;
						handler.sendMessage(msg);
						}
				}
				public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				}
				
				public void onCancel(Platform arg0, int arg1) {
				}
			});
		 
		 // 启动分享GUI
		 oks.show(this);
	 }
	 /**
	  * Created while the activity is constructed on the main thread, so its messages run there.
	  * Case 5 does nothing; case 9 shows an install-the-client toast only when the error is a
	  * WechatClientNotExistException, and other errors are dropped.
	  */
	 private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 5: {
						break;
					}
					case 9: {
						if (msg.obj instanceof WechatClientNotExistException) {
							
							String nol = "请先安装客户端";
	                    	ToastView toast = new ToastView(XiaoBaoYangActivity.this,nol);
	    					toast.setGravity(Gravity.CENTER, 0, 0);//設置顯示位置
	    					toast.show();
		 				} 
				 		break;
					}
				}
			}
	 };
	 
	 
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{   
	    // The back key reuses the back button's click so finish and the slide animation run the
	    // same way; returning true consumes the event.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	xiaobaoyang_back.performClick();
	    	return true;	    		
	    } 
	    else 
	    {
	    	return super.onKeyDown(keyCode, event);
	    }

	}
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) 
					throws JSONException {
		// Only the maintenance endpoint is handled. succeed 1 rebuilds the list from the refreshed
		// static data; succeed 0, or a first package whose amount is "0", shows the no-data toast
		// and removes the adapter. The || short-circuits, so with succeed 0 the first element is
		// not read.
		if(url.endsWith("/mainte/mainte")){
			STATUS status2 = new STATUS();
			status2.fromJson(jo.optJSONObject("status"));
			if(status2.succeed==1){
				xiaobaoyang_listview.setAdapter(new Memberadapter1());
			}else if(status2.succeed == 0 || "0".equals(XiaoBaoYangModel.xiaobaoyangs.get(0).itemMainteAmount)){
				Toast toast = Toast.makeText(XiaoBaoYangActivity.this, "很抱歉，暂无此车系的保养信息，短期内推出，敬请期待!", Toast.LENGTH_SHORT);
	        	toast.setGravity(Gravity.CENTER, 0, 0);
	        	toast.show();
				xiaobaoyang_listview.setAdapter(null);
			}
		}

	}
	
	
	/**
	 * One row per package in the static list; getItem returns null, so rows read the list directly
	 * by position.
	 */
	private class Memberadapter1 extends BaseAdapter {

		public int getCount() {
			return XiaoBaoYangModel.xiaobaoyangs.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xiaobaoyang_list, null);
			}
			TextView cart_message =(TextView) convertView.findViewById(R.id.cart_message);
			cart_message.setText(cart_info);
			final RelativeLayout mainte_details =(RelativeLayout) convertView.findViewById(R.id.mainte_details);
			
			TextView mainte_name = (TextView) convertView.findViewById(R.id.mainte_name);
			// Row names come from the position alone: 0, 1 and 2 get the three package names, and
			// other positions are left unchanged.
			if(position==0){
				mainte_name.setText("经济套餐");
			}else if(position==1){
				mainte_name.setText("标准套餐");
			}else if(position==2){
				mainte_name.setText("豪华套餐");
			}
			final ListView listView = (ListView) convertView.findViewById(R.id.xby_listitem_list);
			// Each row nests a list of its package's parts; the height helper runs after the
			// adapter is set so the nested rows already exist.
			listView.setAdapter(new xby_listitem_list_Adapter(XiaoBaoYangModel.xiaobaoyangs.get(position).al_parts));
			Utility.setListViewHeightBasedOnChildren(listView);
			TextView itemMainteAmount = (TextView)convertView.findViewById(R.id.itemMainteAmount);
			// The package's itemId is kept as the tag and read back by the click listener for the
			// detail screen.
			mainte_details.setTag(XiaoBaoYangModel.xiaobaoyangs.get(position).itemId);
			itemMainteAmount.setText("保养总价:"+XiaoBaoYangModel.xiaobaoyangs.get(position).itemMainteAmount+"元");
			// toJson can throw JSONException; then this row gets no new click listener and the
			// error is only printed.
			try {
				final String taocaninfo = XiaoBaoYangModel.xiaobaoyangs.get(position).toJson().toString();
				mainte_details.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					    String itemId = mainte_details.getTag().toString();
						Intent in = new Intent();
						in.setClass(XiaoBaoYangActivity.this, XiaoBaoYang_XiangQingActivity.class);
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
	 * Adapter over one package's parts list as passed in; it keeps that reference and reads it on
	 * every call.
	 */
	private class xby_listitem_list_Adapter extends BaseAdapter {
		private ArrayList<parts> al_parts;
		public xby_listitem_list_Adapter(ArrayList<parts> al_parts) {
			this.al_parts = al_parts;
		}

		public int getCount() {
			return al_parts.size();
		}

		public Object getItem(int position) {
			return al_parts.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(R.layout.mainte_order_message_listview2, null);
			}
			
			TextView gongshi_tv = (TextView) convertView.findViewById(R.id.name);
			TextView gongshi_shuliang = (TextView) convertView.findViewById(R.id.goods_number);
			// The part name and goods name are joined with no separator, and the count is prefixed
			// with ×, e.g. num 2 shows ×2.
			gongshi_tv.setText(al_parts.get(position).maPartName +al_parts.get(position).goods_name);
			gongshi_shuliang.setText("×"+al_parts.get(position).num);
			return convertView;
		}
	}

}
