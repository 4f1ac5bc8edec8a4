/*
 * Builds the order form for a set of goods, lets the user edit quantities and delivery details,
 * and submits the order after a confirmation dialog. onCreate takes the goods either from the
 * activity's data or, when that has no volume list, from the saved cart via ShopGoodsDao, and sets
 * fromCart to match. It then fills the ScrollView with either the empty-cart layout or the form
 * from initCartView. The form is pre-filled from SharedDataStore when the "getRegion" flag is set,
 * and from the saved delivery address otherwise. submitOrder validates the fields, saves the
 * address and invoice title, builds the POST body with buildPostData, and shows the summary.
 * onRequestError rebuilds the screen once the order succeeds.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldavo.itaoshu.ItaoshuApplication;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.database.DeliveryAddressDao;
import com.weldavo.itaoshu.database.InvoiceTitleDao;
import com.weldavo.itaoshu.database.ShopGoodsDao;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.model.ContactInfo;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.model.Volume;
import com.weldavo.itaoshu.model.VolumeCollection;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.view.dialog.ImageDialog;
import com.weldavo.itaoshu.view.dialog.MessageDialog;
import com.weldavo.itaoshu.view.dialog.OptionDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.List;

public class OrderCartActivity extends
        BaseActivity
{
    static final String TAG = OrderCartActivity.class.getSimpleName();

    /**
     * Goods on screen, grouped into volumes of chapters; each chapter's getWordCount() is used as
     * that item's quantity throughout this class.
     */
    VolumeCollection cart;
    ShopGoodsDao cartLoader;

    int fromCart = 0; // 1 when the goods were loaded from the saved cart
    ScrollView scrollView;
    EditText nameInput;
    EditText phoneInput;
    TextView regionInput;
    TextView deliverTimeView;
    EditText addressInput;
    EditText invoiceInput;
    /**
     * Index of the chosen delivery-time option; it is sent as dtime and passed to
     * Tools.getTimeRangeLabel for display.
     */
    int deliverTime = 3;

    private int scrollX;
    private int scrollY;

    LinearLayout cartLayout;

    /**
     * Shows prices with at most one decimal digit; onCreate must set it before initCartView,
     * because addCartItems and updateTotalPrice format with it.
     */
    private NumberFormat priceFormat;
    private TextView totalPriceView;

    @Override
    public final void onDataLoaded(BasePageModel data, int error)
    {
        // empty
    }

    /**
     * Adds one single-line title per volume, then a vertical block with one inflated cart_item row
     * per chapter. Each row shows the chapter's author text and its price, and puts the quantity
     * in an editable field. A QuantityTextWatcher bound to that chapter is attached to the field,
     * and the plus and minus steppers also act on the field.
     */
    void addCartItems(LinearLayout cartLayout)
    {
        List<Volume> volumes = cart.getVolumes();

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0, vs = volumes.size(); i < vs; i++)
        {
            Volume v = volumes.get(i);

            TextView bookTitle = new TextView(this);
            LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            bookTitle.setLayoutParams(params);
            bookTitle.setSingleLine(true);
            bookTitle.setTextSize(20);
            bookTitle.setTextColor(this.getResources().getColor(R.color.packageTxtColor));
            bookTitle.setText(v.getSubtitle());
            cartLayout.addView(bookTitle);

            LinearLayout layout = new LinearLayout(this);
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.VERTICAL);

            layout.setBackgroundResource(R.drawable.cart_item_bg);

            List<Chapter> chapters = v.getChapters();

            for (int j = 0, cs = chapters.size(); j < cs; j++)
            {
                Chapter chapter = chapters.get(j);
                View root = inflater.inflate(R.layout.cart_item, null);

                TextView itemTitle = (TextView) root.findViewById(R.id.item_title);
                itemTitle.setText(chapter.getAuthor());

                TextView itemPrice = (TextView) root.findViewById(R.id.item_price);
                EditText quantityInput = (EditText) root.findViewById(R.id.item_quantity);

                quantityInput.setText("" + chapter.getWordCount());
                itemPrice.setText("¥" + priceFormat.format(chapter.getPrice()));

                QuantityTextWatcher qtw = new QuantityTextWatcher(OrderCartActivity.this, chapter);
                quantityInput.addTextChangedListener(qtw);

                root.findViewById(R.id.quantity_plus).setOnClickListener(
                        new QuantityStepperListener(quantityInput, fromCart));
                root.findViewById(R.id.quantity_minus).setOnClickListener(
                        new QuantityStepperListener(quantityInput, fromCart));
                layout.addView(root);

                // Puts a dashed divider only between rows: a volume with 3 chapters gets 2
                // dividers, and one with a single chapter gets none.
                if (j < cs - 1)
                {
                    View divider = LayoutInflater.from(this).inflate(R.layout.dashline, null);
                    layout.addView(divider);
                }

            }

            cartLayout.addView(layout);
        }
    }

    /**
     * Checks the fields in a fixed order: name, phone (non-empty, then valid mobile), region, then
     * address. Only the first problem found is reported as a toast, and the method stops there.
     */
    final void submitOrder()
    {
        boolean valid;
        if (TextUtils.isEmpty(nameInput.getText().toString()))
        {
            Tools.showToast(this, "请输入收件人姓名", false);
            valid = false;
        }
        else
        {
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone))
            {
                Tools.showToast(this, "请输入电话号码", false);
                valid = false;
            }
            else if (!Tools.isValidMobile(phone))
            {
                Tools.showToast(this, "手机号码无效！", false);
                valid = false;
            }
            else
            {
                // Swapping "/" for the marker does not change whether the text is blank, so this
                // check gives the same result as checking the raw region.
                String region = regionInput.getText().toString().replaceAll("/", "#spliter#");
                if (region != null && !region.trim().equals(""))
                {
                    String address = addressInput.getText().toString();
                    if (address != null && !address.trim().equals(""))
                    {
                        valid = true;
                    }
                    else
                    {
                        Tools.showToast(this, "请输入地址", false);
                        valid = false;
                    }
                }
                else
                {
                    Tools.showToast(this, "请输入省市", false);
                    valid = false;
                }
            }
        }

        if (!valid)
        {
            return;
        }

        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String region = regionInput.getText().toString();
        String address = addressInput.getText().toString();

        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setRegion(region);
        contactInfo.setName(name);
        contactInfo.setPhone(phone);
        contactInfo.setAddress(address);
        contactInfo.setSelected(1);
        // The contact is saved with selected set to 1 and the invoice title is saved before the
        // quantity check, so both are kept even when the order is then refused.
        new DeliveryAddressDao(this).saveDeliveryAddress(contactInfo);

        String invoiceTitle = invoiceInput.getText().toString();
        new InvoiceTitleDao(this).saveInvoiceTitle(invoiceTitle);

        if (isAllQuantityZero())
        {
            Tools.showToast(this, "所有商品数量都是0，请重新检查！", false);
            return;
        }

        // A null body only comes from an encoding failure in buildPostData; the method then
        // returns with no message.
        String postData = buildPostData();
        if (postData == null)
        {
            return;
        }

        // The summary lists only items with a positive quantity, matching the items buildPostData
        // puts in the request.
        StringBuilder goodsInfo = new StringBuilder("商品信息：\n");
        for (int i = 0; i < cart.getVolumes().size(); i++)
        {
            Volume v = cart.getVolumes().get(i);
            String volumeTitle = v.getSubtitle();
            for (int j = 0; j < v.getChapters().size(); j++)
            {
                Chapter c = v.getChapters().get(j);
                if (c.getWordCount() > 0)
                {
                    goodsInfo.append(volumeTitle + "   " + c.getAuthor() + "   " + c.getWordCount() + "本\n");
                }
            }
        }
        goodsInfo.append("\n");

        String invoice = invoiceInput.getText().toString();
        // An empty invoice field is shown as the no-invoice text, the same emptiness test that
        // sets needinv to 0.
        String invoiceText = !"".equals(invoice) ? "发票抬头：" + invoice : "无发票";
        String deliverInfo = "送货信息：\n" + nameInput.getText() + "，"
                + phoneInput.getText() + "，" + regionInput.getText() + "，" + addressInput.getText()
                + "，" + invoiceText + "，" + Tools.getTimeRangeLabel(deliverTime);
        String message = goodsInfo.toString() + deliverInfo;

        Log.i(TAG, "postData==" + postData);

        MessageDialog dialog = new MessageDialog(this);
        // The submit button receives the prepared body, so edits made while the dialog is open are
        // not part of that request.
        dialog.setTitle("确认").setMessage(message)
                .setPositiveButton("提交", new OrderCartNewPageListener(this, dialog, postData))
                .setNegativeButton("取消", new OrderCartDismissListener(this, dialog)).show();
    }

    final void showDeleteDialog(Chapter chapter)
    {
        ImageDialog dialog = new ImageDialog(this);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Clearing FLAG_DIM_BEHIND keeps the screen behind this dialog undimmed; the chapter is
        // passed to both buttons' listeners.
        dialog.setTitle("提示").setMessage("是否删除该商品？")
                .setPositiveButton("是", new OrderCartRemoveItemListener(this, dialog, chapter))
                .setNegativeButton("否", new OrderCartCancelItemListener(this, dialog, chapter)).show();
    }

    final void showDeliverTimeDialog()
    {
        OptionDialog dialog = new OptionDialog(this,
                new String[] { "周一到周五", "周六以及公众节假日", "时间不限" }, "送货时间选择");
        // Pre-selects the option matching the current deliverTime.
        dialog.checkItem(deliverTime);
        dialog.setOnItemClickListener(new OrderCartItemClickListener(this, dialog));
        dialog.show();
    }

    final void showEmptyCart()
    {
        View root = LayoutInflater.from(this).inflate(R.layout.cart_empty, null);
        // A ScrollView accepts a single direct child, so callers must clear it before calling this
        // again.
        scrollView.addView(root);
    }

    /**
     * Inflates the order form into the ScrollView, builds the goods rows, and restores the form
     * fields.
     */
    private void initCartView()
    {
        View root = LayoutInflater.from(this).inflate(R.layout.order_form, null);
        scrollView.addView(root);

        cartLayout = (LinearLayout) root.findViewById(R.id.cart_list);
        addCartItems(cartLayout);

        deliverTimeView = (TextView) root.findViewById(R.id.deliver_time);

        findViewById(R.id.deliver_time_selection).setOnClickListener(new OrderCartReloadListener(this));
        // The "getRegion" flag means the form is being rebuilt after a region choice. This block
        // reads and removes only "deliver_time" and leaves the flag in place, so it must run
        // before the block below, which clears the flag.
        SharedDataStore dataStore = SharedDataStore.getInstance();
        Object changeRegion = dataStore.get("getRegion");
        if ("getRegion".equalsIgnoreCase((String) changeRegion)) {
            deliverTime = (Integer) dataStore.get("deliver_time");
            String timeLabel = Tools.getTimeRangeLabel(deliverTime);
            deliverTimeView.setText(timeLabel);
            dataStore.remove("deliver_time");
        }

        nameInput = (EditText) root.findViewById(R.id.receiver_name);
        phoneInput = (EditText) root.findViewById(R.id.receiver_phone);
        regionInput = (TextView) root.findViewById(R.id.receiver_region);
        addressInput = (EditText) root.findViewById(R.id.receiver_address);
        invoiceInput = (EditText) root.findViewById(R.id.invoice);

        SharedDataStore store = SharedDataStore.getInstance();
        Object regionFlag = store.get("getRegion");
        // When the flag is set, a freshly chosen "region" wins and is consumed. Otherwise
        // "oldRegion" is used and left in the store. Name, address and phone are then restored,
        // and all the handed-over keys plus the flag are removed so the next build reads the saved
        // address instead.
        if ("getRegion".equalsIgnoreCase((String) regionFlag)) {
            String region = (String) store.get("region");
            if (region != null) {
                regionInput.setText(region);
                store.remove("region");
            } else {
                String oldRegion = (String) store.get("oldRegion");
                if (oldRegion != null) {
                    regionInput.setText(oldRegion);
                }
            }
            nameInput.setText((String) store.get("name"));
            addressInput.setText((String) store.get("address"));
            phoneInput.setText((String) store.get("phone"));

            store.remove("name");
            store.remove("address");
            store.remove("phone");
            store.remove("getRegion");
        } else {
            ContactInfo contactInfo = new DeliveryAddressDao(this.getApplicationContext())
                    .getDeliveryAddress();
            if (contactInfo != null) {
                nameInput.setText(contactInfo.getName());
                phoneInput.setText(contactInfo.getPhone());
                regionInput.setText(contactInfo.getRegion());
                addressInput.setText(contactInfo.getAddress());
            }
        }

        // The saved invoice title is applied on both paths.
        String invoiceTitle = new InvoiceTitleDao(this).getInvoiceTitle();
        if (invoiceTitle != null) {
            invoiceInput.setText(invoiceTitle);
        }

        findViewById(R.id.order_button).setOnClickListener(new OrderCartClickListener(this));
        regionInput.setOnClickListener(new OrderCartSubmitListener(this, root));

        totalPriceView = (TextView) root.findViewById(R.id.total_price);
        root.findViewById(R.id.continue_cart_btn).setOnClickListener(new OrderCartBackListener(this));
        // Runs last because it writes to totalPriceView, which is only looked up just above.
        updateTotalPrice();
    }

    /**
     * Returns true when no item has a positive quantity. The labelled break leaves both loops at
     * the first positive item. A cart with no volumes, or only empty volumes, also gives true.
     */
    final boolean isAllQuantityZero()
    {
        boolean empty = true;

        BOOK_LOOP: for (Volume v : cart.getVolumes())
        {
            for (Chapter chapter : v.getChapters())
            {
                if (chapter.getWordCount() > 0)
                {
                    empty = false;
                    break BOOK_LOOP;
                }
            }
        }

        return empty;
    }

    /**
     * Builds the URL-encoded form body. needinv is "1" only for a non-empty invoice field. Name,
     * region, street and invoice title are UTF-8 encoded, which Java always supports, so the catch
     * path that returns null is not expected in practice.
     */
    final String buildPostData()
    {
        String needinv = "".equals(invoiceInput.getText().toString()) ? "0" : "1";

        ItaoshuApplication app = (ItaoshuApplication) getApplication();
        String userid = app.userId;

        String postData = null;
        try
        {

            // Escape "/" in the region, but keep it inside the parenthesised part
            String regionFinal = regionInput.getText().toString();
            // For example, "A/B(C/D)" first becomes "A#spliter#B(C#spliter#D)". Restoring the
            // first parenthesised span gives "A#spliter#B(C/D)". Only the first "(" and the first
            // ")" are used, and only when "(" comes before ")".
            regionFinal = regionFinal.replaceAll("/", "#spliter#");

            int begin = regionFinal.indexOf("(");
            int end = regionFinal.indexOf(")");
            if(begin != -1 && end != -1 && begin < end){
                String temp = regionFinal.substring(begin, end + 1);
                regionFinal = regionFinal.replace(temp, temp.replace("#spliter#", "/"));
            }

            // The street drops every character that is not an ASCII letter, a digit or a CJK
            // ideograph in U+4E00–U+9FA5, so "No. 5, Road" is sent as "No5Road".
            StringBuilder formatData = new StringBuilder("signer="
                    + URLEncoder.encode(nameInput.getText().toString(), "UTF-8")
                    + "&phone=" + phoneInput.getText()
                    + "&postcode="
                    + "&address=" + URLEncoder.encode(regionFinal, "UTF-8")
                    + "&street="
                    + URLEncoder.encode(addressInput.getText().toString()
                            .replaceAll("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]", ""), "UTF-8")
                    + "&needinv=" + needinv
                    + "&invtitle=" + URLEncoder.encode(invoiceInput.getText().toString(), "UTF-8")
                    + "&dtime=" + deliverTime
                    + "&userid=" + userid
                    + "&fromcart=" + fromCart
                    + "&recordid=");

            Log.i(TAG, "generatePostData postData==" + formatData);

            for (int i = 0, size1 = cart.getVolumes().size(); i < size1; i++)
            {
                Volume v = cart.getVolumes().get(i);
                for (int j = 0, size2 = v.getChapters().size(); j < size2; j++)
                {

                    Chapter c = v.getChapters().get(j);
                    // Each item with a positive quantity adds its own bookid, booknum, bookprice
                    // and sourceid keys, so the body repeats these keys once per item. bookid is
                    // the summary, "_400:" and the book id joined together.
                    if (c.getWordCount() > 0)
                    {
                        formatData.append("&bookid=" + c.getSummary() + "_400:" + c.getBookId()
                                + "&booknum=" + c.getWordCount() + "&bookprice=" + c.getPrice()
                                + "&sourceid=" + c.getRemark());

                    }
                }
            }

            postData = formatData.toString();

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return postData;

    }

    /**
     * Sums price times quantity over all items and formats the result. For example, 2 copies at
     * 12.5 plus 1 copy at 3 gives 28, shown as "¥28".
     */
    final void updateTotalPrice()
    {
        double totalPrice = 0;

        for (Volume v : cart.getVolumes())
        {
            List<Chapter> chapters = v.getChapters();

            for (int i = 0, size = chapters.size(); i < size; i++)
            {
                Chapter c = chapters.get(i);
                totalPrice += c.getPrice() * c.getWordCount();
            }

        }

        totalPriceView.setText("¥" + priceFormat.format(totalPrice));
    }

    @Override
    protected final void onRequestError(ReminderItem reminderItem)
    {
        Log.i(TAG, "receiveNotify");

        // Only a reminder whose message equals the order-success text is acted on; any other
        // message is only logged.
        if ("订单提交成功".equals(reminderItem.getMessage())) {
            // Goods from the saved cart have their purchased entries cleared, and the cart is then
            // reloaded, so the rebuilt screen shows what is left.
            if (fromCart == 1) {
                cartLoader.clearPurchasedGoods();
                cart.setVolumes(cartLoader.loadShops());
            }

            // Old content must be removed because the ScrollView holds a single child.
            scrollView.removeAllViews();

            if (cart.getVolumes().size() == 0) {
                showEmptyCart();
            } else {
                initCartView();
            }

            setCurrentTab(0);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.order);
        cart = (VolumeCollection) this.getData();
        cartLoader = new ShopGoodsDao(this);
        // A missing volume list means no goods were handed in, so the saved cart is shown and
        // fromCart becomes 1. Otherwise fromCart is restored from the store only when returning
        // from a region choice.
        if (cart.getVolumes() == null) {
            cart = new VolumeCollection();
            cart.setVolumes(cartLoader.loadShops());
            fromCart = 1;
        } else {
            SharedDataStore store = SharedDataStore.getInstance();
            Object changeRegion = store.get("getRegion");
            if ("getRegion".equalsIgnoreCase((String) changeRegion)) {
                fromCart = (Integer) store.get("fromcart");
            }
        }

        priceFormat = NumberFormat.getNumberInstance();
        priceFormat.setMaximumFractionDigits(1);

        TextView title = (TextView) findViewById(R.id.title);
        Button backButton = (Button) findViewById(R.id.back);
        Button settingButton = (Button) findViewById(R.id.setting);
        title.requestFocus();
        // From the cart the screen has no back button and the cart title. For a direct order it
        // shows the back button and the order-confirmation title.
        if(fromCart == 1) {
            backButton.setVisibility(View.GONE);
            findViewById(R.id.back_pad).setVisibility(View.GONE);
            title.setText("购物车");
        } else {
            backButton.setVisibility(View.VISIBLE);
            findViewById(R.id.back_pad).setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new OrderCartBackListener(this));
            title.setText("订单确认");
        }
        settingButton.setVisibility(View.GONE);
        findViewById(R.id.setting_pad).setVisibility(View.GONE);

        List<Volume> volumes = cart.getVolumes();

        scrollView = (ScrollView) findViewById(R.id.scrollview_cart);

        if (volumes.size() == 0)
        {
            showEmptyCart();
        }
        else
        {
            initCartView();
        }

        scrollView.scrollTo(scrollX, scrollY);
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
