/*
 * Drives the app under Robolectric from its launcher, as a user would, against a local Backend
 * that records requests and holds users, memberships, releases and logs. The checks cover the shop
 * page's calls, WeChat pay and mini program, exchange codes, members-only gates, the promo popup,
 * tapped push messages, the update download and install, and click and video log upload. Helpers
 * chain the screens: start runs launcher, splash, then home; oneTap adds a one-tap login; shop
 * opens the membership page; back brings a covered screen forward. Screens are picked off the
 * app's started-activity queue by started, and Screens.waitFor holds a test until background work
 * has landed. setUp and tearDown reset process-wide static state so that each test begins as a
 * fresh process would.
 */
package com.elvania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.elvania.android.applica.BaseApp;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.constants.ConstantKey;
import com.elvania.android.constants.ServerAddressConfig;
import com.elvania.android.fragment.HeartActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.example.correct.VideoLogBeanDao;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.ZipFile;

import backend.Backend;

/**
 * Membership shop and payment, exchange codes, members-only gates and the promo picture, push messages, the app
 * update and usage logs, each from the program's start against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MembershipTest {

    /**
     * The shop page address the member card loads; shop() asserts it and feeds it to
     * onPageStarted, and getGlobalInfo answers only for a page on this host, as the last test
     * shows with another host returning null.
     */
    private static final String SHOP = "https://app.example/webtest/correct/V1.3.0/#/shopIndex";

    /**
     * Built anew by setUp for each test and stopped in tearDown; tests seed users, memberships,
     * releases and campaigns through it and read back its requests, codes and logs.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.host();
        // Static fields outlive a test in the shared JVM, so this one is set back to the value a
        // fresh process has; reflection is needed because the field is private.
        Field downloadIdle = HomeActivity.class.getDeclaredField("isdow"); // static: a new process starts with true
        downloadIdle.setAccessible(true);
        downloadIdle.setBoolean(null, true);
        // the host keeps the provider's roots across tests, each a new process here
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // FileProvider caches each authority's path strategy in this private static map, and
        // clearing it makes the provider read its roots again for this test's files directory.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Clears the number set by oneTap, so no test inherits another test's phone number.
        PhoneNumberAuthHelper.setPhoneNumber(null);
        backend.stop(); // a released version or a user must not reach the next test
    }

    // ---- the way there ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String pref(String key) {
        // Callers use isEmpty directly on the result, so they depend on an unset key reading as a
        // non-null string.
        return SharedPrefrenceUtils.getString(app(), key);
    }

    /** A launch after the terms were agreed: launcher, the splash until ready holds, then home. */
    private static ActivityController<HomeActivity> start(BooleanSupplier ready) {
        // Written before the launcher is built, so its first reads already see the agreed terms.
        SharedPrefrenceUtils.saveBoolean(app(), ConstantKey.PRIV_AGREE, true);
        SharedPrefrenceUtils.saveString(app(), "version_pop", "2.0.8");
        // The launcher only hands on: the test waits until it finishes itself, then destroys it so
        // it does not linger under the next screens.
        ActivityController<StartActitivy> launcher = Robolectric.buildActivity(StartActitivy.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Screens.waitFor(launcher.get()::isFinishing);
        launcher.pause().stop().destroy();
        // The splash is built from the intent the launcher actually started, so a wrong target
        // fails inside started().
        ActivityController<MainActivity> splash = controller(MainActivity.class, started(MainActivity.class));
        // ready is the sign that startup work reached the server; two seconds of main-looper time
        // then let delayed messages posted by then fire, and home must appear among the started
        // screens.
        Screens.waitFor(ready);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<HomeActivity> home = controller(HomeActivity.class, started(HomeActivity.class));
        // The splash has to finish itself once home starts; it is then destroyed so only home
        // stays alive.
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        return home;
    }

    /** The first launch, then one-tap login with the phone's number from the login screen home opened. */
    private ActivityController<HomeActivity> oneTap(String phone) {
        // Home counts as ready once the startup reply has saved a guest userid.
        ActivityController<HomeActivity> home = start(() -> !pref("userid").isEmpty());
        // Set before the login screen is built, since that screen's one-tap flow is what reads it.
        PhoneNumberAuthHelper.setPhoneNumber(phone);
        // Home is paused and stopped as the login screen covers it, which is the state back()
        // expects to restart from.
        home.pause().stop();
        OnKeyLoginActivity onKey = controller(OnKeyLoginActivity.class, started(OnKeyLoginActivity.class)).get();
        // The test goes on only once the login screen has finished itself after the login.
        Screens.waitFor(onKey::isFinishing);
        back(home);
        return home;
    }

    /** Back to a screen that another covered: it restarts, and home's Me tab refreshes the user (request 10). */
    private void back(ActivityController<? extends Activity> screen) {
        // The count taken before the restart lets the wait tell a new user-info request from those
        // already made.
        long infos = userInfos();
        // The lifecycle a covered screen goes through when it returns to the front.
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Only home with a logged-in ID refreshes the user, so other screens and guests are not
        // waited on.
        if (screen.get() instanceof HomeActivity && !pref("ID").isEmpty()) {
            Screens.waitFor(() -> userInfos() > infos);
        }
    }

    private long userInfos() {
        // Counts requests by exact path, so each call to the user-info endpoint adds one.
        return backend.requests().stream().filter("api/client/getuserinfo"::equals).count();
    }

    private static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The latest screen of this type the app started, waiting for it (newer others are passed over). */
    private static Intent started(Class<?> type) {
        // Matches the class name of an explicit component; implicit intents carry none and are
        // skipped.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    private static Intent started(String action) {
        // For implicit intents, such as the installer's ACTION_VIEW.
        return started(i -> action.equals(i.getAction()));
    }

    private static Intent started(Predicate<Intent> wanted) {
        // A one-slot array lets the lambda, which may only use effectively final locals, hand out
        // the match.
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            // Each check takes intents off the queue in start order and stops at the first match;
            // intents passed over are consumed, and those started after the match stay queued for
            // the next call.
            for (Intent i; found[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void drain() {
        // Empties the started-activity queue, so later checks see only screens started after this
        // point.
        shadowOf(app()).clearNextStartedActivities();
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    private static void tap(View view) { // and what it posted
        // performClick returns false when the view has no click listener, so a view that stopped
        // reacting fails here; idling then runs what the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Me tab -> the member card -> the shop, its page started loading. */
    private static ActivityController<VipActivity> shop(ActivityController<HomeActivity> home) {
        // Idling after each tap lets the tab switch finish before the card is looked up.
        tap(home.get(), R.id.constras3);
        tap(home.get(), R.id.member);
        // Home is stopped as the shop covers it, which is the state back() later restarts from.
        home.pause().stop();
        ActivityController<VipActivity> shop = controller(VipActivity.class, started(VipActivity.class));
        WebView web = shop.get().findViewById(R.id.web);
        // The shadow WebView runs no pages, so onPageStarted is called by hand to give the
        // activity the address its page calls are checked against.
        assertEquals(SHOP, js(shop.get()));
        shadowOf(web).getWebViewClient().onPageStarted(web, SHOP, null);
        return shop;
    }

    private static String js(Activity screen) {
        // The activity answers the page by loading javascript: URLs, so the last loaded URL also
        // shows the latest call into the page.
        return shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** Makes WeChat installed: its package, signed as the OpenSDK checks, with a launcher screen. */
    private static void installWeChat() throws Exception {
        Screens.installWeChat();
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // addActivityIfNotPresent leaves an activity added earlier as it is, so calling this twice
        // in one test adds nothing twice.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /** WeChat's side of the OpenSDK's requests that go through its content provider (the mini program). */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static so the test can read what the instance Robolectric created was asked; it is kept
         * across tests in the same JVM, which is why the check at the call site looks for any
         * matching entry.
         */
        static final List<String> asked = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each query is stored as its URI and selection arguments, the form the mini program
            // check searches; returning null gives the SDK no cursor.
            asked.add(uri + " " + Arrays.toString(args));
            return null;
        }

        // ---- nothing else is asked ----
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    // ---- the jobs ----

    @Test
    public void theShopHandsThePageTheMembershipAndPaysThroughWeChatButTheMembershipStaysUnpaid() throws Exception {
        String id = backend.addUser("13900001001", "pw");
        // Set true first so the user has an end date; after the second call the page info reports
        // status 2, zero days and a date.
        backend.setMember(id, true);
        backend.setMember(id, false); // a membership that ran out
        ActivityController<HomeActivity> home = oneTap("13900001001");
        ActivityController<VipActivity> shop = shop(home);
        VipActivity page = shop.get();
        // The JSON the page reads about the user: id, membership status, days left and end date.
        JSONObject info = new JSONObject(page.getGlobalInfo());
        assertEquals(id + " 2 0", info.getString("userid") + " " + info.getString("vipStatus") + " "
                + info.getString("vipDays"));
        // The end date keeps the year-month-day form even after the membership ran out.
        assertTrue(info.getString("vipDate").matches("\\d{4}-\\d{2}-\\d{2} .*"));

        // These methods are called directly, as the page's scripts would; each answer to the page
        // comes back as a javascript: URL in the same WebView.
        page.buyIt();
        assertEquals("javascript:gotoBuy()", js(page));
        // Only the start of the login screen is checked here, although the user is logged in.
        page.goLogin();
        started(OnKeyLoginActivity.class);

        // Drained so the check after the first pay address can see that nothing was started.
        drain();
        // Without WeChat installed the pay address is refused with a toast and no screen starts.
        page.setPayUrl("https://pay.example/h5pay?order=42");
        assertEquals("该手机没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        installWeChat();
        // Once WeChat is installed, the same address opens the pay screen with that address.
        page.setPayUrl("https://pay.example/h5pay?order=42");
        shop.pause().stop();
        ActivityController<PayActivity> pay = controller(PayActivity.class, started(PayActivity.class));
        WebView payWeb = pay.get().findViewById(R.id.web);
        assertEquals("https://pay.example/h5pay?order=42", shadowOf(payWeb).getLastLoadedUrl());
        // The pay page request carries the app server's base address as its Referer header.
        assertEquals(ServerAddressConfig.BASE_URL, shadowOf(payWeb).getLastAdditionalHttpHeaders().get("Referer"));
        // The weixin: link is taken from the WebView, handed to the system as a VIEW of that URI,
        // and the pay screen then finishes.
        assertTrue(shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, "weixin://wap/pay?prepayid=42"));
        assertEquals("weixin://wap/pay?prepayid=42", shadowOf(app()).getNextStartedActivity().getDataString());
        assertTrue(pay.get().isFinishing());
        // Coming back to the front, the shop tells the page the result: wxback(1) here, while a
        // pay link no app takes gives wxback(0) in the last test.
        shop.restart().start().resume();
        Screens.waitFor(() -> "javascript:wxback(1)".equals(js(page)));

        // Registers the provider under the authority the OpenSDK queries, so launching a mini
        // program can be observed.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        page.openMini();
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // One query must name the configured mini program id and the vip page path; the whole list
        // is printed if none matches.
        assertTrue(WeChatProvider.asked.toString(), WeChatProvider.asked.stream().anyMatch(q -> q.startsWith(
                "content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram") && q.contains("YOUR_MINI_PROGRAM_ID, pages/vip/vip")));

        shop.pause().stop().destroy();
        // Status 2 is saved by the profile refresh home makes on its return.
        back(home);
        Screens.waitFor(() -> "2".equals(pref("status"))); // the profile reply is saved after the server logged its request
    }

    @Test
    public void anExchangeCodeIsRequiredSentAndRefusedWithTheServersMessage() {
        ActivityController<HomeActivity> home = oneTap("13900001002");
        // The ID saved at login is the key under which the server keeps the codes sent.
        String id = pref("ID");
        ActivityController<VipActivity> shop = shop(home);
        // The native coin button is tapped only after gotoIndex has been handled on the main
        // looper.
        shop.get().gotoIndex();
        shadowOf(Looper.getMainLooper()).idle();
        tap(shop.get(), R.id.coin);
        shop.pause().stop();
        ConiVipActivity redeem = controller(ConiVipActivity.class, started(ConiVipActivity.class)).get();
        // An empty field is refused on the spot with a toast, before any request.
        tap(redeem, R.id.convert);
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((TextView) redeem.findViewById(R.id.name)).setText(" SPRING-2024 ");
        tap(redeem, R.id.convert);
        TextView hint = redeem.findViewById(R.id.hint);
        // The server's refusal appears in the hint, and the screen stays open for another try.
        Screens.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("兑换码无效或已过期", hint.getText().toString());
        assertEquals(List.of("SPRING-2024"), backend.exchangeCodes(id));
        assertFalse(redeem.isFinishing());

        // Closing the redeem screen makes the shop ask its page to reload the user once it is back
        // in front.
        tap(redeem, R.id.retu);
        assertTrue(redeem.isFinishing());
        back(shop);
        assertEquals("javascript:reloadUser()", js(shop.get()));
        back(home);
        Screens.waitFor(() -> "0".equals(pref("status"))); // the profile reply is saved after the server logged its request
    }

    @Test
    public void aMembersOnlyPracticeOffersMembershipUntilTheServerSaysMember() {
        ActivityController<HomeActivity> home = oneTap("13900001003");
        // Waiting for today's text means the tab's data has arrived before the practice button is
        // tapped.
        tap(home.get(), R.id.constras2);
        TextView today = home.get().findViewById(R.id.tv_text_en);
        Screens.waitFor(() -> today.getText().length() > 0);
        drain();
        // A non-member tapping the practice button gets the membership offer popup instead of the
        // practice screen.
        tap(home.get(), R.id.img_gendu);
        PopupWindow offer = shadowOf(app()).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        tap(offer.getContentView().findViewById(R.id.dredge_vip));
        assertFalse(offer.isShowing());
        // Closing the offer brings the window back to full brightness.
        assertEquals("undimmed", 1f, home.get().getWindow().getAttributes().alpha, 0);
        home.pause().stop();
        ActivityController<VipActivity> shop = controller(VipActivity.class, started(VipActivity.class));

        backend.setMember(pref("ID"), true); // bought elsewhere: only a test can make a member
        shop.pause().stop().destroy();
        back(home);
        // Only after home's refresh saved status 1 does the same button open the practice page.
        Screens.waitFor(() -> "1".equals(pref("status"))); // the profile reply is saved after the server logged its request
        tap(home.get(), R.id.img_gendu);
        started(WebActivity.class);
    }

    @Test
    public void thePromoPictureOfTheLoginReplyShowsOnceWhenAScreenComesBack() {
        // With a campaign running, the login reply carries a promo picture, saved as activity_pic.
        backend.runCampaign(true);
        ActivityController<HomeActivity> home = oneTap("13900001004");
        assertEquals(Backend.BASE + "Files/img/advert-8001.png", pref("activity_pic"));
        ActivityController<VipActivity> shop = shop(home);
        shop.pause().stop();
        // Keeping the latest popup from before the return lets the check tell a new popup from an
        // older one.
        PopupWindow before = shadowOf(app()).getLatestPopupWindow();
        back(shop);
        PopupWindow promo = shadowOf(app()).getLatestPopupWindow();
        // The promo is a new popup without the offer button, and the saved picture is cleared so
        // it shows only once.
        assertTrue(promo != before && promo.isShowing());
        assertEquals(View.GONE, promo.getContentView().findViewById(R.id.dredge_vip).getVisibility());
        assertTrue(pref("activity_pic").isEmpty());
        drain();
        // Tapping the picture closes the popup, and since the shop is already open no screen
        // starts.
        tap(promo.getContentView().findViewById(R.id.img));
        assertFalse(promo.isShowing());
        assertNull("the shop is open already", shadowOf(app()).getNextStartedActivity());

        shop.pause().stop();
        back(shop);
        // A second return shows no new popup; the latest one is still the promo.
        assertTrue(promo == shadowOf(app()).getLatestPopupWindow());
    }

    /** The push service delivers a message whose notification the user taps: a custom action with these extras. */
    private static void push(String... extra) throws Exception {
        // go_custom makes the push SDK hand the tap, with its extras, to the app's custom handler.
        tapMessage("go_custom", extra);
    }

    private static void tapMessage(String afterOpen, String... extra) throws Exception {
        JSONObject extras = new JSONObject();
        // Arguments are key, value pairs; an odd count runs past the end of the array on the last
        // key.
        for (int i = 0; i < extra.length; i += 2) {
            extras.put(extra[i], extra[i + 1]);
        }
        // notificationClicked is the SDK's entry for a tapped notification; idling then runs what
        // the handler posted.
        PushAgent.getInstance(app()).notificationClicked(new UMessage(new JSONObject().put("display_type", "notification")
                .put("body", new JSONObject().put("after_open", afterOpen).put("title", "Elvania")).put("extra", extras)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTappedPushMessageOpensThePageItNames() throws Exception {
        ActivityController<HomeActivity> home = start(() -> !pref("userid").isEmpty());
        assertEquals(44, pref("deviceToken").length()); // the push service's token for this device
        drain();
        // Even with home stopped, the message still opens the shop.
        home.pause().stop(); // the user left the app
        push("jumpType", "1", "classify", "1");
        started(VipActivity.class);
        home.restart().start().resume(); // back in front
        push("jumpType", "1", "classify", "2", "themeTitle", "水果", "themeId", "3");
        // A theme message passes its title and id on to the theme word page.
        Intent theme = started(ThemeWordPageActivity.class);
        assertEquals("水果 3", theme.getStringExtra("themeTitle") + " " + theme.getStringExtra("themeId"));
        push("jumpType", "1", "classify", "4");
        started(HeartActivity.class);
        push("jumpType", "1", "classify", "5");
        started(TonGueActivity.class);
        push("jumpType", "2", "type", "1", "url", "https://web.example/spring", "nav", "1", "share", "0", "title", "春季活动",
                "id", "77");
        // Every extra of a type 1 web message reaches the web screen, type included.
        Bundle web = started(OperateWeb.class).getExtras();
        assertEquals("https://web.example/spring 1 0 春季活动 77 1", String.join(" ", web.getString("url"),
                web.getString("nav"), web.getString("share"), web.getString("title"), web.getString("id"), web.getString("type")));
        push("jumpType", "2", "type", "30");
        // This message type opens the shop with the extra set to 3.
        assertEquals(3, started(VipActivity.class).getIntExtra("Preferential gifts ", 0));
        push("jumpType", "1", "classify", "3");
        // This message starts no screen: home switches itself to type 2 and, after idling, shows
        // its second fragment.
        assertEquals("2", home.get().getType());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.get().getSupportFragmentManager().getFragments().get(1).isHidden());
    }

    /** The update offer home shows; its texts. */
    private static PopupWindow offer(ActivityController<HomeActivity> home) {
        PopupWindow offer = shadowOf(app()).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        // The offer dims the window to half; closing it brings the window back to 1.
        assertEquals(0.5f, home.get().getWindow().getAttributes().alpha, 0);
        return offer;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** "Update": storage asked for and allowed, as the system's dialog does; returns the progress popup. */
    private static View update(ActivityController<HomeActivity> home, PopupWindow offer) {
        tap(offer.getContentView().findViewById(R.id.yes));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 101 is what home's result handler is then given; the result is delivered by
        // hand, as no system dialog is shown.
        assertEquals(101, shadowOf(home.get()).getLastRequestedPermission().requestCode);
        shadowOf(app()).grantPermissions(storage);
        home.get().onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The progress popup replaces the offer as the latest popup.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private static String manifestOf(File apk) throws Exception {
        try (ZipFile zip = new ZipFile(apk)) {
            // Reads the packaged manifest as text so that a version name in it can be searched.
            return new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Notification download() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Exactly one notification is expected: the download's, updated in place as progress goes
        // on.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void aNewVersionIsOfferedDownloadedWithProgressAndInstalled() throws Exception {
        // A release newer than the app makes home offer an update at launch.
        backend.releaseApp("2.1.0", "2.0.0", "1. 新的单词卡");
        ActivityController<HomeActivity> home = start(() -> !pref("userid").isEmpty());
        PopupWindow offer = offer(home);
        View pop = offer.getContentView(); // a guest's update is forced
        assertEquals("版本号：v 2.1.0|1. 新的单词卡|不更新并退出", text(pop, R.id.versions) + "|"
                + text(pop, butterknife.R.id.text) + "|" + text(pop, R.id.no));
        drain();
        View progress = update(home, offer);
        // The progress text reaches 100% only once the whole file is written.
        Screens.waitFor(() -> "100%".equals(text(progress, R.id.progress)));
        assertEquals("下载完成，点击安装", text(progress, R.id.load));
        // The downloaded apk is stored as install/s.apk under the external files directory.
        assertTrue(manifestOf(new File(app().getExternalFilesDir(""), "install/s.apk")).contains("versionName=\"2.1.0\""));
        Intent install = started(Intent.ACTION_VIEW);
        // The installer gets it as a FileProvider content URI, with read permission granted on the
        // intent.
        assertEquals("content://cn.stagekids.app.elvania.android.provider/files/install/s.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        Notification note = download();
        assertEquals("已下载(100%) 下载完成，点击安装", note.extras.getString(Notification.EXTRA_TITLE) + " "
                + note.extras.getString(Notification.EXTRA_TEXT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the user taps it later
        // The notification's intent opens the installer again for the same file.
        note.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(install.getDataString(), started(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void clickLogsGoUpAtStartAndVideoLogsWhenTheAppGoesToTheBackgroundKeptUntilSent() {
        String id = backend.addUser("13900001006", "pw");
        SharedPrefrenceUtils.saveString(app(), "ID", id); // as the login tail saves a logged-in user
        SharedPrefrenceUtils.saveString(app(), "login", "1");
        // what the last session left: a click log not sent yet and a word video watched
        String t = "2024-03-01 10:00:00";
        // LOGE holds unsent click logs as JSON; startup sends them for this ID and removes them,
        // as the next assertions check.
        SharedPrefrenceUtils.saveString(app(), "LOGE", "{\"logs\":[\"11,0,8001,2,0," + t + "," + t + "," + t + "\"]}");
        VideoLogBeanDao videos = BaseApp.getInstance().getDaoSession().getVideoLogBeanDao();
        // The video log waits in the local database until the app goes to the background.
        videos.insert(new VideoLogBean(null, "1", "0", "15", "0", "0", t, t, t));

        // Home counts as ready once the server has any log for this user.
        ActivityController<HomeActivity> home = start(() -> !backend.logs(id).isEmpty());
        assertTrue(backend.logs(id).get(0).startsWith("11,0,8001,2,0,"));
        assertFalse(pref("LOGE").contains("2024-03-01"));

        tap(home.get(), R.id.constras2);
        // The tab sends its own click log.
        Screens.waitFor(() -> backend.logs(id).stream().anyMatch(l -> l.startsWith("8,0,0,0,0,")));
        // A second of real time passes, so a late-handled reply would already have sent the video
        // log before the count is checked.
        long settled = System.currentTimeMillis() + 1000;
        Screens.waitFor(() -> System.currentTimeMillis() > settled); // the tab's log reply is handled
        assertEquals("the video log is not sent yet", 1, videos.count());

        home.pause().stop(); // the app goes to the background
        // Stopping home sends the video log and then deletes its row.
        Screens.waitFor(() -> videos.count() == 0);
        // The server receives every field but the null key, joined by commas.
        assertTrue(backend.logs(id).contains("1,0,15,0,0," + t + "," + t + "," + t));
    }

    // ---- the rules and error paths under them ----

    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void aForcedUpdateRefusedClosesTheAppAndAnOptionalOneRefusedGoesOn() {
        backend.releaseApp("2.1.0", "2.0.0", "1. 新的单词卡");
        ActivityController<HomeActivity> first = start(() -> !pref("userid").isEmpty());
        // A guest's update is forced, so refusing it closes home.
        PopupWindow forced = offer(first);
        tap(forced.getContentView().findViewById(R.id.no));
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        // The second launch, in the same process, waits for the startup user request instead.
        ActivityController<HomeActivity> again = start(() -> backend.requests().contains("api/client/getuser_startup"));
        PopupWindow optional = offer(again);
        assertEquals("暂不更新", text(optional.getContentView(), R.id.no)); // the user info (35) keeps it optional
        drain();
        tap(optional.getContentView().findViewById(R.id.no));
        assertFalse(optional.isShowing());
        assertFalse(again.get().isFinishing());
        assertEquals(1f, again.get().getWindow().getAttributes().alpha, 0);
        // Refusing the optional update goes on to the login screen.
        started(OnKeyLoginActivity.class);
    }

    @Test
    public void aReleaseFileMissingOnTheServerIsNotOfferedForInstall() {
        backend.releaseApp("2.1.0", "2.0.0", "1. 新的单词卡");
        ActivityController<HomeActivity> home = start(() -> !pref("userid").isEmpty());
        // The download address is read from the zip preference, so pointing it at a missing file
        // makes the download fail.
        SharedPrefrenceUtils.saveString(app(), "zip", Backend.BASE + "Files/missing.apk");
        drain();
        View progress = update(home, offer(home));
        Screens.waitFor(() -> "下载失败,点击重试".equals(text(progress, R.id.load)));
        // A failed download leaves no file for the installer.
        assertFalse(new File(app().getExternalFilesDir(""), "install/s.apk").exists());
    }

    @Test
    public void aFailedDownloadSaysSoAndItsNotificationRetriesWhenOnline() throws Exception {
        backend.releaseApp("2.1.0", "2.0.0", "1. 新的单词卡");
        File install = new File(app().getExternalFilesDir(""), "install");
        // A plain file where the install directory goes makes the download fail.
        assertTrue(install.createNewFile()); // no room for the download
        ActivityController<HomeActivity> home = start(() -> !pref("userid").isEmpty());
        View progress = update(home, offer(home));
        Screens.waitFor(() -> "下载失败,点击重试".equals(text(progress, R.id.load)));
        Notification note = download();
        assertEquals("下载失败,点击重试", note.extras.getString(Notification.EXTRA_TEXT));

        network(false);
        // Offline, the notification's retry only shows the network error toast and downloads
        // nothing.
        note.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.网络异常), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(install, "s.apk").exists());

        network(true);
        // Removing the blocking file lets the retry write the apk and open the installer.
        assertTrue(install.delete());
        drain();
        note.contentIntent.send();
        assertEquals("content://cn.stagekids.app.elvania.android.provider/files/install/s.apk",
                started(Intent.ACTION_VIEW).getDataString());
        assertTrue(manifestOf(new File(install, "s.apk")).contains("versionName=\"2.1.0\""));
    }

    @Test
    public void aDictationPushOpensFromTheSentenceTabOtherMessagesOpenNothingAndALeftHomeStaysOut() throws Exception {
        ActivityController<HomeActivity> home = start(() -> !pref("userid").isEmpty());
        // Home switches to type 2 without starting a screen, and does so again after another
        // screen was opened.
        push("jumpType", "1", "classify", "3");
        assertEquals("2", home.get().getType());
        push("jumpType", "1", "classify", "4");
        started(HeartActivity.class);
        push("jumpType", "1", "classify", "3");
        assertEquals("2", home.get().getType());

        drain();
        // These three messages start nothing: type 7, a theme without its title and id, and
        // go_app.
        push("jumpType", "2", "type", "7");
        push("jumpType", "1", "classify", "2"); // a theme without its title and id
        tapMessage("go_app", "jumpType", "1", "classify", "1"); // a message that only opens the app
        assertNull(shadowOf(app()).getNextStartedActivity());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        home.get().onKeyDown(KeyEvent.KEYCODE_BACK, back); // left with back, back
        assertTrue(home.get().isFinishing());
        home.pause().stop().destroy();
        // A new home in the same process; the next message must start one screen only.
        start(() -> backend.requests().contains("api/client/getuser_startup")); // a later launch, same process
        drain();
        push("jumpType", "1", "classify", "5");
        started(TonGueActivity.class);
        assertNull("opened by the home screen that was left too", shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theShopKeepsTheUserFromOtherPagesSendsAGuestToLoginAndTellsThePageAPaymentFailed() throws Exception {
        start(() -> !pref("userid").isEmpty());
        push("jumpType", "1", "classify", "1");
        // A guest's push still opens the shop, built here from the intent the push started.
        ActivityController<VipActivity> shop = controller(VipActivity.class, started(VipActivity.class));
        VipActivity page = shop.get();
        WebView web = page.findViewById(R.id.web);
        shadowOf(web).getWebViewClient().onPageStarted(web, SHOP, null);
        // A guest gets no page info.
        assertNull("a guest", page.getGlobalInfo());
        page.gotoIndex();
        shadowOf(Looper.getMainLooper()).idle();
        // The coin button sends a guest to the login screen.
        tap(page, R.id.coin);
        started(OnKeyLoginActivity.class);

        SharedPrefrenceUtils.saveString(app(), "ID", backend.addUser("13900001007", "pw")); // logged in meanwhile
        // The info is read again on each call, so a login made meanwhile shows at once.
        assertTrue(page.getGlobalInfo().contains("\"userid\""));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/shopIndex", null);
        assertNull("a page off the app's host", page.getGlobalInfo());

        installWeChat();
        page.setPayUrl("https://pay.example/h5pay?order=43");
        ActivityController<PayActivity> pay = controller(PayActivity.class, started(PayActivity.class));
        WebView payWeb = pay.get().findViewById(R.id.web);
        // checkActivities(true) makes startActivity throw when no activity resolves, which the pay
        // screen takes as a failed payment.
        shadowOf(app()).checkActivities(true); // no app takes the pay link
        assertFalse(shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, "alipays://platformapi/startapp"));
        assertTrue(pay.get().isFinishing());
        // The shop tells its page the failure with wxback(0).
        Screens.waitFor(() -> "javascript:wxback(0)".equals(js(page)));
    }
}
