/*
 * Binds each GOODSORDER in the list to a service-outlet row showing order number, owner, phone,
 * plate and amount. It also highlights the row whose index equals selectItem. getView inflates
 * fuwuwangdian_list_item only when no view is recycled, then passes every row to bindData.
 * bindData looks the child views up afresh on each call and stores them in shared fields, so those
 * fields point only at the row bound last. setselectItem just stores the index and refreshes
 * nothing, so a new value shows only on rows bound after the call.
 */
package com.garvezo.chs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.GOODSORDER;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

/**
 * 
 * 服务网点的列表
 *
 */
public class FuWuWDAdapter extends BeeBaseAdapter
{
    private TextView order_sn;//订单号
    private TextView consignee;//车主
    private TextView mobile;//电话
    private TextView car_info;//车牌照
    private TextView order_price;//价格
    private View v1;
    private View v2;
    public FuWuWDAdapter(Context c, ArrayList dataList)
    {
        super(c, dataList);
    }
    /**
     * -1 matches no index, so by default no row is highlighted.
     */
    private  int selectItem=-1;//设置点击时候改变的背景颜色
    public void setselectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	@Override
    public int getCount()
    {
        return dataList.size();
    }
    @Override
    protected BeeBaseAdapter.BeeCellHolder createCellHolder(View cell)
    {
        return new BeeBaseAdapter.BeeCellHolder();
    }
    @Override
    protected View bindData(int index, View view, ViewGroup parent, BeeBaseAdapter.BeeCellHolder h)
    {
    
    	/**
    	 * 查找id
    	 */
    	v1=view.findViewById(R.id.v1);
    	v2=view.findViewById(R.id.v2);
    	order_sn=(TextView)view.findViewById(R.id.order_sn);//订单号
    	consignee=(TextView)view.findViewById(R.id.consignee);//车主
    	mobile=(TextView)view.findViewById(R.id.mobile);//电话
    	car_info=(TextView)view.findViewById(R.id.car_info);//车牌照
    	order_price=(TextView)view.findViewById(R.id.order_price);//价格
    	
    	GOODSORDER goodorder = (GOODSORDER) dataList.get(index);
    	/**
    	 * 订单
    	 */
    	order_sn.setText(goodorder.order_sn);
    	// Both branches set all three backgrounds because a recycled row view keeps whatever
    	// background its previous row left. For example, with selectItem 2, row 2 gets white
    	// strips and the bg1 row background, and every other row gets bg2 strips on white.
    	if (selectItem==index) {
    		v1.setBackgroundColor(0xffffffff);
        	v2.setBackgroundColor(0xffffffff);
        	view.setBackgroundResource(R.drawable.bg1);
		}else {
	    	v1.setBackgroundResource(R.drawable.bg2);
	    	v2.setBackgroundResource(R.drawable.bg2);
	    	view.setBackgroundColor(0xffffffff);

		}
    	
    	order_price.setText("金额:¥"+goodorder.total_fee);
    	
    	consignee.setText("车主："+goodorder.consignee);  	
    	mobile.setText("电话："+goodorder.mobile);
    	car_info.setText(goodorder.car_info);
        // getView ignores this return value and returns convertView itself.
        return null;
    }
    @Override
    public View createCellView()
    {
         return mInflater.inflate(R.layout.fuwuwangdian_list_item, null);
    }
   

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BeeCellHolder holder = null;
        
        // Only a freshly inflated view gets a holder tagged on; for a recycled view holder stays
        // null, so the position update below is skipped.
        if ( convertView == null )
        {
            convertView = createCellView();
            holder = createCellHolder(convertView);
            if ( holder != null )
            {
                convertView.setTag(holder);
            }
        }
        else
        {
            if ( holder == null )
            {
                Log.v("lottery", "error");
            }
            else
            {
                Log.d("ecmobile", "last position" + holder.position + "new position" + position + "\n");
            }
        }
        
        if ( holder != null )
        {
            holder.position = position;
        }
        
        bindData(position, convertView, parent, holder);
        
        return convertView;
    }
}
