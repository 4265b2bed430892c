/*
 * Shows the locks from the gateway's scan data and lets the user tick A2 locks to bind to it.
 * initData starts a first scan. pollTask is posted from onResume and removed in onPause, and it
 * re-runs every five seconds, querying instead of scanning once showScanResult sets querying. Each
 * lock list reaching showScanLocks is split against the application's rooms and key registry into
 * can-bind, already-bound and unmatched lists, each sorted and given to its own adapter.
 * submitBind sends the ticked rows, with a cap of 32 bound locks in total, and onTaskStart closes
 * the screen.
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

import app.common.presenter.GatewayPresenter;
import app.common.presenter.GatewayScanView;
import app.common.presenter.ScanLockView;
import app.common.presenter.TaskCallback;

import app.common.core.net.json.JsonUtils;
import shared.logging.core.Logger;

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

/*
 * 网关绑定A2门锁
 * */
public class A2GateWayBindLockActivity extends BaseActivity implements GatewayScanView, ScanLockView, TaskCallback {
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
    @BindView(R.id.gateway_bind_ll)
    public LinearLayout gatewayBindLl;

    @BindView(R.id.gateway_canbind_tv)
    public TextView gatewayCanbindTv;
    @BindView(R.id.gateway_canbind_rv)
    public RecyclerView gatewayCanbindRv;

    @BindView(R.id.gateway_hasbind_tv)
    public TextView gatewayHasbindTv;
    @BindView(R.id.gateway_hasbind_rv)
    public RecyclerView gatewayHasbindRv;

    @BindView(R.id.gateway_nobind_tv)
    public TextView gatewayNobindTv;
    @BindView(R.id.gateway_nobind_rv)
    public RecyclerView gatewayNobindRv;
    @BindView(R.id.gateway_bind_load_ll)
    public LinearLayout gatewayBindLoadLl;

    /**
     * Rows of the can-bind list; buildCanBindList clears and refills this same list object on
     * every scan.
     */
    public List<GateWaySelScanLockBean> canBindItems;
    public GateWaySelLockAdapter canBindAdapter;
    /**
     * Rows whose room is in the key registry; its size counts toward the 32-lock cap in submitBind
     * and is passed to canBindAdapter.setBindCount.
     */
    public List<GateWaySelScanLockBean> boundItems;
    public GateWayHasBindLockAdapter boundAdapter;
    /**
     * Scanned locks whose dmac matches no room; when there are no rooms, this field is replaced by
     * the scanned list itself.
     */
    public List<GateWayScanLockBean> unboundLocks;
    public GateWayUnableLockAdapter unboundAdapter;

    public GatewayPresenter gateWayPresenter;
    /**
     * Taken from the application in initData; its gwid goes with every scan, query and bind call,
     * so it must be set before pollTask first runs.
     */
    public GateWayBean gateWay;

    public List<RoomBean> canBindRooms = new ArrayList<>();
    public List<RoomBean> boundRooms = new ArrayList<>();
    /**
     * Tick state keyed by room dmac, kept across polls so the user's ticks survive each rebuild;
     * the same map instance is given to canBindAdapter.
     */
    public HashMap<String, Boolean> selectedMap = new HashMap<>();

    /**
     * False makes the next poll call scanGateway, true makes it call queryGateway; showScanResult
     * sets it and showError3 clears it.
     */
    public boolean querying;

    @Override
    public int getLayoutId() {
        return R.layout.activity_a2_gateway_add_lock_layout;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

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
        initAdapters();
        gateWay = MyApplication.getInstance().getGateWay();
        gateWayPresenter = new GatewayPresenter();
        // The first scan fires at once, while polling only begins five seconds after onResume.
        gateWayPresenter.scanGateway(this, gateWay.getGwid());
    }

