/*
 * Lists CATEGORY names and stores each category's id as the tag of its text view, so click
 * handlers can read the id back from the view. The row at selectedPosition gets the title color
 * and the left_red_kuang background, and every other row gets the gray color and the huishe
 * background. Callers move the highlight with setSelectedPosition and must then call
 * notifyDataSetChanged before any row is redrawn.
 */
package com.garvezo.chs.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.CATEGORY;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class CategoryAdapter extends BeeBaseAdapter {

    /**
     * Starts at 0, so the first row is highlighted before any row has been clicked.
     */
    private int selectedPosition = 0;// 选中的位置

    public CategoryAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
    }

    public class CategoryHolder extends BeeCellHolder {
        TextView te_item;
        RelativeLayout list;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        CategoryHolder holder = new CategoryHolder();
        holder.te_item = (TextView) cellView.findViewById(R.id.te_item);
        holder.list = (RelativeLayout) cellView.findViewById(R.id.list);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {

        CATEGORY categoryItem = (CATEGORY) dataList.get(position);

        CategoryHolder holder = (CategoryHolder) h;

        // Both branches set text, tag, color and background, because a recycled row may still
        // carry the other state's look.
        if (selectedPosition == position) {

            holder.te_item.setText(categoryItem.name);
            holder.te_item.setTag(categoryItem.id);
            holder.te_item.setTextColor( mContext.getResources().getColor((R.color.title_color)));
            holder.list.setBackgroundResource(R.drawable.left_red_kuang);

        }else {
            holder.te_item.setText(categoryItem.name);
            holder.te_item.setTag(categoryItem.id);
            holder.te_item.setTextColor( mContext.getResources().getColor((R.color.title_gray)));
            holder.list.setBackgroundResource(R.drawable.huishe);

        }

        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.cartragment_0001_listview, null);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    }
