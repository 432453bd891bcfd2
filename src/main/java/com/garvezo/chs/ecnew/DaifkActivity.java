/*
 * Lists orders awaiting payment under two tabs. Both tabs ask OrderModel for "await_pay", with
 * "yes" for the first tab and "no" for the second. The boolean ismainte records the tab: clicks,
 * refresh and load-more set it and isSetAdapter before each request, and OnMessageResponse hands
 * list replies to setContent. Replies from ShoppingCartModel arrive in the same callback: a pay
 * reply opens a web page at the model's pay_wap, and a cancel reply reloads the tab or shows an
 * error. Both adapters are given shoppingCartModel.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.BannerWebActivity;
import com.garvezo.chs.adapter.DaifkGoodsAdapter_new;
import com.garvezo.chs.adapter.DaifukuanAdapter_new;
import com.garvezo.chs.model.OrderModel;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.protocol.PAGINATED;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

// 待付款商品
public class DaifkActivity extends Activity implements View.OnClickListener, BusinessResponse, XListView.IXListViewListener {
    private FrameLayout baoyang_fl;
    private FrameLayout qipei_fl;
    private TextView baoyang_tv;
    private TextView qipei_tv;
    private RelativeLayout new_back_arrow;

    private DaifukuanAdapter_new mDaifukuanAdapter_new;
    private DaifkGoodsAdapter_new mDaifkGoodsAdapter_new;
    private OrderModel orderModel;
    private ShoppingCartModel shoppingCartModel;
    private ImageView nogoodbg;
    private ImageView baoyan_image;
    private ImageView qipei_image;

    private XListView my_collection;

    private int count = 5;

    private int i = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daifukuan);
        nogoodbg = (ImageView) findViewById(R.id.nogoodbg);
        new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
        baoyang_tv = (TextView) findViewById(R.id.baoyang_tv);
        qipei_tv = (TextView) findViewById(R.id.qipei_tv);
        baoyang_fl = (FrameLayout) findViewById(R.id.baoyang_fl);
        qipei_fl = (FrameLayout) findViewById(R.id.qipei_fl);
        my_collection = (XListView) findViewById(R.id.my_collection);
        baoyan_image = (ImageView) findViewById(R.id.baoyan_image);
        qipei_image = (ImageView) findViewById(R.id.qipei_image);
        new_back_arrow.setOnClickListener(this);

        baoyang_fl.setOnClickListener(this);
        qipei_fl.setOnClickListener(this);

        my_collection.setPullLoadEnable(true);
        my_collection.setRefreshTime();
        my_collection.setXListViewListener(this, 1);
        // Both models register this activity, so one OnMessageResponse has to tell their replies
        // apart by URL ending.
        shoppingCartModel = new ShoppingCartModel(this);
        shoppingCartModel.addResponseListener(this);

        orderModel = new OrderModel(this);
        orderModel.addResponseListener(this);
        // The first tab is loaded directly, without a simulated click; ismainte starts true, which
        // matches this request, and no tab highlight is set in code here.
        orderModel.getOrder("await_pay", "yes");
    }

    /**
     * Each tab click resets i, forces a fresh adapter and requests the tab's first page. It then
     * shows that tab's icon, hides the other with GONE and swaps which title uses the highlight
     * color.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回处理
        case R.id.new_back_arrow:
            finish();
            break;

        case R.id.baoyang_fl:
            ismainte = true;
            i = 0;
            isSetAdapter = true;
            orderModel.getOrder("await_pay", "yes");
            baoyan_image.setVisibility(View.VISIBLE);
            qipei_image.setVisibility(View.GONE);
            baoyang_tv.setTextColor(this.getResources().getColor(
                    R.color.title_color));
            qipei_tv.setTextColor(this.getResources().getColor(
                    R.color.title_gray));
            break;

        case R.id.qipei_fl:
            i = 0;
            ismainte = false;
            isSetAdapter = true;
            orderModel.getOrder("await_pay", "no");

            qipei_image.setVisibility(View.VISIBLE);
            baoyan_image.setVisibility(View.GONE);
            qipei_tv.setTextColor(this.getResources().getColor(
                    R.color.title_color));
            baoyang_tv.setTextColor(this.getResources().getColor(
                    R.color.title_gray));

            break;
        }

    }

    /**
     * ismainte is true for the first tab ("yes") and false for the second ("no"); isSetAdapter
     * true makes setContent build a new adapter, false makes it only notify the current one.
     */
    private boolean ismainte = true;
    private boolean isSetAdapter = true;

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        if (url.endsWith("/order/list")) {
            my_collection.stopRefresh();
            my_collection.stopLoadMore();
            my_collection.setRefreshTime();
            PAGINATED paginated = new PAGINATED();
            paginated.fromJson(jo.optJSONObject("paginated"));
            // A more flag of 0 turns load-more off; any other value keeps it on and adds one to i.
            if (paginated.more == 0) {
                my_collection.setPullLoadEnable(false);
            } else {
                my_collection.setPullLoadEnable(true);
                i++;
            }
            setContent();
        } else if (url.endsWith("/order/pay")) {
            Intent intent = new Intent(getApplicationContext(),
                    BannerWebActivity.class);
            intent.putExtra("url", shoppingCartModel.pay_wap);
            startActivity(intent);
        } else if (url.endsWith("/order/cancel")) {
            STATUS mStatus = new STATUS();
            mStatus.fromJson(jo.optJSONObject("status"));
            // A successful cancel reloads the current tab's first page with a new adapter. On
            // succeed 0 only error_code 8 shows the server's error_desc, and any other code gives
            // no feedback.
            if (mStatus.succeed == 1) {
                isSetAdapter = true;
                if (ismainte) {
                    orderModel.getOrder("await_pay", "yes");
                } else {

                    orderModel.getOrder("await_pay", "no");
                }
            } else if (mStatus.succeed == 0) {
                if (mStatus.error_code == 8) {
                    ToastView toastView = new ToastView(DaifkActivity.this,
                            mStatus.error_desc);
                    toastView.setGravity(Gravity.CENTER, 0, 0);
                    toastView.show();

                }
            }
        }
    }

    /**
     * A refresh restarts from the first page with a new adapter for the current tab.
     */
    @Override
    public void onRefresh(int id) {
        i = 0;
        isSetAdapter = true;
        if (ismainte) {
            orderModel.getOrder("await_pay", "yes");
        } else {

            orderModel.getOrder("await_pay", "no");
        }
    }

    /**
     * Load-more keeps the current adapter, and setContent then only notifies it.
     */
    @Override
    public void onLoadMore(int id) {
        isSetAdapter = false;
        if (ismainte) {
            orderModel.getOrderMore("await_pay", "yes");
        } else {

            orderModel.getOrderMore("await_pay", "no");
        }
    }

    // 设置内容
    public void setContent() {
        if (ismainte) {
            // 保养
            if (orderModel.order_list.size() == 0) {
                nogoodbg.setVisibility(View.VISIBLE);
                my_collection.setVisibility(View.GONE);
            } else {
                nogoodbg.setVisibility(View.GONE);
                my_collection.setVisibility(View.VISIBLE);
                if (isSetAdapter || mDaifukuanAdapter_new == null) {
                    mDaifukuanAdapter_new = new DaifukuanAdapter_new(this,
                            orderModel.order_list, shoppingCartModel);
                    my_collection.setAdapter(mDaifukuanAdapter_new);
                } else {
                    mDaifukuanAdapter_new.notifyDataSetChanged();
                }
            }
        } else {
            // 汽配
            if (orderModel.order_list.size() == 0) {
                nogoodbg.setVisibility(View.VISIBLE);
                my_collection.setVisibility(View.GONE);
            } else {
                nogoodbg.setVisibility(View.GONE);
                my_collection.setVisibility(View.VISIBLE);
                if (isSetAdapter || mDaifkGoodsAdapter_new == null) {
                    mDaifkGoodsAdapter_new = new DaifkGoodsAdapter_new(this,
                            orderModel.order_list, shoppingCartModel);
                    my_collection.setAdapter(mDaifkGoodsAdapter_new);
                } else {
                    mDaifkGoodsAdapter_new.notifyDataSetChanged();
                }
            }
        }
    }

}
