/*
 * Round-trips a QR image: QR.createQRImage renders a text, ZXing decodes the bitmap's pixels, and
 * the result must equal the input, while an empty text must give null instead of an image.
 */
package com.drarebex.senssuncloudv2.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class QRTest {

    @Test
    public void theImageReadsBackAsTheTextAndNoTextGivesNone() throws Exception {
        Bitmap image = QR.createQRImage(RuntimeEnvironment.getApplication(), "https://localhost/share?id=42");
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // getPixels copies ARGB pixels row by row with a stride equal to the width, the packed
        // layout RGBLuminanceSource takes.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        // HybridBinarizer turns luminance into black and white before QRCodeReader searches it;
        // decode throws NotFoundException when no code is found, which fails the test.
        assertEquals("https://localhost/share?id=42", new QRCodeReader().decode(read).getText());
        assertNull(QR.createQRImage(RuntimeEnvironment.getApplication(), ""));
    }
}
