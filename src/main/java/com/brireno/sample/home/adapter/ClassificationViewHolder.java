/*
 * Renders one category tab: its name, a red highlight with a visible line view when focused, and a
 * click that reports the category to a Handler held by the adapter. The adapter must store that
 * Handler in its extras under HANDLER_KEY before any tap.
 */
package com.brireno.sample.home.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.brireno.sample.R;
import com.brireno.sample.data.ClassificationInfo;
import com.brireno.sample.misc.MessageIds;
import com.mn.tiger.widget.adpter.TGViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class ClassificationViewHolder extends TGViewHolder<ClassificationInfo> {
    /**
     * Extras key for the adapter's Handler; SubClassificationViewHolder uses 101, so the two keys
     * stay apart.
     */
    public static final int HANDLER_KEY = 102;

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.line)
    View line;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        View convertView = super.initView(parent, viewType);
        TypefaceHelper.typeface(convertView);
        return convertView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, final ClassificationInfo itemData, int position, int viewType) {
        name.setText(itemData.getCategoryName());
        if(itemData.isFocus()) {
            name.setTextColor(getColor(R.color.red));
            line.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(getColor(R.color.text_gray));
            // INVISIBLE rather than GONE keeps the line's space in the layout whether or not the
            // tab is focused.
            line.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each fill so that the captured item matches the data now shown
        // in a reused view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must hold a Handler under HANDLER_KEY. A tap sends message
                // what item_click with the item as obj.
                Handler handler = (Handler) getAdapter().getExtra(HANDLER_KEY);
                handler.sendMessage(handler.obtainMessage(MessageIds.item_click, itemData));
            }
        });
    }
}
