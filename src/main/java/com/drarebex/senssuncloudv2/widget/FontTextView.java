/*
 * A TextView that loads its typeface from a font asset named in the layout, or falls back to the
 * app's shared default. It also bounds every compound drawable to one square size read from layout
 * attributes. The two- and three-argument constructors do the same attribute work; the
 * one-argument constructor only sets the default typeface. The setText overloads build styled text
 * from TextObject entries on a background thread, wrap each piece in a CustomTypefaceSpan that
 * carries typeface, pixel size and color, and return the result to the calling thread through a
 * Handler.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.util.List;

public class FontTextView extends TextView{

    private String TypefaceName = "TextFont";
    private Context mContext;
    // Counts calls to setText(Context, List); only the result of the latest call is applied.
    private int mSetTextGeneration;

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // typefaceName is read with no namespace, either as a string resource reference or as a
        // literal value. The chosen name becomes the asset path fonts/<name>.ttf.
        int mValue = attrs.getAttributeResourceValue(null, "typefaceName", 0);
        String str = null;
        if (mValue != 0) {
            str = context.getResources().getString(mValue);
        } else {
            str = attrs.getAttributeValue(null, "typefaceName");
        }
        if (str != null && !"".equals(str)) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + str + ".ttf"));
        } else {
            // A missing or empty name falls back to the app-wide default typeface.
            setTypeface(MyApp.TextFontTypeFace);
        }

        // 获取布局的属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);

        // 获取布局属性的总个数
        int count = ta.getIndexCount();

        // 声明布局中上下左右四个方向的Drawable对象
        Drawable left = null, right = null, bottom = null, top = null;

        // 遍历所有属性
        for (int i = 0; i < count; i++) {
            // 获取单个属性的ID
            int index = ta.getIndex(i);

            LOG.i("MyRadioButton", "attr:" + index);
            // 对不同属性进行判断并赋值
            switch (index) {
                // These indexes are positions within the MyRadioButton styleable, not attribute
                // ids: 0 is right, 1 left, 2 bottom, 3 drawable size and 4 top.
                case 1:
                    left = ta.getDrawable(index);
                    break;

                case 0:
                    right = ta.getDrawable(index);
                    break;

                case 2:
                    bottom = ta.getDrawable(index);
                    break;

                case 4:
                    top = ta.getDrawable(index);
                    break;

                case 3:
                    // The default of 50 applies only if the value cannot be resolved. When the
                    // size attribute is absent, this case never runs and mDrawableSize stays 0.
                    mDrawableSize = ta.getDimensionPixelSize(3,
                            50);
                    LOG.i("MyRadioButton", "mDrawableSize:" + mDrawableSize);
                    break;
            }
        }
        // 获取完之后需要手动进行属性回收
        ta.recycle();
        // Runs after the loop, so the overriding method below sizes the drawables with the size
        // just read.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

    }

    /**
     * Same typeface and attribute handling as the three-argument constructor.
     */
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        int mValue = attrs.getAttributeResourceValue(null, "typefaceName", 0);
        String str = null;
        if (mValue != 0) {
            str = context.getResources().getString(mValue);
        } else {
            str = attrs.getAttributeValue(null, "typefaceName");
        }
        if (str != null && !"".equals(str)) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + str + ".ttf"));
        } else {
            setTypeface(MyApp.TextFontTypeFace);
        }

        // 获取布局的属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);

        // 获取布局属性的总个数
        int count = ta.getIndexCount();

        // 声明布局中上下左右四个方向的Drawable对象
        Drawable left = null, right = null, bottom = null, top = null;

        // 遍历所有属性
        for (int i = 0; i < count; i++) {
            // 获取单个属性的ID
            int index = ta.getIndex(i);

            LOG.i("MyRadioButton", "attr:" + index);
            // 对不同属性进行判断并赋值
            switch (index) {
                case 1:
                    left = ta.getDrawable(index);
                    break;

                case 0:
                    right = ta.getDrawable(index);
                    break;

                case 2:
                    bottom = ta.getDrawable(index);
                    break;

                case 4:
                    top = ta.getDrawable(index);
                    break;

                case 3:
                    mDrawableSize = ta.getDimensionPixelSize(3,
                            50);
                    LOG.i("MyRadioButton", "mDrawableSize:" + mDrawableSize);
                    break;
            }
        }
        // 获取完之后需要手动进行属性回收
        ta.recycle();
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

    }

    /**
     * Views created in code read no attributes. They get the default typeface, and mDrawableSize
     * stays 0.
     */
    public FontTextView(Context context) {
        super(context);
        mContext = context;
        if (TypefaceName == null || "".equals(TypefaceName)) {
            return;
        }

        setTypeface(MyApp.TextFontTypeFace);
    }

    /**
     * Side length in pixels for every compound drawable; it is 0 until the size attribute is read.
     */
    private int mDrawableSize;

    /**
     * Ignores each drawable's intrinsic size and gives all four the same square bounds of
     * mDrawableSize by mDrawableSize, then installs them with setCompoundDrawables. When
     * mDrawableSize is 0, every drawable gets empty bounds.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
                                                        Drawable bottom) {

        // 判断drawableLeft不为null
        if (left != null) {
            left.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }

        // 判断drawableRight不为null
        if (right != null) {
            right.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        // 判断drawableTop不为null
        if (top != null) {
            top.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        // 判断drawableBottom不为null
        if (bottom != null) {
            bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }

        // 重新设置图片
        setCompoundDrawables(left, top, right, bottom);

    }

    public String getTypefaceName() {
        return TypefaceName;
    }

    /**
     * Loads a new Typeface from fonts/<name>.ttf on each call. Typeface.createFromAsset throws if
     * no such asset exists.
     */
    public void setTypefaceName(String typefaceName) {
        TypefaceName = typefaceName;

        setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + TypefaceName + ".ttf"));
        System.gc();
    }

    /**
     * Must be called on a thread with a Looper, usually the main thread. The no-argument Handler
     * binds to the caller's looper, and the finished text is applied there.
     */
    public void setText(Context context, final List<TextObject> textObjects) {
        // Example: call A takes generation 1 and call B then takes 2. A's message is dropped
        // whenever it arrives, because 1 no longer matches 2, so only B's text is shown.
        final int generation = ++mSetTextGeneration;
        Handler SetTextHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (generation != mSetTextGeneration) {
                    return;
                }
                FontTextView.this.setText((SpannableStringBuilder) msg.obj);
            }
        };

        new Thread() {
            @Override
            public void run() {
                SpannableStringBuilder strBuilder = new SpannableStringBuilder();

                // Entries with null text add nothing and get no span.
                for (TextObject textObject : textObjects) {
                    if (textObject.text == null)
                        continue;

                    ColorStateList ColorStateList = null;
                    // A color of -1 means use the view's current colors. Because -1 is also the
                    // int value of opaque white, that color cannot be requested literally.
                    if (textObject.color == -1) {
                        ColorStateList = FontTextView.this.getTextColors();
                    } else {
                        ColorStateList = ColorStateList.valueOf(textObject.color);
                    }

                    // Each span covers only its own entry: after "ab" and then "cde", the spans
                    // are [0,2) and [2,5).
                    int start = strBuilder.length();
                    strBuilder.append(textObject.text == null ? "" : textObject.text);

                    float textSize = 0;
                    // A size of -1 keeps the view's current size, which is already in pixels.
                    // Other values are in sp and are converted with the given context.
                    if (textObject.textSize == -1) {
                        textSize = FontTextView.this.getTextSize();
                    } else {
                        textSize = DensityUtil.sp2px(context, textObject.textSize);
                    }

                    CustomTypefaceSpan customTypefaceSpan = null;
                    if (textObject.Typeface == null) {
                        Typeface type = MyApp.TextFontTypeFace;
                        customTypefaceSpan = new CustomTypefaceSpan(type, (int) textSize,
                                ColorStateList);
                    } else {
                        customTypefaceSpan = new CustomTypefaceSpan(textObject.Typeface,
                                (int) textSize, ColorStateList);
                    }

                    // SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at a span's end join that
                    // span.
                    strBuilder.setSpan(customTypefaceSpan, start,
                            strBuilder.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                Message msg = new Message();
                msg.obj = strBuilder;
                SetTextHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Single-entry form of the list overload, with one span over the whole text. It does not check
     * mSetTextGeneration, so its result is applied whenever its thread finishes, even after a
     * later call.
     */
    public void setText(Context context, final TextObject textObject) {
        Handler SetTextHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                FontTextView.this.setText((SpannableStringBuilder) msg.obj);
            }
        };

        new Thread() {
            public void run() {
                SpannableStringBuilder strBuilder = new SpannableStringBuilder();

                ColorStateList ColorStateList = null;
                if (textObject.color == -1) {
                    ColorStateList = FontTextView.this.getTextColors();
                } else {
                    ColorStateList = ColorStateList.valueOf(textObject.color);
                }

                int start = 0;
                strBuilder.append(textObject.text == null ? "" : textObject.text);

                float textSize = 0;
                if (textObject.textSize == -1) {
                    textSize = FontTextView.this.getTextSize();
                } else {
                    textSize = DensityUtil.sp2px(context, textObject.textSize);
                }

                CustomTypefaceSpan customTypefaceSpan = null;
                if (textObject.Typeface == null) {
                    Typeface type = MyApp.TextFontTypeFace;
                    customTypefaceSpan = new CustomTypefaceSpan(type, (int) textSize,
                            ColorStateList);
                } else {
                    customTypefaceSpan = new CustomTypefaceSpan(textObject.Typeface,
                            (int) textSize, ColorStateList);
                }

                strBuilder.setSpan(customTypefaceSpan, start, strBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                Message msg = new Message();
                msg.obj = strBuilder;
                SetTextHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Applies its typeface, size and color both when measuring and when drawing, so layout and
     * rendering use the same metrics.
     */
    class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;
        private final int mTextSize;
        private final ColorStateList mTextColor;

        public CustomTypefaceSpan(Typeface typeface, int textSize, ColorStateList textColor) {
            mTextSize = textSize;
            mTextColor = textColor;
            mTypeface = typeface;

        }

        @Override
        public void updateDrawState(TextPaint tp) {
            apply(tp);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            int oldStyle;

            Typeface old = paint.getTypeface();
            oldStyle = old != null ? old.getStyle() : 0;
            // Style bits that the surrounding paint had but the new typeface lacks are faked.
            // Example: old BOLD_ITALIC with new NORMAL gives fake bold plus a -0.25 skew, while
            // old BOLD with new BOLD fakes nothing.
            int fake = oldStyle & ~mTypeface.getStyle();

            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(mTypeface);

            // The size is in pixels and was truncated to an int when the span was built.
            paint.setTextSize(mTextSize);
            // The color is picked from the ColorStateList for the paint's drawable state, with 0
            // (fully transparent) when no state matches.
            paint.setColor(mTextColor.getColorForState(paint.drawableState, 0));
        }
    }
}
