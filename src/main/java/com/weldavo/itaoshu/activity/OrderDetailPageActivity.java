/*
 * Shows one order's details, taken from the activity's data as an OrderDetailModel. onCreate fills
 * the header text views from the model and adds a multi-line service text under the address area.
 * It then fills the goods ListView through a ShopAdapter and sizes the list to its item count.
 * onPause and onResume report to the analytics agent.
 */
package com.weldavo.itaoshu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.ShopAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.OrderDetailModel;
import com.weldavo.itaoshu.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

public class OrderDetailPageActivity extends
        BaseActivity
{
    private ShopAdapter adapter;
    private OrderDetailModel order;
    private TextView titleView;
    private TextView orderNoView;
    private TextView receiverView;
    private TextView phoneView;
    private TextView sellerView;
    private LinearLayout addressContainer;
    private ListView goodsList;
    private Button actionButton;

    @Override
    public final void onDataLoaded(BasePageModel data, int error)
    {
        // empty
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_detail_page);

        titleView = (TextView) findViewById(R.id.title);
        actionButton = (Button) findViewById(R.id.back);
        orderNoView = (TextView) findViewById(R.id.orderNo);
        receiverView = (TextView) findViewById(R.id.address);
        phoneView = (TextView) findViewById(R.id.phone);
        sellerView = (TextView) findViewById(R.id.seller);
        addressContainer = (LinearLayout) findViewById(R.id.addressContainer);
        goodsList = (ListView) findViewById(R.id.goodsList);

        actionButton.setOnClickListener(new OrderDetailBackListener(this));
        findViewById(R.id.setting_pad).setVisibility(View.GONE);

        titleView.setText("订单详情");

        order = (OrderDetailModel) this.getData();
        // Text is placed as the model's getters return it: the status goes into the order-number
        // view and the address into the receiver view.
        orderNoView.setText(order.getStatus());
        receiverView.setText(order.getAddress());

        phoneView.setText(order.getExtra());
        sellerView.setText(order.getReceiver() + "热线"
                + order.getPhone() + "," + "随时了解订单情况");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 0, 0);
        TextView serviceView = new TextView(this);
        serviceView.setSingleLine(false);
        // Each "#r#n" in the pay-method text becomes a CRLF line break, which is why the view is
        // not single-line; setMargins adds a left margin of 8 pixels.
        serviceView.setText(order.getPayMethod().replaceAll("#r#n", "\r\n"));
        serviceView.setLayoutParams(params);
        serviceView.setTextColor(Color.parseColor("#4a4442"));
        serviceView.setGravity(Gravity.LEFT);
        serviceView.setTextSize(16);
        addressContainer.addView(serviceView, params);

        adapter = new ShopAdapter(this, order, getDataCache());
        goodsList.setAdapter(adapter);
        // Sets the list height to 67dp per item, converted to pixels, so every row is laid out.
        // For example, 3 items give 201dp of height.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, order.getItems().size() * DensityUtils.dip2px(this, 67.0f));
        goodsList.setLayoutParams(listParams);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
