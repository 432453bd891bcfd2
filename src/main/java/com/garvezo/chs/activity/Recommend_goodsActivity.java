/*
 * Shows the recommended goods list, built like the promoted list. onCreate registers the activity
 * with a Recommend_goodsModel before asking it to fetch, and OnMessageResponse fills the XListView
 * from the model's data list. Refresh and load-more both refetch the full list. Rows open the
 * product detail screen directly by goods_id, with no sign-in check, and both back paths leave
 * through the same animated finish.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.garvezo.chs.model_new.Recommend_goodsModel;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class Recommend_goodsActivity extends Activity implements View.OnClickListener, BusinessResponse,XListView.IXListViewListener {

	private RelativeLayout xiaobaoyang_xiangqing_back;
	private Recommend_goodsModel recommend_goodsModel;
	private XListView goods_listview;
	private boolean isSetAdapter = true;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_goods);
		recommend_goodsModel = new Recommend_goodsModel(getApplicationContext());
		// The listener is registered before fetchgoods is called, so the activity is attached to
		// the model before any request is made.
		recommend_goodsModel.addResponseListener(this);
		recommend_goodsModel.fetchgoods();
		xiaobaoyang_xiangqing_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_xiangqing_back);
		goods_listview = (XListView) findViewById(R.id.goods_listview);
		// Load-more stays on until the first matching response turns it off, because each fetch
		// returns the complete list.
		goods_listview.setPullLoadEnable(true);
		goods_listview.setRefreshTime();
		goods_listview.setXListViewListener(this, 1);
		xiaobaoyang_xiangqing_back.setOnClickListener(this);
	}
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		
		// Only responses for the recommend_goods endpoint stop the pull indicators and rebuild the
		// list; other URLs leave the spinners running. An empty data list still gets an adapter
		// and simply shows no rows.
		if(url.endsWith("/home/recommend_goods")){
			goods_listview.stopRefresh();
			goods_listview.stopLoadMore();
			goods_listview.setRefreshTime();
			goods_listview.setAdapter(new Memberadapter());
			goods_listview.setPullLoadEnable(false);
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaobaoyang_xiangqing_back:
			Recommend_goodsActivity.this.finish();
			Recommend_goodsActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		default:
			break;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{   
	    // The back key reuses the back button's click so finish and the slide animation run the
	    // same way; returning true consumes the event.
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
		
		// Both gestures reload everything; the id is ignored because only this one list is
		// registered.
		isSetAdapter=true;
		recommend_goodsModel.fetchgoods();
	}
	@Override
	public void onLoadMore(int id) {
		isSetAdapter=true;
		recommend_goodsModel.fetchgoods();
	}
	
	private class Memberadapter extends BaseAdapter
	{

		public int getCount() {
			return recommend_goodsModel.data.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not used, so each row gets
			// its own tag and listener.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.b1_product_list_001,null);
			final LinearLayout goods_list = (LinearLayout) view.findViewById(R.id.goods_list);
			ImageView phone = (ImageView) view.findViewById(R.id.phone);
            TextView name = (TextView) view.findViewById(R.id.name);
			TextView yuanjia = (TextView) view.findViewById(R.id.yuanjia);
			TextView xianjia = (TextView) view.findViewById(R.id.xianjia);
                
            goods_list.setTag(recommend_goodsModel.data.get(position).goods_id);
			imageLoader.displayImage(recommend_goodsModel.data.get(position).img.url, phone,EcmobileApp.options);
			name.setText(recommend_goodsModel.data.get(position).name);
			yuanjia.setText(recommend_goodsModel.data.get(position).market_price);
			// Same rule as the promoted list: a promote price other than empty or "0" is shown
			// with one label, otherwise the shop price with another.
			if(!recommend_goodsModel.data.get(position).promote_price.isEmpty() && !recommend_goodsModel.data.get(position).promote_price.equals("0")){
				xianjia.setText("特价:"+recommend_goodsModel.data.get(position).promote_price);
			}else{
				xianjia.setText("车护师:"+recommend_goodsModel.data.get(position).shop_price);
			}
			
			
			goods_list.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The tag set above carries the goods_id to the detail screen under
                            // the key "good_id".
                            String goods_id = goods_list.getTag().toString();
                            Intent it = new Intent(getApplicationContext(),B2_ProductDetailActivity.class);
                            it.putExtra("good_id", goods_id);
                            startActivity(it);
                        }
                    });
			return view;
		}

	}
	
}
