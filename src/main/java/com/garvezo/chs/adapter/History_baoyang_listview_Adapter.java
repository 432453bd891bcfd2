/*
 * Fills each maintenance-history row from a GOODORDER: the first goods item's name, the outlet's
 * name, address and phone, order time, car model, order number, points deduction, paid amount, and
 * a nested ListView of the goods backed by DaifukuangoodsAdapter. Long-pressing the order number
 * opens a confirm dialog whose copy button puts the number on the system clipboard and shows a
 * centred toast. The paid amount is worked out with getprice and floatString. getView inflates
 * history_baoyang_listview_new only when no view is recycled, then calls bindData.
 */
package com.garvezo.chs.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.util.Utility;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;
import com.insthub.BeeFramework.view.ToastView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 
 * 历史的下面list列表上的内容
 * 
 *
 */
public class History_baoyang_listview_Adapter extends BeeBaseAdapter {
	private TextView itemname;//项目名字
	private TextView order_sn;//订单号
	private TextView order_time;//订单时间
	private TextView car_info;//车型
	private TextView jifendikou;//积分抵扣金额：
	private TextView total_fee;//实收金额:¥
	private TextView lijifukuan;//立即付款按钮
	private TextView dept_address;//维修点名字地址
	private TextView dept_phone;//电话
	private ListView listView;
	private DaifukuangoodsAdapter daifukuangoodsAdapter;

	public History_baoyang_listview_Adapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	protected BeeBaseAdapter.BeeCellHolder createCellHolder(View cell) {
		return new BeeBaseAdapter.BeeCellHolder();

	}

	@Override
	protected View bindData(int index, View view, ViewGroup parent,
			BeeBaseAdapter.BeeCellHolder h) {
		GOODORDER goodorder = (GOODORDER) dataList.get(index);
		/**
		 * 查找
		 */
		dept_address=(TextView) view.findViewById(R.id.dept_address);
		dept_phone=(TextView) view.findViewById(R.id.dept_phone);
		/**
		 * 项目名称
		 */
		itemname = (TextView) view.findViewById(R.id.itemname);
		// Only the first goods item names the project, so an empty goods_list throws
		// IndexOutOfBoundsException here.
		itemname.setText(goodorder.goods_list.get(0).item_name+"项目");
		/**
		 * 店面名称，店面地址，店面电话
		 */
		StringBuffer wexiudian=new StringBuffer();
		wexiudian.append("维修点：");
		// The text "null" is treated as absent and left out, and name and address are appended
		// with no separator between them. A field holding an actual null reference would throw on
		// equals.
		if(!goodorder.dept_name.equals("null")){
			wexiudian.append(goodorder.dept_name);
		}if(!goodorder.dept_address.equals("null")){
			wexiudian.append(goodorder.dept_address);
		}
		dept_address.setText(wexiudian.toString());
		// With no phone the label is still shown, just empty after the colon.
		if(goodorder.dept_phone.equals("null")){
			dept_phone.setText("电话号码：");
		}else{
			dept_phone.setText("电话号码："+goodorder.dept_phone);
		}
		
		/**
		 * 订单时间
		 */
		order_time = (TextView) view.findViewById(R.id.order_time);
		order_time.setText("订单时间："+gettimestring(goodorder.order_time));
		/**
		 * 车型
		 */
		car_info = (TextView) view.findViewById(R.id.car_info);
		car_info.setText("车型：" + goodorder.car_info);
		/**
		 * 订单号
		 */
		order_sn = (TextView) view.findViewById(R.id.order_sn);
		order_sn.setText(goodorder.order_sn);
		/**
		 * 订单号长按复制事件
		 */
		order_sn.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				dialog(((TextView)v).getText().toString());
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		/**
		 * 积分抵扣
		 */
		jifendikou = (TextView) view.findViewById(R.id.jifendikou);
		jifendikou.setText("积分抵扣:" + goodorder.formated_integral_money);
		/**
		 * 实际总计
		 */
		total_fee = (TextView) view.findViewById(R.id.total_fee);
		// For example, "￥100.00元" minus "￥20.00元" is 80.0, which becomes the string "80.0" and is
		// shown as "￥80.00元". Both strings must contain '元' or getprice throws.
		String shifu=floatString(getprice(goodorder.total_fee) - getprice(goodorder.formated_integral_money)+"");
		total_fee.setText("实付:" + shifu);
		
		listView=(ListView)view.findViewById(R.id.list);
		// A fresh goods adapter on each bind keeps a recycled row from showing the previous
		// order's goods.
		daifukuangoodsAdapter=new DaifukuangoodsAdapter(mContext,goodorder.goods_list);
		listView.setAdapter(daifukuangoodsAdapter);
		// This comes after setAdapter so the height reflects this order's goods.
		Utility.setListViewHeightBasedOnChildren(listView);
		
		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.history_baoyang_listview_new, null);
	}
	private String gettimestring(String str){
		// Keeps the text before the first '+'; with no '+', substring(0, -1) throws.
		int a=str.indexOf("+"); 
		return str.substring(0, a);
}
	private Float getprice(String string){
		// Extracts the number between '￥' and '元'. For example, "￥8.00元" gives substring(1, 5),
		// which is "8.00".
		int a=string.indexOf("￥"); 
		int b=string.indexOf("元");
		return Float.parseFloat(string.substring(a+1, b));
}
private String floatString(String string){
	DecimalFormat df = new DecimalFormat("0.00");
	// The pattern fixes two decimals, so 80.0 becomes "￥80.00元".
	return "￥"+df.format(Float.parseFloat(string))+"元";
} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BeeCellHolder holder = null;

		if (convertView == null) {
			convertView = createCellView();
			holder = createCellHolder(convertView);
			if (holder != null) {
				convertView.setTag(holder);
			}
		} else {
			if (holder == null) {
				Log.v("lottery", "error");
			} else {
				Log.d("ecmobile", "last position" + holder.position
						+ "new position" + position + "\n");
			}
		}

		if (holder != null) {
			holder.position = position;
		}

		bindData(position, convertView, parent, holder);

		return convertView;
	}
	//复制文本
		private void dialog(String s) {
		// Held final so the button listener below can capture it.
		final String string=s;
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  
			  builder.setMessage("是否要复制订单号？");  
			  builder.setTitle("提示");  
			  // The negative button carries the copy action and the positive one cancels; only
			  // this path touches the clipboard.
			  builder.setNegativeButton("复制", new DialogInterface.OnClickListener() {  
			    @Override  
			    public void onClick(DialogInterface dialog, int which) {  
			  //复制  
			ClipboardManager cmb =(ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		    // The clip label is empty; the clip text is just the order number.
		    ClipData cp = ClipData.newPlainText("",string);
			cmb.setPrimaryClip(cp);
			ToastView toastView=new ToastView(mContext, "复制成功");
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();
			    }  
			  });  
			  builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {  
			  
			    @Override  
			    public void onClick(DialogInterface dialog, int which) {  
			      // Cancelling only closes the dialog, with nothing copied.
			      dialog.dismiss();  
			    }  
			  });  
			  
			  builder.create().show();
		}
}
