/*
 * Sends the app's order, export and statistics HTTP requests through OkGo and hands each reply
 * back to the screen or listener that asked for it. Each request method builds a URL or a JSON
 * body, adds the stored token as a "token" header, tags the request with its caller, then in the
 * callback checks isSuccess on the parsed body. On success it passes the whole BaseRespon to a
 * success method; otherwise it passes the server message, or on a transport error the exception
 * message, to a failure method. Writes, exports and statistics show a DialogCallback bound to an
 * Activity, while list, detail and history reads use a plain JsonCallback.
 */
package app.common.presenter;

import android.app.Activity;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.ExportDataRequest;
import com.brisario.smartapartment.net.bean.ExportIncomeData;
import com.brisario.smartapartment.net.bean.ExportOrderData;
import com.brisario.smartapartment.net.bean.FormRentStatistics;
import com.brisario.smartapartment.net.bean.GetRentStatisticsRequest;
import com.brisario.smartapartment.net.bean.GetYesterdayStatisticsRequest;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.YesterdayStatistics;
import com.brisario.smartapartment.page.order.A2OrderAddActivity;
import com.brisario.smartapartment.page.order.A2OrderUpdateActivity;
import com.brisario.smartapartment.page.order.OrderHistoryActivity;
import com.brisario.smartapartment.page.order.P01OrderAddActivity;
import com.brisario.smartapartment.page.order.P01OrderUpdateActivity;
import com.brisario.smartapartment.page.other.ExportDataActivity;
import com.brisario.smartapartment.page.other.ReportFormActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.DialogCallback;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import app.common.widget.AppPrefs;
import com.orhanobut.logger.Logger;

public class OrderRequests {

    /**
     * The token is read from AppPrefs on every call rather than cached in a field, so a request
     * built after the stored token changes uses the new value. Every request method below sends
     * this value as the "token" header.
     */
    public final String getToken() {
        return AppPrefs.getToken(MyApplication.getInstance());
    }

    /**
     * 添加订单
     */
    public void addOrder(A2OrderAddActivity activity, String json) {
        // The endpoint and the raw JSON body are both written to the debug log before the request
        // is sent.
        Logger.d("=======" + ApiUrls.ORDER_ADD);
        Logger.d("=======" + json);
        // The json string goes out unchanged as the request body. Tagging with the activity lets
        // OkGo cancel the request by that tag, and the DialogCallback needs the activity to show
        // its progress dialog.
        OkGo.<BaseRespon>post(ApiUrls.ORDER_ADD).tag(activity).upJson(json)
                .headers("token", getToken())
                .execute(new DialogCallback<BaseRespon>(activity, "正在添加...") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        // A reply that arrives but has isSuccess false is treated as a failure:
                        // only its message is shown, and onOrderAddSuccess is not called.
                        if (response.body().isSuccess()) {
                            activity.onOrderAddSuccess(response.body());
                        } else {
                            activity.showToast(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        // The superclass handler runs first, then the exception message is logged
                        // and shown. Throwable.getMessage can return null, and that value is
                        // passed on unchanged.
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.showToast(error);
                    }
                });
    }


