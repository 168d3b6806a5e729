/*
 * Loads a payment page into a WebView from the intent's url extra, sending the request with a
 * Referer header. Web links stay in the WebView, and the first link with any other scheme goes to
 * an outside app through ACTION_VIEW. After that handoff the activity finishes, and a one-second
 * interval posts ScheduleBen(11) on EventBus. If the handoff throws, ScheduleBen(12) is posted and
 * the page closes. The ispay flag and the mTimeObserver subscription are the state these callbacks
 * share.
 */
package com.elvania.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.constants.ServerAddressConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/*
 *这是一个支付页面
 * 里面主要是webview加载出来的
 * 非http链接交给外部应用打开
 */
public class PayActivity extends AppCompatActivity {


    /**
     * Cleared on the first non-http URL, so only that one URL is sent to another app; later ones
     * fall through to the default handling.
     */
    private boolean ispay = true;
    /**
     * Interval subscription started after a handoff; disPose stops it once it has posted.
     */
    private Disposable mTimeObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initView();
    }

    private void initView() {
        String url = getIntent().getStringExtra("url");
        WebView dynam = findViewById(R.id.web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebSettings webSettings = dynam.getSettings();
        //让webView支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //不支持放大缩小
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        //设置使用内置的缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //不保存密码
        webSettings.setSavePassword(false);
        dynam.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                if (ispay) {
                    ispay = false;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    finish();
                    // The interval emits 0 after one second and 1 after two, so snap is 1 and then
                    // 0. The event is therefore posted on the second tick, about two seconds after
                    // the handoff, on the main thread, and the subscription is then disposed.
                    mTimeObserver = Observable.interval(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        long snap = 1 - aLong;

                        if (snap <= 0) {
                            EventBus.getDefault().post(new ScheduleBen(11));
                            disPose();

                        }

                    });
                    // Returning true stops the WebView from trying to load the URL it just handed
                    // off.
                    return true;
                } catch (Exception e) {
                    // Reached when starting the outside app throws, for instance when no app
                    // handles the scheme; the page then posts code 12 and closes.
                    EventBus.getDefault().post(new ScheduleBen(12));
                    disPose();
                    finish();
                }


                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // The page is requested with a Referer header set to the server base address.
        Map<String, String> map = new HashMap<>();
        map.put("Referer", ServerAddressConfig.BASE_URL);
        dynam.loadUrl(url, map);
    }

    private void disPose() {
        if (mTimeObserver!= null&& !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }
}
