/*
 * Binds batch records to rows showing the plate number, supplier, and driver with phone, and
 * forwards row and delete-button taps to one OnItemClickListener. The list is held by reference,
 * so the owner edits it and calls notifyDataSetChanged. Each row's position is stored as a view
 * tag during binding and read back in onClick, which picks a ViewName from the clicked view's id.
 */
package com.beldato.logilocadmin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.entity.SearchEntity;
import com.beldato.logilocadmin.entity.TB_GPS_BATCH_RECORD;

import java.util.List;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Declared as SearchEntity, but onBindViewHolder casts each entry to TB_GPS_BATCH_RECORD, so
     * every element must be that type.
     */
    private List<SearchEntity> list;
    private OnItemClickListener mOnItemClickListener;
    private boolean show;


    public VehicleAdapter(List<SearchEntity> list, boolean show) {
        this.list = list;
        this.show = show;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registervehicle, parent, false);
        return new VehicleAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TB_GPS_BATCH_RECORD item = (TB_GPS_BATCH_RECORD) list.get(position);
        holder.tvCarNo.setText("车牌号:" + item.getPLATE_NO());
        holder.tvReceiver.setText("供应商:" + item.getCUSTOMER_NAME());
        holder.tvDriver.setText("司机:" + item.getDRIVER_NAME() + "(" + item.getDRIVER_TEL() + ")");
        // Tags are rewritten on every bind, so a recycled holder reports its current position
        // rather than the one it was created at.
        holder.itemView.setTag(position);
        holder.btnDelete.setTag(position);
        // show controls the delete button for all rows at once.
        if (this.show) {
            holder.btnDelete.setVisibility(View.VISIBLE);
        } else {
            holder.btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCarNo;
        public TextView tvReceiver;
        public TextView tvDriver;
        public Button btnDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCarNo = itemView.findViewById(R.id.tvCarNo);
            tvReceiver = itemView.findViewById(R.id.tvReceiver);
            tvDriver = itemView.findViewById(R.id.tvDriver);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            // The adapter itself listens for every row and button click, which is why the position
            // has to travel through the tag.
            itemView.setOnClickListener(VehicleAdapter.this);
            btnDelete.setOnClickListener(VehicleAdapter.this);
        }
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                // A view with id recyclerView is reported as PRACTISE; any other id, including the
                // delete button's, is reported as ITEM, and the listener tells those apart by the
                // view's id.
                case R.id.recyclerView:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    mOnItemClickListener.onItemClick(v, ViewName.ITEM, position);
                    break;
            }
        }
    }


    public enum ViewName {
        /**
         * Name type.
         */
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        //如果有多个控件的点击事件就在这里多defin几个参数就好了
        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view);
    }
}
