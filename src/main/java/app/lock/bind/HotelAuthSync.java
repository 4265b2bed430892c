/*
 * Keeps one room's lock in step with the server: it fetches tenant authorizations and hotel orders
 * for the room's did and uploads the lock's unlock records. Both fetches pass this object as the
 * callback, and the lists received in showTenantAuthList and showHotelOrders are handed to the
 * P01LockController singleton, with null sent in place of an empty list. Authorizations that fail
 * the local rules are dropped, and a request is sent for each dropped id. Failed per-id requests
 * are resent, counted in authFailCounts and hotelFailCounts, and reported through CrashLogger once
 * the resends run out.
 */
package app.lock.bind;

import app.common.presenter.DeviceRequests;
import app.common.presenter.HotelOrderView;
import app.common.presenter.RemoteApi;
import app.common.presenter.TenantAuthView;
import app.common.presenter.UploadRecordCallback;
import app.ble.lock.P01LockController;
import app.common.widget.CrashLogger;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.net.bean.AuthHotelOrder;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.TenantAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HotelAuthSync implements TenantAuthView, UploadRecordCallback, HotelOrderView {
    public RemoteApi repo;
    public List<String> pendingRecords;
    public DoneCallback doneCallback;
    public List<TenantAuth> tenantAuths;
    public List<AuthHotelOrder> hotelOrders;
    public DeviceRequests hotelService;
    public RoomBean room;
    /**
     * Failure count per authorization id for queryRoomStatus requests. showRoomResult removes the
     * id's entry, so a later failure for that id starts again at zero.
     */
    public HashMap<Integer, Integer> authFailCounts = new HashMap<>();
    /**
     * Upper bound on resends of one record upload; onUploadError compares uploadRetryCount against
     * it.
     */
    public int maxUploadRetries = 3;
    /**
     * Resends made for the current upload. It is reset when a new upload starts, on success and in
     * register.
     */
    public int uploadRetryCount = 0;
    /**
     * Failure count per hotel order id for getHotelOrder requests; showOrderResult clears the
     * entry for an id.
     */
    public HashMap<Integer, Integer> hotelFailCounts = new HashMap<>();

    public HotelAuthSync(RemoteApi repo, DeviceRequests hotelService, RoomBean room) {
        this.repo = repo;
        this.hotelService = hotelService;
        tenantAuths = new ArrayList<>();
        hotelOrders = new ArrayList<>();
        this.room = room;
    }

    @Override
    public void showError2(String msg) {
        Logger.d("==========获取授权入住密码失败：" + msg);
    }

    /**
     * Sends the authorization request and then the hotel order request, both for the room's did
     * and both with this object as the callback.
     */
    public void fetchUnsyncedAuth() {
        Logger.d("P01DevOpr=======获取未同步授权");
        repo.getUpdateAuth(this, room.getDid());
        repo.getUpdateHotel(this, room.getDid());
    }

    /**
     * Resets upload state and drops the previous callback before cancelling this instance's
     * pending requests.
     */
    public void register() {
        uploadRetryCount = 0;
        doneCallback = null;
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Removes, in place, each authorization whose role is empty, and each whose role is not "00"
     * and has no start or no end time. A "00" role is kept even without times. Each removed id
     * goes to deleteTenantAuth. Roles must be non-null, and the list must allow removal through
     * its iterator. Example: roles "", "00" with no times, and "01" with only a start leave one
     * entry, the "00" one.
     */
    public final void filterTenantAuths() {
        Iterator<TenantAuth> iterator = tenantAuths.iterator();
        while (iterator.hasNext()) {
            TenantAuth auth = iterator.next();
            if (auth.getMrole().equals("")) {
                iterator.remove();
                Logger.d("============p01checkTenantAuth 无身份，移除 " + auth.getId());
                deleteTenantAuth(auth.getId());
            } else if (!auth.getMrole().equals("00") && (auth.getDstart() == null || auth.getDend() == null)) {
                iterator.remove();
                Logger.d("============p01checkTenantAuth 非业主且无时间，移除 " + auth.getId());
                deleteTenantAuth(auth.getId());
            }
        }
        Logger.d("============p01checkTenantAuth " + tenantAuths.size());
    }

    /**
     * Replaces tenantAuths with the response data, filters it and passes it to the lock
     * controller. A null list, or one emptied by filtering, is sent as null.
     */
    @Override
    public void showTenantAuthList(BaseRespon<List<TenantAuth>> baseRespon) {
        tenantAuths = baseRespon.getData();
        if (tenantAuths != null) {
            filterTenantAuths();
        }
        if (tenantAuths != null && tenantAuths.size() > 0) {
            P01LockController.getInstance().setTenantAuths(tenantAuths);
        } else {
            P01LockController.getInstance().setTenantAuths((List<TenantAuth>) null);
        }
    }

    /**
     * A successful upload clears the resend counter and asks the lock controller to start clearing
     * records.
     */
    @Override
    public void onUploadSuccess(BaseRespon baseRespon) {
        uploadRetryCount = 0;
        P01LockController.getInstance().startCleanRecord();
    }

    @Override
    public void showErrorCode2(int id, String errorMsg) {
        // The first failure seeds the count at 0. Counts 0, 1 and 2 each lead to a resend, and the
        // fourth failure, at count 3, is reported. The entry stays after that, so every later
        // failure for the id is reported as well.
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

    /**
     * Sends repo.queryRoomStatus for the id with this object as the callback; the retry path in
     * showErrorCode2 repeats the same call.
     */
    public void deleteTenantAuth(int authId) {
        repo.queryRoomStatus(this, authId);
    }

    @Override
    public void showRoomResult(BaseRespon baseRespon, int id) {
        authFailCounts.remove(id);
    }

    /**
     * Stores the list and callback first so that onUploadError can resend the same list and finish
     * through the same callback. A null or empty list runs the callback at once and sends no
     * request.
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
            Logger.d("=======recordList.size(): " + pendingRecords.size());
            // Resetting here keeps the resends of an earlier upload from counting against this
            // one.
            uploadRetryCount = 0;
            hotelService.uploadRecords(this, room.getDid(), pendingRecords);
        }
    }

    @Override
    public void showError(String s) {
        Logger.d("==========获取待更新酒店订单失败：" + s);
    }

    /**
     * Sends repo.getHotelOrder for the order id with this object as the callback; showErrorCode
     * repeats the same call on failure.
     */
    public void deleteHotelOrder(int orderId) {
        repo.getHotelOrder(this, orderId);
    }

    @Override
    public void showOrderResult(BaseRespon baseRespon, int id) {
        hotelFailCounts.remove(id);
    }

    /**
     * Resends go to the lockId carried by the error, through repo.uploadRecord. With
     * maxUploadRetries at 3 there are three resends, and the fourth failure ends the upload. If no
     * records are pending, nothing is resent and the counter stays where it is.
     */
    @Override
    public void onUploadError(String lockId, String errorMsg) {
        if (uploadRetryCount < maxUploadRetries) {
            if (pendingRecords != null && pendingRecords.size() > 0) {
                repo.uploadRecord(this, lockId, pendingRecords);
                uploadRetryCount++;
            }
        } else {
            Logger.d("========上传记录失败过多，不上传了");
            // When the resends run out, the caller's callback still runs so its flow can continue,
            // and the failure is reported with the room name.
            if (doneCallback != null) {
                doneCallback.onDone();
            }
            CrashLogger.uploadUserData("上传记录失败", "upLoadRecordFail",
                    "门锁" + room.getName() + " 原因：" + errorMsg);
        }
    }

    /**
     * Hotel orders are passed on as received, with no filtering; a null or empty list goes to the
     * controller as null.
     */
    @Override
    public void showHotelOrders(BaseRespon<List<AuthHotelOrder>> baseRespon) {
        hotelOrders = baseRespon.getData();
        if (hotelOrders != null && hotelOrders.size() > 0) {
            P01LockController.getInstance().setHotelAuthOrders(hotelOrders);
        } else {
            P01LockController.getInstance().setHotelAuthOrders((List<AuthHotelOrder>) null);
        }
    }

    /**
     * Same counting as showErrorCode2 but keyed by hotel order id: three resends of getHotelOrder,
     * then a report on every later failure for the id.
     */
    @Override
    public void showErrorCode(int id, String errorMsg) {
        if (!hotelFailCounts.containsKey(id)) {
            hotelFailCounts.put(id, 0);
        }
        int failCount = hotelFailCounts.get(id);
        // retry up to three times, then report
        if (failCount < 3) {
            repo.getHotelOrder(this, id);
            hotelFailCounts.put(id, ++failCount);
        } else {
            Logger.d("============deleteUpdateHotelFail 授权失败太多次");
            CrashLogger.uploadUserData("上传已更新酒店订单失败", "deleteUpdateHotelFail",
                    "门锁" + room.getName() + "id==" + id + "原因：" + errorMsg);
        }
    }

    /**
     * Within this class it runs when there are no records to upload or when the resends run out.
     */
    public interface DoneCallback {
        void onDone();
    }
}
