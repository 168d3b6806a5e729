/*
 * Shows a web page in the app and shares it to WeChat. setUpView reads the extras, sets up the bar
 * and the WebView, then loads the URL. setUpData wires the share button: its popup sends request
 * 24 with the stored user id and sid. netSuccess answers with a WeChat share for each weixin entry
 * once its thumbnail loads, and netFailed frees the buttons. The WebChromeClient's show and hide
 * callbacks share the full-screen video state in mCustomView and mCustomViewCallback.
 */
package com.elvania;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ShareBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.WxShareUtils;

import java.util.List;

/**
 * In-app ("embedded") banner page: loads the "url" extra in the WebView under a title bar showing
 * "title". "nav" "1" hides the bar, "2" hides it and shows the close button instead; a non-null
 * "share" shows the share button, which shares the banner "id" to WeChat (request 24). The twin
 * of OperateWeb for banners of a_type 0, without its JavaScript bridge.
 */
public class SketchActivity extends BaseMvpActivitys<ICommonModel> {
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(R.id.load)
    ImageView load;
    @BindView(R.id.reload)
    ImageView reload;
    @BindView(R.id.lines)
    LinearLayout lines;
    @BindView(R.id.texts)
    TextView texts;

    /**
     * The full-screen view the page handed over, or null when none is shown. It stops a second
     * show and a hide without a show.
     */
    private View mCustomView;
    /**
     * Kept so that a hide can tell the WebView its full-screen view is gone.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private PopupUtils popupUtils;
    /**
     * wechat and friends exist only once the share popup has been built. netSuccess and netFailed
     * use them, so request 24 must come from that popup.
     */
    private ImageView wechat;
    private ImageView friends;
    /**
     * "1" for the wechat button, "2" for friends. It is passed unchanged to WxShareUtils.shareWeb.
     */
    private String shareType;
    private String sid;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sketch;
    }

    @Override
    public void setUpView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String nav = intent.getStringExtra("nav");
        String shares = intent.getStringExtra("share");
        String title_name = intent.getStringExtra("title");
        sid = intent.getStringExtra("id");
        text.setText(title_name);
        // The animated loading image stays up until onPageFinished hides it.
        Glide.with(this).load(R.mipmap.load).into(load);
        // With "1" the reload button keeps its layout visibility. Any other value, null included,
        // shows the bar and hides reload.
        if ("1".equals(nav)) {
            title.setVisibility(View.GONE);
        } else if ("2".equals(nav)) {
            reload.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        } else {
            reload.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }
        // Only the presence of the "share" extra matters, not its value.
        share.setVisibility(shares != null ? View.VISIBLE : View.GONE);

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Lets the page start its media without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setUseWideViewPort(true);
        // Fixed at 100 so the system font size does not rescale the page text.
        webSettings.setTextZoom(100);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second show while one is up is handed back at once, so the WebView is not left
                // waiting on it.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomViewCallback = callback;
                flVideo.addView(mCustomView);
                flVideo.setVisibility(View.VISIBLE);
                // Lifts the video frame above its siblings so it covers the page.
                flVideo.bringToFront();
                // Landscape while the video is full screen. onHideCustomView goes back to
                // portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // With nothing shown there is nothing to undo. This also keeps mCustomViewCallback
                // from being called before any show.
                if (mCustomView == null) {
                    return;
                }
                flVideo.removeView(mCustomView);
                mCustomView = null;
                flVideo.setVisibility(View.GONE);
                // The WebView is told only after the view has been taken out of the frame.
                mCustomViewCallback.onCustomViewHidden();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Without a title extra the page's own title is shown.
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Example: with no title extra, a page title "Lesson 3" is shown. A title that
                // contains "http", such as a URL, is skipped.
                if ((title_name == null || title_name.isEmpty()) && pageTitle != null && !pageTitle.contains("http")) {
                    text.setText(pageTitle);
                }
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error swaps the WebView for the error panel "line".
                line.setVisibility(View.VISIBLE);
                web.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                load.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow every link itself. Navigation stays in
                // this screen and builds the history that retu and the back key walk.
                return false;
            }
        });
        web.loadUrl(url);

        // The error panel reloads the page.
        lines.setOnClickListener(v -> {
            // The loading image shows again before the reload so that onPageFinished can hide it.
            line.setVisibility(View.GONE);
            web.setVisibility(View.VISIBLE);
            load.setVisibility(View.VISIBLE);
            web.reload();
        });
        // reload is visible only with nav "2", where the bar is hidden. It closes the screen.
        reload.setOnClickListener(v -> finish());
        // The back arrow walks the page history first and closes the screen only from the first
        // page.
        retu.setOnClickListener(v -> {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    public void setUpData() {
        share.setOnClickListener(v -> {
            // Each tap builds a new popup and a new PopupUtils, so the fields always point at the
            // newest popup.
            View inflate = LayoutInflater.from(SketchActivity.this).inflate(R.layout.layout_share_item, null);
            wechat = inflate.findViewById(R.id.wechat);
            friends = inflate.findViewById(R.id.friends);
            popupUtils = new PopupUtils();
            popupUtils.getBottoms(inflate, constra);
            // The user id is read at tap time, not when the screen starts.
            String userid = SharedPrefrenceUtils.getString(this, "ID");
            wechat.setOnClickListener(v1 -> {
                shareType = "1";
                // The button stays unclickable until netSuccess or netFailed, so a double tap
                // sends one request.
                wechat.setClickable(false);
                mPresenter.getData(24, userid, sid);
            });
            friends.setOnClickListener(v12 -> {
                shareType = "2";
                friends.setClickable(false);
                mPresenter.getData(24, userid, sid);
            });
        });
    }

    @Override
    public void netSuccess(int reqCode, Object[] result) {
        if (reqCode == 24) {
            // The reply to request 24 arrives as a ShareBean in result[0].
            ShareBean shareBean = (ShareBean) result[0];
            // Both buttons are freed before the result code is checked, so a refused reply frees
            // them too.
            wechat.setClickable(true);
            friends.setClickable(true);
            // Only "0" goes on to share. Any other code leaves the popup open without a message.
            if (shareBean.getResultCode().equals("0")) {
                List<ShareBean.WeixinBean> weixin = shareBean.getWeixin();
                for (int i = 0; i < weixin.size(); i++) {
                    String description = weixin.get(i).getDescription();
                    String mediaObject = weixin.get(i).getMediaObject();
                    String thumbData = weixin.get(i).getThumbData();
                    String shareTitle = weixin.get(i).getTitle();
                    // Each entry's thumbData is loaded as a bitmap, and the share waits for that
                    // load.
                    Glide.with(this).asBitmap().load(thumbData).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            popupUtils.getDismiss();
                            WxShareUtils.shareWeb(SketchActivity.this, "YOUR_WECHAT_APP_ID", mediaObject, shareTitle, description, resource, shareType);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            popupUtils.getDismiss();
                            // A failed thumbnail still shares, with a null image, so a bad image
                            // does not block the share.
                            WxShareUtils.shareWeb(SketchActivity.this, "YOUR_WECHAT_APP_ID", mediaObject, shareTitle, description, null, shareType);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void netFailed(int reqCode, Throwable t) {
        if (reqCode == 24) {
            wechat.setClickable(true);
            friends.setClickable(true);
            ToastUtils.show(this, R.string.网络异常);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key acts like retu: page history first, then the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (web != null) {
            // The WebView is destroyed before super.onDestroy() runs.
            web.destroy();
        }
        super.onDestroy();
    }
}
