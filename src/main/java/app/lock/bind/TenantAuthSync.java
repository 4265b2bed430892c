/*
 * Keeps one room's lock in step with the server for tenant authorizations and RuzhuPwd passwords,
 * and uploads its unlock records after dropping those with an invalid time. fetchAll requests both
 * lists for the room's did with this object as the callback. The lists received go to the
 * LockCommandManager singleton only when they are non-empty. Authorizations that break the role
 * and time rules are removed, and a queryRoomStatus request is sent for each. Failed
 * queryRoomStatus and getLockStatus requests are resent three times per id, counted in
 * authFailCounts and rentPassFailCounts, and then reported through CrashLogger.
 */
package app.lock.bind;

import app.common.presenter.PasswordView;
import app.common.presenter.RemoteApi;
import app.common.presenter.TenantAuthView;
import app.common.presenter.UploadRecordCallback;
import app.common.widget.CrashLogger;
import app.common.widget.DateUtils;
import app.lock.protocol.command.LockCommandManager;

import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.RuzhuPwd;
import com.brisario.smartapartment.net.bean.TenantAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TenantAuthSync implements TenantAuthView, PasswordView, UploadRecordCallback {
    public RemoteApi repo;
    public List<String> pendingRecords;
    public DoneCallback doneCallback;
    public List<RuzhuPwd> ruzhuPwds;
    /**
     * Failures per id for queryRoomStatus requests; showRoomResult removes the id's entry.
     */
    public HashMap<Integer, Integer> authFailCounts = new HashMap<>();
    /**
     * Failures per id for getLockStatus requests; showResult removes the id's entry.
     */
    public HashMap<Integer, Integer> rentPassFailCounts = new HashMap<>();
    public int maxUploadRetries = 3;
    public int uploadRetryCount = 0;
    public List<TenantAuth> tenantAuths;
    public RoomBean room;

    public TenantAuthSync(RemoteApi repo, RoomBean room) {
        this.repo = repo;
        ruzhuPwds = new ArrayList<>();
        tenantAuths = new ArrayList<>();
        this.room = room;
    }

    @Override
    public void showPasswords(BaseRespon<List<RuzhuPwd>> baseRespon) {
        ruzhuPwds = baseRespon.getData();
        if (ruzhuPwds != null && ruzhuPwds.size() > 0) {
            LockCommandManager.getInstance().setRuzhuPwdList(ruzhuPwds);
        }
    }

    public void fetchAll() {
        repo.getUpdateAuth(this, room.getDid());
        repo.getUpdateRentPass(this, room.getDid());
    }

    @Override
    public void onUploadSuccess(BaseRespon baseRespon) {
        uploadRetryCount = 0;
        LockCommandManager.getInstance().deleteLockRecord();
    }

    @Override
    public void showTenantAuthList(BaseRespon<List<TenantAuth>> baseRespon) {
        tenantAuths = baseRespon.getData();
        // Filtering runs only when a data list is present.
        if (tenantAuths != null) {
            filterValidAuths();
        }
        // Only a non-empty filtered list is passed on; an empty one sends nothing.
        if (tenantAuths != null && tenantAuths.size() > 0) {
            LockCommandManager.getInstance().setTenantAuthList(tenantAuths);
        }
    }

    @Override
    public void showError2(String msg) {
        Logger.d("==========获取授权列表失败，，获取入住密码失败" + msg);
    }

    /**
     * Same rules as HotelAuthSync.filterTenantAuths. Empty roles are dropped, as are roles other
     * than "00" that lack a start or end time, and each dropped id goes to deleteAuth. Roles must
     * be non-null, and the list must allow removal.
     */
    public final void filterValidAuths() {
        Iterator<TenantAuth> iterator = tenantAuths.iterator();
        while (iterator.hasNext()) {
            TenantAuth auth = iterator.next();
            if (auth.getMrole().equals("")) {
                iterator.remove();
                Logger.d("============checkTenantAuth       无身份，移除 " + auth.getId());
                deleteAuth(auth.getId());
            } else if (!auth.getMrole().equals("00") && (auth.getDstart() == null || auth.getDend() == null)) {
                iterator.remove();
                Logger.d("============checkTenantAuth 非业主且无时间，移除 " + auth.getId());
                deleteAuth(auth.getId());
            }
        }
        Logger.d("============checkTenantAuth " + tenantAuths.size());
    }

    public void deleteAuth(int id) {
        repo.queryRoomStatus(this, id);
    }

    @Override
    public void showErrorCode2(int id, String errorMsg) {
        // The first failure seeds 0. Counts 0 to 2 each resend and count 3 reports, so there are
        // three resends and then a report on every later failure for the id.
        if (!authFailCounts.containsKey(id)) {
            authFailCounts.put(id, 0);
        }
        int failCount = authFailCounts.get(id);
        // retry up to three times, then report
        if (failCount < 3) {
            repo.queryRoomStatus(this, id);
            authFailCounts.put(id, ++failCount);
        } else {
            Logger.d("============deleteUpdateAuthFail 授权失败太多次");
            CrashLogger.uploadUserData("上传已更新授权失败", "deleteUpdateAuthFail",
                    "门锁" + room.getName() + "id==" + id + "原因：" + errorMsg);
        }
    }

    @Override
    public void showResult(BaseRespon baseRespon, int id) {
        rentPassFailCounts.remove(id);
    }

    @Override
    public void showRoomResult(BaseRespon baseRespon, int id) {
        authFailCounts.remove(id);
    }

    /**
     * If the record has no '+', lastIndexOf gives -1 and the whole record is checked. Example:
     * "a+b+T" checks "T".
     */
    public final boolean isValidUploadTime(String record) {
        // the time stamp follows the last '+' of a record
        String uploadTime = record.substring(record.lastIndexOf("+") + 1);
        Logger.d("=======uploadTime: " + uploadTime);
        return DateUtils.isValidTime(uploadTime);
    }

    /**
     * Sends repo.getLockStatus for the id; showErrorCode repeats this call on failure.
     */
    public void deleteRentPass(int id) {
        repo.getLockStatus(this, id);
    }

    @Override
    public void showErrorCode(int id, String message) {
        // Same counting as showErrorCode2, kept in rentPassFailCounts.
        if (!rentPassFailCounts.containsKey(id)) {
            rentPassFailCounts.put(id, 0);
        }
        int failCount = rentPassFailCounts.get(id);
        // retry up to three times, then report
        if (failCount < 3) {
            repo.getLockStatus(this, id);
            rentPassFailCounts.put(id, ++failCount);
        } else {
            Logger.d("==========3次失败，不再执行入住密码删除");
            CrashLogger.uploadUserData("上传已更新入住密码失败", "deleteUpdateRentpassFail",
                    "门锁" + room.getName() + "id==" + id + "原因：" + message);
        }
    }

    /**
     * pendingRecords is the caller's own list, so removeInvalidRecords removes entries from it in
     * place; the list must be modifiable.
     */
    public void uploadRecords(List<String> records, DoneCallback callback) {
        pendingRecords = records;
        doneCallback = callback;
        if (records == null || records.size() == 0) {
            Logger.d("=========无正确开锁记录，不上传");
            if (callback != null) {
                callback.onDone();
            }
        } else {
            // Removes every record that isValidUploadTime refuses. If nothing is left afterwards,
            // the upload is skipped and the callback still runs.
            removeInvalidRecords(pendingRecords);
            if (pendingRecords.size() == 0) {
                Logger.d("=========无正确开锁记录，不上传");
                if (callback != null) {
                    callback.onDone();
                }
            } else {
                Logger.d("=======recordList.size(): " + pendingRecords.size());
                // Starting a new upload resets the counter, so earlier resends do not count
                // against it.
                uploadRetryCount = 0;
                repo.uploadRecord(this, room.getDid(), pendingRecords);
            }
        }
    }

    @Override
    public void onUploadError(String lockId, String errorMsg) {
        if (uploadRetryCount < maxUploadRetries) {
            if (pendingRecords != null && pendingRecords.size() > 0) {
                repo.uploadRecord(this, lockId, pendingRecords);
                uploadRetryCount++;
            }
        } else {
            Logger.d("========上传记录失败过多，不上传了");
            if (doneCallback != null) {
                doneCallback.onDone();
            }
            CrashLogger.uploadUserData("上传记录失败", "upLoadRecordFail",
                    "门锁" + room.getName() + " 原因：" + errorMsg);
        }
    }

    /**
     * Keeps only records whose text after the last '+' passes DateUtils.isValidTime, and leaves
     * the rest in their original order.
     */
    public final void removeInvalidRecords(List<String> records) {
        Iterator<String> iterator = records.iterator();
        while (iterator.hasNext()) {
            String record = iterator.next();
            if (!isValidUploadTime(record)) {
                iterator.remove();
            }
        }
    }

    /**
     * Runs when there are no records, when none survive the time check, or when the resends run
     * out.
     */
    public interface DoneCallback {
        void onDone();
    }
}
