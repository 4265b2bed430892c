/*
 * Wraps the app's apartment-related HTTP endpoints on top of OkGo. Each public method builds one
 * GET, POST, PUT or DELETE request to a URL from ApiUrls, adds the stored token as a "token"
 * header, and tags the request with its caller. The reply is parsed into a BaseRespon and sent
 * back to the caller through a callback. A parsed body whose isSuccess is true goes to the
 * caller's success method. A body whose isSuccess is false goes to a failure method with the
 * server's message. A transport or parse error goes to a failure method with the exception's
 * message. No state is kept between calls: the token is read from AppPrefs each time a request is
 * built. Several methods cast their callback to Activity, so those callers must be Activities.
 */
package app.common.presenter;

import android.app.Activity;

import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import app.common.widget.AppPrefs;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.AreaBean;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.EmptyGroup;
import com.brisario.smartapartment.net.bean.Group;
import com.brisario.smartapartment.net.bean.GroupRecordBean;
import com.brisario.smartapartment.net.bean.GroupRecordRequest;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.MangerCard;
import com.brisario.smartapartment.net.bean.MangerCardUpdateRequest;
import com.brisario.smartapartment.net.bean.Ticket;
import com.brisario.smartapartment.net.bean.TransferGroupRequest;
import com.brisario.smartapartment.page.aptmmodle.ApartmentCreateActivity;
import com.brisario.smartapartment.page.aptmmodle.ApartmentDetailActivity;
import com.brisario.smartapartment.page.aptmmodle.ApartmentInfoActivity;
import com.brisario.smartapartment.page.aptmmodle.GroupRecordActivity;
import com.brisario.smartapartment.page.aptmmodle.GroupTransferActivity;
import com.brisario.smartapartment.page.aptmmodle.SearchEmptyRoomActivity;
import com.brisario.smartapartment.page.aptmmodle.WorkerInstallActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.List;

/**
 * 公寓相关Api
 */
public class ApartmentApi {

    /**
     * Reads the token from AppPrefs using the given activity as context. Callers that are
     * Activities, or are cast to one, use this, so the header carries the value stored at the
     * moment the request is built.
     */
    public String getToken(Activity activity) {
        return AppPrefs.getToken(activity);
    }

    /**
     * Does the same lookup through the application instance, so it needs no Activity.
     * getGroupList, getDeviceList and listEscrowDevices use it because their callback interfaces
     * are never cast. getGroupRecords and transferGroup use it as well.
     */
    public String getCurrentToken() {
        return AppPrefs.getToken(MyApplication.getInstance());
    }

