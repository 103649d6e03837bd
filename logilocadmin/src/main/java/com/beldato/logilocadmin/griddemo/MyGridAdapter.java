/*
 * Feeds a fixed four-entry menu to a grid. Each cell shows the label and icon at its position from
 * two parallel arrays. The position doubles as item and ID, so click handlers work by index.
 */
package com.beldato.logilocadmin.griddemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldato.logilocadmin.R;

public class MyGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * text 与 img 一一对应，顺序与 MenuActivity 的点击位置一致
     */
    private String[] text = new String[]{"临时车辆添加", "未入站车辆删除", "装卸货照片查询", "修改登陆密码"};
    private int[] img = {R.drawable.menu_tempcar, R.drawable.menu_deletecar, R.drawable.menu_queryphoto, R.drawable.menu_changepwd};

    public MyGridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count comes from text alone, so img needs at least as many entries or getView fails.
        return text.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused; only a null one is inflated, unattached, since the grid
        // attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_item);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_item);
        tv.setText(text[position]);
        // The icon is set as background, so it stretches to the view's bounds.
        iv.setBackgroundResource(img[position]);
        return convertView;
    }
}
