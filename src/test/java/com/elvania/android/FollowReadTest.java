/*
 * Robolectric tests that open the follow-read practice page the way users reach it: from a word's
 * card via the follow button, or from the home screen's sentence tab. Each test logs in a fresh
 * user against the backend from Screens.host(). It then reaches the page through openWord or
 * openSentence, and page() waits for the web bundle and fires page-finished by hand. Tests then
 * call the page's bridge methods directly and read its answers with js and handed, which parse the
 * last URL the WebView was asked to load. Media playback, microphone, network, permissions and
 * WeChat replies are all driven through shadows and fed back into the same activities.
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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvania.android.all.SentenceVideoPlay;
import com.elvania.android.utils.ButtonUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import cn.stagekids.app.elvania.android.R;
import cn.stagekids.app.elvania.android.wxapi.WXEntryActivity;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import backend.Backend;

/** The follow-read practice page (WebActivity) and the share card (ShareWeActivity), opened as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class FollowReadTest {

    /**
     * The audio URL the page is handed for content 15, "apple". Tests also pass it to playAudio
     * and match it against what the media player was given.
     */
    private static final String APPLE_AUDIO = "http://api.example:8080/Files/audio/apple_uk.wav";

    /**
     * One application instance backs the preferences, permission grants, connectivity shadow and
     * started-activity queue the helpers use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each data source the shadow media player was asked to describe, in call order. The provider
     * set in logIn fills it, so its contents show what playAudio actually prepared.
     */
    private final List<DataSource> played = new ArrayList<>();
    private Backend backend;
    private String user;
    /**
     * Set only by openSentence, from the home screen's sentence text; it stays null in tests that
     * open only a word.
     */
    private String todaysSentence;

    @Before
    public void logIn() {
        backend = Screens.host();
        // Every clip is reported as 1000 ms long with no preparation delay. Idling the main looper
        // for one second therefore carries playback to its end, which is when the page expects
        // audioEnd().
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Screens.microphoneHearsATone();
        // "137" plus eight zero-padded digits gives eleven characters every time; for example,
        // nextInt returning 4521 gives "13700004521".
        String phone = String.format("137%08d", new Random().nextInt(100000000)); // a new user each test
        // The returned id is what the app saves under "ID" and what later lookups such as scores,
        // favourites and logs are keyed on.
        user = backend.addUser(phone, "follow7");
        // as the login tail saves a logged-in user
        SharedPrefrenceUtils.saveString(app, "ID", user);
        SharedPrefrenceUtils.saveString(app, "login", "1");
        SharedPrefrenceUtils.saveString(app, "phone", phone);
        // This name comes back as the username on the share card.
        SharedPrefrenceUtils.saveString(app, "name", "Lily");
    }

    // ---- the way there ----

    /** The word card of "apple" (as the search opens it) -> follow -> the practice page. */
    private ActivityController<WebActivity> openWord() {
        // These extras flow on: the video test expects id 15 and atype 1 again in the player's
        // Intent.
        Intent card = new Intent(app, Detailsctivity.class).putExtra("id", "15").putExtra("name", "apple")
                .putExtra("title", "search").putExtra("atype", "1");
        Detailsctivity details = Robolectric.buildActivity(Detailsctivity.class, card).setup().get();
        // The card fills its name from the server. Waiting for "apple" means its data has loaded
        // before follow is tapped; contentEquals is used because getText returns a CharSequence.
        Screens.waitFor(() -> "apple".contentEquals(((TextView) details.findViewById(R.id.name)).getText()));
        details.findViewById(R.id.follow).performClick();
        return page(Screens.started(details, WebActivity.class));
    }

    /** Home -> the sentence tab (members) -> today's sentence -> the practice page. */
    private ActivityController<WebActivity> openSentence() {
        // Both the server flag and the saved status "1" are set before HomeActivity is built, so
        // the sentence tab opens for a member.
        backend.setMember(user, true);
        SharedPrefrenceUtils.saveString(app, "status", "1"); // the login tail saves member.status
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.constras2).performClick();
        TextView today = home.findViewById(R.id.tv_text_en);
        // The sentence arrives asynchronously; an empty TextView means it has not loaded yet.
        Screens.waitFor(() -> today.getText().length() > 0);
        // Kept so the test can check that the page was handed the same English text.
        todaysSentence = today.getText().toString();
        home.findViewById(R.id.img_gendu).performClick();
        return page(Screens.started(home, WebActivity.class));
    }

    /** Starts the page with the Intent the app built, waits for its bundle and plays the WebView's page-finished. */
    private static ActivityController<WebActivity> page(Intent intent) {
        // setup() runs create, start and resume, so the page starts preparing its bundle straight
        // away.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebView web = page.get().findViewById(R.id.web);
        // The bundle's index.html is loaded only once it is in place, so waiting for that URL
        // means the files exist.
        Screens.waitFor(() -> String.valueOf(js(page.get())).endsWith("/web/zip/index.html"));
        // The shadow WebView only records URLs and never calls its client, so page-finished is
        // played here with the bundle URL; the page's follow-up calls such as getCorrectInfo start
        // from this.
        shadowOf(web).getWebViewClient().onPageFinished(web, js(page.get()));
        return page;
    }

    /** The share card opened with the Intent the page built, loaded like the page. */
    private static ShareWeActivity card(Intent intent) {
        ShareWeActivity card = Robolectric.buildActivity(ShareWeActivity.class, intent).setup().get();
        WebView web = card.findViewById(R.id.web);
        // Same wait as page(), but for the share bundle's index.html.
        Screens.waitFor(() -> String.valueOf(js(card)).endsWith("/share/zip/index.html"));
        shadowOf(web).getWebViewClient().onPageFinished(web, js(card));
        return card;
    }

    /** What the Java side last handed the page. */
    private static String js(Activity screen) {
        // Both the bundle URL and every javascript: call reach the WebView by URL, so this returns
        // whichever came last.
        return shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** The object handed to the page in its last call, e.g. getCorrectInfo({...}). */
    private static JSONObject handed(Activity screen) throws Exception {
        String call = js(screen);
        // Takes the text between the first '(' and the final character, which assumes the call
        // ends with ')'. For example, javascript:searchScore({"resultCode": "-1"}) yields
        // {"resultCode": "-1"}. A non-object argument, as in returnRecordAuth(1), would throw.
        return new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1));
    }

    /** The page's record button: microphone granted, about a second of voice, then the score. */
    private JSONObject record(WebActivity page, String contentId) throws Exception {
        // Granting first makes getRecordAuth answer 1, which the next assertion requires before
        // recording starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.getRecordAuth();
        assertEquals("javascript:returnRecordAuth(1)", js(page));
        page.recordStartnew(contentId);
        // A real one-second sleep so the recorder captures about a second of the tone set up in
        // logIn.
        Thread.sleep(1000);
        page.endRecord();
        // Upload and scoring run off the main thread; the score is ready only once the page has
        // been given searchScore.
        Screens.waitFor(() -> js(page).startsWith("javascript:searchScore("));
        return handed(page);
    }

    /** The page's share button (the double-tap guard forgets taps of earlier tests: the fake clock restarts). */
    private static void share(WebActivity page, JSONObject score, String text) throws Exception {
        ButtonUtils.isFastDoubleClick(Integer.MIN_VALUE, 0);
        // Mirrors the page's share button. The score is the "total" of the first STresult entry,
        // sent with that recording's resultid, for example
        // {"word":"apple","score":"<total>","resultid":"<id>"}.
        page.shareResult(new JSONObject().put("word", text).put("score", score.getJSONArray("STresult")
                .getJSONObject(0).getString("total")).put("resultid", score.getString("resultid")).toString());
    }

    private static String picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60x40 PNG. Its content doesn't matter, only that it decodes to non-empty image
        // data for the WeChat request.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type sets no active network (offline); any other value sets a connected
        // network of that type, e.g. ConnectivityManager.TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** WeChat's answer to a share, sent as WeChat sends it (the OpenSDK's channel plus WeChat's token). */
    private Intent weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is serialised into a Bundle the way the OpenSDK carries it between apps.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send starts an activity, and the shadow application queues it; the next line takes it
        // back as the answer Intent.
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Fails early if the Intent no longer resolves to the app's WXEntryActivity, before any
        // test builds that activity from it.
        assertEquals(WXEntryActivity.class.getName(), app.getPackageManager().resolveActivity(answer, 0).activityInfo.name);
        return answer;
    }

    // ---- the jobs ----

    @Test
    public void pageOpensForAWordFromItsCardAndForASentenceFromTheSentenceTab() throws Exception {
        // Both openings unpack into this same file. Reading it after each opening shows by its
        // title which bundle was unpacked last.
        File bundle = new File(app.getExternalFilesDir(""), "web/zip/index.html");
        WebActivity word = openWord().get();
        assertTrue(new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8).contains("<title>Word reading"));
        assertTrue(js(word), js(word).startsWith("javascript:getCorrectInfo({"));
        JSONObject info = handed(word);
        // Joining the four fields lets one assertion report all of them. A fresh user has neither
        // collected nor recorded the word, so the last two are 0.
        assertEquals("15 apple 0 0", info.getString("contentid") + " " + info.getString("english") + " "
                + info.getString("iscollect") + " " + info.getString("ishaverecord"));
        assertEquals(APPLE_AUDIO, info.getString("audio"));

        WebActivity sentence = openSentence().get();
        assertTrue(new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8).contains("<title>句子跟读"));
        assertTrue(js(sentence), js(sentence).startsWith("javascript:getCorrectInfo({"));
        info = handed(sentence);
        assertEquals(todaysSentence, info.getString("english"));
        assertTrue(info.getString("video").startsWith("http://api.example:8080/Files/video/"));
    }

    @Test
    public void listenPlaysTheSoundAndTellsThePageWhenItEnds() {
        WebActivity page = openWord().get();
        page.playAudio(APPLE_AUDIO);
        // Exactly one source: the page prepared the clip once, with the URL unchanged.
        assertEquals(List.of(DataSource.toDataSource(APPLE_AUDIO)), played);
        // One second covers the 1000 ms duration set in logIn, so completion fires and the page is
        // told audioEnd().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("javascript:audioEnd()", js(page));
    }

    @Test
    public void recordingIsUploadedScoredAndTheScoreHandedToThePage() throws Exception {
        JSONObject score = record(openWord().get(), "15");
        assertEquals("0", score.getString("resultCode"));
        assertTrue(backend.requests().contains("file/newwordcorrectionupload"));
        // The server stored exactly one score for this user, equal to the total the page was
        // handed.
        assertEquals(List.of(Integer.parseInt(score.getJSONArray("STresult").getJSONObject(0).getString("total"))),
                backend.scores(user));
        assertTrue(backend.scores(user).get(0) >= 80);
    }

    @Test
    public void collectTogglesTheWordOnTheServerAndTellsThePage() {
        WebActivity page = openWord().get();
        page.changeCollect();
        // The toggle's request is asynchronous; a toast appearing marks its reply.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.收藏成功), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:getCollect()", js(page));
        assertEquals(List.of(15), new ArrayList<>(backend.favourites(user)));
        page.changeCollect();
        // The first toggle already left a toast, so this waits for the specific text rather than
        // any toast.
        Screens.waitFor(() -> app.getString(R.string.取消收藏).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.favourites(user).isEmpty());
    }

    @Test
    public void sharingAScoreOpensTheShareCardForTheWordAndForTheSentence() throws Exception {
        WebActivity word = openWord().get();
        JSONObject score = record(word, "15");
        share(word, score, "apple");
        // The card Intent carries type "0" for a word (the sentence share below expects "2").
        // readnum is "1" because the fresh user has recorded once.
        Intent card = Screens.started(word, ShareWeActivity.class);
        assertEquals("0", card.getStringExtra("type"));
        assertEquals("apple", card.getStringExtra("word"));
        assertEquals(score.getJSONArray("STresult").getJSONObject(0).getString("total"), card.getStringExtra("score"));
        assertEquals("1", card.getStringExtra("readnum"));
        assertTrue(backend.requests().contains("api/wordcorrectionshare/share_insert"));

        WebActivity sentence = openSentence().get();
        String id = handed(sentence).getString("contentid");
        // Sentence shares pass an empty word and use the content id the page was handed.
        share(sentence, record(sentence, id), "");
        card = Screens.started(sentence, ShareWeActivity.class);
        assertEquals("2", card.getStringExtra("type"));
        assertEquals("1", card.getStringExtra("readnum"));
        // A sentence share makes two requests, both checked here.
        assertTrue(backend.requests().contains("file/elvaniaSWupload"));
        assertTrue(backend.requests().contains("api/sentence/get_sentence_share"));
    }

    @Test
    public void shareCardSendsThePictureToWeChatAndWeChatsAnswerComesBack() throws Exception {
        ActivityController<WebActivity> page = openWord();
        share(page.get(), record(page.get(), "15"), "apple");
        Intent intent = Screens.started(page.get(), ShareWeActivity.class);
        // The page is paused while the card is in front; resuming it later is what lets the
        // success toast be checked.
        page.pause();
        ShareWeActivity card = card(intent);
        assertTrue(js(card), js(card).startsWith("javascript:getShareInfo({"));
        JSONObject info = handed(card);
        assertEquals(intent.getStringExtra("shareid"), info.getString("shareid"));
        assertEquals("Lily apple 1 0", info.getString("username") + " " + info.getString("word") + " "
                + info.getString("readnum") + " " + info.getString("type"));

        card.resultShare(new JSONObject().put("img", picture()).put("type", "0").toString());
        // Without WeChat installed, resultShare starts nothing.
        assertNull("WeChat is not installed", shadowOf(card).getNextStartedActivity());
        Screens.installWeChat();
        card.resultShare(new JSONObject().put("img", picture()).put("type", "0").toString());
        Intent sent = shadowOf(card).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        // Share type "0" goes to a chat (WXSceneSession); type "1" in the sentence test goes to
        // WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

        // An ERR_OK answer routed through WXEntryActivity closes the card.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(BaseResp.ErrCode.ERR_OK)).setup();
        assertTrue(card.isFinishing());
        page.resume();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- the rules and error paths under them ----

    @Test
    public void playAudioTakesAbsoluteUrlsAsTheyAreOnWiFiAndAlwaysEndsThePagesWait() {
        WebActivity page = openWord().get();
        network(ConnectivityManager.TYPE_WIFI);
        String gone = "http://api.example:8080/Files/audio/gone.wav";
        // This source throws IOException when set. The played list shows it never reached the info
        // provider, yet the page still gets audioEnd().
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("no such clip"));
        page.playAudio(gone);
        assertEquals("javascript:audioEnd()", js(page));
        page.playAudio(APPLE_AUDIO);
        assertEquals(List.of(DataSource.toDataSource(APPLE_AUDIO)), played);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("javascript:audioEnd()", js(page));

        // Offline: the page shows the network toast and ends the page's wait without preparing
        // anything, so the count stays at the single earlier clip.
        network(-1);
        page.playAudio(APPLE_AUDIO);
        assertEquals(app.getString(R.string.网络异常), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:audioEnd()", js(page));
        assertEquals(1, played.size());
    }

    @Test
    public void aWordsLastRecordingIsHandedToThePageAndPlayedFromTheServer() throws Exception {
        JSONObject score = record(openWord().get(), "15");
        WebActivity again = openWord().get();
        JSONObject info = handed(again);
        assertEquals("1", info.getString("ishaverecord"));
        assertEquals(score.getString("filepath"), info.getString("recordAudio"));
        assertEquals(score.getString("resultid"), info.getString("resultid"));
        again.playAudio(info.getString("recordAudio"));
        // The page is handed the stored filepath as is, and playback prefixes it with the server's
        // Files root.
        assertEquals(DataSource.toDataSource("http://api.example:8080/Files" + score.getString("filepath")), played.get(0));
    }

    @Test
    public void refusedMicrophoneNoNetworkAndNoServerReachThePage() throws Exception {
        ActivityController<WebActivity> controller = openWord();
        WebActivity page = controller.get();
        // No permission has been granted in this test yet, so the answer is 0.
        page.getRecordAuth();
        assertEquals("javascript:returnRecordAuth(0)", js(page));
        // A request the system cancels has no results and counts as refused.
        page.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO}, new int[0]);
        // A denial brings up the popup offering to open this app's system settings.
        page.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("未打开权限，某些功能无法正常使用", ((TextView) popup.getContentView().findViewById(R.id.content)).getText());
        TextView settings = popup.getContentView().findViewById(R.id.start);
        assertEquals("去设置", settings.getText());
        settings.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(page).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Coming back from settings through restart re-checks the permission and pushes
        // returnRecordAuth(1) without a new getRecordAuth call.
        controller.pause().stop().restart().start().resume();
        assertEquals("javascript:returnRecordAuth(1)", js(page));

        network(-1);
        page.recordStartnew("15");
        page.endRecord();
        // Offline, endRecord answers -1 at once, with no upload and no wait.
        assertEquals("javascript:searchScore({\"resultCode\": \"-1\"})", js(page));
        assertEquals(app.getString(R.string.网络异常), ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE);
        // With a network present but the server stopped, the failure arrives asynchronously as a
        // toast; the page still gets -1.
        backend.stop();
        page.recordStartnew("15");
        page.endRecord();
        Screens.waitFor(() -> app.getString(R.string.分析失败).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("javascript:searchScore({\"resultCode\": \"-1\"})", js(page));

        ButtonUtils.isFastDoubleClick(Integer.MIN_VALUE, 0);
        page.shareResult(new JSONObject().put("word", "apple").put("score", "90").put("resultid", "1").toString());
        PopupWindow loading = shadowOf(app).getLatestPopupWindow();
        // The share opens a loading popup, and the request's failure must close it.
        Screens.waitFor(() -> !loading.isShowing()); // the failed share request closes it

        page.recordStartnew("15");
        // Destroying the page mid-recording still leaves the recording file, named after the
        // Intent's name extra, under LuYin.
        controller.pause().stop().destroy(); // the system back key while recording stops the microphone
        Screens.waitFor(() -> new File(app.getExternalFilesDir(""), "LuYin/" + controller.getIntent().getStringExtra("name") + ".wav").exists());
    }

    @Test
    public void aSentenceCardLogsItsSharesAndStaysOpenWhenWeChatReportsACancel() throws Exception {
        WebActivity page = openSentence().get();
        share(page, record(page, handed(page).getString("contentid")), "");
        Intent intent = Screens.started(page, ShareWeActivity.class);
        String shareId = intent.getStringExtra("shareid");
        ShareWeActivity card = card(intent);
        // The card's own bundle reports type "1" for a sentence share, while the card Intent
        // carried "2".
        assertEquals("1", handed(card).getString("type"));
        Screens.installWeChat();
        card.resultShare(new JSONObject().put("img", picture()).put("type", "1").toString());
        Intent sent = shadowOf(card).getNextStartedActivity();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(sent.getExtras()).scene);

        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertFalse(card.isFinishing());
        // After a cancel answer the card stays open and the SHARE_OPEN flag reads false.
        assertFalse(SharedPrefrenceUtils.getBoolean(app, "SHARE_OPEN"));

        card.cancelShare();
        Screens.waitFor(card::isFinishing);
        List<String> logs = backend.logs(user);
        // Two log lines carry this share id, differing only in the fourth field (2 and 0); the
        // card must write both before it finishes.
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.startsWith("4," + shareId + ",0,2,0,")));
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.startsWith("4," + shareId + ",0,0,0,")));
    }

    @Test
    public void videoEntriesOpenTheWordsPlayerOrTheSentencePlayer() throws Exception {
        WebActivity word = openWord().get();
        word.gotovideo();
        Intent video = Screens.started(word, VideoPlayctivity.class);
        // The word player gets the word's video URL plus the name, id and atype extras the word
        // card was opened with.
        assertEquals("http://api.example:8080/Files/video/apple.mp4", video.getStringExtra("url"));
        assertEquals("apple", video.getStringExtra("name"));
        assertEquals("15", video.getStringExtra("id"));
        assertEquals("1", video.getStringExtra("atype"));

        ActivityController<WebActivity> page = openSentence();
        WebActivity sentence = page.get();
        String id = handed(sentence).getString("contentid");
        sentence.gotovideo();
        video = Screens.started(sentence, SentenceVideoPlay.class);
        assertEquals("1", video.getStringExtra("type"));
        assertEquals(id, video.getStringExtra("id"));
        assertTrue(video.getStringExtra("url").startsWith("http://api.example:8080/Files/video/"));
        // Opening the sentence video writes a log line for that content id asynchronously.
        Screens.waitFor(() -> backend.logs(user).stream().anyMatch(l -> l.startsWith("14," + id + ",0,7,0,")));

        // The page is brought back as it would be after the player closes, and the looper is idled
        // before the next tap.
        page.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sentence.gotowordvideo("/video/one-word.mp4");
        video = Screens.started(sentence, SentenceVideoPlay.class);
        assertEquals("2", video.getStringExtra("type"));
        // A word video inside a sentence is passed on with its relative path unchanged and type
        // "2".
        assertEquals("/video/one-word.mp4", video.getStringExtra("url"));
    }
}
