/*
 * Loads the rooms under the target room's gid, tracks which of them are bound as private locks to
 * that public lock, and assigns or frees their lock numbers. loadRooms passes this object to
 * model.getOwnerStatus. onResultSuccess stores the bind capacity and requests the device list.
 * onLockDevicesLoaded turns the devices into allRooms, filters boundRooms and refreshes
 * LockNumberPool. onResult and removePrivateLock edit allRooms and then rebuild the bound list and
 * the pool the same way. Results reach the caller through RoomListCallback, BindCallback and
 * NumberCallback, and any of these may be null.
 */
package app.lock.bind;

import android.text.TextUtils;

import app.net.callback.BleManager;
import app.room.util.RoomSorter;
import app.common.presenter.ApartmentApi;
import app.common.presenter.ResultCallback2;
import app.common.presenter.LockDeviceCallback;
import app.common.presenter.ApiCallback;
import app.common.presenter.RemoteApi;
import app.common.presenter.PasswordCheckListener;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.P01PrivData;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间绑定管理器
 * 封装房间列表加载、筛选、公共锁绑定流程
 * 通过回调接口通知调用方结果
 */
public class RoomBinder implements LockDeviceCallback, PasswordCheckListener, ResultCallback2, ApiCallback {

    /** 公共锁最大可绑定私有锁数量 */
    public static int bindMaxNum;

    // 状态
    public List<RoomBean> allRooms;                        // 全部房间（原始数据，工作列表）
    public List<RoomBean> boundRooms;                      // 已绑定公共锁的房间（展示列表）
    public RoomBean targetRoom;                            // 公共锁所在房间
    /**
     * Serves the owner-status, private bind and private unbind requests.
     */
    public RemoteApi model;
    /**
     * Serves the device-list request for the target room's gid.
     */
    public ApartmentApi bindApi;

    /** 房间列表加载回调 */
    public RoomListCallback listCallback;

    /** 公共锁绑定回调 */
    public BindCallback bindCallback;

    /** 编号分配回调 */
    public NumberCallback numberCallback;

    /**
     * 房间列表加载回调
     */
    public interface RoomListCallback {
        void onRoomsLoaded(List<RoomBean> rooms);
    }

    /**
     * 公共锁绑定回调
     */
    public interface BindCallback {
        void onBindSuccess();
        void onBindError(String error);
    }

    /**
     * 编号分配回调
     */
    public interface NumberCallback {
        void onSuccess();
        void onError(String error);
    }

    /**
     * 可选房间选择结果
     */
    public interface SelectionCallback {
        void onSelectionResult(List<SelRoomBean> unbound, List<SelRoomBean> selected);
    }

    /**
     * 初始化房间绑定管理器
     */
    public RoomBinder(RemoteApi model, ApartmentApi bindApi, RoomBean targetRoom) {
        this.targetRoom = targetRoom;
        this.model = model;
        this.bindApi = bindApi;
    }

    /**
     * 加载房间列表
     */
    public void loadRooms() {
        // Every response handler below receives this instance; nothing is returned directly.
        model.getOwnerStatus(this);
    }

    /**
     * 获取公共锁最大可绑定私有锁数量
     */
    public static int getBindMaxNum() {
        // Static, so it holds the value parsed by whichever instance last succeeded, and it is 0
        // before any success.
        return bindMaxNum;
    }

    // ========== 房间列表与绑定回调 ==========

    @Override
    public void onLockDevicesFailed(String error) {
        if (listCallback != null) {
            // A null list tells the listener that loading failed, as onResultError and
            // filterBoundRooms also do.
            listCallback.onRoomsLoaded(null);
        }
    }

    @Override
    public void onLockDevicesLoaded(BaseRespon<List<LockDeviceBean>> response, String priority) {
        // Order matters: filterBoundRooms reads allRooms, and the pool refresh reads the
        // boundRooms it produces.
        buildRoomList(response.getData());
        filterBoundRooms();
        LockNumberPool.refreshAvailableNumbers(bindMaxNum, boundRooms);
    }

