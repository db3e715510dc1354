/*
 * Screen with one OK button that only finishes the activity. finish is overridden so the result
 * code is set on every way out, including the default back handling, which also calls finish.
 */
package com.brireno.sample.authorise.register;

import android.os.Bundle;
import android.view.View;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.misc.ActivityResultCode;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Shown instead of a login when the Facebook account is refused. However it closes, it returns
 * RESULT_CODE_REFUSE_MALE_REGISTER so that LoginActivity ends the Facebook session.
 */
public class RefuseRegisterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refuse_register_layout);
        setBarTitleText(getString(R.string.refuse_register_page_title));
        // Runs after setContentView, so the inflated views exist when the font is applied.
        TypefaceHelper.typeface(this);

        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        // Set before super.finish(), so the result is in place when the activity closes and is
        // delivered to the caller.
        setResult(ActivityResultCode.RESULT_CODE_REFUSE_MALE_REGISTER);
        super.finish();
    }
}
