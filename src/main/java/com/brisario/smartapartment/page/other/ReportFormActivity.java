/*
 * Shows rent statistics for a chosen apartment, room and period: a line chart of daily income and
 * rent percentage, the period totals, and yesterday's figures. initData requests the groups, and
 * onGroupsLoaded keeps those whose priority contains "05" in groupDataList. It also requests each
 * kept group's lock devices, which onLockDevicesLoaded sorts and attaches by gid so the room popup
 * has rooms to list. The choice lives in selectedGroupId, selectedRoomId and selectedDays, and
 * every popup pick or day button rewrites it and calls loadStatistics. showRentStatistics,
 * fillChart and showYesterdayStatistics write a response's data into the text views and the chart.
 */
package com.brisario.smartapartment.page.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.ApartmentApi;
import app.common.presenter.GroupCallback;
import app.common.presenter.LockDeviceCallback;
import app.common.presenter.OrderRequests;
import app.chart.TrendLineChart;
import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.FormRentDayItem;
import com.brisario.smartapartment.net.bean.FormRentStatistics;
import com.brisario.smartapartment.net.bean.Group;
import com.brisario.smartapartment.net.bean.GroupData;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.PopRvItemBean;
import com.brisario.smartapartment.net.bean.YesterdayStatistics;
import com.github.mikephil.charting.charts.LineChart;

import app.popup.PopupHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 报表统计页面
 */
