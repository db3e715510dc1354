/*
 * A registration step that asks for height and weight in two text fields and reports them through
 * MeasurementsCallBack once both are non-empty. The constructor stores requestCode before
 * setupView runs, because initView reads it. With a non-zero code, the fields are prefilled from
 * the host activity's intent extras and the title, back and next controls are hidden, so getHeight
 * and getWeight are the way to read the values. Otherwise next validates the text, and back hides
 * the keyboard and hands BACK_CODE_MEASUREMENTS to the back listener.
 */
package com.brireno.sample.authorise.register;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.brireno.sample.R;
import com.brireno.sample.authorise.register.callback.OnBackClickListener;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/*
 *  功能：输入体型相关信息
 */
public class InputMeasurementsView extends  RegisterBaseView {
    /**
     * Receives the untrimmed text of both fields, and only after onConfirm has found that neither
     * is empty.
     */
    public  interface  MeasurementsCallBack
    {
        public  void  onMeasurementsResultCallBack(String height,String weight);
    }

    private  MeasurementsCallBack callback;
    @Bind(R.id.back_btn)
    ImageView backImageView;
    @Bind(R.id.next_btn)
    Button    nextBtn;
    @Bind(R.id.height_et)
    EditText  mHeightET;

    @Bind(R.id.weight_et)
    EditText mWeightET;
    @Bind(R.id.measurement_title_tv)
    TextView titleTextView;

    private OnBackClickListener backClickListener;
    /**
     * Zero means a fresh registration step; any other value switches initView into prefilled mode.
     */
    private  int   requestCode=0;
    /**
     * Filled from the intent extras and used only to prefill the fields; stays 0 when an extra is
     * absent.
     */
    private  int height;
    private  int weight;
    /**
     * requestCode must be assigned before setupView, since initView decides the mode from it.
     */
    public InputMeasurementsView(Activity activity,int requestCode) {
        super(activity);
        this.requestCode=requestCode;
        setupView();
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }
    public void  setMeasurementsCallBack(MeasurementsCallBack callback)
    {
        this.callback=callback;
    }
    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View v=inflater.inflate(R.layout.register_measurements, null);
        // Binding here fills the @Bind fields that initView, the getters and the handlers all use.
        ButterKnife.bind(this,v);
        TypefaceHelper.typeface(v);
        return v;
    }

    protected void setupView() {
        initData();
        initView();
    }
    private  void  initData()
    {
       if(getActivity().getIntent()!=null)
       {
            // A missing extra yields 0, so a prefilled field then shows "0".
            height  = getActivity().getIntent().getIntExtra("height",0);
            weight  = getActivity().getIntent().getIntExtra("weight",0);
       }
    }

    private  void  initView()
    {
        // Example: with requestCode 1 and a height extra of 175, the height field shows "175" with
        // the cursor after the last digit (selection 3).
        if(requestCode!=0)
        {
            String heightString=height+"";
            mHeightET.setText(heightString);
            mHeightET.setSelection(heightString.length());
            String  weightString=weight+"";
            mWeightET.setText(weightString);
            mWeightET.setSelection(weightString.length());
            // INVISIBLE keeps the space of the title and the next button in the layout, while GONE
            // removes the back button from it entirely.
            titleTextView.setVisibility(View.INVISIBLE);
            backImageView.setVisibility(View.GONE);
            nextBtn.setVisibility(View.INVISIBLE);
        }
    }
    public String getHeight() {
        // Returns an empty string when the field is null, and otherwise the text with surrounding
        // spaces trimmed.
        return mHeightET==null?"":mHeightET.getText().toString().trim();
    }
    public String getWeight() {
        return mWeightET==null?"":mWeightET.getText().toString().trim();
    }

    @OnClick({R.id.back_btn,R.id.next_btn})
    void onClick(View v){
        switch (v.getId()){
            case R.id.back_btn:
                // The keyboard is hidden before the listener check, so it is dismissed even when
                // no back listener is set.
                hideKeyboard();
                if(backClickListener!=null)
                {
                    backClickListener.onBackClick(v,RegisterActivity.BACK_CODE_MEASUREMENTS);
                }
                break;
            // Unlike getHeight and getWeight, this passes the text untrimmed, so a field that
            // holds only spaces passes the emptiness check.
            case R.id.next_btn:
                /**
                 * 进入下个界面前检测
                 */
                onConfirm(mHeightET.getText().toString(),mWeightET.getText().toString());
                break;

        }
    }

    @OnFocusChange({R.id.height_et,R.id.weight_et})
    void onFocusChange(View v ,boolean hasFocus){
        // While the field has focus, its hint is kept in the view's tag so the empty field shows
        // no placeholder. On focus loss the hint is restored from that same tag.
        EditText editText = (EditText) v;
        if(hasFocus){
            String hint = editText.getHint().toString();
            editText.setTag(hint);
            editText.setHint("");
        }else{
            String hint = editText.getTag().toString();
            editText.setHint(hint);
        }

    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks the input method to hide for the window that holds mHeightET.
        inputMethodManager.hideSoftInputFromWindow(mHeightET.getWindowToken(), 0);
    }

    private  void  onConfirm(String height,String weight)
    {
        // TextUtils.isEmpty treats null and "" as empty; if either field is empty, a toast is
        // shown and the callback is not called.
        if(TextUtils.isEmpty(height)||TextUtils.isEmpty(weight))
        {
            ToastUtils.showToast(getActivity(),R.string.please_input_height_and_weight);
        }else
        {
            if(callback!=null)
            {
                callback.onMeasurementsResultCallBack(height,weight);
            }
        }
    }
}
