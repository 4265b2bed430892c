/*
 * Shows one device's records in a single list with three tabs: type "1" open-door records, "2"
 * order records and "3" operation records. The device and group ids come from the launching
 * Intent. Every fetch calls RemoteApi.getRecords with a page size of 10 and currentType, passing
 * this activity as the DevRecordCallback that receives the results. Each type keeps its own
 * adapter, page counter and end flag, so switching tabs swaps the RecyclerView's adapter without
 * losing rows already loaded. Pull-to-refresh resets the current type and reloads page 0, and
 * scrolling to the last row asks for the next page.
 */
package com.brisario.smartapartment.page.devopr;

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
import com.brisario.smartapartment.page.devopr.adapter.DeviceRecordOprAdapter;
import com.brisario.smartapartment.page.devopr.adapter.DeviceRecordOrderAdapter;
import com.brisario.smartapartment.page.order.OrderHistoryActivity;
import com.brisario.smartapartment.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：查看开门记录、订单记录和操作记录
 */
public class DevOprRecordActivity extends BaseActivity implements DevRecordCallback {

    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    //开门记录
    @BindView(R.id.room_operate_open_record_tv)
    public TextView roomOperateOpenRecordTv;
    //操作记录
    @BindView(R.id.room_operate_opr_record_tv)
    public TextView roomOperateOprRecordTv;
    //订单记录
    @BindView(R.id.room_operate_order_record_tv)
    public TextView roomOperateOrderRecordTv;
    @BindView(R.id.room_operate_rv)
    public RecyclerView roomOperateRv;
    @BindView(R.id.room_operate_refresh)
    public SwipeRefreshLayout roomOperateRefresh;

    /**
     * One adapter per record type. switchType picks which one the RecyclerView shows, and the
     * scroll listener checks that adapter's row count before it loads more.
     */
    public DeviceRecordAdapter recordAdapter;
    public DeviceRecordOrderAdapter orderAdapter;
    public DeviceRecordOprAdapter oprAdapter;
    /**
     * cleanByType clears these lists and hands them back to their adapters. The load callbacks
     * declare local lists with the same names, which hide these fields.
     */
    public List<DevRecord> recordList = new ArrayList<>();
    public List<DevRecordOrder> orderList = new ArrayList<>();
    public List<DevRecordOpr> oprList = new ArrayList<>();
    /**
     * The active tab: "1" is open-door records, "2" order records and "3" operation records. It
     * starts at "1" to match the first request in initData and the record adapter that initViews
     * attaches.
     */
    public String currentType = "1";
    //分页获取数据
    public int recordPage = 0;
    /**
     * Page indexes start at 0. Each one goes up just before a load-more request and back down in
     * onRecordError. cleanByType resets it, and so does switchType when that tab's adapter is
     * empty.
     */
    public int orderPage = 0;
    public int oprPage = 0;
    //没有更多数据了
    public boolean recordEnd = false;
    /**
     * Set when a page comes back with fewer than 10 rows or with none. While the flag is true the
     * scroll listener asks for no more pages of that type, and the load callbacks no longer append
     * rows.
     */
    public boolean orderEnd = false;
    public boolean oprEnd = false;

