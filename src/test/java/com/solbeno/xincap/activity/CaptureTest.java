/*
 * Drives MipcaActivityCapture with made-up preview frames. It checks that a blank frame leaves the
 * result empty, that a frame holding a QR code shows its text and stops the preview, and that
 * pausing releases the camera.
 */
package com.solbeno.xincap.activity;

import static com.solbeno.xincap.StubHost.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.*;

import com.google.zxing.*;
import com.google.zxing.common.*;
import com.google.zxing.qrcode.*;
import com.solbeno.xincap.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    @Test
    public void aQrFrameShowsItsTextAndABlankFrameShowsNothing() throws Exception {
        // Granted before setup so that onResume opens the camera instead of requesting permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 frame holds width*height luminance bytes plus half that again for colour;
        // for example, 640x480 gives 460800 bytes. Filling it with 255 makes a plain white image.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("", text(activity, R.id.result));

        BitMatrix code = new QRCodeWriter().encode("member:1001", BarcodeFormat.QR_CODE, size.width, size.height);
        for (int i = 0; i < size.width * size.height; i++) {
            // Only the luminance plane is written: dark modules become 0 and the rest stay 255.
            frame[i] = code.get(i % size.width, i / size.width) ? 0 : (byte) 255;
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("member:1001", text(activity, R.id.result));
        assertFalse(shadowOf(camera).isPreviewing());
        activity.onPause();
        assertTrue(shadowOf(camera).isReleased());
    }
}
