/*
 * Robolectric tests that open the campaign page from the home screen's middle banner and check its
 * title bar, the methods its web page calls on it, and the word video it can start. Each test logs
 * in first through ThemesTest.login, then campaign() clicks the banner and builds an OperateWeb
 * from the intent the home screen fired. The bridge methods are called directly on the page, and
 * their effects are read back from started intents, toasts, shared preferences, the web view's
 * last loaded URL and the in-process back-end. count() and lastJs() turn back-end requests and
 * loaded scripts into plain values for the assertions.
 */
package com.elvania.android;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.elvania.android.ThemesTest.login;
import static com.elvania.android.ThemesTest.open;
import static com.elvania.android.ThemesTest.popup;
import static com.elvania.android.ThemesTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvania.android.bean.PushEventBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.video;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import cn.stagekids.app.elvania.android.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The campaign page the home page's middle banner opens, its JavaScript bridge, its rules, and a word's video from it. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPageTest {

    /**
     * Each test instance gets its own back-end handle from Screens.host(); the tests use it to set
     * membership, read a user's logs and count requests by path.
     */
    private final Backend backend = Screens.host();

    /** Home page -> its middle banner (an external page, a_type 1) -> the campaign page. */
    private ActivityController<OperateWeb> campaign() {
        HomeActivity home = open(HomeActivity.class, null).get();
        View banner = home.findViewById(R.id.middle);
        // Clicking before the banner has a click listener would start nothing, so the test waits
        // until one is attached.
        Screens.waitFor(banner::hasOnClickListeners);
        banner.performClick();
        // started() takes the intent the home screen fired for OperateWeb, and open() builds the
        // page from that intent, so the page sees whatever extras the banner put in it.
        return open(OperateWeb.class, started(home, OperateWeb.class));
    }

    private static String lastJs(OperateWeb page) {
        // The page runs its scripts by loading javascript: URLs (see the loginEnd check below), so
        // the last loaded URL is either the page address or the last script it ran.
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void campaignPageShowsItsBarOpensTheRulesAndSharesToWeChat() throws Exception {
        // The returned uid is what the default WeChat title and the global info are later checked
        // against.
        String uid = login("13800060011", false);
        OperateWeb page = campaign().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.reload).getVisibility());
        assertEquals("贴纸活动", ((TextView) page.findViewById(R.id.text)).getText().toString());
        // Nothing has been run on the page yet at this point, so the last loaded URL is still the
        // campaign address.
        assertTrue(lastJs(page).contains("/sticker/"));

        page.findViewById(R.id.coin).performClick();
        RuleActivity rules = open(RuleActivity.class, started(page, RuleActivity.class)).get();
        Screens.waitFor(() -> Screens.show("rules", rules).contains("邀请好友注册并登录"));

        // WeChat must count as installed before the share; without it the page only shows a "not
        // installed" toast, as the bridge test below shows for the mini program.
        Screens.installWeChat();
        page.findViewById(R.id.share).performClick();
        popup().getContentView().findViewById(R.id.wechat).performClick();
        // Before inviteNow is called, the share goes out with the default title built from the
        // user's uid.
        SendMessageToWX.Req req = ThemesTest.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("学员" + uid + "邀请你一起学英语", req.message.title);
        // inviteNow gets its own JSON invitation, and the next request sent to WeChat uses that
        // invitation's wechatTitle instead of the default one.
        page.inviteNow("{\"wechatImg\":\"" + Backend.BASE + "Files/img/invite.png\",\"wechatTitle\":\"一起学英语\","
                + "\"wechatInfo\":\"送你7天会员\",\"wechatUrl\":\"https://web.example/invite\"}");
        assertEquals("一起学英语", ThemesTest.sentToWeChat().message.title);
    }

    @Test
    public void pageBridgeLogsInBuysRefreshesMembershipAndSearches() {
        ActivityController<OperateWeb> controller = campaign();
        OperateWeb page = controller.get();
        page.goLogin();
        // The page only starts the login screen; the login itself happens outside it, through
        // ThemesTest.login.
        started(page, OnKeyLoginActivity.class);
        String uid = login("13800060012", false);
        // A pause and resume after the login is what makes the page call loginEnd in its script,
        // and the call must carry the new uid.
        controller.pause().resume();
        assertTrue(lastJs(page), lastJs(page).startsWith("javascript:loginEnd(") && lastJs(page).contains(uid));

        backend.setMember(uid, true);
        // The back-end now says member, and payitok makes the page fetch that again; the wait ends
        // once the stored "status" preference reads "1".
        page.payitok();
        Screens.waitFor(() -> SharedPrefrenceUtils.getString(page, "status").equals("1"));
        page.goPurchase();
        // The extra's key ends in a space and is read exactly as the page writes it.
        assertEquals(3, started(page, VipActivity.class).getIntExtra("Preferential gifts ", 0));
        page.gotoSearch("cat");
        assertEquals("cat", started(page, SearchActivity.class).getStringExtra("title"));
        page.openWeb();
        // openWeb reports to the back-end asynchronously, so the test waits for the first log line
        // before checking its prefix.
        Screens.waitFor(() -> !backend.logs(uid).isEmpty());
        assertTrue(backend.logs(uid).get(0).startsWith("6,2,0,0,0,"));
        assertTrue(page.getGlobalInfo().contains("\"userid\":\"" + uid + "\""));
        // Storage permissions are granted first so that saveImage can write the poster; the "保存成功"
        // toast confirms the save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        page.saveImage(Backend.BASE + "Files/img/poster.png");
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        page.openWordMini("pages/word/index");
        // WeChat was not installed in this test, so opening the mini program only shows the toast.
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wordChallengeOpensTheWordVideoWhichAsksForTheWordAndGoesOnToFollowReading() {
        login("13800060013", true);
        OperateWeb page = campaign().get();
        page.wordChallenge("54");
        // wordChallenge with the word id "54" starts the video screen with that word's name, its
        // atype and its video url.
        Intent intent = started(page, VideoPlayctivity.class);
        assertEquals("cat", intent.getStringExtra("name"));
        assertEquals("3", intent.getStringExtra("atype"));
        // The getword requests are counted before the video screen opens, so exactly one more
        // afterwards shows that the screen asked for its word once.
        int asked = count("api/elvania/getword");
        VideoPlayctivity screen = open(VideoPlayctivity.class, intent).get();
        Screens.waitFor(() -> count("api/elvania/getword") == asked + 1);
        video player = screen.findViewById(R.id.video);
        assertEquals(intent.getStringExtra("url"), player.jzDataSource.getCurrentUrl());
        // Once the clip plays to its end, the popup offers follow reading, and gofollow passes the
        // word's name, atype and the video id on to WebActivity.
        ThemesTest.playToTheEnd(player);
        popup().getContentView().findViewById(R.id.gofollow).performClick();
        Intent follow = started(screen, WebActivity.class);
        assertEquals("cat", follow.getStringExtra("name"));
        assertEquals("3", follow.getStringExtra("atype"));
        assertEquals("54", follow.getStringExtra("videoid"));
    }

    @Test
    public void wordVideoPopupPausesResumesRestartsAndClosesAndFollowReadingNeedsMembership() {
        login("13800060014", false);
        // Every clip reports a duration of 1000 ms, no preparation delay, and a rendering-start
        // info at 1 ms, so the player can reach STATE_PLAYING and later complete without real
        // media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(1000, 0);
            clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return clip;
        });
        OperateWeb page = campaign().get();
        page.wordChallenge("54");
        VideoPlayctivity screen = open(VideoPlayctivity.class, started(page, VideoPlayctivity.class)).get();
        video player = screen.findViewById(R.id.video);
        // JZMediaInterface.SAVED_SURFACE is static, so it is cleared before this player gets a
        // fresh texture; that keeps a surface left over from an earlier test out of this one.
        JZMediaInterface.SAVED_SURFACE = null;
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        Screens.waitFor(() -> player.state == Jzvd.STATE_PLAYING);

        // Tapping start while playing pauses the clip and shows a popup whose play button is
        // visible.
        player.startButton.performClick();
        View paused = popup().getContentView();
        assertEquals(View.VISIBLE, paused.findViewById(R.id.play).getVisibility());
        // Play closes the popup and the player is back in STATE_PLAYING.
        paused.findViewById(R.id.play).performClick();
        Screens.waitFor(() -> !popup().isShowing());
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        Screens.waitFor(() -> player.state == Jzvd.STATE_AUTO_COMPLETE);
        // The end-of-clip popup hides the play button but keeps restart, follow reading and stop.
        View ended = popup().getContentView();
        assertEquals(View.GONE, ended.findViewById(R.id.play).getVisibility());
        ended.findViewById(R.id.restart).performClick();
        ThemesTest.playToTheEnd(player);

        ended = popup().getContentView();
        ended.findViewById(R.id.gofollow).performClick();
        // This user is not a member, so follow reading only shows the membership offer popup and
        // starts no screen.
        assertNotNull("membership offer", popup().getContentView().findViewById(R.id.dredge_vip));
        assertNull(shadowOf(screen).getNextStartedActivity());
        ended.findViewById(R.id.stop).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushedCampaignPageWithoutATitleShowsThePagesTitleButNoAddress() {
        login("13800060015", false);
        HomeActivity home = open(HomeActivity.class, null).get();
        // The push is posted on the default EventBus as the same JSON a pushed message carries,
        // and the home screen answers it by starting OperateWeb.
        EventBus.getDefault().post(new PushEventBean("{\"extra\":{\"jumpType\":2,\"type\":1,\"nav\":\"0\","
                + "\"url\":\"https://web.example/app/webtest/correct/sticker/#/\",\"id\":\"7003\"}}"));
        OperateWeb page = open(OperateWeb.class, started(home, OperateWeb.class)).get();
        // A page opened from this push shows the rules button but hides share, unlike the banner's
        // page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.coin).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.share).getVisibility());
        WebView web = page.findViewById(R.id.web);
        TextView heading = page.findViewById(R.id.text);
        // A received title equal to the page URL leaves the heading empty; a real title (here
        // "贴纸乐园") replaces it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "https://web.example/app/webtest/correct/sticker/#/");
        assertEquals("", heading.getText().toString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "贴纸乐园");
        assertEquals("贴纸乐园", heading.getText().toString());
    }

    private int count(String path) {
        // Only exact matches count, so a request whose path merely starts with the given path is
        // left out.
        return (int) backend.requests().stream().filter(path::equals).count();
    }
}
