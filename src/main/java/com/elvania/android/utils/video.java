package com.elvania.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.elvania.android.bean.ScheduleBen;

import org.greenrobot.eventbus.EventBus;

/**
 * Video player of the word, theme, sentence and scan video screens. It tells its screen what the
 * player did through EventBus ScheduleBen events: 1 when playback has run to the end, 2 when the
 * user closes the player with its back button, 8 when the user pauses with the start button.
 * The screens then show their popups (resume / restart) or close.
 */
public class video extends JzvdStd {

    /** Back button in the top-left corner; a tap posts ScheduleBen(2) so the screen closes. */
    public ImageView retu;

    public video(Context context) {
        super(context);
    }

    public video(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the Jzvd constructor, before field initialisers of this class would run, so
     * retu is only assigned here.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        retu = new ImageView(context);
        retu.setImageResource(cn.jzvd.R.drawable.jz_click_back_selector);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int padding = size / 5;
        retu.setPadding(padding, padding, padding, padding);
        addView(retu, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        retu.setOnClickListener(v -> EventBus.getDefault().post(new ScheduleBen(2)));
    }

    /** Playback reached the end. */
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        EventBus.getDefault().post(new ScheduleBen(1));
    }

    /**
     * The start button pauses a playing video; only that user pause is reported (the screens'
     * own onPause pauses through goOnPlayOnPause without an event).
     */
    @Override
    protected void clickStart() {
        int before = state;
        super.clickStart();
        if (before == STATE_PLAYING && state == STATE_PAUSE) {
            EventBus.getDefault().post(new ScheduleBen(8));
        }
    }

    /** The title-bar back button leaves full screen first; in the normal screen it closes. */
    @Override
    protected void clickBack() {
        if (!Jzvd.backPress()) {
            EventBus.getDefault().post(new ScheduleBen(2));
        }
    }
}
