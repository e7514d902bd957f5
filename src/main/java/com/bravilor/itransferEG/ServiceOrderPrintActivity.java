/*
 * Prints a ride's service order on a Bluetooth printer. onCreate builds the BluetoothService with
 * mNewPrinterHandler, fills the ServiceOrder from the intent's RideTask and opens
 * BluetoothDeviceListActivity for a result, while onStart asks to switch Bluetooth on if it is
 * off. The chosen device's address comes back through onActivityResult to connectDevice, and the
 * handler prints the order once the service reports STATE_CONNECTED. onDestroy stops the service.
 */
package com.bravilor.itransferEG;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.ServiceOrder;
import com.bravilor.itransferEG.model.VehicleModel;
import com.bravilor.itransferEG.utilities.PrintUtils;
import com.bravilor.itransferEG.utilities.UiUtil;
import com.zj.btsdk.BluetoothService;

public class ServiceOrderPrintActivity extends Activity {

	private ProgressDialog dialog;

	private ServiceOrder mServiceOrder;
	private boolean isConnected ;

	/**
	 * Device looked up from the MAC address picked in the list.
	 */
	BluetoothDevice con_dev = null;

	/**
	 * Request codes told apart in onActivityResult.
	 */
	public static final int REQUEST_CONNECT_DEVICE = 1;
	public static final int REQUEST_ENABLE_BT = 2;

	BluetoothService mService = null;
	
	
	/**
	 * Receives state messages from BluetoothService. Printing starts here rather than in
	 * connectDevice, so it begins only once the link is up and runs again on every STATE_CONNECTED
	 * message. Lost and failed connections show the same text.
	 */
	private final Handler mNewPrinterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BluetoothService.MESSAGE_STATE_CHANGE:
				if (msg.arg1 == BluetoothService.STATE_CONNECTED) {
					UiUtil.showInfoMessage(getApplicationContext(), "Blutooth info", "Connect successful");
					isConnected = true;
				PrintUtils.printServiceOrder(getResources(), mService, mServiceOrder);
				}
				break;
			case BluetoothService.MESSAGE_CONNECTION_LOST:
				UiUtil.showInfoMessage(getApplicationContext(), "Blutooth info", "Connect Device connection was lost");
				break;
			case BluetoothService.MESSAGE_UNABLE_CONNECT:

				UiUtil.showInfoMessage(getApplicationContext(), "Blutooth info", "Connect Device connection was lost");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config();
	}

	private void config() {
		// finish() only schedules the close, so without Bluetooth the steps below are skipped.
		if (!(mService = new BluetoothService(this,mNewPrinterHandler)).isAvailable()) {
			UiUtil.showErrorMessage(this, "Error", "Bluetooth is not available");
			finish();
			return;
		}
		fillServiceOrder();
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("Connecting...");
		dialog.setMessage("Please Wait...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		// onStart runs after this and may put the enable-Bluetooth request above the device list,
		// so both requests can be pending at once.
		openConnection();
	}

	private void openConnection() {
		Intent serverIntent = new Intent(this, BluetoothDeviceListActivity.class);
		startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
	}

	// The order of the ride given in the intent, with the vehicle of its guide report.
	private void fillServiceOrder() {
		// A new order is always created, so without a RideTask extra an empty order is still
		// printed on connect.
		mServiceOrder = new ServiceOrder();
		RideTask task = (RideTask) getIntent().getSerializableExtra(BookOfEli.SelectedRideTaskObject);
		if (task == null) return;
		mServiceOrder.setRideID(task.getRideIdStr());
		mServiceOrder.setWorkDate(task.getWorkDateOnly());
		// Keeps the text after the first space of the work date, e.g. "day 10:30" gives "10:30";
		// with no space indexOf returns -1, so the whole string is kept.
		mServiceOrder.setTime(task.getWorkDate().substring(task.getWorkDate().indexOf(' ') + 1));
		mServiceOrder.setHotelRegion(task.getRegion());
		mServiceOrder.setExcName(task.getTransferType());
		mServiceOrder.setPaxNo(String.valueOf(task.getPax()));
		mServiceOrder.setServiceType(task.getRideType());
		mServiceOrder.setNotes(task.getNote());
		mServiceOrder.setMeeting(task.getMeetingPointTime());
		mServiceOrder.setDriver(task.getDriver());
		mServiceOrder.setGuide(task.getGuide());
		mServiceOrder.setEndRegion(task.getEndLocationName());
		mServiceOrder.setRideTypeId(task.getRideTypeId());
		mServiceOrder.setshuttletype(task.getShuttleType());
		// The vehicle is read from index 1 of the cached guide report only when at least two items
		// exist and that item is a VehicleModel; otherwise the vehicle fields stay unset.
		ArrayList report = BookOfEli.guideReportByKey(task.getRideIdStr());
		if (report != null && report.size() > 1 && report.get(1) instanceof VehicleModel) {
			VehicleModel vehicle = (VehicleModel) report.get(1);
			mServiceOrder.setCompany(vehicle.getVehicleCompany());
			mServiceOrder.setCarNo(vehicle.getGovermentNumber());
			mServiceOrder.setVehicleType(vehicle.getVehicleCategory());
			mServiceOrder.setVehicleName(vehicle.getManufactureName());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so coming back with Bluetooth switched off asks again.
		if (!mService.isBTopen()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			if (resultCode == Activity.RESULT_OK) {
				connectDevice(data);
			}
			break;
		case REQUEST_ENABLE_BT:
			// Declining to enable Bluetooth closes the screen, while a cancelled device pick does
			// nothing and leaves the activity open without a connection.
			if (resultCode == Activity.RESULT_OK) {
				UiUtil.showInfoMessage(this, "Blutoth info", "Bluetooth open successful");
			} else {
				finish();
			}
		}
	}
	
	private void connectDevice(Intent data) {
		// 得到蓝牙设备句柄
				
				String address = data.getExtras().getString(
						BluetoothDeviceListActivity.EXTRA_DEVICE_ADDRESS);
				
				// Only called with RESULT_OK, when the list activity has put the address under
				// EXTRA_DEVICE_ADDRESS; the outcome of connect arrives as messages in
				// mNewPrinterHandler.
				con_dev = mService.getDevByMac(address);
				
				mService.connect(con_dev);
	}

	@Override
	protected void onDestroy() {
		if (mService != null) {
			mService.stop();
			mService = null;
		}
		super.onDestroy();
	}

}
