/*
 * Lists finished orders in two tabs, which differ in the second argument sent to
 * OrderModel.getOrder: "yes" or "no". OrderModel fetches a page and calls back OnMessageResponse.
 * That method stops the XListView refresh and load indicators, turns pull-to-load on or off from
 * the paginated block, and then calls setContent to bind or refresh the list. Two flags are shared
 * by every method: ismainte picks the request variant and the adapter class, and isSetAdapter says
 * whether the reply is a fresh first page or an appended one. A load-more only works after a
 * first-page load has created the current tab's adapter.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.adapter.Daichuli_Fahuo_GoodsAdapter_new;
import com.garvezo.chs.adapter.Daichuli_baoyang_listview_Adapter;
import com.garvezo.chs.model.OrderModel;
import com.garvezo.chs.protocol.PAGINATED;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-历史数据
 */
public class HistoryRecordActivity extends Activity implements View.OnClickListener, BusinessResponse, XListView.IXListViewListener {

    private ImageView nogoodbg;
    private RelativeLayout new_back_arrow;
    private FrameLayout baoyang_fl, qipei_fl;
    private TextView baoyang_tv, qipei_tv;
    private XListView my_collection;
    /**
     * True selects the "yes" request and Daichuli_baoyang_listview_Adapter; false selects the "no"
     * request and Daichuli_Fahuo_GoodsAdapter_new.
     */
    private boolean ismainte = true;
    private Daichuli_baoyang_listview_Adapter daichuliAdapter_new;
    private Daichuli_Fahuo_GoodsAdapter_new historyAdapter_new;
    /**
     * True means the next reply is a first page, so setContent builds a new adapter; false means
     * it was a load-more, so setContent only notifies the existing adapter.
     */
    private boolean isSetAdapter = true;
    /**
     * Owns order_list, which both adapters display directly.
     */
    private OrderModel orderModel;
    private ImageView baoyan_image;
    private ImageView qipei_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historyrecord);

        nogoodbg = (ImageView) findViewById(R.id.nogoodbg);
        new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
        baoyang_fl = (FrameLayout) findViewById(R.id.baoyang_fl);
        qipei_fl = (FrameLayout) findViewById(R.id.qipei_fl);
        baoyang_tv = (TextView) findViewById(R.id.baoyang_tv);
        qipei_tv = (TextView) findViewById(R.id.qipei_tv);
        my_collection = (XListView) findViewById(R.id.my_collection);

        baoyan_image = (ImageView) findViewById(R.id.baoyan_image);
        qipei_image = (ImageView) findViewById(R.id.qipei_image);

        baoyang_fl.setOnClickListener(this);
        qipei_fl.setOnClickListener(this);

        // Starts enabled; each list reply re-decides it from paginated.more.
        my_collection.setPullLoadEnable(true);
        my_collection.setRefreshTime();
        // The id given here comes back to onRefresh and onLoadMore, but both ignore it.
        my_collection.setXListViewListener(this, 1);
        new_back_arrow.setOnClickListener(this);

        orderModel = new OrderModel(this);
        // The listener is registered before the first request so that its reply reaches
        // OnMessageResponse; the first request matches ismainte's initial value of true.
        orderModel.addResponseListener(this);
        orderModel.getOrder("finished", "yes");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_back_arrow:
                this.finish();
                break;
            case R.id.baoyang_fl:
                // Switching tabs always reloads a first page with a new adapter, so the other
                // tab's adapter is never just notified.
                isSetAdapter = true;
                ismainte = true;
                orderModel.getOrder("finished", "yes");
                qipei_tv.setTextColor(getResources().getColor(R.color.title_gray));
                baoyang_tv.setTextColor(getResources().getColor(R.color.title_color));
                baoyan_image.setVisibility(View.VISIBLE);
                qipei_image.setVisibility(View.GONE);
                break;
            case R.id.qipei_fl:
                isSetAdapter = true;
                ismainte = false;
                orderModel.getOrder("finished", "no");
                qipei_tv.setTextColor(getResources().getColor(R.color.title_color));
                baoyang_tv.setTextColor(getResources().getColor(R.color.title_gray));
                baoyan_image.setVisibility(View.GONE);
                qipei_image.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only order-list replies update the screen; any other URL is ignored.
        if (url.endsWith("/order/list")) {
            my_collection.stopRefresh();
            my_collection.stopLoadMore();
            my_collection.setRefreshTime();
            PAGINATED paginated = new PAGINATED();
            paginated.fromJson(jo.optJSONObject("paginated"));
            // For example, more = 0 disables pull-to-load because no further page exists, while
            // more = 1 keeps it on.
            if (paginated.more == 0) {
                my_collection.setPullLoadEnable(false);
            } else {
                my_collection.setPullLoadEnable(true);
            }
            setContent();
        }
    }

    /**
     * Pull-to-refresh reloads the first page for the current tab and rebuilds the adapter.
     */
    public void onRefresh(int id) {
        isSetAdapter = true;
        if (ismainte) {
            orderModel.getOrder("finished", "yes");
        } else {
            orderModel.getOrder("finished", "no");
        }
    }

    /**
     * Requests the next page for the current tab; setContent then only notifies the adapter
     * already bound, which an earlier first-page load must have created.
     */
    public void onLoadMore(int id) {
        isSetAdapter = false;
        if (ismainte) {
            orderModel.getOrderMore("finished", "yes");
        } else {
            orderModel.getOrderMore("finished", "no");
        }
    }

    /**
     * An empty order_list shows the nogoodbg image and hides the list. Otherwise the list is
     * shown, and it is either bound to a new adapter over order_list or told that order_list has
     * grown.
     */
    public void setContent() {
        if (ismainte) {
            if (orderModel.order_list.size() == 0) {
                nogoodbg.setVisibility(View.VISIBLE);
                my_collection.setVisibility(View.GONE);
            } else {
                nogoodbg.setVisibility(View.GONE);
                my_collection.setVisibility(View.VISIBLE);
                if (isSetAdapter) {
                    daichuliAdapter_new = new Daichuli_baoyang_listview_Adapter(this, orderModel.order_list);
                    my_collection.setAdapter(daichuliAdapter_new);
                } else {
                    daichuliAdapter_new.notifyDataSetChanged();
                }
            }
        } else {
            if (orderModel.order_list.size() == 0) {
                nogoodbg.setVisibility(View.VISIBLE);
                my_collection.setVisibility(View.GONE);

            } else {
                nogoodbg.setVisibility(View.GONE);
                my_collection.setVisibility(View.VISIBLE);
                if (isSetAdapter) {
                    historyAdapter_new = new Daichuli_Fahuo_GoodsAdapter_new(this, orderModel.order_list, false);
                    my_collection.setAdapter(historyAdapter_new);
                } else {
                    historyAdapter_new.notifyDataSetChanged();
                }
            }
        }
    }
}
