/*
 * Fills the fragment's list, staggered grid, search field, search icon and search container fields
 * from views found by id in the source, and each lookup is a required one. unbind sets all five
 * fields back to null.
 */
package com.brireno.sample.home;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.recyclerview.StaggeredGridView;

public class ClassificationFragment$$ViewBinder<T extends ClassificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.parent_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.sub_category_grid_view, "field 'subGridView'");
    target.subGridView = finder.castView(view, R.id.sub_category_grid_view, "field 'subGridView'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.image, "field 'searchIcon'");
    target.searchIcon = finder.castView(view, R.id.image, "field 'searchIcon'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    // The search container is stored as a plain View, so unlike the other four fields it is
    // assigned without a cast.
    target.searchLayout = view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.subGridView = null;
    target.searchEdit = null;
    target.searchIcon = null;
    target.searchLayout = null;
  }
}
