/*
 * Robolectric tests that drive dictation from the home screen's shortcut against an in-process
 * back-end: textbook units, favourites, the timed player, results, sharing, word sounds, word
 * videos and scored recordings. setUp records every data source any MediaPlayer is given, so
 * sounds can be checked with assertPlayed. Every screen built through open() goes into one list
 * that tearDown winds down, and of() finds a screen's controller in it again. heart() must run
 * first in a test, because it creates the user, sets uid and home, and returns the dictation
 * screen that most helpers start from. started() and await() wait in real time, since downloads
 * and the player's pauses do not run on the paused main looper alone.
 */
package com.elvania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elvania.android.bean.ShareWxBean;
import com.elvania.android.fragment.HeartActivity;
import com.elvania.android.fragment.HeartVideoPlay;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.utils.HeartVideo;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import cn.stagekids.app.elvania.android.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Dictation, from the home screen's shortcut: units, player, results, the words' videos and recordings. */
@RunWith(RobolectricTestRunner.class)
public class DictationTest {

    /**
     * The base of the back-end's remote word sounds and videos, which assertPlayed and the video
     * checks compare against.
     */
    private static final String FILES = "http://api.example:8080/Files/";
    /**
     * Static, so each new user gets a fresh phone number for as long as the class stays loaded,
     * even across test instances.
     */
    private static int users;
    /**
     * Every controller open() builds, in order, so tearDown can close them and of() can find one
     * by its activity.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Synchronized because the media info provider may be called off the test thread while the
     * test reads the list.
     */
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
    private Backend backend;
    private HomeActivity home;
    private String uid;

