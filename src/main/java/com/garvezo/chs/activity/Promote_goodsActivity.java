/*
 * Shows the promoted goods list. onCreate builds a Promote_goodsModel, asks it to fetch goods and
 * registers the activity as its response listener; OnMessageResponse later fills the XListView
 * from the model's data list. Pull-to-refresh and load-more both refetch the whole list rather
 * than a page. Each row's tap reads the stored uid from the "userInfo" preferences and either
 * sends the user to sign-in or opens the product detail screen for that row's goods_id. The back
 * button and the hardware back key share one exit path with a slide animation.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model_new.Promote_goodsModel;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class Promote_goodsActivity extends Activity implements View.OnClickListener, BusinessResponse,XListView.IXListViewListener {

	private RelativeLayout xiaobaoyang_xiangqing_back;
	private Promote_goodsModel promote_goodsModel;
	private XListView goods_listview;
	private boolean isSetAdapter = true;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Opened in onCreate as MODE_PRIVATE; row clicks read its "uid" entry to decide whether
	 * the user counts as signed in.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private ImageView nogoodbg;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_goods);
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		nogoodbg = (ImageView) findViewById(R.id.nogoodbg);
		promote_goodsModel = new Promote_goodsModel(getApplicationContext());
		promote_goodsModel.fetchgoods();
		promote_goodsModel.addResponseListener(this);
		xiaobaoyang_xiangqing_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_xiangqing_back);
		goods_listview = (XListView) findViewById(R.id.goods_listview);
		// Load-more is on only until the first non-empty response turns it off, because every
		// fetch returns the full list.
		goods_listview.setPullLoadEnable(true);
		goods_listview.setRefreshTime();
		// Registers this activity for both pull gestures under id 1; onRefresh and onLoadMore
		// ignore the id they receive.
		goods_listview.setXListViewListener(this, 1);
		xiaobaoyang_xiangqing_back.setOnClickListener(this);
	}
	/**
	 * Both pull indicators are ended for every response, whatever its URL, so a reply for another
	 * endpoint still stops the spinners.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		
		goods_listview.stopRefresh();
		goods_listview.stopLoadMore();
		goods_listview.setRefreshTime();
		if(url.endsWith("/home/promote_goods")){
			// An empty list swaps the list for the nogoodbg placeholder, e.g. size 0 hides
			// goods_listview; any rows make the list visible again and hide the placeholder.
			if(promote_goodsModel.data.size()<=0){
				nogoodbg.setVisibility(View.VISIBLE);
				goods_listview.setVisibility(View.GONE);
			}else{
				nogoodbg.setVisibility(View.GONE);
				goods_listview.setVisibility(View.VISIBLE);
				// A new adapter is set on each response instead of notifying the old one, so the
				// list is rebuilt from the model's current data.
				goods_listview.setAdapter(new Memberadapter());
				goods_listview.setPullLoadEnable(false);
			}
			
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaobaoyang_xiangqing_back:
			Promote_goodsActivity.this.finish();
			Promote_goodsActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		default:
			break;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{   
	    // Routing the back key through the back button's click keeps finish and the exit animation
	    // in one place; returning true stops the default back handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	xiaobaoyang_xiangqing_back.performClick();
	    	return true;	    		
	    } 
	    else 
	    {
	    	return super.onKeyDown(keyCode, event);
	    }

	}
	@Override
	public void onRefresh(int id) {
		
		isSetAdapter=true;
		promote_goodsModel.fetchgoods();
	}
	@Override
	public void onLoadMore(int id) {
		isSetAdapter=true;
		promote_goodsModel.fetchgoods();
	}
	
	private class Memberadapter extends BaseAdapter
	{

		public int getCount() {
			return promote_goodsModel.data.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.b1_product_list_001,null);
			final LinearLayout goods_list = (LinearLayout) view.findViewById(R.id.goods_list);
			ImageView phone = (ImageView) view.findViewById(R.id.phone);
            TextView name = (TextView) view.findViewById(R.id.name);
			TextView yuanjia = (TextView) view.findViewById(R.id.yuanjia);
			TextView xianjia = (TextView) view.findViewById(R.id.xianjia);
                
            // The goods_id is kept as the row's tag so the click listener below can read it back
            // without capturing the position.
            goods_list.setTag(promote_goodsModel.data.get(position).goods_id);
			imageLoader.displayImage(promote_goodsModel.data.get(position).img.url, phone,EcmobileApp.options);
			name.setText(promote_goodsModel.data.get(position).name);
			yuanjia.setText(promote_goodsModel.data.get(position).market_price);
			// A promote price is shown only when it is neither empty nor "0", with its own label;
			// for example "0" falls through to the shop price with a different label.
			if(!promote_goodsModel.data.get(position).promote_price.isEmpty() && !promote_goodsModel.data.get(position).promote_price.equals("0")){
				xianjia.setText("特价:"+promote_goodsModel.data.get(position).promote_price);
			}else{
				xianjia.setText("车护师:"+promote_goodsModel.data.get(position).shop_price);
			}
			
			
			goods_list.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // An empty uid, which is also the default when the key is missing,
                            // counts as signed out: the sign-in screen opens and a no-login toast
                            // is shown instead of the detail page.
                            String uid0 = shared.getString("uid", "");
                            if("".equals(uid0)){
                            	Intent it = new Intent(Promote_goodsActivity.this, A0_SigninActivity.class);
                            	startActivity(it);
                            	String nol = getResources().getString(R.string.no_login);
                            	ToastView toast = new ToastView(Promote_goodsActivity.this,nol);
            					toast.setGravity(Gravity.CENTER, 0, 0);//設置顯示位置
            					toast.show();
                            }else{
                            	String goods_id = goods_list.getTag().toString();
                            	// The detail screen receives the id under the key "good_id".
                            	Intent it = new Intent(getApplicationContext(),B2_ProductDetailActivity.class);
                            	it.putExtra("good_id", goods_id);
                            	startActivity(it);
                            }
                            
                        }
                    });
			return view;
		}

	}
	
}
