/*
 * Shows the locks a gateway can see, split into three lists, and sends the checked ones to be
 * bound to that gateway. initData starts a scan through GatewayPresenter. showScanResult and
 * showError3 flip the querying flag, and pollTask, which runs every 5 seconds between onResume and
 * onPause, either queries for results or rescans depending on that flag. Each showScanLocks result
 * is matched by dmac against the application's room list and key registry map to fill the
 * can-bind, bound and cannot-bind lists, which are then sorted and handed to their adapters. The
 * confirm button sends the checked rows, and onTaskStart closes the screen.
 */
package com.brisario.smartapartment.page.geteway;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.GatewayScanView;
import app.common.presenter.GatewayPresenter;
import app.common.presenter.ScanLockView;
import app.common.presenter.TaskCallback;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.GateWayScanLockBean;
import com.brisario.smartapartment.net.bean.GateWaySelScanLockBean;
import com.brisario.smartapartment.net.bean.GatewayBindLockRequest;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.geteway.adapter.GateWayHasBindLockAdapter;
import com.brisario.smartapartment.page.geteway.adapter.GateWaySelLockAdapter;
import com.brisario.smartapartment.page.geteway.adapter.GateWayUnableLockAdapter;
import com.brisario.smartapartment.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 网关绑定门锁
 */
public class P01GateWayBindLockActivity extends BaseActivity implements GatewayScanView, ScanLockView, TaskCallback {
    @BindView(R.id.gateway_canbind_tv)
    public TextView gatewayCanbindTv;//可绑定标题
    @BindView(R.id.gateway_canbind_rv)
    public RecyclerView gatewayCanbindRv;//可绑定列表
    @BindView(R.id.gateway_hasbind_tv)
    public TextView gatewayHasbindTv;//已绑定标题
    @BindView(R.id.gateway_hasbind_rv)
    public RecyclerView gatewayHasbindRv;//已绑定列表
    @BindView(R.id.gateway_nobind_tv)
    public TextView gatewayNobindTv;//不可绑定标题
    @BindView(R.id.gateway_nobind_rv)
    public RecyclerView gatewayNobindRv;//不可绑定列表
    /**
     * Loading area; it is hidden, and gatewayBindLl shown, once a scan result carries non-null
     * data.
     */
    @BindView(R.id.gateway_bind_load_ll)
    public LinearLayout gatewayBindLoadLl;
    @BindView(R.id.gateway_bind_ll)
    public LinearLayout gatewayBindLl;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;

    public GateWaySelLockAdapter canBindAdapter;//可绑定适配器
    public GateWayHasBindLockAdapter hasBindAdapter;//已绑定适配器
    public GateWayUnableLockAdapter noBindAdapter;//不可绑定适配器

    /**
     * Each row pairs a scanned lock with the room it matched; initRecyclerViews creates the three
     * lists once, and each result clears and refills them.
     */
    public List<GateWaySelScanLockBean> canBindList;//可绑定list
    public List<GateWaySelScanLockBean> hasBindList;//已绑定list
    public List<GateWayScanLockBean> noBindList;//不可绑定list

    public GateWayBean gateWay;

    public GatewayPresenter presenter;

    /**
     * Set true once the gateway accepts a scan (showScanResult) and false after showError3;
     * pollTask queries when it is true and rescans when it is false.
     */
    public boolean querying;

    /**
     * Latest scan payload; when there are no rooms, noBindList points at this same list object.
     */
    public List<GateWayScanLockBean> scanLocks;

    /**
     * Scratch lists filled by the filter methods, which only append, so the build methods clear
     * them before each call.
     */
    public List<RoomBean> canBindRooms = new ArrayList<>();

