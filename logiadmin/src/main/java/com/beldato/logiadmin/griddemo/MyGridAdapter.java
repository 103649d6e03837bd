/*
 * Feeds a fixed grid of six menu entries. Each entry pairs a caption with a drawable, and both are
 * looked up by position from two parallel arrays. Views are recycled through convertView, and
 * child views are fetched through BaseViewHolder rather than by searching anew each time.
 */
package com.beldato.logiadmin.griddemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldato.logiadmin.R;

public class MyGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Captions and icons are matched by index, so both arrays must keep the same length and order.
     * getCount uses only the caption array.
     */
    private String[] text = new String[]{"固定车辆进厂登记","外请车辆进厂登记","卸货","更换司机","拍照情况","承运单位变更"};
    private int[] img = {R.drawable.guding,R.drawable.lishi,R.drawable.xiehuo,R.drawable.tihuan,R.drawable.shotphoto,R.drawable.change};

    public MyGridAdapter(Context Context) {
        mContext = Context;
    }

    @Override
    public int getCount() {
        return text.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object, so callers can only read the
        // index back from getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new item layout is inflated only when there is no recycled view to reuse. Otherwise
        // the recycled view is refilled in place.
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.grid_item, parent, false);
        }
        TextView tv = (TextView) BaseViewHolder.get(convertView, R.id.tv_item);
        ImageView iv = (ImageView) BaseViewHolder.get(convertView, R.id.iv_item);
        tv.setText(text[position]);
        // The icon is set as the ImageView background, not as its image source, so it stretches to
        // the view's bounds.
        iv.setBackgroundResource(img[position]);
        return convertView;
    }
}
