/*
 * Robolectric tests that drive the home screen and the screens it opens against a local Backend,
 * then check views, started Intents, toasts, popups, played audio and the request paths the
 * back-end logged. host() starts the back-end, records how many requests it already holds in mark,
 * saves a guest user id and routes every MediaPlayer data source into played. Screens are built
 * through open(), which also lists them in built so that unregister() can drop their EventBus
 * subscriptions after each test. tap() clears any queued starts and moves the clock a second on
 * before the click, so the Intent it returns belongs to that click alone.
 */
package com.elvania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvania.SketchActivity;
import com.elvania.android.bean.ThemeLIstBean;
import com.elvania.android.fragment.HeartActivity;
import com.elvania.android.fragment.QueryFragment;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.example.wordsearchlib.WordSearchNative;
import com.google.gson.Gson;

import cn.stagekids.app.elvania.android.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.Backend;

/** The home tab: home page, banners, first-run guide, dictionary, word search, word card, collected words. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every screen opened through open(), and the one aLoginBannerWaitsForLoginThenOpens builds by
     * hand; unregister() walks this list after each test.
     */
    private final List<Activity> built = new ArrayList<>();
    /**
     * Data sources handed to MediaPlayer, in play order; the last element is the most recent play,
     * which the word-card test compares against the expected audio URL.
     */
    private final List<DataSource> played = new ArrayList<>();
    private Backend backend;
    /**
     * Size of the back-end request log once setup is done; sent() looks only at entries from this
     * index on.
     */
    private int mark;

    @Before
    public void host() {
        backend = Screens.host();
        mark = backend.requests().size();
        SharedPrefrenceUtils.saveString(app, "userid", backend.addUser("13600136000", "guest1"));
        // Every played source is recorded, and MediaInfo(1000, 0) reports a clip of 1000 ms that
        // is ready with no preparation delay, which is why the card test idles two seconds between
        // plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The first-run test resets this pref to empty to bring the guide back; every other test
        // starts with it set.
        SharedPrefrenceUtils.saveString(app, "INSTALL", "1");
    }

    /** Screens stay registered with EventBus (none unregisters); let go of this test's ones. */
    @After
    public void unregister() {
        for (Activity a : built) {
            // List.of is immutable, so it is copied into an ArrayList before the home screen's
            // fragments are added to it.
            List<Object> subscribers = new ArrayList<>(List.of(a));
            if (a instanceof HomeActivity) {
                // Only the home screen's fragments are collected; any other screen contributes
                // just itself.
                subscribers.addAll(((HomeActivity) a).getSupportFragmentManager().getFragments());
            }
            for (Object s : subscribers) {
                // The check keeps unregister from being called on objects that never subscribed.
                if (EventBus.getDefault().isRegistered(s)) {
                    EventBus.getDefault().unregister(s);
                }
            }
        }
    }

    /** Paths the back-end received during this test. */
    private boolean sent(String path) {
        // Only this test's slice of the log is searched, and paths must match exactly; with mark 3
        // and five logged paths, only entries 3 and 4 count.
        return backend.requests().subList(mark, backend.requests().size()).contains(path);
    }

    private String logIn() {
        return logIn("13900139000");
    }

    /** Prefs as the login code saves them, for a user the back-end knows. */
    private String logIn(String phone) {
        // addUser returns the new user's id, which is stored under "ID" next to login "1", giving
        // the logged-in state the screens read.
        String id = backend.addUser(phone, "secret1");
        SharedPrefrenceUtils.saveString(app, "ID", id);
        SharedPrefrenceUtils.saveString(app, "login", "1");
        return id;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the test touches them.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        built.add(screen);
        return screen;
    }

    /** The home screen as the splash opens it, once both home requests are answered. */
    private HomeActivity home() {
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Polls until both texts are filled in, meaning the replies to both home requests have
        // reached the views.
        Screens.waitFor(() -> text(home, R.id.funtext1).length() > 0 && text(home, R.id.word_title).length() > 0);
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drain() {
        // getNextStartedActivity removes an Intent from the queue; the loop keeps taking Intents
        // and idling until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
    }

    /** Taps a view and returns the screen it started (null if none). */
    private Intent tap(View view) {
        drain();
        // A screen ignores a second start of the same screen within 0.5 s (checkDoubleClick).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Because of the drain and the one-second wait, the Intent read next can only come from
        // this click.
        view.performClick();
        idle();
        // Null when the click started nothing, which several tests assert for taps that should
        // only show a popup or a toast.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Gives the started screen's class name, or null when nothing was started, so it can be
        // compared directly with Class.getName().
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static PopupWindow popup() {
        // The newest popup Robolectric has recorded; it can be one that is already dismissed, so
        // tests check isShowing() where that matters.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The view with this id in the newest window (popup) that has one; the advert popup may come on top. */
    private <T extends View> T shown(int id) {
        // Windows are listed in the order they were added, so the backward loop reaches the
        // topmost window first.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i).findViewById(id);
            }
        }
        // The message names the missing view by its resource entry name.
        throw new AssertionError("nothing shows " + app.getResources().getResourceEntryName(id));
    }

    /** Taps a banner page and returns the screen it started (null if none). */
    private Intent tapPage(View banner, int position) {
        // The banner's first child is expected to be the ViewPager that holds its pages.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // smoothScroll false jumps straight to the page, with no scroll animation left to run.
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps child order apart from page order, but it places page n at n times
            // its width; with a width of 480, page 2 is the child whose left edge is at 960.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return tap(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no banner page " + position);
    }

    /** Unpacks the back-end's dictionary download into the app's files, as the start-up download does. */
    private void downloadDictionary() throws Exception {
        // The same external files directory where the first-start test finds stagekids_dict.xml.
        File ext = app.getExternalFilesDir(null);
        try (InputStream in = new URL(Backend.BASE + "Files/dict/stagekids_dict.zip").openStream();
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File f = new File(ext, e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                } else {
                    // Files.copy reads the zip stream only to the end of the current entry;
                    // REPLACE_EXISTING overwrites the bundled files, so the downloaded dictionary
                    // takes their place.
                    Files.copy(zip, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Home tab -> search bar -> type the word and submit: the word card's Intent. */
    private Intent searchAndSubmit(String word) {
        // Tapping the title bar starts SearchActivity, which is then built from the app's own
        // Intent.
        SearchActivity searching = open(SearchActivity.class, tap(home().findViewById(R.id.title)));
        // Clears any Intent queued while the search screen started, so the Intent read below comes
        // from the submit.
        drain();
        ((SearchView) searching.findViewById(R.id.search)).setQuery(word, true);
        idle();
        // The word card's Intent, or null when submitting started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Detailsctivity card(Intent intent) {
        Detailsctivity card = open(Detailsctivity.class, intent);
        // The card is ready once its word name has been filled in.
        Screens.waitFor(() -> text(card, R.id.name).length() > 0);
        return card;
    }

    // ---- jobs ----

    @Test
    public void homeTabShowsServerContentAndChoosingAGradeRefillsTheWords() {
        // A phone number not used by other tests, so this user's back-end state is its own.
        logIn("13900139001");
        HomeActivity home = home();
        Screens.show("5-home", home);
        assertEquals("单词卡", text(home, R.id.funtext1));
        assertEquals("会员", text(home, R.id.funtext5));
        assertNotEquals(app.getString(R.string.shuru), text(home, R.id.title));
        assertEquals("水果", text(home, R.id.word_title));
        assertEquals("选择年级", text(home, R.id.age));
        // The word list shows three items and the theme list two, as the back-end serves them for
        // the default grade.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.word_recycleview)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.them_recycleview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.middle_rela).getVisibility());

        // The grade chooser opens in its own window, which shown() finds by looking at the topmost
        // windows first.
        home.findViewById(R.id.linear).performClick();
        idle();
        RecyclerView list = shown(R.id.recycleview);
        assertEquals(3, list.getAdapter().getItemCount());
        // Picking the second grade row sends a new selection request and refills the word section
        // with a different title.
        list.getChildAt(1).findViewById(R.id.rela).performClick();
        Screens.waitFor(() -> text(home, R.id.age).equals("一二年级"));
        assertEquals("颜色", text(home, R.id.word_title));
        assertTrue(sent("api/wordcard/select"));
    }

    @Test
    public void bannerMiddleBannerAndShortcutTapsGoWhereTheirLinksSay() throws Exception {
        logIn();
        HomeActivity home = home();
        View banner = home.findViewById(R.id.img);
        // Page 0 opens TonGueActivity, page 2 a SketchActivity with a url extra; page 1 is the
        // login banner covered in its own test.
        assertEquals(TonGueActivity.class.getName(), screen(tapPage(banner, 0)));
        // More than a second of real time passes before the next banner tap.
        Thread.sleep(1100);
        Intent sketch = tapPage(banner, 2);
        assertEquals(SketchActivity.class.getName(), screen(sketch));
        assertEquals("https://web.example/app/webtest/correct/news/#/", sketch.getStringExtra("url"));

        // The middle banner opens OperateWeb with type "1" and the url taken from the home reply.
        Intent web = tap(home.findViewById(R.id.middle));
        assertEquals(OperateWeb.class.getName(), screen(web));
        assertEquals("1", web.getStringExtra("type"));
        assertEquals("https://web.example/app/webtest/correct/sticker/#/", web.getStringExtra("url"));

        assertEquals(VipActivity.class.getName(), screen(tap(home.findViewById(R.id.funImg5))));
        assertEquals(TonGueActivity.class.getName(), screen(tap(home.findViewById(R.id.funImg4))));
        assertEquals("听写", text(home, R.id.funtext3));
        assertEquals(HeartActivity.class.getName(), screen(tap(home.findViewById(R.id.funImg3))));
        assertEquals("句子跟读", text(home, R.id.funtext2));
        // The sentence-reading shortcut starts no screen: it hides the first fragment and shows
        // the second.
        tap(home.findViewById(R.id.funImg2));
        assertTrue(home.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertFalse(home.getSupportFragmentManager().getFragments().get(1).isHidden());
    }

    @Test
    public void firstRunGuidesThenAsksForNotificationsThenShowsTheAdvertAndCopiesTheToken() {
        logIn();
        // An empty INSTALL pref brings back the first-run guide, and the device token is what the
        // copy button puts on the clipboard later.
        SharedPrefrenceUtils.saveString(app, "INSTALL", "");
        SharedPrefrenceUtils.saveString(app, "deviceToken", "token-42");
        // With notifications turned off, the notification prompt dialog appears once the guide
        // ends.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        HomeActivity home = home();
        for (int step = 1; step <= 3; step++) {
            // Each step's image is read again from the newest mask, since every step lays a new
            // mask over the content.
            View img = lastGuideImage(home);
            Screens.show("5-guide-" + step, home);
            img.performClick();
            idle();
            if (step == 1) {
                // Step 1 asks for the adverts (request 37); the reply is only kept for step 3.
                long clicked = System.currentTimeMillis();
                Screens.waitFor(() -> sent("api/advertisements/index") && System.currentTimeMillis() - clicked > 1000);
            }
        }
        // The guide stores "lead3" under the key "lead3 ", trailing space included, once its third
        // step is done.
        assertEquals("lead3", SharedPrefrenceUtils.getString(app, "lead3 "));
        View prompt = ShadowDialog.getLatestDialog().findViewById(R.id.notityallowdialog_close);
        // The pref is set to true once the notification prompt has been shown.
        assertTrue(SharedPrefrenceUtils.getBoolean(app, "NOTITY", false));
        // Closing the prompt brings up the advert popup, using the advert reply kept since step 1.
        prompt.performClick();
        idle();
        View advert = popup().getContentView();
        assertTrue(popup().isShowing());
        assertEquals(VipActivity.class.getName(), screen(tap(advert.findViewById(R.id.img))));

        // The copy button puts the saved device token on the clipboard and shows a toast.
        home.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("token-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /** The image of the guide step on top (the stand-in GuideView lays its mask over the content). */
    private static View lastGuideImage(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The mask is the newest child of the content frame, drawn above the screen's own layout.
        View mask = content.getChildAt(content.getChildCount() - 1);
        return mask.findViewById(R.id.img);
    }

    @Test
    public void firstStartBuildsTheSearchFromTheBundledDictionaryAndADownloadedOneWins() throws Exception {
        logIn();
        // The first start writes the bundled dictionary file into external files and builds the
        // native word search from it.
        home();
        File ext = app.getExternalFilesDir(null);
        assertTrue(new File(ext, "stagekids_dict.xml").isFile());
        // wordSearch returns JSON text; the prefix "alligat" already matches the word "alligator".
        assertTrue(new WordSearchNative().wordSearch("alligat").contains("\"word\":\"alligator\""));
        assertTrue(new WordSearchNative().wordSearch("orange").contains("\"is_adv\":0"));

        downloadDictionary();
        // A second start rebuilds the search, and orange's is_adv value of 1 shows the downloaded
        // data is now used.
        home();
        assertTrue(new WordSearchNative().wordSearch("orange").contains("\"is_adv\":1"));
    }

    @Test
    public void typingFindsWordsHighlightedKeepsHistoryAndOpensTheCard() {
        // No login here: search, history and the word card work for a guest.
        Intent search = tap(home().findViewById(R.id.title));
        assertEquals(SearchActivity.class.getName(), screen(search));
        SearchActivity searching = open(SearchActivity.class, search);
        SearchView box = searching.findViewById(R.id.search);
        RecyclerView rows = searching.findViewById(R.id.recyclerview);
        // submit false only types the text, so the search screen filters as the user types without
        // starting the card.
        box.setQuery("a", false);
        idle();
        assertEquals(10, rows.getAdapter().getItemCount());
        box.setQuery("app", false);
        idle();
        TextView name = rows.getChildAt(0).findViewById(R.id.name);
        assertEquals("apple", name.getText().toString());
        Spanned shown = (Spanned) name.getText();
        ForegroundColorSpan mark = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        // The highlight span covers exactly the typed text: "app" inside "apple" gives 3
        // characters.
        assertEquals(3, shown.getSpanEnd(mark) - shown.getSpanStart(mark));
        box.setQuery("qqzz", false);
        idle();
        // A query with no matches shows the fail view.
        assertEquals(View.VISIBLE, searching.findViewById(R.id.fail).getVisibility());

        box.setQuery("app", false);
        idle();
        Intent card = tap(rows.getChildAt(0));
        assertEquals(Detailsctivity.class.getName(), screen(card));
        // The card is opened with the word's id as a String extra; apple is id 15, the same id the
        // favourites test finds on the back-end.
        assertEquals("15", card.getStringExtra("id"));

        // A new search screen built from the same Intent shows the word opened before, in its
        // history flow.
        SearchActivity again = open(SearchActivity.class, search);
        ViewGroup history = again.findViewById(R.id.flow);
        assertEquals("apple", ((TextView) history.getChildAt(0)).getText().toString());
        again.findViewById(R.id.delete).performClick();
        idle();
        // Confirming in the popup clears the history; a fresh search screen then finds an empty
        // flow, so the clearing was stored.
        popup().getContentView().findViewById(R.id.yes).performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_sertch).getVisibility());
        assertEquals(0, open(SearchActivity.class, search).<ViewGroup>findViewById(R.id.flow).getChildCount());
    }

    @Test
    public void wordCardShowsTheWordPlaysItsVoicesAndNeedsTheNetwork() {
        SearchActivity searching = open(SearchActivity.class, tap(home().findViewById(R.id.title)));
        SearchView box = searching.findViewById(R.id.search);
        box.setQuery("apple", false);
        idle();
        Detailsctivity card = card(tap(((RecyclerView) searching.findViewById(R.id.recyclerview)).getChildAt(0)));
        Screens.show("5-card", card);
        assertEquals("apple", text(card, R.id.name));
        assertEquals("/ˈæpl/", text(card, R.id.soundmark));
        assertEquals("/ˈæpəl/", text(card, R.id.soundmark_mei));
        assertEquals("n. 苹果", text(card, R.id.par));
        assertEquals("I like red apples.", text(card, R.id.content));
        assertEquals("我喜欢红苹果。", text(card, R.id.Chinese));

        // Each play button hands its URL to MediaPlayer, which the provider set up in host()
        // records in played.
        card.findViewById(R.id.playaudio).performClick();
        assertEquals(DataSource.toDataSource(Backend.BASE + "Files/audio/apple_uk.wav"), played.get(played.size() - 1));
        // Two seconds is longer than the 1000 ms clip, so the first clip has finished before the
        // next button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        card.findViewById(R.id.playaudio_mei).performClick();
        assertEquals(DataSource.toDataSource(Backend.BASE + "Files/audio/apple_am.wav"), played.get(played.size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        card.findViewById(R.id.example_play).performClick();
        assertEquals(DataSource.toDataSource(Backend.BASE + "Files/audio/i-like-red-apples_s.wav"), played.get(played.size() - 1));

        // With no active network, tapping the row starts nothing and only shows the network toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(((RecyclerView) searching.findViewById(R.id.recyclerview)).getChildAt(0)));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectingToastsAndTheCollectedListOpensTheCard() {
        String id = logIn("13900139007");
        Detailsctivity card = card(searchAndSubmit("apple"));
        // Each tap flips the favourite: the first adds word 15, the second removes it, the third
        // adds it back so the collected list has an entry.
        card.findViewById(R.id.en_collect).performClick();
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.favourites(id).contains(15));
        card.findViewById(R.id.en_collect).performClick();
        Screens.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.favourites(id).contains(15));
        card.findViewById(R.id.en_collect).performClick();
        Screens.waitFor(() -> backend.favourites(id).contains(15));

        HomeActivity home = home();
        // Switches to the third tab, where the collect entry sits.
        home.findViewById(R.id.constras3).performClick();
        idle();
        Intent collected = tap(home.findViewById(R.id.collect));
        assertEquals(CollectActivity.class.getName(), screen(collected));
        CollectActivity list = open(CollectActivity.class, collected);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Screens.waitFor(() -> rows.getChildCount() > 0);
        Screens.show("5-collected", list);
        assertEquals("apple", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        Intent again = tap(rows.getChildAt(0));
        assertEquals(Detailsctivity.class.getName(), screen(again));
        // Cards opened from the collected list get the title extra "collect".
        assertEquals("collect", again.getStringExtra("title"));
        assertEquals("apple", text(card(again), R.id.name));
    }

    @Test
    public void wordCardAdvertVideoAndFollowReadingAreBehindLoginAndMembership() throws Exception {
        // The downloaded dictionary flags orange with is_adv 1, which the search passes on as an
        // int extra and the card shows as an advert banner.
        downloadDictionary();
        Intent intent = searchAndSubmit("orange");
        assertEquals(1, intent.getIntExtra("is_adv", 0));
        Detailsctivity card = card(intent);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ad_banner).getVisibility());
        assertEquals(VipActivity.class.getName(), screen(tap(card.findViewById(R.id.ad_picure))));

        // A guest tapping the video starts nothing and gets a popup with the dredge_vip button
        // instead.
        assertNull(tap(card.findViewById(R.id.video)));
        assertTrue(popup().isShowing());
        assertEquals(R.id.dredge_vip, popup().getContentView().findViewById(R.id.dredge_vip).getId());

        // Logged in but not a member, follow reading also gives the popup, and its dredge_vip
        // button opens VipActivity.
        String id = logIn("13900139008");
        assertNull(tap(card.findViewById(R.id.follow)));
        assertEquals(VipActivity.class.getName(), screen(tap(popup().getContentView().findViewById(R.id.dredge_vip))));

        // Membership is set both on the back-end and in the local status pref before video and
        // follow reading open their screens.
        backend.setMember(id, true);
        SharedPrefrenceUtils.saveString(app, "status", "1");
        Intent video = tap(card.findViewById(R.id.video));
        assertEquals(VideoPlayctivity.class.getName(), screen(video));
        assertEquals(Backend.BASE + "Files/video/orange.mp4", video.getStringExtra("url"));
        Intent follow = tap(card.findViewById(R.id.follow));
        assertEquals(WebActivity.class.getName(), screen(follow));
        assertEquals("orange", follow.getStringExtra("name"));
    }

    // ---- rules and error paths ----

    @Test
    public void aFailedHomeLoadShowsTheNetworkToastAndAnyReplyClosesTheLoadingPopup() throws Exception {
        // The real back-end is stopped and a bare socket takes its port; it accepts connections
        // (backlog 50) but never replies, so the home requests hang and the loading popup stays
        // up.
        backend.stop();
        try (ServerSocket stalled = new ServerSocket(Backend.PORT, 50, InetAddress.getByName("127.0.0.1"))) {
            HomeActivity waiting = open(HomeActivity.class, new Intent(app, HomeActivity.class));
            PopupWindow loading = popup();
            assertTrue(loading.isShowing());
            QueryFragment query = (QueryFragment) waiting.getSupportFragmentManager().getFragments().get(0);
            // Handing netSuccess a reply whose result is "500", under request code 28, shows that
            // even a failing reply closes the loading popup.
            query.netSuccess(28, new Object[]{new Gson().fromJson("{\"result\":\"500\",\"msg\":\"busy\"}", ThemeLIstBean.class)});
            idle();
            assertFalse(loading.isShowing());
        }
        // The stalled socket is closed by now and nothing listens on the port, so every home
        // request fails.
        HomeActivity offline = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        PopupWindow loading = popup();
        // any failed request closes the popup; the themes request's failure (28) then shows the fallback
        Screens.waitFor(() -> !loading.isShowing() && offline.findViewById(R.id.img).getVisibility() == View.INVISIBLE);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.imgs).getVisibility());
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.img).getVisibility());
    }

    @Test
    public void aLoginBannerWaitsForLoginThenOpens() {
        // Built by hand to keep the controller, which later pauses, stops and restarts the same
        // screen.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        built.add(home);
        Screens.waitFor(() -> text(home, R.id.funtext1).length() > 0);
        // Logged out, banner page 1 opens the login screen.
        assertEquals(OnKeyLoginActivity.class.getName(), screen(tapPage(home.findViewById(R.id.img), 1)));
        controller.pause().stop();
        logIn();
        // After the login that happened while the screen was stopped, restarting it starts
        // VipActivity without another tap.
        controller.restart().resume();
        idle();
        assertEquals(VipActivity.class.getName(), screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void aLoggedOutUserIsSentToLoginByCollectAFreeVideoAndALoginAdvert() throws Exception {
        downloadDictionary();
        // Logged out on the card, both collecting and the video open the login screen.
        Detailsctivity apple = card(searchAndSubmit("apple"));
        assertEquals(OnKeyLoginActivity.class.getName(), screen(tap(apple.findViewById(R.id.en_collect))));
        assertEquals(OnKeyLoginActivity.class.getName(), screen(tap(apple.findViewById(R.id.video))));
        Detailsctivity dog = card(searchAndSubmit("dog"));
        // Dog's advert picture sends a guest to login; once logged in, the same tap starts
        // nothing.
        assertEquals(OnKeyLoginActivity.class.getName(), screen(tap(dog.findViewById(R.id.ad_picure))));
        logIn();
        assertNull(tap(dog.findViewById(R.id.ad_picure)));
    }
}
