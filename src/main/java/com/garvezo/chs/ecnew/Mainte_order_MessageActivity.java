/*
 * Shows a maintenance-order confirmation screen. It reads the chosen parts, car info, repair point
 * and contact from the launching Intent, lists the parts, and asks ShoppingCartModel for an order
 * preview whose reply arrives in OnMessageResponse. That reply fills the price and
 * points-deduction row from check_order_mainte_data, and tapping the row flips isusejifen and
 * swaps the shown total. The repair point and contact can be replaced through two child screens
 * whose results come back in onActivityResult. Tapping pay checks that a repair point name and a
 * contact name are shown, then opens Mainte_Order_PreviewActivity, directly when the city is 无锡
 * and after a confirming dialog otherwise.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.F0_AddressListActivity;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.model_new.mainte_parts;
import com.garvezo.chs.util.Utility;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click listener for every tappable view and as the response listener
 * for its ShoppingCartModel, so both kinds of event land in this class.
 */
public class Mainte_order_MessageActivity extends Activity implements View.OnClickListener, BusinessResponse {

    private Context mContext;
    private RelativeLayout new_back_arrow;
    private FrameLayout pay_price;
    private LinearLayout addressLayout;
    private String departmentid;
    private String departmentname;
    private String departmentaddress;
    private String departmenthours;
    private ShoppingCartModel shoppingCartModel;

