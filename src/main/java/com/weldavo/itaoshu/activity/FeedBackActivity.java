/*
 * Collects feedback text, a name, a QQ number and a star rating, and posts them as a UTF-8 form to
 * the feedback service. onClick checks the text, shows the progress dialog and starts submit on a
 * new thread. submit reads the input views but reports back only through resultHandler messages.
 * The page pushes itself onto ActivityStack in onCreate and removes itself in onDestroy.
 */
package com.weldavo.itaoshu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.util.ActivityStack;
import com.weldavo.itaoshu.util.Tools;

import java.io.DataOutputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 读者意见反馈页
 * 
 * 
 */
public class FeedBackActivity extends Activity implements OnClickListener {

	private final static String TAG = FeedBackActivity.class.getSimpleName();

	TextView contentInput;
	TextView nameInput;
	TextView qqInput;
	RatingBar ratingBar;

	ProgressDialog progressDialog;

	private Button backButton;

	private TextView titleName;

	private Button rightButton;

	private Button submitButton;

	Handler resultHandler = new FeedBackHandler(this);

	Thread submitThread;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes the centre and four arrow keys so D-pad input never reaches the views; other
		// keys go on to normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	};

	/**
	 * 提交反馈，在工作线程中执行；结果通过 resultHandler 发送（0 成功，1 失败，2 超时）
	 */
	void submit() {
		try {
			// Tracking parameters are appended to the endpoint, and a WAP proxy connection is used
			// instead of a direct one when Tools reports such a network.
			String requestUrl = Tools.addTrackingParams(
					"http://app.example:6080/opencms/opencms/product/service/feedback/send.jsp", this);
			URL url = new URL(requestUrl);
			HttpURLConnection connection;
			if (Tools.isWapProxy(this)) {
				connection = Tools.openWapConnection(requestUrl);
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// 30 000 ms read timeout; when it expires, the InterruptedIOException branch sends
			// message 2. No connect timeout is set here.
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			Tools.setCommonHeaders(connection);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			// Each field is URL-encoded in UTF-8 and the body is sent as UTF-8 bytes to match the
			// Content-Type. The rating is cast to int, so 3.5 stars is sent as star=3.
			out.write(("name=" + URLEncoder.encode(nameInput.getText().toString(), "UTF-8") + "&qq="
					+ URLEncoder.encode(qqInput.getText().toString(), "UTF-8") + "&star="
					+ URLEncoder.encode("" + (int) ratingBar.getRating(), "UTF-8") + "&message="
					+ URLEncoder.encode(contentInput.getText().toString(), "UTF-8")).getBytes("UTF-8"));
			out.flush();
			out.close();
			// Success needs both HTTP 200 and "0" as the first parsed field; the second field then
			// travels in message.obj. Any other status or result code falls through to message 1.
			if (connection.getResponseCode() == 200) {
				String[] result = Tools.parseResponse(connection.getInputStream());
				if (result[0].equals("0")) {
					Message message = resultHandler.obtainMessage();
					message.what = 0;
					message.obj = result[1];
					resultHandler.sendMessage(message);
					return;
				}
			}
			resultHandler.sendEmptyMessage(1);
		} catch (InterruptedIOException e) {
			e.printStackTrace();
			resultHandler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
			resultHandler.sendEmptyMessage(1);
		}
	}

	void onFeedbackCancelled() {
		Tools.showToast(this, "操作取消", false);
	}

	public void onClick(View v) {
		String content = contentInput.getText().toString();
		// Empty text is refused, and so is text over 500 characters; exactly 500 passes.
		if (content == null || content.equals("")) {
			Tools.showToast(this, "请输入您的反馈意见", false);
		}else if (content.length() > 500) {
			Tools.showToast(this, "您的反馈意见超过了500个字数的限制", false);
		} else {
			Log.v(TAG, "content length=" + content.length());
			// The cancel listener is attached before the thread starts, so cancelling the dialog
			// during the request reaches FeedBackCancelListener.
			progressDialog.show();
			progressDialog.setOnCancelListener(new FeedBackCancelListener(this));
			submitThread = new Thread(new FeedBackRunnable(this));
			submitThread.start();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_feedback);
		contentInput = (TextView) findViewById(R.id.input_content);
		nameInput = (TextView) findViewById(R.id.input_name);
		qqInput = (TextView) findViewById(R.id.input_qq);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("提交中，请稍候");
		backButton = (Button) findViewById(R.id.back);
		titleName = (TextView) findViewById(R.id.title_view);
		rightButton = (Button) findViewById(R.id.more);
		titleName.setText("意见反馈");
		rightButton.setVisibility(View.INVISIBLE);
		findViewById(R.id.title_right).setVisibility(View.GONE);
		FeedBackFinishListener goBackOnClickListener = new FeedBackFinishListener(this);
		backButton.setText("返回");
		backButton.setOnClickListener(goBackOnClickListener);
		// Pairs with the remove in onDestroy.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		ActivityStack.getInstance().remove(this);
	}

}
