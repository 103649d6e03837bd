/*
 * Registers a fixed car entry for the customer of the user held by Data. setDisplayValue loads
 * that customer's drivers first and only then their cars, and fills the car class and licence type
 * spinners. Picking a car auto-selects a loaded driver whose name and phone both match, otherwise
 * it clears the driver fields. Confirm checks the inspection box, the car and driver selections
 * and the phone. It then turns the record and the follows list into JSON and, after a yes/no
 * dialog, submits them through CarEntryRegisterAsyncTask while isRegistering blocks repeat taps.
 */
package com.beldato.logiadmin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.base.AutoCompleteSetting;
import com.beldato.logiadmin.base.InstantAutoComplete;
import com.beldato.logiadmin.dialog.FollowDialog;
import com.beldato.logiadmin.entity.DT_CAR_INFO;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.entity.TB_CAR_BASE_DICTIONARY;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_ENTOURAGE;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_RECORD;
import com.beldato.logiadmin.entity.TB_CAR_CUSTOMER;
import com.beldato.logiadmin.entity.TB_CAR_USER_INFO;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.task.CarEntryRegisterAsyncTask;
import com.beldato.logiadmin.task.GetCarClassAsyncTask;
import com.beldato.logiadmin.task.GetDlTypeAsyncTask;
import com.beldato.logiadmin.task.GetDriverByCustomerIdAsyncTask;
import com.beldato.logiadmin.utils.CarUtils;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

public class AddRegularCarActivity extends AbstractAppCompatActivity {

	private TextView tvVehicleCode;
	private TextView tvDriver;
	private TextView tvTelephone;
	private TextView tvFollows;
	private TextView tvCarClass;
	private TextView tvDlType;
	private TextView tvIsNj;

	private InstantAutoComplete iacVehicleCode;
	private AutoCompleteSetting acsVehicleCode;

	private InstantAutoComplete iacDriver;
	private AutoCompleteSetting acsDriver;

	private EditText etTelephone;
	private LinearLayout llFollows;

	private Spinner spCarClass;
	private Spinner spDlType;
	private CheckBox cbNj;

	private Button btnConfirm;
	private Button btnFollows;

	/**
	 * These three lists are created once in beforeInit and never reassigned: they are handed to
	 * the autocomplete settings and FollowDialog in initComponent, then refilled in place with
	 * clear/addAll.
	 */
	private List<TB_CAR_USER_INFO> driverInfos;
	private List<TB_CAR_BATCH_ENTOURAGE> follows;
	private List<DT_CAR_INFO> carInfos;

	private Gson gson;
	/**
	 * Built once for the GetCarInfoByCustomerId web method and returned by the inner task's
	 * getProxy.
	 */
	private WsProxy getCarInfoByCustomerIdProxy;

	/**
	 * Guards the confirm button: set true when the dialog's positive button is pressed and reset
	 * in the register task's onPostExecute.
	 */
	private boolean isRegistering;

	@Override
	public void beforeInit() {
		this.follows = new ArrayList<TB_CAR_BATCH_ENTOURAGE>();
		driverInfos = new ArrayList<TB_CAR_USER_INFO>();
		carInfos = new ArrayList<DT_CAR_INFO>();
		gson = new GsonBuilder().create();
		getCarInfoByCustomerIdProxy = NetWorkFactory.getInstance().getBaseServiceWsProxyFactory().build(
			new WebServiceConfiguration().setMethod("GetCarInfoByCustomerId"));
	}

	@Override
	public int getToolbar() {
		return R.id.toolbar;
	}

	@Override
	public String subTitle() {
		return "固定车辆登记";
	}

	@Override
	public int getView() {
		return R.layout.activity_driveinf;
	}

	@Override
	public int getMenu() {
		return NO_MENU;
	}

	@Override
	public boolean showHomeAction() {
		return true;
	}

