package com.zyp.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/*
 * Stand-in for YcCardView of the YcCardView library (com.zyp.cardview), which no reachable registry
 * serves: a card container (a FrameLayout) with rounded corners and a shadow. The app calls only
 * setCardBackgroundColor(int) and View methods on it, which CardView provides.
 */
public class YcCardView extends CardView {

    public YcCardView(Context context) {
        super(context);
    }

    public YcCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YcCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
