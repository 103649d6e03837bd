/*
 * Lists vehicle batch records with plate number, driver name and phone, and each row holds an
 * update button. Only the button is registered for clicks, not the row itself. Its tag carries the
 * row position set at bind time, which onClick reads back and passes to the OnItemClickListener as
 * ITEM.
 */
package com.beldato.logiadmin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.entity.SearchEntity;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_RECORD;

import java.util.List;

public class UpdateDriverAdapter extends RecyclerView.Adapter<UpdateDriverAdapter.MyViewHolder> implements View.OnClickListener{


    private Context context;
    /**
     * The adapter keeps the caller's list by reference. Each element is cast to
     * TB_CAR_BATCH_RECORD when bound, so any other type throws ClassCastException.
     */
    private List<SearchEntity> list;
    private UpdateDriverAdapter.OnItemClickListener mOnItemClickListener = null;

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View v, ViewName viewName, int position);
        void onItemLongClick(View v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCargo,tvDriver;
        public Button btnUpdate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCargo = itemView.findViewById(R.id.tv_cargo);
            tvDriver = itemView.findViewById(R.id.tv_driver);
            btnUpdate = itemView.findViewById(R.id.btn_update);
            // Row taps are not handled; a press on this button is the only click the adapter
            // reports.
            btnUpdate.setOnClickListener(UpdateDriverAdapter.this);
        }
    }

    public UpdateDriverAdapter(List<SearchEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public UpdateDriverAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_updatedriver, parent, false);
        return new UpdateDriverAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateDriverAdapter.MyViewHolder holder, int position) {
       TB_CAR_BATCH_RECORD entity = (TB_CAR_BATCH_RECORD) list.get(position);
        holder.tvCargo.setText("车牌号:"+entity.getCAR_CODE());
        // Shows driver and phone on one line, separated by two spaces. A null value prints as
        // "null".
        holder.tvDriver.setText("司机:"+entity.getDRIVER_NAME()+"  电话:"+entity.getLINK_TEL());
        // The tag is reset on each bind, so a recycled row's button reports its current position,
        // for example 2 for the third row.
        holder.btnUpdate.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(UpdateDriverAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        //此处进行监听事件的判断，然后回传点击事件
        int position = (Integer) view.getTag();
        if (mOnItemClickListener != null) {
            // The button's id is btn_update, not recyclerView, so its clicks take the default
            // branch. Nothing happens when no listener is set.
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
