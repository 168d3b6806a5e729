/*
 * Drives the home screen's sentence follow-reading tab with Robolectric against the test back end:
 * the dashboard stats, playing recordings, the practice page, sharing, the all-follow lists, the
 * first-visit guide, the sentence video, the help page, and the login and membership gates. Before
 * each test, logIn registers a fresh random user, stores them in shared preferences as a logged-in
 * non-member, and records every media source a player prepares in played. The helpers lead the way
 * there: sentenceTab opens the tab and waits out its guide timer, practise uploads a generated WAV
 * straight to the back end the way the practice page's upload would, and practiseTodayAndAWeakOne
 * combines both from the tab. Waits go through Screens.waitFor, and one-second idles move looper
 * time past the app's double-start guard so that later clicks can start screens.
 */
package com.elvania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import com.elvania.android.Adapter.TabAdapter;
import com.elvania.android.all.AllFollow;
import com.elvania.android.all.SentenceShareBean;
import com.elvania.android.all.SentenceVideoPlay;
import com.elvania.android.bean.FollowDetaBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.constants.ConstantKey;
import com.elvania.android.fragment.HeartActivity;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.utils.ActivityCollector;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.video;

import cn.stagekids.app.elvania.android.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The sentence follow-reading tab (HomeActivity's second tab) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SentenceTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every data source a media player prepared, in order; tests compare it with values built by
     * audio.
     */
    private final List<DataSource> played = new ArrayList<>();
    private Backend backend;
    /**
     * The id the back end returned for this test's user.
     */
    private String user;

    @Before
    public void logIn() {
        backend = Screens.host();
        // Replaces the provider that Screens.host set with one that also records each source
        // before giving it the same one-second length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ActivityCollector.finishActivity(ShareWeActivity.class); // a new process: no share card open
        // A 138 prefix plus a random number zero-padded to eight digits, so each test gets a
        // distinct user; for example, 5 gives 13800000005.
        String phone = String.format("138%08d", new Random().nextInt(100000000));
        user = backend.addUser(phone, "follow8");
        // as the login tail saves a logged-in user who is no member
        SharedPrefrenceUtils.saveString(app, "ID", user);
        SharedPrefrenceUtils.saveString(app, "login", "1");
        SharedPrefrenceUtils.saveString(app, "phone", phone);
        // Status 0 marks a non-member; member switches it to 1.
        SharedPrefrenceUtils.saveString(app, "status", "0");
    }

    // ---- the way there ----

    private void member() {
        // Membership has to change in two places: the back end's record and the cached status the
        // app reads.
        backend.setMember(user, true);
        SharedPrefrenceUtils.saveString(app, "status", "1");
    }

    /** The home screen after the start, switched to the sentence tab once its reply arrived. */
    private ActivityController<HomeActivity> sentenceTab() {
        // setup runs create, start, resume and visible, so the home screen is laid out before the
        // tab is clicked.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        home.get().findViewById(R.id.constras2).performClick();
        long timer = System.currentTimeMillis() + 300; // the tab's guide timer ends after 200 ms
        // Waits for both today's English sentence to be filled in from the reply and the guide
        // timer to pass, so the tab is settled.
        Screens.waitFor(() -> text(home.get(), R.id.tv_text_en).length() > 0 && System.currentTimeMillis() > timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-start guard
        return home;
    }

    /**
     * Assumes the id is a TextView on that screen; a missing id fails with a NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        // Rows exist only after the data arrives and a layout pass attaches them, so waiting on
        // the child count covers both.
        Screens.waitFor(() -> recycler.getChildCount() > position);
        // The position counts attached child views, not adapter items.
        return recycler.getChildAt(position);
    }

    /** What the practice page's upload stores: 3 s of a clear voice (well) or of silence, 16 kHz PCM. */
    private void practise(String sentenceId, boolean well) throws Exception {
        // A 44-byte WAV header plus 96000 data bytes: 48000 16-bit samples at 16 kHz make 3 s.
        ByteBuffer wav = ByteBuffer.allocate(44 + 96000).order(ByteOrder.LITTLE_ENDIAN);
        // The header fields, in order: RIFF size of 36 plus the data size, a 16-byte fmt chunk,
        // PCM format 1, one channel, 16000 Hz, byte rate 32000 (16000 × 2), block align 2, 16
        // bits, then the data chunk size.
        wav.put("RIFF".getBytes()).putInt(36 + 96000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(96000);
        for (int i = 0; i < 48000; i++) {
            // A sine of 0.17 rad per sample (about 433 Hz at 16 kHz) at amplitude 8000 for a clear
            // voice; otherwise all zeros.
            wav.putShort(well ? (short) (8000 * Math.sin(i * 0.17)) : 0);
        }
        // Fails the test unless the reply carries resultCode 0.
        assertTrue(post("file/newwordcorrectionupload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("studentid", user).addFormDataPart("contentid", sentenceId)
                .addFormDataPart("file", "rec.wav", RequestBody.create(MediaType.parse("audio/wav"), wav.array()))
                .build()).contains("\"resultCode\":\"0\""));
    }

    /** A request to the back-end stand-in as the app sends it elsewhere. */
    private static String post(String path, RequestBody body) throws Exception {
        // A new client for each call; try-with-resources closes the response once its body has
        // been read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(Backend.BASE + path).post(body).build())
                .execute()) {
            return r.body().string();
        }
    }

    /** Today's sentence practised well from the tab, and another one badly. Returns today's id. */
    private String practiseTodayAndAWeakOne(ActivityController<HomeActivity> home) throws Exception {
        home.get().findViewById(R.id.img_gendu).performClick();
        // The practice page's id extra is today's sentence id.
        String today = Screens.started(home.get(), WebActivity.class).getStringExtra("id");
        practise(today, true);
        // The weak upload goes to whichever of 3001 and 3002 is not today's id, so the two uploads
        // always hit different sentences.
        practise(today.equals("3001") ? "3002" : "3001", false);
        home.pause().resume(); // back from the practice page
        // The resume reloads the stats, and the two uploads make the count field read 2次.
        Screens.waitFor(() -> text(home.get(), R.id.tv_gendu_count).equals("2次"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-start guard
        return today;
    }

    /** The stand-in's recording of a sentence, as its replies name it. */
    private DataSource audio(String sentence) {
        // Turns the sentence into a lowercase hyphen slug: each run of non-letters becomes one
        // hyphen and a hyphen at either end is dropped; for example, "Well done!" becomes
        // "well-done", giving Files/audio/well-done_s.wav.
        String slug = sentence.toLowerCase().replaceAll("[^a-z]+", "-").replaceAll("^-|-$", "");
        // Built in the same form that played holds, so assertEquals can compare them.
        return DataSource.toDataSource(app, Uri.parse(Backend.BASE + "Files/audio/" + slug + "_s.wav"));
    }

    /** The overlay of the tab's guide (not the home page's), or null. */
    private static View guide(Activity screen) {
        // Only direct children of the content frame are searched; an overlay nested deeper would
        // not be found.
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View mask = content.getChildAt(i);
            // The class is matched by its simple name, so the overlay type needs no import;
            // img_one is the step image the guide test clicks to advance.
            if (mask.getClass().getSimpleName().equals("MaskView") && mask.findViewById(R.id.img_one) != null) {
                return mask;
            }
        }
        return null;
    }

    private void assertMembershipOffered() {
        // The offer is the latest popup the app showed; closing it through its close button must
        // dismiss it.
        PopupWindow offer = shadowOf(app).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        offer.getContentView().findViewById(R.id.close).performClick();
        // Runs pending main-looper work before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
    }

    private void network(boolean on) {
        // On sets a connected Wi-Fi network as active; off sets no active network at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** The lit stars of a row of the all-follow lists. */
    private static int stars(View row) {
        // Counts the stars whose background was inflated from allfollow_select; a missing
        // background or any other image counts as unlit, so the result runs from 0 to 5.
        int lit = 0;
        for (int star : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5}) {
            Drawable art = row.findViewById(star).getBackground();
            lit += art != null && shadowOf(art).getCreatedFromResId() == R.mipmap.allfollow_select ? 1 : 0;
        }
        return lit;
    }

    /** The player gets its screen surface and plays the clip to its end; returns the end popup. */
    private View watch(video player) {
        // Calls the surface listener by hand with a 320×180 texture, as a real view would once its
        // surface exists, so the player starts.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // The end popup is recognised by its gofollow button; with the one-second clip from the
        // media provider, playback reaches its end quickly.
        Screens.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing()
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gofollow) != null);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    // ---- the jobs ----

    @Test
    public void dashboardShowsStatsTodayTomorrowAndWeakSentencesAndPlaysThem() throws Exception {
        member();
        ActivityController<HomeActivity> controller = sentenceTab();
        HomeActivity home = controller.get();
        // For a fresh user, the day, count and sentence fields all start at zero.
        assertEquals("0天 0次 0句", text(home, R.id.tv_gendu_day) + " " + text(home, R.id.tv_gendu_count) + " "
                + text(home, R.id.tv_gendu_sence));
        // With nothing practised, share and the star row are hidden and the weak-sentence
        // placeholder image shows.
        assertEquals(View.GONE, home.findViewById(R.id.share).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recy_start).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_weak_statue).getVisibility());
        // Kept to build the expected audio sources later.
        String today = text(home, R.id.tv_text_en), tomorrow = text(home, R.id.tv_tomorrow_en);
        assertFalse(text(home, R.id.tv_chinese).isEmpty());

        practiseTodayAndAWeakOne(controller);
        Screens.show("sentence-tab-practised", home);
        // One day, two uploads, two distinct sentences.
        assertEquals("1天 2次 2句", text(home, R.id.tv_gendu_day) + " " + text(home, R.id.tv_gendu_count) + " "
                + text(home, R.id.tv_gendu_sence));
        assertEquals("万事开头难，坚持就是胜利", text(home, R.id.tv_text));
        assertEquals(View.VISIBLE, home.findViewById(R.id.share).getVisibility());
        // Once a practice exists, the star row holds five items and the placeholder goes away.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recy_start)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.img_weak_statue).getVisibility());
        View weak = row(home, R.id.recyclerview_weak, 0);
        String weakText = ((TextView) weak.findViewById(R.id.English)).getText().toString();

        // Each play button adds its clip to played, so the clicks must follow the expected order:
        // today, the weak row, then tomorrow.
        home.findViewById(R.id.img_play_today).performClick();
        weak.findViewById(R.id.play).performClick();
        home.findViewById(R.id.img_play_tomorrow).performClick();
        assertEquals(List.of(audio(today), audio(weakText), audio(tomorrow)), played);
        // Tapping tomorrow's text plays nothing and only shows a toast.
        home.findViewById(R.id.tv_tomorrow_en).performClick();
        assertEquals("这是明天的跟读哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeakSentenceOpensThePracticePageWithItsLastRecording() throws Exception {
        member();
        ActivityController<HomeActivity> controller = sentenceTab();
        String today = practiseTodayAndAWeakOne(controller);
        HomeActivity home = controller.get();
        View weak = row(home, R.id.recyclerview_weak, 0);
        // For a member, clicking the weak row opens the practice page for that sentence instead of
        // today's.
        weak.performClick();
        Intent page = Screens.started(home, WebActivity.class);
        String id = page.getStringExtra("id");
        assertNotEquals(today, id);
        assertEquals(((TextView) weak.findViewById(R.id.English)).getText() + " " + ((TextView) weak.findViewById(R.id.Chinese))
                .getText(), page.getStringExtra("name") + " " + page.getStringExtra("Chinese"));
        // The test extra holds the sentence's reference recording URL, which must match what the
        // replies name.
        assertEquals(audio(page.getStringExtra("name")), DataSource.toDataSource(app, Uri.parse(page.getStringExtra("test"))));
        assertTrue(page.getStringExtra("url").startsWith(Backend.BASE + "Files/video/"));
        // type, symbol and ishaverecord are joined with "|"; symbol is empty, so "2||1" means type
        // 2 and ishaverecord 1.
        assertEquals("2||1", page.getStringExtra("type") + "|" + page.getStringExtra("symbol") + "|"
                + page.getStringExtra("ishaverecord"));
        // The json extra carries the follow-detail reply, and its stored recording path must equal
        // lastaudio.
        FollowDetaBean reply = new Gson().fromJson(page.getStringExtra("json"), FollowDetaBean.class);
        assertTrue(page.getStringExtra("lastaudio").startsWith("/rec/"));
        assertEquals(reply.getData().getSentence_result().getFilepath(), page.getStringExtra("lastaudio"));
        // Starting the page for real checks that it loads the local index page and then hands the
        // earlier result to it.
        WebView web = Robolectric.buildActivity(WebActivity.class, page).setup().get().findViewById(R.id.web);
        Screens.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/web/zip/index.html"));
        // The shadow WebView does not finish loading by itself, so onPageFinished is called by
        // hand to make the page call happen.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String call = shadowOf(web).getLastLoadedUrl(); // getCorrectInfo({...}): the earlier score the page shows
        // Strips the function name and the parentheses, so getCorrectInfo({...}) yields the object
        // inside, whose audiojson holds the earlier result.
        JSONObject earlier = new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1)).getJSONObject("audiojson");
        // The total shown must equal the back end's first stored score for this user.
        assertEquals(String.valueOf(backend.scores(user).get(0)), earlier.getString("total"));
        // Waits until the back end has stored a log line with this prefix for the opened sentence.
        Screens.waitFor(() -> backend.logs(user).stream().anyMatch(l -> l.startsWith("14," + id + ",0,3,0,")));
    }

    @Test
    public void shareSendsTheRecordAndOpensTheShareCardWithIt() throws Exception {
        member();
        ActivityController<HomeActivity> controller = sentenceTab();
        practiseTodayAndAWeakOne(controller);
        HomeActivity home = controller.get();
        home.findViewById(R.id.share).performClick();
        // The spinner shows while the share request is in flight.
        PopupWindow spinner = shadowOf(app).getLatestPopupWindow();
        assertTrue(spinner.isShowing());
        Intent card = Screens.started(home, ShareWeActivity.class);
        // The card gets type 1, a non-empty share id and the stats bean that matches the
        // dashboard: one day, two uploads, two sentences.
        assertEquals("1", card.getStringExtra("type"));
        assertFalse(card.getStringExtra("shareid").isEmpty());
        SentenceShareBean.DataBean bean = (SentenceShareBean.DataBean) card.getSerializableExtra("bean");
        assertEquals("1 2 2", bean.getDay() + " " + bean.getFollow_number() + " " + bean.getFollow_sentence_num());
        // The spinner comes down once the card has been started.
        Screens.waitFor(() -> !spinner.isShowing());
    }

    @Test
    public void allFollowReadingsListThePractisedAndTheExcellentSentences() throws Exception {
        member();
        ActivityController<HomeActivity> controller = sentenceTab();
        String todayId = practiseTodayAndAWeakOne(controller);
        HomeActivity home = controller.get();
        String today = text(home, R.id.tv_text_en);
        home.findViewById(R.id.gendu).performClick();
        // Robolectric does not run started activities by itself, so AllFollow is built from the
        // intent the tab started.
        AllFollow all = Robolectric.buildActivity(AllFollow.class, Screens.started(home, AllFollow.class)).setup().get();
        TabLayout tabs = all.findViewById(R.id.tab);
        // The tab titles carry counts: two practised sentences, of which one is excellent.
        Screens.waitFor(() -> "已练习(2)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("优秀(1)", tabs.getTabAt(1).getText().toString());
        ViewPager pager = all.findViewById(R.id.viewpager);
        View practised = ((TabAdapter) pager.getAdapter()).getItem(0).getView();
        View excellent = ((TabAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = practised.findViewById(R.id.recyclerview);
        // Waits until both practised rows are laid out.
        Screens.waitFor(() -> list.getChildCount() == 2);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.English)).getText() + " " + stars(list.getChildAt(i)));
        }
        // Today's sentence, practised with the clear voice, must show five lit stars; contains
        // makes the row order irrelevant.
        assertTrue(rows.toString(), rows.contains(today + " 5"));

        // Switches to the excellent tab.
        pager.setCurrentItem(1);
        RecyclerView best = excellent.findViewById(R.id.recyclerview);
        Screens.waitFor(() -> best.getChildCount() == 1);
        assertEquals(5, stars(best.getChildAt(0)));
        best.getChildAt(0).findViewById(R.id.play).performClick();
        // played must hold only today's clip after the excellent row's play button.
        assertEquals(List.of(audio(today)), played);
        // Follow on the excellent row reopens the practice page for today's sentence, with type 2.
        best.getChildAt(0).findViewById(R.id.follow).performClick();
        Intent page = Screens.started(all, WebActivity.class);
        assertEquals(todayId, page.getStringExtra("id"));
        assertEquals("2", page.getStringExtra("type"));
    }

    @Test
    public void theFirstVisitToTheTabShowsTheThreeStepGuideOnce() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // a fresh install (a guide timer an earlier test left running may have set the flag by now)
        SharedPrefrenceUtils.saveBoolean(app, ConstantKey.GUIDE_FITST, false);
        home.findViewById(R.id.constras2).performClick();
        // The guide appears after its timer, so the test waits for the overlay.
        Screens.waitFor(() -> guide(home) != null);
        // Each click on img_one moves on: steps 1 and 2 replace the overlay with a new one, and
        // step 3 removes it.
        for (int step = 1; step <= 3; step++) {
            View shown = guide(home);
            shown.findViewById(R.id.img_one).performClick();
            assertTrue(step < 3 ? guide(home) != null && guide(home) != shown : guide(home) == null);
        }
        // Finishing the guide stores that it has been seen.
        assertTrue(SharedPrefrenceUtils.getBoolean(app, ConstantKey.GUIDE_FITST));
        // guide_two's height is 26% of the display height, truncated; for example, 800 px gives
        // 208.
        assertEquals((int) (home.getWindowManager().getDefaultDisplay().getHeight() * 0.26),
                home.findViewById(R.id.guide_two).getLayoutParams().height);

        // Leaving the tab and coming back must not show the guide again, now that the flag is set.
        home.findViewById(R.id.constras1).performClick();
        home.findViewById(R.id.constras2).performClick();
        long later = System.currentTimeMillis() + 500; // the guide waits 200 ms
        Screens.waitFor(() -> System.currentTimeMillis() > later);
        assertNull(guide(home));
    }

    @Test
    public void theSentenceVideoPlaysToItsEndAndOffersRestartOrBackToFollowReading() {
        member();
        HomeActivity home = sentenceTab().get();
        home.findViewById(R.id.img_gendu).performClick();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, Screens.started(home, WebActivity.class)).setup().get();
        page.gotovideo(); // the page's video button
        Intent intent = Screens.started(page, SentenceVideoPlay.class);
        SentenceVideoPlay screen = Robolectric.buildActivity(SentenceVideoPlay.class, intent).setup().get();
        video player = screen.findViewById(R.id.video);
        // The player's source is the url extra that the practice page passed on.
        assertEquals(intent.getStringExtra("url"), player.jzDataSource.getCurrentUrl());
        View end = watch(player);
        // On the end popup the play button is hidden.
        assertEquals(View.GONE, end.findViewById(R.id.play).getVisibility());
        // Restart closes the popup and plays the clip again.
        end.findViewById(R.id.restart).performClick();
        Screens.waitFor(() -> !shadowOf(app).getLatestPopupWindow().isShowing());
        watch(player).findViewById(R.id.gofollow).performClick(); // to the end again, then back to the page
        // gofollow finishes the video screen.
        assertTrue(screen.isFinishing());
        String id = intent.getStringExtra("id");
        // After the two actions, the cached LOGE string must hold lines with both prefixes for
        // this sentence.
        String logs = SharedPrefrenceUtils.getString(app, "LOGE");
        assertTrue(logs, logs.contains("14," + id + ",0,8,0,") && logs.contains("14," + id + ",0,9,0,"));
    }

    @Test
    public void howToUseOpensFromADictationWordListAndItsBackButtonCloses() throws Exception {
        // Changes the user's word list on the back end before the home screen loads, so the
        // dictation screen has words to count.
        post("api/elvania/changewordlist", new FormBody.Builder().add("userid", user).add("wordid", "15").build());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Posting ScheduleBen(23) on the default bus is what makes the home screen open the
        // dictation screen.
        EventBus.getDefault().post(new ScheduleBen(23)); // the home page's dictation entry
        HeartActivity dictation = Robolectric.buildActivity(HeartActivity.class, Screens.started(home, HeartActivity.class))
                .setup().get();
        Screens.waitFor(() -> text(dictation, R.id.text_num).equals("1"));
        dictation.findViewById(R.id.login).performClick(); // the collected words
        // The popup's img_doubt button opens the help screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.img_doubt).performClick();
        HowToUseActivity help = Robolectric.buildActivity(HowToUseActivity.class, Screens.started(dictation, HowToUseActivity.class))
                .setup().get();
        WebView web = help.findViewById(R.id.webview);
        // The help screen loads a fixed page URL.
        assertEquals("https://h5.example/app/webtest/correct/followInfo/#/Home", shadowOf(web).getLastLoadedUrl());
        // Finishing the load without an error keeps the web view visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        // retu finishes the help screen.
        help.findViewById(R.id.retu).performClick();
        assertTrue(help.isFinishing());
    }

    // ---- the rules and error paths under them ----

    @Test
    public void howToUseOffersARetryWhenThePageFailsAndOpensOtherSitesInTheBrowser() {
        HowToUseActivity help = Robolectric.buildActivity(HowToUseActivity.class,
                new Intent(app, HowToUseActivity.class)).setup().get(); // as the dictation lists start it
        WebView web = help.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // URLs of other sites go to an ACTION_VIEW intent, and returning true keeps the web view
        // from loading them.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/help"));
        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.example.org/help", browser.getAction() + " " + browser.getData());

        // An error reported before onPageFinished makes the finished load count as failed.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no network", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // On failure the web view hides and the retry line shows.
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.line).getVisibility());
        TextView retry = help.findViewById(R.id.text);
        assertEquals("加载失败，点击刷新", retry.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-start guard
        ((Spanned) retry.getText()).getSpans(5, 9, ClickableSpan.class)[0].onClick(retry); // "点击刷新"
        // The retry restarts HowToUseActivity and finishes the current one instead of reloading in
        // place.
        assertEquals(HowToUseActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginAndANonMemberIsOfferedMembership() throws Exception {
        // An empty ID and login mark a logged-out user.
        SharedPrefrenceUtils.saveString(app, "ID", "");
        SharedPrefrenceUtils.saveString(app, "login", "");
        ActivityController<HomeActivity> controller = sentenceTab();
        HomeActivity home = controller.get();
        shadowOf(home).clearNextStartedActivities(); // the start's own login offer
        home.findViewById(R.id.img_gendu).performClick();
        // Logged out with a network available, practising opens the one-key login.
        assertEquals(OnKeyLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        network(false);
        home.findViewById(R.id.img_gendu).performClick();
        // Without an active network, the same click opens AuthActivity instead.
        assertEquals(AuthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.share).performClick();
        // Share is gated by login the same way.
        assertEquals(OnKeyLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.gendu).performClick(); // nothing practised yet: no list to open
        assertNull(shadowOf(home).getNextStartedActivity());
        // The network comes back on before the uploads and the reload.
        network(true);

        // logged in (no member) with two poor recordings: back on the tab, it shows the user's own
        practise("3001", false);
        practise("3002", false);
        // Logs back in as the same non-member user, who owns the two uploads.
        SharedPrefrenceUtils.saveString(app, "ID", user);
        SharedPrefrenceUtils.saveString(app, "login", "1");
        // The pause and resume reload the tab with the user's own two uploads.
        controller.pause().resume();
        Screens.waitFor(() -> text(home, R.id.tv_gendu_count).equals("2次"));
        // Remembers how many requests the back end has seen, so only the requests made by the
        // clicks below are checked.
        int asked = backend.requests().size();
        home.findViewById(R.id.img_gendu).performClick();
        // Practice, a weak row and an all-follow row's follow button each offer membership instead
        // of opening the page.
        assertMembershipOffered();
        row(home, R.id.recyclerview_weak, 0).performClick();
        assertMembershipOffered();
        home.findViewById(R.id.gendu).performClick();
        AllFollow all = Robolectric.buildActivity(AllFollow.class, Screens.started(home, AllFollow.class)).setup().get();
        row(all, R.id.recyclerview, 0).findViewById(R.id.follow).performClick();
        assertMembershipOffered();
        // None of them asked for the follow task, so the gate acts before any request is sent.
        assertFalse(backend.requests().subList(asked, backend.requests().size()).contains("api/sentence/follow_task"));
    }

    @Test
    public void aSecondShareWhileTheCardIsOpenOpensNoSecondCardAndTakesTheSpinnerDown() throws Exception {
        member();
        ActivityController<HomeActivity> controller = sentenceTab();
        practiseTodayAndAWeakOne(controller);
        HomeActivity home = controller.get();
        home.findViewById(R.id.share).performClick();
        // Creating the card activity is enough for the home screen to count it as open.
        Robolectric.buildActivity(ShareWeActivity.class, Screens.started(home, ShareWeActivity.class)).create();
        // Moves past the double-start guard so the second share click is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int asked = backend.requests().size();
        home.findViewById(R.id.share).performClick();
        PopupWindow spinner = shadowOf(app).getLatestPopupWindow();
        assertTrue(spinner.isShowing());
        // The second share still requests the share data from the back end.
        Screens.waitFor(() -> backend.requests().subList(asked, backend.requests().size()).contains("api/sentence/get_sentence_share"));
        Screens.waitFor(() -> !spinner.isShowing());
        // It starts no second card; the reply only takes the spinner down.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
