package com.elvania.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.elvania.android.bean.ScheduleBen;

import org.greenrobot.eventbus.EventBus;

/**
 * Video player of the follow-reading screens (HeartVideoPlay, TonGueVideoActivity). Like
 * {@link video} it posts ScheduleBen 1 when playback has run to the end, 2 when the user closes
 * it with its back button and 8 when the user pauses with the start button; it also shows a
 * cover picture in its poster view.
 */
public class HeartVideo extends JzvdStd {

    public HeartVideo(Context context) {
        super(context);
    }

    public HeartVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the cover (a picture URL or a video URL/path whose frame Glide can decode) into the
     * poster view, unless the activity is already going away.
     */
    public void setImgaview(Activity activity, String imageUrl) {
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        Glide.with(activity).load(imageUrl).into(posterImageView);
    }

    /** Playback reached the end. */
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        EventBus.getDefault().post(new ScheduleBen(1));
    }

    /** Only a pause made with the start button is reported. */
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
