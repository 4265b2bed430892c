/*
 * Sends the group staff requests: adding, removing and updating members, listing them and fetching
 * priorities, each with the stored token in a "token" header. Each callback checks the reply's
 * success flag: true calls the caller's matching success method, false passes the server message
 * to fail, and a request error passes common_error to fail. addMember and getPriority take
 * callback interfaces instead of concrete screens. They still cast that object to Activity for the
 * token, the dialog and the error string, so it must be an Activity. The class holds no state.
 */
package com.brisario.smartapartment.net.modle;

import android.app.Activity;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.Url;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GetMemberListRequest;
import com.brisario.smartapartment.net.bean.GroupMember;
import com.brisario.smartapartment.net.bean.MemberPriority;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.callback.DialogCallback;
import com.brisario.smartapartment.net.callback.JsonCallback;
import com.brisario.smartapartment.page.ApartmentDetailActivity;
import com.brisario.smartapartment.page.ApartmentMangerActivity;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MemberModle {

    String getToken(Activity activity) {
        return PreferencesUtils.getToken(activity);
    }

    /**
     * The callback object also serves as the OkGo tag. The cast inside the headers call runs
     * before execute, so an implementation that is not an Activity throws ClassCastException
     * before any request is sent.
     */
    public void addMember(final MemberAddInterface activity, String body) {
        final String url = Url.apiaddGroupStaff;
        Logger.d("=======" + url);
        OkGo.<BaseRespon>post(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken((Activity) activity))
                .execute(new DialogCallback<BaseRespon>((Activity) activity, "") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.addMemberSuccess(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        // The error text needs the Activity cast because MemberAddInterface itself
                        // offers only fail and addMemberSuccess.
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    public void delMember(final ApartmentMangerActivity activity, int id) {
        // The id becomes a path segment: id 5 gives Url.apideleteGroupStaff + "/5", and no body is
        // sent.
        final String url = Url.apideleteGroupStaff + "/" + id;
        Logger.d("=======" + url);
        OkGo.<BaseRespon>delete(url)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_change)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.delMemberSuccess(response.body());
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
     * Updates a member by PUT from a caller-built JSON body and uses the on_change string, like
     * delMember.
     */
    public void updateMember(final ApartmentMangerActivity activity, String body) {
        final String url = Url.apiupdateGroupStaff;
        Logger.d("=======" + url);
        OkGo.<BaseRespon>put(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_change)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.updateMemberSuccess(response.body());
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

    public void getMembers(final ApartmentDetailActivity activity, String gid, final int type) {
        // Unlike the other methods, this one builds the body itself: gid and type are wrapped in
        // GetMemberListRequest and serialized with Convert.toJson.
        String body = Convert.toJson(new GetMemberListRequest(gid, type));
        final String url = Url.apigetGroupStaff;
        Logger.d("=======" + url);
        OkGo.<BaseRespon<List<GroupMember>>>post(url)
                .tag(activity)
                .upJson(body)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<BaseRespon<List<GroupMember>>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<List<GroupMember>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // type is passed back so the activity knows which member type this
                            // reply answers.
                            activity.getMemberSuccess(response.body(), type);
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<GroupMember>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(activity.getString(R.string.common_error));
                    }
                });
    }

    public void getPriority(final GetPriorityInterface activity, int id) {
        // id is appended with no separator, unlike delMember's "/": id 5 gives Url.apigetPriority
        // followed directly by "5".
        final String url = Url.apigetPriority + id;
        Logger.d("=======" + url);
        OkGo.<BaseRespon<List<MemberPriority>>>get(url)
                .tag(activity)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon<List<MemberPriority>>>() {

                    @Override
                    public void onSuccess(Response<BaseRespon<List<MemberPriority>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.getPrioritySuccess(response.body());
                        } else {
                            activity.fail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<MemberPriority>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

}
