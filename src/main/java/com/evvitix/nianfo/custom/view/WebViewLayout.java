/*
 * Frame that inflates a WebView, a progress bar and an error panel, binds them, and adds timeout
 * and error display to page loading. setupWebView must be called before loading pages. It installs
 * a chrome client that drives the progress bar and forwards page titles, turns on JavaScript, and
 * installs a page client that starts a 15-second timer on each page start and cancels it on finish
 * or error. When the timer fires or an error arrives, the WebView is hidden and the error panel
 * shows the message. The reload button hides the panel, shows the WebView again and reloads.
 */
package com.evvitix.nianfo.custom.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.uiview.shanyuan.web.CustomWebViewClient;
import com.evvitix.nianfo.uiview.shanyuan.web.WebViewUtils;

public class WebViewLayout extends FrameLayout {
    @BindView(R.id.webview)
    public WebView mWebView;
    @BindView(R.id.webview_progress)
    ProgressBar mWebProgress; // 进度条
    @BindView(R.id.web_errorLayout)
    ErrorLayout errorLayout;
    private Handler handler;
    private int timeoutMs = 15 * 1000;

    public interface OnReceivedTitleListener {
        public void onReceivedTitle(String title);
    }

    private OnReceivedTitleListener titleListener;

    public WebViewLayout(Context context) {
        super(context);
        init();
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Bound to the reload button; clearView blanks the old content before the WebView is made
     * visible again.
     */
    @OnClick(R.id.details_btn_reload)
    public void onClick(View v) {
        //刷新
        errorLayout.hide();
        mWebView.clearView();
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    // 设置回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history; returning false otherwise lets the caller handle
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return false;
    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener listener) {
        this.titleListener = listener;
    }

    private void showError(String description) {
        mWebView.setVisibility(View.GONE);
        errorLayout.showError(description);
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views as children, which
        // ButterKnife.bind then looks up.
        inflate(getContext(), R.layout.view_webview_layout, this);
        ButterKnife.bind(this, this);
        // The handler runs on the main looper, so the timeout task can touch views.
        handler = new Handler(getContext().getMainLooper());
    }
    public void setupWebView(final Activity activity) {
        WebViewUtils.setupWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress 100 hides the bar; any lower value shows it with that value.
                if (progress == 100) {
                    mWebProgress.setVisibility(GONE);//加载完网页进度条消失
                } else {
                    mWebProgress.setVisibility(VISIBLE);//开始加载网页时显示进度条
                    mWebProgress.setProgress(progress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.onReceivedTitle(title);
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new CustomWebViewClient(activity,mWebView){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page cancels the pending timeout.
                handler.removeCallbacks(timeoutTask);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start posts a new timeout; removeCallbacks clears every pending post
                // of timeoutTask, so a single finish or error cancels them all.
                handler.postDelayed(timeoutTask, timeoutMs);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older error callback shows every error it receives.
                showError(description);
                handler.removeCallbacks(timeoutTask);
            }
            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures replace the page; errors for images, scripts and other
                // subresources are ignored.
                if (request.isForMainFrame()) {
                    showError(error.getDescription().toString());
                    handler.removeCallbacks(timeoutTask);
                }
            }
        });
    }
    /**
     * Runs if a page has not finished within timeoutMs: it hides the progress bar and shows the
     * timeout message in the error panel.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            mWebProgress.setVisibility(GONE);
            showError(getContext().getString(R.string.page_open_timeout));
        }
    };
    public void reload(){
        mWebView.reload();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void destroyWebView(){
        mWebView.destroy();
    }

}