	@Override
	public void initComponent() {
		isRegistering = false;
		tvVehicleCode = (TextView) findViewById(R.id.TextView_VehicleCode);
		tvDriver = (TextView) findViewById(R.id.TextView_Driver);
		tvTelephone = (TextView) findViewById(R.id.TextView_Telephone);
		tvCarClass = (TextView) findViewById(R.id.TextView_CarClass);
		tvDlType = (TextView) findViewById(R.id.TextView_DlType);
		tvIsNj = (TextView) findViewById(R.id.TextView_CbNj);
		tvFollows = (TextView) findViewById(R.id.TextView_Follows);

		iacVehicleCode = (InstantAutoComplete) findViewById(R.id.iacVehicleCode);

		iacDriver = (InstantAutoComplete) findViewById(R.id.iacDriver);

		etTelephone = (EditText) findViewById(R.id.EditView_Telephone);
		llFollows = (LinearLayout) findViewById(R.id.LinearLayout_Follows);
		spCarClass = (Spinner) findViewById(R.id.Spinner_CarClass);
		spDlType = (Spinner) findViewById(R.id.Spinner_DlType);
		cbNj = (CheckBox) findViewById(R.id.Checkbox_NJ);
		btnConfirm = (Button) findViewById(R.id.Button_Confirm);
		btnFollows = (Button) findViewById(R.id.Button_Follow);

		// Choosing a driver fills the name and phone fields and stores the selection that confirm
		// later reads through getSelect.
		acsDriver = new AutoCompleteSetting(context, iacDriver, driverInfos, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				TB_CAR_USER_INFO userInfo = (TB_CAR_USER_INFO) acsDriver
					.getAdapter().getItem(position);
				iacDriver.setText(userInfo.getUSER_NAME());
				etTelephone.setText(userInfo.getTELEPHONE());
				acsDriver.setSelect(userInfo);
			}
		}, true);

		acsVehicleCode = new AutoCompleteSetting(context, iacVehicleCode,
				carInfos, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				DT_CAR_INFO carInfo = (DT_CAR_INFO) acsVehicleCode.getAdapter().getItem(position);
				iacVehicleCode.setText(carInfo.getCAR_CODE());
				acsVehicleCode.setSelect(carInfo);

				// Linear scan: a driver matches only when both USER_NAME and TELEPHONE equal the
				// car's, e.g. a car with (A, X) matches the entry (A, X) but not (A, Y). With no
				// match the driver selection is cleared, so confirm warns until a driver is picked
				// by hand.
				boolean hasDriver = false;
				for (int i = 0; i < driverInfos.size(); i++) {
					TB_CAR_USER_INFO userInfo = driverInfos.get(i);
					if (userInfo.getUSER_NAME().equals(carInfo.getUSER_NAME())
							&& userInfo.getTELEPHONE().equals(
							carInfo.getTELEPHONE())) {
						acsDriver.setSelect(userInfo);
						iacDriver.setText(carInfo.getUSER_NAME());
						etTelephone.setText(carInfo.getTELEPHONE());
						hasDriver = true;
						break;
					}
				}

				if (!hasDriver) {
					acsDriver.setSelect(null);
					iacDriver.setText("");
					etTelephone.setText("");
				}

			}
		}, true);

		// FollowDialog keeps the same follows list that confirm serializes, so people added in the
		// dialog are sent with the record.
		FollowDialog.getInstence().init(context, follows, llFollows);

		btnFollows.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View btn) {
				FollowDialog.getInstence().showDialog();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRegistering)
					return;
				// Because of this early return, IS_CHECK below is only ever set to 1.
				if (!cbNj.isChecked()) {
					CarUtils.showAlertInfomation(context, "不是年检车辆不允许登记！");
					return;
				}
				TB_CAR_USER_INFO driverInfo = null;
				DT_CAR_INFO carInfo = null;
				String BatchRecord, bes;
				// Any exception from getSelect is ignored and leaves the value null, which the
				// empty-info warning below then reports.
				try {
					driverInfo = (TB_CAR_USER_INFO) acsDriver.getSelect();
					carInfo = (DT_CAR_INFO) acsVehicleCode.getSelect();
				} catch (Exception e) {
				}
				String phone = etTelephone.getText().toString().trim();
				// Checks run in order: car and driver selections first, then the trimmed phone, so
				// a blank phone is reported only once both selections exist.
				if (carInfo == null || driverInfo == null) {
					RxToast.warning("车辆信息和司机信息不能为空！");
				} else if (TextUtils.isEmpty(phone)) {
					RxToast.warning("电话号码不能为空！");
				} else {
					Data instence = Data.getInstence();
					TB_CAR_USER_INFO userInfo = instence.getUserInfo();
					TB_CAR_CUSTOMER customeInfo = instence.getCustomeInfo();
					// The record takes its customer from Data's customer info and its creator from
					// the user info. DRIVING_NO comes from the car's DRIVER_ID and DRIVER_CODE
					// from the driver's ID_NUMBER. The phone is the edited field, not the driver's
					// stored one.
					TB_CAR_BATCH_RECORD record = new TB_CAR_BATCH_RECORD();
					record.setIS_STATIC(1);
					record.setCUSTOMER_ID(customeInfo.getCUSTOMER_ID());
					record.setCUSTOMER_NAME(customeInfo.getCUSTOMER_NAME());
					record.setCAR_CODE(carInfo.getCAR_CODE());
					record.setDRIVING_NO(carInfo.getDRIVER_ID());
					record.setDRIVER_NAME(driverInfo.getUSER_NAME());
					record.setDRIVER_CODE(driverInfo.getID_NUMBER());
					record.setLINK_TEL(phone);
					record.setGPSCODE(carInfo.getGPSCODE());
					record.setRECORD_TYPE("1001001");
					record.setFLAG(1);
					record.setCREATOR(userInfo.getUSER_NAME());
					record.setCAR_BELONG("100503");
					// Both spinners are expected to hold TB_CAR_BASE_DICTIONARY items, as filled
					// by GetCarClassAsyncTask and GetDlTypeAsyncTask, and the record stores their
					// KEY_ID.
					record.setVEHICLE_TYPE(((TB_CAR_BASE_DICTIONARY) spCarClass
							.getSelectedItem()).getKEY_ID());
					record.setDL_TYPE(((TB_CAR_BASE_DICTIONARY) spDlType
							.getSelectedItem()).getKEY_ID());
					record.setIS_CHECK(cbNj.isChecked() ? 1 : 0);
					// Serialized before the dialog opens and passed to the task as its two
					// parameters in this order: record JSON, then follows JSON.
					BatchRecord = gson.toJson(record);
					bes = gson.toJson(follows);
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage("是否登记车辆信息")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											// Set before the task is built, so the task's
											// constructor always receives true. onPostExecute
											// clears it before calling super, so the button works
											// again once the task finishes.
											isRegistering = true;
											new CarEntryRegisterAsyncTask(
													context, isRegistering) {
												@Override
												protected void onPostExecute(Boolean ok) {
													isRegistering = false;
													super.onPostExecute(ok);
												}
											}.execute(BatchRecord, bes);
										}
									}).setNegativeButton("取消", null).create().show();
				}
			}
		});
	}

	@Override
	public void setDisplayValue() {
		tvVehicleCode.setText("车牌号:");
		tvDriver.setText("司机:");
		tvTelephone.setText("电话:");
		tvFollows.setText("随行人员:");
		tvCarClass.setText("车辆类型:");
		tvDlType.setText("驾照类型:");
		tvIsNj.setText("车辆年检:");
		// Final so the anonymous callback below can read the customer id.
		final TB_CAR_USER_INFO userInfo = Data.getInstence().getUserInfo();
		// Cars are requested only inside the driver callback, so driverInfos is already filled
		// when a car is picked and the name/phone match can succeed. Both requests send the
		// customer id and an empty car code.
		new GetDriverByCustomerIdAsyncTask(context,
				new GetDriverByCustomerIdAsyncTask.DoSuccessOperator() {
					@Override
					public void DoOperator(List<TB_CAR_USER_INFO> temps) {
						driverInfos.clear();
						driverInfos.addAll(temps);
						acsDriver.getAdapter().notifyDataSetChanged();
						new GetCarInfoByCustomerIdAsyncTask(context)
								.execute(userInfo.getCUSTOMER_ID(), "");
					}
				}).execute(userInfo.getCUSTOMER_ID(), "");

		new GetCarClassAsyncTask(context, spCarClass).execute();
		new GetDlTypeAsyncTask(context, spDlType).execute();

	}

	/**
	 * Fetches the customer's cars: getParam maps values[0] to CustomerId and values[1] to CarCode.
	 * doJsonResult parses the reply into temps, and doSuccess copies temps into carInfos and
	 * refreshes the vehicle autocomplete.
	 */
	private class GetCarInfoByCustomerIdAsyncTask extends BaseAsyncTask {

		private List<DT_CAR_INFO> temps;

		public GetCarInfoByCustomerIdAsyncTask(Context context) {
			super(context);
		}

		@Override
		protected void getParam(HashMap<String, String> param, String... values) {
			param.put("CustomerId", values[0]);
			param.put("CarCode", values[1]);
		}

		@Override
		protected WsProxy getProxy() {
			return getCarInfoByCustomerIdProxy;
		}

		@Override
		protected void doJsonResult(String jsonData) {
			temps = gson.fromJson(jsonData,
					new TypeToken<List<DT_CAR_INFO>>() {
					}.getType());
		}

		@Override
		protected void doSuccess() {
			carInfos.clear();
			carInfos.addAll(temps);
			acsVehicleCode.getAdapter().notifyDataSetChanged();
		}

		/**
		 * On failure nothing changes, so carInfos keeps whatever it held before.
		 */
		@Override
		protected void doerror() {

		}

	}

}
