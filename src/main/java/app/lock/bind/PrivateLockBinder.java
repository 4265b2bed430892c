/*
 * Tracks which private locks are bound to one public lock room and which unlock numbers they use.
 * loadLockList sends repo.getOwnerStatus. onResultSuccess stores the response data in the shared
 * privateMaxNum and then requests the device list for the room's gid, which becomes the RoomBean
 * list in rooms. boundRooms holds the entries of rooms whose pubdid equals this room's did.
 * onLockDevicesLoaded, onResult, removeRoom and clearPrivateLock each end by rebuilding boundRooms
 * and refreshing UnlockNumberPool from it. buildOfflinePasswords must run before startBind,
 * because it fills the pairs that startBind sends.
 */
package app.lock.bind;

import android.text.TextUtils;

import app.common.presenter.ApartmentApi;
import app.common.presenter.ApiCallback;
import app.common.presenter.LockDeviceCallback;
import app.common.presenter.PasswordCheckListener;
import app.common.presenter.PasswordResultListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.ResultCallback2;
import app.net.callback.BleManager;
import app.room.util.RoomSorter;

import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelRoomBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrivateLockBinder implements ResultCallback2, LockDeviceCallback, ApiCallback,
        PasswordResultListener, PasswordCheckListener {
    /**
     * Static, so one limit is shared by every instance. It is set only in onResultSuccess and
     * passed to UnlockNumberPool on each refresh.
     */
    public static int privateMaxNum;
    public RemoteApi repo;
    public ApartmentApi apartmentApi;
    /**
     * Every private lock under the group. buildRoomBeans rebuilds it, and bind results, removeRoom
     * and clearPrivateLock edit it in place.
     */
    public List<RoomBean> rooms;
    public List<RoomBean> boundRooms;
    public RoomBean room;
    public ResultCallback resultCallback;
    /**
     * did#number pairs built by buildOfflinePasswords and sent by startBind.
     */
    public List<String> offlinePasswordPairs;
    /**
     * Listener for the request sent by startBind; onResult and onError report to it.
     */
    public UnbindListener doneCallback;
    /**
     * Listener for the latest unbindPrivateRoom or deleteVirtualRoom call. A second call made
     * before the reply replaces it, so only the newer listener hears the reply.
     */
    public BindListener bindCallback;

    public PrivateLockBinder(RemoteApi repo, ApartmentApi apartmentApi, RoomBean room) {
        this.room = room;
        this.repo = repo;
        this.apartmentApi = apartmentApi;
    }

    public void loadLockList() {
        repo.getOwnerStatus(this);
    }

    @Override
    public void onLockDevicesLoaded(BaseRespon<List<LockDeviceBean>> baseRespon, String tag) {
        buildRoomBeans(baseRespon.getData());
        updateBoundRooms();
        UnlockNumberPool.refreshAvailableNumbers(privateMaxNum, boundRooms);
    }

    @Override
    public void onCheckResult(BaseRespon baseRespon, String tag) {
        if (bindCallback != null) bindCallback.onBindSuccess();
    }

    @Override
    public void onLockDevicesFailed(String errorMsg) {
        if (resultCallback != null) resultCallback.onRoomsResult(null);
    }

    @Override
    public void onResultError(String errorMsg) {
        Logger.d("====bindPrivateMaxNumFail ==" + errorMsg);
    }

    /**
     * The data must be a numeric String. Otherwise the cast or parseInt throws, and the device
     * list is never requested.
     */
    @Override
    public void onResultSuccess(BaseRespon baseRespon) {
        privateMaxNum = Integer.parseInt((String) baseRespon.getData());
        apartmentApi.getDeviceList(this, room.getGid());
    }

    @Override
    public void onCheckError(String errorMsg) {
        if (bindCallback != null) bindCallback.onBindError(errorMsg);
    }

    /**
     * Picks rooms that are private locks, not of the P01 type and not yet tied to any public lock.
     * It then splits them by whether BleManager has seen their MAC in a scan, wrapping each one as
     * unselected. rooms must already be loaded. The callback gets both lists even when they are
     * empty.
     */
    public void splitUnboundLocks(SelectionCallback callback) {
        List<RoomBean> unboundRooms = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getDpubflag().equals(RoomBean.PRIVATE_LOCK)
                    && !rooms.get(i).getDtype().equals(RoomBean.P01_LOCK)
                    && TextUtils.isEmpty(rooms.get(i).getPubdid())) {
                unboundRooms.add(rooms.get(i));
            }
        }
        RoomSorter.markDisplayFlags(unboundRooms);
        List<SelRoomBean> scannedList = new ArrayList<>();
        List<SelRoomBean> unscannedList = new ArrayList<>();
        for (int i = 0; i < unboundRooms.size(); i++) {
            if (BleManager.INATAN.isHasScan(unboundRooms.get(i).getDmac())) {
                scannedList.add(new SelRoomBean(false, unboundRooms.get(i)));
            } else {
                unscannedList.add(new SelRoomBean(false, unboundRooms.get(i)));
            }
        }
        if (callback != null) {
            callback.onSelected(scannedList, unscannedList);
        }
    }

    /**
     * Wraps each device in a RoomBean that carries this room's gid, priority, hotel password and
     * gyName, then replaces rooms with the new list. Devices already bound to a public lock are
     * hidden from search. devices must not be null.
     */
    public final void buildRoomBeans(List<LockDeviceBean> devices) {
        List<RoomBean> result = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            RoomBean roomBean = new RoomBean(room.getGid(), room.getPriority(),
                    room.getHotelPwd(), devices.get(i));
            roomBean.setGyName(room.getGyName());
            if (!TextUtils.isEmpty(roomBean.getPubdid())) {
                roomBean.setSearchShow(false);
            }
            result.add(roomBean);
        }
        rooms = result;
    }

    /**
     * boundRooms is replaced before the null check. With no rooms it is therefore an empty list,
     * so the following pool refresh sees nothing bound, while the callback receives null.
     */
    public final void updateBoundRooms() {
        boundRooms = new ArrayList<>();
        if (rooms == null) {
            if (resultCallback != null) resultCallback.onRoomsResult(null);
            return;
        }
        for (int i = 0; i < rooms.size(); i++) {
            if (room.getDid().equals(rooms.get(i).getPubdid())) {
                // Virtual rooms take this room's gateway state.
                if (rooms.get(i).isXuni()) {
                    rooms.get(i).setGwdevstate(room.getGwdevstate());
                }
                boundRooms.add(rooms.get(i));
            }
        }
        Logger.d("======hasBindRoomBean.size: " + boundRooms.size());
        RoomSorter.sortRooms(boundRooms);
        RoomSorter.markDisplayFlags(boundRooms);
        if (resultCallback != null) resultCallback.onRoomsResult(boundRooms);
    }

    /**
     * Gives the i-th selected room the i-th available number, so the pool must hold at least as
     * many numbers as there are selected rooms. Example: numbers "3" and "5", with rooms A and B
     * whose offline keys are k1 and k2, return "3#k1" and "5#k2" and store the pairs "A#3" and
     * "B#5". The new pairs replace any earlier ones.
     */
    public List<String> buildOfflinePasswords(List<SelRoomBean> selected) {
        List<String> result = new ArrayList<>();
        List<String> qualifiedNums = UnlockNumberPool.getAvailableNumbers();
        offlinePasswordPairs = new ArrayList<>();
        // result entries are "number#offline key", kept pairs are "did#number"
        for (int i = 0; i < selected.size(); i++) {
            String number = qualifiedNums.get(i);
            result.add(number + "#" + selected.get(i).getRoomBean().getDbtoffkey());
            offlinePasswordPairs.add(selected.get(i).getRoomBean().getDid() + "#" + number);
        }
        for (String item : result) {
            Logger.d("=======离线密码列表：  " + item);
        }
        return result;
    }

    @Override
    public void onError(String errorMsg) {
        if (doneCallback != null) doneCallback.onUnbindError(errorMsg);
    }

    /**
     * Sends the pairs from the latest buildOfflinePasswords call. If that call has not run, the
     * field is still null when it is sent.
     */
    public void startBind(UnbindListener listener) {
        this.doneCallback = listener;
        repo.bindPrivateDevice(this, room.getDid(), offlinePasswordPairs);
    }

    /**
     * Sends the unbind for the given did and mac; the reply is reported to listener through
     * bindCallback.
     */
    public void unbindPrivateRoom(String mac, String did, BindListener listener) {
        bindCallback = listener;
        repo.unbindPrivateDevice(this, did, mac);
    }

    @Override
    public void onResult(BaseRespon baseRespon, String deviceDid, List<String> passwordPairs) {
        for (int i = 0; i < rooms.size(); i++) {
            for (int j = 0; j < passwordPairs.size(); j++) {
                String did = passwordPairs.get(j).split("#")[0];
                String num = passwordPairs.get(j).split("#")[1];
                if (rooms.get(i).getDid().equals(did)) {
                    rooms.get(i).setPubdid(deviceDid);
                    rooms.get(i).setPrinum(num);
                    break;
                }
            }
        }
        updateBoundRooms();
        UnlockNumberPool.refreshAvailableNumbers(privateMaxNum, boundRooms);
        if (doneCallback != null) doneCallback.onUnbindSuccess();
    }

    /**
     * Drops every room whose did and prinum both match, so a room with the same did but another
     * number stays. The given room's prinum must not be null.
     */
    public void removeRoom(RoomBean room) {
        if (rooms != null && rooms.size() > 0) {
            Iterator<RoomBean> iterator = rooms.iterator();
            while (iterator.hasNext()) {
                RoomBean item = iterator.next();
                if (room.getDid().equals(item.getDid()) && room.getPrinum().equals(item.getPrinum())) {
                    iterator.remove();
                }
            }
        }
        updateBoundRooms();
        UnlockNumberPool.refreshAvailableNumbers(privateMaxNum, boundRooms);
    }

    @Override
    public void onSuccessWith(BaseRespon baseRespon, String tag) {
        if (bindCallback != null) bindCallback.onBindSuccess();
    }

    @Override
    public void onErrorWith(String errorMsg, String tag) {
        if (bindCallback != null) bindCallback.onBindError(errorMsg);
    }

    /**
     * Same listener handling as unbindPrivateRoom, but through repo.deleteVirtualDevice.
     */
    public void deleteVirtualRoom(String mac, String did, BindListener listener) {
        bindCallback = listener;
        repo.deleteVirtualDevice(this, did, mac);
    }

    /**
     * Unlike removeRoom, this keeps each room with the given did but clears its pubdid and prinum,
     * so updateBoundRooms no longer counts it as bound.
     */
    public void clearPrivateLock(RoomBean room) {
        if (rooms != null && rooms.size() > 0) {
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.get(i).getDid().equals(room.getDid())) {
                    rooms.get(i).setPubdid("");
                    rooms.get(i).setPrinum("");
                    Logger.d("=====A2 delPrivateLockInList  " + room.getName());
                }
            }
        }
        updateBoundRooms();
        UnlockNumberPool.refreshAvailableNumbers(privateMaxNum, boundRooms);
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public interface ResultCallback {
        void onRoomsResult(List<RoomBean> rooms);
    }

    public interface UnbindListener {
        void onUnbindSuccess();
        void onUnbindError(String errorMsg);
    }

    public interface BindListener {
        void onBindSuccess();
        void onBindError(String errorMsg);
    }

    public interface SelectionCallback {
        void onSelected(List<SelRoomBean> scannedBeans, List<SelRoomBean> unscannedBeans);
    }
}
