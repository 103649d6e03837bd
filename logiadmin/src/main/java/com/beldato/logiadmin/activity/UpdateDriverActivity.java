/*
 * Lists the customer's on-way car batch records and lets an operator replace a batch's driver,
 * either with a fixed driver picked from the customer's driver list or with a temporary driver
 * typed in, which can be prefilled from a local history. beforeInit builds the ChangeDriver
 * web-service proxy and empty lists, initComponent wires the adapter and builds the history
 * dialog, and setDisplayValue loads the batches. Both replacement paths end in
 * ChangeDriverAsyncTask, which sends six positional strings and reloads the list on success. The
 * temporary-driver form fields are activity fields shared with refresh, so a history pick fills
 * the temporary dialog opened most recently.
 */
package com.beldato.logiadmin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.adapter.UpdateDriverAdapter;
import com.beldato.logiadmin.base.AbsSearchAppActivity;
import com.beldato.logiadmin.base.AutoCompleteSetting;
import com.beldato.logiadmin.base.DoOperator;
import com.beldato.logiadmin.base.InstantAutoComplete;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.entity.DriveDetailWithinDate;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_RECORD;
import com.beldato.logiadmin.entity.TB_CAR_USER_INFO;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.task.GetDriverByCustomerIdAsyncTask;
import com.beldato.logiadmin.task.GetLocalInfoAsyncTask;
import com.beldato.logiadmin.task.GetOnWayCarListAsyncTask;
import com.beldato.logiadmin.utils.Utils;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

/**
 * 修改司机
 */

public class UpdateDriverActivity extends AbsSearchAppActivity {
    /**
     * Captured at construction from the Data singleton; its CUSTOMER_ID scopes the list queries
     * and its USER_ID is sent as the operator id.
     */
    private TB_CAR_USER_INFO userInfo;
    /**
     * Set in beforeInit and returned by ChangeDriverAsyncTask.getProxy, so a change task can only
     * work after beforeInit has run.
     */
    private WsProxy ChangeDriverProxy;
    /**
     * Rebound each time updateLinshi opens a temporary-driver dialog; refresh writes into
     * whichever instances were bound last.
     */
    private EditText etDriver,etTelephone,etDriverCode;
    private EditText etpwd;
    /**
     * acsDriver is recreated on every updateGuding call, and its recorded selection, not the typed
     * text, is what the fixed path submits.
     */
    private AutoCompleteSetting acsVehicleCode, acsDriver;
    /**
     * Built once in initDialog and reshown by the temporary dialog's history button.
     */
    private android.app.AlertDialog localDataDialog;
    /**
     * History entries backing acsVehicleCode; the same list instance is cleared and refilled so
     * the adapter sees the new data.
     */
    private List<DriveDetailWithinDate> listDriverDetails;
    /**
     * Customer's drivers backing acsDriver, refetched each time the fixed-driver dialog opens.
     */
    private List<TB_CAR_USER_INFO> driverInfos;

    public UpdateDriverActivity() {
        userInfo = Data.getInstence().getUserInfo();
    }

