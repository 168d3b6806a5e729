/*
 * Plays one raw audio clip once through a MediaPlayer that the constructor builds, and releases
 * the player once playback ends or fails, so the clip cannot be replayed. startRing only starts a
 * live player. onCompletion and onError release it, null the field and set the flag read by
 * isComplete. releaseRing releases the player without setting that flag. getTimeDuration must run
 * before any of these releases.
 */
package com.elvania.android.scan.zbar.utils;

import android.content.Context;
import android.media.MediaPlayer;

import cn.stagekids.app.elvania.android.R;

/**
 * 扫描二维码完成后提示管理类
 */
public class BeepManager implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mMediaPlayer;//媒体播放器
    /**
     * Set to true on both completion and error, so true only means the player is gone, not that
     * the clip played through.
     */
    private boolean isComplete = false;//提示音频是否播放完成

    public BeepManager(Context context) {
        //android音频播放框架
        mMediaPlayer = MediaPlayer.create(context, R.raw.qrcode);
        //设置false关闭循环,音频播放完后,会被释放掉,如果需要再次播放音频,需要重新创建
        mMediaPlayer.setLooping(false);
        //设置播放完成监听
        mMediaPlayer.setOnCompletionListener(this);
        //设置错误监听
        mMediaPlayer.setOnErrorListener(this);
    }

    //开始播放
    public void startRing() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    //播放完音频后,需要关闭和释放音频播放框架
    public void releaseRing() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isComplete() {
        return isComplete;
    }

    /**
     * Duration is in milliseconds and needs a player not yet released by releaseRing, onCompletion
     * or onError, which set the field to null.
     */
    public int getTimeDuration() {
        return mMediaPlayer.getDuration();
    }

    //播放完成后,关闭和释放音频播放框架,并设置播放完成标记为true
    @Override
    public void onCompletion(MediaPlayer player) {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        isComplete = true;
    }

    //播放错误,释放音频播放框架对象
    @Override
    public boolean onError(MediaPlayer player, int arg1, int arg2) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isComplete = true;
        // Returning false tells MediaPlayer the error was not handled, which makes it also call
        // onCompletion; that call finds the field already null and only sets the flag again.
        return false;
    }
}
