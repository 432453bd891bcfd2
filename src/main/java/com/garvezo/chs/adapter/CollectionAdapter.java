/*
 * Shows the user's saved goods as list rows and lets each row be removed from the collection.
 * getView inflates the my_collect_goods_listview layout when no recycled view is given and tags it
 * with a fresh holder. bindData then reads the HOMEGOODS at that position into the name, price and
 * image views and wires the delete button. Tapping delete opens a confirmation dialog whose yes
 * button passes the item's rec_id to the GoodDetailModel given to the constructor.
 */
package com.garvezo.chs.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model.GoodDetailModel;
import com.garvezo.chs.protocol_new.HOMEGOODS;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CollectionAdapter extends BeeBaseAdapter {


    /**
     * These view fields are overwritten on each bindData call, so they only ever point at the
     * views of the most recently bound row.
     */
    private TextView name;
    private TextView price_4s;
    private TextView price_chs;
    private ImageView imageview;
    private FrameLayout delete;
    private GoodDetailModel dataModel;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    public CollectionAdapter(Context c,ArrayList dataList,GoodDetailModel dataModel) {
        super(c, dataList);

        this.dataModel=dataModel;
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
        delete=(FrameLayout)cellView.findViewById(R.id.delete);
        name=(TextView)cellView.findViewById(R.id.name);
        price_4s=(TextView)cellView.findViewById(R.id.price_4s);
        price_chs=(TextView)cellView.findViewById(R.id.price_chs);
        imageview=(ImageView)cellView.findViewById(R.id.imageview);
        //当前订单
        HOMEGOODS goods= (HOMEGOODS) dataList.get(position);
        name.setText(goods.name);
        price_4s.setText("4S店价："+goods.market_price);
        // The promotional price is used only when it is non-empty and not the string "0"; e.g.
        // promote_price "0" falls back to the shop_price line. A null promote_price would throw
        // here.
        if((!goods.promote_price.isEmpty())&&(!goods.promote_price.equals("0"))) {
            price_chs.setText("特价:"+goods.promote_price);
        }else {
            price_chs.setText("车护师:"+goods.shop_price);
        }
        mImageLoader.displayImage(goods.img.url, imageview, EcmobileApp.options);
        // The listener captures this row's rec_id; binding the same view again installs a new
        // listener with the new id.
        final String recid=goods.rec_id;
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(recid);
            }
        });

        return null;
    }

    public View createCellView()
    {
        return (mInflater.inflate(R.layout.my_collect_goods_listview, null));
    }


    private String gettimestring(String str){
        String time;
        int idx=0;
        idx=str.indexOf("+");
        time=str.substring(0, idx);
        return time;
    }

    public View getView(int position, View cellView, ViewGroup parent)
    {
        int state = 0;
        BeeCellHolder holder = null;
        if (cellView == null)
        {

            // A recycled view is reused as is and holder stays null for it, so only freshly
            // inflated views get their position recorded.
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
        // bindData's return value is ignored; the view returned is the one just filled.
        bindData(position, cellView, parent, holder);
        return cellView;
    }
    private void dialog(String recidString) {

        final String recid=recidString;
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        builder.setMessage("是否要将该商品移出我的收藏");

        builder.setTitle("提示");

        // The negative button carries the yes label and performs the removal, while the positive
        // button carries the no label and only dismisses.
        builder.setNegativeButton("是", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //确定按钮响应事件
                dataModel.collectDelete(recid);
            }
        });

        builder.setPositiveButton("否", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消按钮响应事件
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
