package szg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** The scanner reads a barcode from a camera frame and hands back its text and image. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

	/** Starts the scanner, lets its preview surface appear and returns the camera it opened. */
	static Camera startPreview(Activity scanner) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow
				.extract(scanner.findViewById(R.id.preview_view))).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return ReflectionHelpers.getField(scanner, "camera");
	}

	/** A camera preview frame (NV21) of the camera's preview size, showing a Code 128 barcode of the text, or blank. */
	static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		if (text != null) {
			BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, size.width, size.height / 2);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						frame[(y + size.height / 4) * size.width + x] = 0;
					}
				}
			}
		}
		return frame;
	}

	@Test
	public void returnsTheBarcodeOfAFrameAndKeepsScanningWithout() throws Exception {
		Activity scanner = Robolectric.buildActivity(MipcaActivityCapture.class, new Intent()).setup().get();
		Camera camera = startPreview(scanner);
		assertTrue(shadowOf(camera).isPreviewing());

		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		assertFalse(scanner.isFinishing());

		shadowOf(camera).invokePreviewCallback(frame(camera, "TM-2026-0001"));
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		Intent result = shadowOf(scanner).getResultIntent();
		assertEquals("TM-2026-0001", result.getStringExtra("result"));
		assertNotNull((Bitmap) result.getParcelableExtra("bitmap"));
	}
}
