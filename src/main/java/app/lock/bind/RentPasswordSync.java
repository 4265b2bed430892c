/*
 * Keeps a room's lock in step with the server. It requests tenant authorizations and check-in
 * passwords for the room's did, hands each non-empty list to the LockCommandManager singleton (or
 * null when empty), and uploads unlock records. Each request passes this object as its receiver,
 * so answers come back through the implemented callback interfaces. Failed follow-up requests are
 * re-sent up to three times per id, and record uploads up to maxRetries, before a failure report
 * is uploaded.
 */
package app.lock.bind;

import app.common.presenter.PasswordView;
import app.common.presenter.RemoteApi;
import app.common.presenter.TenantAuthView;
import app.common.presenter.UploadRecordCallback;
import app.common.widget.CrashLogger;
import app.common.widget.DateUtils;
import app.lock.protocol.command.LockCommandManager;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.RuzhuPwd;
import com.brisario.smartapartment.net.bean.TenantAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 入住密码同步管理器
 * 处理门锁与云端的入住密码同步、授权信息更新
 */
public class RentPasswordSync implements TenantAuthView, PasswordView, UploadRecordCallback {

    /**
     * Counts re-sends of the current record batch; compared with maxRetries in onUploadError and
     * reset to 0 by start, by each new batch and by each success.
     */
    public int uploadRetryCount = 0;
    public int maxRetries = 3;
    /**
     * Per-id retry counts for queryRoomStatus, keyed by the code showErrorCode2 receives;
     * showRoomResult removes the entry for an id that succeeded.
     */
    public HashMap<Integer, Integer> pwdRetryCounts = new HashMap<>();
    /**
     * Per-id retry counts for getLockStatus, filled by showErrorCode and cleared per id by
     * showResult.
     */
    public HashMap<Integer, Integer> deleteRetryCounts = new HashMap<>();
    public RoomBean room;
    public RemoteApi presenter;

    public List<RuzhuPwd> rentPwdList;
    public List<TenantAuth> tenantAuthList;
    public List<String> pendingRecords;

    public interface UploadCallback {
        void onUploadDone();
    }

    public RentPasswordSync(RemoteApi presenter, RoomBean room) {
        this.presenter = presenter;
        this.rentPwdList = new ArrayList<RuzhuPwd>();
        this.tenantAuthList = new ArrayList<TenantAuth>();
        this.room = room;
    }

    // ==================== 入住密码同步 ====================

