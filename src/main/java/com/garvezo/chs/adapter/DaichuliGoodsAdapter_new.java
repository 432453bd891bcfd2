/*
 * Lists goods orders awaiting receipt and lets the user confirm receipt. getView inflates
 * my_daichuli_goods_listview_new when no recycled view exists and hands the row to bindData.
 * bindData fills the order number, time, item count, fixed freight, total, points deduction and
 * amount paid. It also nests the order's goods in an inner ListView via DaifukuangoodsAdapter1 and
 * wires the confirm button to the OrderModel supplied to the constructor. The helpers getprice,
 * floatString and gettimestring turn the order's formatted strings into the shown values.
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
import com.garvezo.chs.model.OrderModel;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.util.Utility;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DaichuliGoodsAdapter_new extends BeeBaseAdapter  {


    private TextView yunfei;
    private OrderModel orderModel;
    private TextView dingdanhao ;
    private TextView dingdansj ;
    private TextView goodsnum ;
    private TextView goodsprice ;
    private TextView jifendikou ;
    private TextView shijizongfu ;
    private TextView querenshouhuo;
    private DaifukuangoodsAdapter1 mAdapter;
    private ListView mListView;
    private LinearLayout mLinearLayout;

    public DaichuliGoodsAdapter_new(Context c, ArrayList dataList, OrderModel orderModel) {
        super(c, dataList);

        this.orderModel=orderModel;
    }


    public int getCount() {
        return dataList.size();
    }

    protected BeeCellHolder createCellHolder(View cellView)
    {
        return new BeeCellHolder();
    }


    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h)
    {
        //当前订单
        GOODORDER goodorder= (GOODORDER) dataList.get(position);
        querenshouhuo=(TextView)cellView.findViewById(R.id.querenshouhuo);
        jifendikou=(TextView)cellView.findViewById(R.id.jifendikou);
        jifendikou.setText("积分抵扣:"+goodorder.formated_integral_money);
        shijizongfu=(TextView)cellView.findViewById(R.id.shijizongfu);
        // The amount paid is total_fee minus formated_integral_money, each parsed by getprice;
        // e.g. "￥58.00元" minus "￥8.00元" gives 50.0, shown as "实付:￥50.00元".
        shijizongfu.setText("实付:"+floatString((getprice(goodorder.total_fee)-getprice(goodorder.formated_integral_money))+""));
        dingdanhao=(TextView)cellView.findViewById(R.id.dingdanhao);
        dingdanhao.setText("订单号："+goodorder.order_sn);
        dingdansj=(TextView)cellView.findViewById(R.id.dingdansj);
        dingdansj.setText("订单时间："+gettimestring(goodorder.order_time));

        mListView=(ListView)cellView.findViewById(R.id.list);
        goodsnum=(TextView)cellView.findViewById(R.id.goodsnum);
        // Counts goods entries, not units: an order with one entry of quantity three shows 共1件商品.
        goodsnum.setText("共"+goodorder.goods_list.size()+"件商品");
        yunfei=(TextView)cellView.findViewById(R.id.yunfei);
        // Freight is always shown as zero, whatever the order holds.
        yunfei.setText("运费：\u00a50.00元");
        goodsprice=(TextView)cellView.findViewById(R.id.goodsprice);
        goodsprice.setText("总价："+goodorder.total_fee);
        //商品
        mAdapter=new DaifukuangoodsAdapter1(mContext, goodorder.goods_list);
        mListView.setAdapter(mAdapter);
        Utility.setListViewHeightBasedOnChildren(mListView);
        // This holds the order's order_id, captured for the listener. It is parsed only on click,
        // and a non-integer id throws NumberFormatException there.
        final String good_id=goodorder.order_id;
        querenshouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderModel.affirmReceived(Integer.parseInt(good_id));
            }
        });


        return null;
    }

    public View createCellView()
    {
        return (mInflater.inflate(R.layout.my_daichuli_goods_listview_new, null));
    }

    /**
     * Returns the text before the first "+"; e.g. "09:15:00+08" gives "09:15:00", and text without
     * "+" throws StringIndexOutOfBoundsException.
     */
    private String gettimestring(String str){
        String time;
        int idx=0;
        idx=str.indexOf("+");
        time=str.substring(0, idx);



        return time;
    }

    /**
     * Parses the number between the first "￥" and the first "元"; e.g. "￥12.3元" gives 12.3. A
     * missing "元" throws, and a missing "￥" makes parsing start at index 0.
     */
    private Float getprice(String str){

        int idx1=0;
        int idx2=0;
        idx1=str.indexOf("￥");
        idx2=str.indexOf("元");
        String a=str.substring(idx1+1, idx2);
        return Float.parseFloat(a);
    }

    /**
     * Formats with two decimals and wraps the result in the currency marks, e.g. "50.0" becomes
     * "￥50.00元".
     */
    private String floatString(String s){
        DecimalFormat df=new DecimalFormat("0.00");
        String a=df.format(Float.parseFloat(s));
        return "￥"+a+"元";
    }




    public View getView(int position, View cellView, ViewGroup parent)
    {
        int state = 0;
        BeeCellHolder holder = null;
        // Only new views get a holder with their position; recycled views are bound without one.
        if (cellView == null)
        {

            cellView = createCellView();
            holder = createCellHolder(cellView);
            if (holder != null)
            {
                cellView.setTag(holder);
            }
        }
        else
        {
            if (state == 0)
            {
                Log.v("lottery", "error");
            }
            else
            {
                Log.d("ecmobile", "last position" + holder.position + "new position" + position + "\n");
            }
        }
        if (holder != null)
        {
            holder.position = position;
        }
        bindData(position, cellView, parent, holder);
        return cellView;
    }
}
