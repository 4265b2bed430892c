/*
 * Shows a paged operation log for one apartment in a RecyclerView with pull-to-refresh and
 * load-more on scroll. The apartment id arrives as the "GID" intent extra. initData builds the
 * list and asks ApartmentApi for page 1 with a page size of 10. Pages arrive in onRecordsLoaded
 * and failures in showError. pageNum and recordEnd are shared by the refresh listener, the scroll
 * listener and both callbacks: refresh resets both, reaching the bottom advances pageNum, and a
 * short or empty page sets recordEnd to stop further requests.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.ApartmentApi;
import app.common.core.util.PrivateBindPage;
import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GroupRecordBean;
import com.brisario.smartapartment.page.aptmmodle.adapter.GroupRecordAdapter;
import com.brisario.smartapartment.view.EmptyView;
import com.brisario.smartapartment.view.ImageViewPlus;

import java.util.ArrayList;
import java.util.List;

/**
 * 公寓历史操作 记录
 */

public class GroupRecordActivity extends BaseActivity {

    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headPic)
    public ImageViewPlus imgHeadPic;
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

    @BindView(R.id.group_operate_sre)
    public SwipeRefreshLayout groupOperateSre;
    @BindView(R.id.group_operate_rv)
    public RecyclerView groupOperateRv;

    /**
     * Page last requested, starting at 1; showError steps it back after a failed later page.
     */
    public int pageNum = 1;
    /**
     * Set once a page comes back with fewer than 10 records or none; it blocks load-more until a
     * refresh clears it.
     */
    public boolean recordEnd = false;
    public ApartmentApi recordPresenter;
    /**
     * List handed to the adapter on refresh; it is cleared there before page 1 is requested again.
     */
    public List<GroupRecordBean> records = new ArrayList<>();
    public GroupRecordAdapter adapter;
    public String groupId;

    public EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_record;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        // INVISIBLE hides the right bar but still keeps its space in the title layout, unlike
        // GONE.
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("公寓操作日志");

        Intent intent = getIntent();
        groupId = intent.getStringExtra("GID");

        // The adapter must exist before the first request, because onRecordsLoaded writes into it.
        initRecyclerView();

        recordPresenter = new ApartmentApi();
        recordPresenter.getGroupRecords(this, groupId, pageNum, 10);
    }

    public void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        groupOperateRv.setLayoutManager(layoutManager);
        // The adapter starts with no data, and addData appends rows as pages arrive.
        adapter = new GroupRecordAdapter(null);
        groupOperateRv.setAdapter(adapter);

        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("暂无记录");

        groupOperateSre.setColorSchemeResources(R.color.theme_color);
        groupOperateSre.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops all rows, the footer and the end flag, then asks for page 1 again,
                // with pageNum reset to match.
                records.clear();
                adapter.setNewData(records);
                adapter.removeAllFooterView();
                recordEnd = false;
                pageNum = 1;
                recordPresenter.getGroupRecords(GroupRecordActivity.this, groupId, 1, 10);
            }
        });


        groupOperateRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Takes the last attached child, which for a LinearLayoutManager is the lowest row
                // on screen; when the list has no children this yields null.
                final View lastVisibleItemView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastVisibleItemView == null) {
                    Logger.log("===========列表无数据？？？？");
                    return;
                }
                final int lastVisibleItemViewBottom = lastVisibleItemView.getBottom();
                final int recyclerHeight = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                final int lastVisibleItem = recyclerView.getLayoutManager().getPosition(lastVisibleItemView);

                // 滑到列表底部时加载下一页
                if (lastVisibleItemViewBottom == recyclerHeight && lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                    // Needs at least one full page already shown. For example, with 10 rows and
                    // recordEnd false, pageNum goes from 1 to 2 and page 2 is requested.
                    if (!recordEnd && adapter.getData().size() >= 10) {
                        pageNum = pageNum + 1;
                        Logger.log("======加载更多 currPageNum=="+pageNum);
                        recordPresenter.getGroupRecords(GroupRecordActivity.this, groupId, pageNum, 10);
                    } else {
                        Logger.log("======???不加载更多=====isRecordEnd=="+recordEnd+"|==currPageNum=="+pageNum);
                    }
                }
            }
        });
    }

    @OnClick({R.id.rl_left})
    public void onAboutClick(View view){
        // Only the back area is handled here, and it closes the screen.
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                break;
        }
    }

    public TextView createFooterView(String text) {
        // Footer spans the full width and is 40 dp high, converted to pixels for this screen's
        // density.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                PrivateBindPage.dp2px(this, 40.0F));
        TextView footerView = new TextView(this);
        footerView.setLayoutParams(params);
        footerView.setText(text);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(getResources().getColor(R.color.textint_color_malita));
        // A plain float size is read as sp.
        footerView.setTextSize(14);
        return footerView;
    }

    public void showError(String errorInfo) {
        // Stops the refresh spinner whether the failed request came from a refresh or from
        // load-more.
        groupOperateSre.setRefreshing(false);
        // A failed load-more gives its page back so the next scroll asks for it again.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
        showTip(errorInfo);
    }

    public void onRecordsLoaded(BaseRespon<List<GroupRecordBean>> respon, String dateirection) {
        // A reply that arrives after the screen began closing is ignored, so no view is touched.
        if (GroupRecordActivity.this.isFinishing()) {
            return;
        }

        groupOperateSre.setRefreshing(false);
        List<GroupRecordBean> recordList = respon.getData();
        // Null and empty both mean no more data. The empty view covers the case where the adapter
        // holds nothing, and the finished footer is added only when earlier pages left rows.
        if (recordList == null || recordList.size() <= 0) {
            recordEnd = true;
            adapter.setEmptyView(emptyView);
            if (adapter.getData().size() > 0) {
                adapter.setFooterView(createFooterView("已经全部加载完毕"));
            }
        } else {
            // Once recordEnd is set, a non-empty reply adds nothing until a refresh clears the
            // flag.
            if (!recordEnd) {
                Logger.log("===========加载recordList" + recordList.size());
                adapter.addData(recordList);
                adapter.setFooterView(createFooterView("正在加载更多"));
            }

            // Example: page 3 returns 7 records. They are appended with the loading footer, then 7
            // < 10 sets recordEnd and the footer becomes the finished text. A page of exactly 10
            // leaves recordEnd false, so one more request is made, and an empty reply then ends
            // the list.
            if (recordList.size() < 10) {
                recordEnd = true;
                Logger.log("===========isRecordEnd");
                adapter.setFooterView(createFooterView("已经全部加载完毕"));
            }
        }
    }
}
