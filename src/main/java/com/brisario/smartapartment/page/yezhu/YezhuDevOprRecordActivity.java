/*
 * Shows one device's paged history as either door-open records (type "1") or order history (type
 * "2"), chosen from the TYPE intent extra. initData reads the device and group ids, builds both
 * adapters in initList, and asks RemoteApi for page 0 with 10 items. Results come back through the
 * DevRecordCallback methods, which append rows, set a footer and mark the end when a page brings
 * fewer than 10 items. Pull-to-refresh resets the current type's page, rows and end flag and
 * reloads it. Scrolling to the last row requests the next page. The page counters, end flags and
 * currType are shared by the scroll listener, the callbacks and onRecordError, which steps a page
 * back when a load fails.
 */
package com.brisario.smartapartment.page.yezhu;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.DevRecordCallback;
import app.common.presenter.RemoteApi;
import app.common.core.util.PrivateBindPage;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevRecord;
import com.brisario.smartapartment.net.bean.DevRecordOpr;
import com.brisario.smartapartment.net.bean.DevRecordOrder;
import com.brisario.smartapartment.page.devopr.adapter.DeviceRecordAdapter;
import com.brisario.smartapartment.page.devopr.adapter.DeviceRecordOrderAdapter;
import com.brisario.smartapartment.page.order.OrderHistoryActivity;
import com.brisario.smartapartment.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

