/*
 * Robolectric tests that walk the word-card screens as a user reaches them: from HomeActivity
 * through WordActivity to WordDetailsActivity, and on to WordVideoPlay, the read-aloud popup and
 * WordShareActivity. Before each test, setUp takes a back-end from Screens.host, installs a
 * media-player hook that records every source the app plays, sets a Wi-Fi connection and calls
 * Screens.microphoneHearsATone; tearDown stops the back-end and destroys each screen opened
 * through screen() that is still alive. logIn writes the login state straight into
 * SharedPrefrenceUtils, while the membership the server checks lives in the back-end, so tests can
 * set the two apart. Helpers follow each started Intent into the next screen and use
 * Screens.waitFor for asynchronous loads.
 */
package com.elvania.android.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import cn.stagekids.app.elvania.android.R;

import com.elvania.android.HomeActivity;
import com.elvania.android.Screens;
import com.elvania.android.VipActivity;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.video;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Word cards from the home page: the word list, the card, its video, read-aloud scoring and sharing. */
@RunWith(RobolectricTestRunner.class)
public class WordCardTest {

    /**
     * Base URL of the word audio files; every expected sound source is built from it.
     */
    private static final String AUDIO = Backend.BASE + "Files/audio/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every DataSource the shadow media player was asked to prepare, in order; tests compare
     * slices of it with the sounds they expect.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Every screen opened through screen(), so tearDown can reach them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.host();
        // Each source is recorded, then given a 1000 ms length and no preparation delay, so clips
        // finish quickly in looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // Wi-Fi by default, so opening a video does not depend on the mobile-data setting unless a
        // test switches the network.
        network(ConnectivityManager.TYPE_WIFI);
        Screens.microphoneHearsATone();
    }

    @After
    public void tearDown() {
        // Clears the microphone source set in setUp so it does not carry into the next test.
        ShadowAudioRecord.clearSource();
        backend.stop();
        // Screens left open would still answer the app's events in the next test.
        for (ActivityController<?> screen : screens) {
            // A test may destroy a screen itself, as the closed-card test does, so only screens
            // still alive are destroyed here.
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
    }

    // ---- the way there ----

    /** A registered user, with the prefs the login tail saves; a member only through the back-end. */
    private String logIn(boolean member) {
        // Members and non-members share one phone and password; the returned id keys the prefs and
        // later lookups of scores and logs.
        String id = backend.addUser("13800110011", "secret11");
        if (member) {
            backend.setMember(id, true);
        }
        SharedPrefrenceUtils.saveString(app, "ID", id);
        SharedPrefrenceUtils.saveString(app, "login", "1");
        SharedPrefrenceUtils.saveString(app, "phone", "13800110011");
        SharedPrefrenceUtils.saveString(app, "name", "学员" + id);
        // The device-side status copies the membership at login; a test that changes only the
        // back-end afterwards makes the two disagree on purpose.
        SharedPrefrenceUtils.saveString(app, "status", member ? "1" : "0");
        return id;
    }

    private <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the screen's views are
        // in place before the test touches them.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no network: the active NetworkInfo becomes null.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The Intent the screen started last, which must be for target; the screen goes to the background. */
    private static Intent started(ActivityController<? extends Activity> from, Class<?> target) {
        // getNextStartedActivity consumes the Intent, and comparing class names lets a missing
        // Intent fail the assertion as null instead of throwing a NullPointerException.
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(target.getName(), next == null ? null : next.getComponent().getClassName());
        // Pausing matches the screen going behind the new one; a later resume() brings it back and
        // runs its onResume work.
        from.pause();
        return next;
    }

    /** Home -> "单词卡" in the function row: the word list of the age group the home page shows. */
    private ActivityController<WordActivity> wordList() {
        ActivityController<HomeActivity> home = screen(HomeActivity.class, null);
        RecyclerView homeWords = home.get().findViewById(R.id.word_recycleview);
        TextView cards = home.get().findViewById(R.id.funtext1);
        // Waits until the home word list has an adapter and the first function label reads 单词卡, so
        // the click lands on the word-card entry.
        Screens.waitFor(() -> homeWords.getAdapter() != null && "单词卡".contentEquals(cards.getText()));
        home.get().findViewById(R.id.funImg1).performClick();
        ActivityController<WordActivity> words = screen(WordActivity.class, started(home, WordActivity.class));
        // Rows only exist once the list data has arrived and the RecyclerView has laid them out.
        Screens.waitFor(() -> rows(words.get()).getChildCount() > 0);
        return words;
    }

    private static RecyclerView rows(WordActivity words) {
        return words.findViewById(R.id.recyclerview);
    }

    /** Home -> word list -> the word in that row -> its card, loaded. */
    private ActivityController<WordDetailsActivity> card(int row) {
        ActivityController<WordActivity> words = wordList();
        // The row index counts laid-out children; row 0 is the word apple in the back-end's data,
        // as the card tests assert.
        rows(words.get()).getChildAt(row).performClick();
        return open(started(words, WordDetailsActivity.class));
    }

    /** A card opened with the Intent WordActivity builds for a word id. */
    private ActivityController<WordDetailsActivity> open(Intent intent) {
        ActivityController<WordDetailsActivity> card = screen(WordDetailsActivity.class, intent);
        // The word text stays empty until the card's data arrives, so any text marks the card as
        // loaded.
        Screens.waitFor(() -> text(card.get(), R.id.word).length() > 0);
        return card;
    }

    private ActivityController<WordDetailsActivity> card(String wordId) {
        // Only the id extra is given, so a test can open a word card without going through home
        // and the list.
        return open(new Intent(app, WordDetailsActivity.class).putExtra("id", wordId));
    }

    private static String text(Activity screen, int id) {
        // The cast throws if the id is not a TextView, which fails the test at the wrong view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private PopupWindow popup() {
        // The most recent PopupWindow in the whole app; each call looks again, so it finds
        // whichever popup opened last, such as the read, meanings, join or loading popup.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Read popup of a card -> record; the child reads for a while, then the take is stopped by a tap. */
    private View readAndStop(WordDetailsActivity card) {
        View pop = popup().getContentView();
        // The real sleep lets the recording run in wall-clock time, while idleFor moves the main
        // looper's clock by the same 1200 ms, so both the take and the on-screen timer advance
        // before luzhi stops it.
        pop.findViewById(R.id.record).performClick();
        sleep(1200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        pop.findViewById(R.id.luzhi).performClick();
        return pop;
    }

    /** The player's surface appears, so the clip is prepared and played to its end; returns the end popup. */
    private View playToTheEnd(WordVideoPlay player) {
        video view = player.findViewById(R.id.video);
        // With SAVED_SURFACE null, the surface given next counts as a new one, which is what
        // starts preparing and playing the clip.
        JZMediaInterface.SAVED_SURFACE = null;
        view.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // STATE_AUTO_COMPLETE is the state the player reaches when the clip plays through to its
        // end.
        Screens.waitFor(() -> view.state == Jzvd.STATE_AUTO_COMPLETE);
        return popup().getContentView();
    }

    private static List<String> videoLog(String wordId) {
        List<String> rows = new ArrayList<>();
        // Reads the app's local log table through the DaoSession and keeps each start id for this
        // word; loadAll gives no order the callers rely on, so they sort.
        for (VideoLogBean b : BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().loadAll()) {
            if (wordId.equals(b.getWordId())) {
                rows.add(b.getStartId());
            }
        }
        return rows;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being lost.
            throw new AssertionError(e);
        }
    }

    // ---- the jobs ----

    @Test
    public void homeWordCardsListTheGroupsWordsAndAnotherGroupOnATap() {
        logIn(false);
        WordActivity words = wordList().get();
        // The home page hands the list its grade and group ids; here they are 1 and 11.
        assertEquals("1", words.getIntent().getStringExtra("grade_id"));
        assertEquals("11", words.getIntent().getStringExtra("group_id"));
        String shown = Screens.show("words", words);
        assertTrue(shown, shown.contains("[水果] [水果] [动物] [apple] [苹果] [banana] [香蕉]"));

        RecyclerView groups = words.findViewById(R.id.recy_group);
        // Tapping the second group chip sends the selectgroup request, after which the title and
        // the rows switch to 动物.
        groups.getChildAt(1).findViewById(R.id.group_back).performClick();
        Screens.waitFor(() -> backend.requests().contains("api/wordcard/selectgroup"));
        Screens.waitFor(() -> text(words, R.id.text).equals("动物"));
        Screens.waitFor(() -> Screens.show("words-animals", words).contains("[cat] [猫] [dog] [狗]"));
        // The animal group has three rows; the second must open the card with word id 88.
        assertEquals(3, rows(words).getAdapter().getItemCount());

        rows(words).getChildAt(1).performClick();
        assertEquals("88", shadowOf(words).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aCardShowsTheWordPlaysItsSoundsAndOpensPictureMeaningsAndAdvert() {
        logIn(false);
        WordDetailsActivity card = card(0).get();
        String shown = Screens.show("card", card);
        assertTrue(shown, shown.contains("[apple] [/ˈæpl/] [/ˈæpəl/] [苹果]"));
        assertTrue(shown, shown.contains("[I like red apples.] [我喜欢红苹果。] [0次] [0分]"));

        // Each sound tap is followed by 1100 ms of looper time, so one clip has ended before the
        // next tap; the expected list pairs en_constra with apple_child.wav, am_constra with
        // apple_am.wav and example_play with the sentence file, in that order.
        card.findViewById(R.id.en_constra).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        card.findViewById(R.id.am_constra).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        card.findViewById(R.id.example_play).performClick();
        assertEquals(List.of(DataSource.toDataSource(AUDIO + "apple_child.wav"), DataSource.toDataSource(AUDIO + "apple_am.wav"),
                DataSource.toDataSource(AUDIO + "i-like-red-apples_s.wav")), played);

        card.findViewById(R.id.clause).performClick();
        View meanings = popup().getContentView();
        assertEquals("apple n. 苹果", text(meanings, R.id.work) + " " + text(meanings, R.id.content));
        meanings.findViewById(R.id.close).performClick();
        card.findViewById(R.id.img).performClick();
        assertTrue(popup().getContentView().findViewById(R.id.back) != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.close).performClick();
        // Idling runs the queued dismissal, so isShowing reflects the close tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup().isShowing());

        // A non-member sees the advert banner; its picture opens VipActivity and its close button
        // hides the banner.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ad_banner).getVisibility());
        card.findViewById(R.id.ad_picure).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.ad_close).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.ad_banner).getVisibility());
    }

    @Test
    public void aMemberWatchesTheVideoCachedAndLoggedAndFollowsOnToReading() throws Exception {
        logIn(true);
        ActivityController<WordDetailsActivity> card = card(0);
        card.get().findViewById(R.id.video).performClick();
        Intent intent = started(card, WordVideoPlay.class);
        // The member's video tap passes the clip URL and the word as extras.
        assertEquals(Backend.BASE + "Files/video/apple.mp4", intent.getStringExtra("url"));
        assertEquals("apple", intent.getStringExtra("name"));

        // A poster frame that cannot be read leaves the video playing.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(intent.getStringExtra("url")),
                new IllegalArgumentException("unreadable"));
        WordVideoPlay player = screen(WordVideoPlay.class, intent).get();
        // The player stores the clip as test/apple.mp4 under the external files dir, and its size
        // must equal that of res/raw/test.mp4.
        File cached = new File(app.getExternalFilesDir(null), "test/apple.mp4");
        Screens.waitFor(() -> cached.length() > 0);
        assertEquals(Files.size(new File("src/main/res/raw/test.mp4").toPath()), cached.length());
        View end = playToTheEnd(player);
        // Word id 15 is apple's; the rows are sorted so the check does not depend on insertion
        // order.
        List<String> rows = videoLog("15");
        rows.sort(null);
        // Four log rows, start ids 0 to 3, one for each step the message names.
        assertEquals("card tap, opened, started, finished", List.of("0", "1", "2", "3"), rows);
        assertEquals(View.GONE, end.findViewById(R.id.play).getVisibility());

        // gofollow finishes the player; resuming the card then shows the read popup for apple and
        // plays its apple_uk.wav sound.
        end.findViewById(R.id.gofollow).performClick();
        assertTrue(player.isFinishing());
        card.resume();
        View read = popup().getContentView();
        assertEquals("apple", text(read, R.id.name));
        assertEquals(DataSource.toDataSource(AUDIO + "apple_uk.wav"), played.get(played.size() - 1));
    }

    @Test
    public void aMemberReadsTheWordAloudAndSeesTheScoreStarsAndHearsTheTake() {
        String id = logIn(true);
        WordDetailsActivity card = card(0).get();
        card.findViewById(R.id.read).performClick();
        View pop = popup().getContentView();
        pop.findViewById(R.id.record).performClick();
        // The first record tap only asks for RECORD_AUDIO; the test grants it and then delivers
        // the result by hand with request code 101.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        card.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("录音中，点击结束", text(pop, R.id.state));
        // After these ticks the countdown label reads 18s.
        sleep(1200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("18s", text(pop, R.id.text));
        // Nobody taps: the take ends by itself at 20 s and is uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals("重新录音", text(pop, R.id.state));
        Screens.waitFor(() -> pop.findViewById(R.id.grade).getVisibility() == View.VISIBLE);

        // The back-end stored one score of 100 for this user, the same mark the popup shows.
        assertEquals(List.of(100), backend.scores(id));
        assertEquals("100分", text(pop, R.id.score_text));
        // All three rows of stars show grade_select on their fifth star.
        for (int star : new int[]{R.id.accuracy5, R.id.fluency5, R.id.full5}) {
            assertEquals(R.mipmap.grade_select, shadowOf(pop.findViewById(star).getBackground()).getCreatedFromResId());
        }
        assertEquals(View.GONE, pop.findViewById(R.id.name).getVisibility());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.share_liner).getVisibility());
        // The count before tapping recordgif marks where the replayed take must appear: the saved
        // LuYin/word.wav.
        int heard = played.size();
        pop.findViewById(R.id.recordgif).performClick();
        File take = new File(app.getExternalFilesDir(""), "LuYin/word.wav");
        assertEquals(DataSource.toDataSource(take.getPath()), played.get(heard));

        // retu closes the popup; the card then refreshes its read count to 1次 and its score to
        // 100分.
        pop.findViewById(R.id.retu).performClick();
        Screens.waitFor(() -> text(card, R.id.skip_num).equals("1次"));
        assertEquals("100分", text(card, R.id.grade_num));
    }

    @Test
    public void aScoreIsSharedAsAPictureToWeChatAndCancellingLogsTheShare() throws Exception {
        String id = logIn(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<WordDetailsActivity> card = card(0);
        card.get().findViewById(R.id.read).performClick();
        View pop = readAndStop(card.get());
        Screens.waitFor(() -> pop.findViewById(R.id.share_liner).getVisibility() == View.VISIBLE);
        pop.findViewById(R.id.share).performClick();
        // The share tap first talks to the back-end, so the Intent comes later; peek waits for it
        // without consuming it, leaving it for started().
        Screens.waitFor(() -> shadowOf(card.get()).peekNextStartedActivity() != null);
        Intent intent = started(card, WordShareActivity.class);
        // The Intent carries word apple, score 100, type 0 and read count 1.
        assertEquals("apple 100 0 1", intent.getStringExtra("word") + " " + intent.getStringExtra("score") + " "
                + intent.getStringExtra("type") + " " + intent.getStringExtra("readnum"));

        WordShareActivity share = screen(WordShareActivity.class, intent).get();
        WebView web = share.findViewById(R.id.web);
        // The share page is unpacked under share/zip and loaded from a file URL.
        String page = "file://" + app.getExternalFilesDir("").getPath() + "/share/zip/index.html";
        Screens.waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(new File(app.getExternalFilesDir(""), "share/zip/index.html").isFile());
        // The shadow WebView does not run pages, so onPageFinished is called by hand; the screen
        // then loads a javascript:getShareInfo URL whose JSON argument holds the word, score, read
        // count and user name.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:getShareInfo("));
        // The JSON is cut from between the first '(' and the last ')'.
        JSONObject info = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals("apple 100 1 学员" + id, info.getString("word") + " " + info.getString("score") + " "
                + info.getString("readnum") + " " + info.getString("username"));

        Screens.installWeChat();
        // resultShare receives what the page would send: a PNG data URL and type 0, which must
        // send an image to a WeChat chat (WXSceneSession).
        share.resultShare(new JSONObject().put("img", "data:image/png;base64,"
                + android.util.Base64.encodeToString(Files.readAllBytes(new File("src/main/res/mipmap/add.png").toPath()),
                android.util.Base64.NO_WRAP)).put("type", "0").toString());
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        // The request is rebuilt from the Intent's extras to read its scene and image bytes.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

        // cancelShare finishes the screen; the back-end must then hold two log lines for this
        // share id, one with 1 and one with 0 in the fourth field.
        share.cancelShare();
        Screens.waitFor(share::isFinishing);
        String shareId = intent.getStringExtra("shareid");
        List<String> logs = backend.logs(id);
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.startsWith("4," + shareId + ",0,1,0,")));
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.startsWith("4," + shareId + ",0,0,0,")));

        backend.stop(); // with no server, the share's loading popup goes when its request fails
        pop.findViewById(R.id.share).performClick();
        // Right after the tap, the latest popup is the loading one.
        PopupWindow loading = shadowOf(app).getLatestPopupWindow();
        Screens.waitFor(() -> !loading.isShowing());
    }

    // ---- the rules and error paths under them ----

    @Test
    public void aGuestsCardAdvertOpensTheLoginPage() {
        // No logIn, so the card is opened as a guest.
        WordDetailsActivity card = card("15").get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.ad_banner).getVisibility());
        card.findViewById(R.id.ad_picure).performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(OnKeyLoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void videoAndReadingAskNonMembersToJoinAndTheCardReloadsOnReturn() {
        String id = logIn(false);
        ActivityController<WordDetailsActivity> card = card("15");
        card.get().findViewById(R.id.video).performClick();
        // No Intent is started: the non-member gets the join popup instead of the player.
        assertNull(shadowOf(card.get()).getNextStartedActivity());
        View join = popup().getContentView();
        assertTrue(popup().isShowing() && join.findViewById(R.id.dredge_vip) != null);
        join.findViewById(R.id.close).performClick();
        card.get().findViewById(R.id.read).performClick();
        popup().getContentView().findViewById(R.id.dredge_vip).performClick();
        started(card, VipActivity.class);

        // Membership is set on both the back-end and the device; resume must then fetch the card
        // again, making two detail requests, after which reading opens the read popup.
        backend.setMember(id, true);
        SharedPrefrenceUtils.saveString(app, "status", "1");
        card.resume();
        Screens.waitFor(() -> backend.requests().stream().filter("api/wordcard/detail"::equals).count() == 2);
        card.get().findViewById(R.id.read).performClick();
        assertEquals("apple", text(popup().getContentView(), R.id.name));
    }

    @Test
    public void onMobileDataTheVideoFollowsTheSettingAndWithoutNetworkSaysSo() {
        logIn(true);
        network(ConnectivityManager.TYPE_MOBILE);
        WordDetailsActivity card = card("15").get();
        View video = card.findViewById(R.id.video);
        // With the internet setting at allow, mobile data still opens the player; unallow shows
        // the 已禁止移动网络播放 toast and no network shows 网络异常.
        SharedPrefrenceUtils.saveString(app, "internet", "allow");
        video.performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(WordVideoPlay.class.getName(), next == null ? null : next.getComponent().getClassName());

        SharedPrefrenceUtils.saveString(app, "internet", "unallow");
        video.performClick();
        assertNull(shadowOf(card).getNextStartedActivity());
        assertEquals(app.getString(R.string.已禁止移动网络播放), ShadowToast.getTextOfLatestToast());
        network(-1);
        video.performClick();
        assertNull(shadowOf(card).getNextStartedActivity());
        assertEquals(app.getString(R.string.网络异常), ShadowToast.getTextOfLatestToast());
        // The video control stays clickable after the refusals, so a later tap can try again.
        assertTrue(video.isClickable());
    }

    @Test
    public void aRefusedUploadClosesTheLoadingPopupAndSaysSo() {
        String id = logIn(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WordDetailsActivity card = card("15").get();
        card.findViewById(R.id.read).performClick();
        backend.setMember(id, false); // the membership ran out after the login
        View pop = readAndStop(card);
        // The loading popup is now the latest popup, in front of the read popup.
        PopupWindow loading = popup();
        assertTrue(loading.isShowing());
        // The upload reaches the back-end and is refused; the loading popup closes, 分析失败 is shown,
        // record becomes tappable again and no score is stored.
        Screens.waitFor(() -> backend.requests().contains("file/newwordcorrectionupload"));
        Screens.waitFor(() -> !loading.isShowing());
        assertEquals(app.getString(R.string.分析失败), ShadowToast.getTextOfLatestToast());
        assertTrue(pop.findViewById(R.id.record).isClickable());
        assertTrue(backend.scores(id).isEmpty());
    }

    @Test
    public void aClosedCardNoLongerOpensItsReadPopupWhenAVideoSaysFollow() {
        logIn(true);
        // Word 15's card goes through pause, stop and destroy before word 24's card opens; after
        // follow, only the banana read popup appears and apple_uk.wav is never played.
        card("15").pause().stop().destroy();
        ActivityController<WordDetailsActivity> card = card("24");
        card.get().findViewById(R.id.video).performClick();
        WordVideoPlay player = screen(WordVideoPlay.class, started(card, WordVideoPlay.class)).get();
        playToTheEnd(player).findViewById(R.id.gofollow).performClick();
        card.resume();
        assertEquals("banana", text(popup().getContentView(), R.id.name));
        assertFalse(played.contains(DataSource.toDataSource(AUDIO + "apple_uk.wav")));
    }

}
