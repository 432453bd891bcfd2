/*
 * Shows the user's cars and lets them choose, delete or add one. The chosen car is kept in the
 * "userInfo" shared preferences. When "uid" is empty, the screen is filled only from stored values
 * and no request is made; otherwise MyCarListModel fetches the list and OnMessageResponse draws
 * it. Choosing a row stores its fields and asks the server to make that car the default, and
 * deleting asks the server to remove it. Both responses trigger a new fetch, so the list and
 * header are redrawn after every change. Row 0 of the fetched list is treated as the current car
 * and is written back to preferences each time the list binds it.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.ChooseCarActivity;
import com.garvezo.chs.model_new.MyCarListModel;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarActivity extends Activity implements View.OnClickListener,
		BusinessResponse {
	/**
	 * In the empty-uid path the current-car panel (dangqiancheliang) is shown and the list panel
	 * (chexingliebiao) is hidden; both sit inside cart_message.
	 */
	private LinearLayout dangqiancheliang, chexingliebiao,shezhi_car;
	private RelativeLayout mycar_back;
	private TextView choose_over, mycar_active_year, mycar_active_pinpai,
			mycar_active_name;
	private ImageView mycar_active_logo,no_cart;
	private ListView mycar_listview;
	private Memberadapter1 adapter1;
	/**
	 * Assigned only when uid is non-empty; its carlists is indexed directly by the list listeners
	 * and the adapter.
	 */
	private MyCarListModel mycarlistModel;
	/**
	 * Keys written here (modelId, yearId, pinpai, carinfo, travelmile, roadYear, roadMonth) form
	 * the current-car record, and every batch of writes ends with commit(), which writes
	 * synchronously.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private LinearLayout cart_message;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_new);
		shared = getApplicationContext().getSharedPreferences("userInfo",
				MODE_PRIVATE);
		editor = shared.edit();
		mycar_listview = (ListView) findViewById(R.id.mycar_listview);
		dangqiancheliang = (LinearLayout) findViewById(R.id.dangqiancheliang);
		chexingliebiao = (LinearLayout) findViewById(R.id.chexingliebiao);

		mycar_back = (RelativeLayout) findViewById(R.id.mycar_back);
		choose_over = (TextView) findViewById(R.id.choose_over);
		mycar_active_logo = (ImageView) findViewById(R.id.mycar_active_logo);
		mycar_active_name = (TextView) findViewById(R.id.mycar_active_name);
		mycar_active_pinpai = (TextView) findViewById(R.id.mycar_active_pinpai);
		mycar_active_year = (TextView) findViewById(R.id.mycar_active_year);
		no_cart = (ImageView) findViewById(R.id.no_cart);
		cart_message = (LinearLayout) findViewById(R.id.cart_message);
		// An empty pinpai means no car has been stored, so the empty-state image replaces the car
		// panel.
		if("".equals(shared.getString("uid", ""))){
			if("".equals(shared.getString("pinpai", ""))){
				cart_message.setVisibility(View.GONE);
				no_cart.setVisibility(View.VISIBLE);
			}else{
				cart_message.setVisibility(View.VISIBLE);
				no_cart.setVisibility(View.GONE);
				dangqiancheliang.setVisibility(View.VISIBLE);
				chexingliebiao.setVisibility(View.GONE);
				// In this path pinpai holds an image address, which the loader shows with the
				// app-wide display options.
				imageLoader.displayImage(shared.getString("pinpai", ""),mycar_active_logo,EcmobileApp.options);
				mycar_active_name.setText(shared.getString("no_login_che_pinpai_name", ""));
				mycar_active_pinpai.setText(shared.getString("no_login_che_chexi_name", ""));
				mycar_active_year.setText(shared.getString("no_login_che_pailiang_name", ""));
			}
		}else{
			mycarlistModel = new MyCarListModel(MyCarActivity.this);
			mycarlistModel.addResponseListener(this);
			mycarlistModel.fetchmycar();
		}
		mycar_back.setOnClickListener(this);
		choose_over.setOnClickListener(this);
		// A long press opens the delete confirmation for that row's uc_id, and returning true
		// stops the press from also firing a click.
		mycar_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				dialog(mycarlistModel.carlists.get(arg2).uc_id);
				return true;
			}
		});
		mycar_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row becomes the current car locally before the server is told. The mileage
				// and road date fields are blanked, so nothing entered for the previous car
				// remains.
				editor.putString("modelId", mycarlistModel.carlists.get(position).model_id);
				editor.putString("yearId", mycarlistModel.carlists.get(position).year_id);
				// 车型logo
				editor.putString("pinpai", mycarlistModel.carlists.get(position).thumb);
				// 车型名称
				editor.putString("carinfo", mycarlistModel.carlists.get(position).info);
				editor.putString("travelmile", "");
				editor.putString("roadYear", "");
				editor.putString("roadMonth", "");
				editor.commit();
				// The /user/setDefaultCar response only triggers fetchmycar, and the screen is
				// redrawn when that list arrives.
				mycarlistModel.defaultmycar(mycarlistModel.carlists.get(position).uc_id);
			}

		});

	}

	/**
	 * Asks the user to confirm deleting the car with the given uc_id. Only the positive button
	 * sends the request, and its /user/deletecar response refetches the list.
	 */
	private void dialog(String ucId) {
		final String carId = ucId;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否要删除该车型？");
		builder.setTitle("提示");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				mycarlistModel.deletemycar(carId);

			}

		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}


	/**
	 * Back closes the screen with a slide animation. choose_over opens ChooseCarActivity with
	 * request code 1, and its result is handled in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycar_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.choose_over:
			Intent in1 = new Intent(MyCarActivity.this, ChooseCarActivity.class);
			startActivityForResult(in1, 1);
			
			break;
		}

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Responses are dispatched by URL suffix; the /mainte/cart branch does nothing.
		if (url.endsWith("/user/carlist")) {
			STATUS mStatus = new STATUS();
			mStatus.fromJson(jo.optJSONObject("status"));
			// On succeed 0 the empty state is shown and four current-car keys are removed, so no
			// car stays selected. travelmile, roadYear and roadMonth are left as they are.
			if (mStatus.succeed == 0) {
				cart_message.setVisibility(View.GONE);
				no_cart.setVisibility(View.VISIBLE);
				editor.remove("modelId");
				editor.remove("yearId");
				editor.remove("pinpai");
				editor.remove("carinfo");
				editor.commit();
			} else if (mStatus.succeed == 1) {
				// A successful but empty list also shows the empty state, but it keeps the stored
				// keys.
				if(mycarlistModel.carlists.size() == 0){
					cart_message.setVisibility(View.GONE);
					no_cart.setVisibility(View.VISIBLE);
				}else{
					cart_message.setVisibility(View.VISIBLE);
					no_cart.setVisibility(View.GONE);
					// A new adapter is made for every successful fetch, so the row count always
					// matches the list that was just loaded.
					adapter1 = new Memberadapter1();
					mycar_listview.setAdapter(adapter1);
					imageLoader.displayImage(mycarlistModel.carlists.get(0).thumb ,mycar_active_logo,EcmobileApp.options);
				// The header comes from info split on single spaces and needs at least four
				// tokens. For info "A B C D" the name is "A", the second line "A B" and the year
				// line "C D"; tokens after the fourth are ignored, and three or fewer tokens blank
				// all three fields.
				if(mycarlistModel.carlists.get(0).info.split(" ").length>3){	
					mycar_active_name.setText(mycarlistModel.carlists.get(0).info.split(" ")[0]);
					mycar_active_pinpai.setText(mycarlistModel.carlists.get(0).info.split(" ")[0] + " " +mycarlistModel.carlists.get(0).info.split(" ")[1]);
				
					mycar_active_year.setText(mycarlistModel.carlists.get(0).info.split(" ")[2] + " " +mycarlistModel.carlists.get(0).info.split(" ")[3]);
				}else{
					mycar_active_name.setText("");
				
					mycar_active_pinpai.setText("");
				
					mycar_active_year.setText("");
				}
				}
				}
		} else if (url.endsWith("/user/setDefaultCar")) {
				mycarlistModel.fetchmycar();
		}else if (url.endsWith("/user/deletecar")) {
			mycarlistModel.fetchmycar();
	}else if (url.endsWith("/mainte/cart")) {
		
	}
	}

	/**
	 * Binds carlists rows, with the count taken from the model list at call time. getItem returns
	 * null, and the listeners read carlists by position instead.
	 */
	private class Memberadapter1 extends BaseAdapter {
		private int selectedPosition = 0;

		@Override
		public int getCount() {
			return mycarlistModel.carlists.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			// Recycled rows keep the colours and indicator state they were last given, so both
			// branches below set them again.
			if (view == null) {
				view = LayoutInflater
						.from(getApplicationContext())
						.inflate(R.layout.mycar_listview_new, null);
			}
			ImageView mycar_img = (ImageView) view
					.findViewById(R.id.mycar_img);
			TextView mycar_name = (TextView) view
					.findViewById(R.id.mycar_name);
			TextView logo_name = (TextView) view.findViewById(R.id.logo_name);
			TextView year_t = (TextView) view.findViewById(R.id.year_t);
			TextView juxingkuang = (TextView) view
					.findViewById(R.id.juxingkuang);
			boolean is_default = false;
			for (int i = 0; i < mycarlistModel.carlists.size(); i++) {
				is_default = mycarlistModel.carlists.get(i).getActive();
				if (is_default) {
					break;
				}
			}
			// the first car in the list is shown as the current (default) one
			if(position == 0) {
				// Each time row 0 is bound, the header is refreshed, the car is marked active and
				// the current-car preferences are rewritten and committed, so scrolling row 0 back
				// into view repeats these writes.
				juxingkuang.setVisibility(View.VISIBLE);
				
				mycar_name
						.setTextColor(Color.RED);
				logo_name.setTextColor(Color.RED);
				year_t.setTextColor(Color.RED);
				imageLoader
						.displayImage(
								mycarlistModel.carlists.get(position).thumb,
								mycar_active_logo, EcmobileApp.options);
			// Same four-token rule as the header in OnMessageResponse.
			if(mycarlistModel.carlists.get(position).info.split(" ").length > 3){
				mycar_active_name
				.setText(mycarlistModel.carlists.get(position).info.split(" ")[0]);

			mycar_active_pinpai
					.setText(mycarlistModel.carlists.get(position).info.split(" ")[0] + " " + mycarlistModel.carlists.get(position).info.split(" ")[1]);

			mycar_active_year
					.setText(mycarlistModel.carlists.get(position).info.split(" ")[2] + " " + mycarlistModel.carlists.get(position).info.split(" ")[3]);
			}else{
				mycar_active_name.setText("");
				mycar_active_pinpai.setText("");
				mycar_active_year.setText("");
			}
			
			mycarlistModel.carlists.get(position).setActive(true);
			editor.putString("modelId", mycarlistModel.carlists.get(position).model_id);
			editor.putString("yearId", mycarlistModel.carlists.get(position).year_id);
			// 车型logo
			editor.putString("pinpai", mycarlistModel.carlists.get(position).thumb);
			// 车型名称
			editor.putString("carinfo", mycarlistModel.carlists.get(position).info);
			// The mileage and road date fields are cleared here as they are on a row click.
			editor.putString("travelmile", "");
			editor.putString("roadYear", "");
			editor.putString("roadMonth", "");
			editor.commit();
			} else {
				mycar_name.setTextColor(Color.BLACK);
				logo_name.setTextColor(Color.BLACK);
				year_t.setTextColor(Color.BLACK);
				// INVISIBLE keeps the indicator's space reserved, unlike GONE.
				juxingkuang.setVisibility(View.INVISIBLE);
			}
		
			imageLoader.displayImage(mycarlistModel.carlists.get(position).thumb, mycar_img,EcmobileApp.options);
			
			// Row texts follow the same split: "A B C D" gives "A", "A B" and "C D", and three or
			// fewer tokens leave all three blank.
			if(mycarlistModel.carlists.get(position).info.split(" ").length <= 3){
				mycar_name
				.setText("");
			logo_name.setText("");
			year_t
					.setText("");
			}else{
			mycar_name
					.setText(mycarlistModel.carlists.get(position).info.split(" ")[0]);
			logo_name.setText(mycarlistModel.carlists.get(position).info.split(" ")[0] + " " + mycarlistModel.carlists.get(position).info.split(" ")[1]);
			year_t
					.setText(mycarlistModel.carlists.get(position).info.split(" ")[2] + " " + mycarlistModel.carlists.get(position).info.split(" ")[3]);
			}
			// The tag stores the row position as a string on the indicator view.
			juxingkuang.setTag(position + "");
			return view;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, and only result 1 is acted on. With an
		// empty uid, the no_login_che_* values are copied into the current-car keys and the header
		// is redrawn from them as in onCreate; otherwise the list is refetched.
		switch (resultCode) {
		case 1:
			if("".equals(shared.getString("uid", ""))){
				editor.putString("modelId",shared.getString("no_login_che_modelId", ""));
				editor.putString("yearId",shared.getString("no_login_che_yearId", ""));
				editor.putString("pinpai",shared.getString("no_login_che_pinpai_thumb", ""));
				editor.putString("carinfo",shared.getString("no_login_che_carinfo", ""));
				editor.putString("travelmile",shared.getString("no_login_che_travelmile", ""));
				editor.putString("roadYear",shared.getString("no_login_che_roadYear", ""));
				editor.putString("roadMonth",shared.getString("no_login_che_roadMonth", ""));
				editor.commit();
				if("".equals(shared.getString("pinpai", ""))){
					cart_message.setVisibility(View.GONE);
					no_cart.setVisibility(View.VISIBLE);
				}else{
					cart_message.setVisibility(View.VISIBLE);
					no_cart.setVisibility(View.GONE);
					dangqiancheliang.setVisibility(View.VISIBLE);
					chexingliebiao.setVisibility(View.GONE);
					imageLoader.displayImage(shared.getString("pinpai", ""),mycar_active_logo,EcmobileApp.options);
					mycar_active_name.setText(shared.getString("no_login_che_pinpai_name", ""));
					mycar_active_pinpai.setText(shared.getString("no_login_che_chexi_name", ""));
					mycar_active_year.setText(shared.getString("no_login_che_pailiang_name", ""));
				}
			}else{
				mycarlistModel.fetchmycar();
			}
			
			break;
		}
		
	}
	/**
	 * Back is routed through mycar_back's click handler so it gets the same finish and slide
	 * animation. Returning true consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch(keyCode){
	    case KeyEvent.KEYCODE_BACK:
	        mycar_back.performClick();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
