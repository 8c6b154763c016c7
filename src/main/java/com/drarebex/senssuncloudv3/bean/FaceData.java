/*
 * Builds, when the class loads, a static map from the names "em_1" through "em_75" to drawable
 * resource ids looked up by reflection. It also turns Base64 text into a bitmap drawable.
 */
package com.drarebex.senssuncloudv3.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.drarebex.senssuncloudv2.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FaceData {

    public static Map<String, Integer> gifFaceInfo = new HashMap();

    static {
        for (int i = 1; i <= 75; i++) {
            addString(gifFaceInfo, "em_" + i, stringToInt("em_" + i));
        }
    }

    private static void addString(Map<String, Integer> map, String eg, int id) {
        map.put(eg, id);
    }

    public static int stringToInt(String name) {
        int id = 0;
        Field f;
        try {
            // The field is static, so the instance passed to getInt is ignored. A name with no
            // matching drawable field leaves the id at 0, because every exception is swallowed.
            f = R.drawable.class.getField(name);
            id = f.getInt(new R.drawable());
        } catch (Exception e) {
        }
        return id;
    }

    public static Drawable byteToDrawable(String brity) {
        Drawable drawable;
        byte[] byteInfo = Base64.decode(brity.getBytes(), Base64.DEFAULT);
        Bitmap bitmap;
        if (byteInfo != null) {
            // decodeByteArray returns null for bytes it cannot decode as an image, and that null
            // is wrapped as it is.
            bitmap = BitmapFactory.decodeByteArray(byteInfo, 0, byteInfo.length);
            drawable = new BitmapDrawable(bitmap);
            return drawable;
        }
        return null;
    }

}
