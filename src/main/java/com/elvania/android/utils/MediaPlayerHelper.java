package com.elvania.android.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

/**
 * One MediaPlayer shared by the sentence screens (today's, tomorrow's and the week list's audio):
 * setMusicUrl loads a URL and plays it as soon as it is prepared; pause/start pause and resume the
 * loaded audio. The listener hears when a URL has been prepared and started (onInit) and when
 * playback ends or fails (onCompletion).
 */
public class MediaPlayerHelper {

    private static final String TAG = "MediaPlayerHelper";

    private static MediaPlayerHelper instance;

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private OnMeidaPlayerHelperListener listener;
    private String url;
    private boolean prepared;
    /** False after pause() while the URL is still preparing, so it does not start by itself. */
    private boolean startWhenPrepared;

    public interface OnMeidaPlayerHelperListener {
        void onInit(String audioUrl);

        void onCompletion(MediaPlayer mp);
    }

    private MediaPlayerHelper(Context context) {
        this.context = context.getApplicationContext();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startWhenPrepared) {
                mp.start();
                if (listener != null) {
                    listener.onInit(url);
                }
            }
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        // Returning false makes MediaPlayer call the completion listener, so the screens reset
        // their play icons after a failed URL too.
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "error " + what + "/" + extra + " playing " + url);
            prepared = false;
            return false;
        });
    }

    public static synchronized MediaPlayerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerHelper(context);
        }
        return instance;
    }

    public void setOnMeidaPlayerHelperListener(OnMeidaPlayerHelperListener listener) {
        this.listener = listener;
    }

    /** Stops whatever is loaded and plays the given URL (or file path) once it is prepared. */
    public void setMusicUrl(String url) {
        this.url = url;
        prepared = false;
        startWhenPrepared = true;
        player.reset();
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.w(TAG, "cannot play " + url, e);
            // Posted, so that it runs after the caller has shown its playing state, as a failure
            // reported by the player itself would.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onCompletion(player);
                }
            });
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void pause() {
        startWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
        }
    }

    /** Resumes the loaded audio (or lets a still-preparing URL start when ready). */
    public void start() {
        startWhenPrepared = true;
        if (prepared) {
            player.start();
        }
    }
}
