/*
 * Lists pending maintenance orders, one row per GOODORDER. getView inflates
 * my_daichuli_baoyang_listview_new when needed and hands the row to bindData. bindData writes the
 * project name, repair point, phone, order time, car, order number, points deduction and amount
 * paid, then fills an inner ListView with the order's goods through DaifukuangoodsAdapter. The
 * amount paid comes from parsing the price strings with getprice, subtracting, and reformatting
 * with floatString.
 */
package com.garvezo.chs.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.util.Utility;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DaichuliAdapter_new extends BeeBaseAdapter  {

    private TextView  itemname ;
    private TextView  dept_address ;
    private TextView  order_time ;
    private TextView  car_info ;
    private TextView  order_sn ;
    private TextView  total_fee ;
    private TextView  dept_phone;
    private TextView  jifendikou;
    private ListView listView;
    private DaifukuangoodsAdapter daifukuangoodsAdapter;
    public DaichuliAdapter_new(Context c,ArrayList dataList) {
        super(c, dataList);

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
        //维修点

        dept_address =(TextView) cellView.findViewById(R.id.dept_address);

        dept_phone   =(TextView) cellView.findViewById(R.id.dept_phone);

        itemname  =(TextView)cellView.findViewById(R.id.itemname);
        // The project name comes from the first goods entry only; an order with an empty
        // goods_list throws here.
        itemname.setText(goodorder.goods_list.get(0).item_name+"项目");

        StringBuilder wexiudian=new StringBuilder();
        wexiudian.append("维修点：");
        // The literal string "null" is treated as a missing value, so that part is left out; e.g.
        // name "null" with address "X Road" gives "维修点：X Road".
        if(!goodorder.dept_name.equals("null")){
            wexiudian.append(goodorder.dept_name);
        }
        if(!goodorder.dept_address.equals("null")){
            wexiudian.append(goodorder.dept_address);
        }

        dept_address.setText(wexiudian.toString());
        if (goodorder.dept_phone.equals("null")) {
            dept_phone.setText("电话号码：");
        } else {
            dept_phone.setText("电话号码：" + goodorder.dept_phone);
        }

        //订单时间
        order_time =(TextView) cellView.findViewById(R.id.order_time);

        order_time.setText("订单时间："+gettimestring(goodorder.order_time));
        //车辆信息
        car_info =(TextView)cellView.findViewById(R.id.car_info);

        car_info.setText("车型："+goodorder.car_info);

        order_sn =(TextView) cellView.findViewById(R.id.order_sn);

        order_sn.setText("订单号："+goodorder.order_sn);
        //积分抵扣

        jifendikou =(TextView) cellView.findViewById(R.id.jifendikou);

        jifendikou.setText("积分抵扣:"+goodorder.formated_integral_money);

        //实付
        total_fee =(TextView)cellView.findViewById(R.id.total_fee);

        // Example: total_fee "￥120.00元" and formated_integral_money "￥20.00元" parse to 120.0 and
        // 20.0. The difference 100.0 becomes "100.0", and floatString returns "￥100.00元".
        String shifu=floatString((getprice(goodorder.total_fee)-getprice(goodorder.formated_integral_money))+"");
        total_fee.setText("实付:"+shifu);

        listView=(ListView)cellView.findViewById(R.id.list);
        // A new inner adapter is made on each bind, so the nested list shows this order's goods
        // even when the row view is recycled.
        daifukuangoodsAdapter=new DaifukuangoodsAdapter(mContext, goodorder.goods_list);
        listView.setAdapter(daifukuangoodsAdapter);
        // Runs after setAdapter so it works on this order's goods rows.
        Utility.setListViewHeightBasedOnChildren(listView);


        return null;
    }

    public View createCellView()
    {
        return (mInflater.inflate(R.layout.my_daichuli_baoyang_listview_new, null));
    }


    /**
     * Keeps the text before the first "+"; e.g. "12:30:00+08" gives "12:30:00". With no "+",
     * indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    private String gettimestring(String str){
        String time;
        int idx=0;
        idx=str.indexOf("+");

        time=str.substring(0, idx);

        return time;
    }

    /**
     * Takes the number between the first "￥" and the first "元"; e.g. "￥35.5元" gives 35.5. If "￥"
     * is absent, parsing starts at index 0. If "元" is absent, substring throws, and non-numeric
     * text makes parseFloat throw NumberFormatException.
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
     * The string round trip lets callers pass a float joined with ""; the 0.00 pattern always
     * gives two decimals, e.g. "7.5" becomes "￥7.50元".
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