    @Override
    public void onCheckResult(BaseRespon response, String types) {
        if (bindCallback != null) {
            // Reports success for every result, whatever its response or types.
            bindCallback.onBindSuccess();
        }
    }

    @Override
    public void onCheckError(String error) {
        if (bindCallback != null) {
            bindCallback.onBindError(error);
        }
    }

    // ========== 最大绑定数量回调 ==========

    @Override
    public void onResultSuccess(BaseRespon response) {
        // The response data is expected to be a numeric string; anything else throws
        // NumberFormatException. Room loading via getDeviceList() only starts after this value is set, so
        // bindMaxNum is valid when the pool is first refreshed.
        bindMaxNum = Integer.parseInt((String) response.getData());
        bindApi.getDeviceList(this, targetRoom.getGid());
    }

    @Override
    public void onResultError(String error) {
        com.orhanobut.logger.Logger.d("====bindPrivateMaxNumFail==" + error);
        if (listCallback != null) {
            listCallback.onRoomsLoaded(null);
        }
    }

    // ========== 内部方法 ==========

    /**
     * 构建房间列表
     */
    public final void buildRoomList(List<LockDeviceBean> data) {
        List<RoomBean> tempList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each room takes its gid, priority, hotel password and gyName from the target room,
            // and the rest from its device.
            RoomBean roomBean = new RoomBean(
                    targetRoom.getGid(), targetRoom.getPriority(), targetRoom.getHotelPwd(), data.get(i));
            roomBean.setGyName(targetRoom.getGyName());
            // Rooms that already hold a public lock id are hidden from search.
            if (!TextUtils.isEmpty(roomBean.getPubdid())) {
                roomBean.setSearchShow(false);
            }
            tempList.add(roomBean);
        }
        // Replaced wholesale, so earlier local edits to allRooms are discarded.
        allRooms = tempList;
    }

    /**
     * 筛选已绑定公共锁的房间，并排序
     */
    public final void filterBoundRooms() {
        // Reset before the null check, so the pool refresh that follows sees an empty list rather
        // than null.
        boundRooms = new ArrayList<>();
        if (allRooms == null) {
            if (listCallback != null) {
                listCallback.onRoomsLoaded(null);
            }
            return;
        }
        for (int i = 0; i < allRooms.size(); i++) {
            // A room counts as bound when its pubdid equals the target room's did.
            if (targetRoom.getDid().equals(allRooms.get(i).getPubdid())) {
                boundRooms.add(allRooms.get(i));
            }
        }
        com.orhanobut.logger.Logger.d("======hasBindRoomBean.size: " + boundRooms.size());

        RoomSorter.sortRooms(boundRooms);
        RoomSorter.markDisplayFlags(boundRooms);

        if (listCallback != null) {
            // The listener receives the live boundRooms list; the next filter replaces it with a
            // new list rather than clearing it.
            listCallback.onRoomsLoaded(boundRooms);
        }
    }

    // ========== 可选房间选择 ==========

    /**
     * 加载可绑定且已扫描到的私有锁房间列表
     */
    public void loadSelectableRooms(final SelectionCallback callback) {
        List<RoomBean> sorted = new ArrayList<>();
        // Requires allRooms from a completed load. Keeps only private locks that are not of A2
        // type and carry no public lock id.
        for (int i = 0; i < allRooms.size(); i++) {
            if (allRooms.get(i).getDpubflag().equals(RoomBean.PRIVATE_LOCK)
                    && !allRooms.get(i).getDtype().equals(RoomBean.A2_LOCK)
                    && TextUtils.isEmpty(allRooms.get(i).getPubdid())) {
                sorted.add(allRooms.get(i));
            }
        }
        RoomSorter.markDisplayFlags(sorted);

        List<SelRoomBean> unbound = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            // Only locks that the BLE manager reports as scanned are offered, each starting
            // unselected, and the selected list is passed as null.
            if (BleManager.INATAN.isHasScan(sorted.get(i).getDmac())) {
                unbound.add(new SelRoomBean(false, sorted.get(i)));
            }
        }
        if (callback != null) {
            callback.onSelectionResult(unbound, null);
        }
    }

    @Override
    public void onError(String error) {
        if (numberCallback != null) {
            numberCallback.onError(error);
        }
    }

    /**
     * 构建 P01 私锁绑定数据
     * 遍历已选房间，按可用编号生成 P01PrivData 列表
     * @param pubDid 公共锁的 MAC 地址
     * @param selectedRooms 已选中的房间列表
     * @return P01PrivData 列表
     */
    public List<P01PrivData> buildPrivateData(String pubDid, List<SelRoomBean> selectedRooms) {
        List<P01PrivData> data = new ArrayList<>();
        // Selection i gets the i-th free number, so at most getAvailableCount rooms can be passed;
        // e.g. free numbers 03 and 05 with two rooms give 03 and 05.
        List<String> numbers = LockNumberPool.getAvailableNumbers();
        for (int i = 0; i < selectedRooms.size(); i++) {
            RoomBean roomBean = selectedRooms.get(i).getRoomBean();
            P01PrivData bean = new P01PrivData();
            bean.setDid(roomBean.getDid());
            // Colons are stripped from the public MAC, e.g. AA:BB:CC becomes AABBCC.
            bean.setPubMac(pubDid.replace(":", ""));
            bean.setPriMac(roomBean.getDmac());
            bean.setPriKey(roomBean.getDbtauthkey());
            bean.setHotelPwd(roomBean.getHotelPwd());
            bean.setPriNum(numbers.get(i));
            data.add(bean);
        }
        return data;
    }

    /**
     * 分配公共锁编号
     */
    public void assignNumbers(List<String> numbers, NumberCallback callback) {
        // Stored before the request so onResult and onError can report to it.
        numberCallback = callback;
        model.bindPrivateDevice(this, targetRoom.getDid(), numbers);
    }

    @Override
    public void onResult(BaseRespon response, String gid, List<String> data) {
        for (int i = 0; i < allRooms.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                // Each entry has the form did#number, e.g. R12#0A binds room R12 to gid with
                // number 0A; an entry without # throws ArrayIndexOutOfBoundsException.
                String roomnum = data.get(j).split("#")[0];
                String lockNum = data.get(j).split("#")[1];
                if (allRooms.get(i).getDid().equals(roomnum)) {
                    allRooms.get(i).setPubdid(gid);
                    allRooms.get(i).setPrinum(lockNum);
                    // The break stops at the first entry that names this room.
                    break;
                }
            }
        }
        // Bound rooms are rebuilt first, so the pool has dropped the newly taken numbers before
        // the caller hears of success.
        filterBoundRooms();
        LockNumberPool.refreshAvailableNumbers(bindMaxNum, boundRooms);
        if (numberCallback != null) {
            numberCallback.onSuccess();
        }
    }

    /**
     * 解除房间与公共锁的绑定
     */
    public void unbindRoom(String bindDid, String did, BindCallback callback) {
        // Stored before the request so onCheckResult and onCheckError can report to it.
        this.bindCallback = callback;
        model.unbindPrivateDevice(this, did, bindDid);
    }

    /**
     * 清除房间的公共锁绑定信息
     */
    public void removePrivateLock(RoomBean DataBean) {
        if (allRooms != null && allRooms.size() > 0) {
            for (int i = 0; i < allRooms.size(); i++) {
                // Every room with a matching did is cleared, and the pool refresh below then
                // returns its number to the free list.
                if (allRooms.get(i).getDid().equals(DataBean.getDid())) {
                    allRooms.get(i).setPubdid("");
                    allRooms.get(i).setPrinum("");
                    com.orhanobut.logger.Logger.d("=====P01 delPrivateLockInList  " + DataBean.getName());
                }
            }
        }
        // Runs even when allRooms is empty or null; in the null case the listener receives null.
        filterBoundRooms();
        LockNumberPool.refreshAvailableNumbers(bindMaxNum, boundRooms);
    }

    /**
     * 设置房间列表加载回调
     */
    public void setListCallback(RoomListCallback callback) {
        this.listCallback = callback;
    }
}