public class ReportFormActivity extends BaseActivity implements
        GroupCallback, LockDeviceCallback{

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headPic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    //  标题
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;

    // 公寓选择
    @BindView(R.id.reportform_gysel)
    public LinearLayout reportFormGysel;
    @BindView(R.id.reportform_gytv)
    public TextView reportFormGytv;
    @BindView(R.id.reportform_cb1)
    public ImageView reportFormCb1;

    // 房间选择
    @BindView(R.id.reportform_fjsel)
    public LinearLayout reportFormFjsel;
    @BindView(R.id.reportform_cb2)
    public ImageView reportFormCb2;
    @BindView(R.id.reportform_roomtv)
    public TextView reportFormRoomtv;
    // 昨日统计显示
    @BindView(R.id.report_yesterdayIncome)
    public TextView reportYesterdayIncome;
    @BindView(R.id.report_yesterdayPercent)
    public TextView reportYesterdayPercent;
    // 折线图显示
    @BindView(R.id.report_chart)
    public LineChart reportChart;
    /**
     * The four period buttons; highlightDaysButton paints all of them gray and then one in the
     * highlight color when the period is one of its four known values.
     */
    @BindView(R.id.reportform_btn30)
    public TextView reportFormBtn30;
    @BindView(R.id.reportform_btn90)
    public TextView reportFormBtn90;
    @BindView(R.id.reportform_btn180)
    public TextView reportFormBtn180;
    @BindView(R.id.reportform_btn360)
    public TextView reportFormBtn360;
    // 所选时段的收入和出租率
    @BindView(R.id.report_income)
    public TextView reportIncome;
    @BindView(R.id.report_percent)
    public TextView reportPercent;


    /**
     * Wraps the chart view; created in initData before the first loadStatistics, so any result
     * arriving later can draw into it.
     */
    public TrendLineChart chartHelper;
    /**
     * Parallel chart buffers: index i of dates, incomes and percents describes the same day.
     * fillChart refills them on every load, and showRentStatistics empties them when a response
     * has no days.
     */
    public LinkedList<String> dates = new LinkedList<>();
    public LinkedList<Integer> incomes = new LinkedList<>();
    public LinkedList<Double> percents = new LinkedList<>();

    // data
    public PopupHelper popupHelper;
    /**
     * This activity is passed to it as the callback, so group and device results are handled by
     * the GroupCallback and LockDeviceCallback methods below.
     */
    public ApartmentApi groupPresenter;
    public OrderRequests statisticsPresenter;
    /**
     * One entry per group that passed the priority filter, in response order, each later given its
     * device list. It is only appended to, in onGroupsLoaded, and getGroupList is requested only
     * from initData.
     */
    public List<GroupData> groupDataList = new ArrayList<>();
    /**
     * Item list shared by both popups; each show method clears and refills it before passing it to
     * createPopup.
     */
    public List<PopRvItemBean> popItems = new ArrayList<>();

    /**
     * Id of the chosen apartment; the "所有公寓" popup item carries the id "", the same as this
     * starting value.
     */
    public String selectedGroupId = "";
    /**
     * An empty id means "all rooms". It is reset to "" when the apartment changes.
     */
    public String selectedRoomId = "";
    /**
     * Period as a string, sent unchanged as the days argument; highlightDaysButton only recognises
     * "30", "90", "180" and "360".
     */
    public String selectedDays = "30";

    @Override
    public int getLayoutId(){
        return R.layout.activity_report_form;
    }

    @Override
    public boolean isBarTransparent(){
        return false;
    }

    @Override
    public void initData(){
        // INVISIBLE hides the right header slot but keeps its layout space.
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.other_report_form);

        // 初始化弹窗工具
        popupHelper = new PopupHelper();
        // 初始化接口工具
        groupPresenter = new ApartmentApi();
        // Passing this as the GroupCallback routes the outcome to onGroupsLoaded or
        // onGroupsFailed.
        groupPresenter.getGroupList(this);
        // 初始化统计工具
        statisticsPresenter = new OrderRequests();

        // 初始化天数选择按钮高亮
        highlightDaysButton("30");
        // 设置折线图
        chartHelper = new TrendLineChart(this, reportChart);

        // 加载统计数据
        loadStatistics(selectedGroupId, selectedRoomId, selectedDays);
    }

    /**
     * Handles all seven bound click targets. Each period button stores the new period, repaints
     * the buttons and then reloads, so the request always carries the value just picked together
     * with the current apartment and room.
     */
    @OnClick({R.id.rl_left,
            R.id.reportform_gysel,
            R.id.reportform_fjsel,
            R.id.reportform_btn30,
            R.id.reportform_btn90,
            R.id.reportform_btn180,
            R.id.reportform_btn360})
    public void onAboutClick(View v){
        switch(v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.reportform_gysel:
                // 显示公寓选择弹窗
                showGroupPopup();
                break;
            case R.id.reportform_fjsel:
                // 显示房间选择弹窗
                showRoomPopup();
                break;
            case R.id.reportform_btn30:
                // 查询30天收入
                selectedDays = "30";
                highlightDaysButton(selectedDays);
                loadStatistics(selectedGroupId, selectedRoomId, selectedDays);
                break;
            case R.id.reportform_btn90:
                // 查询90天收入
                selectedDays = "90";
                highlightDaysButton(selectedDays);
                loadStatistics(selectedGroupId, selectedRoomId, selectedDays);
                break;
            case R.id.reportform_btn180:
                // 查询180天收入
                selectedDays = "180";
                highlightDaysButton(selectedDays);
                loadStatistics(selectedGroupId, selectedRoomId, selectedDays);
                break;
            case R.id.reportform_btn360:
                // 查询360天收入
                selectedDays = "360";
                highlightDaysButton(selectedDays);
                loadStatistics(selectedGroupId, selectedRoomId, selectedDays);
                break;
        }
    }

    // 显示公寓选择弹窗
    public void showGroupPopup(){
        // Clearing first drops whatever the room popup left in the shared list.
        popItems.clear();
        // 添加"所有公寓"选项
        popItems.add(new PopRvItemBean("", "所有公寓"));
        // 添加其他公寓
        for(int i = 0; i < groupDataList.size(); i++){
            // Each kept group becomes an item whose id is its gid; that id is what a selection
            // stores in selectedGroupId.
            PopRvItemBean bean1 = new PopRvItemBean(groupDataList.get(i).getGroup().getGid(), groupDataList.get(i).getGroup().getGname());
            popItems.add(bean1);
        }

        // 传入数据源，创建弹窗
        PopupWindow popupWindow = popupHelper.createPopup(this, popItems);
        // 弹窗关闭时恢复图标状态
        popupHelper.setOnDismissListener(new PopupHelper.DismissListener() {
            @Override
            public void onDismiss(){
                reportFormCb1.setImageResource(R.drawable.bg_light_down);
            }
        });

        // 设置列表选择监听
        popupHelper.setOnItemSelectListener(new PopupHelper.ItemSelectListener() {
            @Override
            public void onItemSelected(int position, PopRvItemBean item){
                // Picking an apartment resets the room to all rooms, because the old room id
                // belongs to the previous apartment. One reload then covers both changes.
                selectedGroupId = item.getId();
                reportFormGytv.setText(item.getName());
                selectedRoomId = "";
                reportFormRoomtv.setText("所有房间");
                // 公寓选择改变后重新加载统计数据
                loadStatistics(selectedGroupId, selectedRoomId, selectedDays);
            }
        });

        // 弹窗在view下方显示
        popupWindow.showAsDropDown(reportFormGysel);
        // 改变箭头
        reportFormCb1.setImageResource(R.drawable.bg_light_up);
    }

    // 显示房间选择弹窗
    public void showRoomPopup(){
        popItems.clear();
        // 添加"所有房间"选项
        popItems.add(new PopRvItemBean("", "所有房间"));

        // 添加选中公寓的房间
        for(int i = 0; i < groupDataList.size(); i++){
            GroupData groupData = groupDataList.get(i);
            // 只添加选中公寓的房间
            if(groupData.getGroup().getGid().equals(selectedGroupId)){
                // A group whose device list has not arrived yet, or arrived as null, adds nothing.
                // Opening the popup that early shows only the all-rooms item.
                if(groupData.getLockDeviceBeans() != null && groupData.getLockDeviceBeans().size() > 0){
                    for(int j = 0; j < groupData.getLockDeviceBeans().size(); j++){
                        LockDeviceBean bean = (LockDeviceBean) groupData.getLockDeviceBeans().get(j);
                        // The device did becomes the item id and is later sent as roomId by
                        // loadStatistics.
                        PopRvItemBean bean1 = new PopRvItemBean(bean.getDid(), bean.getDname());
                        popItems.add(bean1);
                    }
                }
            }
        }

        // 传入数据源，创建弹窗
        PopupWindow popupWindow = popupHelper.createPopup(this, popItems);
        // 弹窗关闭时恢复图标状态
        popupHelper.setOnDismissListener(new PopupHelper.DismissListener() {
            @Override
            public void onDismiss(){
                reportFormCb2.setImageResource(R.drawable.bg_light_down);
            }
        });

        // 设置列表选择监听
        popupHelper.setOnItemSelectListener(new PopupHelper.ItemSelectListener() {
            @Override
            public void onItemSelected(int position, PopRvItemBean item){
                // Only the room changes here; the reload still uses the current apartment and
                // period.
                selectedRoomId = item.getId();
                reportFormRoomtv.setText(item.getName());
                // 房间选择改变后重新加载统计数据
                loadStatistics(selectedGroupId, selectedRoomId, selectedDays);
            }
        });

        // 弹窗在view下方显示
        popupWindow.showAsDropDown(reportFormFjsel);
        // 改变箭头
        reportFormCb2.setImageResource(R.drawable.bg_light_up);
    }

    @Override
    public void onGroupsLoaded(BaseRespon<List<Group>> response){
        // With no data, nothing is added, so both popups offer only their "all" item.
        if(response.getData() == null){
            Logger.log("======group null");
            return;
        }

        for(int i = 0; i < response.getData().size(); i++){
            final Group group = response.getData().get(i);
            // 只保留权限中含"05"的公寓
            if(group.getPriority() != null && group.getPriority().contains("05")){
                GroupData groupData = new GroupData();
                groupData.setGroup(group);
                groupDataList.add(groupData);
                // One device request is made per kept group. The gid passed back to
                // onLockDevicesLoaded is what finds this GroupData again.
                groupPresenter.getDeviceList(this, group.getGid());
            }else{
                Logger.log("======没有权限");
            }
        }
    }

    @Override
    public void onGroupsFailed(String e){
        showMessage(e);
    }

    @Override
    public void onLockDevicesLoaded(BaseRespon<List<LockDeviceBean>> response, String gid){
        // The data may be null. sortLockDevices returns at once for null or empty input, and the
        // null is then stored as the group's list, which showRoomPopup checks for.
        List<LockDeviceBean> deviceBeans = response.getData();
        // Sorting in place before storing lets showRoomPopup list rooms in this order without
        // sorting again.
        sortLockDevices(deviceBeans);

        // 更新对应公寓的设备列表
        for(int i = 0; i < groupDataList.size(); i++){
            GroupData groupData = groupDataList.get(i);
            // Only the first group with a matching gid is updated; a gid matching no group leaves
            // every list unchanged.
            if(groupData.getGroup().getGid().equals(gid)){
                groupData.setLockDeviceBeans(deviceBeans);
                break;
            }
        }
    }

    @Override
    public void onLockDevicesFailed(String e){
        showMessage(e);
    }


    // 加载统计数据
    public void loadStatistics(String groupId, String roomId, String days){
        // 加载租房统计
        statisticsPresenter.getRentStatistics(ReportFormActivity.this, groupId, roomId, days);
        // 加载昨日统计
        statisticsPresenter.getYesterdayStatistics(ReportFormActivity.this, groupId, roomId);
    }

    // 排序楼栋和房间
    public void sortLockDevices(List<LockDeviceBean> deviceList){
        // Null or empty lists are returned untouched.
        if(deviceList == null || deviceList.size() == 0){
            return;
        }

        // Order: block name, then floor number, then the device rule. Devices without a block name
        // come first; when both have none, floors decide.
        Collections.sort(deviceList, new Comparator<LockDeviceBean>() {
            @Override
            public int compare(LockDeviceBean bean1, LockDeviceBean bean2){
                if(bean1.getBlockname() != null && bean2.getBlockname() != null){
                    if(bean1.getBlockname().equals(bean2.getBlockname())){
                        if(bean1.getDfloor().equals(bean2.getDfloor())){
                            return compareLockDevices(bean1, bean2);
                        }else{
                            return compareRooms(bean1.getDfloor(), bean2.getDfloor());
                        }
                    }else{
                        return bean1.getBlockname().compareTo(bean2.getBlockname());
                    }
                }else if(bean1.getBlockname() != null || bean2.getBlockname() != null){
                    // Exactly one block name is null here. That side returns -1 when it is the
                    // first argument, so unnamed devices sort before named ones.
                    return bean1.getBlockname() == null ? -1 : 1;
                }else{
                    if(bean1.getDfloor().equals(bean2.getDfloor())){
                        return compareLockDevices(bean1, bean2);
                    }else{
                        return compareRooms(bean1.getDfloor(), bean2.getDfloor());
                    }
                }
            }
        });
    }

    public int compareRooms(String str1, String str2){
        // Removing 楼 and parsing gives numeric floor order. For example, "3楼" vs "12楼" gives 3 -
        // 12 = -9, so 3楼 comes first, whereas string comparison would put "12楼" first. A floor
        // that is not an integer after the removal makes parseInt throw NumberFormatException.
        int num1 = Integer.parseInt(str1.replace("楼", ""));
        int num2 = Integer.parseInt(str2.replace("楼", ""));
        return num1 - num2;
    }

    public int compareLockDevices(LockDeviceBean device1, LockDeviceBean device2){
        // Differing dpubflag values compare in reverse string order, so "1" sorts before "0".
        if(!device1.getDpubflag().equals(device2.getDpubflag())){
            return device2.getDpubflag().compareTo(device1.getDpubflag());
        }else{
            // With equal flags, shorter names come first, and equal lengths fall back to string
            // order. For example, "A9" vs "A10" gives 2 - 3 = -1, so A9 precedes A10, which is
            // numeric order for names sharing a prefix.
            if(device1.getDname().length() == device2.getDname().length()){
                return device1.getDname().compareTo(device2.getDname());
            }else{
                return device1.getDname().length() - device2.getDname().length();
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // 释放弹窗工具
        popupHelper.release();
    }

    // 高亮选中的天数按钮（灰色：rgb(153, 153, 153)，选中：rgb(114, 112, 211)）
    public void highlightDaysButton(String selectedDays){
        // 重置所有按钮为灰色
        reportFormBtn30.setTextColor(0xFF999999);
        reportFormBtn90.setTextColor(0xFF999999);
        reportFormBtn180.setTextColor(0xFF999999);
        reportFormBtn360.setTextColor(0xFF999999);

        // 设置选中按钮为高亮色
        switch(selectedDays){
            // A period outside these four cases matches nothing, leaving every button gray from
            // the reset above.
            case "30":
                reportFormBtn30.setTextColor(0xFF7270D3);
                break;
            case "90":
                reportFormBtn90.setTextColor(0xFF7270D3);
                break;
            case "180":
                reportFormBtn180.setTextColor(0xFF7270D3);
                break;
            case "360":
                reportFormBtn360.setTextColor(0xFF7270D3);
                break;
        }
    }

    // 显示租房统计
    public void showRentStatistics(BaseRespon<FormRentStatistics> response){
        // Null data returns early, leaving the previous totals and chart on screen.
        if(response.getData() == null){
            return;
        }

        // 更新顶部的收入和出租率
        reportIncome.setText(response.getData().getIncome() + "");
        // Concatenating with "" turns the income into display text; the percent only gets a %
        // suffix appended.
        reportPercent.setText(response.getData().getRentpercent() + "%");
        List<FormRentDayItem> days = response.getData().getDay();
        // 按日期排序
        if(days != null && days.size() > 0){
            // getDate is compared as a String, so the chart is chronological only when dates are
            // fixed-width with the year first.
            Collections.sort(days, new Comparator<FormRentDayItem>() {
                @Override
                public int compare(FormRentDayItem o1, FormRentDayItem o2){
                    return o1.getDate().compareTo(o2.getDate());
                }
            });
            // 填充图表数据
            fillChart(days);
        } else {
            // With no days, the buffers are emptied and the chart cleared, so an empty period does
            // not keep showing the previous curve while the totals above are already updated.
            dates.clear();
            incomes.clear();
            percents.clear();
            reportChart.clear();
        }
    }

    // 填充图表数据
    public void fillChart(List<FormRentDayItem> days){
        // Clearing first keeps the new period from being appended to the last one.
        dates.clear();
        incomes.clear();
        percents.clear();

        for(int i = 0; i < days.size(); i++){
            FormRentDayItem day = days.get(i);
            dates.add(day.getDate());
            incomes.add(Integer.valueOf(day.getIncome()));
            // Each day adds one entry to all three lists, so they stay the same length for
            // setData.
            percents.add(Double.valueOf(day.getRentpercent()));
        }

        chartHelper.setData(dates, incomes, percents);
    }

    // 显示昨日统计
    public void showYesterdayStatistics(BaseRespon<YesterdayStatistics> response){
        // Null data returns early, keeping the previously shown yesterday figures.
        if(response.getData() == null){
            return;
        }
        // 更新昨日收入和出租率
        reportYesterdayIncome.setText(response.getData().getIncome() + "");
        reportYesterdayPercent.setText(response.getData().getRentpercent() + "%");
    }

}
