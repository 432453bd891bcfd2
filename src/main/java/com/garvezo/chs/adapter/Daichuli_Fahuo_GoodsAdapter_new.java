/*
 * Lists shipped goods orders as compact rows that open a detail screen. getView inflates
 * my_daichuli_fahuogoods_listview_new when needed and calls bindData. bindData shows the first
 * goods item's image, name, quantity and price, plus the order number, time, number of goods
 * entries and amount paid. Tapping the row's daifukuanpay layout starts
 * Daichuli_Goods_xiangqingActivity with the order serialized to JSON and the isdaishouhuo flag
 * given to the constructor.
 */
package com.garvezo.chs.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.Daichuli_Goods_xiangqingActivity;
import com.garvezo.chs.protocol.GOODORDER;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;

public class Daichuli_Fahuo_GoodsAdapter_new extends BeeBaseAdapter {
    private TextView order_sn ;
    private TextView order_time ;
    private TextView total_goods_number ;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageView fahuo_good_img;
    private TextView good_name ;
    private TextView good_price ;
    private TextView good_num ;
    private TextView total_fee ;
    private LinearLayout mLinearLayout;
    /**
     * Passed through unchanged to the detail screen; the rows themselves look the same whatever
     * its value.
     */
    private boolean isdaishouhuo=false;
    public Daichuli_Fahuo_GoodsAdapter_new(Context c,ArrayList dataList,boolean isdaishouhuo) {
        super(c, dataList);

        this.isdaishouhuo=isdaishouhuo;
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
        final GOODORDER goodorder= (GOODORDER) dataList.get(position);

        mLinearLayout=(LinearLayout)cellView.findViewById(R.id.daifukuanpay);
        total_fee =(TextView)cellView.findViewById(R.id.total_fee);
              // The amount paid is total_fee minus formated_integral_money; e.g. "￥99.50元" and
              // "￥9.50元" give 90.0, shown as "￥90.00元".
              total_fee.setText(floatString((getprice(goodorder.total_fee)-getprice(goodorder.formated_integral_money))+""));

        fahuo_good_img=(ImageView)cellView.findViewById(R.id.fahuo_good_img);
        // Only the first goods entry is shown in the row; an empty goods_list throws here.
        mImageLoader.displayImage(goodorder.goods_list.get(0).img.thumb, fahuo_good_img, EcmobileApp.options);
        good_name =(TextView)cellView.findViewById(R.id.good_name);
        good_num =(TextView) cellView.findViewById(R.id.good_num);
        good_price =(TextView) cellView.findViewById(R.id.good_price);
        good_name.setText(goodorder.goods_list.get(0).name);
        good_num.setText("×"+goodorder.goods_list.get(0).goods_number);
        good_price.setText(goodorder.goods_list.get(0).formated_shop_price);

        order_sn =(TextView) cellView.findViewById(R.id.order_sn);

        order_sn.setText(goodorder.order_sn);

        order_time =(TextView) cellView.findViewById(R.id.order_time);
        order_time.setText(gettimestring(goodorder.order_time));

        total_goods_number =(TextView) cellView.findViewById(R.id.total_goods_number);

        // The count is the number of goods entries, not the sum of their goods_number.
        total_goods_number.setText("共"+goodorder.goods_list.size()+"件");
        try {
            // The order is serialized once at bind time and the string is captured, so the click
            // only forwards it. If toJson throws, only the stack trace is printed and this bind
            // attaches no listener.
            final String goodorderString=goodorder.toJson().toString();
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent=new Intent(mContext, Daichuli_Goods_xiangqingActivity.class);
                    mIntent.putExtra("goodorder",goodorderString);
                    mIntent.putExtra("isdaishouhuo",isdaishouhuo);
                    mContext.startActivity(mIntent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public View createCellView()
    {
        return (mInflater.inflate(R.layout.my_daichuli_fahuogoods_listview_new, null));
    }


    /**
     * Returns the text before the first "+", e.g. "18:00:00+08" gives "18:00:00"; with no "+"
     * present, substring throws.
     */
    private String gettimestring(String str){
        String time;
        int idx=0;
        idx=str.indexOf("+");
        time=str.substring(0, idx);

        return time;
    }

    /**
     * Parses the number between the first "￥" and the first "元"; e.g. "￥9.50元" gives 9.5. A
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
     * Reformats with the 0.00 pattern and adds the currency marks, e.g. "90.0" becomes "￥90.00元".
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
        // Fresh views get a holder tagged with their position; recycled views are rebound with no
        // holder and only log.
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
