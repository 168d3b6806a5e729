/*
 * Drives login, registration and logout through the real screens under Robolectric in the zh-rCN
 * locale. Each test launches through start(), which goes launcher, splash, then home. Screens the
 * app asks for are then taken from the shadow application's queue of started intents with
 * started() and built with open(). Outcomes are read from shared preferences ("ID", "login",
 * "phone" and others), from toasts, and from the Backend's users, codes, logs and requests. The
 * static PhoneNumberAuthHelper number decides whether one-tap login succeeds or falls back to the
 * code/password screen. tearDown clears that number after every test.
 */
package com.elvania.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.android.DealActivity;
import com.elvania.android.HomeActivity;
import com.elvania.android.MainActivity;
import com.elvania.android.Screens;
import com.elvania.android.SetActivity;
import com.elvania.android.StartActitivy;
import com.elvania.android.constants.ConstantKey;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import cn.stagekids.app.elvania.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Login, registration and leaving the account, each from the program's start against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LoginTest {

    /**
     * The back-end the app talks to, taken from Screens.host(); assertions read its users, sent
     * codes, logs and request paths.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.host();
    }

    @After
    public void tearDown() {
        // The number is held statically and outlives a test, so it is cleared to make the next
        // test start with one-tap failing.
        PhoneNumberAuthHelper.setPhoneNumber(null);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String pref(String key) {
        return SharedPrefrenceUtils.getString(app(), key);
    }

    /** A launch after the terms were agreed: launcher, then the splash until ready holds, then home. */
    private static ActivityController<HomeActivity> start(BooleanSupplier ready) {
        // Both values are saved before the launcher's setup, so that launch takes the
        // already-agreed path this method describes.
        SharedPrefrenceUtils.saveBoolean(app(), ConstantKey.PRIV_AGREE, true);
        SharedPrefrenceUtils.saveString(app(), "version_pop", "2.0.8");
        StartActitivy launcher = Robolectric.buildActivity(StartActitivy.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The launcher finishes once it has handed off to MainActivity, the splash; only then is
        // the splash intent looked for.
        Screens.waitFor(launcher::isFinishing);
        open(MainActivity.class, started(MainActivity.class));
        Screens.waitFor(ready);
        // Two seconds of main-looper time let delayed work posted by the splash run, so the home
        // intent is queued before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Home is built from the intent the app started, so any extras it set are kept.
        return Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
    }

    /** The first launch: the splash logs in as a guest, and home sends the user with no "ID" to login. */
    private static Intent loginFromStart() {
        // A non-empty "userid" marks the guest login as done; with "ID" still empty, home starts
        // the one-tap login screen.
        start(() -> !pref("userid").isEmpty());
        return started(OnKeyLoginActivity.class);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Guards against building a screen from an intent that targets another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen of this type the app started (screens started on the way are passed over). */
    private static Intent started(Class<?> type) {
        // getNextStartedActivity removes each intent it returns, so intents skipped here are gone
        // for later calls; calls must follow the order in which the app starts screens. An empty
        // queue ends in the AssertionError.
        for (Intent i; (i = shadowOf((Application) app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** One-tap login with the phone's number from the start; returns the home screen under it. */
    private static ActivityController<HomeActivity> oneTap(String phone) {
        ActivityController<HomeActivity> home = start(() -> !pref("userid").isEmpty());
        // The number is set after home is up and before the one-tap screen is built, so the SDK
        // has it when that screen logs in.
        PhoneNumberAuthHelper.setPhoneNumber(phone);
        OnKeyLoginActivity onKey = open(OnKeyLoginActivity.class, started(OnKeyLoginActivity.class));
        // The one-tap screen finishes once its login attempt is over.
        Screens.waitFor(onKey::isFinishing);
        return home;
    }

    /** With no number the one-tap SDK fails, and its fallback, the code/password login screen, opens. */
    private static AuthActivity authFromStart() {
        // No number is set (tearDown cleared it), so one-tap fails and AuthActivity is started.
        OnKeyLoginActivity onKey = open(OnKeyLoginActivity.class, loginFromStart());
        Screens.waitFor(onKey::isFinishing);
        return open(AuthActivity.class, started(AuthActivity.class));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    private static void tap(View view) {
        // assertTrue fails the test when the view has no click listener; idling then runs whatever
        // the click posted to the main looper.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastAfterTap(Activity screen, int id) {
        // Resetting first makes a null result mean the tap showed no toast, instead of returning
        // an older one.
        ShadowToast.reset();
        tap(screen, id);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitForToast(String text) {
        // Server replies arrive asynchronously, so the toast is polled for instead of read once.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oneTapLoginWithThePhonesNumberLogsInANewUserAndOpensTheAgeChoice() {
        oneTap("13900000001");
        assertTrue(ShadowToast.showedToast("登录成功"));
        String id = backend.userIdOf("13900000001");
        assertEquals(id, pref("ID"));
        assertEquals("1", pref("login"));
        assertEquals("13900000001", pref("phone"));
        // The default name is the prefix followed by the new user's back-end id.
        assertEquals("学员" + id, pref("name"));
        assertEquals("0", pref("tongue"));
        assertFalse(pref("followjson").isEmpty());
        // The login is also logged against the guest "userid" the splash obtained.
        assertFalse(backend.logs(pref("userid")).isEmpty());
        // A new user is sent on to choose the child's age.
        started(AgeSelectActitivy.class);
    }

    @Test
    public void smsCodeRegistersANewPhoneAndLogsIn() {
        AuthActivity auth = authFromStart();
        type(auth, R.id.encodePhone, "13900000002");
        tap(auth, R.id.engainCode);
        // The code is read back from the back-end once it has recorded one for this phone, then
        // typed exactly.
        Screens.waitFor(() -> backend.lastCode("13900000002") != null);
        type(auth, R.id.entextcode, backend.lastCode("13900000002"));
        // Ticks the agreement; without it the login tap is refused with a toast, as the code-login
        // test shows.
        tap(auth, R.id.en_code_sure);
        tap(auth, R.id.en_code_login);
        Screens.waitFor(auth::isFinishing);
        assertEquals(backend.userIdOf("13900000002"), pref("ID"));
        assertEquals("1", pref("login"));
        started(AgeSelectActitivy.class);
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordWithTheServersMessageThenLogsIn() {
        String id = backend.addUser("13900000003", "secret1");
        AuthActivity auth = authFromStart();
        type(auth, R.id.encodePhone, "13900000003"); // a code login tried first (no code was sent)
        type(auth, R.id.entextcode, "000000");
        tap(auth, R.id.en_code_sure);
        tap(auth, R.id.en_code_login);
        waitForToast("验证码错误");
        // Switches to the password form; a second of looper time lets the switch finish before the
        // form's visibility is checked.
        tap(auth, R.id.en_code_qie);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.en_pwd).getVisibility());
        type(auth, R.id.enpawPhone, "13900000003");
        type(auth, R.id.enpaws, "secret2");
        // Ticks the password form's own agreement before logging in.
        tap(auth, R.id.en_pwd_sure);
        tap(auth, R.id.en_pwd_login);
        // The toast text is the one the server returned for the wrong password.
        waitForToast("手机号或密码不正确");
        type(auth, R.id.enpaws, "secret1");
        tap(auth, R.id.en_pwd_login);
        Screens.waitFor(auth::isFinishing);
        assertEquals(id, pref("ID"));
        assertEquals("13900000003", pref("phone"));
    }

    @Test
    public void theLoginScreenOpensTheAgreementsLetsAGuestBrowseAndIsLeftWithBack() {
        AuthActivity auth = authFromStart();
        TextView terms = auth.findViewById(R.id.en_code_tvAlreadyRead);
        Spanned text = (Spanned) terms.getText();
        // Each row holds the link text, the "type" extra DealActivity must receive, and a word the
        // opened page must show.
        for (String[] link : new String[][]{{"《注册协议》", "17", "注册协议"}, {"《隐私协议》", "18", "隐私协议"}}) {
            int at = text.toString().indexOf(link[0]);
            // The span is found at the first character of its link text and clicked directly, as a
            // tap on that part of the text would.
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
            Intent deal = started(DealActivity.class);
            assertEquals(link[1], deal.getStringExtra("type"));
            assertTrue(Screens.show("deal-" + link[1], open(DealActivity.class, deal)).contains(link[2]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Guest browsing stores firstlogin "yes" and starts home, while the login screen stays
        // open until Back.
        tap(auth, R.id.en_casual);
        assertEquals("yes", pref("firstlogin"));
        started(HomeActivity.class);
        assertFalse(auth.isFinishing());
        auth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void anAccountGoneFromTheServerClearsTheLoginAndTheNoticeOffersLoginAgain() {
        ActivityController<HomeActivity> home = oneTap("13900000005");
        // The account is removed on the server only; pausing and resuming home makes it check the
        // account again.
        backend.removeUser(pref("ID"));
        home.pause().resume();
        // The local login is cleared only after the server has answered, hence the wait.
        Screens.waitFor(() -> pref("login").isEmpty());
        assertTrue(pref("ID").isEmpty());
        PopupWindow notice = shadowOf((Application) app()).getLatestPopupWindow();
        Screens.waitFor(notice::isShowing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(notice.getContentView().findViewById(R.id.go_login));
        assertFalse(notice.isShowing());
        // The key includes a trailing space, matching what the code stores when the notice sends
        // the user to login.
        assertEquals("delete", pref("delete "));
        // With no number the second one-tap attempt fails and falls back to AuthActivity.
        PhoneNumberAuthHelper.setPhoneNumber(null);
        OnKeyLoginActivity onKeyAgain = open(OnKeyLoginActivity.class, started(OnKeyLoginActivity.class));
        Screens.waitFor(onKeyAgain::isFinishing);
        AuthActivity auth = open(AuthActivity.class, started(AuthActivity.class));
        auth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Leaving the login screen with Back clears the flag again and returns to home.
        assertTrue(pref("delete ").isEmpty());
        started(HomeActivity.class);
    }

    @Test
    public void aFirstLoginChoosesTheChildsAgeAndAvatarAndTheServerKeepsThem() {
        oneTap("13900000006");
        Intent choice = started(AgeSelectActitivy.class);
        AgeSelectActitivy screen = open(AgeSelectActitivy.class, choice);
        RecyclerView ages = screen.findViewById(R.id.age_recyclerview);
        RecyclerView girls = screen.findViewById(R.id.girl_recyclerview);
        // The three ages and the avatars come from the server, so the lists are polled until
        // filled.
        Screens.waitFor(() -> ages.getChildCount() == 3 && girls.getChildCount() > 0);
        // Picks the second age and the first avatar before uploading.
        ages.getChildAt(1).findViewById(R.id.rela).performClick();
        girls.getChildAt(0).performClick();
        tap(screen, R.id.upload);
        Screens.waitFor(screen::isFinishing);

        // Reopening with the same intent shows the saved choice: the picked age's text in white
        // and the avatar's icon visible.
        AgeSelectActitivy again = open(AgeSelectActitivy.class, choice);
        RecyclerView agesAgain = again.findViewById(R.id.age_recyclerview);
        RecyclerView girlsAgain = again.findViewById(R.id.girl_recyclerview);
        Screens.waitFor(() -> agesAgain.getChildCount() == 3 && girlsAgain.getChildCount() > 0);
        assertEquals(Color.WHITE, ((TextView) agesAgain.getChildAt(1).findViewById(R.id.age)).getCurrentTextColor());
        assertEquals(View.VISIBLE, girlsAgain.getChildAt(0).findViewById(R.id.icon).getVisibility());

        // Offline the choices never arrive, and upload then does nothing.
        backend.stop();
        AgeSelectActitivy offline = open(AgeSelectActitivy.class, choice);
        tap(offline, R.id.upload);
        // Without server data the upload tap leaves the screen open.
        assertFalse(offline.isFinishing());
    }

    @Test
    public void loggingOutFromSettingsClearsTheLoginAndSendsTheGuestToLogin() {
        ActivityController<HomeActivity> home = oneTap("13900000007");
        String id = pref("ID");
        // Two taps on home reach the settings entry that starts SetActivity.
        tap(home.get(), R.id.constras3);
        tap(home.get(), R.id.set);
        SetActivity settings = open(SetActivity.class, started(SetActivity.class));
        tap(settings, R.id.quit);
        // The logout confirmation is the latest popup; its text view comes from butterknife's R.
        View confirm = shadowOf((Application) app()).getLatestPopupWindow().getContentView();
        assertEquals("确定退出登录吗", ((TextView) confirm.findViewById(butterknife.R.id.text)).getText().toString());
        tap(confirm.findViewById(R.id.yes));
        Screens.waitFor(settings::isFinishing);
        // Logging out calls the server's logout path and logs an entry for the user's id.
        assertTrue(backend.requests().contains("api/client/logout"));
        assertFalse(backend.logs(id).isEmpty());
        assertTrue(pref("login").isEmpty());
        assertTrue(pref("ID").isEmpty());
        // After logout the app sends the user to one-tap login.
        started(OnKeyLoginActivity.class);
    }

    @Test
    public void codeLoginChecksItsFieldsShowsAWrongCodeAndKeepsTheZoneExpiryDate() {
        // Making the user a zone member first lets the login reply carry zone data, checked at the
        // end through "tongue" and "tonguetime".
        String id = backend.addUser("13900000008", "pw");
        backend.setZoneMember(id, true);
        AuthActivity auth = authFromStart();
        // An empty phone, then one of only seven digits, are each refused with a toast.
        assertEquals("手机号为空", toastAfterTap(auth, R.id.engainCode));
        type(auth, R.id.encodePhone, "1390000");
        assertEquals("请输入正确手机号", toastAfterTap(auth, R.id.engainCode));
        type(auth, R.id.encodePhone, "13900000008");
        tap(auth, R.id.engainCode);
        // Waits for the send toast before relying on the code the back-end stored.
        waitForToast("发送");
        assertEquals("请先输入验证码", toastAfterTap(auth, R.id.en_code_login));
        String code = backend.lastCode("13900000008");
        // A code that surely differs from the real one: all ones when the real one is all zeros,
        // otherwise all zeros.
        type(auth, R.id.entextcode, code.equals("000000") ? "111111" : "000000");
        // The agreement is not ticked yet, so this login is refused before the code is checked.
        assertEquals("请勾选协议", toastAfterTap(auth, R.id.en_code_login));
        tap(auth, R.id.en_code_sure);
        tap(auth, R.id.en_code_login);
        waitForToast("验证码错误");
        type(auth, R.id.entextcode, code);
        tap(auth, R.id.en_code_login);
        Screens.waitFor(auth::isFinishing);
        assertEquals(id, pref("ID"));
        assertEquals("1", pref("tongue"));
        // The value itself is the failure message; the pattern expects a year-month-day date
        // followed by a time.
        assertTrue(pref("tonguetime"), pref("tonguetime").matches("\\d{4}-\\d{2}-\\d{2} [0-9:]+"));
    }

    @Test
    public void aStoredLoginTheServerNoLongerKnowsIsClearedAtStartAndHomeAsksForLogin() {
        // A stored login for an id the server does not know; start waits until the app clears it.
        SharedPrefrenceUtils.saveString(app(), "login", "1");
        SharedPrefrenceUtils.saveString(app(), "ID", "424242");
        start(() -> pref("login").isEmpty());
        assertTrue(pref("ID").isEmpty());
        // Clearing such a login sets firstlogin to "no" and leads home to the one-tap login
        // screen.
        assertEquals("no", pref("firstlogin"));
        started(OnKeyLoginActivity.class);
    }
}
