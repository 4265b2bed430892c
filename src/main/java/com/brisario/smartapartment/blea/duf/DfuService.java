/*
 * Runs Nordic's DFU firmware-update service for the app, adding only which activity the library's
 * progress notification opens when tapped, while the update flow itself stays in DfuBaseService.
 */
package com.brisario.smartapartment.blea.duf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;

import com.brisario.smartapartment.page.devopr.A2FirmwareUpdateActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * nRF
 * 固件升级服务
 */

public class DfuService extends DfuBaseService
{
	@Override
	public Class<? extends Activity> getNotificationTarget()
	{
		//返回点击通知栏之后的界面
		return A2FirmwareUpdateActivity.class;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		throw new UnsupportedOperationException("Not yet implemented");
	}
}
