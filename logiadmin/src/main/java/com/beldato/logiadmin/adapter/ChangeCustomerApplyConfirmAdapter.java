/*
 * Shows change-of-carrier records in a RecyclerView. Each row gets the plate number, the old and
 * new carrier names, and a background color picked from the record's STATE. The row's position is
 * stored as the view's tag at bind time. The adapter itself is the click listener for every row,
 * so onClick reads the tag back and forwards it to the OnItemClickListener set through
 * setOnItemClickListener.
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
import com.beldato.logiadmin.entity.SearchEntity;
import com.beldato.logiadmin.entity.TB_CAR_CHANGE_CUSTOMER;

import java.util.List;

public class ChangeCustomerApplyConfirmAdapter extends RecyclerView.Adapter<ChangeCustomerApplyConfirmAdapter.MyViewHolder> implements View.OnClickListener {


    private Context context;
    /**
     * The adapter holds the caller's list by reference, not a copy. Every element must be a
     * TB_CAR_CHANGE_CUSTOMER, or binding throws ClassCastException.
     */
    private List<SearchEntity> list;
    private OnItemClickListener mOnItemClickListener = null;

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View v, ViewName viewName, int position);
        void onItemLongClick(View v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCarNo,tvOldCustomer,tvNewCustomer;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvCarNo = itemView.findViewById(R.id.tvCarNo);
            tvOldCustomer = itemView.findViewById(R.id.tvOldCustomer);
            tvNewCustomer = itemView.findViewById(R.id.tvNewCustomer);

            // One listener serves all rows; a row is identified by the tag set in
            // onBindViewHolder, not by its holder.
            itemView.setOnClickListener(ChangeCustomerApplyConfirmAdapter.this);
        }
    }

    public ChangeCustomerApplyConfirmAdapter(List<SearchEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ChangeCustomerApplyConfirmAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_changeapply, parent, false);
        return new ChangeCustomerApplyConfirmAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeCustomerApplyConfirmAdapter.MyViewHolder holder, int position) {
        TB_CAR_CHANGE_CUSTOMER tbCarChangeCustomer = (TB_CAR_CHANGE_CUSTOMER) list.get(position);
        holder.tvCarNo.setText("车牌号:"+tbCarChangeCustomer.getPLATE_NO());
        holder.tvOldCustomer.setText("原承运单位:"+tbCarChangeCustomer.getOLD_CUSTOMER_NAME());
        holder.tvNewCustomer.setText("新承运单位:"+tbCarChangeCustomer.getCUSTOMER_NAME());
        // STATE 0 gives a transparent background, 10 gives dark sea green and 5 gives the canlered
        // color. Any other value sets no background here, so the view keeps the one it already
        // had.
        if(tbCarChangeCustomer.getSTATE()==0){
            holder.itemView.setBackgroundResource(R.color.transparent);
        }else if(tbCarChangeCustomer.getSTATE()==10){
            holder.itemView.setBackgroundResource(R.color.darkseagreen);
        }else if(tbCarChangeCustomer.getSTATE()==5){
            holder.itemView.setBackgroundResource(R.color.canlered);
        }
        // Recycled views are rebound, so the tag holds the position of the row now shown; binding
        // position 3, for example, makes a click report 3.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

   public void setOnItemClickListener(ChangeCustomerApplyConfirmAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View view) {
        //此处进行监听事件的判断，然后回传点击事件
        int position = (Integer) view.getTag();
        if (mOnItemClickListener != null) {
            // A clicked view whose id is R.id.recyclerView reports PRACTISE and any other view
            // reports ITEM. With no listener set, the click is dropped.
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
