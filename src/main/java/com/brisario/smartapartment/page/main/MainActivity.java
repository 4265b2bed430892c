/*
 * Shows the user's groups as an expandable list, loads each group's lock devices by role, filters
 * the list from a debounced search box, and checks for an app update. initData sets up the
 * presenters, search box and RecyclerView, loads saved expand states on a background thread, then
 * calls checkUpdate; onResume clears shared temporary data and reloads the groups. onGroupsLoaded
 * requests devices for each group through openByRole and rebuilds gyList. Each onLockDevicesLoaded
 * then sorts that group's devices into RoomBean rows and restores expand states from expandStates.
 * gyList is read by the adapter, the search runnable and these callbacks, and
 * pendingInstallPermission carries the install-permission state from onActivityResult to onResume.
 */
package com.brisario.smartapartment.page.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.ui.dialog.TempDataHolder;
import app.expand.db.GyExpandBean;
import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApartmentApi;
import app.common.presenter.AppUpdater;
import app.common.presenter.GroupCallback;
import app.common.presenter.LockDeviceCallback;
import app.common.presenter.LockPresenter;
import app.common.widget.AppInfoUtil;
import app.common.core.util.PrivateBindPage;
import app.common.widget.AppPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AppUpdate;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.CheckUpdateRequest;
import com.brisario.smartapartment.net.bean.Group;
import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.aptmmodle.ApartmentCreateActivity;
import com.brisario.smartapartment.page.aptmmodle.SearchEmptyRoomActivity;
import com.brisario.smartapartment.page.other.AboutActivity;
import com.brisario.smartapartment.page.other.DevInstructionsActivity;
import com.brisario.smartapartment.page.other.ExportDataActivity;
import com.brisario.smartapartment.page.other.MessageActivity;
import com.brisario.smartapartment.page.other.ReportFormActivity;
import com.brisario.smartapartment.page.user.LoginActivity;
import com.brisario.smartapartment.page.user.UserInfoActivity;
import com.brisario.smartapartment.view.EmptyView;
import com.brisario.smartapartment.view.ImageViewPlus;
import com.brisario.smartapartment.view.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements GroupCallback, LockDeviceCallback {

    /**
     * Top bar views: initData hides imgLeft and shows imgHeadPic in its place, and shows the
     * tvRight text in place of imgRight; a click on rl_right opens SearchEmptyRoomActivity.
     */
    @BindView(R.id.img_headPic)
    public ImageViewPlus imgHeadPic;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Drawer views: the drawer opens from rl_left, and onResume fills the user name and phone each
     * time the page returns.
     */
    @BindView(R.id.main_dl)
    public DrawerLayout mainDl;
    @BindView(R.id.main_useHead)
    public ImageViewPlus mainUseHead;
    @BindView(R.id.main_userName)
    public TextView mainUserName;
    @BindView(R.id.main_userPhone)
    public TextView mainUserPhone;
    @BindView(R.id.main_use_ll)
    public LinearLayout mainUseLL;
    @BindView(R.id.main_exit)
    public LinearLayout mainExit;
    @BindView(R.id.main_about)
    public LinearLayout mainAbout;
    @BindView(R.id.main_instructions)
    public LinearLayout mainInstructions;
    @BindView(R.id.main_message)
    public LinearLayout mainMessage;
    @BindView(R.id.main_to_form)
    public LinearLayout mainToForm;
    @BindView(R.id.main_create_gy)
    public LinearLayout mainCreateGy;

    /**
     * groupPresenter loads the group list, device lists and escrow device lists; wpPresenter is
     * used only for the WP role in openByRole.
     */
    public ApartmentApi groupPresenter;
    public LockPresenter wpPresenter;

    @BindView(R.id.main_gy_rv)
    public RecyclerView mainGyRv;
    /**
     * Full, unfiltered list built by buildGyList; search results go into separate lists, so this
     * list keeps every group.
     */
    public ArrayList<GyBean> gyList;
    public MainGyAdapter gyAdapter;
    @BindView(R.id.main_refresh)
    public SwipeRefreshLayout mainRefresh;
    public EmptyView emptyView;

    @BindView(R.id.main_srarch_gy_ed)
    public EditText mainSrarchGyEd;
    @BindView(R.id.main_srarch_gy_ll)
    public LinearLayout mainSrarchGyLL;

    /**
     * Rows read from the DAO by loadExpandStates; stays null until that background read finishes,
     * and saveGyExpandBeans uses it to decide which rows to insert.
     */
    public List<GyExpandBean> gyExpandBeanList;

    /**
     * Maps gid to expanded flag in memory; filled from the database, updated by setGyExpanded, and
     * read by restoreExpandStates, where a missing gid means collapsed.
     */
    public HashMap<String, Boolean> expandStates = new HashMap<>(); // 缓存展开状态
    public AppUpdater installHelper;
    /**
     * Set when the user returns from request 50000 without install permission, so that onResume
     * can start the install once the permission has been granted.
     */
    public boolean pendingInstallPermission = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Order matters here: initSearch creates searchRunnable before the text watcher can post it,
     * and initRecyclerView creates gyAdapter and emptyView, which the group callbacks use.
     */
    @Override
    public void initData() {
        tvTitle.setText(R.string.gongyu);
        imgLeft.setVisibility(View.GONE);
        imgHeadPic.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);

        tvRight.setText(R.string.Device_maintenance);

        groupPresenter = new ApartmentApi();
        wpPresenter = new LockPresenter();

        installHelper = new AppUpdater(this);
        initSearch();
        initRecyclerView();
        // Runs on a worker thread and may finish after the first group load, in which case
        // saveGyExpandBeans sees an empty cache and inserts a row for every group.
        loadExpandStates(); // 加载展开状态
        checkUpdate();
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        String token = AppPrefs.getToken(MyApplication.getInstance());
        // The request carries the current version name, and the token is sent as a header.
        CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest(AppInfoUtil.getVersionName(this));

        Logger.d("=======checkUpdate " + JsonUtils.toJson(checkUpdateRequest));

        // The casts are needed because each builder call returns the general request type;
        // tag(this) ties the request to this activity.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest)
                OkGo.post(ApiUrls.checkUpdateUrl).tag(this))
                .headers("token", token))
                .upJson(JsonUtils.toJson(checkUpdateRequest));
        postRequest.execute(new JsonCallback<BaseRespon<AppUpdate>>() {
            @Override
            public void onSuccess(Response<BaseRespon<AppUpdate>> response) {

                Logger.d("=======checkUpdate back" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    // The response can arrive after the user has left, so no dialog is built for a
                    // finishing activity.
                    if (isFinishing()) {
                        return;
                    }

                    AppUpdate update = response.body().getData();
                    if (update != null) {

                        // An aupflag of "1" means a forced update; the static
                        // AppUpdater.downloading flag records this so that onActivityResult can
                        // pick the matching permission dialog.
                        if (update.getAupflag().equals("1")) {
                            AppUpdater.downloading = true;
                            MainActivity.this.showForcedUpdateDialog(update);
                        } else {
                            AppUpdater.downloading = false;
                            MainActivity.this.showUpdateDialog(update);
                        }
                    } else {
                        // With no update offered, the stored download version is cleared and the
                        // old package file is marked for deletion when the process exits.
                        File file = new File(AppUpdater.apkPath);
                        file.deleteOnExit();
                        AppPrefs.setAppDownloadver(MyApplication.getInstance(), "");
                        Logger.d("=======没有更新删除原来安装包");
                    }
                }
            }

            @Override
            public void onError(Response<BaseRespon<AppUpdate>> response) {
                super.onError(response);
                Logger.d("=======checkUpdate error:" + response.getException().getMessage());
            }
        });
    }

    /**
     * Moves focus from the search field to its container so that the field loses focus.
     */
    public void clearSearchFocus() {
        mainSrarchGyEd.clearFocus();
        mainSrarchGyLL.requestFocus();
    }

    @OnClick({R.id.main_use_ll, R.id.rl_left, R.id.rl_right, R.id.main_useHead, R.id.main_exit, R.id.main_about,
            R.id.main_instructions, R.id.main_message, R.id.main_to_form, R.id.main_clear_cache,
            R.id.main_create_gy})
    public void onAboutClick(View view) {
        // Dispatches on the clicked view id; each entry opens one page except rl_left, which opens
        // the drawer, and main_exit.
        switch (view.getId()) {
            case R.id.main_use_head:
            case R.id.main_use_ll:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.rl_left:
                mainDl.openDrawer(Gravity.START);
                break;
            case R.id.rl_right:
                openActivity(SearchEmptyRoomActivity.class);
                break;
            case R.id.main_exit:
                // Logout clears the token first, so LoginActivity starts with no saved session,
                // and finish removes this page from the back stack.
                AppPrefs.clearToken(MainActivity.this);
                finish();
                openActivity(LoginActivity.class);
                break;
            case R.id.main_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.main_instructions:
                openActivity(DevInstructionsActivity.class);
                break;

            case R.id.main_message:
                openActivity(MessageActivity.class);
                break;
            case R.id.main_to_form:
                openActivity(ReportFormActivity.class);
                break;
            case R.id.main_other_set:
                openActivity(ExportDataActivity.class);
                break;
            case R.id.main_create_gy:
                openActivity(ApartmentCreateActivity.class);
                break;
        }
    }

    /**
     * Handles only request code 50000 and only on Android O and later; below O this does nothing.
     * Without install permission, the forced-update case (downloading true) gets the install
     * dialog and the normal case gets the unknown-source dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("=======onActivityResult: " + requestCode);
        if (requestCode == 50000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Logger.d("=======?????没安装权限 ");
                    pendingInstallPermission = true;
                    if (AppUpdater.downloading) {
                        installHelper.showInstallDialog(MainActivity.this);
                    } else {
                        installHelper.showUnknownSourceDialog(MainActivity.this);
                    }

                } else {
                    installHelper.installApk(this);
                }
            }
        }
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    public long lastBackPressTime;

    /**
     * Exits only when two presses fall within 2000 ms. For example, a press at 10000 ms shows the
     * toast, a press at 11500 ms (gap 1500) exits, and a press at 12500 ms (gap 2500) would show
     * the toast again. Bluetooth is closed on exit if it is open.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            if (BleManager.INATAN.isOpenBle()) {
                BleManager.INATAN.closeBle();
            }
        }
    }

    /**
     * On an empty result, the list is cleared and the method returns before saveGyExpandBeans.
     * Otherwise device requests go out for every group before gyList is rebuilt, so the device
     * callbacks, which look groups up by gid, are meant to find them in the new list.
     */
    @Override
    public void onGroupsLoaded(BaseRespon<List<Group>> respon) {
        mainRefresh.setRefreshing(false);
        if (respon.getData() == null || respon.getData().size() == 0) {

            Logger.d("==========没有公寓");

            if(gyList != null){
                gyList.clear();
            }
            emptyView.setEmptyTips("没有查询到数据");
            gyAdapter.setNewData(null);
            return;
        } else {
            for (int i = 0; i < respon.getData().size(); i++) {
                Group group = respon.getData().get(i);
                openByRole(group.getRoleid(), group.getGid());
            }
        }

        // The new list replaces the old one, so rooms bound to the previous GyBean objects are
        // dropped until their device results arrive again.
        gyList = buildGyList(respon);

        gyAdapter.setNewData(gyList);

        saveGyExpandBeans(); // 组织初始化展开信息
    }

    /**
     * The null check on mainRefresh covers a callback that arrives after the views are gone; a
     * null message returns before any view is touched.
     */
    @Override
    public void onGroupsFailed(String msg) {
        if (mainRefresh == null) {
            Logger.d("========mainRefresh 被销毁");
            return;
        }

        if (msg == null) {
            Logger.d("========消息错误");
            return;
        }

        showToast(msg);
        mainRefresh.setRefreshing(false);
        emptyView.setEmptyTips("下拉刷新数据");

    }

    /**
     * Sorts the devices, attaches them to every group in gyList whose gid matches, then hands the
     * adapter the full gyList rather than a search result and restores each group's expand flag.
     */
    @Override
    public void onLockDevicesLoaded(BaseRespon<List<LockDeviceBean>> listBaseRespon, String gid) {
        if (isFinishing()) {
            return;
        }

        List<LockDeviceBean> lockDeviceBeans = listBaseRespon.getData();
        // 对设备进行排序，根据buildname

        sortLockDevices(lockDeviceBeans);
        for (int i = 0; i < gyList.size(); i++) {
            GyBean gyBean = gyList.get(i);
            if (gyBean.getGid().equals(gid)) {
                bindDevicesToGy(gyBean, lockDeviceBeans);
            }
        }

        gyAdapter.setNewData(gyList);
        mainRefresh.setRefreshing(false);
        restoreExpandStates(); // 刷新后恢复展开状态
    }

    /**
     * Same handling as onGroupsFailed, but for a failed device request.
     */
    @Override
    public void onLockDevicesFailed(String msg) {
        if (mainRefresh == null) {
            Logger.d("========mainRefresh 被销毁");
            return;
        }

        if (msg == null) {
            Logger.d("========消息错误");
            return;
        }

        showToast(msg);
        mainRefresh.setRefreshing(false);
        emptyView.setEmptyTips("下拉刷新数据");

    }

    /**
     * Shows the phone number, or the email when the phone is empty. The shared temporary room,
     * schedules, room beans, gateway info and date limits are cleared, so pages opened from here
     * start without old data. The groups are reloaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainUserName.setText(AppPrefs.getMnickname(this));
        String phone = AppPrefs.getMphone(this);
        String email = AppPrefs.getMemail(this);
        if (TextUtils.isEmpty(phone)) {
            mainUserPhone.setText(email);
        } else {
            mainUserPhone.setText(phone);
        }

        // 清除原来的数据
        TempDataHolder.setTempRoom(null);
        TempDataHolder.clearTempSchedules();
        MyApplication.getInstance().clearRoomBeans();
        MyApplication.getInstance().clearGatewayInfo();
        MyApplication.getInstance().clearDateLimits();
        loadHeadImage();
        refreshGyList();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();

            // Both conditions must hold: the user was sent to grant permission and has now granted
            // it. The flag is reset so the install starts only once.
            if (pendingInstallPermission && canInstall) {
                dialogBuilder.dismiss();
                installHelper.installApk(this);
                pendingInstallPermission = false;
            }
        }
    }

    /**
     * Removes a pending search so it cannot run while the page is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        mainSrarchGyEd.removeCallbacks(searchRunnable);
    }

    /**
     * Copies flags from expandStates onto gyList; for example, a map of {g1: true} with groups g1
     * and g2 sets g1 expanded and g2 collapsed, because a missing gid counts as false.
     */
    public void restoreExpandStates() {
        for (int i = 0; i < gyList.size(); i++) {
            GyBean gyBean = gyList.get(i);
            boolean isExpand = expandStates.get(gyBean.getGid()) == null ? false : expandStates.get(gyBean.getGid());
            gyBean.setExpen(isExpand);
            gyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the spinner at once; onGroupsLoaded or onGroupsFailed turns it off.
     */
    public void refreshGyList() {
        mainRefresh.setRefreshing(true);
        groupPresenter.getGroupList(this);
    }

    /**
     * The DAO read runs off the main thread, and the results are copied into expandStates inside
     * runOnUiThread, so expandStates is only changed on the main thread.
     */
    public void loadExpandStates() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                gyExpandBeanList = MyApplication.getInstance().getDao().getAll();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gyExpandBeanList == null || gyExpandBeanList.size() == 0) {
                            return;
                        }

                        for (int i = 0; i < gyExpandBeanList.size(); i++) {
                            expandStates.put(gyExpandBeanList.get(i).getGid(), gyExpandBeanList.get(i).isExpand());

                            Logger.d("==========gid==" + gyExpandBeanList.get(i).getGid() + "isexpand" + gyExpandBeanList.get(i).isExpand());
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Two separate Picasso requests load the same URL, one for the drawer avatar and one for the
     * top bar, each with default_avatar as placeholder and error image. With an empty URL, both
     * views keep their current images.
     */
    public void loadHeadImage() {
        // mainUseHead   imgHeadPic
        String avatar = AppPrefs.getMappheadimgurl(this);
        if (TextUtils.isEmpty(avatar)) {
            return;
        }

        RequestCreator request = Picasso.with(this).load(avatar);
        request.placeholder(R.drawable.default_avatar);
        request.error(R.drawable.default_avatar);
        request.into(mainUseHead);

        request = Picasso.with(this).load(avatar);
        request.placeholder(R.drawable.default_avatar);
        request.error(R.drawable.default_avatar);
        request.into(imgHeadPic);
    }

    /**
     * If no rows were cached, a collapsed row is inserted for every group. Otherwise only gids
     * missing from the cache are inserted; for example, a cache of g1 and g2 with groups g1 and g3
     * inserts only g3. Inserts run on a worker thread.
     */
    public void saveGyExpandBeans() {
        if (gyExpandBeanList == null || gyExpandBeanList.size() == 0) {
            final List<GyExpandBean> list = new ArrayList<>();
            for (int i = 0; i < gyList.size(); i++) {
                GyBean gyBean = gyList.get(i);
                list.add(new GyExpandBean(gyBean.getGid(), false));
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.getInstance().getDao().insertAll(list);
                }
            }).start();
        } else {

            final List<GyExpandBean> newExpandBeans = new ArrayList<>();
            for (int i = 0; i < gyList.size(); i++) {
                GyBean gyBean = gyList.get(i);

                boolean found = false;
                for (int j = 0; j < gyExpandBeanList.size(); j++) {
                    if(gyBean.getGid().equals(gyExpandBeanList.get(j).getGid())){
                        found = true;
                        break;
                    }
                }

                if(!found){
                    newExpandBeans.add(new GyExpandBean(gyBean.getGid(), false));
                }
            }

            // 需要添加新的展开记录
           new Thread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.getInstance().getDao().insertAll(newExpandBeans);
                }
            }).start();
        }

    }

    /**
     * The adapter starts with null data and a blank empty view; the tips are set later by the
     * group callbacks. The items are spaced 10dp apart, and a pull-to-refresh calls refreshGyList.
     */
    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mainGyRv.setLayoutManager(layoutManager);
        mainGyRv.addItemDecoration(new SpacesItemDecoration(PrivateBindPage.dp2px(this, 10)));
        gyAdapter = new MainGyAdapter(this, null);

        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("");
        gyAdapter.setEmptyView(emptyView);
        mainRefresh.setColorSchemeResources(R.color.colorAccent);
        mainGyRv.setAdapter(gyAdapter);

        mainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshGyList();
            }
        });
    }


    /**
     * Built in initSearch; afterTextChanged posts it on the search field, and onStop removes it.
     */
    public Runnable searchRunnable;

    /**
     * The runnable reads the trimmed query. An empty query restores the full list and applies the
     * same visibility rule as bindDevicesToGy, hiding rooms that have a pubdid. Any other query
     * goes to searchGy.
     */
    public final void initSearch() {
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                if (mainSrarchGyEd == null) {
                    Logger.d("========mainSrarchGyEd==null");
                    return;
                }

                String gyContent = mainSrarchGyEd.getText().toString().trim();
                if (TextUtils.isEmpty(gyContent) && getGyList(MainActivity.this) != null) {

                    Logger.d("==========没有搜索" );

                    // 查询条件被删除
                    for (int i = 0; i < getGyList(MainActivity.this).size(); i++) {
                        GyBean gyBean = (GyBean) getGyList(MainActivity.this).get(i);
                        if (gyBean.getRooms() != null && gyBean.getRooms().size() > 0) {
                            for (int j = 0; j < gyBean.getRooms().size(); j++) {
                                if (!TextUtils.isEmpty(gyBean.getRooms().get(j).getPubdid())) {
                                    gyBean.getRooms().get(j).setSearchShow(false);
                                } else {
                                    gyBean.getRooms().get(j).setSearchShow(true);
                                }
                            }
                        }
                    }
                    gyAdapter.setNewData(getGyList(MainActivity.this));
                    gyAdapter.notifyDataSetChanged();
                    return;
                }
                searchGy(gyContent);
            }
        };


        mainSrarchGyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mainSrarchGyEd.removeCallbacks(searchRunnable);
                // Each edit cancels the pending run, so typing "a" and then "ab" within 500 ms
                // runs one search, for "ab".
                mainSrarchGyEd.postDelayed(searchRunnable, 500L); // 500毫秒去抖动延迟
            }
        });

    }

    /**
     * Returns the field itself, not a copy, as a raw list; callers cast each item to GyBean.
     */
    public static ArrayList getGyList(MainActivity activity) {
        return activity.gyList;
    }

    // 搜索公寓
    public void searchGy(String sreachKey) {

        if (gyList == null) {
            Logger.d("======没有公寓不搜索");
            return;
        }

        sreachKey = sreachKey.toLowerCase(Locale.US);
        ArrayList<GyBean> searchGyList = new ArrayList<>();

        for (int i = 0; i < gyList.size(); i++) {
            GyBean gyBean = gyList.get(i);

            if (gyBean.getRooms() == null || gyBean.getRooms().size() == 0) {
                continue;
            }

            // 根据公寓名字找
            filterByGyName(sreachKey, gyBean, searchGyList);
            // 根据楼栋名字找
            filterByBlockName(sreachKey, gyBean, searchGyList);
            // 根据楼层名字找
            filterByFloor(sreachKey, gyBean, searchGyList);
            // 根据房间找
            filterByRoomName(sreachKey, gyBean, searchGyList);
        }

        gyAdapter.setNewData(searchGyList);
        gyAdapter.notifyDataSetChanged();
        gyAdapter.expandAll();
    }

    /**
     * Sorts by roleid in descending string order, so "2" comes before "10", not after it.
     */
    public ArrayList<GyBean> buildGyList(BaseRespon<List<Group>> respon) {
        ArrayList<GyBean> gyList = new ArrayList<>();

        for (int i = 0; i < respon.getData().size(); i++) {
            Group group = respon.getData().get(i);
            gyList.add(new GyBean(group));
        }

        // 按角色id倒序排序
        Collections.sort(gyList, new Comparator<GyBean>() {
            @Override
            public int compare(GyBean o1, GyBean o2) {
                return o2.getRoleid().compareTo(o1.getRoleid());
            }
        });
        return gyList;
    }

    /**
     * Rooms with no block name are always hidden. The searchShow flags are set on the shared
     * RoomBean objects, and the copy added to the results shares the same room list.
     */
    public void filterByBlockName(String sreachKey, GyBean gyBean, List<GyBean> sarchResultList) {
        int index = indexOfGy(gyBean, sarchResultList);
        if (index != -1) {
            return;
        }

        List<RoomBean> roomBeans = gyBean.getRooms();
        boolean isSearched = false;

        for (int j = 0; j < roomBeans.size(); j++) {
            RoomBean roomBean = roomBeans.get(j);

            if (TextUtils.isEmpty(roomBean.getBlockname())) {
                roomBean.setSearchShow(false);
            } else {
                if (roomBean.getBlockname().toLowerCase(Locale.US).contains(sreachKey)) {
                    roomBean.setSearchShow(true);
                    isSearched = true;
                } else {
                    roomBean.setSearchShow(false);
                }
            }
        }

        if (isSearched) {
            GyBean copyGyBean = new GyBean(gyBean);
            copyGyBean.setRooms(gyBean.getRooms());
            copyGyBean.setExpen(true); // 默认展开搜索的分组
            sarchResultList.add(copyGyBean);
        }
    }

    /**
     * Linear search by gid; returns -1 when the group is not in the list.
     */
    public int indexOfGy(GyBean gyBean, List<GyBean> sarchResultList) {
        int index = -1;
        for (int i = 0; i < sarchResultList.size(); i++) {
            if (gyBean.getGid().equals(sarchResultList.get(i).getGid())) {
                return i;
            }
        }

        return index;
    }

    /**
     * Matches any floor string that contains the key, so the key "1" matches "1楼", "10楼" and
     * "21楼".
     */
    public void filterByFloor(String sreachKey, GyBean gyBean, List<GyBean> sarchResultList) {
        int index = indexOfGy(gyBean, sarchResultList);
        if (index != -1) {
            return;
        }

        List<RoomBean> roomBeans = gyBean.getRooms();
        boolean isSearched = false;

        for (int j = 0; j < roomBeans.size(); j++) {
            RoomBean roomBean = roomBeans.get(j);

            if (roomBean.getDfloor().toLowerCase(Locale.US).contains(sreachKey)) {
                roomBean.setSearchShow(true);
                isSearched = true;
            } else {
                roomBean.setSearchShow(false);
            }
        }

        if (isSearched) {
            GyBean copyGyBean = new GyBean(gyBean);
            copyGyBean.setRooms(gyBean.getRooms());
            copyGyBean.setExpen(true); // 默认展开搜索的分组
            sarchResultList.add(copyGyBean);
        }
    }

    /**
     * Runs first, so no duplicate check is needed; a name match shows every room, including rooms
     * with a pubdid that the default view hides.
     */
    public void filterByGyName(String sreachKey, GyBean gyBean, List<GyBean> sarchResultList) {
        if (gyBean.getGname().toLowerCase(Locale.US).contains(sreachKey)) {
            GyBean copyGyBean = new GyBean(gyBean);

            List<RoomBean> roomBeans = gyBean.getRooms();
            for (int j = 0; j < roomBeans.size(); j++) {
                RoomBean roomBean = roomBeans.get(j);
                roomBean.setSearchShow(true);
            }

            copyGyBean.setRooms(gyBean.getRooms());
            copyGyBean.setExpen(true); // 默认展开搜索的分组
            sarchResultList.add(copyGyBean);
        }
    }

    /**
     * Last filter: it runs only if the name, block and floor filters found nothing for this group.
     */
    public void filterByRoomName(String sreachKey, GyBean gyBean, List<GyBean> sarchResultList) {
        int index = indexOfGy(gyBean, sarchResultList);
        if (index != -1) {
            return;
        }

        List<RoomBean> roomBeans = gyBean.getRooms();
        boolean isSearched = false;

        for (int j = 0; j < roomBeans.size(); j++) {
            RoomBean roomBean = roomBeans.get(j);

            if (roomBean.getName().toLowerCase(Locale.US).contains(sreachKey)) {
                roomBean.setSearchShow(true);
                isSearched = true;
            } else {
                roomBean.setSearchShow(false);
            }
        }

        if (isSearched) {
            GyBean copyGyBean = new GyBean(gyBean);
            copyGyBean.setRooms(gyBean.getRooms());
            copyGyBean.setExpen(true); // 默认展开搜索的分组
            sarchResultList.add(copyGyBean);
        }
    }

    /**
     * Sorts the response list in place. Rooms with no block name come first, then rooms grouped by
     * block name in string order; within a block, rooms are ordered by floor with compareFloor,
     * and within a floor by compareDevices.
     */
    public void sortLockDevices(List<LockDeviceBean> lockDeviceBeans) {
        if(lockDeviceBeans == null || lockDeviceBeans.size() == 0) {
            return;
        }

        Collections.sort(lockDeviceBeans, new Comparator<LockDeviceBean>() {
            @Override
            public int compare(LockDeviceBean o1, LockDeviceBean o2) {

                if (o1.getBlockname() == null || o2.getBlockname() == null) {
                    // A room without a block name sorts before a room with one.
                    if (o1.getBlockname() != null || o2.getBlockname() != null) {
                        return o1.getBlockname() == null ? -1 : 1;
                    }
                    // When both block names are null, the rooms are treated as one block and
                    // ordered by floor.
                    if (o1.getDfloor().equals(o2.getDfloor())) {
                        return compareDevices(o1, o2);
                    } else {
                        return compareFloor(o1.getDfloor(), o2.getDfloor());
                    }
                } else {
                    if (o1.getBlockname().equals(o2.getBlockname())) {
                        if (o1.getDfloor().equals(o2.getDfloor())) {
                            return compareDevices(o1, o2);
                        } else {
                            return compareFloor(o1.getDfloor(), o2.getDfloor());
                        }
                    } else {
                        return o1.getBlockname().compareTo(o2.getBlockname());
                    }
                }

            }

        });
    }


    /**
     * Strips the "楼" suffix and compares floors numerically, so "2楼" sorts before "10楼". Any floor
     * that is not a whole number after stripping, such as "B1" or an empty string, sorts after the
     * numeric floors, in string order.
     */
    public int compareFloor(String f1, String f2) {
        Integer n1 = parseFloor(f1);
        Integer n2 = parseFloor(f2);
        if (n1 != null && n2 != null) {
            return n1 - n2;
        }
        if (n1 == null && n2 == null) {
            return f1.compareTo(f2);
        }
        // Exactly one side is numeric, and it sorts first; for example, "3楼" against "B1" gives n2
        // null, so -1 is returned and "3楼" comes first.
        return n1 == null ? 1 : -1;
    }

    /**
     * Removes every "楼" character before parsing; Integer.valueOf accepts a sign, so "-1楼" gives
     * -1, while surrounding spaces make it fail and return null.
     */
    private static Integer parseFloor(String floor) {
        try {
            return Integer.valueOf(floor.replace("楼", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Chooses the device query by role, with this activity as the callback: the six listed roles
     * and any unknown role use getDeviceList, WP uses queryUndeliveredList, and YEZHU uses
     * listEscrowDevices.
     */
    public void openByRole(String roleid, String gid) {
        if (roleid.equals(GyBean.GROUP_ROLE_OWNER)
                || roleid.equals(GyBean.GROUP_ROLE_ADMIN)
                || roleid.equals(GyBean.GROUP_ROLE_SUBADMIN)
                || roleid.equals(GyBean.GROUP_ROLE_RECEPTION)
                || roleid.equals(GyBean.GROUP_ROLE_CLEAR)
                || roleid.equals(GyBean.GROUP_ROLE_TENANT)) {
            groupPresenter.getDeviceList(this, gid);
        } else if (roleid.equals(GyBean.GROUP_ROLE_WP)) {
            wpPresenter.queryUndeliveredList(this, gid);
        } else if (roleid.equals(GyBean.GROUP_ROLE_YEZHU)) {
            groupPresenter.listEscrowDevices(this, gid);
        } else {
            Logger.d("=========不知道是什么角色" + gid);
            groupPresenter.getDeviceList(this, gid);
        }
    }

    /**
     * Orders by dpubflag in descending string order first, then shorter names first, then string
     * order. For example, "A2" comes before "A10" because 2 characters are fewer than 3, and "A2"
     * comes before "A3" by string order.
     */
    public int compareDevices(LockDeviceBean o1, LockDeviceBean o2) {
        if (!o1.getDpubflag().equals(o2.getDpubflag())) {
            return o2.getDpubflag().compareTo(o1.getDpubflag());
        }

        if(o1.getDname().length() !=  o2.getDname().length()){
            return o1.getDname().length() - o2.getDname().length();
        } else {
            return o1.getDname().compareTo(o2.getDname());
        }
    }

    /**
     * An empty or null device list returns without touching the group's existing rooms. Otherwise
     * the rooms list is replaced: each device becomes a RoomBean carrying the group's gid,
     * priority, dhotelkey and name, and devices with a pubdid are hidden from the default view.
     */
    public void bindDevicesToGy(GyBean gyBean, List<LockDeviceBean> lockDeviceBeans) {
        if (lockDeviceBeans == null || lockDeviceBeans.size() == 0) {
            Logger.d("==========没有设备：" + gyBean.getGid());
            return;
        }

        List<RoomBean> roomBeans = new ArrayList<>();
        for (int i = 0; i < lockDeviceBeans.size(); i++) {
            RoomBean roomBean = new RoomBean(gyBean.getGid(), gyBean.getPriority(), gyBean.getDhotelkey(), lockDeviceBeans.get(i));
            roomBean.setGyName(gyBean.getGname());
            // 公寓设备过滤
            if (!TextUtils.isEmpty(roomBean.getPubdid())) {
                roomBean.setSearchShow(false);
            }
            roomBeans.add(roomBean);
        }
        gyBean.setRooms(roomBeans);
    }

    /**
     * The second setTitle call replaces the first, so the dialog shows the version title. The
     * confirm button dismisses the dialog before the download starts.
     */
    public void showUpdateDialog(AppUpdate update) {
        String updateContent = update.getAcontent();

        dialogBuilder.setTitle("更新");
        dialogBuilder.setRightText(getString(R.string.lock_yes));
        dialogBuilder.setMessage(updateContent);
        dialogBuilder.setTitle("新版本V" + update.getAversion());
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();

                installHelper.downloadApk(MainActivity.this, update.getAurl());

            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }

    /**
     * Records the state only in memory; saveExpandState persists it. Expanding a group also
     * reloads that group's devices.
     */
    public void setGyExpanded(GyBean gyBean, boolean expanded) {
        expandStates.put(gyBean.getGid(), expanded);

        if(expanded){
            openByRole(gyBean.getRoleid(), gyBean.getGid());
        }
    }

    /**
     * Updates the matching cached row and writes it through the DAO insert on a worker thread; a
     * gid not in the cache is ignored, and an empty cache returns at once.
     */
    public void saveExpandState(String gid, boolean isExpanded) {
        if (gyExpandBeanList == null || gyExpandBeanList.size() <= 0) {
            Logger.d("==========gyExpandBeanList == null");
            return;
        }

        for (int i = 0; i < gyExpandBeanList.size(); i++) {
            GyExpandBean expandBean = gyExpandBeanList.get(i);
            if (gid.equals(expandBean.getGid())) {
                expandBean.setIsExpand(isExpanded);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getInstance().getDao().insert(expandBean);
                    }
                }).start();
                break;
            }
        }
    }


    /**
     * Built with the same content as showUpdateDialog, but it cannot be cancelled by back or an
     * outside touch, and the confirm button starts the download without dismissing the dialog.
     */
    public void showForcedUpdateDialog(AppUpdate update) {
        String updateContent = update.getAcontent();

        dialogBuilder.setTitle("更新");
        dialogBuilder.setRightText(getString(R.string.lock_yes));
        dialogBuilder.setMessage(updateContent);
        dialogBuilder.setTitle("新版本V" + update.getAversion());
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installHelper.downloadApk(MainActivity.this, update.getAurl());
            }
        });

        Dialog dialog = dialogBuilder.createAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
