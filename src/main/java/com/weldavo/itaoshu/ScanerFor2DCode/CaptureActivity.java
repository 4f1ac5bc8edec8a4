/*
 * Runs the barcode scanner screen. onResume opens the camera either at once or once surfaceCreated
 * reports a surface, and CaptureHandler then drives decoding and calls back into
 * handleDecodeResult. A decoded ISBN beeps, vibrates and starts a TaskRunner query. A successful
 * query stores its page in SharedDataStore and finishes with RESULT_OK. Failures, cancellations,
 * non-ISBN codes and null results restart the preview through the handler, usually after a
 * one-second delay. onPause stops the handler and closes the camera driver, so each resume
 * rebuilds both.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;
import com.weldavo.itaoshu.ScanerFor2DCode.decoding.CaptureHandler;
import com.weldavo.itaoshu.ScanerFor2DCode.view.ViewfinderView;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.util.TaskCallback;
import com.weldavo.itaoshu.util.TaskRunner;
import com.weldavo.itaoshu.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Description: Reading the two-dimensional code activity
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, TaskCallback {

	private static final String CLASS_NAME = "CaptureActivity";

	/**
	 * Decode loop driver. It is null before the camera opens, after a failed open and after
	 * onPause, so every use checks it for null.
	 */
	CaptureHandler handler;
	/**
	 * True while the preview surface exists; onResume uses it to decide between opening the camera
	 * now and waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private boolean playBeep;
	private boolean vibrate;
	private Result lastResult = null;
	private MediaPlayer mediaPlayer;
	private ViewfinderView viewfinderView;
	private TaskRunner searchController = null;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// D-pad center and arrow keys are consumed here, so they never reach the views or the
		// default key handling.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
		// UI initialization
		setContentView(R.layout.camera);

		CameraConfig.initialize(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;

		new CaptureUiControl(this);

		// Query outcomes come back through onResult, onTaskError or onCancelled.
		searchController = new TaskRunner(this);
		searchController.setCallback(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a held result, Back does not leave the screen: it clears the result and asks the
		// handler to restart the preview; otherwise Back behaves normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && lastResult != null) {
			lastResult = null;
			if (handler != null) {
				handler.sendEmptyMessage(R.id.restart_preview);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The handler is stopped before the driver closes and then dropped, so the next initCamera
		// builds a fresh one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		CameraConfig.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		  MobclickAgent.onResume(this);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// With no surface yet, this registers for surface callbacks, and surfaceCreated opens the
		// camera later.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is only allowed in normal ringer mode; silent or vibrate mode leaves playBeep
		// false for this resume.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and kept across resumes. If loading the raw beep throws
		// IOException it stays null, and handleDecodeResult skips the sound.
		if (playBeep && mediaPlayer == null) {
			// The beep is played on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
		vibrate = true;
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(
			this);

	/**
	 * Initialize the camera
	 * 
	 * @param surfaceHolder
	 *            Handle the view surface of the camera
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// An IOException or RuntimeException from opening the camera shows the error dialog and
		// returns before any handler is created.
		try {
			CameraConfig.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Log.i(CLASS_NAME, "CaptureActivity openDriver failed");
			ioe.printStackTrace();
			showCameraErrorDialog();
			return;
		} catch (RuntimeException e) {
			Log.i(CLASS_NAME, "CaptureActivity openDriver failed");
			e.printStackTrace();
			showCameraErrorDialog();
			return;
		}

		// A handler is created only when none exists; onPause nulls it, so each successful reopen
		// gets a new one.
		if (handler == null) {
			handler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	private void showCameraErrorDialog() {
		// Confirming and cancelling the dialog both finish this activity through
		// FinishActivityListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("错误提示");
		builder.setMessage("抱歉，Android相机出现问题。您可能需要重启设备");
		builder.setPositiveButton("确定", new FinishActivityListener(this,
				this));
		builder.setOnCancelListener(new FinishActivityListener(this,
				this));
		builder.show();
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * When the query interface returns failure
	 * 
	 * @param errorCode error code of the query
	 */
	@Override
	public final void onTaskError(int errorCode) {

		Log.i(CLASS_NAME, "onXmlFactoryError errorcode " + errorCode);

		// The preview restarts one second after the failure toast.
		Tools.showToast(CaptureActivity.this, "抱歉，查询失败", false);
		new Handler().postDelayed(new RestartPreviewRunnable(this), 1000L);
	}

	/**
	 * Two-dimensional codes successfully scanned back
	 * 
	 * @param rawResult decoded result
	 * @param barcode image of the decoded barcode
	 */
	public final void handleDecodeResult(Result rawResult, Bitmap barcode) {

		// A missing result or bitmap skips the feedback and the query and restarts the preview
		// immediately.
		if (rawResult == null || barcode == null) {
			if (handler != null) {
				handler.sendEmptyMessage(R.id.restart_preview);
			}
			return;
		}

		viewfinderView.drawResultBitmap(barcode);

		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}

		if (vibrate) {
			 Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); 
			 vibrator.vibrate(200);
		}

		// 只查询 ISBN 类型的条码

		String barCodeType = ResultParser.parseResult(rawResult).getType()
				.toString();
		String barCodeContent = rawResult.getText();
		
		Log.i(CLASS_NAME, "barCodeType: " + barCodeType + " barCodeContent: "
				+ barCodeContent);

		// Only results that ResultParser classifies as ISBN are queried; anything else gets a
		// toast, and the preview is reset one second later.
		if (barCodeType.equalsIgnoreCase("ISBN")) {
			try {
				// The scanned text is URL-encoded before it is appended to the lookup URL.
				String searchUrl = "https://api.douban.com/v2/book/isbn/" + URLEncoder.encode(barCodeContent, "UTF-8") +"&sourceid=C10004";

				Log.i(CLASS_NAME, "search url: " + searchUrl);

				searchController.startTask(searchUrl, false, true,
						"douban_search");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Tools.showToast(CaptureActivity.this,
					"抱歉，本软件暂只提供对书籍条码的查询", false);
			new Handler().postDelayed(new ResetPreviewRunnable(this), 1000L);
		}
	}

	/**
	 * When the query interface returns successful
	 * 
	 * @param result query result
	 */
	@Override
	public final void onResult(BasePageModel result) {

		Log.i(CLASS_NAME, "onXmlFactoryCompleted " + result.toString());
		// An error page is cast to ReminderItem to show its message, so error-typed results must
		// be ReminderItem instances; the preview restarts one second later.
		if (result.getType() == BasePageModel.TYPE_ERROR_PAGE) {
			// 网络异常或者数据解析错误
			Tools.showToast(CaptureActivity.this,
					((ReminderItem) result).getMessage(), false);

			new Handler().postDelayed(new DelayedPreviewRunnable(this), 1000L);

		} else {

			// The page reaches the caller through SharedDataStore under the key "ISBN", and the
			// launching intent is returned with RESULT_OK.
			SharedDataStore.getInstance().put("ISBN", result);

			this.setResult(Activity.RESULT_OK, this.getIntent());
			this.finish();

		}

	}

	public final Handler getHandler() {
		return handler;
	}

	public final void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public final void onCancelled() {

		Log.i(CLASS_NAME, "onXmlFactoryStop ");
		// After a cancelled query, the preview restarts one second later.
		new Handler().postDelayed(new StopPreviewRunnable(this), 1000L);
	}

	/**
	 * Preview camera interface
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation opens the camera; surfaceDestroyed clears the flag, so a
		// recreated surface opens it again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

}
