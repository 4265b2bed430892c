package app.common.presenter;

import android.app.Activity;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GetMemberListRequest;
import com.brisario.smartapartment.net.bean.GroupMember;
import com.brisario.smartapartment.net.bean.MemberPriority;
import com.brisario.smartapartment.net.bean.MessageSetmeal;
import com.brisario.smartapartment.page.aptmmodle.ApartmentDetailActivity;
import com.brisario.smartapartment.page.aptmmodle.WorkerMangerActivity;
import com.brisario.smartapartment.page.other.MessageActivity;

import java.util.List;

import app.common.core.net.ApiUrls;
import app.common.core.net.CryptoUtil;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import app.common.widget.AppPrefs;
import c.e.a.a_2;
import c.e.a.j.e_2;
import c.e.a.k.c_2;

public class ApiRequests {

    public final String getToken(Activity activity) {
        return AppPrefs.getToken(activity);
    }

    public final String getToken() {
        return AppPrefs.getToken(MyApplication.getInstance());
    }

    // 提交 json 数据
    public void postJson(final JsonResultListener listener, String json) {
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.jsonPostUrl);
        final Activity activity = (Activity) listener;
        c_2 request = a_2.<BaseRespon>c(ApiUrls.jsonPostUrl)
                .tag(listener)
                .upJson_2(json);
        request.headers("token", getToken(activity))
                .execute(new LoadingCallback<BaseRespon>(activity, "") {

                    @Override
                    public void a(e_2<BaseRespon> response) {
                        super.a(response);
                        String msg = response.c().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        listener.onError(msg);
                    }

                    @Override
                    public void b(e_2<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.a()));
                        if (response.a().isSuccess()) {
                            listener.onSuccess(response.a());
                        } else {
                            listener.onError(response.a().getMessage());
                        }
                    }
                });
    }

    // 删除指定 Id jobs
    public void deleteWorker(final WorkerMangerActivity activity, int groupId) {
        String url = ApiUrls.workerByIdUrl + groupId;
        com.orhanobut.logger.Logger.d("=======" + url);
        a_2.<BaseRespon>a(url)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new LoadingCallback<BaseRespon>(activity, activity.getString(2131689719)) {

                    @Override
                    public void a(e_2<BaseRespon> response) {
                        super.a(response);
                        String msg = response.c().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        activity.showError(msg);
                    }

                    @Override
                    public void b(e_2<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.a()));
                        if (response.a().isSuccess()) {
                            activity.onDeleteSuccess(response.a());
                        } else {
                            activity.showError(response.a().getMessage());
                        }
                    }
                });
    }

    // 修改员工信息
    public void updateWorker(final WorkerMangerActivity activity, String json) {
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.workerUpdateUrl);
        a_2.<BaseRespon>d(ApiUrls.workerUpdateUrl)
                .tag(activity)
                .upJson_2(json)
                .headers("token", getToken(activity))
                .execute(new LoadingCallback<BaseRespon>(activity, activity.getString(2131689719)) {

                    @Override
                    public void a(e_2<BaseRespon> response) {
                        super.a(response);
                        String msg = response.c().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        activity.showError(msg);
                    }

                    @Override
                    public void b(e_2<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.a()));
                        if (response.a().isSuccess()) {
                            activity.onSaveSuccess(response.a());
                        } else {
                            activity.showError(response.a().getMessage());
                        }
                    }
                });
    }

    // 读取物业管理人员的列表
    public void getGroupMembers(final ApartmentDetailActivity activity, String aptmGroupId, final int memberType) {
        GetMemberListRequest memberListRequest = new GetMemberListRequest(aptmGroupId, memberType);
        String json = JsonUtils.toJson(memberListRequest);
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.groupMembersUrl);
        a_2.<BaseRespon<List<GroupMember>>>c(ApiUrls.groupMembersUrl)
                .tag(activity)
                .upJson_2(json)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<BaseRespon<List<GroupMember>>>() {
                    @Override
                    public void a(e_2<BaseRespon<List<GroupMember>>> response) {
                        super.a(response);
                        String msg = response.c().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        activity.onVerifyFailed(msg);
                    }

                    @Override
                    public void b(e_2<BaseRespon<List<GroupMember>>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.a()));
                        if (response.a().isSuccess()) {
                            activity.onMembersLoaded(response.a(), memberType);
                        } else {
                            activity.onVerifyFailed(response.a().getMessage());
                        }
                    }
                });
    }

    // 读取 职工对应的权限
    public void getMemberPriorities(final MemberPriorityCallback callback, int type) {
        String url = ApiUrls.memberPriorityUrl + type;
        com.orhanobut.logger.Logger.d("=======" + url);
        a_2.<BaseRespon<List<MemberPriority>>>b(url)
                .tag(callback)
                .headers("token", getToken((Activity) callback))
                .execute(new JsonCallback<BaseRespon<List<MemberPriority>>>() {

                    @Override
                    public void a(e_2<BaseRespon<List<MemberPriority>>> response) {
                        super.a(response);
                        String msg = response.c().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        callback.onError(msg);
                    }

                    @Override
                    public void b(e_2<BaseRespon<List<MemberPriority>>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.a()));
                        if (response.a().isSuccess()) {
                            callback.onMemberPriorityLoaded(response.a());
                        } else {
                            callback.onError(response.a().getMessage());
                        }
                    }
                });
    }


    // 验证密码
    public void verifyPassword(final PasswordVerifyListener listener, String password, final String account) {
        password = CryptoUtil.encrypt(password);
        String url = ApiUrls.verifyPasswordUrl + password;
        // the URL carries the encrypted password, so only the base URL is logged
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.verifyPasswordUrl);
        a_2.<BaseRespon>c(url)
                .tag(listener)
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon>((Activity) listener, "正在校验密码...") {

                    @Override
                    public void a(e_2<BaseRespon> response) {
                        super.a(response);
                        String msg = response.c().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        listener.onVerifyFailed(msg);
                    }

                    @Override
                    public void b(e_2<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.a()));
                        if (response.a().isSuccess()) {
                            listener.onVerified(response.a(), account);
                        } else {
                            listener.onVerifyFailed(response.a().getMessage());
                        }
                    }
                });
    }

    // 验证密码
    public void verifyPassword(final Activity activity, final PasswordVerifyListener listener, String password, final String account) {
        password = CryptoUtil.encrypt(password);
        String url = ApiUrls.verifyPasswordUrl + password;
        // the URL carries the encrypted password, so only the base URL is logged
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.verifyPasswordUrl);
        a_2.<BaseRespon>c(url)
                .tag(activity)
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon>(activity, "正在校验密码...") {

                    @Override
                    public void a(e_2<BaseRespon> response) {
                        super.a(response);
                        String msg = response.c().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        listener.onVerifyFailed(msg);
                    }

                    @Override
                    public void b(e_2<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.a()));
                        if (response.a().isSuccess()) {
                            listener.onVerified(response.a(), account);
                        } else {
                            listener.onVerifyFailed(response.a().getMessage());
                        }
                    }
                });
    }

    // 读取已订阅的套餐
    public void getMessageSetmeal(final MessageActivity activity) {
        a_2.<BaseRespon<MessageSetmeal>>b(ApiUrls.messageSetmealUrl)
                .tag(activity)
                .headers("token", getToken())
                .execute(new JsonCallback<BaseRespon<MessageSetmeal>>() {

                    @Override
                    public void a(e_2<BaseRespon<MessageSetmeal>> response) {
                        super.a(response);
                        String msg = response.c().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        activity.showMessage(msg);
                    }

                    @Override
                    public void b(e_2<BaseRespon<MessageSetmeal>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.a()));
                        if (response.a().isSuccess()) {
                            activity.showSetmeal(response.a());
                        } else {
                            activity.showMessage(response.a().getMessage());
                        }
                    }
                });
    }
}
