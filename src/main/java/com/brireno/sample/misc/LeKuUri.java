/*
 * Parses an app URI string and acts on it: opening a product or same-style detail screen, showing
 * a share dialog, going back, or posting a new-message event. openUri tests the parsed URI against
 * the TGUri constants in a fixed chain of else-if branches, so the first prefix match wins and an
 * unmatched URI does nothing. Parameters are read from the URI and passed on as Intent extras
 * keyed by IntentKeys.
 */
package com.brireno.sample.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brireno.sample.R;
import com.brireno.sample.community.SameStyleDetailActivity;
import com.brireno.sample.message.push.event.NewMessageEvent;
import com.brireno.sample.product.MultiProductDetailActivity;
import com.brireno.sample.product.ProductDetailActivity;
import com.brireno.sample.utils.share.ShareDialogBuilder;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.core.TGUri;
import com.mn.tiger.log.Logger;
import com.mn.tiger.utility.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LeKuUri extends TGUri {

    public static final Logger LOG = Logger.getLogger(LeKuUri.class);

    public static final String LEKU_USER_AGENT = "leku-h5-agent";

    /**
     * Each constant is parsed once when the class loads, and openUri uses it as a prefix pattern.
     */
    public static final TGUri HOME_INDEX = LeKuUri.parse("LekuShopBuy://HomeIndex");
    public static final TGUri THEME_SHARE = LeKuUri.parse("LekuShopBuy://ProductShare");
    public static final TGUri PRODUCT_DETAIL = LeKuUri.parse("LekuShopBuy://ProductDetail");
    public static final TGUri THEME_BACK = LeKuUri.parse("LekuShopBuy://ProductDetailBack");
    public static final TGUri PUSH_MESSAGE = LeKuUri.parse("LekuShopBuy://PushThroughNewMsgNotice");
    public static final TGUri THEME_SAME_STYLE = LeKuUri.parse("LekuShopBuy://CommunityFeedDetail");

    /**
     * 根据uri打开对应的页面或执行对应的操作
     */
    public static void openUri(Context context, String uri) {

        TGUri tgUri = LeKuUri.parse(uri);
        // A null parse result skips every branch, so nothing opens and nothing is logged.
        if (tgUri != null) {
            // Branches are tried in this order, and only the first match runs.
            if (tgUri.isPathPrefixMatch(PRODUCT_DETAIL)) {
                String productId = tgUri.getParamByKey("productId");
                String productIdList = tgUri.getParamByKey("productIdList");
                // productId must be non-empty for anything to open; without it the URI is only
                // logged.
                if (!TextUtils.isEmpty(productId)) {
                    if (!TextUtils.isEmpty(productIdList)) {
                        // 包含“productIdList”参数表示该H5页面为“多商品推荐”的商品详情页
                        Intent i = new Intent(context, MultiProductDetailActivity.class);
                        // The multi-product screen gets the whole parameter string instead of
                        // single values, so productId is not parsed on this path.
                        i.putExtra(IntentKeys.PRODUCT_DETAIL_WEB_PARAMS, tgUri.getParamString());
                        ((Activity) context).startActivityForResult(i, 0);
                    } else {
                        Intent i = new Intent(context, ProductDetailActivity.class);
                        // productId must be a decimal long here; Long.parseLong throws
                        // NumberFormatException otherwise, and this method does not catch it.
                        i.putExtra(IntentKeys.PRODUCT_ID, Long.parseLong(productId));
                        ((Activity) context).startActivityForResult(i, 0);
                    }
                } else {
                    LOG.e("[Method:openUri] can not open uri " + tgUri);
                }

            } else if (tgUri.isPathPrefixMatch(THEME_SHARE)) {
                String picUrl;
                String title;
                String openUrl;
                String content;
                try {
                    // URLDecoder.decode throws NullPointerException for a missing parameter and
                    // IllegalArgumentException for a malformed escape; the catch shows the
                    // failure toast for both.
                    picUrl = URLDecoder.decode(tgUri.getParamByKey("picUrl"), "UTF-8");
                    title = URLDecoder.decode(tgUri.getParamByKey("title"), "UTF-8");
                    openUrl = URLDecoder.decode(tgUri.getParamByKey("openUrl"), "UTF-8");
                    content = URLDecoder.decode(tgUri.getParamByKey("content"), "UTF-8");
                    // Only openUrl is required; a missing title or content becomes an empty
                    // string, while picUrl is passed on as decoded even when it is empty.
                    if (TextUtils.isEmpty(openUrl)) {
                        ToastUtils.showToast(context, R.string.theme_web_share_params_fail);
                    } else {
                        // This cast requires context to be an Activity, as does every branch that
                        // opens a screen or goes back.
                        ShareDialogBuilder builder = new ShareDialogBuilder((Activity) context);
                        if (TextUtils.isEmpty(title)) {
                            title = "";
                        }
                        if (TextUtils.isEmpty(content)) {
                            content = "";
                        }
                        ShareDialogBuilder.ShareDataProvider provider = new ShareDialogBuilder.FeedShareDataProvider(title, content,
                                openUrl, picUrl);
                        builder.setShareDataProvider(provider);
                        builder.setStartFlag(122);
                        builder.show();
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
                    // This is the same toast as for an empty openUrl, so the user sees one message
                    // for any unusable share parameters.
                    ToastUtils.showToast(context, R.string.theme_web_share_params_fail);
                }

            } else if (tgUri.isPathPrefixMatch(THEME_BACK)) {
                ((Activity) context).onBackPressed();
            } else if (tgUri.isPathPrefixMatch(HOME_INDEX)) {
                // 首页不做处理
            } else if (tgUri.isPathPrefixMatch(PUSH_MESSAGE)) {
                // The event is posted on the application bus with no payload; subscribers decide
                // what to refresh.
                TGApplicationProxy.getInstance().getBus().post(new NewMessageEvent());// 发送消息刷新数据
            } else if (tgUri.isPathPrefixMatch(THEME_SAME_STYLE)) {
                Intent i = new Intent(context, SameStyleDetailActivity.class);
                // feedId must parse as an int; Integer.valueOf throws NumberFormatException
                // otherwise, and it is not caught here.
                i.putExtra(IntentKeys.COMMUNITY_FEED_ID, Integer.valueOf(tgUri.getParamByKey("feedId")));
                ((Activity) context).startActivityForResult(i, 0);
            }
        }
    }

}
