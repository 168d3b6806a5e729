/*
 * An ImageSpan that centers its drawable on the middle of the text line instead of on the
 * baseline, plus a helper that appends such an icon after a string.
 */
package com.elvania.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The line's middle is the average of y+ascent and y+descent, minus half the drawable
        // height, taken from bounds.bottom because the top is 0. With y=100, ascent=-30,
        // descent=10 and height 20, this gives (110+70)/2-10=80, so the icon spans 80 to 100
        // around 90.
        int transY = (y + fm.descent + y + fm.ascent) / 2
                - d.getBounds().bottom / 2;

        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();

    }

    public static CharSequence set_img(Context context, String contents, int drawableid) {

        Drawable drawable = context.getResources().getDrawable(drawableid);
        // The bounds must be set, because draw uses bounds.bottom and an unbounded drawable draws
        // nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The placeholder text is added after three spaces. The span starts at the third space, so
        // it replaces that space and the placeholder word, and two spaces remain as a gap before
        // the icon.
        SpannableString ss = new SpannableString(contents + "   tidai");
        CenterImageSpan span = new CenterImageSpan(drawable);
        ss.setSpan(span, contents.length()+2, ss.length(), 1);
        return ss;

    }
}