    /**
     * Only the btn_update view is handled; position indexes viewDatas, whose entries are cast to
     * TB_CAR_BATCH_RECORD.
     */
    private UpdateDriverAdapter.OnItemClickListener updateClick = new UpdateDriverAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, UpdateDriverAdapter.ViewName viewName, int position) {
            final TB_CAR_BATCH_RECORD record = (TB_CAR_BATCH_RECORD) viewDatas.get(position);
            switch (v.getId()) {
                case R.id.btn_update:
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateDriverActivity.this)
                            .setTitle("更换司机")
                            .setMessage("车牌号:" + record.getCAR_CODE()
                                    + "\n司机:" + record.getDRIVER_NAME()
                                    + "\n电话:" + record.getLINK_TEL()
                                    + "\n身份证号:" + record.getDRIVER_CODE())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton("固定司机", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateGuding(record);
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNeutralButton("临时司机", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateLinshi(record);
                                    dialogInterface.dismiss();
                                }
                            });
                    // Not cancelable, so the operator must leave through cancel, fixed driver or
                    // temporary driver.
                    builder.setCancelable(false);
                    builder.show();

                    break;
            }
        }

        @Override
        public void onItemLongClick(View v) {

        }
    };

    /**
     * The driver fetch starts asynchronously, so the dialog can appear before the suggestion list
     * fills; notifyDataSetChanged updates it when the data arrives. Picking a suggestion copies
     * its name, phone and ID number into the form and records it as the selection.
     */
    private void updateGuding(final TB_CAR_BATCH_RECORD bre) {
        View view = View.inflate(getApplicationContext(), R.layout.dialog_updatedriver, null);
        final InstantAutoComplete iacDriver = (InstantAutoComplete) view.findViewById(R.id.iacDriver);
        final EditText phone = (EditText) view.findViewById(R.id.phone);
        final EditText drivercode = (EditText) view.findViewById(R.id.drivercode);
        acsDriver = new AutoCompleteSetting(context, iacDriver, driverInfos, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TB_CAR_USER_INFO item = (TB_CAR_USER_INFO) acsDriver.getAdapter().getItem(position);
                iacDriver.setText(item.getUSER_NAME());
                phone.setText(item.getTELEPHONE());
                drivercode.setText(item.getID_NUMBER());
                acsDriver.setSelect(item);

            }
        }, true);
        // Runs with the logged-in customer id and an empty second argument.
        new GetDriverByCustomerIdAsyncTask(context, new GetDriverByCustomerIdAsyncTask.DoSuccessOperator() {
            @Override
            public void DoOperator(List<TB_CAR_USER_INFO> temps) {
                // Clear then addAll keeps the list instance AutoCompleteSetting was given, which
                // notifyDataSetChanged relies on.
                driverInfos.clear();
                driverInfos.addAll(temps);
                acsDriver.getAdapter().notifyDataSetChanged();
            }
        }).execute(Data.getInstence().getUserInfo().getCUSTOMER_ID(), "");

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(view)
                .setTitle("固定司机")
                .setPositiveButton("更换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Null until a suggestion is picked; typing a name without picking one
                        // leaves it null and shows the toast.
                        final TB_CAR_USER_INFO mod = (TB_CAR_USER_INFO) acsDriver.getSelect();
                        if (mod == null) {
                            Toast.makeText(UpdateDriverActivity.this, "请选择要更换的司机！", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(UpdateDriverActivity.this)
                                    .setTitle("是否确定更换司机为" + mod.getUSER_NAME())
                                    .setPositiveButton("更换", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Order must match getParam: batch id, name, ID
                                            // number, phone, an empty password for fixed drivers,
                                            // then operator id.
                                            new ChangeDriverAsyncTask(context).execute(new String[]{bre.getBATCH_ID(), mod.getUSER_NAME(), mod.getID_NUMBER(),mod.getTELEPHONE(), "", userInfo.getUSER_ID()});
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create();
                            alertDialog.show();
                        }


                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * The layout carries its own confirm and cancel buttons instead of dialog buttons, so the code
     * dismisses the dialog itself. The dialog is shown before its views are bound to the activity
     * fields.
     */
    private void updateLinshi(final TB_CAR_BATCH_RECORD bre) {
        View view = View.inflate(getApplicationContext(), R.layout.dialog_updatedirverlinshi, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view)
                .setTitle("临时司机");
        // The result of create() is discarded; show() returns the dialog that is kept in Lsdialog
        // for later dismissal.
        builder.setCancelable(false).create();
        final AlertDialog Lsdialog = builder.show();

        etDriver = (EditText) view.findViewById(R.id.lsdrivername);
        etTelephone = (EditText) view.findViewById(R.id.lsphone);
        etDriverCode = (EditText) view.findViewById(R.id.lsdrivingcode);
        etpwd = (EditText) view.findViewById(R.id.lspwd);
        Button btnpwd = (Button) view.findViewById(R.id.btn_pwd);
        Button useful = (Button) view.findViewById(R.id.btn_useful);
        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button cancle = (Button) view.findViewById(R.id.btn_cancle);

        btnpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the password with a new value from Utils.getRandomNumber.
                etpwd.setText(Utils.getRandomNumber());
            }
        });

        useful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an entry in this dialog calls refresh, which fills the fields bound
                // just above.
                localDataDialog.show();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Lsdialog.dismiss();
            }
        });

        // Prefilled so the form starts with a password.
        etpwd.setText(Utils.getRandomNumber());
        // A null key listener blocks keyboard input, so the generate button is the only way to
        // change the password.
        etpwd.setKeyListener(null);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String drivername = etDriver.getText().toString().trim();
                final String phone = etTelephone.getText().toString().trim();
                final String drivercode = etDriverCode.getText().toString().trim();
                final String pwd = etpwd.getText().toString().trim();
                // All four trimmed fields must be non-empty; otherwise only a toast is shown and
                // nothing is sent.
                if (!TextUtils.isEmpty(drivername) && !TextUtils.isEmpty(phone)
                        && !TextUtils.isEmpty(drivercode) && !TextUtils.isEmpty(pwd)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(UpdateDriverActivity.this)
                            .setTitle("是否确定更换司机为" + drivername)
                            .setPositiveButton("更换", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Same order as getParam, this time with the generated
                                    // password in the Pwd slot.
                                    new ChangeDriverAsyncTask(context).execute(new String[]{bre.getBATCH_ID(), drivername, drivercode, phone, pwd, userInfo.getUSER_ID()});
                                    // The form closes once the task starts; the confirmation
                                    // dialog closes through its positive button.
                                    Lsdialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create();
                    alertDialog.show();
                } else {
                    Toast.makeText(UpdateDriverActivity.this, "信息不能为空！", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public void beforeInit() {
        super.beforeInit();
        // Pans the window when the soft keyboard opens, so a focused field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ChangeDriverProxy = NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory().build(new WebServiceConfiguration()
                .setMethod("ChangeDriver"));
        // viewDatas and saveDatas come from the base class, and initDatas fills both with the same
        // records.
        viewDatas = new ArrayList<>();
        saveDatas = new ArrayList<>();
        driverInfos=new ArrayList<>();
        listDriverDetails = new ArrayList<>();
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // Created after beforeInit so viewDatas already exists when the adapter receives it.
        adapter = new UpdateDriverAdapter(viewDatas, context);
        recyclerView.setAdapter(adapter);
        ((UpdateDriverAdapter) adapter).setOnItemClickListener(updateClick);
        // Built here so localDataDialog exists before any history button tap.
        initDialog();
    }

    private void initDialog() {
        // Created in code and used as the whole content view of the history dialog.
        final InstantAutoComplete iacVehicleCode = new InstantAutoComplete(context);
        iacVehicleCode.setHint("请输入或点击进行选择");
        acsVehicleCode = new AutoCompleteSetting(context, iacVehicleCode, listDriverDetails, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DriveDetailWithinDate dd = (DriveDetailWithinDate) acsVehicleCode.getAdapter().getItem(position);
                iacVehicleCode.setText(dd.getCAR_CODE());
                acsVehicleCode.setSelect(dd);
                // Copies only driver name, phone and ID number into the form; the car code stays
                // in the history field.
                refresh(dd);
                localDataDialog.dismiss();
            }
        }, true);
        localDataDialog = new android.app.AlertDialog.Builder(context).setTitle("请选择历史车辆并按下确定").setView(iacVehicleCode).create();
        // Runs without arguments and replaces the history list when it completes.
        new GetLocalInfoAsyncTask(context, new DoOperator() {
            @Override
            public void doOperator(Object obj) {
                List<DriveDetailWithinDate> temps = (List<DriveDetailWithinDate>) obj;
                listDriverDetails.clear();
                listDriverDetails.addAll(temps);
                acsVehicleCode.getAdapter().notifyDataSetChanged();
            }
        }).execute();
    }


    /**
     * Requires updateLinshi to have bound the three EditText fields first; it overwrites whatever
     * the operator typed.
     */
    private void refresh(DriveDetailWithinDate dd) {
        etDriver.setText(dd.getDRIVER_NAME());
        etTelephone.setText(dd.getLINK_TEL());
        etDriverCode.setText(dd.getDRIVER_CODE());
    }

    @Override
    public void setDisplayValue() {
        initDatas();
    }

    /**
     * Reloads the on-way batches; runs when the screen is displayed and again after each
     * successful change.
     */
    private void initDatas() {
        new GetOnWayCarListAsyncTask(context, new DoOperator() {
            @Override
            public void doOperator(Object obj) {
                // Both lists are cleared before refilling, so a reload replaces the data instead
                // of appending duplicates.
                List<TB_CAR_BATCH_RECORD> temps = (List<TB_CAR_BATCH_RECORD>) obj;
                viewDatas.clear();
                viewDatas.addAll(temps);
                saveDatas.clear();
                saveDatas.addAll(temps);
                adapter.notifyDataSetChanged();
            }
        }).execute(userInfo.getCUSTOMER_ID(), "");
    }

    @Override
    public int getView() {
        return R.layout.activity_recycler;
    }


    @Override
    public int getMenu() {
        return NO_MENU;
    }


    @Override
    public String subTitle() {
        return "更换司机";
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }

    /**
     * getParam maps the six execute strings by position to the ChangeDriver request keys, and
     * getProxy supplies the shared proxy built in beforeInit.
     */
    private class ChangeDriverAsyncTask extends BaseAsyncTask {

        public ChangeDriverAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // For example, a fixed-driver change puts "" into strings[4], so Pwd is sent empty,
            // while a temporary change sends the generated password.
            param.put("BatchId", strings[0]);
            param.put("DriverName", strings[1]);
            param.put("DriverCode", strings[2]);
            param.put("LinkTel", strings[3]);
            param.put("Pwd", strings[4]);
            param.put("OpId", strings[5]);
        }

        @Override
        protected WsProxy getProxy() {
            return ChangeDriverProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
        }

        @Override
        protected void doSuccess() {
            // Confirms the change, then reloads the list so the batch shows its new driver.
            RxToast.success("更换司机成功");
            initDatas();

        }

        @Override
        protected void doerror() {
        }
    }
}
