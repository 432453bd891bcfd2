/*
 * Lets the user pick extra maintenance parts. A left list of maintenance items loads from one
 * request, and choosing an item fetches that item's parts into the right list, where each row
 * toggles a selection. Selection flags live in the map active, keyed by part id, and the chosen
 * parts live in arrayset, which the horizontal strip list1 displays. Both models report to
 * OnMessageResponse, which builds the list adapters once data arrives. Confirming returns arrayset
 * with result code 1, and the back control just finishes.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.XiaoBaoYang_XiangQingActivity;
import com.garvezo.chs.model_new.BaoYangXiangQingModel;
import com.garvezo.chs.model_new.YangHuModel;
import com.garvezo.chs.model_new.parts;
import com.garvezo.chs.model_new.partss;
import com.garvezo.chs.model_new.yanghu;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaochanGengduoActivity extends Activity implements View.OnClickListener, BusinessResponse
{
	private RelativeLayout taochangengduo_back;
	private ListView parent_list_left, parent_list_right;
	private Context mContext;

	private HorizontalListView list1;
	private TextView sure;
	private List<parts> arraylist_new = new ArrayList<parts>();
	/**
	 * Parts the user picked, in pick order; it is rebuilt through removeDuplicateWithOrder after
	 * each toggle and serialized into the result on confirm.
	 */
	private List<partss> arrayset = new ArrayList<partss>();
	/**
	 * One entry is appended per parts response, holding that response's part list.
	 */
	private List<ArrayList<parts>> gengduo = new ArrayList<ArrayList<parts>>();

	private HorizontalScrollViewAdapter mAdapter;
	private Leftadapter leftadapter;
	private Rightadapter rightadapter;
	private YangHuModel yanghuModel;
	private BaoYangXiangQingModel baoyangxiangqingModel;
	/**
	 * Holds the selection flag per part id as the string "true" or "false". Ids are seeded as
	 * "false" when their parts arrive and are never removed, so picks survive switching between
	 * left items.
	 */
	private Map<String, String> active = new ConcurrentHashMap<String, String>();

	
	/**
	 * Left-list items copied from the item model, skipping its first two entries.
	 */
	private ArrayList<yanghu> yanghus = new ArrayList<yanghu>();
	// 共享参数
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taochangengduo);

		mContext = this;

		// The "userInfo" preferences supply modelId and yearId for every parts request; a missing
		// key is sent as an empty string.
		shared = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
		taochangengduo_back = (RelativeLayout) findViewById(R.id.taochangengduo_back);
		taochangengduo_back.setOnClickListener(this);

		parent_list_left = (ListView) findViewById(R.id.parent_list_left);
		parent_list_right = (ListView) findViewById(R.id.parent_list_right);
		
	
		list1 = (HorizontalListView) findViewById(R.id.list1);

		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		// left
		yanghuModel = new YangHuModel(this);
		// The item list arrives as the /mainte/item response in OnMessageResponse, which then
		// builds leftadapter.
		yanghuModel.fetchyanghu();
		yanghuModel.addResponseListener(this);

		// rigth
		baoyangxiangqingModel = new BaoYangXiangQingModel(this);
		// The first parts request passes "3" in the slot that a left click later fills with the
		// clicked item's maItemId.
		baoyangxiangqingModel.fetchbao(shared.getString("modelId", ""), shared.getString("yearId", ""),"3", "0");
		baoyangxiangqingModel.addResponseListener(this);

	

		// 左侧项目点击
		parent_list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row is redrawn with the red frame, and all other rows turn gray.
				leftadapter.setSelectedPosition(position);
				leftadapter.notifyDataSetChanged();

				// rigth
				baoyangxiangqingModel = new BaoYangXiangQingModel(TaochanGengduoActivity.this);
				baoyangxiangqingModel.fetchbao(shared.getString("modelId", ""), shared.getString("yearId", ""),
						view.findViewById(R.id.te_item).getTag().toString(), "0");
				baoyangxiangqingModel.addResponseListener(TaochanGengduoActivity.this);

				parent_list_right.setAdapter(rightadapter);
			}
		});

		mAdapter = new HorizontalScrollViewAdapter();
		
		
		// 点击已选配件后移除该项并取消选中
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Strip positions match arrayset indexes because HorizontalScrollViewAdapter draws
				// arrayset directly. The part's flag is then reset by its id, so its right-hand
				// row redraws unchecked.
				arrayset.remove(position);
				
				TextView item = (TextView) view.findViewById(R.id.te_item);

				String maPartId = item.getTag().toString();
				for (String key : active.keySet()) {
					if (key.equals(maPartId)) {
						
						active.put(key, "false");
					} 
				}

				
				mAdapter.notifyDataSetChanged();
				rightadapter.notifyDataSetChanged();
				
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.taochangengduo_back:
			finish();
			break;
		case R.id.sure:

			Intent in = new Intent(this, XiaoBaoYang_XiangQingActivity.class);
			
			// The cast compiles because the list is an ArrayList; writing the extra also needs
			// every partss element to be Serializable.
			in.putExtra("arrayset",(Serializable) arrayset);
			
			setResult(1, in);
			finish();
			break;

		}
	}
	/**
	 * Drops repeated entries but keeps first-occurrence order by passing the list through a
	 * LinkedHashSet. Repeats are judged by partss's equals and hashCode, so two separately built
	 * objects for one part count as distinct unless partss overrides them. Example: [a, b, a]
	 * becomes [a, b].
	 */
	public static List<partss> removeDuplicateWithOrder(List<partss> list){
		Set<partss> set  = new LinkedHashSet<partss>(list.size());
		set.addAll(list);
		List<partss> newList = new ArrayList<partss>(set.size());
		newList.addAll(set);
		return newList;
	   }

	/**
	 * 清单
	 */
	private class Leftadapter extends BaseAdapter
	{
		/**
		 * Starts at 0, so the first item is highlighted before any click.
		 */
		private int selectedPosition = 0;
		

		public Leftadapter()
		{

		}

		@Override
		public int getCount()
		{
			return yanghus.size() ;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.cartragment_0001_listview, null);
			}
			TextView te_item = (TextView) convertView.findViewById(R.id.te_item);
			RelativeLayout list = (RelativeLayout) convertView.findViewById(R.id.list);

			
			// Both branches set the same text and tag and differ only in color and frame; the left
			// click listener reads the tag as the item id.
			if (selectedPosition == position)
			{
				te_item.setText(yanghus.get(position).maItemName);
				te_item.setTag(yanghus.get(position).maItemId);
				te_item.setTextColor(getResources().getColor(R.color.title_color));
				list.setBackgroundResource(R.drawable.left_red_kuang);

			}
			else
			{
				te_item.setText(yanghus.get(position).maItemName);
				te_item.setTag(yanghus.get(position).maItemId);
				te_item.setTextColor(getResources().getColor(R.color.title_gray));
				
				list.setBackgroundResource(R.drawable.huishe);
			}

			return convertView;
		}

		public void setSelectedPosition(int position)
		{
			this.selectedPosition = position;
		}
	}

	// 适配器
	private class HorizontalScrollViewAdapter extends BaseAdapter
	{
		

		@Override
		public int getCount()
		{
			return arrayset.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new view is inflated for every row. The tag carries maPartId so a click in the
			// strip can find the part in active.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.horizontal_listview, null);
			TextView item = (TextView) view.findViewById(R.id.te_item);
			item.setTag(arrayset.get(position).getMaPartId());
			item.setText(arrayset.get(position).getMaPartName());

			return view;
		}

	}

	private class Rightadapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Counts the parts of whichever model instance the field holds at the moment.
			return baoyangxiangqingModel.xiangqing.al_parts.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.xiaobaoyang_taochan_gengduo, null);
			}

			
			
			final ImageView xuanzhong_img = (ImageView) convertView.findViewById(R.id.xuanzhong_img);
			TextView name_asd = (TextView) convertView.findViewById(R.id.name_asd);
			TextView s_price = (TextView) convertView.findViewById(R.id.s_price);
			TextView chehushi_price = (TextView) convertView.findViewById(R.id.chehushi_price);
			RelativeLayout clikRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.clik_relayout);

			
			//物品清单  
			if (!baoyangxiangqingModel.xiangqing.itemMainteAmount.equals("0"))
			{
				
				name_asd.setText(baoyangxiangqingModel.xiangqing.al_parts.get(position).maPartName);
				s_price.setText(baoyangxiangqingModel.xiangqing.al_parts.get(position).market_price);
				chehushi_price.setText(baoyangxiangqingModel.xiangqing.al_parts.get(position).mainte_price);

				// The checked look comes from this row's part id in active; if that id has no
				// entry, neither branch runs and the reused view keeps its last background.
				for (String key : active.keySet()) {
					
					if (key.equals(baoyangxiangqingModel.xiangqing.al_parts.get(position).maPartId))
					{
						if (active.get(key).equals("true"))
						{
							xuanzhong_img.setBackgroundResource(R.drawable.baoyang_kuang_active);
						}
						else
						{
							xuanzhong_img.setBackgroundResource(R.drawable.baoyang_kuang);
						}
						
					} 
				}
				
				// The click handler gets the part id back from this tag, since position is not
				// captured.
				xuanzhong_img.setTag(baoyangxiangqingModel.xiangqing.al_parts.get(position).maPartId);
				

				//清单点击选中
				clikRelativeLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Finds the part by its id in the current list and flips its flag. Going
						// from false to true adds a copy of the part to arrayset; going from true
						// to false removes the entries with that id.
						for (int i = 0; i < baoyangxiangqingModel.xiangqing.al_parts.size(); i++)
						{

							if (baoyangxiangqingModel.xiangqing.al_parts.get(i).maPartId
									.equals(xuanzhong_img.getTag().toString()))
							{
									
								// Iterating active's key set while putting into it works because
								// ConcurrentHashMap allows changes during iteration.
								for (String key : active.keySet()) {
									if (key.equals(xuanzhong_img.getTag().toString()))
									{
										
										if (active.get(key).equals("false"))
										{
											xuanzhong_img.setBackgroundResource(R.drawable.baoyang_kuang_active);
											
											active.put(key, "true");
											
											partss good = new partss();
											good.setMaPartId(baoyangxiangqingModel.xiangqing.al_parts.get(i).maPartId);
											good.setMaPartName(baoyangxiangqingModel.xiangqing.al_parts.get(i).maPartName);
											good.setMarket_price(baoyangxiangqingModel.xiangqing.al_parts.get(i).market_price);
											good.setMainte_price(baoyangxiangqingModel.xiangqing.al_parts.get(i).mainte_price);
											good.setGoods_id(baoyangxiangqingModel.xiangqing.al_parts.get(i).goods_id);
											good.setGoods_name(baoyangxiangqingModel.xiangqing.al_parts.get(i).goods_name);
											good.setNum(baoyangxiangqingModel.xiangqing.al_parts.get(i).num);
											good.setBrandName(baoyangxiangqingModel.xiangqing.al_parts.get(i).brandName);
											arrayset.add(good);
											
											arrayset = removeDuplicateWithOrder(arrayset);
											// Setting the adapter again makes the strip redraw
											// from the new arrayset object that the adapter reads
											// through the field.
											list1.setAdapter(mAdapter);
										}
										else
										{
											xuanzhong_img.setBackgroundResource(R.drawable.baoyang_kuang);
											active.put(key, "false");
																						
											for (int j = 0; j < arrayset.size(); j++) {
												if (arrayset.get(j).getMaPartId().equals(key))
												{
													arrayset.remove(j);
												}
											}
											arrayset = removeDuplicateWithOrder(arrayset);
											list1.setAdapter(mAdapter);
										}	
									} 
								}
								
								
							}
						}
						
					}
				});
			}
			else
			{
				xuanzhong_img.setVisibility(View.GONE);
				s_price.setVisibility(View.GONE);
				chehushi_price.setVisibility(View.GONE);
				name_asd.setText("暂无");
			}

			return convertView;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		if (url.endsWith("/mainte/item"))
		{
			// Starting at index 2 leaves the model's first two items out of the left list; with
			// two or fewer items the list stays empty.
			for (int i = 2; i < yanghuModel.yanghus.size(); i++)
			{
				yanghus.add(yanghuModel.yanghus.get(i));
			}
			leftadapter = new Leftadapter();
			parent_list_left.setAdapter(leftadapter);
		}

		if (url.endsWith("/mainte/mainte"))
		{
			// 右侧设定数据，首先获得数据数
			rightadapter = new Rightadapter();
			parent_list_right.setAdapter(rightadapter);

			gengduo.add(baoyangxiangqingModel.xiangqing.al_parts);
			for (int i = 0; i < baoyangxiangqingModel.xiangqing.al_parts.size(); i++)
			{
				// The first response seeds every part id as "false". Later responses add only ids
				// not yet present, so flags already set to "true" keep their value. The key loop
				// repeats the same containsKey check, so each missing part is added once.
				if (active.isEmpty())
				{
					active.put(baoyangxiangqingModel.xiangqing.al_parts.get(i).maPartId, "false");
				}
				else
				{
					for (String key : active.keySet()) {
						if (!active.containsKey(baoyangxiangqingModel.xiangqing.al_parts.get(i).maPartId))
						{
							active.put(baoyangxiangqingModel.xiangqing.al_parts.get(i).maPartId, "false");
						}
					}
				}
			}

			return;
		}

	}
}
