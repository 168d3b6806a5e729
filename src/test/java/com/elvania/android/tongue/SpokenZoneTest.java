/*
 * Exercises the spoken-English zone and the scanned cards by building each screen from the intent
 * the previous one started, as the app moves between them. Before each test a fresh random user is
 * added and stored as logged in. ShadowMediaPlayer is set so every clip lasts one second and is
 * recorded in played. Popups are found among the live window roots by reflection. Web practice
 * pages get onPageFinished by hand and are read through the last URL loaded into the WebView.
 * Every built controller is closed after the test, and asked() limits the shared back-end's
 * request log to this test's requests.
 */
package com.elvania.android.tongue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elvania.TonGueVideoActivity;
import com.elvania.android.HomeActivity;
import com.elvania.android.OperateWeb;
import com.elvania.android.Screens;
import com.elvania.android.ShareWeActivity;
import com.elvania.android.VideoPlayctivity;
import com.elvania.android.VipActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.scan.ScanActivity;
import com.elvania.android.scan.TonGueHeartActivity;
import com.elvania.android.utils.ButtonUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import cn.stagekids.app.elvania.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import backend.Backend;

/** The spoken-English zone and the scanned cards, reached from the home page as the program reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SpokenZoneTest {

    /**
     * Each data source handed to a MediaPlayer, in order; tests compare it with clip() paths.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Every controller the test built, closed after the test from the newest to the oldest.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Backend backend;
    private String user;
    /**
     * Size of the request log when the test began, since the back-end keeps requests from earlier
     * tests.
     */
    private int before;

    @Before
    public void logIn() {
        backend = Screens.host();
        before = backend.requests().size();
        // Every source gets a 1000 ms duration and no preparation delay, so a clip ends after one
        // second of looper time; tests idle 1100 ms for that.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Screens.microphoneHearsATone();
        Jzvd.CURRENT_JZVD = null; // the player's and the tap guard's statics outlive a test: one process runs them all
        JZMediaInterface.SAVED_SURFACE = null;
        ButtonUtils.isFastDoubleClick(Integer.MIN_VALUE, 0);
        // "139" plus eight zero-padded digits gives an 11-digit phone, e.g. 42 becomes
        // 13900000042; a random one avoids clashing with users of earlier tests.
        String phone = String.format("139%08d", new Random().nextInt(100_000_000));
        user = backend.addUser(phone, "zone10");
        // as the login tail saves a logged-in user; the home page's "my" tab then saves the zone_member prefs
        save("ID", user, "login", "1", "phone", phone);
    }

    @After
    public void endScreens() {
        // Newest first, so screens close in the reverse of the order they were opened.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void save(String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            SharedPrefrenceUtils.saveString(app(), kv[i], kv[i + 1]);
        }
    }

    /** What this test asked the back-end stand-in for (it serves every test of a run). */
    private List<String> asked() {
        List<String> all = backend.requests();
        return all.subList(before, all.size());
    }

    private ActivityController<HomeActivity> home() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        screens.add(home);
        TextView zone = home.get().findViewById(R.id.funtext4);
        // Waits for the fourth function's label and for the "tongue" preference, which home saves
        // once the server has answered.
        Screens.waitFor(() -> "口语专区".contentEquals(zone.getText()) && !SharedPrefrenceUtils.getString(app(), "tongue").isEmpty());
        return home;
    }

    /** Home page -> the "口语专区" function -> the zone with its lists. */
    private ActivityController<TonGueActivity> openZone() {
        ActivityController<HomeActivity> home = home();
        home.get().findViewById(R.id.funImg4).performClick();
        ActivityController<TonGueActivity> zone = open(home, TonGueActivity.class);
        // The relas view becomes visible once the zone's lists are loaded, which the row lookups
        // rely on.
        Screens.waitFor(() -> zone.get().findViewById(R.id.relas).getVisibility() == View.VISIBLE);
        return zone;
    }

    private ActivityController<ScanActivity> scanner() {
        ActivityController<HomeActivity> home = home();
        // Permission is granted before the tap, so the scanner opens without a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        home.get().findViewById(R.id.scan).performClick();
        return open(home, ScanActivity.class);
    }

    /** The camera stand-in: the decoded text is put in the code field and confirmed. */
    private static void decode(ActivityController<ScanActivity> scanner, String code) {
        ((EditText) scanner.get().findViewById(R.id.code)).setText(code);
        scanner.get().findViewById(R.id.confirm).performClick();
    }

    private ActivityController<TonGueHeartActivity> scan(String code, String title) {
        ActivityController<ScanActivity> scanner = scanner();
        decode(scanner, code);
        ActivityController<TonGueHeartActivity> card = open(scanner, TonGueHeartActivity.class);
        // The card's text view is found through the window's decor view and polled until the
        // loaded title shows.
        Screens.waitFor(() -> title.equals(text(card.get().getWindow().getDecorView(), R.id.text)));
        return card;
    }

    /** The screen `from` started, started with that Intent while `from` goes to the background. */
    private <T extends Activity> ActivityController<T> open(ActivityController<? extends Activity> from, Class<T> target) {
        // The intent is read before `from` is paused and stopped, as the system does when the new
        // screen covers it.
        Intent intent = Screens.started(from.get(), target);
        from.pause().stop();
        ActivityController<T> to = Robolectric.buildActivity(target, intent).setup();
        screens.add(to);
        return to;
    }

    /** Row `item` of group `group` in a tab's list (R.id.recycle or R.id.recycles). */
    private static View row(Activity zone, int list, int group, int item) {
        RecyclerView groups = zone.findViewById(list);
        // Each group row holds its own inner list, so `item` counts within the group.
        return ((RecyclerView) groups.getChildAt(group).findViewById(R.id.recycleview)).getChildAt(item);
    }

    private static DataSource clip(String path) {
        // Prefix under which the back-end serves media, so expected sources can be compared with
        // played.
        return DataSource.toDataSource("http://api.example:8080/Files/" + path);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The showing popup that holds this view (popups of the screens behind stay up). */
    @SuppressWarnings("unchecked")
    private static View popupWith(int id) {
        shadowOf(Looper.getMainLooper()).idle(); // dismissing is posted
        try {
            // WindowManagerGlobal is hidden API, so its instance and window roots are reached by
            // reflection; the search starts from the last root so the most recently added match
            // wins.
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> roots = (List<View>) windows.getClass().getMethod("getWindowViews").invoke(windows);
            for (int i = roots.size() - 1; i >= 0; i--) {
                // Only popup roots count, and only one holding the view; popups of screens behind
                // may also match, which is why the newest is taken.
                if (roots.get(i).getClass().getName().contains("Popup") && roots.get(i).findViewById(id) != null) {
                    return roots.get(i);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's display hands the player its surface (Robolectric draws none); the clip plays to its end, then the popup. */
    private static View playToEnd(Activity player) {
        // No end popup may be up yet, so a previous clip's popup is not mistaken for this one; the
        // surface callback is then invoked by hand at 320x180 to start playback.
        assertNull(popupWith(R.id.gofollow));
        ((Jzvd) player.findViewById(R.id.video)).textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        Screens.waitFor(() -> popupWith(R.id.gofollow) != null);
        return popupWith(R.id.gofollow);
    }

    /** The practice page, unpacked from its bundle and loaded. */
    private static TonGueWebActivity page(ActivityController<TonGueWebActivity> controller) {
        TonGueWebActivity page = controller.get();
        // The last URL ending in the unzipped index path shows the bundle was unpacked and loaded
        // into the WebView.
        Screens.waitFor(() -> String.valueOf(js(page)).endsWith("/web/zip/index.html"));
        WebView web = page.findViewById(R.id.web);
        // Robolectric loads no page, so onPageFinished is called by hand; after it the activity
        // hands the page its data.
        shadowOf(web).getWebViewClient().onPageFinished(web, js(page));
        return page;
    }

    /** What the Java side last handed the page. */
    private static String js(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private static JSONObject handed(Activity page) throws Exception {
        String call = js(page);
        // The last URL looks like "javascript:name({...})": the text between the first '(' and the
        // final character is parsed, e.g. "javascript:f({\"a\":1})" gives {"a":1}.
        return new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1));
    }

    /** The page's record button: about a second of voice, then the score. */
    private static JSONObject record(TonGueWebActivity page, String contentId) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted, the page is answered with returnRecordAuth(1).
        page.getRecordAuth();
        assertEquals("javascript:returnRecordAuth(1)", js(page));
        page.recordStartnew(contentId);
        // A real second passes so the recording holds sound before it is ended.
        Thread.sleep(1000);
        page.endRecord();
        // The score arrives when the page is called with searchScore, whose argument is returned
        // parsed.
        Screens.waitFor(() -> js(page).startsWith("javascript:searchScore("));
        return handed(page);
    }

    // ---- the jobs ----

    @Test
    public void zoneShowsMembershipHeaderTabsGroupsAndExpiryNotice() throws Exception {
        // The user is made a member with five days left, which sets the header text and the expiry
        // notice.
        backend.setZoneMember(user, 5);
        TonGueActivity zone = openZone().get();
        String shown = Screens.show("zone", zone), phone = SharedPrefrenceUtils.getString(app(), "phone");
        // The phone is shown masked: first three digits, five stars, last four, e.g. 13912345678
        // as 139*****5678.
        assertTrue(shown, shown.contains("[hi，" + phone.substring(0, 3) + "*****" + phone.substring(7) + "] [您的会员还有5天到期]"));
        assertTrue(shown, shown.contains("[单词跟读] [句子跟读] [1. Fruit 水果] [1] [apple] [苹果] [示范] [2] [banana]"));
        assertTrue(shown, shown.contains("[1. Greetings 问候] [1] [Good morning!] [早上好！]"));
        assertEquals(View.VISIBLE, zone.findViewById(R.id.vip).getVisibility());

        View notice = popupWith(R.id.go_vip);
        assertEquals("距离到期剩余：5天", text(notice, R.id.day));
        // The app reports the notice as shown and stores "ispop" as "2".
        Screens.waitFor(() -> asked().contains("api/spoken/update_is_pop"));
        assertEquals("2", SharedPrefrenceUtils.getString(app(), "ispop"));
        notice.findViewById(R.id.go_vip).performClick();
        // The int extra's key ends in a space and is read as it stands.
        assertEquals(3, Screens.started(zone, VipActivity.class).getIntExtra("Preferential gifts ", 0));
        // Tapping go_vip also logs an entry for the user starting with "17,0,0,0,0,".
        Screens.waitFor(() -> backend.logs(user).stream().anyMatch(l -> l.startsWith("17,0,0,0,0,")));

        View group = ((RecyclerView) zone.findViewById(R.id.recycle)).getChildAt(0);
        // The group header toggles its list: the first tap hides it, the second shows it again.
        group.findViewById(R.id.relativelayout).performClick();
        assertEquals(View.GONE, group.findViewById(R.id.relative).getVisibility());
        group.findViewById(R.id.relativelayout).performClick();
        assertEquals(View.VISIBLE, group.findViewById(R.id.relative).getVisibility());
    }

    @Test
    public void sampleAudioPlaysWithTheSpeakerGifThenTheIconReturns() {
        ActivityController<TonGueActivity> controller = openZone();
        TonGueActivity zone = controller.get();
        ImageView play = row(zone, R.id.recycle, 0, 0).findViewById(R.id.play);
        play.performClick();
        // The speaker GIF replaces the icon while the clip plays.
        Screens.waitFor(() -> play.getDrawable() instanceof GifDrawable);
        // A second play tap while a clip is playing starts no new source, so played holds only the
        // first clip.
        row(zone, R.id.recycle, 0, 1).findViewById(R.id.play).performClick(); // one clip at a time
        assertEquals(List.of(clip("audio/apple_uk.wav")), played);
        // 1100 ms passes the 1000 ms duration set in logIn, so the clip completes and the icon
        // comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Screens.waitFor(() -> play.getDrawable() != null && !(play.getDrawable() instanceof GifDrawable));

        controller.recreate(); // a rotation: the system re-creates both tabs' fragments
        TonGueActivity rotated = controller.get();
        Screens.waitFor(() -> rotated.findViewById(R.id.relas).getVisibility() == View.VISIBLE);
        assertTrue(Screens.show("zone-rotated", rotated).contains("[1. Fruit 水果] [1] [apple]"));
    }

    @Test
    public void memberWatchesStepsThroughAndReplaysVideosThenFollowReads() throws Exception {
        backend.setZoneMember(user, true);
        ActivityController<TonGueActivity> zone = openZone();
        // A member with no day count is shown the date the membership ends.
        assertTrue(Screens.show("member", zone.get()).matches(".*\\[会员将于\\d{4}-\\d\\d-\\d\\d到期].*"));
        // The second item opens the player on clip 2 of 3.
        row(zone.get(), R.id.recycle, 0, 1).findViewById(R.id.liner).performClick();
        TonGueVideoActivity player = open(zone, TonGueVideoActivity.class).get();
        View pop = playToEnd(player);
        assertEquals("2/3", text(pop, R.id.text));
        // Replay plays the same clip again; "below" then moves to the next one.
        pop.findViewById(R.id.play).performClick(); // replay
        playToEnd(player).findViewById(R.id.below).performClick();
        pop = playToEnd(player);
        assertEquals("3/3", text(pop, R.id.text));
        // On the last clip the next-clip label is greyed out.
        assertEquals(Color.parseColor("#CCCCCC"), ((TextView) pop.findViewById(R.id.belowtext)).getCurrentTextColor());
        assertEquals(List.of(clip("video/banana.mp4"), clip("video/banana.mp4"), clip("video/orange.mp4")), played);

        pop.findViewById(R.id.gofollow).performClick();
        Intent follow = Screens.started(player, TonGueWebActivity.class);
        // The follow-read page gets the current clip's name, type and id.
        assertEquals("orange 0 216", follow.getStringExtra("name") + " " + follow.getStringExtra("atype") + " " + follow.getStringExtra("videoid"));
    }

    @Test
    public void wordPracticePageListensRecordsScoresCollectsSharesAndPays() throws Exception {
        backend.setZoneMember(user, true);
        ActivityController<TonGueActivity> zone = openZone();
        row(zone.get(), R.id.recycle, 0, 0).findViewById(R.id.read).performClick();
        ActivityController<TonGueWebActivity> practice = open(zone, TonGueWebActivity.class);
        TonGueWebActivity page = page(practice);
        JSONObject info = handed(page);
        // Collection and earlier recording both start at 0 for a new user.
        assertEquals("15 apple 0 0", info.getString("contentid") + " " + info.getString("english") + " "
                + info.getString("iscollect") + " " + info.getString("ishaverecord"));

        page.playAudio(info.getString("audio")); // an absolute http address plays as it is
        assertEquals(List.of(clip("audio/apple_uk.wav")), played);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Once the one-second clip ends, the page is told with audioEnd().
        assertEquals("javascript:audioEnd()", js(page));

        JSONObject score = record(page, "15");
        assertEquals("0", score.getString("resultCode"));
        // The back-end stores one score for the user.
        assertEquals(1, backend.scores(user).size());

        page.changeCollect();
        // After changeCollect the page is told to refresh with getCollect(), and the back-end now
        // holds the item as a favourite.
        Screens.waitFor(() -> "javascript:getCollect()".equals(js(page)));
        assertEquals(Set.of(15), backend.favourites(user));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        page.shareResult(new JSONObject().put("word", "apple").put("score", "90").put("resultid", score.getString("resultid")).toString());
        Intent card = Screens.started(page, ShareWeActivity.class);
        // A word share carries type 0 and a read count of 1 for the single recording.
        assertEquals("0 apple 90 1", card.getStringExtra("type") + " " + card.getStringExtra("word") + " "
                + card.getStringExtra("score") + " " + card.getStringExtra("readnum"));
        page.gotovideo();
        assertEquals("15", Screens.started(page, VideoPlayctivity.class).getStringExtra("id"));
        page.setPayUrl("https://pay.example/zone");
        // The pay address leads to a toast, because no WeChat is installed in the test
        // environment.
        assertEquals("该手机没有安装微信", ShadowToast.getTextOfLatestToast());

        backend.stop();
        // The guard is reset again so this second share, soon after the first, is not dropped as a
        // double tap.
        ButtonUtils.isFastDoubleClick(Integer.MIN_VALUE, 0);
        page.shareResult(new JSONObject().put("word", "apple").put("score", "90").put("resultid", "1").toString());
        // The loading popup is shown for the share request while the back-end is down.
        PopupWindow loading = shadowOf(app()).getLatestPopupWindow();
        Screens.waitFor(() -> !loading.isShowing()); // the failed share request closes it
        page.recordStartnew("15");
        practice.pause().stop().destroy(); // the system back key while recording stops the microphone
        // The unfinished recording is still written as a wav under LuYin, named by the page's
        // "name" extra.
        Screens.waitFor(() -> new File(app().getExternalFilesDir(""), "LuYin/" + practice.getIntent().getStringExtra("name") + ".wav").exists());
    }

    @Test
    public void gateOffersTheZoneToANewUserAndStaysShutUnpaid() throws Exception {
        TonGueActivity zone = openZone().get();
        // A user who never paid sees the not-a-member header.
        assertTrue(Screens.show("new user", zone).contains("[您还不是该专区会员哦~]"));
        // For a non-member, reading an item shows the offer popup instead of opening the page.
        row(zone, R.id.recycle, 0, 0).findViewById(R.id.read).performClick();
        View offer = popupWith(R.id.go_kefu);
        // The customer-service button needs WeChat, so only the toast appears and the offer stays
        // up.
        offer.findViewById(R.id.go_kefu).performClick();
        assertEquals("该手机没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(offer, popupWith(R.id.go_kefu)); // the offer stays
        // The other button closes the offer and opens the sticker web page.
        offer.findViewById(R.id.go_vips).performClick();
        assertNull(popupWith(R.id.go_kefu));
        assertEquals("https://sticker.example/correct/sticker/#/", Screens.started(zone, OperateWeb.class).getStringExtra("url"));
        // Any other row shows the offer again; nothing is started, the item is never fetched and a
        // log entry starting "17,2,0,0,0," is recorded.
        row(zone, R.id.recycle, 0, 2).findViewById(R.id.liner).performClick();
        assertNotNull(popupWith(R.id.go_vips));
        assertNull(shadowOf(zone).getNextStartedActivity());
        assertFalse(asked().contains("api/spoken/getspokenword"));
        assertTrue(backend.logs(user).stream().anyMatch(l -> l.startsWith("17,2,0,0,0,")));
    }

    @Test
    public void scannedCardShowsPlaysItsItemAndLeadsToZoneVideoAndFollowRead() throws Exception {
        ActivityController<TonGueHeartActivity> card = scan("4001", "apple");
        assertTrue(Screens.show("card", card.get()).contains("[apple] [苹果] [1]"));
        // The scan sound plays first, then the item's own audio.
        assertEquals(2, played.size()); // the beep, then the item's audio
        assertEquals(clip("audio/apple_uk.wav"), played.get(1));
        // Tapping the picture shows a popup with a back button.
        card.get().findViewById(R.id.img).performClick();
        assertNotNull(popupWith(R.id.back));
        card.get().findViewById(R.id.go_tongue).performClick();
        Screens.started(card.get(), TonGueActivity.class);

        card.get().findViewById(R.id.card).performClick();
        // The card's video opens the scan player, whose end popup leads to the follow-read page.
        ActivityController<ScanVideoPlayActivity> player = open(card, ScanVideoPlayActivity.class);
        playToEnd(player.get()).findViewById(R.id.gofollow).performClick();
        Intent follow = Screens.started(player.get(), TonGueWebActivity.class);
        assertEquals("apple 0 15 0", follow.getStringExtra("name") + " " + follow.getStringExtra("atype") + " "
                + follow.getStringExtra("videoid") + " " + follow.getStringExtra("ishaverecord"));
    }

    // ---- the rules and error paths they rest on ----

    @Test
    public void headerFollowsLoginAndMembershipAndPromotionWaitsForLogin() {
        // Becoming a member and then losing it leaves an expired membership, whose header hides
        // the vip view.
        backend.setZoneMember(user, true);
        backend.setZoneMember(user, false);
        ActivityController<TonGueActivity> zone = openZone();
        assertTrue(Screens.show("expired", zone.get()).contains("[您的会员已过期]"));
        assertEquals(View.GONE, zone.get().findViewById(R.id.vip).getVisibility());

        save("ID", null, "login", null); // logged out on another screen
        zone.pause().resume();
        // While logged out the no_vip view is hidden, and pop1 sends the user to login.
        assertEquals(View.GONE, zone.get().findViewById(R.id.no_vip).getVisibility());
        zone.get().findViewById(R.id.pop1).performClick();
        Screens.started(zone.get(), OnKeyLoginActivity.class);
        save("ID", user, "login", "1");
        zone.pause().resume();
        assertEquals(View.VISIBLE, zone.get().findViewById(R.id.no_vip).getVisibility());
        // The promotion tapped while logged out opens on the first resume after login comes back.
        assertEquals("https://web.example/app/webtest/correct/sticker_2/#/", Screens.started(zone.get(), OperateWeb.class).getStringExtra("url"));
    }

    @Test
    public void sentenceLastRecordingReachesPageFromVideoAndIsShared() throws Exception {
        backend.setZoneMember(user, true);
        ActivityController<TonGueActivity> zone = openZone();
        // The sentence tab's second row has never been recorded, so its page starts with
        // ishaverecord "0".
        row(zone.get(), R.id.recycles, 0, 1).findViewById(R.id.read).performClick(); // never recorded
        assertEquals("0", Screens.started(zone.get(), TonGueWebActivity.class).getStringExtra("ishaverecord"));

        row(zone.get(), R.id.recycles, 0, 0).findViewById(R.id.liner).performClick();
        ActivityController<TonGueVideoActivity> player = open(zone, TonGueVideoActivity.class);
        View pop = playToEnd(player.get());
        pop.findViewById(R.id.gofollow).performClick();
        ActivityController<TonGueWebActivity> first = open(player, TonGueWebActivity.class);
        assertEquals("0", first.getIntent().getStringExtra("ishaverecord"));
        // A recording for sentence 3001 is made on the page opened from the player's popup.
        JSONObject score = record(page(first), "3001");

        first.pause().stop();
        // Bringing the player back shows its end popup again, so follow-read can be tapped without
        // replaying.
        player.restart().resume();
        pop.findViewById(R.id.gofollow).performClick(); // its popup is still up
        TonGueWebActivity again = page(open(player, TonGueWebActivity.class));
        assertEquals("1", again.getIntent().getStringExtra("ishaverecord"));
        JSONObject info = handed(again);
        // The page now gets the last recording's resultid both inside audiojson and at the top
        // level.
        assertEquals(score.getString("resultid"), info.getJSONObject("audiojson").getString("resultid"));
        assertEquals(score.getString("resultid"), info.getString("resultid"));

        again.shareResult(new JSONObject().put("word", "Good morning!").put("score", "80").put("resultid", score.getString("resultid")).toString());
        Intent card = Screens.started(again, ShareWeActivity.class);
        // A sentence share carries type 2, and both sentence share paths are requested.
        assertEquals("2 1", card.getStringExtra("type") + " " + card.getStringExtra("readnum"));
        assertTrue(asked().containsAll(List.of("api/wordcorrectionshare/sentence_new_share", "api/sentence/get_sentence_share")));
    }

    @Test
    public void zoneLeftEarlierDoesNotAskForTheItemAgain() throws Exception {
        backend.setZoneMember(user, true);
        ActivityController<TonGueActivity> first = openZone();
        // The rela view leaves the zone, which finishes it.
        first.get().findViewById(R.id.rela).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        TonGueActivity zone = openZone().get();
        row(zone, R.id.recycle, 0, 2).findViewById(R.id.read).performClick();
        Screens.started(zone, TonGueWebActivity.class);
        // A real pause and a drained looper give any second fetch of the item time to show up in
        // the request log.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening the zone and reading an item fetches it only once.
        assertEquals(1, asked().stream().filter("api/spoken/getspokenword"::equals).count());
    }

    @Test
    public void scannerRefusesUnknownCodesAndPosterShowsItsGroup() {
        ActivityController<ScanActivity> scanner = scanner();
        // Text that is not a code is refused at once; an unknown number is refused only after the
        // server lookup, so the toast count is polled.
        decode(scanner, "hello");
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        decode(scanner, "9999");
        Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.get().isFinishing());

        // A poster address opens its group: the name parameter is shown first, and the order and
        // zone buttons are hidden.
        decode(scanner, "https://wall.example/poster?id=2004&poster=1&name=日常");
        ActivityController<TonGueHeartActivity> wall = open(scanner, TonGueHeartActivity.class);
        Screens.waitFor(() -> "I like apples very much.".equals(text(wall.get().getWindow().getDecorView(), R.id.text)));
        assertTrue(Screens.show("wall", wall.get()).startsWith(" [日常]"));
        assertEquals(View.GONE, wall.get().findViewById(R.id.order).getVisibility());
        assertEquals(View.GONE, wall.get().findViewById(R.id.go_tongue).getVisibility());
        wall.get().findViewById(R.id.read).performClick();
        Intent follow = Screens.started(wall.get(), TonGueWebActivity.class);
        // The poster's read button opens a sentence page (type 1) for item 3003.
        assertEquals("1 3003 0", follow.getStringExtra("atype") + " " + follow.getStringExtra("videoid") + " " + follow.getStringExtra("ishaverecord"));
    }

    @Test
    public void scannedSentenceLastRecordingReachesPageFromCardAndVideo() throws Exception {
        ActivityController<TonGueHeartActivity> card = scan("4007", "Good morning!");
        card.get().findViewById(R.id.read).performClick();
        ActivityController<TonGueWebActivity> first = open(card, TonGueWebActivity.class);
        assertEquals("0", first.getIntent().getStringExtra("ishaverecord"));
        // Records sentence 3001, the sentence behind card 4007.
        JSONObject score = record(page(first), "3001");

        first.pause().stop();
        card.restart().resume().get().findViewById(R.id.read).performClick();
        Intent again = Screens.started(card.get(), TonGueWebActivity.class);
        assertEquals("1", again.getStringExtra("ishaverecord"));
        // Back on the card, read reports the recording and passes its resultid in the "json"
        // extra.
        assertTrue(again.getStringExtra("json").contains("\"resultid\":\"" + score.getString("resultid") + "\""));
        card.get().findViewById(R.id.card).performClick();
        ActivityController<ScanVideoPlayActivity> player = open(card, ScanVideoPlayActivity.class);
        playToEnd(player.get()).findViewById(R.id.gofollow).performClick();
        // The card's video also leads to the page with the recording reported.
        assertEquals("1", Screens.started(player.get(), TonGueWebActivity.class).getStringExtra("ishaverecord"));
    }
}