    @Before
    public void setUp() {
        backend = Screens.host();
        // Each clip is recorded before its info is returned; 1000 ms with no preparation delay
        // lets sounds finish quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            try {
                // The app may already have finished or destroyed a screen, and the controller then
                // throws; that screen is skipped.
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app
            }
        }
        // Clearing the list lets a test call tearDown partway through and then open new screens
        // without closing old ones twice.
        screens.clear();
    }

    @Test
    public void homeShowsTextbookUnitsFavouritesAndSavesSettings() {
        // Favourites 15 and 54 are added on the back-end, and the count shown in text_num is
        // expected to be 2, one per added word.
        HeartActivity heart = heart(true, false, 15, 54);
        assertEquals("一年级(上)PEP", text(heart, R.id.text));
        assertEquals("2", text(heart, R.id.text_num));
        assertEquals(View.VISIBLE, heart.findViewById(R.id.login).getVisibility());
        View unit = row(heart.findViewById(R.id.recyclerview), 0);
        assertEquals("Unit 1 水果", text(unit, R.id.unit));
        assertEquals("apple    banana    orange    ", text(unit, R.id.text));
        // This user has never finished the unit, so the unit's done mark stays hidden.
        assertEquals(View.GONE, unit.findViewById(R.id.achieve).getVisibility());

        heart.findViewById(R.id.heart_set).performClick();
        // Each id picks one option in the settings popup; sure saves them, and each saved
        // preference is the option's index as a string.
        click(popup().getContentView(), R.id.time_5, R.id.num_1, R.id.art_1, R.id.order_2, R.id.model_3, R.id.sure);
        assertEquals(Arrays.asList("0", "0", "0", "1", "2"), Arrays.asList(pref("HEART_TIME"), pref("HEART_NUM"),
                pref("HEART_ART"), pref("HEART_ORDER"), pref("HEART_MODEL")));
    }

    @Test
    public void pickGradeVolumeEditionOrSuggestAMissingBook() {
        HeartActivity heart = heart(true, false);
        heart.findViewById(R.id.text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Rows are picked in this order: age 1, then volume 1, then age 0 again, to check that the
        // final choice wins and the versions list follows it.
        row(picker.findViewById(R.id.recy_age), 1).performClick();
        row(picker.findViewById(R.id.recy_volume), 1).performClick();
        row(picker.findViewById(R.id.recy_age), 0).performClick();
        View wy = row(picker.findViewById(R.id.recy_versions), 1);
        assertEquals("外研版  (WY)", text(wy, R.id.text));
        wy.performClick();
        picker.findViewById(R.id.yes).performClick();
        assertEquals("一年级(上)WY", text(heart, R.id.text));
        // The unit list reloads asynchronously for the WY book, so the test waits for its second
        // unit before checking the saved ids.
        Screens.waitFor(() -> "Unit 2 颜色".equals(text(row(heart.findViewById(R.id.recyclerview), 1), R.id.unit)));
        assertEquals(Arrays.asList("24", "0"), Arrays.asList(pref("textbook_id"), pref("HEART_VOLUME")));

        heart.findViewById(R.id.age).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Choosing "other" opens the feedback fields in the same dialog instead of a new one.
        again.findViewById(R.id.tv_other).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_feedback).getVisibility());
        ((EditText) again.findViewById(R.id.edit_book)).setText("牛津版 一年级上册");
        ((EditText) again.findViewById(R.id.edit_phone)).setText("13900000001");
        again.findViewById(R.id.yes).performClick();
        // The suggestion is posted asynchronously, and the back-end keeps each one as a map of its
        // form fields.
        Screens.waitFor(() -> !backend.suggestions().isEmpty());
        assertEquals(Map.of("student_id", uid, "content", "牛津版 一年级上册", "content_phone", "13900000001"),
                backend.suggestions().get(0));
        // Sending a suggestion leaves the chosen textbook id as "23", not the WY book's "24".
        assertEquals("23", pref("textbook_id"));
    }

    @Test
    public void unitAndFavouriteDictationsFetchAudioThenStartThePlayer() {
        HeartActivity heart = heart(true, true, 15, 88);
        row(heart.findViewById(R.id.recyclerview), 0).performClick();
        View words = popup().getContentView();
        // The unit has three words, so the popup reads "( 3词 )".
        assertEquals("( 3词 )", text(words, R.id.num));
        words.findViewById(R.id.obey).performClick();
        // The player only starts after the audio has been downloaded, so the wait here can take up
        // to 10 seconds.
        Intent obey = started(ObeyActivity.class, 10);
        assertEquals(Arrays.asList("apple", "banana", "orange"), obey.getStringArrayListExtra("name"));
        assertEquals("cell", obey.getStringExtra("record"));
        assertEquals("Unit 1 水果", obey.getStringExtra("title"));
        assertEquals(0, obey.getIntExtra("model", -1));
        // Each word gets its own three files in the unit's folder; orange, the last word, having
        // all three points to a completed download.
        assertFiles("Unit 1 水果", "orange.mp3", "amorange.mp3", "chorange.mp3");

        // One second of main-looper time passes before the next click, as the same pause is used
        // before every second click in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        heart.findViewById(R.id.go_heart).performClick();
        // The favourites dictation toasts that it only supports English and stores model 2 before
        // starting.
        assertEquals("收藏听写暂仅支持英文模式哦", ShadowToast.getTextOfLatestToast());
        Intent favourites = started(ObeyActivity.class, 10);
        assertEquals("collect", favourites.getStringExtra("record"));
        assertEquals("自定义词表", favourites.getStringExtra("title"));
        assertEquals(2, favourites.getIntExtra("model", -1));
        assertEquals("2", pref("HEART_MODEL"));
        // Favourite 88 is dog, and its files go into a folder named after the word list's title.
        assertFiles("自定义词表", "dog.mp3", "amdog.mp3");
    }

    @Test
    public void playerCountsDownPlaysWordsWithControlsThenReportsAndShowsResults() {
        ObeyActivity player = open(ObeyActivity.class, unitDictation(heart(true, true)));
        View start = popup().getContentView();
        // The start popup counts the unit's three words.
        assertEquals("3词", text(start, R.id.num));
        start.findViewById(R.id.start).performClick();
        TextView count = popup().getContentView().findViewById(R.id.time);
        // The countdown runs in real time, so await waits up to five seconds for "Go".
        await(() -> "Go".equals(count.getText().toString()), 5);
        // The player button turns to the cease image once the first word plays.
        await(() -> resId(player.findViewById(R.id.player).getBackground()) == R.mipmap.cease, 5);
        assertEquals("1/3", text(player, R.id.plan));
        assertPlayed(audio("Unit 1 水果/apple.mp3"));

        View screen = player.getWindow().getDecorView();
        click(screen, R.id.next);
        assertEquals("2/3", text(player, R.id.plan));
        // Two steps back from the second word: the first moves to word one, and the second has
        // nowhere to go and toasts.
        click(screen, R.id.last, R.id.last);
        assertEquals("已经是第一个啦", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.player);
        // A tap on the player button pauses, and the button shows the play image.
        assertEquals(R.mipmap.player, resId(player.findViewById(R.id.player).getBackground()));
        // The player is resumed, then three nexts go from word one to three; the third next finds
        // no further word and toasts.
        click(screen, R.id.player, R.id.next, R.id.next, R.id.next);
        assertEquals("已经是最后一个啦", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", text(player, R.id.plan));

        // Reaching the last word starts the results screen, which may take the player's pause to
        // arrive, hence 15 seconds.
        Intent results = started(CompleteActivity.class, 15);
        assertEquals("Unit 1 水果", results.getStringExtra("title"));
        assertEquals("cell", results.getStringExtra("record"));
        // The finish log is sent asynchronously; the test then expects both log lines, one
        // starting with a 3 field and one with a 2 field.
        Screens.waitFor(() -> backend.logs(uid).stream().anyMatch(l -> l.startsWith("8,231,0,3,0,")));
        assertTrue(backend.logs(uid).stream().anyMatch(l -> l.startsWith("8,231,0,2,0,")));
    }

    @Test
    public void resultsReplayWordsMarkTheUnitDoneAndShareAPictureToWeChat() throws Exception {
        ObeyActivity player = open(ObeyActivity.class, unitDictation(heart(true, true)));
        popup().getContentView().findViewById(R.id.start).performClick();
        await(() -> resId(player.findViewById(R.id.player).getBackground()) == R.mipmap.cease, 6);
        // Two nexts bring the player from word one to word three, which ends the dictation.
        click(player.getWindow().getDecorView(), R.id.next, R.id.next);
        CompleteActivity results = open(CompleteActivity.class, started(CompleteActivity.class, 15));
        assertEquals("本次共听写3个单词", text(results, R.id.text));
        View apple = row(results.findViewById(R.id.recyclerview), 0);
        assertEquals("apple", text(apple, R.id.name));
        apple.findViewById(R.id.en_play).performClick();
        assertPlayed(FILES + "audio/apple_uk.wav");
        // The results screen reports the finished unit to the back-end; only after that can the
        // home screen's unit show as done.
        Screens.waitFor(() -> backend.requests().contains("api/dictation/client_finish_playing"));
        // heart(home) opens a new dictation screen from the same home screen so the unit list is
        // fetched again with the done mark.
        View unit = row(heart(home).findViewById(R.id.recyclerview), 0);
        assertEquals(View.VISIBLE, unit.findViewById(R.id.achieve).getVisibility());

        results.findViewById(R.id.share).performClick();
        HeartShareActivity share = open(HeartShareActivity.class, started(HeartShareActivity.class, 1));
        WebView web = share.findViewById(R.id.web);
        Screens.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/share/zip/index.html"));
        // The page is marked finished by hand, since Robolectric does not load pages; the screen
        // answers by running getShareInfo with the dictation's data.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:getShareInfo(")
                && js.contains("\"wordnum\":\"3\",\"bookname\":\"一年级(上)  PEP Unit 1 水果\""));

        Screens.installWeChat();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 60 by 40 PNG sent as a base64 data URL, in the same JSON form the share page uses,
        // makes the screen send an image message.
        share.resultShare("{\"img\":\"data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\",\"type\":\"0\"}");
        Intent wx = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The WeChat request is rebuilt from the started intent's extras to check its scene and
        // its image object.
        SendMessageToWX.Req req = new SendMessageToWX.Req(wx.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);

        EventBus.getDefault().post(new ShareWxBean(true)); // WeChat's answer, as its callback screen posts it
        assertTrue(share.isFinishing());
        of(share).pause().stop().destroy();
        // The results screen is resumed once the share screen is gone, and the success toast is
        // read after that.
        of(results).pause().resume();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The second share opens a new share screen; the closed one's web view must not run the
        // script again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        results.findViewById(R.id.share).performClick();
        WebView again = open(HeartShareActivity.class, started(HeartShareActivity.class, 1)).findViewById(R.id.web);
        Screens.waitFor(() -> String.valueOf(shadowOf(again).getLastLoadedUrl()).endsWith("/share/zip/index.html"));
        assertEquals(js, shadowOf(web).getLastLoadedUrl()); // the closed share screen stays out of it
    }

    @Test
    public void unitWordsPlayBothAccentsEnlargeThePictureAndOpenTheVideoByNetworkRules() {
        HeartActivity heart = heart(true, true);
        row(heart.findViewById(R.id.recyclerview), 0).performClick();
        // Row 1 of the unit's words popup is banana, with its British and American sounds and
        // phonetics.
        View banana = row(popup().getContentView().findViewById(R.id.recyclerview), 1);
        assertEquals("banana", text(banana, R.id.name));
        assertEquals("/bəˈnɑːnə/", text(banana, R.id.phone));
        assertEquals("/bəˈnænə/", text(banana, R.id.am_phone));
        banana.findViewById(R.id.en_play).performClick();
        assertPlayed(FILES + "audio/banana_uk.wav");
        ImageView icon = banana.findViewById(R.id.en_play);
        // Up to 200 tries of 20 ms, about four seconds, for the playing icon to become a GIF while
        // the British clip plays.
        for (int i = 0; i < 200 && !(icon.getDrawable() instanceof GifDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the playing icon loads while the clip plays
            sleep(20);
        }
        // Two seconds let the British clip end before the American one is played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        banana.findViewById(R.id.am_play).performClick();
        assertPlayed(FILES + "audio/banana_am.wav");

        banana.findViewById(R.id.img).performClick();
        // Tapping the picture opens a popup with a back button, the enlarged picture; close shuts
        // it.
        assertTrue(latestPopupHas(R.id.back));
        popup().getContentView().findViewById(R.id.close).performClick();

        View example = banana.findViewById(R.id.example);
        assertEquals(View.VISIBLE, example.getVisibility());
        example.performClick();
        Intent video = started(HeartVideoPlay.class, 1);
        // The video screen receives the word's position as a string and the unit's three words.
        assertEquals("1", video.getStringExtra("position"));
        assertEquals(3, ((List<?>) video.getSerializableExtra("words")).size());

        ConnectivityManager cm = heart.getSystemService(ConnectivityManager.class);
        // A connected mobile network: with "internet" set to "allow" the video opens, with
        // "unallow" a toast refuses it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        SharedPrefrenceUtils.saveString(heart, "internet", "allow"); // as the settings save it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        example.performClick();
        started(HeartVideoPlay.class, 1);
        SharedPrefrenceUtils.saveString(heart, "internet", "unallow");
        example.performClick();
        assertEquals(heart.getString(R.string.已禁止移动网络播放), ShadowToast.getTextOfLatestToast());
        // With no network at all the screen toasts a network error, and after that no video screen
        // remains queued.
        shadowOf(cm).setActiveNetworkInfo(null);
        example.performClick();
        assertEquals(heart.getString(R.string.网络异常), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(heart).getNextStartedActivity());
    }

    @Test
    public void aUnitWordSoundThatCannotLoadLeavesTheOtherSoundPlayable() {
        // Preparing the British banana sound now throws an IOException, and the American sound
        // must still play after it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(FILES + "audio/banana_uk.wav"), new IOException("missing"));
        HeartActivity heart = heart(true, true);
        row(heart.findViewById(R.id.recyclerview), 0).performClick();
        View banana = row(popup().getContentView().findViewById(R.id.recyclerview), 1);
        banana.findViewById(R.id.en_play).performClick();
        banana.findViewById(R.id.am_play).performClick();
        assertPlayed(FILES + "audio/banana_am.wav");
    }

    @Test
    public void wordVideoThenARecordingScoredColouredAndReplayedThenTheNextVideo() {
        HeartActivity heart = heart(true, true);
        row(heart.findViewById(R.id.recyclerview), 0).performClick();
        row(popup().getContentView().findViewById(R.id.recyclerview), 0).findViewById(R.id.example).performClick();
        HeartVideoPlay video = open(HeartVideoPlay.class, started(HeartVideoPlay.class, 10));
        HeartVideo player = video.findViewById(R.id.video);
        // the screen hands the player its surface, then the clip (1 s) plays to its end
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        await(() -> latestPopupHas(R.id.gofollow), 5);
        View pop = popup().getContentView();
        // The popup shows the first of three words.
        assertEquals("1/3", text(pop, R.id.text));
        pop.findViewById(R.id.gofollow).performClick();

        View dictate = popup().getContentView();
        assertEquals("apple", text(dictate, R.id.name));
        // The microphone source is set before recording starts, so every read returns loud
        // samples.
        speak();
        dictate.findViewById(R.id.record).performClick();
        // Robolectric does not answer permission requests by itself, so the test grants the asked
        // permissions and then calls the result handler directly with request code 101.
        String[] asked = shadowOf(video).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        shadowOf(app()).grantPermissions(asked);
        video.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, dictate.findViewById(R.id.luzhi).getVisibility());
        // 1.5 s of looper time moves the on-screen countdown, which is expected to read "18s" at
        // that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("18s", text(dictate, R.id.text));
        // 1.5 s of real time lets the recording thread read audio before the recording is stopped.
        sleep(1500);
        dictate.findViewById(R.id.luzhi).performClick();
        // The grading placeholder hides once the score has come back, which can take up to 10
        // seconds.
        await(() -> dictate.findViewById(R.id.un_grade).getVisibility() == View.GONE, 10);

        assertEquals(1, backend.scores(uid).size());
        assertTrue(backend.scores(uid).toString(), backend.scores(uid).get(0) > 60);
        Spanned name = (Spanned) ((TextView) dictate.findViewById(R.id.name)).getText();
        ForegroundColorSpan[] colours = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        // Five colour spans, as many as the letters of "apple"; the first is black.
        assertEquals(5, colours.length);
        assertEquals(Color.BLACK, colours[0].getForegroundColor());
        assertEquals(R.mipmap.synthesize_select, resId(dictate.findViewById(R.id.synthesize1).getBackground()));
        dictate.findViewById(R.id.rela).performClick();
        // Tapping rela plays the recording back from the LuYin folder in the app's external files.
        assertPlayed(video.getExternalFilesDir("").getPath() + "/LuYin/sss.wav");

        dictate.findViewById(R.id.retu).performClick();
        // Back to the video popup; below moves to the next word, whose video is banana.mp4.
        pop.findViewById(R.id.below).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FILES + "video/banana.mp4", player.jzDataSource.getCurrentUrl());
    }

    // ---- rules and error paths ----

    @Test
    public void loggedOutGoesToLoginAndNonMembersMeetTheMembersPopup() {
        // A guest who is logged out sees the unlogin prompt, and both the prompt and a unit row
        // start the login screen.
        HeartActivity guest = heart(false, false);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.unlogin).getVisibility());
        guest.findViewById(R.id.unlogin).performClick();
        started(OnKeyLoginActivity.class, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(guest.findViewById(R.id.recyclerview), 0).performClick();
        started(OnKeyLoginActivity.class, 1);
        // The guest's screens are closed before the member-less user's screens are opened.
        tearDown();

        HeartActivity heart = heart(true, false);
        int before = backend.requests().size();
        row(heart.findViewById(R.id.recyclerview), 0).performClick();
        View words = popup().getContentView();
        row(words.findViewById(R.id.recyclerview), 0).findViewById(R.id.example).performClick();
        // For a user who is not a member, both the word video and the unit dictation show the
        // membership popup.
        assertTrue(latestPopupHas(R.id.dredge_vip));
        words.findViewById(R.id.obey).performClick();
        assertTrue(latestPopupHas(R.id.dredge_vip));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(heart).getNextStartedActivity());
        // No sound was fetched for the blocked dictation: no request since the marker touches
        // Files/audio.
        assertFalse(since(before).contains("Files/audio"));
    }

    @Test
    public void rowButtonStartsOnlyInTheOpenScreenAlsoWithoutChineseVoiceAndFailedDownloadSaysSo() {
        heart(true, true).findViewById(R.id.retu).performClick();
        // The dictation screen opened just now is destroyed, so the row button is then tried in a
        // new screen from the same home.
        screens.get(screens.size() - 1).pause().stop().destroy();

        HeartActivity heart = heart(home);
        heart.findViewById(R.id.text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        row(picker.findViewById(R.id.recy_age), 1).performClick();
        picker.findViewById(R.id.yes).performClick();
        RecyclerView units = heart.findViewById(R.id.recyclerview);
        Screens.waitFor(() -> "Unit 1 自然".equals(text(row(units, 0), R.id.unit)));
        // The second grade's book has no Chinese voice; the dictation still starts without
        // fetching the first grade's apple files.
        View unit = row(units, 0); // second grade: no Chinese voice
        int before = backend.requests().size();
        unit.findViewById(R.id.obey).performClick();
        Intent obey = started(ObeyActivity.class, 10);
        assertEquals(Arrays.asList("sun", "moon", "tree"), obey.getStringArrayListExtra("name"));
        assertFalse(since(before), since(before).contains("apple"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        unit.performClick();
        View words = popup().getContentView();
        // With the back-end stopped the download fails; the loading popup must close and the
        // failure toast appear.
        backend.stop();
        words.findViewById(R.id.obey).performClick();
        PopupWindow loading = shadowOf(app()).getLatestPopupWindow();
        // One second of real time for the failing download attempt before the toast is awaited.
        sleep(1000);
        Screens.waitFor(() -> ShadowToast.showedToast("资源获取失败"));
        assertFalse(loading.isShowing());
        assertNull(shadowOf(heart).getNextStartedActivity());
    }

    // ---- helpers ----

    /**
     * A user the back-end knows, with these favourite words, logged in as the login screens save
     * it (or a guest); then the home screen and its dictation shortcut.
     */
    private HeartActivity heart(boolean login, boolean member, int... favourites) {
        // ++users gives 1 on the first call, so the first user's number is "1390000" plus "0001".
        uid = backend.addUser("1390000" + String.format("%04d", ++users), "secret");
        if (member) {
            backend.setMember(uid, true);
        }
        // Favourites are added through the same HTTP endpoint the word card uses; any failed
        // request fails the test.
        for (int word : favourites) { // collected on the word card
            FormBody form = new FormBody.Builder().add("userid", uid).add("wordid", String.valueOf(word)).build();
            try (Response r = new OkHttpClient().newCall(new Request.Builder()
                    .url(Backend.BASE + "api/elvania/changewordlist").post(form).build()).execute()) {
                assertTrue(r.isSuccessful());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        if (login) {
            // These two preferences are what the login screens store, so the home screen starts
            // logged in.
            SharedPrefrenceUtils.saveString(app(), "ID", uid);
            SharedPrefrenceUtils.saveString(app(), "login", "1");
        }
        home = open(HomeActivity.class, new Intent(app(), HomeActivity.class));
        if (login) {
            // The home screen stores a non-empty "status" for a logged-in user; the wait keeps the
            // next steps from starting before that.
            Screens.waitFor(() -> !pref("status").isEmpty());
        }
        return heart(home);
    }

    private HeartActivity heart(HomeActivity from) {
        // The dictation shortcut only works once it has a click listener, and one second of looper
        // time passes before the click.
        View shortcut = from.findViewById(R.id.funImg3);
        Screens.waitFor(shortcut::hasOnClickListeners);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shortcut.performClick();
        HeartActivity heart = open(HeartActivity.class, started(HeartActivity.class, 10));
        // Earlier home screens of the same test stay subscribed and start extra dictation screens,
        // so the queue is drained here.
        while (shadowOf(heart).getNextStartedActivity() != null) {
            // also started by earlier home screens, which stay subscribed
        }
        RecyclerView units = heart.findViewById(R.id.recyclerview);
        // The screen is ready once its unit list has rows and the book picker has a click
        // listener.
        Screens.waitFor(() -> units.getAdapter() != null && units.getAdapter().getItemCount() > 0
                && heart.findViewById(R.id.text).hasOnClickListeners());
        return heart;
    }

    /** Short settings (5 s pause, no repeat, English), then the first unit's dictation. */
    private static Intent unitDictation(HeartActivity heart) {
        heart.findViewById(R.id.heart_set).performClick();
        // time_5, num_1 and model_3 pick the short pause, no repeat and English, as the javadoc
        // says.
        click(popup().getContentView(), R.id.time_5, R.id.num_1, R.id.model_3, R.id.sure);
        row(heart.findViewById(R.id.recyclerview), 0).performClick();
        popup().getContentView().findViewById(R.id.obey).performClick();
        return started(ObeyActivity.class, 10);
    }

    private ActivityController<?> of(Activity screen) {
        // Throws if the activity was not opened through open().
        return screens.stream().filter(c -> c.get() == screen).findFirst().get();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the screen through create, start and resume before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The next screen of this type started (screens share one list; downloads start it late). */
    private static Intent started(Class<?> type, int seconds) {
        // A one-element array lets the lambda store the match it finds.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // Each started intent that does not match the type is taken off the shared queue and
            // dropped.
            while (found[0] == null && (next = shadowOf(app()).getNextStartedActivity()) != null) {
                // Intents without a component, such as implicit ones, are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, seconds);
        return found[0];
    }

    /** Screens.waitFor for longer (the player's pauses run in real time). */
    private static void await(BooleanSupplier condition, int seconds) {
        // The seconds are turned into a long, so 5 gives 5000 ms; await keeps retrying
        // Screens.waitFor until that deadline passes and then rethrows its last failure.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            try {
                Screens.waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    /** The row at a position of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // 100 ms of looper time lets pending adapter updates reach the list before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // An exact 1080 px width and an unbounded height let the list lay out its rows; the height
        // is at least 1 px so the layout never has zero height.
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static PopupWindow popup() {
        // Idling first lets a popup posted on the main looper appear before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getLatestPopupWindow();
    }

    private static boolean latestPopupHas(int id) {
        PopupWindow p = popup();
        // False both when no popup has opened yet and when the latest one lacks the id.
        return p != null && p.getContentView().findViewById(id) != null;
    }

    private static void click(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String pref(String key) {
        return SharedPrefrenceUtils.getString(app(), key);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int resId(Drawable d) {
        // 0 for a missing drawable, so comparisons with an image id fail instead of throwing.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private String since(int request) {
        List<String> all = backend.requests();
        // The requests since the marker, joined into one string for contains checks.
        return all.subList(request, all.size()).toString();
    }

    private void assertPlayed(String source) {
        // A source counts only if some MediaPlayer was given it since setUp.
        assertTrue(source, played.contains(DataSource.toDataSource(source)));
    }

    private static String audio(String file) {
        // The app keeps its downloaded dictation sounds under the "auio" folder of its external
        // files directory, so the name is used exactly as is.
        return new File(app().getExternalFilesDir(null), "auio/" + file).getAbsolutePath();
    }

    private static void assertFiles(String folder, String... names) {
        for (String name : names) {
            // A file counts only once it has more than 44 bytes, so a file that has just been
            // created does not pass.
            Screens.waitFor(() -> new File(audio(folder + "/" + name)).length() > 44);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The microphone hears a loud steady sound, in real time (16 kHz, 16 bit). */
    private static void speak() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                Arrays.fill(buf, offset, offset + size, (byte) 40);
                // At 16 kHz and 16 bits a second is 32000 bytes, so size / 32 is the buffer's
                // length in milliseconds; 3200 bytes wait 100 ms.
                sleep(size / 32);
                return size;
            }
        });
    }
}
