/*
 * Composes a coupon "red envelope" for a chosen set of customers and submits it to the server.
 * initViews reads the customer count and id list from intent extras, then wires the three amount
 * fields to onTextChanged. onTextChanged recomputes the displayed total as the sum of the three
 * amounts times the customer count, rounded to two decimals. The send button validates the
 * amounts, parses the total back out of its label, and opens RedEnvelopeDialog with the raw field
 * strings. submitRedEnvelope posts the creation request through the app's Volley queue; on success
 * it parses the returned envelope ids and passes them to sendEnvelopesToCustomers, which walks
 * them on a new thread.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AppRedEnvelopeId;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.RedEnvelopeDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendRedEnvelopeActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    /**
     * Multiplier for the displayed total and the RedEnvelopeCount sent to the server; it is 99
     * when the intent lacks "choseCustomerCount".
     */
    private int customerCount;
    private Bundle extras;
    private List<String> customerIds=new ArrayList<>();
    private EditText voucherInput;
    private EditText priceInput;
    private EditText peripheralPriceInput;
    private EditText topicInput;
    /**
     * Written from the background thread started in sendEnvelopesToCustomers as it steps through
     * the returned ids.
     */
    private int currentIndex;
    private Button sendButton;
    private TextView totalMoneyView;
    /**
     * Created anew on each valid send click; submitRedEnvelope's success handler dismisses it.
     */
    private RedEnvelopeDialog dialog;

    /**
     * The handler ignores which item was clicked, so every toolbar menu item opens the same
     * explanation page in ProductDetailActivity.
     */
    private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(SendRedEnvelopeActivity.this, ProductDetailActivity.class);
            intent.putExtra("Url","https://m.app.example/App/AppLuckMoneyProduceNote");
            intent.putExtra("name", "红包生成");
            intent.putExtra("isshow", true);
            startActivity(intent);
            return true;
        }
    };

    @SuppressLint("ResourceAsColor")
    private void initViews(){
        toolbar.setBackgroundColor(Color.rgb(213,86,69));

        Intent intent = getIntent();
        customerCount = intent.getIntExtra("choseCustomerCount",99);
        extras = getIntent().getExtras();
        // The extras must contain "customerList"; its ids are copied into customerIds for the
        // request.
        customerIds.addAll(extras.getStringArrayList("customerList"));

        TextView sendCountNumber = (TextView) findViewById(R.id.tv_send_count);

        totalMoneyView = (TextView) findViewById(R.id.tv_total_money);



        voucherInput = (EditText) findViewById(R.id.et_exit_voucher);
        priceInput = (EditText) findViewById(R.id.et_domes_price);
        topicInput = (EditText)findViewById(R.id.et_topic);
        peripheralPriceInput = (EditText) findViewById(R.id.et_peripheral_bond_price);

        sendButton = (Button) findViewById(R.id.btn_send_red_envelepe);

        voucherInput.requestFocus();
        // All three amount fields share this activity as their TextWatcher, so an edit in any one
        // recomputes the total from all three.
        voucherInput.addTextChangedListener(this);
        priceInput.addTextChangedListener(this);
        peripheralPriceInput.addTextChangedListener(this);

        sendCountNumber.setText(String.valueOf(customerCount));


        sendButton.setOnClickListener(this);

        toolbar.setOnMenuItemClickListener(menuItemListener);

    }

    private void sendEnvelopesToCustomers(final Map<String, Object> send, final AppRedEnvelopeId appRedEnvelopeId){
        new Thread() {
            @Override
            public void run() {
                for(int i=0; i<appRedEnvelopeId.AppRedEnvelopeIdList.size(); i++){

                    currentIndex = i;
                    Map<String, Object> params = new HashMap<>();
                    params.put("AppRedEnvelopeId",appRedEnvelopeId.AppRedEnvelopeIdList.get(i).AppRedEnvelopeId);
                    params.put("AppRedEnvelopeNoId",appRedEnvelopeId.AppRedEnvelopeIdList.get(i).AppRedEnvelopeNoId);

                }
            }
        }.start();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, Color.rgb(220,113,98));
    }

    /**
     * Amounts are sent as the raw strings the user typed. The success path dismisses the dialog
     * field and the loading dialog; the dialog field is only set in onClick, so this must only
     * run after that dialog exists.
     */
    public void submitRedEnvelope(String topic, final String outTotalPrice, String insideTotalPrice, String nearbyTotalPrice){
        AppUtils.showLoadingDialogWithText(SendRedEnvelopeActivity.this,"发送中");
        final Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        // The ids are sent as a JSON array under AppSkbUserList.
        params.put("AppSkbUserList",new JSONArray(customerIds));
        params.put("LuckMoneyType",2);
        params.put("Topic",topic);
        // The count comes from the intent extra, not from the size of customerIds.
        params.put("RedEnvelopeCount",customerCount);
        params.put("OutTotalPrice",outTotalPrice );
        params.put("InsideTotalPrice",insideTotalPrice );
        params.put("NearbyTotalPrice",nearbyTotalPrice);

        HeaderJsonObjectRequest objectRequest = new HeaderJsonObjectRequest(ApiUrls.CREATE_RED_ENVELOPE,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        dialog.dismiss();
                        AppUtils.dismissLoadingDialog();
                        // The whole response body is mapped by Gson onto AppRedEnvelopeId, whose
                        // list drives the loop in sendEnvelopesToCustomers.
                        AppRedEnvelopeId appRedEnvelopeId = ApiParamUtil.createGson().
                                fromJson(json.toString(),AppRedEnvelopeId.class);
                        sendEnvelopesToCustomers(params, appRedEnvelopeId);
                    }
                }, new Response.ErrorListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(SendRedEnvelopeActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
                // Only the loading dialog is closed here; the RedEnvelopeDialog stays on screen.
                AppUtils.dismissLoadingDialog();
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(objectRequest);
    }

    @Override
    public void onClick(View v) {
         switch(v.getId()){
             case R.id.btn_send_red_envelepe:
                 String topicContent = topicInput.getText().toString();
                 String voucherPrice = voucherInput.getText().toString();
                 String domesPrice = priceInput.getText().toString();
                 String peripheralBondPrice = peripheralPriceInput.getText().toString();

                 // At least one of the three amount fields must be non-empty.
                 if (TextUtils.isEmpty(voucherPrice) && TextUtils.isEmpty(domesPrice) && TextUtils.isEmpty(peripheralBondPrice)){
                     ToastUtil.showTransientToast(this,"请填写红包金额",Toast.LENGTH_SHORT);
                     return;
                 }
                 // Drops the first character of the label, the "￥" written by onTextChanged. For
                 // example, "￥46.5" becomes "46.5".
                 String total = totalMoneyView.getText().toString().substring(1, totalMoneyView.getText().toString().length());
                 Float totalValue = Float.valueOf(Float.parseFloat(total));
                 // The Float is unboxed for the comparison. A total of 0 results from amounts such
                 // as "0" or "0.0", or from a customer count of 0.
                 if (totalValue == 0){
                     ToastUtil.showTransientToast(this,"红包金额不能为0",Toast.LENGTH_SHORT);
                     return;
                 }
                 // The dialog gets the typed strings, not the computed total.
                 dialog = new RedEnvelopeDialog(this, topicContent, voucherPrice, domesPrice, peripheralBondPrice);
                 dialog.show();

                 break;
         }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_send_redenvelop,"优惠券红包", 1);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_right);

        item.setIcon(R.drawable.ic_red_envelope);
        item.setTitle("红包生成说明");

        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String voucherPrice = voucherInput.getText().toString();
        String domesPrice = priceInput.getText().toString();
        String peripheralBondPrice = peripheralPriceInput.getText().toString();

        if (TextUtils.isEmpty(voucherPrice) && TextUtils.isEmpty(domesPrice) && TextUtils.isEmpty(peripheralBondPrice)){
            // Only the colour changes (pale when all three fields are empty); the button stays
            // clickable, and onClick does the real validation.
            sendButton.setBackgroundColor(Color.rgb(252,146,133));
        }else {
            sendButton.setBackgroundColor(Color.rgb(213,86,69));
        }

       // A lone "." becomes "0" with the caret after it. setText re-enters onTextChanged, which
       // finishes a full recompute before this call continues.
       if (".".equals(voucherInput.getText().toString())){
           voucherInput.setText("0");
           voucherInput.setSelection(1);
       }

        if (".".equals(priceInput.getText().toString())){
            priceInput.setText("0");
            priceInput.setSelection(1);
        }

        if (".".equals(peripheralPriceInput.getText().toString())){
            peripheralPriceInput.setText("0");
            peripheralPriceInput.setSelection(1);
        }
        String voucherValue;
        // An empty field counts as 0, so the total can be computed from any subset of filled
        // fields.
        if (TextUtils.isEmpty(voucherInput.getText().toString()) || ".".equals(voucherInput.getText().toString())){
            voucherValue = "0";
        }else {
            voucherValue = voucherInput.getText().toString();
        }

        float domesticValue;
        if (TextUtils.isEmpty(priceInput.getText().toString()) || ".".equals(priceInput.getText().toString())){
            domesticValue = Float.parseFloat("0");
        }else {
            domesticValue = Float.parseFloat(priceInput.getText().toString());
        }

        float peripheralValue;
        if (TextUtils.isEmpty(peripheralPriceInput.getText().toString()) || ".".equals(peripheralPriceInput.getText().toString())){
            peripheralValue = Float.parseFloat("0");
        }else {
            peripheralValue = Float.parseFloat(peripheralPriceInput.getText().toString());
        }

        float totalPrice;
        // Example: voucher "10", domestic "5.5", peripheral empty and 3 customers give 15.5 × 3 =
        // 46.5.
        totalPrice = Float.parseFloat(voucherValue) + domesticValue + peripheralValue;
        float unroundedTotal = totalPrice * customerCount;
        // The float is rounded half-up to two places through BigDecimal and then turned back into
        // a float. Float's text form drops trailing zeros, so 46.50 shows as "￥46.5".
        float finalMoney = new BigDecimal(unroundedTotal).setScale(2, BigDecimal.ROUND_HALF_UP).
                floatValue();
        totalMoneyView.setText("￥" + finalMoney);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
