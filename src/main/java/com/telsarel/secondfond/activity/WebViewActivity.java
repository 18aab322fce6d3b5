/*
 * Shows a web page whose title and address come from the launching intent, with a loading dialog
 * until the page finishes or fails. initView creates the views and shows the dialog. initData
 * reads the extras and calls initWebView, which configures settings, installs the clients and
 * starts the load. The WebViewClient dismisses the dialog when the page finishes, on a load error
 * and on a certificate error, and it decides where clicked links open.
 */
package com.telsarel.secondfond.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsarel.secondfond.R;
import com.telsarel.secondfond.base.BaseActivity;
import com.telsarel.secondfond.widget.LoadingView;

/**
 * 类描述：webview
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;

    private TextView tvTitle;
    private TextView tvNoNet;

    private WebView mWebView;

    private LoadingView loadingView;

    /**
     * Stays empty when there is no intent; otherwise it is replaced by the "url" extra, which is
     * null if that extra is absent.
     */
    private String url = "";
    private int type;

    @Override
    protected int initLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.id.tv_status_bar,Color.TRANSPARENT);
        tvTitle = findViewById(R.id.tv_title);
        tvNoNet = findViewById(R.id.tv_no_net);
        ivBack = findViewById(R.id.iv_back);
        loadingView = new LoadingView(this, R.style.CustomDialog);
        //显示loading
        loadingView.show();
        ivBack.setOnClickListener(this);
        mWebView = findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        String title = "";
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            tvTitle.setText(title);
            url = intent.getStringExtra("url");
            type = intent.getIntExtra("type", 0);
        }
        initWebView();
    }

    private void initWebView() {
        //webview属性设置
        WebSettings mWebSetting = mWebView.getSettings();
        //缩放
        mWebSetting.setBuiltInZoomControls(true);
        // A wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setSavePassword(true);
        mWebSetting.setSaveFormData(true);
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setGeolocationEnabled(true);//启用地理定位
        // Location data is kept in a databases folder under the app's private data directory.
        mWebSetting.setGeolocationDatabasePath(getApplicationInfo().dataDir + "/databases/");//设置定位的数据库路径
        mWebSetting.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The dialog is dismissed here as well, so a rejected certificate does not leave
                // the loading dialog on screen.
                handler.cancel();//证书校验失败时中止连接
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in this WebView, and any other scheme is handed to
                // another app through ACTION_VIEW; for example, a "tel:" link opens a dialer if
                // one is installed. Returning true in every case means the WebView never loads a
                // link on its own.
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // No app can handle the link; the WebView does not try to load it either.
                    return true;
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        // An instance of JsInteration is reachable from page scripts under the name "control";
        // only its methods annotated with @JavascriptInterface can be called from script.
        mWebView.addJavascriptInterface(new JsInteration(), "control");
        mWebView.loadUrl(url);
        // The no-network label is hidden as soon as loading starts, and nothing in this class
        // shows it again.
        tvNoNet.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Object registered for page scripts as "control".
     */
    public class JsInteration {

    }
}
