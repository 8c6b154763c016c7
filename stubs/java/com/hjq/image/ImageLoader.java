/*
 * Stand-in for the image module of the AndroidProject template (com.hjq.image), never published:
 * it hands the loading on to Glide.
 */
package com.hjq.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void loadImage(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }
}