    private TextView cart_detail;
    private TextView dfk_wangdian_name;
    private TextView dfk_wangdian_address;
    private ImageView dfk_wangdian_img;
    private RelativeLayout swich_btn_layout;
    private TextView people_name;
    private TextView people_phone;
    private TextView price_detail;
    private TextView jifendikou;
    private RelativeLayout peopleLayout;
    private RelativeLayout jifendikoulayout;
    private ImageView notusejifenimg;
    private ImageView isusejifenimg;
    private TextView mainte_order_price;
    private ListView mainte_order_listview;
    /**
     * Replaced in onCreate by the "cart_mainte" extra, so the launcher must supply that extra
     * because the adapter reads this list's size.
     */
    private List<mainte_parts> cart_mainte = new ArrayList<mainte_parts>();
    /**
     * Whether points deduction is switched on; it decides which total is shown and which
     * "integral" value is passed to the preview screen.
     */
    private boolean isusejifen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainte_order_message);
        mContext = this;

        peopleLayout = (RelativeLayout) findViewById(R.id.people);
        peopleLayout.setOnClickListener(this);
        jifendikou = (TextView) findViewById(R.id.jifendikou);
        jifendikoulayout = (RelativeLayout) findViewById(R.id.jifendikoulayout);
        notusejifenimg = (ImageView) findViewById(R.id.notusejifen);
        isusejifenimg = (ImageView) findViewById(R.id.isusejifen);

        addressLayout = (LinearLayout) findViewById(R.id.address);

        // Unchecked cast: the extra must be a serialized List whose elements are mainte_parts, or
        // reading a row fails with a ClassCastException.
        cart_mainte = (List<mainte_parts>) getIntent().getSerializableExtra("cart_mainte");

        new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
        pay_price = (FrameLayout) findViewById(R.id.pay_price);

        cart_detail = (TextView) findViewById(R.id.cart_detail);
        dfk_wangdian_name = (TextView) findViewById(R.id.dfk_wangdian_name);
        dfk_wangdian_address = (TextView) findViewById(R.id.dfk_wangdian_address);
        swich_btn_layout = (RelativeLayout) findViewById(R.id.swich_btn_layout);

        people_name = (TextView) findViewById(R.id.people_name);
        people_phone = (TextView) findViewById(R.id.people_phone);
        price_detail = (TextView) findViewById(R.id.price_detail);
        mainte_order_price = (TextView) findViewById(R.id.mainte_order_price);
        dfk_wangdian_img = (ImageView) findViewById(R.id.dfk_wangdian_img);
        jifendikoulayout.setOnClickListener(this);

        // The listener is registered before order_preview is requested so that the reply reaches
        // OnMessageResponse, which is the only place the price views get filled.
        shoppingCartModel = new ShoppingCartModel(getApplicationContext());
        shoppingCartModel.addResponseListener(this);
        shoppingCartModel.order_preview();

        cart_detail.setText(getIntent().getStringExtra("carInfo"));
        departmentid = getIntent().getStringExtra("departmentId");
        departmentname = getIntent().getStringExtra("departmentName");
        departmentaddress = getIntent().getStringExtra("address_detail");
        departmenthours = getIntent().getStringExtra("business_hours");

        dfk_wangdian_name.setText(departmentname);
        dfk_wangdian_address.setText(departmentaddress);

        people_name.setText(getIntent().getStringExtra("people_name"));
        people_phone.setText(getIntent().getStringExtra("people_phone"));
        // Kept for the pay check; a missing extra leaves it null, and a null city takes the dialog
        // branch.
        city_name = getIntent().getStringExtra("city_name");
        // mImageLoader is set by its field initializer, which runs when the activity is
        // constructed, before onCreate, so it is ready here.
        mImageLoader.displayImage(getIntent().getStringExtra("department_url"), dfk_wangdian_img, EcmobileApp.options);

        mainte_order_listview = (ListView) findViewById(R.id.mainte_order_listview);
        mainte_order_listview.setAdapter(new GoodAdapter());

        // Called after the adapter is attached, so the helper has the part rows to size the list
        // from.
        Utility.setListViewHeightBasedOnChildren(mainte_order_listview);

        new_back_arrow.setOnClickListener(this);
        pay_price.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    /**
     * One row per part, showing its name and "x" plus its quantity; getItem returns an empty
     * string, so rows read cart_mainte directly rather than through getItem.
     */
    private class GoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cart_mainte.size();
        }

        @Override
        public Object getItem(int position) {
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and its two text views are looked up and rewritten
            // on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mainte_order_message_listview2, null);
            }
            TextView maPartName = (TextView) convertView.findViewById(R.id.name);
            TextView num_num = (TextView) convertView.findViewById(R.id.goods_number);
            maPartName.setText(cart_mainte.get(position).getGoods_name());
            num_num.setText("x" + cart_mainte.get(position).getGoods_number());
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_back_arrow:
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.address:
                // Request code 1 is sent, but onActivityResult switches on resultCode, so the
                // chooser must return result code 1 for its repair-point extras to be read.
                Intent it = new Intent(this, ChooseWDActivity.class);
                it.putExtra("ishide", false);
                it.putExtra("isCart2ChoseWD", false);
                startActivityForResult(it, 1);
                break;

            case R.id.pay_price:
                // Validation reads the displayed texts, so a repair point counts as chosen once
                // its name is shown, whether it came from the Intent or from the chooser.
                String address_detai = dfk_wangdian_name.getText().toString();
                String nameString = people_name.getText().toString();

                if ("".equals(address_detai)) {
                    ToastView toastView = new ToastView(this, "请选择维修点");
                    toastView.setGravity(Gravity.CENTER, 0, 0);
                    toastView.show();
                } else if ("".equals(nameString)) {
                    ToastView toastView = new ToastView(this, "请填写联系人信息");
                    toastView.setGravity(Gravity.CENTER, 0, 0);
                    toastView.show();
                } else if ("无锡".equals(city_name)) {
                    Intent in = new Intent();
                    in.setClass(mContext, Mainte_Order_PreviewActivity.class);
                    in.putExtra("departmentid", departmentid);
                    in.putExtra("carInfo", getIntent().getStringExtra("carInfo"));
                    in.putExtra("modelId", getIntent().getStringExtra("modelId"));
                    in.putExtra("yearId", getIntent().getStringExtra("yearId"));
                    if (isusejifen) {
                        // Sends the full allowed points when deduction is on and the string "0"
                        // when off; this reads preview data, so it relies on the checkout reply
                        // having arrived.
                        in.putExtra("integral", shoppingCartModel.check_order_mainte_data.allow_integral);
                    } else {
                        in.putExtra("integral", "0");
                    }
                    // Name and address are joined with no separator into one string.
                    in.putExtra("address", departmentname + departmentaddress);
                    startActivity(in);
                } else {
                    dialog();
                }
                break;

            case R.id.jifendikoulayout:
                // Each tap inverts the flag and swaps the shown total between the formatted goods
                // price and the deduction amount, with the two icons showing the current state.
                if (isusejifen) {
                    mainte_order_price.setText(shoppingCartModel.check_order_mainte_data.total.formated_goods_price);
                    isusejifenimg.setVisibility(View.GONE);
                    notusejifenimg.setVisibility(View.VISIBLE);
                    isusejifen = false;
                } else {
                    // use_integral_amount is a plain number string reformatted with two decimals,
                    // e.g. "12.5" becomes "￥12.50元".
                    mainte_order_price.setText(floatString2(shoppingCartModel.check_order_mainte_data.total.use_integral_amount));
                    isusejifenimg.setVisibility(View.VISIBLE);
                    notusejifenimg.setVisibility(View.GONE);
                    isusejifen = true;
                }
                break;
            case R.id.people:
                Intent it1 = new Intent(this, F0_AddressListActivity.class);
                it1.putExtra("isreturnaddress", true);
                // Request code 2; as above, the address list must return result code 2 for the
                // contact extras to be applied.
                startActivityForResult(it1, 2);
                break;
        }
    }

    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The confirming button sits in the negative slot and the cancelling one in the positive
        // slot, so the "确定" button is the one that proceeds.
        builder.setMessage("目前此服务仅支持无锡及周边地区，其他地区有待开通，敬请谅解");

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Builds the same Intent as the 无锡 branch in onClick; a change to the extras sent
                // must be made in both places.
                Intent in = new Intent();
                in.setClass(mContext, Mainte_Order_PreviewActivity.class);
                in.putExtra("departmentid", departmentid);
                in.putExtra("carInfo", getIntent().getStringExtra("carInfo"));
                in.putExtra("modelId", getIntent().getStringExtra("modelId"));
                in.putExtra("yearId", getIntent().getStringExtra("yearId"));
                if (isusejifen) {
                    in.putExtra("integral", shoppingCartModel.check_order_mainte_data.allow_integral);
                } else {
                    in.putExtra("integral", "0");
                }
                in.putExtra("address", departmentname + departmentaddress);
                startActivity(in);
            }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Replies are told apart by the URL suffix; replies to any other URL are ignored.
        if (url.endsWith("/mainte/checkout")) {
            price_detail.setText(shoppingCartModel.check_order_mainte_data.total.formated_goods_price);
            // An empty or "0" allowance makes the row unclickable and hides the switch, so
            // deduction cannot be turned on.
            if (TextUtils.isEmpty(shoppingCartModel.check_order_mainte_data.allow_integral)
                    || "0".equals(shoppingCartModel.check_order_mainte_data.allow_integral)) {
                jifendikoulayout.setClickable(false);
                jifendikou.setText("您当前积分为" + shoppingCartModel.check_order_mainte_data.allow_integral + "无法抵扣");
                swich_btn_layout.setVisibility(View.GONE);
            } else {
                jifendikoulayout.setClickable(true);
                swich_btn_layout.setVisibility(View.VISIBLE);
                // For example, an allowance of "250" shows "可用250积分抵扣￥2.50元", using the
                // 100-points-per-yuan rate in floatString.
                jifendikou.setText("可用" + shoppingCartModel.check_order_mainte_data.allow_integral + "积分抵扣"
                        + floatString(shoppingCartModel.check_order_mainte_data.allow_integral));
            }
            // Each checkout reply resets the shown total to the undiscounted goods price without
            // changing isusejifen.
            mainte_order_price.setText(shoppingCartModel.check_order_mainte_data.total.formated_goods_price);

        } else if (url.endsWith("/mainte/change_integral")) {
            // A change_integral reply triggers a fresh preview, which then passes through the
            // checkout branch above.
            shoppingCartModel.order_preview();
        }
    }

    /**
     * Parses the string as a float and formats it with two decimals inside the currency sign and
     * unit; a null or non-numeric value throws from Float.parseFloat.
     */
    public String floatString2(String string) {
        DecimalFormat df = new DecimalFormat("0.00");
        return "￥" + df.format(Float.parseFloat(string)) + "元";
    }

    // converts points to an amount, 100 points per yuan
    public String floatString(String string) {
        DecimalFormat df = new DecimalFormat("0.00");
        // For example "1234" points become 12.34, shown as "￥12.34元".
        return "￥" + df.format(Float.parseFloat(string) / 100) + "元";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode; a cancelled child returns RESULT_CANCELED (0)
        // and falls to default, while codes 1 and 2 read data without a null check, so those
        // results must carry an Intent.
        switch (resultCode) {
            case 1:
                // The new repair point replaces all four fields, so the next pay tap sends the new
                // departmentid and address.
                departmentid = data.getStringExtra("departmentId");
                departmentname = data.getStringExtra("departmentName");
                departmentaddress = data.getStringExtra("address_detail");
                departmenthours = data.getStringExtra("business_hours");
                dfk_wangdian_name.setText(departmentname);
                dfk_wangdian_address.setText(departmentaddress);
                mImageLoader.displayImage(data.getStringExtra("department_url"), dfk_wangdian_img, EcmobileApp.options);
                break;
            case 2:
                people_name.setText(data.getStringExtra("people_name"));
                people_phone.setText(data.getStringExtra("people_phone"));
                // The contact's city replaces the launch value and decides at the next pay tap
                // whether the region dialog appears.
                city_name = data.getStringExtra("city_name");
                break;
            default:
                break;
        }
    }

    private String city_name;
    /**
     * Holds the shared image-loader instance, used for the repair-point image at launch and again
     * after a new repair point is chosen.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();


}
