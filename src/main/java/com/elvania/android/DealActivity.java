/*
 * Shows an agreement page in a WebView. The intent's "type" string picks the heading text and the
 * screen is fixed to portrait. The WebView is set up with JavaScript and DOM storage, and the page
 * is loaded from an address that carries the type as a query parameter. setUpData wires the back
 * button, setModel supplies no model, and netSuccess does nothing.
 */
package com.elvania.android;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.model.ICommonModel;

//用户协议 和隐私声明
public class DealActivity extends BaseMvpActivitys {
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(butterknife.R.id.title)
    TextView title;

    @Override
    public ICommonModel setModel() {
        return null;
    }

    @Override
    public void setUpView() {

        // Each type string is compared in turn. A type not listed leaves the layout's own title
        // text, and "23" and "25" both give the same English heading.
        String type = getIntent().getStringExtra("type");
        if (type.equals("15")){
            title.setText("用户注销协议");
        }
        if (type.equals("17")){
            title.setText("注册协议");
        }
        if (type.equals("18")){
            title.setText("隐私协议");
        }
        if (type.equals("16")){
            title.setText("儿童隐私保护协议");
        }
        if (type.equals("14")){
            title.setText("儿童隐私保护指引");
        }
        if (type.equals("24")){
            title.setText("User Registration Agreement");
        }
        if (type.equals("25")){
            title.setText("Children's Privacy Policy");
        }
        if (type.equals("23")){
            title.setText("Children's Privacy Policy");
        }
        if (type.equals("22")){
            title.setText("User Account Delete Agreement");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        WebSettings mWebSettings = web.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setSupportZoom(false);
        mWebSettings.setDomStorageEnabled(true); //打开本地缓存提供JS调用
        mWebSettings.setSavePassword(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient());
        // Remote debugging of web contents is switched on only when the app is built as debuggable
        // and runs on API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true); // webView调试
        }

        // This client replaces the plain WebViewClient set just above, so this one is in effect.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Before API 26 each navigation is loaded into this same view and reported as
                // handled. From API 26 on, returning false lets the WebView load the link itself,
                // which also keeps it inside this view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        // The page address ends with the same type string that came in the intent.
        String s = "https://agreements.example/webtest/correct/#/userAgree?type="+type;
        web.loadUrl(s);
    }

    @Override
    public void setUpData() {
        retu.setOnClickListener(v->finish());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void netSuccess(int type, Object[] t) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_deal;
    }

}
