/*
 * Binds each pending maintenance order (a GOODORDER in the inherited dataList) to a row of
 * R.layout.daichuli_baoyang_listview. Each row shows the outlet, the trimmed order time, car info,
 * the order number, the points deduction and the amount left to pay. getView inflates a row when
 * none is recycled and then calls bindData, which looks up the row's views, fills them and
 * attaches listeners. Tapping a row opens Daichuli_baoyang_xiangqingActivity with the order as
 * JSON in the extra "goodorder".
 */
package com.garvezo.chs.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.Daichuli_baoyang_xiangqingActivity;
import com.garvezo.chs.protocol.GOODORDER;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;
import com.insthub.BeeFramework.view.ToastView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;

public class Daichuli_baoyang_listview_Adapter extends BeeBaseAdapter {

	/**
	 * Every bind overwrites these fields, so they hold only the most recently bound row's views;
	 * the listeners capture final locals instead.
	 */
	private RelativeLayout dfkbyfq;

	private TextView dept_address;

	private TextView order_time;

	private TextView car_info;

	private TextView order_sn;

	private TextView jifendikou;

	private TextView total_fee;

	public Daichuli_baoyang_listview_Adapter(Context context, ArrayList arrayList) {
		super(context, arrayList);

	}

	public int getCount() {
		return dataList.size();
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return new BeeCellHolder();
	}

	@Override
	protected View bindData(final int position, View convertView,
			ViewGroup parent, BeeCellHolder holder) {

		dfkbyfq = (RelativeLayout) convertView.findViewById(R.id.dfkbyfq);
		final GOODORDER goodorder = (GOODORDER) dataList.get(position);

		dept_address = (TextView) convertView.findViewById(R.id.dept_address);
		// The outlet name and address are appended only when they are not the literal text "null";
		// a Java null in either field would throw here.
		StringBuilder weixiudian = new StringBuilder();
		weixiudian.append("保养网点：");
		if (!goodorder.dept_name.equals("null")) {
			weixiudian.append(goodorder.dept_name);
		}
		if (!goodorder.dept_address.equals("null")) {
			weixiudian.append(goodorder.dept_address);
		}
		dept_address.setText(weixiudian.toString());



		
		if(!goodorder.dept_phone.equals("null")){

		}
		order_time = (TextView) convertView.findViewById(R.id.order_time);
		order_time.setText(gettimestring(goodorder.order_time));
		car_info = (TextView) convertView.findViewById(R.id.car_info);
		car_info.setText(goodorder.car_info);
		order_sn = (TextView) convertView.findViewById(R.id.order_sn);
		order_sn.setText(goodorder.order_sn);
		
		// The text is read from the pressed view when the press happens, so it is whatever order
		// number that view currently shows. Returning false reports the press as not consumed.
		order_sn.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				dialog(((TextView)v).getText().toString());
				return false;
			}
		});

		jifendikou = (TextView) convertView.findViewById(R.id.jifendikou);
		jifendikou.setText(goodorder.formated_integral_money);
		total_fee = (TextView) convertView.findViewById(R.id.total_fee);
		// Amount left to pay is the total minus the points deduction, both parsed from formatted
		// text. For example, "￥100.00元" minus "￥12.50元" gives 87.5, which becomes "87.5" and then
		// "￥87.50元".
		String shifu = floatString(getprice(goodorder.total_fee)-getprice(goodorder.formated_integral_money)+"");
		total_fee.setText(shifu);
		
		
		final String goodorderString;
		
		// The order is serialized once per bind and the click listener captures that string; if
		// toJson throws, only the stack trace is printed and no listener is set on this bind.
		try {
			goodorderString = goodorder.toJson().toString();
			dfkbyfq.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,Daichuli_baoyang_xiangqingActivity.class);
					intent.putExtra("goodorder", goodorderString);
					mContext.startActivity(intent);
					

				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	

		// getView ignores this return value and returns the view it bound.
		return null;

	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.daichuli_baoyang_listview, null);
	}
	// cuts the time string at the timezone offset
	private String gettimestring(String string){
		// Needs a "+": "10:30:00+08:00" gives "10:30:00", but with no "+" indexOf returns -1 and
		// substring throws.
		int plusIndex = string.indexOf("+");
		return string.substring(0, plusIndex);
	}
	// reads the number between "￥" and "元"
	private Float getprice(String string){
		// "￥" must come before "元", so "￥12.50元" yields 12.5. A missing "元" gives an end index of
		// -1 and substring throws.
		int yuanStart = string.indexOf("￥");
		int yuanEnd = string.indexOf("元");
		return Float.parseFloat(string.substring(yuanStart+1, yuanEnd));
	}
	private String floatString(String price){
		// Produces the same shape getprice reads, always with two decimals.
		DecimalFormat df = new DecimalFormat("0.00");//格式化小数
		return "￥"+df.format(Float.parseFloat(price))+"元";//返回的是String类型
		
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View v = view;
		BeeCellHolder holder = null;
		boolean reuse = false;

		// A new cell gets a new holder stored as its tag. A recycled view is rebound as it is,
		// with only a log line written.
		if (v == null) {
			v = createCellView();
			holder = createCellHolder(v);
			if (holder != null) {
				v.setTag(holder);
			}
		} else {
			if (reuse == false) {
				if (holder == null) {
					Log.v("lottery", "error");
				} else {
					Log.d("ecmobile", "last position" + holder.position
							+ "new position" + position + "\n");
				}
			}
		}

		if (holder != null) {
			holder.position = position;
		}

		bindData(position, v, viewGroup, holder);
		return v;
	}
	/**
	 * The negative button copies the order number to the clipboard as plain text and shows a
	 * centred toast; the positive button only dismisses the dialog.
	 */
	private void dialog(final String copy) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("是否要复制订单号？");
		builder.setTitle("提示");
		builder.setNegativeButton("复制", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
				ClipData cp = ClipData.newPlainText("", copy);
				cmb.setPrimaryClip(cp);
				ToastView toastView = new ToastView(mContext, "复制成功");
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
				
			}
		});
		builder.setPositiveButton("取消",new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});	
		builder.create().show();
		
	}
}
