/*
 * Shows an about screen by reusing a detail layout, hiding its right and download buttons, and
 * filling a scrolling text view from a bundled asset with the version and build date put in.
 * onCreate first parses the version string, and keeps fixed defaults when its shape is unexpected.
 * It then reads the asset and replaces the placeholders line by line. The activity pushes itself
 * onto the shared activity stack on creation and removes itself on destroy, so those two calls
 * must stay paired.
 */
package com.weldavo.itaoshu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.util.ActivityStack;
import com.weldavo.itaoshu.util.Tools;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

public class AboutActivity extends Activity {
	private Button backButton;
	
	/**
	 * Created in a field initializer, so it already exists when onCreate attaches it to the back
	 * button.
	 */
	private View.OnClickListener backListener = new AboutCloseClickListener(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Reports the five D-pad keys as handled so they never reach the views; every other key
		// goes through normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN 
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP 
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or Android throws when the window feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_content);
		
		((TextView)findViewById(R.id.title)).setText("关于爱淘书");
		((Button)findViewById(R.id.rightButton)).setVisibility(View.GONE);
		
		findViewById(R.id.download).setVisibility(View.GONE);
		backButton = (Button)findViewById(R.id.leftButton);
		backButton.setText("返回");
		backButton.setOnClickListener(backListener);
		
		// These defaults stay on screen whenever the version string below cannot be parsed.
		String ver = "1.0.0";
		String date = "2012年2月28日";
		
		TextView textView = (TextView)findViewById(R.id.msgContent);
		
		try {
			// Expects exactly three underscore-separated parts, the third being eight digits in
			// yyyyMMdd form; a month of "03" becomes "3", while a day of "05" stays "05". Any
			// other shape throws, and the catch keeps the defaults.
			String verInfo[] = Tools.getVersionBuild(this).split("_");
			if(verInfo.length != 3) throw new RuntimeException("version name error");
			
			String d = verInfo[2];
			if(d.length() != 8) throw new RuntimeException("version name error");
			ver = verInfo[1];
			String year = d.substring(0, 4);
			String month = d.substring(4, 6);
			if(month.substring(0, 1).equals("0")) month = month.substring(1, 2);
			String day = d.substring(6, 8);
			
			date = year + "年" + month + "月" + day + "日";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The whole asset is collected as bytes in 5 KB chunks before any decoding, so GB2312
			// characters, which span two bytes, are never split across reads.
			InputStream is = getAssets().open("about");
			
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024*5];
			int readNums = 0;	
			while ((readNums = is.read(buffer)) > 0) {
				data.write(buffer, 0, readNums);
			}
			
			String ct = new String(data.toByteArray(), "GB2312");
			BufferedReader reader = new BufferedReader(new StringReader(ct));
			String line = null;
			StringBuilder builder = new StringBuilder();
			// Both placeholders are replaced on every line, and each line, the last included, ends
			// with CRLF; if reading fails the text view is left empty but onCreate still finishes.
			while((line = reader.readLine()) != null) {
				line = line.replace("$ver$", ver);
				line = line.replace("$time$", date);
				builder.append(line + "\r\n");
			}
			textView.setText(builder.toString());
		}catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch(IOException e) {
			e.printStackTrace();
		}
		
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		ActivityStack.getInstance().push(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("AboutActivity", "onDestroy");
		ActivityStack.getInstance().remove(this);
	}
}
