package com.weldavo.itaoshu.ScanerFor2DCode;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureDecodeTest {
	@Test
	public void isbnBarcodeInPreviewFrameIsDecodedToItsNumber() throws Exception {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
		Camera camera = ReflectionHelpers.getField(CameraConfig.getInstance(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		// The screen is portrait: the picture is drawn upright, then laid into the landscape sensor frame.
		int w = size.height, h = size.width;
		BitMatrix code = new EAN13Writer().encode("9787111213826", BarcodeFormat.EAN_13, w / 2, h / 8);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0x80);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				int px = size.height - 1 - y - (w - code.getWidth()) / 2, py = x - (h - code.getHeight()) / 2;
				boolean black = px >= 0 && py >= 0 && px < code.getWidth() && py < code.getHeight() && code.get(px, py);
				frame[y * size.width + x] = black ? 0 : (byte) 0xFF;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);

		AppHarness.waitUntil(() -> ShadowLog.getLogsForTag("CaptureActivity").stream()
				.anyMatch(l -> l.msg.equals("barCodeType: ISBN barCodeContent: 9787111213826")), 10000);
	}
}
