/*
 * Shows the web page named by the intent's URL extra. Links that pass isUrl load inside the same
 * view with a Referer header, and any other URI is handed to LeKuUri. A bar's width follows the
 * loading progress. Follow results from activities started here are merged into the result data
 * builder, and finish returns them to the caller, with the result code that RecommendUserFragment
 * checks, only when there are any.
 */
package com.brireno.sample.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.LeKuUri;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.utility.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ThemeActivity extends BaseActivity {

    @Bind(R.id.detail_webview)
    WebView detailWebview;
    @Bind(R.id.progress)
    View progress;

    private String openUrl;
    private String refererUrl;
    /**
     * A single map is reused for every in-page load; its Referer entry is overwritten on each
     * call.
     */
    private Map<String,String> addtionalHeader = new HashMap<String,String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation bar stays visible when the intent carries no such extra.
        setNavigationBarVisible(getIntent().getBooleanExtra(IntentKeys.IS_VISIBLE_NAVIGATION_BAR,true));

        setContentView(R.layout.theme_activity);
        ButterKnife.bind(this);

        openUrl = getIntent().getStringExtra(IntentKeys.URL);

        initDetailWebView();
    }

    private void initDetailWebView() {
        detailWebview.getSettings().setUserAgentString(detailWebview.getSettings().getUserAgentString()+" leku-h5-agent;");
        detailWebview.getSettings().setJavaScriptEnabled(true);
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView's own load, so the manual loadUrl is the only
                // load. The header map is built before refererUrl changes, so a click from page A
                // to page B sends A as Referer, and B then becomes the Referer for the next click.
                if(StringUtils.isUrl(url)){
                    detailWebview.loadUrl(url, getAddtionalHeader());
                    refererUrl = url;
                }else{
                    LeKuUri.openUri(ThemeActivity.this,url);
                }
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
        detailWebview.setWebViewClient(wvc);
        detailWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                // Integer division leaves the bar short of full width: a 1080-pixel screen gives
                // 10 per percent, so 50% is 500 pixels and 100% is 1000. At 100 the bar is hidden
                // anyway.
                int width = metric.widthPixels;  // 屏幕宽度（像素）
                int progressUnit = width/100;
                ViewGroup.LayoutParams params=progress.getLayoutParams();
                params.width=progressUnit*newProgress;
                progress.setLayoutParams(params);
                if(newProgress==100){
                    progress.setVisibility(View.GONE);
                }else{
                    progress.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The first in-page link therefore carries the opening URL as its Referer.
        refererUrl = openUrl;
        detailWebview.loadUrl(openUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onCountEvent(this,UmengEvent.kUM_Page_Theme_Web_View);
    }

    private Map<String,String> getAddtionalHeader() {
        addtionalHeader.put("Referer",refererUrl);
        return addtionalHeader;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results carrying result data are merged; any other result is ignored.
        if(resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            if (resultData != null) {
                getResultDataBuilder().append(resultData);
            }
        }
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        ActivityResultData activityResultData = getResultDataBuilder().build();
        if(!activityResultData.isEmpty()) {
            intent.putExtra(IntentKeys.ACTIVITY_RESULT_DATA,activityResultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA,intent);
        }
        super.finish();
    }
}