    /**
     * An adapter shows its empty view only after a load returns no rows.
     */
    public EmptyView recordEmptyView;
    public EmptyView orderEmptyView;
    public EmptyView oprEmptyView;
    /**
     * Footer text shown once a type has no more pages.
     */
    public String endHint = "已经全部加载完毕\n只显示近1年记录";
    /**
     * Created in initData, before the first request. Every later request goes through it.
     */
    public RemoteApi presenter;
    // 门锁id，GroupId
    public String deviceId;
    public String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devrecord;
    }

    /**
     * The ids must be read before the first request so that the initial page-0 fetch for type "1"
     * carries them. initViews runs before that fetch, so the adapters exist by the time a callback
     * arrives.
     */
    @Override
    public void initData() {
        tvTitle.setText(R.string.record_title);
        rlRight.setVisibility(View.INVISIBLE);
        Intent intent =getIntent();
         deviceId =intent.getStringExtra("DID");
        groupId =intent.getStringExtra("GID");
        initViews();
        presenter =new RemoteApi();
         presenter.getRecords(this,groupId,deviceId, recordPage,10,currentType);
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Builds the three adapters with null data and one empty view per type, then attaches the
     * open-door record adapter. It also registers the refresh and load-more listeners, which both
     * read currentType when they fire.
     */
    public void initViews(){

        oprEmptyView =new EmptyView(this);
        oprEmptyView.setEmptyTips("暂无记录");
        recordAdapter =new DeviceRecordAdapter(null);

        orderEmptyView =new EmptyView(this);
        orderEmptyView.setEmptyTips("暂无记录");
        orderAdapter =new DeviceRecordOrderAdapter(null);
        // Tapping an order row opens OrderHistoryActivity with that record's roid under the extra
        // "ROID". The position indexes the order adapter's data list.
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DevRecordOrder recordOrder = orderAdapter.getData().get(position);
                //点击订单记录跳转到历史详情页面
                Intent intent = new Intent(DevOprRecordActivity.this, OrderHistoryActivity.class);
                intent.putExtra("ROID", recordOrder.getRoid());
                startActivity(intent);
            }
        });

        recordEmptyView = new EmptyView(this);
        recordEmptyView.setEmptyTips("暂无记录");
        oprAdapter = new DeviceRecordOprAdapter(null);

        LinearLayoutManager manager =new LinearLayoutManager(DevOprRecordActivity.this);
        roomOperateRv.setLayoutManager(manager);
        // Starts on the open-door record adapter so the list matches currentType "1".
        roomOperateRv.setAdapter(recordAdapter);
        // 下拉刷新界面
        roomOperateRefresh.setColorSchemeResources(R.color
                .primary);
        //注册一个下拉刷新监听器
        roomOperateRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
               // Reloads only the tab that is showing; the other tabs keep their rows until they
               // are refreshed themselves.
               cleanByType(currentType);
                Logger.debug("======刷新=====currType=="+currentType);

            }
        });

        roomOperateRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
               // Load more only when the last laid-out child's bottom edge sits exactly on the
               // list's inner bottom (its bottom minus padding), and that child is also the layout
               // manager's last item position.
               View lastVisibleItem = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() -1);//获取可视的最后一个view
                if (lastVisibleItem == null){
                    Logger.debug("===========列表无数据？？？？");
                    return;
                }
                int bottom = lastVisibleItem.getBottom();
                int listBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastVisibleItem);  //获取lastVisibleItem的index
                //判断lastVisibleItem的底部是否在列表底部，并且是列表的最后一项
                if (bottom == listBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() -1) {
                    // Load more only when the open-record tab is active, the last page was full
                    // (10 or more rows shown) and no short page has been seen yet. The page number
                    // is bumped before the request and stepped back in onRecordError if the call
                    // fails.
                    if(currentType.equals("1")&& !recordEnd && recordAdapter.getData().size()>=10){
                        // Example: page 0 returned 10 rows, so the size check passes, recordPage
                        // goes from 0 to 1 and page 1 is requested. If page 1 brings 4 rows, the
                        // callback sets recordEnd.
                        recordPage++;
                        Logger.debug("======加载更多=====currType=="+currentType+"currPageRecord=="+recordPage);
                        presenter.getRecords(DevOprRecordActivity.this,groupId,deviceId, recordPage,10,currentType);
                    }else if(currentType.equals("2")&& !orderEnd &&  orderAdapter.getData().size()>=10){
                        orderPage++;
                        Logger.debug("======加载更多=====currType=="+currentType+"currPageOrder=="+orderPage);
                        presenter.getRecords(DevOprRecordActivity.this,groupId,deviceId, orderPage,10,currentType);
                    }else if(currentType.equals("3")&& !oprEnd && oprAdapter.getData().size()>=10 ){
                        oprPage++;
                        Logger.debug("======加载更多=====currType=="+currentType+"currPageOpr=="+oprPage);
                        presenter.getRecords(DevOprRecordActivity.this,groupId,deviceId, oprPage,10,currentType);
                    }else{
                        Logger.debug("======???不加载更多=====currType=="+currentType);
                        Logger.debug("======isDevRecordEnd=="+recordEnd+"|==isDevRecordOrderEnd=="+orderEnd+"|==isDevRecordOprEnd==="+oprEnd);

                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }


    /**
     * Handles the back button and the three tab labels. Each tab click calls switchType with its
     * type code.
     */
    @OnClick({R.id.rl_left,R.id.room_operate_open_record_tv,R.id.room_operate_order_record_tv,R.id.room_operate_opr_record_tv})
    public void onAboutClick(View view){

        switch (view.getId()){

            case R.id.rl_left: //返回
                finish();
                break;
            case R.id.room_operate_open_record_tv: //开门记录
                  switchType("1");
                break;
            case R.id.room_operate_order_record_tv: //订单记录
                 switchType("2");
                 break;
            case R.id.room_operate_opr_record_tv: //操作记录
                switchType("3");
                break;


        }

    }

    /**
     * Resets one type to its first page: page 0, an emptied list on the adapter, the end flag
     * cleared and the footer removed, then a fetch. loadPage sends currentType, not this argument,
     * so the request matches only when the caller passes currentType, as the refresh listener
     * does.
     */
    public void cleanByType(String type){
        Logger.debug("======cleanByType=====currType=="+currentType);
        switch (type){
            case "1":
                recordPage = 0;
                recordList.clear();
                // Gives the adapter the emptied field list so the old rows disappear before the
                // new page arrives.
                recordAdapter.setNewData(recordList);
                recordEnd = false;
                recordAdapter.removeAllFooterView();
                loadPage(recordPage);

                break;
            case "2":
                orderPage = 0;
                orderList.clear();
                orderAdapter.setNewData(orderList);
                orderEnd = false;
                orderAdapter.removeAllFooterView();
                loadPage(orderPage);

                break;
            case "3":
                oprPage = 0;
                oprList.clear();
                oprAdapter.setNewData(oprList);
                oprEnd = false;
                oprAdapter.removeAllFooterView();
                loadPage(oprPage);

                break;
        }
    }


    // 切换页面
    public void switchType(String type) {
                // Clears the highlight on all three tabs before highlighting the chosen one, so
                // exactly one tab looks selected. currentType must be set before the branch below
                // reads it.
                setTabUnselected(roomOperateOpenRecordTv);
                setTabUnselected(roomOperateOrderRecordTv);
                setTabUnselected(roomOperateOprRecordTv);
                currentType = type;
                switch (currentType) {
                    case "1": //开门记录
                        setTabSelected(roomOperateOpenRecordTv);
                        roomOperateRv.setAdapter(recordAdapter);
                        break;
                    case "2"://订单记录
                        setTabSelected(roomOperateOrderRecordTv);
                        roomOperateRv.setAdapter(orderAdapter);
                        break;
                    case "3"://操作记录
                        setTabSelected(roomOperateOprRecordTv);
                        roomOperateRv.setAdapter(oprAdapter);
                        break;
                }




       // Fetches page 0 only when the chosen tab has nothing loaded yet. Coming back to a tab that
       // already has rows keeps its rows, page and end flag as they were, and sends no request.
       if(type.equals("1") && recordAdapter.getData().size() == 0) {
           recordPage = 0;
           recordEnd = false;
           Logger.debug("======加载=====currType=="+currentType+"currPageRecord=="+recordPage);
           presenter.getRecords(DevOprRecordActivity.this, groupId, deviceId, recordPage, 10, currentType);
         }else if (type.equals("2") && orderAdapter.getData().size() == 0) {
           orderPage = 0;
           orderEnd = false;
           Logger.debug("======加载=====currType=="+currentType+"currPageOrder=="+orderPage);
           presenter.getRecords(DevOprRecordActivity.this, groupId, deviceId, orderPage, 10, currentType);
         } else if (type.equals("3") && oprAdapter.getData().size() == 0) {
           oprPage = 0;
           oprEnd = false;
           Logger.debug("======加载=====currType=="+currentType+"currPageOpr=="+oprPage);
             presenter.getRecords(DevOprRecordActivity.this, groupId, deviceId, oprPage, 10, currentType);
         }else{
            Logger.debug("======选择不加载=====currType=="+currentType);
         }

    }

    /**
     * Unselected tabs get dark text on the page background colour, and setTabSelected gives white
     * text on the primary colour.
     */
    public void setTabUnselected(TextView tab){
        tab.setTextColor( getResources().getColor(R.color
                .text_dark));
        tab.setBackgroundColor( getResources().getColor(
                R.color.selector_color_page));
    }

    public void setTabSelected(TextView tab){
        tab.setTextColor( getResources().getColor(R.color
                .white));
        tab.setBackgroundColor( getResources().getColor(
                R.color.primary));
    }

    /**
     * Builds a full-width footer 40dp tall with centred 14sp dark text. The load callbacks use it
     * for both the "loading more" line and the end hint.
     */
    public TextView createFooterView(String content){
        AbsListView.LayoutParams params =new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                PrivateBindPage.dp2px(this,40));
        TextView tv =new TextView(this);
        tv.setLayoutParams(params);
        tv.setText(content);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color
                .text_dark));
        tv.setTextSize(14);//sp

        return tv;
    }

    /**
     * Shows the message, stops the refresh spinner and moves the current type's page back one, so
     * the next scroll to the bottom asks for the same page again. Page 0 is never decremented.
     * Example: load-more raised orderPage to 2, the call failed, and orderPage goes back to 1.
     */
    @Override
    public void onRecordError(String msg) {
         ToastUtil.showShortToast(DevOprRecordActivity.this,msg);
         roomOperateRefresh.setRefreshing(false);
         if(currentType.equals("1") && recordPage > 0){
             recordPage--;
         }else if(currentType.equals("2") && orderPage > 0){
             orderPage--;
         }else if(currentType.equals("3") && oprPage > 0){
             oprPage--;
         }
    }

    /**
     * Ignored once the activity is finishing. A non-empty page is appended with a "loading more"
     * footer unless recordEnd is already set. A page under 10 rows then sets the flag and replaces
     * the footer with the end hint. Example: 7 rows are appended, recordEnd becomes true and the
     * end hint shows. A null or empty page sets the flag and the empty view, and adds the end hint
     * only if earlier pages left rows.
     */
    @Override
    public void onDevRecordsLoaded(BaseRespon<List<DevRecord>> respon) {
        if (isFinishing()){
            return;
        }
        roomOperateRefresh.setRefreshing(false);
        // This local list hides the recordList field; only the adapter receives these rows.
        List<DevRecord> recordList=    respon.getData();
        if(recordList != null && recordList.size() >0){
            if(!recordEnd){
                Logger.debug("===========加载recordList"+recordList.size());
                recordAdapter.addData(recordList);
                recordAdapter.setFooterView(createFooterView("正在加载更多"));

            }
            if(recordList.size()< 10){
                recordEnd =true;
                Logger.debug("===========isDevRecordEnd");
                recordAdapter.setFooterView(createFooterView(endHint));
            }
        }else{
            recordEnd = true;
            recordAdapter.setEmptyView(recordEmptyView);
            if(recordAdapter.getData().size()>0){
                recordAdapter.setFooterView(createFooterView(endHint));
            }
        }
    }

    /**
     * Same handling as onDevRecordsLoaded, applied to order records with orderAdapter, orderEnd
     * and orderEmptyView.
     */
    @Override
    public void onOrderRecordsLoaded(BaseRespon<List<DevRecordOrder>> respon) {
        if (isFinishing()){
            return;
        }
        roomOperateRefresh.setRefreshing(false);
        List<DevRecordOrder> orderList =   respon.getData();
        if(orderList!= null && orderList.size()>0){
            if(!orderEnd){
                orderAdapter.addData(orderList);
                orderAdapter.setFooterView(createFooterView("正在加载更多"));

            }
            if(orderList.size()< 10){
                orderEnd = true;
                orderAdapter.setFooterView(createFooterView(endHint));
            }

        }else{
            orderEnd = true;
            orderAdapter.setEmptyView(orderEmptyView);
            if(orderAdapter.getData().size()>0){
                orderAdapter.setFooterView(createFooterView(endHint));
            }
        }
    }

    /**
     * Same handling as onDevRecordsLoaded, applied to operation records with oprAdapter, oprEnd
     * and oprEmptyView.
     */
    @Override
    public void onOprRecordsLoaded(BaseRespon<List<DevRecordOpr>> respon) {
        if (isFinishing()){
            return;
        }
        roomOperateRefresh.setRefreshing(false);
        List<DevRecordOpr> oprList =  respon.getData();
        if(oprList!= null && oprList.size()>0){
            if(!oprEnd){

                oprAdapter.addData(oprList);
                oprAdapter.setFooterView(createFooterView("正在加载更多"));

            }

            if(oprList.size()< 10){
                oprEnd = true;
                oprAdapter.setFooterView(createFooterView(endHint));
            }
        }else{
            oprEnd = true;
            oprAdapter.setEmptyView(oprEmptyView);
            if(oprAdapter.getData().size()>0){
                oprAdapter.setFooterView(createFooterView(endHint));
            }
        }
        roomOperateRefresh.setRefreshing(false);
    }

    /**
     * Always asks for currentType, whatever type the caller meant, with the fixed page size of 10.
     */
    public void loadPage(int page){
         presenter.getRecords(DevOprRecordActivity.this,groupId,deviceId,page,10,currentType);
    }
}
