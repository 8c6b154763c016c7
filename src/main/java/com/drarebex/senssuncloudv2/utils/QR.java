/*
 * Encodes a non-empty string as a QR code and renders it into a square ARGB bitmap 200 dp on each
 * side, with set modules black and all other pixels white. ZXing is asked for the final pixel size
 * directly, so each matrix cell maps to one bitmap pixel. Null or empty input and encoding
 * failures both yield null.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.util.dip2px.DensityUtil;

import java.util.Hashtable;

public class QR {

    public static Bitmap createQRImage(Context context, String url) {
        try {
            if (url != null && !"".equals(url) && url.length() >= 1) {
                Hashtable hst = new Hashtable();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                int w = DensityUtil.dip2px(context, 200.0F);
                int h = DensityUtil.dip2px(context, 200.0F);
                // 图像数据转换，使用了矩阵转换
                //w,h 二维码的大小
                BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, w, h, hst);
                // The buffer is row-major: pixel (x, y) lives at y * w + x, the layout setPixels
                // expects with stride w.
                int[] pixels = new int[w * h];
                // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * w + x] = 0xff000000;
                        } else {
                            pixels[y * w + x] = 0xffffffff;
                        }
                    }
                }
                // 生成二维码图片的格式
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                return bitmap;
            } else {
                return null;
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
