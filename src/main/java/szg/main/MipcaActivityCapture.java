/*
 * Barcode scanner screen. Once the preview surface exists, the camera is opened, bound to it and
 * set to pass every preview frame to onPreviewFrame. Each frame is decoded as grayscale luminance
 * by the shared reader. A frame without a code is skipped, and the first decoded one ends the
 * activity with the text and a thumbnail bitmap. closeCamera runs on pause, on surface destruction
 * and after a hit, and its null check lets it be called more than once.
 */
package szg.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫描条码：预览相机画面，逐帧识别，识别到条码后返回result（文字）和bitmap（画面）
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// If opening or binding the camera fails, the error is only printed and no frames
			// arrive.
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared first so that no further frame is delivered while the camera
			// is being stopped and released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The crop covers the whole preview size, so luminance is taken from the leading
		// width*height bytes of the frame.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (Exception e) {
			return; // 此帧无条码，继续扫描
		} finally {
			// Reset after every attempt, hit or miss, so that reader state from one frame does not
			// carry into the next.
			reader.reset();
		}
		// The thumbnail is rendered from the luminance data, so the returned bitmap is a reduced
		// grayscale picture of the frame.
		Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		Intent intent = new Intent();
		intent.putExtra("result", result.getText());
		intent.putExtra("bitmap", bitmap);
		setResult(RESULT_OK, intent);
		// The camera is closed before finish, so the preview stops right after the first hit.
		closeCamera();
		finish();
	}
}
