package com.brireno.sample.authorise.register;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.brireno.sample.R;
import com.brireno.sample.authorise.register.callback.OnBackClickListener;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 选择性别
 * Registration step: woman or man. The choice goes to the callback as the sex value of the
 * profile (0 woman, 1 man, as SelectBodyTypeView reads it).
 */
public class SelectGenderView extends RegisterBaseView implements View.OnClickListener {

    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;

    private OnBackClickListener backClickListener;
    private GenderCallBack callback;

    public SelectGenderView(Activity activity) {
        super(activity);
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setGenderCallBack(GenderCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.register_select_gender, null);
        v.findViewById(R.id.back_btn).setOnClickListener(this);
        v.findViewById(R.id.female_btn).setOnClickListener(this);
        v.findViewById(R.id.male_btn).setOnClickListener(this);
        TypefaceHelper.typeface(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (backClickListener != null) {
                    backClickListener.onBackClick(v, RegisterActivity.BACK_CODE_GENDER);
                }
                break;
            case R.id.female_btn:
                if (callback != null) {
                    callback.onGenderResultCallBack(GENDER_FEMALE);
                }
                break;
            case R.id.male_btn:
                if (callback != null) {
                    callback.onGenderResultCallBack(GENDER_MALE);
                }
                break;
            default:
                break;
        }
    }

    public interface GenderCallBack {
        void onGenderResultCallBack(int gender);
    }
}
