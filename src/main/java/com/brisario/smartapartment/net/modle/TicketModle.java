/*
 * Wraps the work-order device endpoints used during installation. These cover listing a group's
 * undelivered devices, adding a device, deleting an undelivered device, marking a device as tested
 * and delivering it. Unlike the order model, endpoint URLs are read from the Url class on every
 * call. Each method sends one OkGo request tagged with the calling activity, with the saved token
 * as the "token" header. The outcome goes back to the activity: a body whose isSuccess() is true
 * reaches its success method, and a rejected body's message or a request error's generic
 * common_error text reaches fail.
 */
package com.brisario.smartapartment.net.modle;

import android.app.Activity;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.Url;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DeliveRequest;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.callback.DialogCallback;
import com.brisario.smartapartment.net.callback.JsonCallback;
import com.brisario.smartapartment.page.DevAddActivity;
import com.brisario.smartapartment.page.InsuallAddActivity;
import com.brisario.smartapartment.page.InstallOperateActivity;
import com.brisario.smartapartment.page.MainActivity;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 工单设备数据模型类
 */

public class TicketModle {

    /**
     * Returns the stored login token for the activity; every request below sends it as the "token"
     * header.
     */
    String getToken(Activity activity)
    {
        String s = PreferencesUtils.getToken(activity);
        return s;
    }

    /*
    * 获取群组下尚未交付的设备列表
    * */
    public void getUndeliverList(final MainActivity activity,final String groupid)
    {
        // Gets the undelivered devices of a group by appending groupid to the endpoint. groupid is
        // final so the success callback can pass it back to getDevListSuccess together with the
        // list.
        Logger.d("======="+Url.apiTickedgetUndeliverList+groupid);
        // Uses a plain JsonCallback, so unlike the other methods no message text is supplied.
        OkGo.<BaseRespon<List<LockDeviceBean>>>get(Url.apiTickedgetUndeliverList+groupid)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<BaseRespon<List<LockDeviceBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseRespon<List<LockDeviceBean>>> response) {
                        Logger.d("======="+Convert.toJson(response.body()));
                        if(response.body().isSuccess())
                        {
                            activity.getDevListSuccess(response.body(),groupid);
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<LockDeviceBean>>> response)
                    {
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /*
    * 添加设备接口
     * */
    public void ticketAddDev(final DevAddActivity activity,String json)
    {
        // Adds a device from the device-add screen by POSTing the caller's JSON unchanged; both
        // the URL and the body are logged.
        Logger.d("======="+Url.apiTickedAddBtDevice);
        Logger.d("======="+json);
        OkGo.<BaseRespon>post(Url.apiTickedAddBtDevice)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,activity.getString(R.string.on_save)) {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+Convert.toJson(response.body()));
                        if(response.body().isSuccess())
                        {
                            activity.ticketAddDevSuccess(response.body());
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon> response)
                    {
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /*
    * 添加设备接口（安装人员添加设备）
     * */
    public void ticketAddDev(final InsuallAddActivity activity,String json)
    {
        // This overload sends the same request to the same endpoint. It differs only in which
        // activity type receives ticketAddDevSuccess or fail.
        Logger.d("======="+Url.apiTickedAddBtDevice);
        Logger.d("======="+json);
        OkGo.<BaseRespon>post(Url.apiTickedAddBtDevice)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,activity.getString(R.string.on_save)) {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+Convert.toJson(response.body()));
                        if(response.body().isSuccess())
                        {
                            activity.ticketAddDevSuccess(response.body());
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon> response)
                    {
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /*
    * 删除尚未交付设备接口
     * */
    public void deleteUndeliverDevice(final InstallOperateActivity activity,String groupid,String devid)
    {
        // The path is the endpoint + groupid + "/" + devid, so group "g1" and device "d9" give a
        // path ending in g1/d9. No separator is added before groupid, so the endpoint string has
        // to provide it.
        String url = Url. apiTickeddeleteUndeliverDevice +groupid+"/"+devid;
        Logger.d("======="+url);
        OkGo.<BaseRespon>delete(url)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,activity.getString(R.string.on_save)) {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+Convert.toJson(response.body()));
                        // A removal confirmed by the server goes to deleteUndeliverDeviceSuccess;
                        // a rejected one goes to fail with the server's message.
                        if(response.body().isSuccess())
                        {
                            activity.deleteUndeliverDeviceSuccess(response.body());
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon> response)
                    {
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /*
    * 测试通过接口
     * */
    public void testPass(final InstallOperateActivity activity, String groupid, String devid)
    {
        // Marks a device as having passed testing with a GET. Both ids sit in the path, built the
        // same way as for deletion, and no body is sent.
        String url = Url.apiTickedtestPass+ groupid+"/"+devid;
        Logger.d("======="+url);
        OkGo.<BaseRespon>get(url)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,"正在获取...") {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+Convert.toJson(response.body()));
                        if(response.body().isSuccess())
                        {
                            activity.testPassSuccess(response.body());
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon> response)
                    {
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /*
    * 交付设备接口
     * */
    public void deliverDevice(final  InstallOperateActivity activity,String groupid,String devid)
    {
        // This id-bearing url is used only for the log line. The POST itself goes to the bare
        // endpoint and carries groupid and devid in a JSON body serialized from DeliveRequest by
        // Convert.toJson.
        String url = Url.apiTickeddeliverDevice+ groupid+"/"+devid;
        Logger.d("======="+url);
        String json = Convert.toJson(new DeliveRequest(groupid, devid));
        OkGo.<BaseRespon>post( Url.apiTickeddeliverDevice)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,"正在交付...") {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+Convert.toJson(response.body()));
                        // A delivery confirmed by the server goes to deliverDeviceSuccess; a
                        // rejected one goes to fail with its message.
                        if(response.body().isSuccess())
                        {
                            activity.deliverDeviceSuccess(response.body());
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon> response)
                    {
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }
}
