/*
 * A registration step for picking an arm shape by paging through pictures. setupView reads a
 * preselected id from the host activity's intent and fills the pager with one BodyView per
 * resource for the chosen gender. When requestCode is non-zero, it also pages to that id and hides
 * back. Tapping a page reports its view id through OnArmsClickListener, and getCurrArmsId reads
 * the id of the current page.
 */
package com.brireno.sample.authorise.register;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.authorise.ProfileResourceInfo;
import com.brireno.sample.authorise.register.callback.OnBackClickListener;
import com.brireno.sample.authorise.register.widget.BodyView;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.brireno.sample.utils.ProfileUtils;
import com.mn.tiger.widget.viewpager.transforms.TabletTransformer;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectArmsView extends RegisterBaseView {
    public  interface  OnArmsClickListener{
        public  void  onArmsClick(int id);
    }
    /**
     * Zero means a fresh step; any other value preselects the intent's id and hides the back
     * button.
     */
    private int requestCode;
    @Bind(R.id.back_btn)
    ImageView backBtn;

    @Bind(R.id.page_content_tv)
    TextView mContentTV;
    @Bind(R.id.body_type_viewpager)
    ViewPager mViewPager;

    private OnBackClickListener backClickListener;
    private OnArmsClickListener  listener;

    private List<View> viewList = new ArrayList<>();
    /**
     * Taken from the intent extra "id" (0 if absent) and matched against the page view ids in
     * initView.
     */
    private int id;
    private int gender; //男女0表示女，1表示男

    public SelectArmsView(Activity activity,int requestCode,int gender) {
        super(activity);
        this.requestCode=requestCode;
        this.gender=gender;
        setupView();
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }
    public  void setOnArmsClickListener(OnArmsClickListener listener)
    {
        this.listener=listener;
    }
    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Reuses the body type layout; setupView then replaces the content text with the arms
        // wording.
        View v = inflater.inflate(R.layout.register_select_body_type, null);
        ButterKnife.bind(this, v);
        TypefaceHelper.typeface(v);
        return v;
    }


    /**
     * Order matters: initData resets viewList before initViewPage fills it, and initView can only
     * match ids once the pages exist.
     */
    protected void setupView() {
        initData();
        mContentTV.setText(R.string.arms_page_content);
        initViewPage();
        initView();
    }

    private void initData() {
        if (getActivity().getIntent() != null) {
            id = getActivity().getIntent().getIntExtra("id", 0);
        }
        viewList = new ArrayList<>();
    }

    public int getCurrArmsId() {
        // Returns 0 when the pager is null or there are no pages. Otherwise it returns the view id
        // of the page at the pager's current position, e.g. position 2 gives the third page's id.
        return mViewPager == null || viewList.size() <= 0 ? 0 :
                viewList.get(mViewPager.getCurrentItem()).getId();
    }

    private void initView() {
        if(requestCode!=0)
        {
            // Every page is checked, so if several share the id the last match wins; with no
            // match, the pager stays on its first page.
            for(int i=0;i<viewList.size();i++)
            {
                if(viewList.get(i).getId()==id)
                {
                    mViewPager.setCurrentItem(i);
                }
            }
            backBtn.setVisibility(View.GONE);
        }
    }

    private void initViewPage() {
        LinkedList<ProfileResourceInfo> resList;
        // Gender 0 picks the female list; any other value picks the male list.
        if (gender == 0) {
            resList = ProfileUtils.femaleArmsImgs;
        } else {
            resList = ProfileUtils.maleArmsImgs;
        }

        for (int i = 0; i < resList.size(); i++) {
            ProfileResourceInfo resourceInfo=resList.get(i);
            BodyView bodyView = new BodyView(getActivity(), resourceInfo.getId(),resourceInfo.getName(),resourceInfo.getImgRes());
            // Each page reports the clicked view's id, not its pager position.
            bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                    {
                        listener.onArmsClick(v.getId());
                    }
                }
            });
            viewList.add(bodyView.getView());
        }
        mViewPager.setAdapter(new ViewPageAdapter(viewList));
        // Keeps every page alive, so none are destroyed and recreated while paging.
        mViewPager.setOffscreenPageLimit(viewList.size());
        // A negative margin of that dimension makes neighbouring pages overlap the current one, so
        // their edges show beside it.
        mViewPager.setPageMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.margin_val_160px) * -1);
        // Returning false from hideOffscreenPages keeps the side pages visible while the tablet
        // transform is applied.
        mViewPager.setPageTransformer(true, new TabletTransformer() {
            @Override
            protected boolean hideOffscreenPages() {
                return false;
            }
        });
    }

    /**
     * Only the back button is bound here; page clicks use the listeners set in initViewPage.
     */
    @OnClick({R.id.back_btn})
    void onClick(View v) {
        if (backClickListener != null) {
            backClickListener.onBackClick(v, RegisterActivity.BACK_CODE_ARMS);
        }
    }



    /**
     * Serves the prebuilt views directly: each page's key object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    class ViewPageAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view at that position without discarding it, so instantiateItem can add
            // the same instance again later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