    public void initAdapters() {
        //可绑
        canBindItems = new ArrayList<>();
        boundItems = new ArrayList<>();
        unboundLocks = new ArrayList<>();

        // All three adapters start with null data; showScanLocks later supplies the lists.
        canBindAdapter = new GateWaySelLockAdapter(this, null);
        LinearLayoutManager ll1 = new LinearLayoutManager(this);
        gatewayCanbindRv.setLayoutManager(ll1);
        gatewayCanbindRv.addItemDecoration(new SpacesItemDecoration(10));
        gatewayCanbindRv.setAdapter(canBindAdapter);
        canBindAdapter.setCheckedMap(selectedMap);

        //已绑
        boundAdapter = new GateWayHasBindLockAdapter(null);
        LinearLayoutManager ll2 = new LinearLayoutManager(this);
        gatewayHasbindRv.setLayoutManager(ll2);
        gatewayHasbindRv.addItemDecoration(new SpacesItemDecoration(10));
        gatewayHasbindRv.setAdapter(boundAdapter);

        //其它锁
        unboundAdapter = new GateWayUnableLockAdapter(null);
        LinearLayoutManager ll3 = new LinearLayoutManager(this);
        gatewayNobindRv.setLayoutManager(ll3);
        gatewayNobindRv.addItemDecoration(new SpacesItemDecoration(10));
        gatewayNobindRv.setAdapter(unboundAdapter);


    }