    /**
     * 修改订单
     *
     * @param oldState 之前的状态
     */
    public void changeOrderState(CountedResultListener updateView, String json, int oldState) {
        // updateView is cast to Activity when the DialogCallback is built, so the listener passed
        // in must also be an Activity; any other object throws ClassCastException before the
        // request is sent.
        Logger.d("=======" + ApiUrls.ORDER_STATE + "oldState =" + oldState);
        // oldState is not sent to the server. The closure keeps it and hands it back in
        // onResultWithCount, so the view knows which state the order left.
        OkGo.<BaseRespon>post(ApiUrls.ORDER_STATE).tag(updateView).upJson(json)
                .headers("token", getToken()).execute(new DialogCallback<BaseRespon>((Activity) updateView, "正在修改...") {
            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // The same oldState value that was passed into this method comes back here,
                    // alongside the whole response.
                    updateView.onResultWithCount(response.body(), oldState);
                } else {
                    // Server-side rejections and transport errors both end in the listener's
                    // onError, so the view cannot tell them apart except by the message text.
                    updateView.onError(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                updateView.onError(error);
            }
        });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(DataResultListener deleteView, String json) {
        // Unlike the add and update calls, this method sends no body: the json argument is
        // appended directly to ORDER_DELETE, so it must already be text that forms a valid end of
        // the URL.
        Logger.d("=======" + ApiUrls.ORDER_DELETE + json);
        // deleteView is cast to Activity for the progress dialog, so the listener must also be an
        // Activity.
        OkGo.<BaseRespon>delete(ApiUrls.ORDER_DELETE + json)
                .tag(deleteView).headers("token", getToken())
                .execute(new DialogCallback<BaseRespon>((Activity) deleteView, "正在删除...") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // The whole response is handed to onData; this method reads nothing
                            // from it beyond isSuccess.
                            deleteView.onData(response.body());
                        } else {
                            deleteView.onFailed(response.body().getMessage());
                        }
                    }


                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        deleteView.onFailed(error);
                    }
                });
    }

    /**
     * Loads the order list by appending keyWord to ORDER_LIST and parsing the reply as a
     * BaseRespon holding a List of OrderitemBean. JsonCallback is used instead of DialogCallback,
     * so no progress dialog appears and view need not be an Activity.
     */
    public void getOrderList(OrderItemsListener view, String keyWord) {
        Logger.d("=======getOrderList " + ApiUrls.ORDER_LIST + keyWord);
        // The leading empty string only forces string concatenation; a null keyWord is appended as
        // the text "null".
        OkGo.<BaseRespon<List<OrderitemBean>>>get("" + ApiUrls.ORDER_LIST + keyWord)
                .tag(view).headers("token", getToken())
                .execute(new JsonCallback<BaseRespon<List<OrderitemBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<List<OrderitemBean>>> response) {
                        Logger.d("=======getOrderList " + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            view.onOrderItems(response.body());
                        } else {
                            // Both a rejected reply and a transport error are reported through
                            // onVerifyFailed.
                            view.onVerifyFailed(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<OrderitemBean>>> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        view.onVerifyFailed(error);
                    }
                });
    }


    /**
     * 获取订单详情
     */
    public void getOrderDetail(OrderItemCallback view, String keyWord) {
        // Same pattern as the list request, but the reply is parsed as a single OrderitemBean and
        // handed to onOrderLoaded, with no progress dialog.
        Logger.d("=======" + ApiUrls.ORDER_DETAIL + keyWord);
        OkGo.<BaseRespon<OrderitemBean>>get("" + ApiUrls.ORDER_DETAIL + keyWord)
                .tag(view).headers("token", getToken())
                .execute(new JsonCallback<BaseRespon<OrderitemBean>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<OrderitemBean>> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            view.onOrderLoaded(response.body());
                        } else {
                            view.onRequestError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<OrderitemBean>> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        view.onRequestError(error);
                    }
                });
    }

    public void getOrderHistory(OrderHistoryActivity activity, String keyWord) {
        // The query text is appended to ORDER_HISTORY exactly as given, with no encoding in this
        // method.
        String url = ApiUrls.ORDER_HISTORY + keyWord;
        Logger.d("=======url ：" + url);
        // The history reply is parsed as one OrderitemBean, the same type the detail request uses,
        // not as a list.
        OkGo.<BaseRespon<OrderitemBean>>get("" + url)
                .tag(activity).headers("token", getToken())
                .execute(new JsonCallback<BaseRespon<OrderitemBean>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<OrderitemBean>> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.onOrderLoaded(response.body());
                        } else {
                            // Failures here go to showMessage on the history screen rather than to
                            // a listener interface.
                            activity.showMessage(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<OrderitemBean>> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.showMessage(error);
                    }
                });
    }

    /**
     * 添加订单
     */
    public void addP01Order(P01OrderAddActivity activity, String json) {
        // Same flow as addOrder, but against the P01 endpoint and reporting success through
        // onAddOrderSuccess.
        Logger.d("=======" + ApiUrls.P01_ORDER_ADD);
        Logger.d("=======" + json);
        OkGo.<BaseRespon>post(ApiUrls.P01_ORDER_ADD).tag(activity).upJson(json)
                .headers("token", getToken())
                .execute(new DialogCallback<BaseRespon>(activity, "正在添加...") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.onAddOrderSuccess(response.body());
                        } else {
                            activity.showToast(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.showToast(error);
                    }
                });
    }

    /**
     * 修改订单
     */
    public void updateP01Order(P01OrderUpdateActivity activity, String json) {
        // Updates use HTTP PUT with the JSON body, while the add methods use POST.
        String url = ApiUrls.P01_ORDER_UPDATE;
        Logger.d("=======" + url);
        Logger.d("=======" + json);
        // The dialog text is looked up through activity.getString instead of being a literal like
        // the add and delete dialogs.
        OkGo.<BaseRespon>put(url).tag(activity).upJson(json)
                .headers("token", getToken()).execute(new DialogCallback<BaseRespon>(activity, activity.getString(2131689719)) {
            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // On success the whole response goes to showSaveSuccess; rejections and
                    // transport errors both go to onRequestError.
                    activity.showSaveSuccess(response.body());
                } else {
                    activity.onRequestError(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                activity.onRequestError(error);
            }
        });
    }

    /**
     * 删除订单
     */
    public void deleteP01Order(DataResultListener deleteView, String json) {
        // As in deleteOrder, the argument becomes part of the URL, here appended to
        // P01_ORDER_DELETE, and no body is sent.
        String url = ApiUrls.P01_ORDER_DELETE + json;
        Logger.d("=======" + url);
        // The listener is cast to Activity for the progress dialog, so it must also be an
        // Activity.
        OkGo.<BaseRespon>delete(url)
                .tag(deleteView).headers("token", getToken())
                .execute(new DialogCallback<BaseRespon>((Activity) deleteView, "正在删除...") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            deleteView.onData(response.body());
                        } else {
                            deleteView.onFailed(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        deleteView.onFailed(error);
                    }
                });
    }

    /**
     * 修改订单
     *
     * @param oldState 之前的状态
     */
    public void changeP01OrderState(CountedResultListener updateView, String json, int oldState) {
        // Mirrors changeOrderState against P01_ORDER_STATE; the log line here omits oldState, but
        // it is still returned through onResultWithCount on success.
        String url = ApiUrls.P01_ORDER_STATE;
        Logger.d("=======" + url);
        // updateView must also be an Activity, because it is cast for the DialogCallback.
        OkGo.<BaseRespon>post(url).tag(updateView).upJson(json)
                .headers("token", getToken()).execute(new DialogCallback<BaseRespon>((Activity) updateView, "正在修改...") {
            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    updateView.onResultWithCount(response.body(), oldState);
                } else {
                    updateView.onError(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                updateView.onError(error);
            }
        });
    }

    /**
     * 修改订单
     */
    public void updateOrder(A2OrderUpdateActivity activity, String json) {
        Logger.d("=======" + ApiUrls.ORDER_UPDATE);
        Logger.d("=======" + json);
        // PUT with the JSON body, as in updateP01Order, but against ORDER_UPDATE and reporting to
        // the A2 update screen.
        OkGo.<BaseRespon>put(ApiUrls.ORDER_UPDATE)
                .tag(activity).upJson(json)
                .headers("token", getToken())
                .execute(new DialogCallback<BaseRespon>(activity, activity.getString(2131689719)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // showSuccessToast receives the full response; both failure paths
                            // below go to showError.
                            activity.showSuccessToast(response.body());
                        } else {
                            activity.showError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.showError(error);
                    }
                });
    }

    /**
     * 导出订单数据
     */
    public void exportOrderData(ExportDataActivity activity, int apartId, List<String> orderIdList, String startDate, String endDate) {
        // The four arguments are wrapped in an ExportDataRequest and serialized, so the body is
        // built here rather than passed in as JSON like the order methods.
        ExportDataRequest exportDataRequest = new ExportDataRequest(apartId, orderIdList, startDate, endDate);
        String json = JsonUtils.toJson(exportDataRequest);
        Logger.d("=======" + json);
        String url = ApiUrls.EXPORT_DATA;
        Logger.d("=======" + url);
        // The DialogCallback is given an empty message, so the progress dialog appears without
        // text.
        OkGo.<BaseRespon<ExportOrderData>>post(url).tag(activity)
                .upJson(json)
                .headers("token", getToken())
                .execute(new DialogCallback<BaseRespon<ExportOrderData>>(activity, "") {
                    @Override
                    public void onSuccess(Response<BaseRespon<ExportOrderData>> response) {
                        Logger.d("=======exportData  " + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // On success the reply, parsed as ExportOrderData, goes to
                            // onOrderLoaded; rejections and errors go to onGroupsFailed.
                            activity.onOrderLoaded(response.body());
                        } else {
                            activity.onGroupsFailed(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<ExportOrderData>> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.onGroupsFailed(error);
                    }
                });
    }

    /**
     * 导出收入数据
     */
    public void exportIncomeData(ExportDataActivity activity, int apartId, List<String> orderIdList, String startDate, String endDate) {
        // Builds the same request body and posts to the same EXPORT_DATA URL as exportOrderData;
        // only the parse type, ExportIncomeData, and the success method, onIncomeLoaded, differ.
        ExportDataRequest exportDataRequest = new ExportDataRequest(apartId, orderIdList, startDate, endDate);
        String json = JsonUtils.toJson(exportDataRequest);
        Logger.d("=======" + json);
        String url = ApiUrls.EXPORT_DATA;
        Logger.d("=======" + url);
        OkGo.<BaseRespon<ExportIncomeData>>post(url).tag(activity)
                .upJson(json)
                .headers("token", getToken())
                .execute(new DialogCallback<BaseRespon<ExportIncomeData>>(activity, "") {
                    @Override
                    public void onSuccess(Response<BaseRespon<ExportIncomeData>> response) {
                        Logger.d("=======exportData  " + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // The income result has its own success method, while failures share
                            // onGroupsFailed with the order export.
                            activity.onIncomeLoaded(response.body());
                        } else {
                            activity.onGroupsFailed(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<ExportIncomeData>> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.onGroupsFailed(error);
                    }
                });
    }

    /**
     * 获取统计
     */
    public void getRentStatistics(ReportFormActivity activity, String gid, String did, String daynum) {
        // The three filter values are copied into the request with setters and serialized as the
        // POST body; daynum stays a String and is not parsed or checked here.
        GetRentStatisticsRequest request = new GetRentStatisticsRequest();
        request.setDaynum(daynum);
        request.setGid(gid);
        request.setDid(did);

        String json = JsonUtils.toJson(request);
        String url = ApiUrls.RENT_STATISTICS;
        Logger.d("=======" + url + "json==" + json);
        // Like the exports, this shows a progress dialog with an empty message while the request
        // runs.
        OkGo.<BaseRespon<FormRentStatistics>>post(url).tag(activity)
                .upJson(json)
                .headers("token", getToken())
                .execute(new DialogCallback<BaseRespon<FormRentStatistics>>(activity, "") {
                    @Override
                    public void onSuccess(Response<BaseRespon<FormRentStatistics>> response) {
                        Logger.d("=======getRentStatistics  " + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // The reply is parsed as FormRentStatistics and handed to
                            // showRentStatistics, and failures go to onGroupsFailed.
                            activity.showRentStatistics(response.body());
                        } else {
                            activity.onGroupsFailed(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<FormRentStatistics>> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.onGroupsFailed(error);
                    }
                });
    }

    /**
     * 获取统计
     */
    public void getYesterdayStatistics(ReportFormActivity activity, String gid, String did) {
        // Same as getRentStatistics but with no day count: only gid and did go into the body,
        // which is posted to YESTERDAY_STATISTICS.
        GetYesterdayStatisticsRequest request = new GetYesterdayStatisticsRequest();
        request.setGid(gid);
        request.setDid(did);
        String json = JsonUtils.toJson(request);
        String url = ApiUrls.YESTERDAY_STATISTICS;
        Logger.d("=======" + url + "json==" + json);
        OkGo.<BaseRespon<YesterdayStatistics>>post(url).tag(activity)
                .upJson(json)
                .headers("token", getToken())
                .execute(new DialogCallback<BaseRespon<YesterdayStatistics>>(activity, "") {
                    @Override
                    public void onSuccess(Response<BaseRespon<YesterdayStatistics>> response) {
                        Logger.d("=======getYesterdayStatistics   " + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // The reply is parsed as YesterdayStatistics; both this call and
                            // getRentStatistics report failures through onGroupsFailed on the same
                            // screen.
                            activity.showYesterdayStatistics(response.body());
                        } else {
                            activity.onGroupsFailed(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<YesterdayStatistics>> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.onGroupsFailed(error);
                    }
                });
    }
}
