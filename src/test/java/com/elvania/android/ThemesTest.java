/*
 * Drives the theme screens against the Backend from Screens.host(). Static helpers set up a
 * logged-in user through prefs, walk from HomeActivity via QueryFragment.itemClick to
 * ThemeActivity and SoundActivity, and pull a wanted Intent out of the shadow start queues. Each
 * test opens activities with open() from the Intent the previous screen queued, so navigation has
 * to happen in order. Checks cover rendered text from Screens.show, request paths and per-user
 * usage logs on the backend, popup views and the share request handed to WeChat. The tall screen
 * qualifier gives the lists room, so getChildAt reaches the rows the tests use.
 */
package com.elvania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvania.SketchActivity;
import com.elvania.android.bean.PushEventBean;
import com.elvania.android.fragment.QueryFragment;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.video;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import cn.stagekids.app.elvania.android.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/** Themes from the home page: the theme list, a theme's word list and video, its embedded banner page; a pushed theme. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ThemesTest {

    /** Logs a user in the way the login screens leave the prefs; status "1" only for a member. */
    static String login(String phone, boolean member) {
        Backend backend = Screens.host();
        // The backend creates the account and its id is what the prefs store, so later
        // backend.logs(uid) lookups match this user.
        String id = backend.addUser(phone, "secret");
        backend.setMember(id, member);
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefrenceUtils.saveString(app, "ID", id);
        SharedPrefrenceUtils.saveString(app, "login", "1");
        SharedPrefrenceUtils.saveString(app, "status", member ? "1" : "0");
        return id;
    }

    /** The next screen the activity started, of the given class (screens started before it are skipped). */
    static Intent started(Activity from, Class<?> screen) {
        // Intents for other screens that reach the front of the queue are discarded one by one.
        // The wait ends only when the wanted class is at the head, which the final get then
        // removes and returns.
        Screens.waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            while (i != null && !i.getComponent().getClassName().equals(screen.getName())) {
                shadowOf(from).getNextStartedActivity();
                i = shadowOf(from).peekNextStartedActivity();
            }
            return i != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Home page -> more themes: QueryFragment.itemClick, what its "more" runs; the Intent it starts. */
    private Intent moreThemes() {
        // A null Intent is enough for the home screen here.
        HomeActivity home = open(HomeActivity.class, null).get();
        // itemClick is called on every QueryFragment present, since the home page's fragments are
        // not looked up by tag.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QueryFragment) {
                ((QueryFragment) f).itemClick();
            }
        }
        return started(home, ThemeActivity.class);
    }

    private ThemeActivity themeList() {
        return open(ThemeActivity.class, moreThemes()).get();
    }

    /** The theme list -> a tap on a row -> that theme's word list. */
    private ActivityController<SoundActivity> wordList(int row) {
        ThemeActivity themes = themeList();
        // Rows arrive asynchronously from the backend, so the test waits before clicking.
        Screens.waitFor(() -> rows(themes).getChildCount() > 0);
        rows(themes).getChildAt(row).performClick();
        ActivityController<SoundActivity> words = open(SoundActivity.class, started(themes, SoundActivity.class));
        Screens.waitFor(() -> rows(words.get()).getChildCount() > 0);
        return words;
    }

    static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.recyclerview);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The player's surface appears, so the clip is prepared and played to its end. */
    static void playToTheEnd(video player) {
        // Clearing the shared static saved surface lets the availability callback below start
        // preparing the clip instead of reusing a surface from an earlier player.
        JZMediaInterface.SAVED_SURFACE = null;
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        Screens.waitFor(() -> player.state == Jzvd.STATE_AUTO_COMPLETE);
    }

    @Test
    public void themeListShowsRowsAndAFreeThemeOpensItsWordList() {
        login("13800060001", false);
        ThemeActivity themes = themeList();
        // Four rows come back. The expected text lists the first two rows in order: title,
        // subtitle, then word count.
        Screens.waitFor(() -> rows(themes).getChildCount() == 4);
        String shown = Screens.show("themes", themes);
        assertTrue(shown, shown.contains("[认识常见的水果] [水果乐园] [3词] [和小动物交朋友] [动物世界] [3词]"));
        View free = rows(themes).getChildAt(0), vip = rows(themes).getChildAt(1);
        // The badge is checked by the resource it was created from, free for row 0 and vip for row
        // 1.
        assertEquals(R.mipmap.free, shadowOf(free.findViewById(R.id.them_vip).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.vip, shadowOf(vip.findViewById(R.id.them_vip).getBackground()).getCreatedFromResId());

        free.performClick();
        Intent words = started(themes, SoundActivity.class);
        assertEquals("水果乐园", words.getStringExtra("title"));
        assertEquals("1", words.getStringExtra("id"));
        assertEquals("3", words.getStringExtra("word_number"));
        // The word list travels as a serializable extra. The theme has three entries, matching "3"
        // in word_number.
        assertEquals(3, ((List<?>) words.getSerializableExtra("list")).size());
    }

    @Test
    public void themeListGatesGuestsAndNonMembersAndRetriesAFailedLoad() {
        Screens.host();
        // The more-themes Intent is captured while the backend is up. The backend is then stopped,
        // so ThemeActivity's first load fails and shows the retry text.
        Intent more = moreThemes();
        Screens.host().stop();
        ThemeActivity themes = open(ThemeActivity.class, more).get();
        Screens.waitFor(() -> text(themes, R.id.text).equals("加载失败，点击刷新"));
        Backend backend = Screens.host();
        TextView retry = themes.findViewById(R.id.text);
        ((Spanned) retry.getText()).getSpans(0, retry.length(), ClickableSpan.class)[0].onClick(retry);
        Screens.waitFor(() -> rows(themes).getChildCount() == 4);

        rows(themes).getChildAt(0).performClick();
        // With no login prefs yet, tapping a theme leads to the login screen.
        started(themes, OnKeyLoginActivity.class);
        login("13800060004", false);
        // Only requests made after this point are checked, so the count is taken before the
        // non-member taps the VIP row.
        int asked = backend.requests().size();
        rows(themes).getChildAt(1).performClick();
        // A non-member gets a popup instead of the word list. Its button leads to VipActivity, and
        // no theme detail request may be sent on the way.
        popup().getContentView().findViewById(R.id.dredge_vip).performClick();
        started(themes, VipActivity.class);
        assertFalse(backend.requests().subList(asked, backend.requests().size()).contains("api/client/theme_detail"));
        // Switching the same account to a member through prefs lets the same tap open the VIP
        // theme.
        login("13800060004", true);
        rows(themes).getChildAt(1).performClick();
        assertEquals("动物世界", started(themes, SoundActivity.class).getStringExtra("title"));
    }

    @Test
    public void wordListShowsTheThemeAndPostsItsUsageWhenLeft() {
        String uid = login("13800060002", false);
        Backend backend = Screens.host();
        SoundActivity words = wordList(0).get();
        String shown = Screens.show("theme-words", words);
        // A fresh user sees 0 of 3 learned and no learned marker on any word.
        assertTrue(shown, shown.contains("[0/3] [水果乐园] [apple] [n. 苹果]") && !shown.contains("[已学]"));

        rows(words).getChildAt(1).performClick();
        Intent video = started(words, ThemVideoPlayActivity.class);
        assertEquals("banana", video.getStringExtra("name"));
        assertEquals("24", video.getStringExtra("id"));
        assertTrue(video.getStringExtra("url").endsWith("/Files/video/banana.mp4"));

        // Leaving the word list posts usage. The first two logged rows must start with these exact
        // prefixes, in this order.
        words.findViewById(R.id.retu).performClick();
        Screens.waitFor(words::isFinishing);
        List<String> logs = backend.logs(uid);
        assertTrue(logs.toString(), logs.get(0).startsWith("1,0,1,1,0,") && logs.get(1).startsWith("2,1,24,0,0,"));

        SoundActivity again = open(SoundActivity.class, words.getIntent()).get();
        again.findViewById(R.id.retu).performClick();
        Screens.waitFor(again::isFinishing);
        // After the first exit the log holds two rows. Reopening and leaving again adds exactly
        // one, so 2 + 1 = 3 confirms the earlier rows were not resent.
        assertEquals("uploaded rows are not sent again", 3, backend.logs(uid).size());
    }

    @Test
    public void themeVideoIsCachedPlaysOfflineAndGoesOnToFollowReading() {
        login("13800060003", true);
        ActivityController<SoundActivity> words = wordList(0);
        rows(words.get()).getChildAt(0).performClick();
        Intent intent = started(words.get(), ThemVideoPlayActivity.class);
        ActivityController<ThemVideoPlayActivity> online = open(ThemVideoPlayActivity.class, intent);
        // The first online open shows the mobile-network notice toast, and the player streams the
        // Intent's url.
        assertEquals(online.get().getString(R.string.移动网络), ShadowToast.getTextOfLatestToast());
        video player = online.get().findViewById(R.id.video);
        assertEquals(intent.getStringExtra("url"), player.jzDataSource.getCurrentUrl());
        File cached = new File(online.get().getExternalFilesDir(null), "test/apple.mp4");
        // The clip is downloaded under the app's external files dir. The wait ends when the file
        // reaches the expected byte length.
        Screens.waitFor(() -> cached.length() == 2383);
        online.destroy();
        // The toast count taken before a second open must not change, so the notice appears only
        // once.
        int toasts = ShadowToast.shownToastCount();
        open(ThemVideoPlayActivity.class, intent).destroy();
        assertEquals("the mobile-data notice shows once", toasts, ShadowToast.shownToastCount());

        // With no active network the player must fall back to the cached file path instead of the
        // url.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ThemVideoPlayActivity offline = open(ThemVideoPlayActivity.class, intent).get();
        player = offline.findViewById(R.id.video);
        assertEquals(cached.getPath(), player.jzDataSource.getCurrentUrl());
        playToTheEnd(player);
        // At the end of the clip the popup hides its replay button. Its follow-reading button
        // opens WebActivity with the word's extras and finishes the player.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.play).getVisibility());
        popup().getContentView().findViewById(R.id.gofollow).performClick();
        Intent follow = started(offline, WebActivity.class);
        assertEquals("apple", follow.getStringExtra("name"));
        assertEquals("15", follow.getStringExtra("videoid"));
        assertEquals("4", follow.getStringExtra("atype"));
        assertTrue(offline.isFinishing());

        // Cycling the word list through pause, stop, restart and resume makes it refresh. Progress
        // becomes 1/3, with the learned marker on apple only.
        words.pause().stop().restart().start().resume();
        Screens.waitFor(() -> text(words.get(), R.id.text).equals("1/3"));
        String shown = Screens.show("theme-words-after", words.get());
        assertTrue(shown, shown.contains("[已学] [apple]") && !shown.contains("[已学] [banana]"));
    }

    @Test
    public void pushedThemePageClosesItsLoadingPopupAndItsBannerOpensTheEmbeddedPage() {
        login("13800060005", false);
        HomeActivity home = open(HomeActivity.class, null).get();
        // A push payload with a jump type, a classify value and a theme id is posted on the
        // default EventBus. The home screen answers by queuing the theme word page.
        EventBus.getDefault().post(new PushEventBean(
                "{\"extra\":{\"jumpType\":1,\"classify\":2,\"themeTitle\":\"动物世界\",\"themeId\":\"2\"}}"));
        Intent pushed = started(home, ThemeWordPageActivity.class);
        ThemeWordPageActivity page = open(ThemeWordPageActivity.class, pushed).get();
        // A reply faster than the popup's 100 ms delay must still close it.
        for (long end = System.currentTimeMillis() + 10000; rows(page).getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            // The reply comes from the backend in real time while the popup delay runs on the
            // looper clock. The loop advances both, for at most ten real seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(30);
        }
        // One more simulated second lets any delayed show or dismiss of the loading popup run
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("loading popup still up", popup().isShowing());
        String shown = Screens.show("pushed-theme", page);
        assertTrue(shown, shown.contains("[0/3] [动物世界] [cat]"));

        page.findViewById(R.id.ad_picure).performClick();
        Intent embedded = started(page, SketchActivity.class);
        assertEquals("会员中心", embedded.getStringExtra("title"));

        // Leaving uploads the page's usage once: a later visit does not send it again.
        String uid = SharedPrefrenceUtils.getString(page, "ID");
        // Each exit must add exactly one row: before + 1 after the first visit and before + 2
        // after the second.
        int before = Screens.host().logs(uid).size();
        for (int visit = 1; visit <= 2; visit++) {
            page.findViewById(R.id.retu).performClick();
            Screens.waitFor(page::isFinishing);
            assertEquals(before + visit, Screens.host().logs(uid).size());
            page = open(ThemeWordPageActivity.class, pushed).get();
        }

        // A pushed theme the server no longer has: its refusal closes the loading popup too.
        pushed.putExtra("themeId", "99");
        open(ThemeWordPageActivity.class, pushed);
        // Idling 200 ms passes the popup's 100 ms delay, so the popup captured next is this page's
        // loading popup. The test then waits for the refusal to dismiss it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow loading = popup();
        Screens.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void themeBannerOpensTheEmbeddedPageWhichSharesToWeChat() throws Exception {
        login("13800060006", false);
        SoundActivity words = wordList(0).get();
        words.findViewById(R.id.ad_picure).performClick();
        SketchActivity page = open(SketchActivity.class, started(words, SketchActivity.class)).get();
        String shown = Screens.show("embedded-page", page);
        assertTrue(shown, shown.contains("[会员中心]"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.title).getVisibility());
        // The embedded page shows its title bar and hides its reload control, and the WebView's
        // last loaded url contains shopIndex.
        assertEquals(View.GONE, page.findViewById(R.id.reload).getVisibility());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl().contains("shopIndex"));

        Screens.installWeChat();
        page.findViewById(R.id.share).performClick();
        // The friends entry in the share popup must target the WeChat timeline scene with a page
        // url ending in type=7005.
        popup().getContentView().findViewById(R.id.friends).performClick();
        SendMessageToWX.Req req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("type=7005"));
    }

    /** The share request the app handed WeChat. */
    static SendMessageToWX.Req sentToWeChat() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Same skipping as started(), but on the application-level queue and matched by the WeChat
        // package name, not by class.
        Screens.waitFor(() -> {
            Intent i = app.peekNextStartedActivity();
            while (i != null && !"com.tencent.mm".equals(i.getComponent().getPackageName())) {
                app.getNextStartedActivity();
                i = app.peekNextStartedActivity();
            }
            return i != null;
        });
        // The request is rebuilt from the started Intent's extras, so the test reads back the
        // scene and message the app sent.
        return new SendMessageToWX.Req(app.getNextStartedActivity().getExtras());
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting the polling loop continue
            // silently.
            throw new AssertionError(e);
        }
    }
}
