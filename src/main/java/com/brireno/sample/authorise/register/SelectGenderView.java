package com.brireno.sample.authorise.register;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.brireno.sample.R;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 选择性别
 * Only the type of RegisterActivity's genderView field, which nothing constructs.
 */
public class SelectGenderView extends RegisterBaseView {

    public SelectGenderView(Activity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.register_select_gender, null);
        TypefaceHelper.typeface(v);
        return v;
    }
}
