/*
 * Wraps the apartment group, device, ticket and empty-room endpoints as OkGo requests whose
 * results go back to the activity that asked. Each public method logs the URL and builds a GET,
 * POST, PUT or DELETE request with the stored login token in a "token" header. POST, PUT and
 * DELETE requests also carry a JSON string that the caller has already built. The anonymous
 * callback then routes the parsed reply: a true success flag calls that activity's success method,
 * a false flag passes the server message to fail, and a request error passes the common_error
 * string to fail. The class keeps no state, so its methods can be called in any order.
 */
package com.brisario.smartapartment.net.modle;

import android.app.Activity;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.Url;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.EmptyGroup;
import com.brisario.smartapartment.net.bean.GroupAddRespon;
import com.brisario.smartapartment.net.bean.GroupListRespon;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.Ticket;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.callback.DialogCallback;
import com.brisario.smartapartment.net.callback.JsonCallback;
import com.brisario.smartapartment.page.ApartmentCreateActivity;
import com.brisario.smartapartment.page.ApartmentDetailActivity;
import com.brisario.smartapartment.page.ApartmentInfoActivity;
import com.brisario.smartapartment.page.ApartmentInstallActivity;
import com.brisario.smartapartment.page.MainActivity;
import com.brisario.smartapartment.page.SearchEmptyRoomActivity;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.List;

public class GroupModle {

    /**
     * The token is looked up at each request rather than kept in a field, so the value sent is
     * whatever PreferencesUtils returns when the request is built.
     */
    String getToken(Activity activity) {
        final String token = PreferencesUtils.getToken(activity);
        return token;
    }

    /**
     * Loads the group list for the main screen. It is the only method here that looks at the
     * reply's status code, and it reads the flag through getSuccess on GroupListRespon instead of
     * isSuccess.
     */
    public void getGroupList(final MainActivity activity) {
        final String url = Url.apiGrouplistGroup;
        Logger.d("=======" + url);
        // Tagging with the activity links the request to that screen in OkGo, so all of that
        // screen's requests can be cancelled together by tag.
        OkGo.<GroupListRespon>get(url)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<GroupListRespon>() {

                    @Override
                    public void onSuccess(Response<GroupListRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        // onSuccess only means a reply arrived and was parsed, not that the
                        // operation worked; the body's success flag decides which activity method
                        // runs.
                        if (response.body().getSuccess()) {
                            activity.getGroupSuccess(response.body());
                        } else {
                            // status 1002 sends the user back to login
                            if(response.body().getStatus() == 1002){
                                MyApplication.getInstance().toLogin();
                            }
                            // fail still runs after toLogin, so on a 1002 reply the activity gets
                            // the server message as well as the jump to login.
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<GroupListRespon> response) {
                        // Only the HTTP code and the exception text are logged; the user sees the
                        // generic common_error string, not the exception message.
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    public void getDeviceList(final MainActivity activity, final String gid) {
        // gid is appended with no separator, so gid "12" requests Url.apilistDevice followed
        // directly by "12"; any separator has to be part of the base URL or of gid.
        final String url = Url.apilistDevice + gid;
        Logger.d("=======" + url);
        OkGo.<BaseRespon<List<LockDeviceBean>>>get(url)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<BaseRespon<List<LockDeviceBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseRespon<List<LockDeviceBean>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // gid is handed back with the list so the activity knows which group's
                            // devices have arrived.
                            activity.getDevListSuccess(response.body(),gid);
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<LockDeviceBean>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /**
     * Creates a group from a JSON body the caller has already serialized; this method does not
     * inspect or check it.
     */
    public void addGroup(final ApartmentCreateActivity activity, String body) {
        String url = Url.apiGroupAddGroup;
        Logger.d("=======" + url);
        OkGo.<GroupAddRespon>post(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<GroupAddRespon>(activity, activity.getString(R.string.on_apartment_create)) {

                    @Override
                    public void onSuccess(Response<GroupAddRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.success(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<GroupAddRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /**
     * Deletes a group and parses the reply as GroupAddRespon, the same type addGroup uses; success
     * goes to delSuccess rather than success.
     */
    public void delGroup(final ApartmentDetailActivity activity, String body) {
        String url = Url.apiGroupDelGroup;
        Logger.d("=======" + url);
        // The group to remove travels as a JSON body on the DELETE request, not in the URL.
        OkGo.<GroupAddRespon>delete(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<GroupAddRespon>(activity, activity.getString(R.string.on_apartment_del)) {

                    @Override
                    public void onSuccess(Response<GroupAddRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.delSuccess(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<GroupAddRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /**
     * Saves edited group details by PUT and parses the reply as a raw BaseRespon with no declared
     * data type before passing it to success.
     */
    public void updateGroup(final ApartmentInfoActivity activity, String body) {
        String url = Url.apiGroupUpdateGroup;
        Logger.d("=======" + url);
        OkGo.<BaseRespon>put(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_save)) {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.success(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }


    /**
     * Adds a ticket by POST. The body is logged as well as the URL, and DialogCallback gets the
     * on_save string, which the other two ticket write methods use too.
     */
    public void addTicket(final ApartmentInstallActivity activity, String body){
        String url = Url.apiGroupaddTicket;
        Logger.d("=======" + url);
        Logger.d("=======" + body);
        OkGo.<BaseRespon>post(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_save)) {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.addTicketsuccess(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /**
     * Deletes a ticket by DELETE with a JSON body. Success goes to deleteTicketSuccess on the same
     * install activity that addTicket and updateTicket report to.
     */
    public void delTicket(final ApartmentInstallActivity activity, String body){
        String url = Url.apideleteTicket;
        Logger.d("=======" + url + body);
        Logger.d("=======" + body);
        OkGo.<BaseRespon>delete(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_save)) {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.deleteTicketSuccess(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /**
     * Updates a ticket by PUT and reports success to updateTicketSuccess on the install activity.
     */
    public void updateTicket(final ApartmentInstallActivity activity, String body){
        String url = Url.apiupdateTicket;
        Logger.d("=======" + url);
        Logger.d("=======" + body);
        OkGo.<BaseRespon>put(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_save)) {

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.updateTicketSuccess(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /**
     * Here body is not sent as JSON; it is appended straight to Url.apigetTicketList. With body
     * "abc" the GET goes to Url.apigetTicketList + "abc", so the caller must supply any separator
     * or encoding.
     */
    public void getTicketList(final ApartmentDetailActivity activity, String body){
        String url = Url.apigetTicketList;
        Logger.d("=======" + url + body);
        OkGo.<BaseRespon<List<Ticket>>>get(url+body)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<BaseRespon<List<Ticket>>>() {

                    @Override
                    public void onSuccess(Response<BaseRespon<List<Ticket>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.getTicketListSuccess(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<Ticket>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    /**
     * Only reads data, yet is sent as a POST with the search criteria as a JSON body, and uses
     * DialogCallback with the on_search string.
     */
    public void queryEmptyRoom(final SearchEmptyRoomActivity activity, String body){
        String url = Url.apiqueryEmptyRoom;
        Logger.d("=======" + url);
        Logger.d("=======" + body);
        OkGo.<BaseRespon<List<EmptyGroup>>>post(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon<List<EmptyGroup>>>(activity,activity.getString(R.string.on_search)) {

                    @Override
                    public void onSuccess(Response<BaseRespon<List<EmptyGroup>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.queryEmptyRoomSuccess(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<EmptyGroup>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }
}
