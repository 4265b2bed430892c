/*
 * Wraps the renter order endpoints of the backend. Each public method sends one OkGo request with
 * the saved login token in a "token" header, then reports back by calling methods on the activity
 * that asked. The endpoint URLs are built once from Url.baseurl in a static initializer and shared
 * by all instances. Every callback handles the result the same way: a parsed body whose
 * isSuccess() is true goes to the activity's matching success method. A body reporting failure
 * passes its server message to fail, and a request error passes the generic common_error string to
 * fail.
 */
package com.brisario.smartapartment.net.modle;

import android.app.Activity;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.Url;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.callback.DialogCallback;
import com.brisario.smartapartment.net.callback.JsonCallback;
import com.brisario.smartapartment.page.DevOperateActivity;
import com.brisario.smartapartment.page.OrderAddActivity;
import com.brisario.smartapartment.page.OrderUpdateActivity;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 订单数据模型类
 */

public class OrderModle {

    /**
     * Public, non-final endpoint URLs. The ones ending in a slash get an id appended by the method
     * that uses them; the others take a JSON body instead.
     */
    public static String apicreateOrder;
    public static String apideleteOrder;
    public static String apifreezeOrder;
    public static String apigetOrderList;
    public static String apiqueryOrder;
    public static String apiupdateOrder;

    static {
        // Runs once, when the class is first loaded, so later changes to Url.baseurl do not reach
        // these fields. For example, deleting order 42 requests baseurl +
        // "/renter/deleteOrder/42".
        apicreateOrder = Url.baseurl + "/renter/createOrder";//创建订单接口
        apideleteOrder = Url.baseurl + "/renter/deleteOrder/";//删除订单接口
        apifreezeOrder = Url.baseurl + "/renter/freezeOrder";//冻结订单接口
        apigetOrderList = Url.baseurl + "/renter/getOrderList/";//获取订单列表接口
        apiqueryOrder = Url.baseurl + "/renter/queryOrder/";//查询订单详情接口
        apiupdateOrder = Url.baseurl + "/renter/updateOrder";//更新订单接口
    }

    /**
     * Returns the stored login token for the activity; every request below sends it as the "token"
     * header.
     */
    String getToken(Activity activity)
    {
        return PreferencesUtils.getToken(activity);
    }

    /*
     * 创建订单接口
     * */
    public void addOrder(final OrderAddActivity activity,String json)
    {
        // Creates an order with a POST whose body is the caller's JSON string, sent unchanged;
        // both the URL and the full body are logged.
        Logger.d("======="+apicreateOrder);
        Logger.d("======="+json);
        // Tagging each request with its activity lets pending requests be cancelled through OkGo
        // by that tag.
        OkGo.<BaseRespon>post(apicreateOrder)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,"正在添加...") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+ Convert.toJson(response.body()));
                        // A reply that parsed can still be a rejection; isSuccess() decides
                        // between the success method and fail with the server's own message.
                        if(response.body().isSuccess())
                        {
                            // addOrderSuccess receives the whole parsed response, so any returned
                            // data is read by the activity, not here.
                            activity.addOrderSuccess(response.body());
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon> response)
                    {
                        // Reached when the request or the conversion of its body fails. Only the
                        // code and exception text are logged, and the activity gets the generic
                        // common_error text rather than the cause.
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /*
    * 获取订单列表接口
     * */
    public void getOrderList(final DevOperateActivity activity,String devid)
    {
        // Lists the orders of one device by appending devid to the list endpoint; for example,
        // devid "7" gives a path ending in /renter/getOrderList/7.
        Logger.d("======="+apigetOrderList+devid);
        // Uses a plain JsonCallback rather than DialogCallback, so no message text is supplied;
        // the body is a list of OrderitemBean wrapped in BaseRespon.
        OkGo.<BaseRespon<List<OrderitemBean>>>get(apigetOrderList+devid)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<BaseRespon<List<OrderitemBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseRespon<List<OrderitemBean>>> response) {
                        Logger.d("======="+Convert.toJson(response.body()));
                        if(response.body().isSuccess())
                        {
                            activity.getOrderListSuccess(response.body());
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<OrderitemBean>>> response)
                    {
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /*
    * 查询订单接口
     * */
    public void  getOrderItem(final OrderUpdateActivity activity,String orderid)
    {
        // Fetches one order by appending orderid to the query endpoint. The reply carries a single
        // OrderitemBean, which getOrderItemSuccess receives inside the BaseRespon.
        Logger.d("======="+apiqueryOrder+orderid);
        OkGo.<BaseRespon<OrderitemBean>>get(apiqueryOrder+orderid)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon<OrderitemBean>>(activity,"正在加载数据...") {
                    @Override
                    public void onSuccess(Response<BaseRespon<OrderitemBean>> response) {
                        Logger.d("======="+Convert.toJson(response.body()));
                        if(response.body().isSuccess())
                        {
                            activity.getOrderItemSuccess(response.body());
                        }
                        else
                            activity.fail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Response<BaseRespon<OrderitemBean>> response)
                    {
                        Logger.d("======="+response.code()+":"+response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /*
    * 更新订单接口
     * */
    public void updateOrder(final OrderUpdateActivity activity,String json)
    {
        // Updates an order by sending the caller's JSON with PUT, unlike create, which uses POST;
        // the message text comes from the on_change string resource.
        Logger.d("======="+apiupdateOrder);
        OkGo.<BaseRespon>put(apiupdateOrder)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,activity.getString(R.string.on_change)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+ Convert.toJson(response.body()));
                        if(response.body().isSuccess())
                        {
                            // updateSuccess gets the whole response; nothing from the order is
                            // extracted or cached here.
                            activity.updateSuccess(response.body());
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
    * 冻结订单接口
     * */
    public void freeOrder(final OrderUpdateActivity activity,String json ,final int oldState)
    {
        // Freezes an order by POSTing the caller's JSON to the freeze endpoint. oldState is not
        // sent to the server; the callback captures it and hands it back unchanged to freeSuccess
        // along with the response.
        Logger.d("======="+apifreezeOrder+"oldState ="+oldState);
        OkGo.<BaseRespon>post(apifreezeOrder)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,activity.getString(R.string.on_change)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+ Convert.toJson(response.body()));
                        if(response.body().isSuccess())
                        {
                            activity.freeSuccess(response.body(),oldState);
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
    * 删除订单接口
     * */
    public void delOrder(final OrderUpdateActivity activity,String orderid)
    {
        // Deletes an order with a DELETE request whose only parameter is orderid in the path; no
        // body is sent.
        Logger.d("======="+apideleteOrder+orderid);
        OkGo.<BaseRespon>delete(apideleteOrder+orderid)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity,activity.getString(R.string.on_del)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("======="+ Convert.toJson(response.body()));
                        // A deletion confirmed by the server goes to delSuccess; a rejected one
                        // goes to fail with the server's message.
                        if(response.body().isSuccess())
                        {
                            activity.delSuccess(response.body());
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
