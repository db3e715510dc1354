/*
 * List adapter over a TagInfo array of styles, where each row shows the tag's picture, its name
 * and a like icon. Rows are recycled through a ViewHolder kept in the view's tag. Tapping the icon
 * on a non-default tag flips its checked flag and calls notifyDataSetChanged, so the list redraws.
 * refreshData swaps in a new array the same way.
 */
package com.brireno.sample.authorise.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.data.TagInfo;
import com.brireno.sample.misc.ServerUrls;
import com.mn.tiger.utility.FrescoUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * desc: 喜欢风格适配器
 */

public class RegisterStyleAdapter extends BaseAdapter {

    private Context mContext;

    TagInfo[] tagInfos;

    public RegisterStyleAdapter(Context context, TagInfo[] data){

        this.mContext = context;

        this.tagInfos = data;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list shows no rows until data arrives.
        return null != tagInfos ? tagInfos.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return tagInfos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null ;
        // A new row is inflated and bound once, while a recycled row reuses the holder stored in
        // its tag. Both paths must set every view below so a reused row does not show another
        // tag's state.
        if(null == convertView){
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.register_style_list_item,null);
            ButterKnife.bind(holder, convertView);
            TypefaceHelper.typeface(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TagInfo info = tagInfos[position];

        FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(holder.itemBgIV, info.getPicUrl()),holder.itemBgIV,
                mContext.getResources().getDrawable(R.drawable.small_picture_loading)
                ,mContext.getResources().getColor(R.color.color_val_f2f2f2));

        holder.nameTV.setText(info.getTagName());

        // Default tags always show the liked icon and cannot be toggled.
        if(info.isDefault()) {
            holder.checkedIV.setImageResource(R.drawable.icon_style_liked);
            // 复用的视图可能带有其他条目的点击监听
            holder.checkedIV.setOnClickListener(null);
        } else {
            if(info.isChecked()) {
                holder.checkedIV.setImageResource(R.drawable.icon_style_liked);
            }else {
                holder.checkedIV.setImageResource(R.drawable.icon_style_like);
            }
            holder.checkedIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the flag from info, the element at tagInfos[position] when the row was
                    // drawn. A checked tag becomes unchecked, and the redraw switches its icon to
                    // icon_style_like.
                    tagInfos[position].setIsChecked(!info.isChecked());
                    notifyDataSetChanged();
                }
            });
        }



        return convertView;
    }

    /**
     * 刷新数据
     * @param tagInfos
     */
    public void refreshData(TagInfo[] tagInfos){

        this.tagInfos = tagInfos;

        // Redraws every row from the new array; passing null makes getCount return 0.
        notifyDataSetChanged();

    }

    class ViewHolder {

        @Bind(R.id.item_bg_iv)
        DraweeView itemBgIV;

        @Bind(R.id.style_name)
        TextView nameTV;

        @Bind(R.id.checked_iv)
        ImageView checkedIV;

    }

}
