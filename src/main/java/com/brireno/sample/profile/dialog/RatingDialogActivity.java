/*
 * Shows a small screen asking for a rating. Both buttons close it; one first opens the app's store
 * listing.
 */
package com.brireno.sample.profile.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brireno.sample.R;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Dialog-styled prompt asking the user to rate the app. "Rate now" opens the app's store page,
 * "later" just closes it.
 */
public class RatingDialogActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating_dialog_activity);
        TypefaceHelper.typeface(this);

        findViewById(R.id.go_to_google_play).setOnClickListener(this);
        findViewById(R.id.next_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_google_play:
                // The store is opened first and then this prompt closes, so back from the store
                // does not return to it.
                goToStore();
                finish();
                break;
            case R.id.next_time:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Prefers a store app; without one the store's web page opens in the browser.
     */
    private void goToStore() {
        // The market: scheme is answered by a store app when one is installed; the package name
        // makes it point at this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when no installed app handles the market: address; the same
        // intent then carries the web page instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        }
        startActivity(intent);
    }
}