//开门记录view
public class YezhuDevOprRecordActivity extends BaseActivity implements DevRecordCallback {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_ssdk)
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

    /**
     * Both adapters are built, but only the one matching currType is attached to the list.
     */
    public DeviceRecordAdapter recordAdapter;
    public DeviceRecordOrderAdapter orderAdapter;
    public EmptyView recordEmptyView, orderEmptyView;

    public RemoteApi presenter;
    /**
     * Emptied and passed to setNewData on refresh, so that the adapter's rows are cleared before
     * page 0 is loaded again.
     */
    public List<DevRecord> records = new ArrayList<>();
    public List<DevRecordOrder> orders = new ArrayList<>();
    public String deviceId;
    public String groupId;

    /**
     * Zero-based page index sent to getRecords: raised by load-more, lowered by onRecordError, set
     * back to 0 by refresh.
     */
    public int recordPage = 0;
    public int orderPage = 0;
    /**
     * Set when a page returns fewer than 10 items or none at all; it blocks load-more and is
     * cleared only by cleanByType.
     */
    public boolean isRecordEnd = false;
    public boolean isOrderEnd = false;
    public boolean isOprEnd = false;
    // "1": 开门记录, "2": 历史订单
    public String currType = "1";
    @BindView(R.id.yezhu_operate_rv)
    public RecyclerView yezhuOperateRv;
    @BindView(R.id.yezhu_operate_refresh)
    public SwipeRefreshLayout yezhuOperateRefresh;


    @Override
    public void initData() {
        rlRight.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        // DID and GID are passed unchanged on every getRecords call.
        deviceId = intent.getStringExtra("DID");
        groupId = intent.getStringExtra("GID");
        String pageType = intent.getStringExtra("TYPE");
        // Any other TYPE value is only logged, which leaves currType at its default "1" and the
        // title as set by the layout.
        if (pageType.equals("TYPE_OPEN_RECORD")) {
            currType = "1";
            tvTitle.setText("开门记录");
        } else if (pageType.equals("TYPE_ORDER_RECORD")) {
            currType = "2";
            tvTitle.setText("历史订单");
        } else Logger.log("================???" + pageType);
        //列表初始化，给RecyclerView适配器
        initList();
        presenter = new RemoteApi();
        // The spinner is started by hand because this first load does not come from a swipe; the
        // callbacks and onRecordError stop it.
        yezhuOperateRefresh.setRefreshing(true);
        // recordPage is passed even for type "2"; both counters are still 0 at this point, so page
        // 0 is requested either way.
        presenter.getRecords(this, groupId, deviceId, recordPage, 10, currType);
    }

    //列表初始化，给RecyclerView适配器
    public void initList() {
        recordEmptyView = new EmptyView(this);
        recordEmptyView.setEmptyTips("暂无记录");
        recordAdapter = new DeviceRecordAdapter(null);
        orderEmptyView = new EmptyView(this);
        orderEmptyView.setEmptyTips("暂无记录");
        orderAdapter = new DeviceRecordOrderAdapter(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        yezhuOperateRv.setLayoutManager(mLayoutManager);
        if (currType.equals("1")) {
            yezhuOperateRv.setAdapter(recordAdapter);
        } else if (currType.equals("2")) {
            yezhuOperateRv.setAdapter(orderAdapter);
        }
        // Tapping an order opens OrderHistoryActivity with that order's ROID; position indexes the
        // adapter's own data list.
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DevRecordOrder devRecordOrder = orderAdapter.getData().get(position);
                Intent intent = new Intent(YezhuDevOprRecordActivity.this, OrderHistoryActivity.class);
                intent.putExtra("ROID", devRecordOrder.getRoid());
                startActivity(intent);
            }
        });
        yezhuOperateRefresh.setColorSchemeResources(R.color.icon_color);
        yezhuOperateRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads only the current type, starting again from page 0.
                cleanByType(currType);
                Logger.log("======刷新=====currType==" + currType);
            }
        });
        yezhuOperateRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This is the last child currently laid out, not the last data item; it is null
                // when no rows are on screen.
                View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastChild == null) {
                    Logger.log("===========列表无数据？？？？");
                    return;
                }
                int lastChildBottom = lastChild.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChild);
                // Load-more runs only when that child's bottom exactly matches the list's bottom
                // edge minus its padding and it is the layout manager's final item.
                if ((lastChildBottom == recyclerBottom) && (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1)) {
                    // The size check needs at least one full page of 10. For example, a first page
                    // of 7 records never asks for more, and isRecordEnd is already true for it
                    // anyway.
                    if (currType.equals("1") && !isRecordEnd && recordAdapter.getData().size() >= 10) {
                        // The page is incremented before the request and rolled back on error,
                        // so a failed load is retried on the next scroll.
                        recordPage++;
                        Logger.log("======加载更多=====currType==" + currType + "currPageRecord==" + recordPage);
                        presenter.getRecords(YezhuDevOprRecordActivity.this, groupId, deviceId, recordPage, 10, currType);
                    } else if (currType.equals("2") && !isOrderEnd && orderAdapter.getData().size() >= 10) {
                        orderPage++;
                        Logger.log("======加载更多=====currType==" + currType + "currPageOrder==" + orderPage);
                        presenter.getRecords(YezhuDevOprRecordActivity.this, groupId, deviceId, orderPage, 10, currType);
                    } else {
                        Logger.log("======???不加载更多=====currType==" + currType);
                        Logger.log("======isDevRecordEnd==" + isRecordEnd + "|==isDevRecordOrderEnd==" + isOrderEnd + "|==isDevRecordOprEnd===" + isOprEnd);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound in the binding class, or binding throws when the
        // activity starts.
        return R.layout.activity_yezhu_devopr_record;
    }

    @OnClick({R.id.rl_left})
    public void onAboutClick(View v) {
        // rl_left is the only id wired to this handler, so in practice every call closes the
        // screen.
        int id = v.getId();
        switch (id) {
            case R.id.rl_left:
                finish();
                break;
            default:
                break;
        }
    }

    //切换展示类型,清空数据
    public void cleanByType(String pageType) {
        Logger.log("======cleanByType=====currType==" + currType);
        // Called with currType; any other value falls through and does nothing.
        switch (pageType) {
            case "1":
                recordPage = 0;
                records.clear();
                // Handing the adapter the emptied list clears the rows on screen before the reload
                // arrives.
                recordAdapter.setNewData(records);
                isRecordEnd = false;
                // Removes the old "loading more" or "all loaded" footer left from the previous
                // pass.
                recordAdapter.removeAllFooterView();
                // recordPage is 0 here, so this requests the first page again.
                loadRecords(recordPage);
                break;
            case "2":
                orderPage = 0;
                orders.clear();
                orderAdapter.setNewData(orders);
                isOrderEnd = false;
                orderAdapter.removeAllFooterView();
                loadRecords(orderPage);
                break;
        }
    }

    /**
     * Left empty: this screen does not act on door-operation results.
     */
    @Override
    public void onOprRecordsLoaded(BaseRespon<List<DevRecordOpr>> result) {

    }

    @Override
    public void onOrderRecordsLoaded(BaseRespon<List<DevRecordOrder>> result) {
        // Returns without touching the views once the activity has begun finishing.
        if (isFinishing())
            return;
        yezhuOperateRefresh.setRefreshing(false);
        List<DevRecordOrder> orderList = result.getData();
        if (orderList != null && orderList.size() > 0) {
            // After the end has been reached, a later non-empty page is not appended.
            if (!isOrderEnd) {
                orderAdapter.addData(orderList);
                orderAdapter.setFooterView(createFooterView("正在加载更多"));
            }
            // Worked case: a page of 10 orders is appended and keeps the "loading more" footer; a
            // page of 4 is appended, sets the end flag and replaces that footer with "all loaded".
            if (orderList.size() < 10) {
                isOrderEnd = true;
                orderAdapter.setFooterView(createFooterView("已经全部加载完毕"));
            }
        } else {
            // Null or empty data also ends paging. The empty view shows only while the adapter has
            // no rows; if earlier pages loaded, the footer says all loaded instead.
            isOrderEnd = true;
            orderAdapter.setEmptyView(orderEmptyView);
            if (orderAdapter.getData().size() > 0)
                orderAdapter.setFooterView(createFooterView("已经全部加载完毕"));
        }
    }

    @Override
    public void onDevRecordsLoaded(BaseRespon<List<DevRecord>> result) {
        if (this.isFinishing())
            return;
        yezhuOperateRefresh.setRefreshing(false);
        List<DevRecord> recordList = result.getData();
        // Same flow as the order callback, applied to door-open records and isRecordEnd.
        if (recordList != null && recordList.size() > 0) {
            if (!isRecordEnd) {
                Logger.log("===========加载recordList" + recordList.size());
                recordAdapter.addData(recordList);
                recordAdapter.setFooterView(createFooterView("正在加载更多"));
            }
            if (recordList.size() < 10) {
                isRecordEnd = true;
                Logger.log("===========isDevRecordEnd");
                recordAdapter.setFooterView(createFooterView("已经全部加载完毕"));
            }
        } else {
            isRecordEnd = true;
            recordAdapter.setEmptyView(recordEmptyView);
            if (recordAdapter.getData().size() > 0)
                recordAdapter.setFooterView(createFooterView("已经全部加载完毕"));
        }
    }

    /**
     * Errors keep the current data and roll back a load-more page number; the spinner stops.
     */
    @Override
    public void onRecordError(String msg) {
        // The page is stepped back only when it is above 0, so a failed first load or refresh
        // stays at page 0. For example, if a scroll raised recordPage from 2 to 3 and the load
        // fails, it drops back to 2 and the next scroll asks for page 3 again.
        if (currType.equals("1") && recordPage > 0) {
            recordPage--;
        } else if (currType.equals("2") && orderPage > 0) {
            orderPage--;
        }
        ToastUtil.showShortToast(YezhuDevOprRecordActivity.this, msg);
        yezhuOperateRefresh.setRefreshing(false);
    }

    public TextView createFooterView(String value) {
        // The footer is 40dp high, converted to pixels for this screen's density, and spans the
        // full width.
        int footHigh = PrivateBindPage.dp2px(this, 40.0F);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footHigh);
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(params);
        emptyView.setText(value);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(getResources().getColor(R.color.white_33));
        emptyView.setTextSize(14.0F);
        return emptyView;
    }

    /**
     * Always loads for currType, so the page passed in must be the counter for that type.
     */
    public void loadRecords(int page) {
        presenter.getRecords(YezhuDevOprRecordActivity.this, groupId, deviceId, page, 10,
                currType);
    }
}
