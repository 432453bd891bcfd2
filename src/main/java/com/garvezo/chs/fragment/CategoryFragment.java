/*
 * Two-pane category browser. On first view creation it asks SearchModel for the category tree.
 * When the "/category" response arrives, the left ListView is filled with top-level categories and
 * the right GridView with the first category's children. Tapping a left row moves the highlight
 * and swaps children to that category's list, and tapping a grid cell opens the product list
 * filtered by that child's id. The search box opens the search screen with the typed keywords. The
 * children field is the state Rightadapter reads.
 */
package com.garvezo.chs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.B1_ProductListActivity;
import com.garvezo.chs.ecnew.Goods_searchActivity;
import com.garvezo.chs.model.SearchModel;
import com.garvezo.chs.protocol.CATEGORY;
import com.garvezo.chs.protocol.FILTER;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.fragment.BaseFragment;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends BaseFragment implements OnClickListener, BusinessResponse {

    CategoryAdapter categoryadapter;
    Category_All_Adapter categoryadapter_all;
    private View view;
    private ListView parentListView;
    private GridView parentListView_01;
    private SearchModel searchModel;
    private EditText category_cart;
    /**
     * Empty until the category response arrives, so a grid bound before then shows no cells.
     */
    ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cartragment_0001, null);
        parentListView = (ListView) view.findViewById(R.id.parent_list);
        parentListView_01 = (GridView) view.findViewById(R.id.parent_list_01);

        category_cart = (EditText) view.findViewById(R.id.category_cart);
        // Reacts to the search IME action or the Enter key; empty keywords only show a toast, and
        // in both cases true is returned so the event is consumed.
        category_cart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    String keywords = category_cart.getText().toString();
                    if ("".equals(keywords)) {
                        ToastView toast = new ToastView(getActivity(), "请输入关键字");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Intent intent = new Intent(getActivity(), Goods_searchActivity.class);
                        intent.putExtra("keywords", keywords);
                        startActivity(intent);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // searchModel outlives view recreation while this fragment instance lives, so the category
        // request is sent once per instance.
        if (searchModel == null) {
            searchModel = new SearchModel(this.getActivity());
            searchModel.searchCategory();// 查询分类
            searchModel.addResponseListener(this);

        }
        parentListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows exist only after OnMessageResponse has set categoryadapter, so it is
                // non-null whenever a row can be tapped.
                categoryadapter.setSelectedPosition(position);
                categoryadapter.notifyDataSetChanged();

                // The position indexes searchModel.categoryArrayList directly, which is the same
                // list the left adapter displays.
                CATEGORY categoryItem = searchModel.categoryArrayList.get(position);

                children = categoryItem.children;

                // A new Rightadapter is set instead of notifying the old one; it reads the
                // children field each time it is asked for counts or views.
                parentListView_01.setAdapter(new Rightadapter());

            }
        });


        return view;

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {

        // Responses are told apart by URL suffix because every response from the model arrives at
        // this one callback.
        if (url.endsWith("/category")) {
            categoryadapter = new CategoryAdapter(this.getActivity(),searchModel.categoryArrayList);
            parentListView.setAdapter(categoryadapter);

            // The first category's children are shown first; an empty category list makes get(0)
            // throw IndexOutOfBoundsException.
            CATEGORY categoryItem = searchModel.categoryArrayList.get(0);

            children = categoryItem.children;

            parentListView_01.setAdapter(new Rightadapter());
            // The grid's click listener is attached only here, so grid cells respond to taps only
            // after the category response.
            parentListView_01.setOnItemClickListener(new ItemClickListener());
            parentListView.setVerticalScrollBarEnabled(true);
        }

        if (url.endsWith("/home/hot_goods")) {
        }
        if (url.endsWith("/cart/list")){
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The child's name and id come from the text and tag that Rightadapter.getView set on
            // te_goods, not from the children list.
            TextView te_goods = (TextView) view.findViewById(R.id.te_goods);
            String goodsname = te_goods.getText().toString();
            Intent it = new Intent(getActivity(), B1_ProductListActivity.class);
            FILTER filter = new FILTER();
            // The FILTER is passed as a JSON string in the "filter" extra; if toJson throws,
            // neither extra is added but the activity still starts.
            filter.category_id = te_goods.getTag().toString();
            try {
                it.putExtra("filter", filter.toJson().toString());
                it.putExtra("category_name", goodsname);
            } catch (JSONException e) {
            }

            startActivity(it);

        }

    }

    private class Rightadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return children.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every position and convertView is ignored, so no rows
            // are recycled.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cartragment_0002_listview, null);
            ImageView goods_phone = (ImageView) view.findViewById(R.id.goods_phone);

            TextView te_goods = (TextView) view.findViewById(R.id.te_goods);

            imageLoader.displayImage(children.get(position).thumb,  goods_phone,EcmobileApp.options);
            te_goods.setText(children.get(position).name);
            te_goods.setTag(children.get(position).id);

            return view;

        }

    }

}