    // region 多层级区域
    /**
     * 获取所有默认父区域列表
     */
    public void getDefaultAreas(final AreaCallback callback) {
        // Asks for the top-level areas at a fixed URL with no id. A good reply goes to
        // onAreasLoaded, and both server refusals and transport errors go to onError.
        String url = ApiUrls.defaultAreasUrl;
        com.orhanobut.logger.Logger.d("=======" + url);
        // The callback is cast to Activity for the token lookup. An AreaCallback that is not an
        // Activity throws ClassCastException here, before anything is sent. Passing the same
        // object to tag() lets its pending requests be cancelled with OkGo's tag-based
        // cancellation.
        OkGo.<BaseRespon<List<AreaBean>>>get(url)
                .tag(callback)
                .headers("token", getToken((Activity) callback))
                .execute(new JsonCallback<BaseRespon<List<AreaBean>>>() {

                    // onSuccess only means the HTTP exchange and JSON parsing worked. The body's
                    // isSuccess flag then picks the branch, so a refusal from the server reaches
                    // onError with the server's own message, not an exception text.
                    @Override
                    public void onSuccess(Response<BaseRespon<List<AreaBean>>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            callback.onAreasLoaded(response.body());
                        } else {
                            callback.onError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<AreaBean>>> response) {
                        // The base JsonCallback error handling runs first, and only then is the
                        // caller told.
                        super.onError(response);
                        // The message is taken from the exception the response holds.
                        // Throwable.getMessage can return null, and in that case the caller's
                        // onError receives null.
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);
                        callback.onError(msg);
                    }
                });
    }

    /**
     * 获取所有子区域列表
     */
    public void getAreaChildren(final AreaCallback callback, String pId) {
        // The parent id is joined straight onto the URL string, with no separator or encoding
        // added. ApiUrls.areaChildrenUrl must therefore end exactly where the id belongs. For
        // example, pId "12" requests areaChildrenUrl followed by "12".
        String url = ApiUrls.areaChildrenUrl + pId;
        com.orhanobut.logger.Logger.d("=======" + url);
        OkGo.<BaseRespon<List<AreaBean>>>get(url)
                .tag(callback)
                .headers("token", getToken((Activity) callback))
                .execute(new JsonCallback<BaseRespon<List<AreaBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseRespon<List<AreaBean>>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // Child results go to onChildAreasLoaded, not onAreasLoaded, so one
                            // AreaCallback can tell which level of the hierarchy answered.
                            callback.onChildAreasLoaded(response.body());
                        } else {
                            callback.onError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<AreaBean>>> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);
                        callback.onError(msg);
                    }
                });
    }

    /**
     * 根据id查询区域列表
     */
    public void getAreaList(final AreaCallback callback, String id) {
        // Builds the request the same way as getAreaChildren, with the id appended to areaListUrl.
        // The result is reported through onParentAreasLoaded, so the caller sees it as the
        // parent-level list for that id.
        String url = ApiUrls.areaListUrl + id;
        com.orhanobut.logger.Logger.d("=======" + url);
        OkGo.<BaseRespon<List<AreaBean>>>get(url)
                .tag(callback)
                .headers("token", getToken((Activity) callback))
                .execute(new JsonCallback<BaseRespon<List<AreaBean>>>() {

                    @Override
                    public void onError(Response<BaseRespon<List<AreaBean>>> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);
                        callback.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon<List<AreaBean>>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            callback.onParentAreasLoaded(response.body());
                        } else {
                            callback.onError(response.body().getMessage());
                        }
                    }
                });
    }

    // endregion

    /**
     * 获取公寓列表
     */
    public void getGroupList(final GroupCallback callback) {
        // Fetches the apartment list. The token comes from getCurrentToken, so the GroupCallback
        // does not have to be an Activity, unlike the area methods above.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.groupListUrl);
        GetRequest<BaseRespon<List<Group>>> request = OkGo.<BaseRespon<List<Group>>>get(ApiUrls.groupListUrl)
                .tag(callback)
                .params("", "")
                .headers("token", getCurrentToken());
        // Transport failures and server refusals both end in onGroupsFailed, so the caller gets
        // one failure path carrying either an exception message or the server's message.
        request.execute(new JsonCallback<BaseRespon<List<Group>>>() {

            @Override
            public void onError(Response<BaseRespon<List<Group>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======getGroupList error:" + msg);
                callback.onGroupsFailed(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<Group>>> response) {
                com.orhanobut.logger.Logger.d("=======getGroupList: " + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.onGroupsLoaded(response.body());
                } else {
                    callback.onGroupsFailed(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 获取锁列表
     */
    public void getDeviceList(final LockDeviceCallback callback, final String groupId) {
        // The groupId is appended to deviceListUrl. It is declared final so the anonymous callback
        // below can read it after the request completes.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.deviceListUrl + groupId);
        GetRequest<BaseRespon<List<LockDeviceBean>>> request = OkGo.<BaseRespon<List<LockDeviceBean>>>get(ApiUrls.deviceListUrl + groupId)
                .tag(callback)
                .params("", "")
                .headers("token", getCurrentToken());
        request.execute(new JsonCallback<BaseRespon<List<LockDeviceBean>>>() {

            @Override
            public void onError(Response<BaseRespon<List<LockDeviceBean>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                callback.onLockDevicesFailed(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<LockDeviceBean>>> response) {
                com.orhanobut.logger.Logger.d("=======getDeviceList:" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // The groupId that was requested is handed back with the devices. This lets a
                    // caller with several lists in flight know which group each reply belongs to.
                    callback.onLockDevicesLoaded(response.body(), groupId);
                } else {
                    callback.onLockDevicesFailed(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 新增公寓
     */
    public void createApartment(final ApartmentCreateActivity activity, String json) {
        // The JSON body is passed through exactly as the caller built it, with no checks here.
        // Only the URL is logged, not the body.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.apartmentCreateUrl);
        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(ApiUrls.apartmentCreateUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity));
        // This uses LoadingCallback rather than JsonCallback, and builds it with the activity and
        // the R.string.text_create_group text. The activity is therefore both the progress owner
        // and the receiver of the result.
        request.execute(new LoadingCallback<BaseRespon>(activity, activity.getString(R.string.text_create_group)) {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.onError(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // A good reply goes to onCreateSuccess. A refusal and a transport error both
                    // go to onError, so the screen handles the two failure kinds in one place.
                    activity.onCreateSuccess(response.body());
                } else {
                    activity.onError(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 删除公寓
     */
    public void updateApartment(final ApartmentDetailActivity activity, String json) {
        // Sends an HTTP DELETE, with the given JSON as body, to apartmentUpdateUrl. A good reply
        // is reported through onApartmentDeleted. Every failure goes to onVerifyFailed, the same
        // handler the detail screen's manager-card and ticket requests use.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.apartmentUpdateUrl);
        DeleteRequest<BaseRespon> request = OkGo.<BaseRespon>delete(ApiUrls.apartmentUpdateUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity));
        // The progress text comes from R.string.text_delete_group, which matches the DELETE method
        // and the onApartmentDeleted callback.
        request.execute(new LoadingCallback<BaseRespon>(activity, activity.getString(R.string.text_delete_group)) {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.onVerifyFailed(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.onApartmentDeleted(response.body());
                } else {
                    activity.onVerifyFailed(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 获取公寓记录列表
     */
    public void getGroupRecords(final GroupRecordActivity activity, String groupId, int size, int page) {
        // Fetches one page of records for an apartment. The caller supplies only ids and paging
        // values, and this method builds the body itself.
        String url = ApiUrls.groupRecordsUrl;
        com.orhanobut.logger.Logger.d("=======" + url);
        // Wraps the three arguments in a GroupRecordRequest and serialises it. For example,
        // groupId "7", size 20 and page 1 become one JSON object holding those three values. The
        // field names come from GroupRecordRequest.
        String json = JsonUtils.toJson(
                new GroupRecordRequest(groupId, size, page));
        PostRequest<BaseRespon<List<GroupRecordBean>>> request = OkGo.<BaseRespon<List<GroupRecordBean>>>post(url)
                .tag(activity)
                .headers("token", getCurrentToken())
                .upJson(json);
        request.execute(new JsonCallback<BaseRespon<List<GroupRecordBean>>>() {

            @Override
            public void onError(Response<BaseRespon<List<GroupRecordBean>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.showError(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<GroupRecordBean>>> response) {
                com.orhanobut.logger.Logger.d("getAdminRecord=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // The groupId is returned along with the records, so the activity can check
                    // that a late page belongs to the apartment it is still showing.
                    activity.onRecordsLoaded(response.body(), groupId);
                } else {
                    activity.showError(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 查询数量
     */
    public void getCount(final CountResultListener callback, String groupId) {
        // Reads a single number for an apartment; the reply body holds an Integer. The listener is
        // cast to Activity for the token, so a CountResultListener that is not an Activity throws
        // ClassCastException.
        String url = ApiUrls.countUrl + groupId;
        com.orhanobut.logger.Logger.d("=======" + url);
        OkGo.<BaseRespon<Integer>>get(url)
                .tag(callback)
                .headers("token", getToken((Activity) callback))
                .execute(new JsonCallback<BaseRespon<Integer>>() {

                    @Override
                    public void onSuccess(Response<BaseRespon<Integer>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // The whole BaseRespon is passed on, not just the Integer, so the
                            // listener unwraps the number itself.
                            callback.onCountResult(response.body());
                        } else {
                            callback.onFailure(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<Integer>> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);
                        callback.onFailure(msg);
                    }
                });
    }

    // region 公寓信息

    /**
     * 更新公寓信息
     */
    public void updateApartmentInfo(final ApartmentInfoActivity activity, String json) {
        // Sends a PUT with the caller's JSON to apartmentInfoUpdateUrl, showing the
        // R.string.text_saving text through LoadingCallback.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.apartmentInfoUpdateUrl);
        PutRequest<BaseRespon> request = OkGo.<BaseRespon>put(ApiUrls.apartmentInfoUpdateUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity));
        request.execute(new LoadingCallback<BaseRespon>(activity, activity.getString(R.string.text_saving)) {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.onError(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // A good reply goes to onUpdateSuccess. Both kinds of failure go to onError,
                    // matching createApartment.
                    activity.onUpdateSuccess(response.body());
                } else {
                    activity.onError(response.body().getMessage());
                }
            }
        });
    }

    // endregion
    // region 操作接口

    /**
     * 提交操作
     */
    public void submitOperation(final CountResultListener callback, String json) {
        String url = ApiUrls.operationUrl;
        // The URL and the body are logged joined with no separator, so the log line shows the JSON
        // directly after the address.
        com.orhanobut.logger.Logger.d("=======" + url + json);
        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(url)
                .tag(callback)
                .upJson(json)
                .headers("token", getToken((Activity) callback));
        // The listener is cast to Activity twice, once for the token and once for LoadingCallback.
        // Only an Activity that also implements CountResultListener can call this.
        request.execute(new LoadingCallback<BaseRespon>((Activity) callback, "正在操作...") {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                callback.onFailure(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // Unlike getCount, a server refusal here goes to onWarning, not onFailure. The
                    // same CountResultListener can therefore tell a rejected operation (onWarning)
                    // from a transport or parse error (onFailure), and report success through
                    // onSuccess.
                    callback.onSuccess(response.body());
                } else {
                    callback.onWarning(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 管理卡-查询列表
     */
    public void getManagerCards(final ApartmentDetailActivity activity, String groupId) {
        // The group id is appended to managerCardsUrl. This is a plain JsonCallback, so no
        // progress text is shown for the lookup.
        String url = ApiUrls.managerCardsUrl + groupId;
        com.orhanobut.logger.Logger.d("=======" + url);
        OkGo.<BaseRespon<List<MangerCard>>>get(url)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<BaseRespon<List<MangerCard>>>() {

                    @Override
                    public void onSuccess(Response<BaseRespon<List<MangerCard>>> response) {
                        com.orhanobut.logger.Logger.d("=======管理卡返回：" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.onCardsLoaded(response.body());
                        } else {
                            // Refusals and transport errors both reach onVerifyFailed. That one
                            // handler serves every ApartmentDetailActivity request in this class.
                            activity.onVerifyFailed(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<MangerCard>>> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);
                        activity.onVerifyFailed(msg);
                    }
                });
    }

    /**
     * 管理卡-修改单条数据
     */
    public void updateManagerCard(final ApartmentDetailActivity activity, int id, String name) {
        // Builds the PUT body from a MangerCardUpdateRequest holding the card id and the new name.
        // For example, id 3 with name "Front" becomes one JSON object with those two values.
        String url = ApiUrls.managerCardUpdateUrl;
        String json = JsonUtils.toJson(new MangerCardUpdateRequest(id, name));
        com.orhanobut.logger.Logger.d("=======" + url + json);
        PutRequest<BaseRespon> request = OkGo.<BaseRespon>put(url)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity));
        request.execute(new LoadingCallback<BaseRespon>(activity, "正在修改...") {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.onVerifyFailed(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // Success reports through onUpdateSuccess on the detail activity, and failure
                    // through the shared onVerifyFailed.
                    activity.onUpdateSuccess(response.body());
                } else {
                    activity.onVerifyFailed(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 请求工单信息
     */
    public void getTicketList(final ApartmentDetailActivity activity, String groupId) {
        // Fetches the tickets for one apartment by appending its id to ticketListUrl. As with the
        // manager cards, this runs without a progress text.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.ticketListUrl + groupId);
        GetRequest<BaseRespon<List<Ticket>>> request = OkGo.<BaseRespon<List<Ticket>>>get(ApiUrls.ticketListUrl + groupId)
                .tag(activity)
                .headers("token", getToken(activity));
        request.execute(new JsonCallback<BaseRespon<List<Ticket>>>() {

            @Override
            public void onError(Response<BaseRespon<List<Ticket>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.onVerifyFailed(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<Ticket>>> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.onTicketsLoaded(response.body());
                } else {
                    activity.onVerifyFailed(response.body().getMessage());
                }
            }
        });
    }

    // endregion
    // region 工人录入

    /**
     * 工人录入
     */
    public void updateWorkerInfo(final WorkerInstallActivity activity, String json) {
        // Adds a worker record by POSTing the caller's JSON to workerInfoUrl. The URL and the body
        // are logged on separate lines.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.workerInfoUrl);
        com.orhanobut.logger.Logger.d("=======" + json);
        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(ApiUrls.workerInfoUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity));
        request.execute(new LoadingCallback<BaseRespon>(activity, activity.getString(R.string.text_saving)) {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.showMessage(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // Success here calls onAddSuccess, while the PUT and DELETE siblings below
                    // call onEditSuccess and onDeleteSuccess. All three report failures through
                    // showMessage.
                    activity.onAddSuccess(response.body());
                } else {
                    activity.showMessage(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 工人录入-修改
     */
    public void submitWorkerInstall(final WorkerInstallActivity activity, String json) {
        // Sends the caller's JSON as a PUT to workerInstallUrl. The reply is reported as an edit
        // through onEditSuccess.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.workerInstallUrl);
        com.orhanobut.logger.Logger.d("=======" + json);
        PutRequest<BaseRespon> request = OkGo.<BaseRespon>put(ApiUrls.workerInstallUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity));
        request.execute(new LoadingCallback<BaseRespon>(activity, activity.getString(R.string.text_saving)) {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.showMessage(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.onEditSuccess(response.body());
                } else {
                    activity.showMessage(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 工人录入-删除
     */
    public void submitWorkerUpdate(final WorkerInstallActivity activity, String json) {
        // The json argument is used twice. It is appended to workerUpdateUrl as part of the path,
        // and it is also sent as the DELETE body. For example, "5" requests workerUpdateUrl
        // followed by "5" with body "5". Whatever the caller passes must form a valid path
        // segment.
        DeleteRequest<BaseRespon> request = OkGo.<BaseRespon>delete(ApiUrls.workerUpdateUrl + json)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity));
        request.execute(new LoadingCallback<BaseRespon>(activity, activity.getString(R.string.text_saving)) {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.showMessage(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // A good reply calls onDeleteSuccess. Any failure message goes to showMessage,
                    // the same as in the add and edit requests.
                    activity.onDeleteSuccess(response.body());
                } else {
                    activity.showMessage(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 查询锁设备列表的托管
     */
    public void listEscrowDevices(final LockDeviceCallback callback, final String groupId) {
        // Same request shape as getDeviceList, but against escrowListUrl, with the group id
        // appended.
        String wanUrl = ApiUrls.escrowListUrl + groupId;
        com.orhanobut.logger.Logger.d("=======" + wanUrl);
        GetRequest<BaseRespon<List<LockDeviceBean>>> request = OkGo.<BaseRespon<List<LockDeviceBean>>>get(wanUrl)
                .tag(callback)
                .params("", "")
                .headers("token", getCurrentToken());
        request.execute(new JsonCallback<BaseRespon<List<LockDeviceBean>>>() {
            @Override
            public void onError(Response<BaseRespon<List<LockDeviceBean>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                callback.onLockDevicesFailed(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<LockDeviceBean>>> response) {
                com.orhanobut.logger.Logger.d("=======listDeviceForEscrow:" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // The results go to the same onLockDevicesLoaded and onLockDevicesFailed
                    // methods as getDeviceList. A caller that uses both requests cannot tell from
                    // the callback which list arrived, unless it tracks what it asked for.
                    callback.onLockDevicesLoaded(response.body(), groupId);
                } else {
                    callback.onLockDevicesFailed(response.body().getMessage());
                }
            }
        });
    }

    // endregion
    // region 查房功能

    /**
     * 查房
     */
    public void searchEmptyRooms(final SearchEmptyRoomActivity activity, String json) {
        // Searches for empty rooms by POSTing the caller's JSON. Both the URL and the body are
        // logged first.
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.emptyRoomSearchUrl);
        com.orhanobut.logger.Logger.d("=======" + json);
        PostRequest<BaseRespon<List<EmptyGroup>>> request = OkGo.<BaseRespon<List<EmptyGroup>>>post(ApiUrls.emptyRoomSearchUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity));
        // LoadingCallback is given the R.string.text_searching text. The reply is parsed as a list
        // of EmptyGroup.
        request.execute(new LoadingCallback<BaseRespon<List<EmptyGroup>>>(activity, activity.getString(R.string.text_searching)) {
            @Override
            public void onError(Response<BaseRespon<List<EmptyGroup>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                activity.showToast(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<EmptyGroup>>> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // A good reply is passed whole to renderGroups. Every failure is shown through
                    // showToast.
                    activity.renderGroups(response.body());
                } else {
                    activity.showToast(response.body().getMessage());
                }
            }
        });
    }

    // endregion

    /**
     * 公寓转移
     */
    public void transferGroup(final GroupTransferActivity activity, String fromGroupId, String toGroupId, String groupCode) {
        // Moves an apartment. The body is a serialised TransferGroupRequest holding the source id,
        // the target id and the code, in that order.
        String wanUrl = ApiUrls.groupTransferUrl;
        String json = JsonUtils.toJson(new TransferGroupRequest(fromGroupId, toGroupId, groupCode));
        com.orhanobut.logger.Logger.d("=======" + wanUrl + json);
        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(wanUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getCurrentToken());
        request.execute(new LoadingCallback<BaseRespon>(activity, "公寓转移中...") {

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                com.orhanobut.logger.Logger.d("=======error:" + msg);
                // Transport errors go to showError, while a server refusal goes to showPrompt.
                // The two are kept distinct for this screen.
                activity.showError(msg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // A good reply goes to onTransferSuccess with the full BaseRespon.
                    activity.onTransferSuccess(response.body());
                } else {
                    activity.showPrompt(response.body().getMessage());
                }
            }
        });
    }

}
