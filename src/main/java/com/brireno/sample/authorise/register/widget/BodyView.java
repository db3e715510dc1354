/*
 * Builds one clickable item view that shows an image and a name, for a caller that places it in
 * its own layout and reacts to clicks. The constructor inflates and binds the layout, then fills
 * it in; the click listener can be set at any time afterwards.
 */
package com.brireno.sample.authorise.register.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;

public class BodyView {

    @Bind(R.id.body_name)
    TextView nameTV;
    @Bind(R.id.img_body_iv)
    ImageView bodyImg;
    private View view;
    private int imgRes;
    private Context context;
    private String name;
    private int viewId;
    private View.OnClickListener listener;

    public BodyView(Context context, int vid, String name,int imgRes) {
        this.context = context;
        this.viewId = vid;
        this.name = name;
        this.imgRes = imgRes;
        initView();
        setupView();
    }

    private void initView(){
       // Inflated with a null parent, so the caller must attach it; the bound fields exist only
       // after the bind on the next line, which setupView depends on.
       this.view = LayoutInflater.from(context).inflate(R.layout.register_body_tiem_layout,null);
       ButterKnife.bind(this,view);
    }

    private void setupView(){
        view.setId(viewId);
        view.setTag(viewId);
        bodyImg.setImageResource(imgRes);
        nameTV.setText(name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still applies;
                // with none set, clicks do nothing.
                if(listener!= null)
                    listener.onClick(v);
            }
        });
    }


    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    public View getView(){
        return view;
    }
}
