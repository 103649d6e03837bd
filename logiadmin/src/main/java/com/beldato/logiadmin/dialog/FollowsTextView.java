/*
 * A TextView row that shows one accompanying person's name and opens an edit dialog for that
 * record when tapped. Saving with a non-empty name and an ID accepted by CarUtils.getIsIdcard
 * writes all three fields into the record in place and refreshes the row and the dialog fields.
 * The delete button calls the listener supplied by the caller, which owns the list holding the
 * record. Cancel or a failed check leaves the record unchanged.
 */
package com.beldato.logiadmin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_ENTOURAGE;
import com.beldato.logiadmin.utils.CarUtils;

public class FollowsTextView extends TextView {
    private TB_CAR_BATCH_ENTOURAGE follow;
    private EditText etFollowName, etFollowCode, etFollowTelephone;
    private TextView tvShowErrMsg;
    private android.view.View dialogView;
    private android.app.AlertDialog dialog;
    /**
     * Called by the dialog's delete button, after which the dialog still closes in the usual way.
     */
    private DialogInterface.OnClickListener listener;

    public FollowsTextView(Context context, final TB_CAR_BATCH_ENTOURAGE follow, final DialogInterface.OnClickListener listener) {
        super(context);
        this.follow = follow;
        this.listener = listener;

        dialogView = View.inflate(context, R.layout.com_rmms_follows, null);
        etFollowName = (EditText) dialogView.findViewById(R.id.EditView_FollowName);
        etFollowCode = (EditText) dialogView.findViewById(R.id.EditView_FollowCode);
        etFollowTelephone = (EditText) dialogView.findViewById(R.id.EditView_FollowTelephone);
        tvShowErrMsg = (TextView)dialogView.findViewById(R.id.tv_showMsg);

        // Fills the row label and the dialog fields from the record before the dialog is built.
        refresh();
        dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setTitle("随行人员")
                .setPositiveButton("修改", null)
                .setNegativeButton("取消", null)
                .setNeutralButton("删除", this.listener)
                .create();

        // Adds ten pixels of padding on the right and none on the other sides.
        setPadding(0, 0, 10, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // Reloads the fields from the record after showing. Edits typed before a cancel
                // are therefore discarded on the next open.
                refresh();
                // Replacing the button's listener after show keeps the dialog open when a check
                // fails. Only a passing save dismisses it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String Msg="";
                                String name = etFollowName.getText().toString();
                                String idCode = etFollowCode.getText().toString();
                                String phone = etFollowTelephone.getText().toString();
                                // The ID is checked even when the name is empty, but the name
                                // message takes precedence.
                                boolean isIdcard=CarUtils.getIsIdcard(idCode);

                                if("".equals(name)){
                                    Msg="请输入姓名！";
                                    tvShowErrMsg.setText(Msg);
                                    tvShowErrMsg.setVisibility(VISIBLE);
                                }else {
                                    if(isIdcard){
                                        Msg="";
                                        tvShowErrMsg.setText(Msg);
                                        tvShowErrMsg.setVisibility(GONE);
                                        follow.setPERSON_NAME(name);
                                        follow.setID_NUMBER(idCode);
                                        follow.setTELEPHONE(phone);
                                        // The record is changed in place, so the caller's list
                                        // sees the new values without a remove and re-add.
                                        refresh();
                                        dialog.dismiss();
                                    }else {
                                        Msg="身份证号错误！";
                                        tvShowErrMsg.setText(Msg);
                                        tvShowErrMsg.setVisibility(VISIBLE);
                                    }
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Copies the record into the row label and all three edit fields. It is called at
     * construction, on each open and after each save.
     */
    public void refresh() {
        setText(follow.getPERSON_NAME());
        etFollowName.setText(follow.getPERSON_NAME());
        etFollowCode.setText(follow.getID_NUMBER());
        etFollowTelephone.setText(follow.getTELEPHONE());
    }

}
