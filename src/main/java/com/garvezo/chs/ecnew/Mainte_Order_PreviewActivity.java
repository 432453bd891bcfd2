/*
 * Previews an order: on creation it reads car and department details from the Intent, shows the
 * address, and asks ShoppingCartModel to create the order through MainteDone. Replies arrive in
 * OnMessageResponse. The "/mainte/done" reply supplies order_id and the price texts. Tapping
 * pay_price then sends order_pay with that id, and the "/order/pay" reply opens BannerWebActivity
 * on shoppingCartModel.pay_wap. The back arrow and the hardware back key both lead to
 * EcmobileMainActivity.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.BannerWebActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.model.ShoppingCartModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养-生成订单页
 */
public class Mainte_Order_PreviewActivity extends Activity implements View.OnClickListener, BusinessResponse {
    private RelativeLayout new_back_arrow;
    private TextView order_preview_address, order_preview_cart, order_preview_price, mainte_order_price,jifendikou;
    private FrameLayout pay_price;
    String pay_id = "1", active;
    private ShoppingCartModel shoppingCartModel;
    private MyListView mainte_order_listview;
    private SharedPreferences.Editor editor;
    private SharedPreferences shared;
    /**
     * order_id stays null until the "/mainte/done" reply sets it; a pay tap sends whatever value
     * it holds at that moment.
     */
    private String modelid, yearid, carinfo, departmentId, departmentaddress,integral,order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainte_order_preview);
        jifendikou = (TextView) findViewById(R.id.jifendikou);
        order_preview_address = (TextView) findViewById(R.id.order_preview_address);
        order_preview_cart = (TextView) findViewById(R.id.order_preview_cart);
        order_preview_price = (TextView) findViewById(R.id.order_preview_price);
        mainte_order_price = (TextView) findViewById(R.id.mainte_order_price);
        pay_price = (FrameLayout) findViewById(R.id.pay_price);

        shared = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();

        // getStringExtra yields null for any extra the caller did not supply, and these values are
        // passed on to MainteDone unchanged.
        modelid = getIntent().getStringExtra("modelId");
        yearid = getIntent().getStringExtra("yearId");
        carinfo = getIntent().getStringExtra("carInfo");
        departmentId = getIntent().getStringExtra("departmentid");
        departmentaddress = getIntent().getStringExtra("address");
        integral = getIntent().getStringExtra("integral");

        order_preview_address.setText(departmentaddress);

        shoppingCartModel = new ShoppingCartModel(getApplicationContext());
        // The reply fills shoppingCartModel.data, which is read in the "/mainte/done" branch
        // below.
        shoppingCartModel.MainteDone(departmentId, modelid, yearid, carinfo, "-1", "3", "", integral, "");
        shoppingCartModel.addResponseListener(this);

        new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
        new_back_arrow.setOnClickListener(this);
        pay_price.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.new_back_arrow:
                // Going back does not finish this screen; it starts EcmobileMainActivity with the
                // "panduan" extra set to 3.
                it = new Intent(Mainte_Order_PreviewActivity.this, EcmobileMainActivity.class);
                it.putExtra("panduan", 3);
                startActivity(it);
                break;
            case R.id.pay_price:
                // Uses the order_id taken from the "/mainte/done" reply.
                shoppingCartModel.order_pay(order_id);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Checkout and check-order replies are accepted here without any screen change.
        if (url.endsWith("/mainte/checkout") || url.endsWith("/flow/checkOrder")){

        } else if (url.endsWith("/mainte/done")) {
            // Fills the preview from the order and totals that the model parsed from the reply.
            order_id =shoppingCartModel.data.order.order_id;
            jifendikou.setText(shoppingCartModel.data.total.integral_formated);
            order_preview_cart.setText(shoppingCartModel.data.order.car_info);
            order_preview_price.setText(shoppingCartModel.data.total.formated_goods_price);
            mainte_order_price.setText(shoppingCartModel.data.total.amount_formated);
        }else if (url.endsWith("/order/pay")) {
            Intent intent = new Intent(getApplicationContext(),BannerWebActivity.class);
            // pay_wap is set by the model when it handles the pay reply, and the web screen opens
            // it.
            intent.putExtra("url",shoppingCartModel.pay_wap);
            startActivity(intent);
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through the back arrow's click so both take the same path, and
        // the method returns false for it; other keys get the default handling.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new_back_arrow.performClick();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
