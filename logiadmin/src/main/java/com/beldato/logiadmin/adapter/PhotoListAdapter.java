/*
 * Lists car photo records in a RecyclerView. Each row shows plate number, driver, phone, current
 * entry status, photo count and password, each behind a text label. Positions are stored as row
 * tags when bound. The adapter, registered as every row's click listener, reads the tag back in
 * onClick and passes it to the OnItemClickListener given to setOnItemClickListener.
 */
package com.beldato.logiadmin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.entity.DT_CAR_LIST_PHOTO;
import com.beldato.logiadmin.entity.SearchEntity;

import java.util.List;

public class PhotoListAdapter  extends RecyclerView.Adapter<PhotoListAdapter.MyViewHolder> implements View.OnClickListener {


    private Context context;
    /**
     * This is the caller's own list. Each element must be a DT_CAR_LIST_PHOTO, since
     * onBindViewHolder casts it.
     */
    private List<SearchEntity> list;
    private PhotoListAdapter.OnItemClickListener mOnItemClickListener = null;

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View v, PhotoListAdapter.ViewName viewName, int position);
        void onItemLongClick(View v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView   tvCarNo,tvEntrystatus,tvPhotonum,tvPassword,tvDriver,tvLinkTel;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvCarNo = itemView.findViewById(R.id.tvCarNo);
            tvEntrystatus = itemView.findViewById(R.id.tvEntrystatus);
            tvPhotonum = itemView.findViewById(R.id.tvPhotonum);
            tvPassword = itemView.findViewById(R.id.tvPassword);
            tvDriver = itemView.findViewById(R.id.tvDriver);
            tvLinkTel = itemView.findViewById(R.id.tvLinkTel);
            // The same adapter instance handles clicks for all rows.
            itemView.setOnClickListener(PhotoListAdapter.this);
        }
    }

    public PhotoListAdapter(List<SearchEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public PhotoListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photoandlocation, parent, false);
        return new PhotoListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoListAdapter.MyViewHolder holder, int position) {
        DT_CAR_LIST_PHOTO dtCarListPhoto =  (DT_CAR_LIST_PHOTO) list.get(position);
        holder.tvCarNo.setText("车牌号:"+dtCarListPhoto.getCAR_CODE());
        holder.tvDriver.setText("司机:"+dtCarListPhoto.getDRIVER_NAME());
        holder.tvLinkTel.setText("电话:"+dtCarListPhoto.getLINK_TEL());
        holder.tvEntrystatus.setText("当前状态:"+dtCarListPhoto.getCurrENTRY_STATUS());
        holder.tvPhotonum.setText("拍照数:"+dtCarListPhoto.getPHOTO_NUM());
        // Java string concatenation turns null into the text "null", so a missing password shows
        // just the label. The other fields are concatenated directly and would show "null" when
        // absent.
        holder.tvPassword.setText((dtCarListPhoto.getPASSWORD()==null)?"密码:":"密码:"+dtCarListPhoto.getPASSWORD());
        // The tag is reset on every bind, so recycled rows report their current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(PhotoListAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View view) {
        //此处进行监听事件的判断，然后回传点击事件
        int position = (Integer) view.getTag();
        if (mOnItemClickListener != null) {
            // Views with id R.id.recyclerView report PRACTISE and all others report ITEM. If no
            // listener has been set, the click is ignored.
            switch (view.getId()) {
                case R.id.recyclerView:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;
                default:
                    mOnItemClickListener.onItemClick(view, ViewName.ITEM, position);
                    break;
            }
        }

    }
}
