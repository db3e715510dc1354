/*
 * Shows a titled page from a URL passed in the intent, inside a WebView with JavaScript on and a
 * marked user agent. Tapped links load in place with a Referer header naming the page being left.
 * A thin bar grows with load progress. Each resume counts an analytics event when the start URL is
 * one of three fixed pages.
 */
package com.brireno.sample.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity{

    @Bind(R.id.progress)
    View mProgress;

    @Bind(R.id.webview)
    WebView mWebView;

    private String barTitle;

    private String url;
    private String refererUrl;

    /**
     * One map is reused for every link load; only its Referer entry is ever set, and it is
     * overwritten each time.
     */
    private Map<String,String> addtionalHeader = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // The views must be bound before setupViews touches mWebView and mProgress.
        ButterKnife.bind(this, this);
        TypefaceHelper.typeface(this);
        barTitle = getIntent().getStringExtra(IntentKeys.WEBVIEW_ACTIVITY_TITLE);
        url = getIntent().getStringExtra(IntentKeys.URL);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares only the starting URL, not pages reached by links, and counts again on every
        // resume.
        if(!TextUtils.isEmpty(url)){
            if(url.equalsIgnoreCase("http://www.shop.example/about")){
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_AboutUs_View);
            }else if(url.equalsIgnoreCase("http://www.shop.example/service")){
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_TermsOfService_View);
            }else if (url.equalsIgnoreCase("http://www.shop.example/privacy")){
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_PrivacyPolicy_View);
            }
        }
    }

    private void setupViews() {
        setBarTitleText(barTitle);
        showLeftBarButton(true);
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " shop-h5-agent;");
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebViewClient wvc =new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The header is built before refererUrl moves to the new url, so the Referer sent
                // is the previous page. Returning true stops the WebView from loading the url a
                // second time on its own.
                mWebView.loadUrl(url, getAddtionalHeader());
                refererUrl = url;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        };
        mWebView.setWebViewClient(wvc);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;

                // Example: a 1080 px wide screen gives a unit of 10, so progress 45 makes the bar
                // 450 px. With integer division, the bar at 100 is 1000 px, but it is hidden then
                // anyway.
                int progressUnit = width / 100;
                ViewGroup.LayoutParams params = mProgress.getLayoutParams();
                params.width = progressUnit * newProgress;
                mProgress.setLayoutParams(params);
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        // The first load sends no extra headers; setting refererUrl here makes the start URL the
        // Referer for the first tapped link.
        refererUrl = url;
        mWebView.loadUrl(url);
    }

    private Map<String,String> getAddtionalHeader(){
        addtionalHeader.put("Referer", refererUrl);
        return addtionalHeader;
    }

    @Override
    public void showToast(int textResId){
        ToastUtils.showToast(this, textResId);
    }

    @Override
    public void showToast(String text){
        ToastUtils.showToast(this, text);
    }
}
