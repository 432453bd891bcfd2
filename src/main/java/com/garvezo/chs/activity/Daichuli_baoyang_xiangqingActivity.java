/*
 * Shows one maintenance order, passed as a JSON string in the "goodorder" extra, on a read-only
 * screen whose only action is going back. onCreate parses the extra with initData and hands the
 * GOODORDER to initlayout, which fills the text views and the goods list. The amount shown is
 * total_fee minus formated_integral_money, parsed out of strings in the "￥…元" form and formatted
 * again to two decimals by the helpers at the end.
 */
package com.garvezo.chs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.adapter.DaifukuangoodsAdapter;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.util.Utility;
import com.insthub.BeeFramework.activity.BaseActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Daichuli_baoyang_xiangqingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout title_back;
	private TextView title_name;
	private TextView order_sn;
	private TextView order_time;
	private TextView car_info;
	private TextView mainte_part_name;
	private TextView goods_number;
	private TextView total_fee;
	private TextView dept_address;
	private ListView list;
	
	private Context mContext;
	
	private DaifukuangoodsAdapter daifukuangoodsAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext= this;
		
		setContentView(R.layout.daichuli_baoyang_xiangqing);		
		order_sn = (TextView)findViewById(R.id.order_sn);
		order_time = (TextView)findViewById(R.id.order_time);
		car_info = (TextView)findViewById(R.id.car_info);
		mainte_part_name = (TextView)findViewById(R.id.mainte_part_name);
		goods_number = (TextView)findViewById(R.id.goods_number);
		total_fee = (TextView)findViewById(R.id.total_fee);
		dept_address = (TextView)findViewById(R.id.dept_address);
		list = (ListView)findViewById(R.id.list);
		title_back = (RelativeLayout)findViewById(R.id.title_back);
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText(getResources().getString(R.string.title_daifukuan_xiangqing));
		title_back.setOnClickListener(this);
		GOODORDER mInfoGet = initData();
		initlayout(mInfoGet);
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		

		default:
			break;
		}
	}
	//初始化数据
	private GOODORDER initData(){
		// A JSON parse failure is logged and yields null instead of a GOODORDER.
		String json = getIntent().getStringExtra("goodorder");
        GOODORDER mInfoGet;
		try {
			JSONObject jo=new JSONObject(json);
			mInfoGet = new GOODORDER();	
			mInfoGet.fromJson(jo);	
		} catch (JSONException e) {
			e.printStackTrace();
			mInfoGet = null;
		}		
		return mInfoGet;
	}
	
	private void initlayout(GOODORDER mInfoGet){
		order_sn.setText(mInfoGet.order_sn);
		order_time.setText(gettimestring(mInfoGet.order_time));
		car_info.setText(mInfoGet.car_info);
		// dept_name and dept_address are joined with no separator.
		dept_address.setText(mInfoGet.dept_name+mInfoGet.dept_address);
		// Only the first item's name is shown, so goods_list must hold at least one entry or
		// get(0) throws.
		mainte_part_name.setText(mInfoGet.goods_list.get(0).item_name);
		// The count is the number of list entries, shown between the "共" and "件" characters.
		goods_number.setText("共"+mInfoGet.goods_list.size()+"件");
		// Example: total_fee "￥80.00元" minus formated_integral_money "￥0.00元" gives 80.0, shown as
		// "￥80.00元".
		String shifu = floatString(getprice(mInfoGet.total_fee) - getprice(mInfoGet.formated_integral_money)+"");
		total_fee.setText(shifu);
		daifukuangoodsAdapter = new DaifukuangoodsAdapter(mContext,mInfoGet.goods_list);
		list.setAdapter(daifukuangoodsAdapter);
		Utility.setListViewHeightBasedOnChildren(list);
		
		
	}
	
	private String gettimestring(String time){
		// Keeps the text before the first "+"; with no "+", indexOf returns -1 and substring
		// throws.
		int i =time.indexOf("+");
		return time.substring(0, i);
	}
	private Float getprice(String fee){
		// Parses the text between the first "￥" and the first "元"; without "元" substring throws,
		// and the text between must parse as a float.
		int mIndex1=fee.indexOf("￥");
		int mIndex2=fee.indexOf("元");
		String fee1 = fee.substring(mIndex1+1, mIndex2);
		return Float.parseFloat(fee1);
	}
	private String floatString(String f){
		// The pattern "0.00" always prints two decimals, wrapped back in "￥…元".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		float f1 = Float.parseFloat(f);
		return "￥"+decimalFormat.format(f1)+"元";
		
	}
}
