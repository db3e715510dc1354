/*
 * Shows a sheet of share channels over the calling screen and sends the content of a
 * ShareDialogBuilder.ShareDataProvider, read from the starting intent, to the channel the user
 * taps. Twitter, email and SMS each start another activity and close the sheet at once. The email
 * path first checks that some app can take a mailto intent, and otherwise only shows a toast.
 * Facebook goes to ShareForFacebook, whose CallbackManager is kept so the result coming back
 * through onActivityResult reaches it; the sheet closes after that.
 */
package com.brireno.sample.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brireno.sample.R;
import com.brireno.sample.misc.IntentKeys;
import com.facebook.CallbackManager;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Bottom sheet of share channels (Facebook, Twitter, email, SMS) filled from the
 * ShareDialogBuilder.ShareDataProvider passed as "share_data_provider".
 */
public class ShareDialogActivity extends Activity implements View.OnClickListener {

    private static final int TWITTER_MAX_LENGTH = 140;

    private ShareDialogBuilder.ShareDataProvider shareDataProvider;

    /**
     * Kept while a Facebook share runs: its result arrives through onActivityResult.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and the views inflated next take
        // the sheet style.
        setTheme(R.style.ShareDialog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        TypefaceHelper.typeface(this);

        // Every share method reads from this provider, so the starting intent must carry it under
        // IntentKeys.SHARE_DATA_PROVIDER; without it, each channel tap fails.
        shareDataProvider = (ShareDialogBuilder.ShareDataProvider) getIntent().getSerializableExtra(IntentKeys.SHARE_DATA_PROVIDER);

        // A tap on the dimmed area outside the sheet closes it like cancel.
        findViewById(android.R.id.content).setOnClickListener(this);
        findViewById(R.id.facebook).setOnClickListener(this);
        findViewById(R.id.twitter).setOnClickListener(this);
        findViewById(R.id.email).setOnClickListener(this);
        findViewById(R.id.message).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facebook:
                shareToFacebook();
                break;
            case R.id.twitter:
                shareToTwitter();
                break;
            case R.id.email:
                shareByEmail();
                break;
            case R.id.message:
                shareByMessage();
                break;
            // Reached by the dimmed background and by the cancel button: both close the sheet
            // without sharing.
            default:
                finish();
                break;
        }
    }

    private void shareToFacebook() {
        // The sheet stays open here; it closes in onActivityResult once the Facebook flow reports
        // back.
        callbackManager = ShareForFacebook.shareLinkToFaceBook(this, shareDataProvider.getFacebookShareTitle(),
                shareDataProvider.getFacebookShareContent(), shareDataProvider.getShareUrl(),
                shareDataProvider.getShareImageUrl());
    }

    /**
     * Opens Twitter's web intent in the browser; the text is cut to Twitter's limit and the link
     * travels beside it.
     */
    private void shareToTwitter() {
        String text = shareDataProvider.getTwitterShareContent();
        // For example, a 150-character text keeps its first 140 characters; the URL is a separate
        // parameter and is not counted.
        if (text.length() > TWITTER_MAX_LENGTH) {
            text = text.substring(0, TWITTER_MAX_LENGTH);
        }
        Uri.Builder builder = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                .appendQueryParameter("text", text);
        // The url parameter is left out when the provider has no link, so the tweet carries only
        // the text.
        if (!TextUtils.isEmpty(shareDataProvider.getShareUrl())) {
            builder.appendQueryParameter("url", shareDataProvider.getShareUrl());
        }
        startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
        finish();
    }

    private void shareByEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, shareDataProvider.getEmailShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareDataProvider.getEmailShareContent());
        // When no app can take the mailto intent, the toast is shown and the sheet stays open so
        // another channel can be picked.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showToast(this, R.string.can_not_find_email_app);
            return;
        }
        startActivity(intent);
        finish();
    }

    private void shareByMessage() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", shareDataProvider.getMessageShareContent());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a started Facebook share sets callbackManager, so results for anything else pass
        // through super alone and leave the sheet open.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            finish();
        }
    }
}
