/*
 * Shows a two-level category browser with a search box: a list of parent categories and a
 * staggered grid of the selected parent's children. Categories are loaded through
 * ClassificationManager, and on success the list adapter is built and the first parent is selected
 * by posting a message. Both adapters receive the same handler, so taps in either come back as
 * messages to SimpleHandler. SimpleHandler moves focus flags, refreshes the grid or opens the
 * product category screen. The search box starts at content width and widens on tap or focus, and
 * a search action saves the keyword to a preference-backed history before opening the product
 * list.
 */
package com.brireno.sample.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.data.ClassificationInfo;
import com.brireno.sample.home.adapter.ClassificationViewHolder;
import com.brireno.sample.home.adapter.SubClassificationViewHolder;
import com.brireno.sample.home.manager.ClassificationManager;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.MessageIds;
import com.brireno.sample.product.ProductCategoryListActivity;
import com.brireno.sample.product.ProductListActivity;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.utils.SharedPreferencesUtils;
import com.brireno.sample.widget.SimpleTextChangedListener;
import com.mn.tiger.widget.adpter.TGListAdapter;
import com.mn.tiger.widget.recyclerview.StaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ClassificationFragment extends BaseFragment{



    @Bind(R.id.parent_list_view)
    ListView listView;

    @Bind(R.id.sub_category_grid_view)
    StaggeredGridView subGridView;

    @Bind(R.id.search_edit)
    AutoCompleteTextView searchEdit;

    @Bind(R.id.image)
    ImageView searchIcon;

    @Bind(R.id.search_layout)
    View searchLayout;

    /**
     * Shared with both adapters through putExtra (under each holder's HANDLER_KEY).
     * Selections come back as messages and are handled by SimpleHandler.
     */
    private Handler handler;
    /**
     * Set only inside the load callback, so it stays null until categories have loaded.
     */
    private TGListAdapter listAdapter;
    private TGRecyclerViewAdapter<ClassificationInfo> gridListAdapter;

    /**
     * Parent category whose children the grid shows, compared by reference so tapping the same
     * parent again does nothing.
     */
    private ClassificationInfo lastInfo;
    /**
     * Child last opened from the grid; its focus flag is cleared when a different child is tapped.
     */
    private ClassificationInfo lastSubInfo;

    /**
     * Parent categories from the last successful load; the item_click case scans it to clear the
     * previous focus.
     */
    private ClassificationInfo[] infos;

    private boolean first = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the base class navigation bar for this page.
        setNavigationBarVisible(false);
    }
    @Override protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classification_layout,null);
        // Created before either adapter receives it through putExtra, so both adapters post to the
        // same SimpleHandler instance.
        handler = new SimpleHandler();
        ButterKnife.bind(this,view);
        TypefaceHelper.typeface(view);
        subGridView.setVerticalScrollBarEnabled(true);
        // Starts with no data; showRightContent fills the grid once a parent is selected.
        gridListAdapter = new TGRecyclerViewAdapter<>(getActivity(),null,SubClassificationViewHolder.class);
        gridListAdapter.putExtra(SubClassificationViewHolder.HANDLER_KEY,handler);
        subGridView.setAdapter(gridListAdapter);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                       /*根据EditorInfo.IME_ACTION_SEARCH可以知道键盘输入的类型*/
                if(actionId== EditorInfo.IME_ACTION_SEARCH)
                {
                    doSearch();
                    closeInput();
                    return true;
                } else{
                    return false;
                }
            }
        });

        searchEdit.addTextChangedListener(new SimpleTextChangedListener(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(((MainActivity)getActivity()).getCurrentFragment()  instanceof ClassificationFragment && !TextUtils.isEmpty(searchEdit.getText().toString())){
                }
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Resizes the field only when MainActivity reports a CategoryFragment as its
                // current fragment: full width while focused, content width otherwise.
                if(((MainActivity)getActivity()).getCurrentFragment()  instanceof CategoryFragment){
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)searchEdit.getLayoutParams();
                    if(hasFocus){
                        lp.width=LinearLayout.LayoutParams.MATCH_PARENT;
                    }else {
                        lp.width=LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    searchEdit.setLayoutParams(lp);
                }
            }
        });

        // Expands the search field and shows the soft keyboard
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when MainActivity's current fragment is a ClassificationFragment.
                if(((MainActivity)getActivity()).getCurrentFragment()  instanceof ClassificationFragment){
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)searchEdit.getLayoutParams();
                    lp.width =LinearLayout.LayoutParams.MATCH_PARENT;
                    searchEdit.setLayoutParams(lp);
                    searchEdit.requestFocus();
                    searchEdit.requestFocusFromTouch();
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(searchEdit, 0);
                }
            }
        });

        // Starts the field at content width; focus or a tap on the container widens it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)searchEdit.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        searchEdit.setLayoutParams(lp);
        // Loading starts only after all views and listeners are set up, because the success
        // callback uses listView and handler.
        initData();
        return view;
    }

    /**
     * A category page-view event is counted each time the page becomes visible.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if(first){
                first=false;
            }
        }
        if(isVisibleToUser){
            UmengUtils.onCountEvent(getActivity(),UmengEvent.kUM_Page_Category_Categories_View);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Counts the same event on every resume, whatever the visibility hint.
        UmengUtils.onCountEvent(getActivity(),UmengEvent.kUM_Page_Category_Categories_View);
    }

    private void initData() {
        ClassificationManager.getClassificationList(getActivity(),new ClassificationManager.ClassificationLoad() {
            @Override
            public void loadSuccess(ClassificationInfo[] infoList) {
                infos = infoList;
                listAdapter = new TGListAdapter<ClassificationInfo>(getActivity(),Arrays.asList(infoList),R.layout.parent_classification_layout,ClassificationViewHolder.class);
                listView.setDivider(null);
                listAdapter.putExtra(ClassificationViewHolder.HANDLER_KEY,handler);
                listView.setAdapter(listAdapter);
                handler.sendMessage(handler.obtainMessage(MessageIds.item_click,infos[0]));
            }
        });
    }

    class SimpleHandler extends Handler{
        @Override public void dispatchMessage(Message msg) {
            // super.dispatchMessage runs the Handler's normal delivery first; the switch then
            // handles the ids this page knows, and any other id falls through with no effect.
            super.dispatchMessage(msg);
            switch (msg.what){
                case MessageIds.item_click:
                    ClassificationInfo clickInfo= (ClassificationInfo) msg.obj;
                    // Reference comparison, so tapping the already selected parent skips
                    // everything. For a new parent, every other focused entry is cleared and the
                    // new one is focused. The grid then gets its children, the keyboard is hidden
                    // and the list redraws to show the focus change.
                    if(clickInfo!=lastInfo){
                        for(ClassificationInfo  info:infos){
                            if(info.isFocus()&&info!=clickInfo){
                                info.setIsFocus(false);
                            }
                        }
                        clickInfo.setIsFocus(true);
                        lastInfo = clickInfo;
                        showRightContent();
                        hideInput();
                        listAdapter.notifyDataSetChanged();
                    }
                    break;
                // A child was selected. Focus moves from the previous child to this one, then
                // ProductCategoryListActivity opens with the category click flag and the child as
                // category_info. It is started from the activity with request code 0, so the
                // result goes to the activity.
                case MessageIds.item_2_click:
                    ClassificationInfo info = (ClassificationInfo) msg.obj;
                    if(lastSubInfo!=null){
                        if(lastSubInfo!=info){
                            lastSubInfo.setIsFocus(false);
                        }
                    }
                    info.setIsFocus(true);
                    gridListAdapter.notifyDataSetChanged();
                    lastSubInfo = info;
                    Intent intent = new Intent(getActivity(),ProductCategoryListActivity.class);
                    intent.putExtra(IntentKeys.START_FLAG,ProductCategoryListActivity.START_FLAG_CATEGORIES_ITEM_CLICK);
                    intent.putExtra(IntentKeys.CATEGORY_INFO,lastSubInfo);
                    getActivity().startActivityForResult(intent,0);


                    break;
            }
        }
    }

    /**
     * Does nothing for empty text; otherwise it records the keyword and opens ProductListActivity
     * with it, started from the activity with request code 0.
     */
    private void doSearch(){
        if(!TextUtils.isEmpty(searchEdit.getText().toString())){

            saveSearchKeyword();
            Intent intent=new Intent(getActivity(),ProductListActivity.class);
            intent.putExtra(IntentKeys.SEARCH_KEYWORD,searchEdit.getText().toString());
            getActivity().startActivityForResult(intent,0);
        }
    }

    /**
     * Reads the stored history set, which is null when none is stored yet, and adds the keyword
     * only if it is new. The set is written back only then, so repeated searches do not rewrite
     * the preference. Example: with history {"shoe"}, searching "shoe" leaves storage untouched,
     * while "bag" saves {"shoe", "bag"}.
     */
    private void saveSearchKeyword(){
        String keyword = searchEdit.getText().toString();
        HashSet<String> searchHistorylist = (HashSet<String>)SharedPreferencesUtils.getCommonValueOrDefault("search_keyword_history",null);
        if(searchHistorylist==null){
            searchHistorylist=new HashSet<String>();
        }
        if(!searchHistorylist.contains(keyword)){
            searchHistorylist.add(keyword);
            SharedPreferencesUtils.saveCommonData("search_keyword_history",searchHistorylist);
        }
    }

    /**
     * Collects every non-empty history entry that contains the current text as a substring, so
     * "ho" matches "shoe" and "hoodie", and empty text matches every entry. When at least one
     * entry matches, the matches become the dropdown adapter, the threshold drops to one character
     * and the dropdown is shown. With no match, the field's adapter is left as it was.
     */
    private void getRelationSearchKey(){
        String keyword = searchEdit.getText().toString();
        HashSet<String> searchHistorylist = (HashSet<String>)SharedPreferencesUtils.getCommonValueOrDefault("search_keyword_history",null);
        List<String> matchlist = new ArrayList<>();
        if(searchHistorylist!=null&&searchHistorylist.size()>0){
            for(String history:searchHistorylist){
                if(!TextUtils.isEmpty(history)){
                    if(history.contains(keyword)){
                        matchlist.add(history);
                    }
                }
            }
        }
        if(matchlist!=null&&matchlist.size()>0){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.search_key_item_layout, matchlist.toArray(new String[matchlist.size()]));
            searchEdit.setAdapter(adapter);
            searchEdit.setThreshold(1);
            searchEdit.showDropDown();
        }
    }



    /**
     * Requires lastInfo to be set, which the item_click case does before calling this.
     */
    private void showRightContent() {
        gridListAdapter.updateData(lastInfo.getChildCategoryList());
    }

    private void hideInput(){
        // Hides the soft keyboard attached to the search field's window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
}