    public void start() {
        uploadRetryCount = 0;
        // A late failure of an earlier batch then finds no callback to notify.
        uploadCallback = null;
        // This object's pending requests are cancelled here.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 获取需更新的授权和入住密码
     */
    public void pushRentPwd() {
        Logger.d("DevOpr=======更新入住密码");
        // Two separate requests for the same did; their answers reach this object's callbacks in
        // no order fixed here.
        presenter.getUpdateAuth(this, room.getDid());
        presenter.getUpdateRentPass(this, room.getDid());
    }

    @Override
    public void showPasswords(BaseRespon<List<RuzhuPwd>> response) {
        // An empty or null list is passed on as null, so the lock manager never receives an empty
        // list from here.
        rentPwdList = response.getData();
        if (rentPwdList != null && rentPwdList.size() > 0) {
            LockCommandManager.getInstance().setRuzhuPwdList(rentPwdList);
        } else {
            LockCommandManager.getInstance().setRuzhuPwdList((List<RuzhuPwd>) null);
        }
    }

    @Override
    public void showTenantAuthList(BaseRespon<List<TenantAuth>> response) {
        tenantAuthList = response.getData();
        // Filtering first means the lock manager only gets entries that have a role and, for
        // non-owners, both dates.
        filterTenantAuth();
        if (tenantAuthList != null && tenantAuthList.size() > 0) {
            LockCommandManager.getInstance().setTenantAuthList(tenantAuthList);
        } else {
            LockCommandManager.getInstance().setTenantAuthList((List<TenantAuth>) null);
        }
    }

    @Override
    public void showError2(String errorDesc) {
        Logger.d("==========获取授权入住密码失败：" + errorDesc);
    }

    /**
     * 过滤无效的入住授权信息
     */
    public final void filterTenantAuth() {
        if (tenantAuthList == null) {
            return;
        }
        Iterator<TenantAuth> iterator = tenantAuthList.iterator();
        while (iterator.hasNext()) {
            TenantAuth auth = iterator.next();
            // Requires a non-null role; each removed entry also triggers a deletion request for
            // its id.
            if (auth.getMrole().equals("")) {
                iterator.remove();
                Logger.d("============checkTenantAuth       无身份，移除 " + auth.getId());
                deleteRentPwd(auth.getId());
            } else if (auth.getMrole().equals("00")) {
                // 业主不需要检查时间
            } else if (auth.getDstart() == null || auth.getDend() == null) {
                iterator.remove();
                Logger.d("============checkTenantAuth 非业主且无时间，移除 " + auth.getId());
                deleteRentPwd(auth.getId());
            }
        }
        Logger.d("============checkTenantAuth " + tenantAuthList.size());
    }

    /**
     * 删除入住密码
     */
    public void deleteRentPwd(int id) {
        // On failure showErrorCode2 re-sends this same request, and showRoomResult clears the id's
        // retry count.
        presenter.queryRoomStatus(this, id);
    }

    @Override
    public void showErrorCode2(int resultCode, String errorDesc) {
        int retryCount;
        if (!pwdRetryCounts.containsKey(resultCode)) {
            pwdRetryCounts.put(resultCode, 0);
            retryCount = pwdRetryCounts.get(resultCode);
        } else {
            retryCount = pwdRetryCounts.get(resultCode);
        }
        // Example: the first failure for id 7 stores 0, re-sends and stores 1; failures two and
        // three raise it to 3, so the fourth only logs and uploads a report.
        if (retryCount < 3) {
            presenter.queryRoomStatus(this, resultCode);
            pwdRetryCounts.put(resultCode, ++retryCount);
        } else {
            Logger.d("============deleteUpdateAuthFail 授权失败太多次");
            CrashLogger.uploadUserData("上传已更新授权失败", "deleteUpdateAuthFail",
                    "门锁" + room.getName() + "id==" + resultCode + "原因：" + errorDesc);
        }
    }

    @Override
    public void showRoomResult(BaseRespon body, int did) {
        // Forgetting the count gives a later failure of this id three fresh retries.
        pwdRetryCounts.remove(did);
    }

    @Override
    public void showResult(BaseRespon body, int did) {
        deleteRetryCounts.remove(did);
    }

    @Override
    public void showErrorCode(int resultCode, String errorDesc) {
        int retryCount;
        if (!deleteRetryCounts.containsKey(resultCode)) {
            deleteRetryCounts.put(resultCode, 0);
            retryCount = deleteRetryCounts.get(resultCode);
        } else {
            retryCount = deleteRetryCounts.get(resultCode);
        }

        // Same three-retry rule as showErrorCode2, but re-sending getLockStatus and counting in
        // deleteRetryCounts.
        if (retryCount < 3) {
            presenter.getLockStatus(this, resultCode);
            deleteRetryCounts.put(resultCode, ++retryCount);
        } else {
            Logger.d("==========3次失败，不再执行入住密码删除");
            CrashLogger.uploadUserData("上传已更新入住密码失败",
                    "deleteUpdateRentpassFail", "门锁" + room.getName() + "id==" + resultCode + "原因：" + errorDesc);
        }
    }

    /**
     * 更新授权入住密码
     */
    public void updateTenantAuth(int did) {
        presenter.getLockStatus(this, did);
    }

    // ==================== 开锁记录上传 ====================

    /**
     * 上传开锁记录
     */
    public void uploadRecords(List<String> recordList, UploadCallback callback) {
        this.pendingRecords = recordList;
        // Stored before the early returns so onUploadError can still report completion after
        // retries run out.
        this.uploadCallback = callback;

        // With nothing to send, the callback fires at once and no request is made.
        if (recordList == null || recordList.size() == 0) {
            Logger.d("=========无正确开锁记录，不上传");
            if (callback != null) {
                callback.onUploadDone();
            }
            return;
        }

        // Filters in place, so the caller's list loses its invalid records too.
        removeValidRecords(pendingRecords);

        if (pendingRecords.size() == 0) {
            Logger.d("=========无正确开锁记录，不上传");
            if (callback != null) {
                callback.onUploadDone();
            }
            return;
        }

        Logger.d("=======recordList.size(): " + pendingRecords.size());
        uploadRetryCount = 0;
        presenter.uploadRecord(this, room.getDid(), pendingRecords);
    }

    // 回调接口
    public UploadCallback uploadCallback;

    @Override
    public void onUploadSuccess(BaseRespon response) {
        // Success does not call uploadCallback; it resets the counter and calls deleteLockRecord
        // on the lock manager.
        uploadRetryCount = 0;
        LockCommandManager.getInstance().deleteLockRecord();
    }

    @Override
    public void onUploadError(String did, String errorDesc) {
        // With maxRetries 3, failures one to three each re-send and raise the count to 1, 2 and 3;
        // the fourth calls the callback and uploads a failure report. Re-sends use the did passed
        // with the error.
        if (uploadRetryCount < maxRetries) {
            if (pendingRecords != null && pendingRecords.size() > 0) {
                presenter.uploadRecord(this, did, pendingRecords);
                uploadRetryCount++;
            }
        } else {
            Logger.d("========上传记录失败过多，不上传了");
            if (uploadCallback != null) {
                uploadCallback.onUploadDone();
            }
            CrashLogger.uploadUserData("上传记录失败", "upLoadRecordFail",
                    "门锁" + room.getName() + " 原因：" + errorDesc);
        }
    }

    /**
     * 移除无效的开锁记录
     */
    public final void removeValidRecords(List<String> recordList) {
        // Records whose time fails isUploadTimeValid are dropped; only the rest are uploaded.
        Iterator<String> iterator = recordList.iterator();
        while (iterator.hasNext()) {
            String removeRecord = iterator.next();
            if (!isUploadTimeValid(removeRecord)) {
                iterator.remove();
            }
        }
    }

    /**
     * 检查记录中"+"之后的上传时间
     */
    public final boolean isUploadTimeValid(String uploadTime) {
        // lastIndexOf gives -1 when there is no '+', so the whole record is checked; "ab+cd"
        // checks "cd".
        String timeStr = uploadTime.substring(uploadTime.lastIndexOf("+") + 1);
        Logger.d("=======uploadTime: " + timeStr);
        return DateUtils.isValidTime(timeStr);
    }
}
