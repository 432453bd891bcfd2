/*
 * Fills a list with service outlet rows from a list of department records. Each row is inflated
 * from the b0_index_fuwu_item layout on first use, then its thumbnail, name, address, distance and
 * count are set from the department at that position. The list passed to the constructor is kept
 * by reference, so its size and contents drive getCount and getView directly.
 */
package com.garvezo.chs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model_new.department;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class B0_index_wangdiangAdapter extends BaseAdapter{
    private ArrayList<department> arrayList=new ArrayList<department>();
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private Context mContext;
    private LayoutInflater mInflater;
    public B0_index_wangdiangAdapter(ArrayList<department> arrayList,
                                     Context context) {
        this.arrayList = arrayList;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled row views are reused as they are, but their child views are looked up again on
        // every call because no holder is cached.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.b0_index_fuwu_item, null);
        }
        ImageView mImageView = (ImageView) convertView.findViewById(R.id.thumb);
        TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
        TextView shop_address = (TextView) convertView.findViewById(R.id.shop_address);
        TextView shop_yuedingdan = (TextView) convertView.findViewById(R.id.yuedingdan);
        TextView shop_dis = (TextView) convertView.findViewById(R.id.shop_dis);

        mImageLoader.displayImage(arrayList.get(position).departmentThumb, mImageView, EcmobileApp.options);

        shop_name.setText(arrayList.get(position).departmentName);


        String dis = arrayList.get(position).dis;
        // Only the first five characters of the distance text are kept, so "3.14159" shows as
        // "3.141km" and "2.5" as "2.5km"; a null dis would throw here.
        shop_dis.setText((dis.length() > 5 ? dis.substring(0, 5) : dis) + "km");


        shop_address.setText(arrayList.get(position).address);

        // Concatenating with an empty string makes sure setText gets text rather than a number.
        shop_yuedingdan.setText(""+arrayList.get(position).default_num);
        return convertView;
    }


}
