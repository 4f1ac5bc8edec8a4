/*
 * Shows the messages of one message group, taken from the OrderMsgDetailPageModel handed to this
 * screen through getData. Only a group of type 1 has its messages sorted with
 * OrderMsgDetailTimeComparator and the list given an OrderMsgDetailAdapter. For any other type the
 * list is left without an adapter.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.OrderMsgDetailPageModel;
import com.weldavo.itaoshu.push.message.MessageGroup;
import com.weldavo.itaoshu.push.message.PushMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 
 * <br><br>
 * 类描述：订单消息详情界面
 */
public class OrderMsgDetailActivity extends BaseActivity  {

    private Button backButton= null;
    private TextView titleView= null;
    private OrderMsgDetailPageModel messageModel= null;
    private ListView detailList = null;

    /**
     * Package-visible holder of the sorted messages; it stays null unless the group's type is 1.
     */
    ArrayList<PushMessage> details = null;
    

    private Comparator<Object> detailComparator= new OrderMsgDetailTimeComparator(this);

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_message_detail);
        messageModel= (OrderMsgDetailPageModel) this.getData();
        backButton= (Button) this.findViewById(R.id.button_back_top);
        titleView= (TextView) this.findViewById(R.id.title_top);
        titleView.setText("消息详情");
        backButton.setOnClickListener(new OrderMsgDetailBackListener(this));
        this.findViewById(R.id.layout_right_top).setVisibility(View.GONE);
        
        MessageGroup group= messageModel.getMessage();
        if (group.getType() == 1) {
            this.details= group.getMessages();
            // Collections.sort reorders the list returned by getMessages in place. The adapter
            // built next is given only the activity.
            Collections.sort(this.details, this.detailComparator);
            this.detailList= (ListView) this.findViewById(R.id.list_messagedetail);
            this.detailList.setAdapter(new OrderMsgDetailAdapter(this));
        }
    }


    @Override
    public final void onDataLoaded(BasePageModel data, int msgType) {

    }

}
