/*
 * Scans QR codes from the camera preview. The camera is open and previewing only between onResume
 * and onPause, and each preview frame goes to a ZXing QR reader. The first frame that decodes puts
 * its text in the result view and stops the preview; frames without a code are skipped.
 */
package com.solbeno.xincap.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solbeno.xincap.R;

import java.io.IOException;

public class MipcaActivityCapture extends BaseActivity implements Camera.PreviewCallback {
    private SurfaceView mPreviewView;
    private TextView mResult;
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
        mResult = (TextView) findViewById(R.id.result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without camera permission it only requests it and returns, leaving mCamera null, which
        // onPause tolerates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        mCamera = Camera.open();
        try {
            mCamera.setPreviewDisplay(mPreviewView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared before stopping and releasing so that no frame reaches a
        // released camera. Setting the field to null lets the next onResume open a fresh camera.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Reads the first width*height bytes of the frame as the luminance plane and scans the
        // whole frame, not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Clearing the callback and stopping the preview keeps the first result fixed. The
            // camera itself stays open until onPause.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            mResult.setText(text);
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
        }
    }
}
