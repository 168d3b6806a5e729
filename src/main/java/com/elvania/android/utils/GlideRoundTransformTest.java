/*
 * transform centre-crops the input, paints the crop through a BitmapShader into a rounded
 * rectangle on a pooled bitmap, then strokes the border inside that same shape. The constructor
 * converts dp to px once. equals, hashCode and updateDiskCacheKey are all built from the same
 * three values plus ID, so Glide's memory and disk caches treat instances with equal settings as
 * one transformation.
 */
package com.elvania.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for banner and card pictures: centre crop to the target size, round the
 * corners and draw a border along the rounded edge. Radius and border width are in dp, the border
 * colour is a colour string such as "#FFFFFF", or "" for none.
 */
public class GlideRoundTransformTest extends BitmapTransformation {

    /**
     * This prefix keeps this transformation's cache keys apart from those of other
     * transformations.
     */
    private static final String ID = "com.elvania.android.utils.GlideRoundTransformTest";

    private final float radius;
    private final float borderWidth;
    private final int borderColor;

    public GlideRoundTransformTest(Context context, int radius, String borderColor, int borderWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, a radius of 8 dp at density 2.0 becomes 16 px.
        this.radius = radius * density;
        this.borderWidth = borderWidth * density;
        // An empty string gives a transparent border. Any other string must be accepted by
        // Color.parseColor, which throws IllegalArgumentException otherwise.
        this.borderColor = borderColor.isEmpty() ? Color.TRANSPARENT : Color.parseColor(borderColor);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha lets the corners cut away by the rounded rectangle stay
        // transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // The stroke is centred on its path, so the rectangle is inset by half the width to
            // keep the border inside the bitmap. The radius shrinks by the same amount so the
            // border follows the picture's curve: radius 16 and width 4 px give inset 2 and radius
            // 14. max(0, …) keeps the radius from going negative.
            float inset = borderWidth / 2f;
            RectF borderRect = new RectF(inset, inset, width - inset, height - inset);
            float r = Math.max(0, radius - inset);
            canvas.drawRoundRect(borderRect, r, r, border);
        }
        // centerCrop can return the input itself. Only a bitmap it created is put back in the
        // pool, because the input still belongs to Glide.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransformTest)) {
            return false;
        }
        GlideRoundTransformTest other = (GlideRoundTransformTest) o;
        // Radius and border width are compared after the dp-to-px conversion, so equal dp values
        // on devices of different density do not match.
        return radius == other.radius && borderWidth == other.borderWidth && borderColor == other.borderColor;
    }

    @Override
    public int hashCode() {
        int h = ID.hashCode();
        h = 31 * h + Float.floatToIntBits(radius);
        h = 31 * h + Float.floatToIntBits(borderWidth);
        h = 31 * h + borderColor;
        return h;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key covers every value that changes the output, so pictures cached with one set of
        // settings are never served for another.
        messageDigest.update((ID + radius + "," + borderWidth + "," + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
