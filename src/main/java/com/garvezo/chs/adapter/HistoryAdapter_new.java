/*
 * Fills each history-order row from a GOODORDER: order number, time, item count, a freight line,
 * total, points deduction, the amount actually paid, and a nested ListView of the order's goods.
 * The paid amount is found by pulling the numbers out of the total and deduction strings with
 * getprice, subtracting, and reformatting the result with floatString. getView inflates
 * history_goods_listview_new only when nothing is recycled and always delegates to bindData.
 */
package com.garvezo.chs.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.util.Utility;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 
 * 历史订单里面list列表上的内容
 * 
 */
public class HistoryAdapter_new extends BeeBaseAdapter {
	private ListView mListView;
    private DaifukuangoodsAdapter1 mAdapter;
    private TextView dingdanhao;//订单号
    private TextView dingdansj;//订单时间
    private TextView goodsnum;//商品个数
    private TextView yunfei;//运费
    private LinearLayout mLinearLayout;
    private TextView goodsprice;//商品总价格
    private TextView jifendikou;//积分抵扣
    private TextView shijizongfu;//实际总计
	public HistoryAdapter_new(Context c, ArrayList dataList) {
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
		 * 积分抵扣
		 */
		jifendikou=(TextView)view.findViewById(R.id.jifendikou);
		jifendikou.setText("积分抵扣:"+goodorder.formated_integral_money);
		/**
		 * 实际总计
		 */
		shijizongfu=(TextView)view.findViewById(R.id.shijizongfu);
		// Example: total "￥30.00元" and deduction "￥5.50元" give 30.0 - 5.5 = 24.5, which becomes
		// the string "24.5" and is shown as "实付:￥24.50元".
		shijizongfu.setText("实付:"+floatString(getprice(goodorder.total_fee) - getprice(goodorder.formated_integral_money)+""));
		/**
		 * 订单号
		 */
		dingdanhao=(TextView)view.findViewById(R.id.dingdanhao);
		dingdanhao.setText("订单号："+goodorder.order_sn);
		/**
		 * 订单时间
		 */
		dingdansj=(TextView)view.findViewById(R.id.dingdansj);
		dingdansj.setText("订单时间："+gettimestring(goodorder.order_time));
		/**
		 * 初始化ListView
		 */
	    mListView = (ListView) view.findViewById(R.id.list); 
	    
	  /**
	   * 商品数量
	   */
	    goodsnum=(TextView)view.findViewById(R.id.goodsnum);
	    // goods_list must be non-null, since its size is the count shown.
	    goodsnum.setText("共"+goodorder.goods_list.size()+"件商品");
	    /**
	     * 运费
	     */
	    yunfei=(TextView)view.findViewById(R.id.yunfei);
	    // Freight is fixed text and is not read from the order.
	    yunfei.setText("运费：¥0.00元");
	    /**
	     * 总价
	     */
	    goodsprice=(TextView)view.findViewById(R.id.goodsprice);
	    goodsprice.setText("总价："+goodorder.total_fee);
	    // A new goods adapter is built on every bind, so a recycled row never keeps the previous
	    // order's goods.
	    mAdapter=new DaifukuangoodsAdapter1(mContext,goodorder.goods_list);
	    mListView.setAdapter(mAdapter);
	    // This must follow setAdapter so the height is taken from this order's goods.
	    Utility.setListViewHeightBasedOnChildren(mListView);
	    
		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.history_goods_listview_new, null);
	}
	private String gettimestring(String str){
		// Keeps only the text before the first '+'; with no '+', indexOf returns -1 and substring
		// throws.
		int a=str.indexOf("+"); 
		return str.substring(0, a);
}
	private Float getprice(String string){
		// Takes the text between '￥' and '元'. For example, "￥12.50元" gives indices 0 and 6, so
		// "12.50" parses to 12.5. Without '￥' parsing starts at index 0; without '元' substring
		// throws.
		int a=string.indexOf("￥"); 
		int b=string.indexOf("元");
		return Float.parseFloat(string.substring(a+1, b));
}
	private String floatString(String string){
		// The "0.00" pattern forces two decimals, so "24.5" becomes "￥24.50元".
		DecimalFormat df = new DecimalFormat("0.00");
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

}