    public List<RoomBean> hasBindRooms = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.p01_activity_gateway_bindlock;
    }

    /**
     * Order matters: initRecyclerViews must create the lists and adapters before the scan can
     * deliver results to showScanLocks.
     */
    @Override
    public void initData() {
        tvTitle.setText("绑定设备");
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        gatewayCanbindTv.setVisibility(View.GONE);
        gatewayHasbindTv.setVisibility(View.GONE);
        gatewayNobindTv.setVisibility(View.GONE);
        initRecyclerViews();
        gateWay = MyApplication.getInstance().getGateWay();
        presenter = new GatewayPresenter();
        presenter.scanGateway(this, gateWay.getGwid());
    }

    /**
     * Checked state of can-bind rows, keyed by room dmac and shared with canBindAdapter through
     * setCheckedMap; it outlives each rebuild, so the user's ticks survive the 5-second refreshes.
     */
    public HashMap<String, Boolean> selectionMap = new HashMap<>();


    /**
     * 创建可绑定列表
     *
     * @param scanLocks
     */
    public void buildCanBindList(List<GateWayScanLockBean> scanLocks, List<RoomBean> hotelRoom) {
        // Pairs every scanned lock with every bindable room of the same dmac, so one lock matching
        // two rooms gives two rows. A dmac not yet in selectionMap is added as unchecked; a known
        // dmac restores its stored tick.
        canBindList.clear();
        canBindRooms.clear();
        filterBindableRooms(hotelRoom);
        for (int i = 0; i < scanLocks.size(); i++) {
            String dMac = scanLocks.get(i).getDmac();
            for (int j = 0; j < canBindRooms.size(); j++) {
                String hMac = canBindRooms.get(j).getDmac();
                if (hMac.equals(dMac)) {
                    GateWaySelScanLockBean selScanLockBean = new GateWaySelScanLockBean(false, scanLocks.get(i),
                            canBindRooms.get(j));
                    if(selectionMap.containsKey(hMac)) {
                        selScanLockBean.setSel(selectionMap.get(hMac));
                    } else {
                        selectionMap.put(hMac, false);
                    }
                    canBindList.add(selScanLockBean);
                }
            }
        }
        // Display flags are set only after sorting, so they follow the sorted row order.
        sortSelList(canBindList);
        markRoomDisplayFlags(roomsOfRows(canBindList));
    }

    /**
     * 创建已绑定列表
     *
     * @param scanLocks
     */
    public void buildHasBindList(List<GateWayScanLockBean> scanLocks, List<RoomBean> hotelRoom) {
        // Uses the same dmac pairing as buildCanBindList, but against rooms found in the key
        // registry; these rows carry no selection state.
        hasBindList.clear();
        hasBindRooms.clear();
        filterBoundRooms(hotelRoom);
        for (int i = 0; i < scanLocks.size(); i++) {
            String dMac = scanLocks.get(i).getDmac();
            for (int j = 0; j < hasBindRooms.size(); j++) {
                String hMac = hasBindRooms.get(j).getDmac();
                if (hMac.equals(dMac)) {
                    GateWaySelScanLockBean selScanLockBean = new GateWaySelScanLockBean(false, scanLocks.get(i),
                            hasBindRooms.get(j));
                    hasBindList.add(selScanLockBean);
                }
            }
        }
        sortSelList(hasBindList);
        markRoomDisplayFlags(roomsOfRows(hasBindList));
    }

    @Override
    public void showScanResult(BaseRespon baseRespon) {
        // The scan was accepted; from now on pollTask asks for results instead of rescanning.
        querying = true;
    }

    /**
     * 排序
     *
     * @param list
     */
    public void sortSelList(List<GateWaySelScanLockBean> list) {
        // Order is block name, then floor as a number, then compareRooms; rows without a block
        // name come first and are ordered by floor and room only. Example: (no block, 2楼) < (A,
        // 1楼) < (A, 2楼) < (B, 1楼).
        if (null == list || list.size() == 0) {
            return;
        }
        Collections.sort(list, new Comparator<GateWaySelScanLockBean>() {
            @Override
            public int compare(GateWaySelScanLockBean scanLock1, GateWaySelScanLockBean scanLock2) {
                if (scanLock1.getRoomBean().getBlockname() != null && scanLock2.getRoomBean().getBlockname() != null) {
                    if (scanLock1.getRoomBean().getBlockname().equals(scanLock2.getRoomBean().getBlockname())) {
                        // Equal floor text goes straight to room order; otherwise both floor
                        // strings are parsed as numbers.
                        if (scanLock1.getRoomBean().getDfloor().equals(scanLock2.getRoomBean().getDfloor())) {
                            return compareRooms(scanLock1, scanLock2);
                        } else {
                            return compareFloor(scanLock1.getRoomBean().getDfloor(), scanLock2.getRoomBean().getDfloor());
                        }
                    } else {
                        return scanLock1.getRoomBean().getBlockname().compareTo(scanLock2.getRoomBean().getBlockname());
                    }
                } else if (scanLock1.getRoomBean().getBlockname() != null || scanLock2.getRoomBean().getBlockname() != null) {
                    // A room without a block name sorts before a room with one.
                    return scanLock1.getRoomBean().getBlockname() == null ? -1 : 1;
                } else {
                    if (scanLock1.getRoomBean().getDfloor().equals(scanLock2.getRoomBean().getDfloor())) {
                        return compareRooms(scanLock1, scanLock2);
                    } else {
                        return compareFloor(scanLock1.getRoomBean().getDfloor(), scanLock2.getRoomBean().getDfloor());
                    }
                }
            }
        });
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void showError3(String err) {
        // Resetting querying makes the next pollTask run start a fresh scan instead of querying.
        querying = false;
        showToast(err);
    }

    @Override
    public void showScanLocks(BaseRespon<List<GateWayScanLockBean>> locker) {
        // Null data empties all three adapters but leaves the loading area and section headers as
        // they were.
        if (locker.getData() == null) {
            canBindAdapter.setNewData(null);
            noBindAdapter.setNewData(null);
            hasBindAdapter.setNewData(null);
            return;
        }
        gatewayBindLoadLl.setVisibility(View.GONE);
        gatewayBindLl.setVisibility(View.VISIBLE);
        scanLocks = locker.getData();
        List<RoomBean> hotelRoom = MyApplication.getInstance().getRoomBeans();
        // With no rooms nothing can be matched, so every scanned lock goes to the cannot-bind
        // list, sorted by dbtname.
        if (null == hotelRoom || hotelRoom.size() == 0) {
            noBindList = scanLocks;
            Collections.sort(noBindList, new Comparator<GateWayScanLockBean>() {
                @Override
                public int compare(GateWayScanLockBean o1, GateWayScanLockBean o2) {
                    return o1.getDbtname().compareTo(o2.getDbtname());
                }
            });
        } else {
            Logger.d("====公寓下设备" + hotelRoom.size());
            // buildNoBindList checks every room's dmac, so a lock whose room is neither bindable
            // nor registered ends up in none of the three lists.
            buildNoBindList(scanLocks, hotelRoom);
            buildCanBindList(scanLocks, hotelRoom);
            buildHasBindList(scanLocks, hotelRoom);
            Logger.d("P01====可用" + canBindList.size() + "====已绑定" + hasBindList.size() + "====不可用" +
                    noBindList.size());
            canBindAdapter.setBindCount(hasBindList.size());
        }
        canBindAdapter.setNewData(canBindList);
        hasBindAdapter.setNewData(hasBindList);
        noBindAdapter.setNewData(noBindList);
        // Each section header is shown only when its list has rows.
        if (null == canBindList || canBindList.size() == 0) {
            gatewayCanbindTv.setVisibility(View.GONE);
        } else {
            gatewayCanbindTv.setVisibility(View.VISIBLE);
        }
        if (null == hasBindList || hasBindList.size() == 0) {
            gatewayHasbindTv.setVisibility(View.GONE);
        } else {
            gatewayHasbindTv.setVisibility(View.VISIBLE);
        }
        if (null == noBindList || noBindList.size() == 0) {
            gatewayNobindTv.setVisibility(View.GONE);
        } else {
            gatewayNobindTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String err) {
        showToast(err);
    }

    /**
     * 绑定门锁
     */
    public void bindSelectedLocks() {
        // Bound rows plus selected rows may not exceed 32. For example, 30 bound with 3 selected
        // is refused, while 30 with 2 goes through. At 32 bound, even an empty selection gets the
        // limit message.
        List<GateWaySelScanLockBean> selLockBeans = canBindAdapter.getSelectedBeans();
        if (hasBindList.size() >= 32) {
            showToast("绑定的门锁数量不得超过32个");
            return;
        }
        if (null == selLockBeans || selLockBeans.size() == 0) {
            showToast("请勾选要绑定的设备");
            return;
        }
        if (hasBindList.size() + selLockBeans.size() > 32) {
            showToast("绑定的门锁数量不得超过32个");
            return;
        }
        // Each entry is dmac#dbtname#dtype, taken from the scanned lock's dmac and name and the
        // matched room's dtype.
        List<String> dmaclist = new ArrayList<>();
        for (int i = 0; i < selLockBeans.size(); i++) {
            dmaclist.add(selLockBeans.get(i).getScanLockBean().getDmac() + "#" + selLockBeans.get(i).getScanLockBean
                    ().getDbtname() + "#" + selLockBeans.get(i).getRoomBean().getDtype());
        }
        GatewayBindLockRequest gatewayBindLockRequest = new GatewayBindLockRequest();
        gatewayBindLockRequest.setGwid(gateWay.getGwid());
        gatewayBindLockRequest.setDmaclist(dmaclist);

        // The outcome comes back through the TaskCallback methods: onTaskStart closes the screen
        // and onTaskFailed shows the error.
        presenter.bindGateway(P01GateWayBindLockActivity.this, JsonUtils.toJson(gatewayBindLockRequest));

    }

    /**
     * 初始化所有recyclerview
     */
    public void initRecyclerViews() {
        // The adapters start with null data, and setCheckedMap hands the shared selectionMap to
        // the can-bind adapter.
        canBindList = new ArrayList<>();
        hasBindList = new ArrayList<>();
        noBindList = new ArrayList<>();
        canBindAdapter = new GateWaySelLockAdapter(P01GateWayBindLockActivity.this, null);
        LinearLayoutManager canBindManager = new LinearLayoutManager(this);
        gatewayCanbindRv.setLayoutManager(canBindManager);
        gatewayCanbindRv.addItemDecoration(new SpacesItemDecoration(10));
        gatewayCanbindRv.setAdapter(canBindAdapter);
        canBindAdapter.setCheckedMap(selectionMap);
        hasBindAdapter = new GateWayHasBindLockAdapter(null);
        LinearLayoutManager hasBindManager = new LinearLayoutManager(this);
        gatewayHasbindRv.setLayoutManager(hasBindManager);
        gatewayHasbindRv.addItemDecoration(new SpacesItemDecoration(10));
        gatewayHasbindRv.setAdapter(hasBindAdapter);
        noBindAdapter = new GateWayUnableLockAdapter(null);
        LinearLayoutManager noBindManager = new LinearLayoutManager(this);
        gatewayNobindRv.setLayoutManager(noBindManager);
        gatewayNobindRv.addItemDecoration(new SpacesItemDecoration(10));
        gatewayNobindRv.setAdapter(noBindAdapter);
    }

    @OnClick({R.id.rl_left, R.id.tv_right})
    public void onAbouck(View view) {
        // Back closes the screen; the right-hand confirm text starts binding.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_right:
                bindSelectedLocks();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is not in the foreground.
        handler.removeCallbacks(pollTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the task first keeps only one pollTask pending even if onResume runs twice; the
        // first poll fires 5 seconds later.
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, 5000);
    }

    // 每5秒轮询：搜索已启动后查询设备，否则重新开始搜索
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (querying) {
                Logger.d("======查询设备");
                presenter.queryGateway(P01GateWayBindLockActivity.this, gateWay.getGwid());
            } else {
                Logger.d("======开始搜索设备");
                presenter.scanGateway(P01GateWayBindLockActivity.this, gateWay.getGwid());
            }
            // Re-posts itself, so polling continues every 5 seconds until onPause removes it.
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public void onTaskStart() {
        // Treated as the bind having succeeded: the toast reports success and the activity closes.
        showToast("绑定成功");
        finish();
    }

    @Override
    public void onTaskFailed(String err) {
        showToast(err);
    }


    /**
     * ====================列表分组部分=======================
     */

    //将不属于公寓房间的门锁加入不可绑定列表
    public void buildNoBindList(List<GateWayScanLockBean> scanLocks, List<RoomBean> hotelRoom) {
        // Rooms are indexed by dmac so each scanned lock needs one lookup. Locks whose dmac
        // matches no room are kept, and the list is re-sorted by dbtname after each addition.
        noBindList.clear();
        HashMap<String, String> roomMap = new HashMap<>();
        for (int j = 0; j < hotelRoom.size(); j++) {
            String hMac = hotelRoom.get(j).getDmac();
            roomMap.put(hMac, hotelRoom.get(j).getDbtname());
        }
        for (int i = 0; i < scanLocks.size(); i++) {
            String dMac = scanLocks.get(i).getDmac();
            if (!roomMap.containsKey(dMac)) {
                noBindList.add(scanLocks.get(i));
                Collections.sort(noBindList, new Comparator<GateWayScanLockBean>() {
                    @Override
                    public int compare(GateWayScanLockBean o1, GateWayScanLockBean o2) {
                        return o1.getDbtname().compareTo(o2.getDbtname());
                    }
                });
            }
        }
    }

    /**
     * Expects rooms in sorted row order. The first row always shows its floor, and shows its block
     * only if the block is named. Later rows show the block when its name changes from the row
     * above, which also shows the floor, and show the floor when it differs from the row above.
     * Example: A/1楼, A/1楼, A/2楼, B/2楼 gives (block, floor) = (yes, yes), (no, no), (no, yes),
     * (yes, yes).
     */
    public void markRoomDisplayFlags(List<RoomBean> list) {
        for (int i = 0; i < list.size(); i++) {
            boolean showBlock; //是否显示楼栋
            boolean showFloor; //是否显示楼层
            if (i == 0) {
                showBlock = !TextUtils.isEmpty(list.get(i).getBlockname());
                showFloor = true;
            } else {
                if (TextUtils.isEmpty(list.get(i).getBlockname())) {//没有楼栋名
                    showBlock = false;
                    showFloor = !list.get(i).getDfloor().equals(list.get(i - 1).getDfloor());//上层的楼层不同则显示楼层
                } else {
                    if (!list.get(i).getBlockname().equals(list.get(i - 1).getBlockname())) {//上层的楼栋名字不同
                        showBlock = true;
                        showFloor = true;
                    } else {//楼栋名字相同
                        showBlock = false;
                        showFloor = !list.get(i).getDfloor().equals(list.get(i - 1).getDfloor());//上层的楼层不同则显示楼层
                    }
                }
            }
            list.get(i).setShowBlock(showBlock);
            list.get(i).setShowFloor(showFloor);
        }
    }

    /**
     * 过滤已绑定的房间
     *
     * @param roomBeans
     */
    public void filterBoundRooms(List<RoomBean> roomBeans) {
        // A room counts as bound when its did is a key in the application's key registry map; its
        // dtype is not checked.
        HashMap<String, String> roomMap = MyApplication.getInstance().getKeyRegicstry();
        for (int i = 0; i < roomBeans.size(); i++) {
            boolean hasReg = roomMap.containsKey(roomBeans.get(i).getDid());
            if (hasReg) {
                hasBindRooms.add(roomBeans.get(i));
            }
        }
    }

    /**
     * 过滤未绑定的门锁房间
     *
     * @param roomBeans
     */
    public void filterBindableRooms(List<RoomBean> roomBeans) {
        HashMap<String, String> roomMap = MyApplication.getInstance().getKeyRegicstry();
        for (int i = 0; i < roomBeans.size(); i++) {
            boolean hasReg = roomMap.containsKey(roomBeans.get(i).getDid());
            // A room is bindable when it is not in the registry and its dtype equals "01"; other
            // unregistered rooms fall into neither list.
            boolean isCard = roomBeans.get(i).getDtype().equals("01");
            Logger.d("=====" + roomBeans.get(i).getName() + ":" + roomBeans.get(i).getDtype());
            if (!hasReg && isCard) {
                canBindRooms.add(roomBeans.get(i));
            }
        }
    }

    /**
     * Keeps row order, so the display flags follow the sorted rows.
     */
    private List<RoomBean> roomsOfRows(List<GateWaySelScanLockBean> rows) {
        List<RoomBean> rooms = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            rooms.add(rows.get(i).getRoomBean());
        }
        return rooms;
    }

    /**
     * 比较楼层
     *
     * @param fl1
     * @param fl2
     * @return
     */
    public int compareFloor(String fl1, String fl2) {
        // A floor such as "12楼" becomes 12 before the numeric comparison, so 2楼 sorts before 10楼.
        // The text left after removing 楼 must parse as an integer, or parseInt throws
        // NumberFormatException.
        String fl11 = fl1.replace("楼", "");
        String fl22 = fl2.replace("楼", "");
        return Integer.parseInt(fl11) - Integer.parseInt(fl22);
    }

    /**
     * 同一楼层房间排序
     *
     * @param scanLock1
     * @param scanLock2
     * @return
     */
    public int compareRooms(GateWaySelScanLockBean scanLock1, GateWaySelScanLockBean scanLock2) {
        // Within a floor, the higher dpubflag comes first (the operands are reversed), then
        // shorter names, then alphabetical order, so "901" comes before "1001" and "1001" before
        // "1002".
        if (!scanLock1.getRoomBean().getDpubflag().equals(scanLock2.getRoomBean().getDpubflag())) {
            return scanLock2.getRoomBean().getDpubflag().compareTo(scanLock1.getRoomBean().getDpubflag());
        } else {
            if (scanLock1.getRoomBean().getName().length() != scanLock2.getRoomBean().getName().length()) {
                return scanLock1.getRoomBean().getName().length() - scanLock2.getRoomBean().getName().length();
            } else {
                return scanLock1.getRoomBean().getName().compareTo(scanLock2.getRoomBean().getName());
            }
        }
    }
}
