/*
 * A singleton dialog that adds one accompanying person to a caller's list of
 * TB_CAR_BATCH_ENTOURAGE records. init must run before showDialog, because it stores the context,
 * the list and the LinearLayout of rows, and builds the dialog. On confirm, a non-empty name and
 * an ID accepted by CarUtils.getIsIdcard create a record. The record is appended to the list and
 * shown as a FollowsTextView row, whose delete button removes it and rebuilds every row from the
 * list. With one shared instance, each init replaces the state used by later shows.
 */
package com.beldato.logiadmin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_ENTOURAGE;
import com.beldato.logiadmin.utils.CarUtils;

import java.util.List;

/**
 * 一个随车人员的具体内容编辑
 */
public class FollowDialog {

    private Context context;
    private List<TB_CAR_BATCH_ENTOURAGE> follows;
    private AlertDialog followDialog;
    private EditText etFollowName, etFollowCode, etFollowTelephone;
    private LinearLayout llFollows;
    private TextView tvShowErrMsg;

    /**
     * The one shared instance. Its fields hold whatever the last init call stored.
     */
    private static final FollowDialog instence=new FollowDialog();
    private FollowDialog(){
    }
    public static FollowDialog getInstence(){

        return instence;
    }

    public void init(final Context context, final List<TB_CAR_BATCH_ENTOURAGE> follows, LinearLayout llFollows) {
        this.context = context;
        this.follows = follows;
        this.llFollows = llFollows;

        // Each init inflates a new view and builds a new dialog, replacing the previous ones.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.com_rmms_follows, null);
        etFollowName = (EditText) dialogView.findViewById(R.id.EditView_FollowName);
        etFollowCode = (EditText) dialogView.findViewById(R.id.EditView_FollowCode);
        etFollowTelephone = (EditText) dialogView.findViewById(R.id.EditView_FollowTelephone);
        tvShowErrMsg = (TextView) dialogView.findViewById(R.id.tv_showMsg);
        // The confirm button gets a null listener here and a real one in showDialog. A failed
        // check can then keep the dialog open, since only a successful add calls dismissDialog.
        followDialog = new AlertDialog.Builder(context)
                .setTitle("随行人员")
                .setView(dialogView)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
    }

    public void showDialog() {
        // show must come first, because the dialog's buttons are created when it is shown and
        // getButton returns null before that.
        followDialog.show();
        etFollowName.setText("");
        etFollowCode.setText("");
        etFollowTelephone.setText("");
        tvShowErrMsg.setVisibility(View.GONE);
        // A new listener is set on every show and replaces the one from the previous show.
        followDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String Msg="";
                        String name = etFollowName.getText().toString();
                        String idCode = etFollowCode.getText().toString();
                        String phone = etFollowTelephone.getText().toString();
                        if ("".equals(name)){
                            Msg="请输入姓名！";
                            tvShowErrMsg.setText(Msg);
                            tvShowErrMsg.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The phone number is not checked, so any text, including empty, is
                        // stored.
                        boolean isIdcard= CarUtils.getIsIdcard(idCode);
                        if(isIdcard) {
                            final TB_CAR_BATCH_ENTOURAGE follow = new TB_CAR_BATCH_ENTOURAGE();
                            follow.setPERSON_NAME(name);
                            follow.setID_NUMBER(idCode);
                            follow.setTELEPHONE(phone);

                            follows.add(follow);
                            // Each row's delete action removes its own record and then redraws all
                            // rows from the list.
                            llFollows.addView(new FollowsTextView(context, follow,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            follows.remove(follow);
                                            refreshFollows();
                                        }
                                    }));
                            dismissDialog();
                        }else{
                            Msg="身份证号错误！";
                            tvShowErrMsg.setText(Msg);
                            tvShowErrMsg.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

    public void dismissDialog() {
        followDialog.dismiss();
    }

    /**
     * Rebuilds the rows from follows in list order, so the layout matches the list after a delete.
     * Each new row gets a delete callback bound to its own record.
     */
    private void refreshFollows() {
        llFollows.removeAllViews();
        for (final TB_CAR_BATCH_ENTOURAGE f : follows)
            llFollows.addView(new FollowsTextView(context, f,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            follows.remove(f);
                            refreshFollows();
                        }
                    }));
    }

}
