/*
 * Robolectric tests, in a zh-rCN locale by default, of the Me tab on the home screen and of the
 * screens it opens, run against a local Backend with the user logged in through prefs written in
 * logIn(). A test opens the tab with meTab(), then taps entries; each started Intent is checked
 * for its class and built with open() or next(), so every screen gets the Intent the app produced.
 * Checks cover the back-end's records (profile, feedback, SMS codes, phone owners, requests),
 * prefs, toasts and popups. The WeChat provider records what the app queries once installWeChat()
 * registers it, and the back-end is stopped after each test.
 */
package com.elvania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.utils.PickerView;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** The Me tab (HomeActivity's third tab, logged in) and the screens it opens, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MeTabTest {

    /**
     * Shown masked as "138*****5678" on the Me tab, the password screen and settings.
     */
    private static final String PHONE = "13812345678";

    private Backend backend;
    private String id;

    /** Records the queries the app sends to WeChat's content provider: path and arguments. */
    public static class WeChat extends ContentProvider {
        /**
         * Static so the provider object Robolectric creates and the test read the same list;
         * installWeChat() clears it.
         */
        static final List<String> queries = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each query is recorded as the Uri path, a space, then the argument array, e.g.
            // "/launchWXMiniprogram [a, b]"; the service test searches for that prefix.
            queries.add(uri.getPath() + " " + Arrays.toString(args));
            // No cursor is returned; the only effect checked is the recorded query.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider operations do nothing and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logged in: the prefs the start and the login screen (AuthActivity's login tail) save, for a known user. */
    @Before
    public void logIn() {
        backend = Screens.host();
        id = backend.addUser(PHONE, "secret1");
        Context app = app();
        // Stores "1" when the configured locale's language contains "zh" and "2" otherwise, so the
        // test configured as "en" runs with "2".
        SharedPrefrenceUtils.saveString(app, "LANGUAGE", app.getResources().getConfiguration().locale.getLanguage().contains("zh") ? "1" : "2");
        SharedPrefrenceUtils.saveString(app, "ANDROIDID", "android-1");
        // A guest id is kept next to the logged-in ID, matching what the start and login screens
        // both save.
        SharedPrefrenceUtils.saveString(app, "userid", "guest-1");
        SharedPrefrenceUtils.saveString(app, "ID", id);
        SharedPrefrenceUtils.saveString(app, "phone", PHONE);
        // The default name "学员" plus the id is what the profile screen first shows and what the Me
        // tab test expects to see.
        SharedPrefrenceUtils.saveString(app, "name", "学员" + id);
        SharedPrefrenceUtils.saveString(app, "login", "1");
    }

    @After
    public void stopBackend() {
        // Stopping the back-end frees its port for the next test's host().
        backend.stop();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String pref(String key) {
        return SharedPrefrenceUtils.getString(app(), key);
    }

    /** Home, then its third tab, once request 10 has answered. */
    private ActivityController<HomeActivity> meTab() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        // The third bottom entry switches the home screen to the Me tab.
        home.get().findViewById(R.id.constras3).performClick();
        // Ready once the user-info request has been logged and its reply has filled the status
        // pref.
        Screens.waitFor(() -> backend.requests().contains("api/client/getuserinfo") && !pref("status").isEmpty());
        return home;
    }

    /** Taps a view and starts the screen it opened, with the app's Intent. */
    private static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        return next(from, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the Intent the click started (it leaves the queue), checks its class, then builds
        // that screen with this exact Intent, extras included.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private static void type(Activity screen, int view, String text) {
        ((TextView) screen.findViewById(view)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(toast()));
    }

    private static View popup() {
        // Idling first lets a popup posted by the last click actually show before its content view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String loadedUrl(Activity screen, int web) {
        return shadowOf((WebView) screen.findViewById(web)).getLastLoadedUrl();
    }

    /** Drags a wheel by rows (negative: on to later items) and lets go. */
    private static void drag(PickerView wheel, int rows) {
        // The wheel is treated as five rows high: a 500-pixel wheel gives 100-pixel rows, and rows
        // = -1 drags from y 200 up to 100.
        float row = wheel.getHeight() / 5f;
        assertTrue(row > 0);
        // Down on the middle row (index 2 of 5), move by the given rows, then up at the same spot,
        // at event times 0, 10 and 20 ms.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 2 * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, (2 + rows) * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, (2 + rows) * row, 0));
    }

    /** A picture file, as a gallery hands it back. */
    private static File picture(String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap saved as PNG into the cache directory; the quality 100 has no
            // effect on PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void grantPhotoPermissions() {
        // Grants storage, audio and camera permissions up front, so the avatar and camera flows
        // reach their pickers without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Taps the link in a text view and returns the text it covers. */
    private static String tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Only the first ClickableSpan is used; the English test expects it to cover the whole
        // text.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // Calling onClick runs the link as a tap would, which is how the delete agreement screen
        // gets started.
        link.onClick(view);
        return text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
    }

    /** Asks for the SMS code to the bound phone and enters the one the server sent. */
    private void verifyPhone(Activity screen) {
        screen.findViewById(R.id.gain_code).performClick();
        // The code is read only once the send toast has appeared, since lastCode returns what the
        // back-end has sent so far.
        waitForToast("发送");
        type(screen, R.id.code, backend.lastCode(PHONE));
        screen.findViewById(R.id.step).performClick();
    }

    /** The list after the next frame has laid it out, scrolled to position. */
    private static RecyclerView scrolled(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling 100 ms lets the next frame lay the list out at its new position, so getChildAt
        // can reach the visible rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** A second later (the screen and the picker drop repeated starts), taps the add tile and hands back a picture. */
    private static void pickPicture(FeedBbackActivity feedback, String name) throws Exception {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView pictures = feedback.findViewById(R.id.recyclerview);
        // The count includes the add tile, which is the last item; scrolling to it makes it the
        // last child on screen.
        int tiles = pictures.getAdapter().getItemCount();
        scrolled(pictures, tiles - 1).getChildAt(pictures.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(feedback).getNextStartedActivityForResult();
        // The picker is started for a result with request code 188.
        assertEquals(188, gallery.requestCode);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture(name).getPath());
        // putIntentResult builds the result Intent the picture library returns, here carrying one
        // picture taken from its compressed path.
        shadowOf(feedback).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // One picture adds exactly one tile.
        Screens.waitFor(() -> pictures.getAdapter().getItemCount() == tiles + 1);
    }

    /** Makes WeChat installed (its signature, a launcher screen) and records what is sent to it. */
    private static void installWeChat() throws ReflectiveOperationException {
        Screens.installWeChat();
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.tencent.mm";
        launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // A launcher ResolveInfo for com.tencent.mm makes the package's launch Intent resolve, so
        // the app can start it.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);
        WeChat.queries.clear();
        // The provider is registered under the authority the app queries, so the app's calls reach
        // WeChat.query.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
    }

    @Test
    public void meTabShowsProfileAndMembershipOpensItsMenuAndCustomerService() throws Exception {
        backend.setMember(id, true);
        HomeActivity home = meTab().get();
        String shown = Screens.show("me", home);
        // Screens.show returns the screen's texts in brackets; the name and masked phone appear
        // side by side.
        assertTrue(shown, shown.contains("[学员" + id + "] [138*****5678]"));
        // A member sees an expiry date in yyyy-MM-dd form followed by the expiry text.
        assertTrue(shown, shown.matches(".*\\[\\d{4}-\\d\\d-\\d\\d会员到期].*"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vip_tag).getVisibility());
        // A new member's prefs: status "1", 365 days left, tongue "0".
        assertEquals("1 365 0", pref("status") + " " + pref("Surplus_day") + " " + pref("tongue"));

        // Entry ids and the screens they start go pair by pair; the Intents are only checked, not
        // built.
        int[] entries = {R.id.photo, R.id.member, R.id.collect, R.id.feedback, R.id.set};
        Class<?>[] screens = {ChangeInfoActivity.class, VipActivity.class, CollectActivity.class, FeedBbackActivity.class, SetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        installWeChat();
        home.findViewById(R.id.service).performClick();
        // The service tap is done once the app has queried the provider; the launched package is
        // com.tencent.mm.
        Screens.waitFor(() -> !WeChat.queries.isEmpty());
        assertEquals("com.tencent.mm", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        String sent = String.join("\n", WeChat.queries);
        assertTrue(sent, sent.contains("/launchWXMiniprogram [WX_APP_ID_PLACEHOLDER, MINI_PROGRAM_ID_PLACEHOLDER, pages/people/people, 0"));
    }

    @Test
    public void editProfileUploadsTheGalleryAvatarAndSavesSexBirthdayGradeAndName() throws Exception {
        ActivityController<HomeActivity> home = meTab();
        ChangeInfoActivity info = open(home.get(), R.id.photo, ChangeInfoActivity.class);
        assertEquals("学员" + id, text(info, R.id.site));

        grantPhotoPermissions();
        // The avatar popup's picture button starts an ACTION_PICK; the result carries the PNG's
        // file Uri and the avatar is uploaded.
        info.findViewById(R.id.tv_head).performClick();
        popup().findViewById(R.id.btn_picture).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File avatar = picture("avatar.png");
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avatar)));
        waitForToast("头像上传成功");
        // The pref mfile holds the path of the file that was uploaded.
        assertEquals(avatar.getPath(), pref("mfile"));

        info.findViewById(R.id.sex).performClick();
        View sex = popup();
        // Dragging one row on from the default selects "女".
        drag(sex.findViewById(R.id.picker_sex), -1);
        sex.findViewById(R.id.yes).performClick();
        Screens.waitFor(() -> text(info, R.id.gander).equals("女"));
        info.findViewById(R.id.birthday).performClick();
        // Confirming the birthday picker without dragging saves its default date, 2010-5-10.
        popup().findViewById(R.id.yes).performClick();
        Screens.waitFor(() -> text(info, R.id.dates).equals("2010-5-10"));
        info.findViewById(R.id.age).performClick();
        View grade = popup();
        // Three rows on from the default grade gives "三年级".
        drag(grade.findViewById(R.id.minute_pv), -3);
        grade.findViewById(R.id.yes).performClick();
        Screens.waitFor(() -> text(info, R.id.text_age).equals("三年级"));
        type(info, R.id.site, "小明 同学");
        // The space typed into the name is gone from what the back-end saves: "小明 同学" becomes
        // "小明同学".
        info.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(info::isFinishing);

        Map<String, String> saved = backend.profile(id);
        assertEquals("小明同学 女 2010-5-10 三年级", String.join(" ", saved.get("username"), saved.get("sex"), saved.get("birthday"), saved.get("level")));
        // The avatar's URL on the back-end ends in Files/upload/ followed by digits.
        assertTrue(saved.get("picture"), saved.get("picture").matches(".*/Files/upload/\\d+"));
        // Pausing and resuming the home screen reloads the profile, so the Me tab shows the new
        // name.
        home.pause().resume();
        Screens.waitFor(() -> text(home.get(), R.id.name).equals("小明同学"));
        assertEquals("三年级", pref("level"));
    }

    @Test
    public void changePasswordAfterTheSmsCode() {
        SetActivity settings = open(meTab().get(), R.id.set, SetActivity.class);
        AmendPawActivity password = open(settings, R.id.amend, AmendPawActivity.class);
        assertEquals("138*****5678", text(password, R.id.phone));
        verifyPhone(password);
        // Once the code is accepted the password section shows and the code section is hidden.
        Screens.waitFor(() -> password.findViewById(R.id.paw_constra).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, password.findViewById(R.id.code_constra).getVisibility());
        type(password, R.id.paw, "newpass1");
        type(password, R.id.paws, "newpass1");
        password.findViewById(R.id.perform).performClick();
        waitForToast("修改成功");
        assertTrue(password.isFinishing());
        // The back-end accepts the new password for the bound phone.
        assertTrue(backend.checkPassword(PHONE, "newpass1"));
    }

    @Test
    public void changeTheBoundPhoneAfterCodesToTheOldAndTheNewNumber() {
        ActivityController<HomeActivity> home = meTab();
        SetActivity settings = open(home.get(), R.id.set, SetActivity.class);
        ChangeActivity change = open(settings, R.id.bound, ChangeActivity.class);
        verifyPhone(change);
        // The old-number screen finishes and starts NewPhoneActivity with the verified code
        // accepted.
        Screens.waitFor(change::isFinishing);
        NewPhoneActivity newPhone = next(change, NewPhoneActivity.class);
        type(newPhone, R.id.new_phones, "13900001111");
        newPhone.findViewById(R.id.new_step).performClick();
        // Sending a code to the new number changes the title to name that number.
        Screens.waitFor(() -> text(newPhone, R.id.title).equals("验证码已发送至13900001111"));
        type(newPhone, R.id.code, backend.lastCode("13900001111"));
        newPhone.findViewById(R.id.step).performClick();
        Screens.waitFor(newPhone::isFinishing);
        // The user id moves to the new number and the old one no longer belongs to any user.
        assertEquals(id, backend.userIdOf("13900001111"));
        assertEquals(null, backend.userIdOf(PHONE));
        home.pause().resume();
        Screens.waitFor(() -> text(home.get(), R.id.phone).equals("139*****1111"));
    }

    @Test
    public void sendFeedbackWithACategoryTextAndPictures() throws Exception {
        FeedBbackActivity feedback = open(meTab().get(), R.id.feedback, FeedBbackActivity.class);
        // This category is sent as type "2".
        feedback.findViewById(R.id.text3).performClick();
        pickPicture(feedback, "one.png");
        pickPicture(feedback, "two.png");
        RecyclerView pictures = scrolled(feedback.findViewById(R.id.recyclerview), 0);
        // Two pictures plus the add tile make three items; removing one leaves two, and the one
        // picture left is sent.
        pictures.getChildAt(0).findViewById(R.id.close).performClick();
        Screens.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        type(feedback, R.id.bit, "希望增加更多动物的单词卡片");
        feedback.findViewById(R.id.submit).performClick();
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());

        assertEquals(1, backend.feedback().size());
        Map<String, Object> sent = backend.feedback().get(0);
        // The back-end holds the user id, category, text and a submitted flag for the one feedback
        // entry.
        assertEquals(List.of(id, "2", "希望增加更多动物的单词卡片", true), List.of(sent.get("userid"), sent.get("type"), sent.get("content"), sent.get("submitted")));
        assertEquals(1, ((List<?>) sent.get("pictures")).size());
    }

    @Test
    public void settingsShowVersionPhoneAndUpdateToggleMobileDataAndClearTheCache() throws Exception {
        HomeActivity home = meTab().get();
        // 2048 zero bytes under the external files dir make the cache size read "2.00K" (2048 /
        // 1024).
        File cached = new File(app().getExternalFilesDir(null), "test/clip.mp4");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SetActivity settings = open(home, R.id.set, SetActivity.class);
        assertEquals("v 2.0.8", text(settings, R.id.versions));
        assertEquals("138*****5678", text(settings, R.id.phone));
        assertEquals("0", pref("update"));
        // With update "0" the update marker stays hidden and the update row only gives a toast.
        assertEquals(View.GONE, settings.findViewById(R.id.update).getVisibility());
        settings.findViewById(R.id.up).performClick();
        assertEquals("已是最新版本", toast());

        // Each tap on the mobile-data row toggles the internet pref between "unallow" and "allow"
        // and swaps the icon to match.
        settings.findViewById(R.id.relas).performClick();
        assertEquals("unallow", pref("internet"));
        assertEquals(R.mipmap.unallow, shadowOf(settings.findViewById(R.id.allow).getBackground()).getCreatedFromResId());
        settings.findViewById(R.id.relas).performClick();
        assertEquals("allow", pref("internet"));

        assertEquals("2.00K", text(settings, R.id.cache));
        settings.findViewById(R.id.clear).performClick();
        // Clearing sets the size to "0B" and deletes the file written above.
        assertEquals("0B", text(settings, R.id.cache));
        assertEquals("已清除", toast());
        assertFalse(cached.exists());
    }

    @Test
    public void aboutUsAgreementsDeleteAccountRequestAndInviteFriends() throws Exception {
        HomeActivity home = meTab().get();
        SetActivity settings = open(home, R.id.set, SetActivity.class);
        AboutActivity about = open(settings, R.id.about, AboutActivity.class);
        // The Chinese locale loads the aboutUs page without the INT path part the English test
        // expects.
        assertEquals("https://app.example/webtest/correct/#/aboutUs", loadedUrl(about, R.id.webview));

        WriteActivity write = open(settings, R.id.write, WriteActivity.class);
        // The linked text starts DealActivity with the agreement's title and a page whose type is
        // 15.
        assertEquals("《用户注销协议》", tapLink(write.findViewById(R.id.des)));
        DealActivity deal = next(write, DealActivity.class);
        assertEquals("用户注销协议", text(deal, R.id.title));
        assertEquals("https://agreements.example/webtest/correct/#/userAgree?type=15", loadedUrl(deal, R.id.web));
        write.findViewById(R.id.off).performClick();
        // Before the agreement is accepted with sure, off shows a popup without the copy button.
        assertEquals(null, popup().findViewById(R.id.copy));
        write.findViewById(R.id.sure).performClick();
        write.findViewById(R.id.off).performClick();
        View contact = popup();
        contact.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the popup's content text on the clipboard and shows a toast.
        assertEquals(((TextView) contact.findViewById(R.id.content)).getText(), clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", toast());

        assertEquals(View.VISIBLE, home.findViewById(R.id.invite).getVisibility());
        InviteActivity invite = open(home, R.id.invite, InviteActivity.class);
        assertEquals("https://h5.example/app/webtest/correct/invite/#/inviteIndex", loadedUrl(invite, R.id.web));
        // The invite page's global info is JSON that includes the user id.
        assertTrue(invite.getGlobalInfo().contains("\"userid\":\"" + id + "\""));
        installWeChat();
        // inviteNow takes the page's JSON: image, title, info and the link to share.
        invite.inviteNow("{\"wechatImg\":\"http://api.example:8080/Files/img/apple.png\",\"wechatTitle\":\"一起来学英语\","
                + "\"wechatInfo\":\"送你7天会员\",\"wechatUrl\":\"https://h5.example/app/invite?from=" + id + "\"}");
        // The share is started asynchronously, so the test waits for the Intent to appear.
        Screens.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent shared = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", shared.getComponent().getClassName());
        assertEquals("https://h5.example/app/invite?from=" + id, shared.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("一起来学英语", shared.getStringExtra("_wxobject_title"));
        // Scene 0 is the value the app sends with the share request.
        assertEquals(0, shared.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The thumbnail is built from the image URL in the JSON and must not be empty.
        assertTrue(shared.getByteArrayExtra("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void meTabShowsAnExpiredMembershipNeedsWeChatForServiceAndEndsASessionTheServerDropped() {
        backend.setMember(id, true);
        // Setting and then clearing membership gives an expired one, shown with the expired text
        // and status "2".
        backend.setMember(id, false);
        ActivityController<HomeActivity> home = meTab();
        assertEquals("会员已过期", text(home.get(), R.id.text_dge));
        assertEquals("2", pref("status"));
        home.get().findViewById(R.id.service).performClick();
        // With no com.tencent.mm installed in this test, customer service only gives a toast.
        assertEquals("该手机没有安装微信", toast());

        // An ID unknown to the back-end makes the next user-info load clear login and ID and show
        // the go_login popup.
        SharedPrefrenceUtils.saveString(app(), "ID", "999");
        home.pause().resume();
        Screens.waitFor(() -> pref("login").isEmpty());
        assertEquals("", pref("ID"));
        popup().findViewById(R.id.go_login).performClick();
        assertEquals(OnKeyLoginActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // The session end also writes "delete" under the key "delete ".
        assertEquals("delete", pref("delete "));
    }

    @Test
    public void editProfileSendsTheGradeItShowsByDefaultAndKeepsCameraPhotosInTheirFolder() throws Exception {
        ChangeInfoActivity info = open(meTab().get(), R.id.photo, ChangeInfoActivity.class);
        assertEquals("请选择", text(info, R.id.text_age));
        info.findViewById(R.id.age).performClick();
        // Confirming the grade picker without dragging saves its first item, "幼儿园", both on the
        // screen and on the back-end.
        popup().findViewById(R.id.yes).performClick();
        Screens.waitFor(() -> !"请选择".equals(text(info, R.id.text_age)));
        assertEquals("幼儿园", text(info, R.id.text_age));
        assertEquals("幼儿园", backend.profile(id).get("level"));

        grantPhotoPermissions();
        info.findViewById(R.id.head).performClick();
        popup().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Mounted external storage makes the app save the camera photo under /sdcard/pintu.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Remembers whether /sdcard existed before, so the cleanup removes it only if it was
        // created here.
        boolean sdcard = new File("/sdcard").exists();
        // The camera result carries its bitmap in the "data" extra.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        try {
            shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, photo);
            waitForToast("头像上传成功");
            File saved = new File(pref("mfile"));
            assertEquals("/sdcard/pintu", saved.getParent());
            assertTrue(saved.length() > 0);
        } finally {
            // the app writes to the host's /sdcard: leave it as it was
            new File(pref("mfile")).delete();
            // File.delete removes the folder only when it is empty, after the photo inside it has
            // been deleted.
            new File("/sdcard/pintu").delete();
            if (!sdcard) {
                new File("/sdcard").delete();
            }
        }
    }

    @Test
    public void passwordAndPhoneScreensRefuseAMissingCodeABadPasswordAndATakenNumber() {
        // A second user owns 13700000000, so binding that number is refused.
        backend.addUser("13700000000", "secret2");
        SetActivity settings = open(meTab().get(), R.id.set, SetActivity.class);
        AmendPawActivity password = open(settings, R.id.amend, AmendPawActivity.class);
        password.findViewById(R.id.step).performClick();
        assertEquals("请输入短信验证码", toast());
        verifyPhone(password);
        Screens.waitFor(() -> password.findViewById(R.id.paw_constra).getVisibility() == View.VISIBLE);
        // Five characters are refused with the minimum-length toast, before any request is sent.
        type(password, R.id.paw, "abc12");
        type(password, R.id.paws, "abc12");
        password.findViewById(R.id.perform).performClick();
        assertEquals("请输入至少6位密码", toast());
        type(password, R.id.paws, "abc123");
        // Two different passwords of valid length are refused as well; no updatepwd request is
        // logged.
        type(password, R.id.paw, "abc124");
        password.findViewById(R.id.perform).performClick();
        assertEquals("请输入相同密码", toast());
        assertFalse(backend.requests().contains("api/client/updatepwd"));

        ChangeActivity change = open(settings, R.id.bound, ChangeActivity.class);
        verifyPhone(change);
        Screens.waitFor(change::isFinishing);
        NewPhoneActivity newPhone = next(change, NewPhoneActivity.class);
        type(newPhone, R.id.new_phones, "13700000000");
        newPhone.findViewById(R.id.new_step).performClick();
        waitForToast("手机号已注册");
        // The new-number entry stays on screen and no code is sent to the taken number.
        assertEquals(View.VISIBLE, newPhone.findViewById(R.id.new_phone).getVisibility());
        assertEquals(null, backend.lastCode("13700000000"));
    }

    @Test
    public void settingsKeepTheStoredMobileDataChoiceAndOpenWithoutAPhone() {
        HomeActivity home = meTab().get();
        // Both prefs are changed before settings opens, so the screen reads the stored choice and
        // an empty phone.
        SharedPrefrenceUtils.saveString(app(), "internet", "unallow");
        SharedPrefrenceUtils.saveString(app(), "phone", "");
        SetActivity settings = open(home, R.id.set, SetActivity.class);
        assertEquals("", text(settings, R.id.phone));
        assertEquals(R.mipmap.unallow, shadowOf(settings.findViewById(R.id.allow).getBackground()).getCreatedFromResId());
        // Starting from "unallow", one tap turns it back to "allow" and the icon follows.
        settings.findViewById(R.id.relas).performClick();
        assertEquals("allow", pref("internet"));
        assertEquals(R.mipmap.allow, shadowOf(settings.findViewById(R.id.allow).getBackground()).getCreatedFromResId());
    }

    @Test
    public void feedbackRefusesTooShortTextAndAsksBeforeLeavingWhatWasTyped() {
        FeedBbackActivity feedback = open(meTab().get(), R.id.feedback, FeedBbackActivity.class);
        // Three characters give the length toast and no uploadsuggest request is logged.
        type(feedback, R.id.bit, "太短了");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("不能少于15字", toast());
        assertFalse(backend.requests().contains("api/elvania/uploadsuggest"));
        // Ten spaces pass the length gate, but the server keeps no blank feedback: the screen stays.
        type(feedback, R.id.bit, "          ");
        feedback.findViewById(R.id.submit).performClick();
        // The submit shows a loading popup; once it closes, the screen is still open and the
        // back-end stored nothing.
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.waitFor(() -> !loading.isShowing());
        assertFalse(feedback.isFinishing());
        assertTrue(backend.feedback().isEmpty());
        // Going back with text typed shows a confirm popup instead of finishing at once.
        feedback.findViewById(R.id.retu).performClick();
        View leave = popup();
        assertEquals("反馈提交", ((TextView) leave.findViewById(R.id.text)).getText().toString());
        // "no" keeps the screen; a second back followed by "yes" finishes it.
        leave.findViewById(R.id.no).performClick();
        assertFalse(feedback.isFinishing());
        feedback.findViewById(R.id.retu).performClick();
        popup().findViewById(R.id.yes).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    @Config(qualifiers = "en")
    public void inEnglishProfileShowsTheSavedSexAgainAndTheWholeDeleteAgreementTextIsItsLink() throws Exception {
        HomeActivity home = meTab().get();
        ChangeInfoActivity info = open(home, R.id.photo, ChangeInfoActivity.class);
        info.findViewById(R.id.sex).performClick();
        View sex = popup();
        // One row back from the default, in English, saves "男" locally and on the back-end.
        drag(sex.findViewById(R.id.picker_sex), 1);
        sex.findViewById(R.id.yes).performClick();
        Screens.waitFor(() -> "男".equals(pref("sex")));
        assertEquals("男", backend.profile(id).get("sex"));
        info.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A new profile screen shows the saved sex again.
        assertEquals("男", text(open(home, R.id.photo, ChangeInfoActivity.class), R.id.gander));

        SetActivity settings = open(home, R.id.set, SetActivity.class);
        AboutActivity about = open(settings, R.id.about, AboutActivity.class);
        // The English locale adds INT to the about page's path.
        assertEquals("https://app.example/webtest/correct/INT/#/aboutUs", loadedUrl(about, R.id.webview));
        WriteActivity write = open(settings, R.id.write, WriteActivity.class);
        // The whole string resource is the link text, where the Chinese text has a link only in
        // part of the text.
        assertEquals(app().getString(R.string.注销协议), tapLink(write.findViewById(R.id.des)));
        DealActivity deal = next(write, DealActivity.class);
        assertEquals("User Account Delete Agreement", text(deal, R.id.title));
    }
}
