/*
 * Gives Robolectric tests shared helpers: it starts the test back end with a fixed one-second
 * media length, pumps the main looper until a condition holds, finds started activities, registers
 * a signed package, feeds the microphone a tone, and dumps what a view tree shows. waitFor is the
 * core, and started builds on it by draining the shadow activity's queue of started intents inside
 * the polled condition. The media info provider and the audio record source are static Robolectric
 * settings, so they stay in force until a later call replaces them. show collects visible texts
 * depth-first and renders a PNG only when the view has a size and native graphics mode is active.
 */
package com.elvania.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test support: the back-end stand-in, the host's media player, waiting for replies, and what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Starts the back-end stand-in and lets the host's media player play any clip for one second. */
    public static Backend host() {
        // Every data source reports a 1000 ms duration and no preparation delay, so players
        // prepare and complete without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Backend.start();
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The 30 s deadline is wall-clock time, not looper time, because replies are posted from
        // real background threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Advances the paused main looper by 50 ms of fake time so posted and delayed
            // callbacks run; the 20 ms sleep then gives background threads real time to post their
            // replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a silent early return.
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever work is still queued once the condition holds, so callers see
        // a settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started screen of that class (others started on the way are skipped). */
    public static Intent started(Activity from, Class<?> target) {
        // A one-slot array, because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll pops started intents off the shadow's queue, so intents for other classes
            // are consumed and never seen again.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null;
                    i = shadowOf(from).getNextStartedActivity()) {
                // Intents without an explicit component, such as implicit view intents, never
                // match.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Makes WeChat installed: its package, signed as the OpenSDK checks. */
    public static void installWeChat() throws ReflectiveOperationException {
        // Reads the signature the OpenSDK compares against from its private static field, so the
        // registered package passes that check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // get(null) works because the field is static.
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Registers the package with the shadow package manager, so lookups by that package name
        // find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The microphone hears a steady 440 Hz tone, in real time (16 kHz, 16 bit). */
    public static void microphoneHearsATone() {
        // Replaces the static source that every AudioRecord read goes to from now on.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Sample counter that keeps rising across reads, so the sine continues without a jump
            // between buffers.
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes one 16-bit sample per two bytes; the i + 1 bound keeps the high byte
                // inside the requested range, so an odd trailing byte is left untouched.
                for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                    // Amplitude 12000 stays below the 16-bit limit of 32767; at 16000 samples a
                    // second, sample 9 gives 12000 × sin(2π × 440 × 9 / 16000) = 12000 ×
                    // sin(1.555) ≈ 11998.
                    short v = (short) (12000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                    // Little-endian order: low byte first, then the high byte.
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                try {
                    // One channel of 16-bit samples at 16 kHz is 32000 bytes a second, or 32 bytes
                    // a millisecond, so a 3200-byte read sleeps 100 ms and reads keep real-time
                    // pace.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // On interrupt, the read reports zero bytes.
                    return 0;
                }
                return size;
            }
        });
    }

    /** Prints the texts a view tree shows and, where native graphics run, writes a PNG under target/screens. */
    public static String show(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[screen] " + name + ":" + texts);
        // Rendering needs a laid-out view with a non-zero size and the native graphics mode;
        // otherwise the texts are only printed and returned.
        if (root.getWidth() > 0 && root.getHeight() > 0 && "NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            // The result of mkdirs is ignored, so an existing directory is fine.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return texts.toString();
    }

    public static String show(String name, Activity activity) {
        // The decor view covers the whole window, including overlays added to the content frame.
        return show(name, activity.getWindow().getDecorView());
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE cuts off its whole subtree, so
     * none of its children's texts are collected.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each other text is appended as " [text]", so two labels A
        // and B give " [A] [B]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