    /**
     * The back area closes the screen, and the right-hand text button submits the ticked locks.
     */
    @OnClick({R.id.rl_left, R.id.tv_right})
    public void onAbouck(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_right:
                submitBind();
                break;
        }
    }

    public void submitBind() {
        List<GateWaySelScanLockBean> sels = canBindAdapter.getSelectedBeans();
        // Refuses at once when 32 locks are already bound, before the selection is even checked.
        if (boundItems.size() >= 32) {
            showToast("绑定的门锁数量不得超过32个");
            return;
        }
        if (null == sels || sels.size() == 0) {
            showToast("请勾选要绑定的设备");
            return;
        }
        // Combined cap: 30 bound plus 3 ticked gives 33 and is refused, while 30 plus 2 is
        // allowed.
        if (boundItems.size() + sels.size()>32){
            showToast("绑定的门锁数量不得超过32个");
            return;
        }
        List<String> ls = new ArrayList<>();
        for (int i = 0; i < sels.size(); i++) {
            // Each entry joins the lock's dmac and dbtname with the matched room's dtype,
            // separated by '#'.
            ls.add(sels.get(i).getScanLockBean().getDmac() + "#" + sels.get(i).getScanLockBean().getDbtname() + "#" + sels.get(i).getRoomBean().getDtype());
        }
        GatewayBindLockRequest request = new GatewayBindLockRequest();
        request.setGwid(gateWay.getGwid());
        request.setDmaclist(ls);
        // The request is serialized to JSON and this activity is passed to the presenter along
        // with it.
        gateWayPresenter.bindGateway(this, JsonUtils.toJson(request));
    }

    /*
     *
     * 轮询扫描锁
     * */

    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // After a scan has been accepted, later polls query for results instead of starting
            // new scans; an error switches back to scanning.
            if (querying) {
                Logger.log("======查询设备");
                gateWayPresenter.queryGateway(A2GateWayBindLockActivity.this, gateWay.getGwid());
            } else {
                Logger.log("======开始搜索设备");
                gateWayPresenter.scanGateway(A2GateWayBindLockActivity.this, gateWay.getGwid());
            }
            handler.postDelayed(this, 5 * 1000);
        }
    };

    //还没有归类的锁列表
    public List<GateWayScanLockBean> scannedLocks;

    @Override
    public void showScanResult(BaseRespon respon) {

        // Marks the scan as started, so the next poll queries instead of scanning again.
        querying = true;
    }

    @Override
    public void showError3(String error) {
        // Resetting the flag lets the next poll start a fresh scan.
        querying = false;
        showToast(error);

    }

    @Override
    public void showScanLocks(BaseRespon<List<GateWayScanLockBean>> respon) {
        // Null data empties all three adapters but leaves the loading and content layouts as they
        // were.
        if (null == respon.getData()) {
            canBindAdapter.setNewData(null);
            unboundAdapter.setNewData(null);
            boundAdapter.setNewData(null);
        } else {
            gatewayBindLoadLl.setVisibility(View.GONE);
            gatewayBindLl.setVisibility(View.VISIBLE);
            scannedLocks = respon.getData();
            //一顿分类
            List<RoomBean> rooms = MyApplication.getInstance().getRoomBeans();
            // setBindCount runs after buildBoundList, so it receives the bound count from this
            // scan.
            if (null != rooms && rooms.size() != 0) {
                markUnbound(scannedLocks, rooms);
                buildCanBindList(scannedLocks, rooms);
                buildBoundList(scannedLocks, rooms);
                Logger.log("====可用"+ canBindItems.size()+"====已绑定"+ boundItems.size() +"====不可用"+unboundLocks.size());
                canBindAdapter.setBindCount(boundItems.size());
            } else {
                // Without rooms every scanned lock counts as unmatched and is sorted by dbtname.
                unboundLocks = scannedLocks;
                Collections.sort(unboundLocks, new Comparator<GateWayScanLockBean>() {
                    @Override
                    public int compare(GateWayScanLockBean b1, GateWayScanLockBean b2) {
                        return b1.getDbtname().compareTo(b2.getDbtname());
                    }
                });
            }
            // The field lists themselves are passed to the adapters.
            canBindAdapter.setNewData(canBindItems);
            boundAdapter.setNewData(boundItems);
            unboundAdapter.setNewData(unboundLocks);

            // Each section header shows only when its list has rows.
            if (null == canBindItems || canBindItems.size() == 0)
                gatewayCanbindTv.setVisibility(View.GONE);
            else gatewayCanbindTv.setVisibility(View.VISIBLE);

            if (null == boundItems || boundItems.size() == 0)
                gatewayHasbindTv.setVisibility(View.GONE);
            else gatewayHasbindTv.setVisibility(View.VISIBLE);

            if (null == unboundLocks || unboundLocks.size() == 0)
                gatewayNobindTv.setVisibility(View.GONE);
            else gatewayNobindTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);

    }

    @Override
    public void onTaskFailed(String s) {
        showToast(s);
    }

    /**
     * Handled as the bind outcome: a toast is shown and the screen closes.
     */
    @Override
    public void onTaskStart() {
        showToast("绑定成功");
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a single pending pollTask when onResume runs again.
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, 5 * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is not in the foreground.
        handler.removeCallbacks(pollTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * 求出一个集合剩下的部分
     *
     * */

    public void markUnbound(List<GateWayScanLockBean> scanLocks, List<RoomBean> rooms) {
        // Keeps the scanned locks whose dmac matches no room's dmac, sorted by dbtname after each
        // add, so the list stays ordered at every step; each dbtname must be non-null because
        // compareTo is called on it.
        unboundLocks.clear();
        HashMap<String, String> roomMacMap = new HashMap<>();
        for (int i = 0; i < rooms.size(); i++) {
            roomMacMap.put(rooms.get(i).getDmac(), rooms.get(i).getDbtname());
        }

        for (int i = 0; i < scanLocks.size(); i++) {
            //判断是否不可用
            if (!roomMacMap.containsKey(scanLocks.get(i).getDmac())) {
                unboundLocks.add(scanLocks.get(i));
                //排序
                Collections.sort(unboundLocks, new Comparator<GateWayScanLockBean>() {
                    @Override
                    public int compare(GateWayScanLockBean b1, GateWayScanLockBean b2) {
                        return b1.getDbtname().compareTo(b2.getDbtname());
                    }
                });
            }
        }
    }

    /**
     * Display flags are worked out on the rooms of the sorted items, so they follow the rows shown.
     */
    public void buildCanBindList(List<GateWayScanLockBean> scanLocks, List<RoomBean> rooms) {
        // Rebuilt from scratch on each scan: candidate rooms are unregistered A2 rooms, and each
        // scanned lock yields one row per candidate room with the same dmac.
        canBindItems.clear();
        canBindRooms.clear();
        collectCanBindRooms(rooms);
        //算数据
        for (int i = 0; i < scanLocks.size(); i++) {
            String mac = scanLocks.get(i).getDmac();
            for (int j = 0; j < canBindRooms.size(); j++) {
                String rmac = canBindRooms.get(j).getDmac();
                if (rmac.equals(mac)) {
                    GateWaySelScanLockBean bean = new GateWaySelScanLockBean(false, scanLocks.get(i), canBindRooms.get(j));
                    // A known room mac keeps the user's earlier tick, and a new mac enters the map
                    // unticked, so a lock that drops out of a scan and returns keeps its state.
                    if (selectedMap.containsKey(rmac)) {
                        bean.setSel(selectedMap.get(rmac));
                    } else {
                        selectedMap.put(rmac, false);
                    }
                    canBindItems.add(bean);
                }
            }
        }
        sortBindItems(canBindItems);
        computeDisplayFlags(roomsOfRows(canBindItems));
    }

    public void buildBoundList(List<GateWayScanLockBean> scanLocks, List<RoomBean> rooms) {
        // Same matching as buildCanBindList, but against registered rooms of any dtype and with no
        // tick state.
        boundItems.clear();
        boundRooms.clear();
        // A lock whose only matching rooms are unregistered and not A2 lands in none of the three
        // lists, because markUnbound takes only locks that match no room at all.
        collectBoundRooms(rooms);
        //算数据
        for (int i = 0; i < scanLocks.size(); i++) {
            String mac = scanLocks.get(i).getDmac();
            for (int j = 0; j < boundRooms.size(); j++) {
                String rmac = boundRooms.get(j).getDmac();
                if (rmac.equals(mac)) {
                    GateWaySelScanLockBean bean = new GateWaySelScanLockBean(false, scanLocks.get(i), boundRooms.get(j));
                    boundItems.add(bean);
                }
            }
        }
        sortBindItems(boundItems);
        computeDisplayFlags(roomsOfRows(boundItems));
    }

    /**
     * Returns the rooms in row order, so computeDisplayFlags compares each row with the row above
     * it.
     */
    private List<RoomBean> roomsOfRows(List<GateWaySelScanLockBean> rows) {
        List<RoomBean> rooms = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            rooms.add(rows.get(i).getRoomBean());
        }
        return rooms;
    }


    public void collectCanBindRooms(List<RoomBean> rooms) {
        // Registry keys are room dids; a room is a candidate only when its did is absent and its
        // dtype equals A2, so dtype must be non-null.
        HashMap<String, String> keyRegistry = MyApplication.getInstance().getKeyRegicstry();
        for (int i = 0; i < rooms.size(); i++) {
            boolean registried = keyRegistry.containsKey(rooms.get(i).getDid());
            boolean isA2 = rooms.get(i).getDtype().equals("A2");
            if (!registried && isA2) {
                canBindRooms.add(rooms.get(i));
            }
        }
    }

    /**
     * A registered room counts as bound whatever its dtype.
     */
    public void collectBoundRooms(List<RoomBean> rooms) {
        HashMap<String, String> keyRegistry = MyApplication.getInstance().getKeyRegicstry();
        for (int i = 0; i < rooms.size(); i++) {
            boolean registried = keyRegistry.containsKey(rooms.get(i).getDid());
            if (registried) {
                boundRooms.add(rooms.get(i));
            }
        }
    }

    /**
     * Orders rows by block name ascending with missing block names first, then by numeric floor,
     * then by compareRoom; null or empty lists are left as they are.
     */
    public void sortBindItems(List<GateWaySelScanLockBean> items) {
        if (null == items || items.size() == 0) return;
        Collections.sort(items, new Comparator<GateWaySelScanLockBean>() {
            @Override
            public int compare(GateWaySelScanLockBean b1, GateWaySelScanLockBean b2) {
                if (b1.getRoomBean().getBlockname() != null && b2.getRoomBean().getBlockname() != null) {
                    if (b1.getRoomBean().getBlockname().equals(b2.getRoomBean().getBlockname())) {
                        if (b1.getRoomBean().getDfloor().equals(b2.getRoomBean().getDfloor())) {
                            return compareRoom(b1, b2);
                        } else {
                            return compareFloor(b1.getRoomBean().getDfloor(), b2.getRoomBean().getDfloor());
                        }
                    } else {
                        return b1.getRoomBean().getBlockname().compareTo(b2.getRoomBean().getBlockname());
                    }
                } else if (b1.getRoomBean().getBlockname() != null || b2.getRoomBean().getBlockname() != null) {
                    // A room without a block name sorts before a room with one.
                    return b1.getRoomBean().getBlockname() == null ? -1 : 1;
                } else {
                    // When neither room has a block name, only the floor and then compareRoom
                    // decide the order.
                    if (b1.getRoomBean().getDfloor().equals(b2.getRoomBean().getDfloor())) {
                        return compareRoom(b1, b2);
                    } else {
                        return compareFloor(b1.getRoomBean().getDfloor(), b2.getRoomBean().getDfloor());
                    }
                }

            }
        });
    }

    /**
     * Walks the rooms in display order and sets, for each one, whether a block header and a floor
     * header show. Rows (A,1),(A,1),(A,2),(B,2) get block/floor flags (true,true), (false,false),
     * (false,true), (true,true).
     */
    public void computeDisplayFlags(List<RoomBean> rooms) {
        for (int i = 0; i < rooms.size(); i++) {
            boolean showblockname = false;
            boolean showfloorname = false;
            if (i == 0) {
                showblockname = !TextUtils.isEmpty(rooms.get(i).getBlockname());
                showfloorname = true;
            } else {
                // A row with an empty block name never shows a block header; its floor header
                // shows only when the floor differs from the row above.
                if (TextUtils.isEmpty(rooms.get(i).getBlockname())) {
                    if (rooms.get(i).getDfloor().equals(rooms.get(i - 1).getDfloor())) {
                        showblockname = false;
                        showfloorname = false;
                    } else {
                        showblockname = false;
                        showfloorname = true;
                    }
                } else {
                    // A block name that differs from the row above, including one following a row
                    // with no block name, shows both headers.
                    if (!rooms.get(i).getBlockname().equals(rooms.get(i - 1).getBlockname())) {
                        showblockname = true;
                        showfloorname = true;
                    } else {
                        if (rooms.get(i).getDfloor().equals(rooms.get(i - 1).getDfloor()))
                            showfloorname = false;
                        else
                            showfloorname = true;
                    }

                }
            }
            rooms.get(i).setShowBlock(showblockname);
            rooms.get(i).setShowFloor(showfloorname);
        }
    }


    /*
     * dpubflag 降序;
     * 名字短锁优先;
     * 楼栋升序;
     * 楼层升序;
     * 
     * */

    public int compareFloor(String f1, String f2) {
        // Strips the floor suffix character and compares the rest as integers, so 3 sorts before
        // 12 rather than after it as text; the rest must parse as an int or parseInt throws.
        int i1 = Integer.parseInt(f1.replace("楼", ""));
        int i2 = Integer.parseInt(f2.replace("楼", ""));
        return i1 - i2;
    }

    /**
     * Orders by dpubflag descending, then puts shorter names first, then uses plain string order;
     * so 101 sorts before 1001 because its name is shorter, although 1001 would come first as
     * plain strings.
     */
    public int compareRoom(GateWaySelScanLockBean b1, GateWaySelScanLockBean b2) {
        if (!b1.getRoomBean().getDpubflag().equals(b2.getRoomBean().getDpubflag())) {
            return b2.getRoomBean().getDpubflag().compareTo(b1.getRoomBean().getDpubflag());
        }
        if (b1.getRoomBean().getName().length() != b2.getRoomBean().getName().length()) {
            return b1.getRoomBean().getName().length() - b2.getRoomBean().getName().length();
        }
        return b1.getRoomBean().getName().compareTo(b2.getRoomBean().getName());
    }

}
