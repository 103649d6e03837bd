/*
 * Shows vehicle batch records in a RecyclerView, with plate number, customer name, and driver name
 * followed by the phone in parentheses. Both the whole row and its unload button use the adapter
 * as click listener and carry the row position as their tag. This lets onClick forward the
 * position to the OnItemClickListener.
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

public class UnloadVehicleAdapter extends RecyclerView.Adapter<UnloadVehicleAdapter.MyViewHolder> implements View.OnClickListener {


    private Context context;
    /**
     * This is the caller's list itself. Each element must be a TB_CAR_BATCH_RECORD, which
     * onBindViewHolder casts to.
     */
    private List<SearchEntity> list;
    private UnloadVehicleAdapter.OnItemClickListener mOnItemClickListener = null;

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View v, UnloadVehicleAdapter.ViewName viewName, int position);
        void onItemLongClick(View v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCarNo, tvReceiver, tvDriver;
        public Button btnUnload;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvCarNo = itemView.findViewById(R.id.tvCarNo);
            tvReceiver = itemView.findViewById(R.id.tvReceiver);
            tvDriver = itemView.findViewById(R.id.tvDriver);
            btnUnload = itemView.findViewById(R.id.btnUnload);
            itemView.setOnClickListener(UnloadVehicleAdapter.this);
            // The button and the row share one listener, and the button's id falls to the default
            // case, so both report ITEM. The listener must check the View's id to tell a button
            // press from a row tap.
            btnUnload.setOnClickListener(UnloadVehicleAdapter.this);
        }
    }

    public UnloadVehicleAdapter(List<SearchEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public UnloadVehicleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unload, parent, false);
        return new UnloadVehicleAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnloadVehicleAdapter.MyViewHolder holder, int position) {
        TB_CAR_BATCH_RECORD batchRecord = (TB_CAR_BATCH_RECORD) list.get(position);
        // Unlike the other adapters, these texts carry no label prefix.
        holder.tvCarNo.setText(batchRecord.getCAR_CODE());
        holder.tvReceiver.setText(batchRecord.getCUSTOMER_NAME());
        // Builds the text as name(tel). A null name or phone appears as the text "null", as in
        // "null(12345)".
        holder.tvDriver.setText(batchRecord.getDRIVER_NAME() + "(" + batchRecord.getLINK_TEL() + ")");
        holder.itemView.setTag(position);
        // Both tags are set on every bind, so either click yields the row's current position.
        holder.btnUnload.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(UnloadVehicleAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        //此处进行监听事件的判断，然后回传点击事件
        int position = (Integer) view.getTag();
        if (mOnItemClickListener != null) {
            // Only an id of R.id.recyclerView gives PRACTISE. Clicks made before a listener is set
            // are dropped.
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
