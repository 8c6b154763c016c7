/*
 * Glide bitmap transformation that centre-crops the source to the requested output size and then
 * rounds the corners of the cropped bitmap, taking bitmaps from the pool. The radius is its only
 * state. The equality check, the hash and the disk cache key all derive from the radius, so two
 * instances with the same radius count as the same transformation and share cached results.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to its view and rounds its corners by the given radius in pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;

    /**
     * The context is not read. The float is truncated toward zero, so 7.9 px gives a radius of 7.
     */
    public GlideRoundTransform(Context context, float px) {
        radius = (int) px;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((GlideRoundTransform.class.getName() + radius).getBytes(Charset.forName("UTF-8")));
    }
}
