/*
 * Builds an export screen where the user picks a date range, one or all of the groups they own,
 * and an export type (1 for orders, 2 for income), then searches and can download the result as a
 * spreadsheet. initData sets up the two result adapters, the two drop-down popups and one shared
 * date picker, then asks ApartmentApi for the group list, which comes back through the
 * GroupCallback methods. The pickers and popups write into shared state (startDate, endDate,
 * selectedGroupIds, exportType) that search reads when it sends its request through OrderRequests.
 * onOrderLoaded and onIncomeLoaded put the returned rows into the one RecyclerView and keep the
 * returned excel URL, which the header's right button hands to ExcelExporter.
 */
package com.brisario.smartapartment.page.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.ApartmentApi;
import app.common.presenter.ExcelExporter;
import app.common.presenter.GroupCallback;
import app.common.presenter.OrderRequests;

import app.common.widget.DateUtils;
import app.common.widget.ToastUtil;

import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.ExportIncomeData;
import com.brisario.smartapartment.net.bean.ExportIncomeItem;
import com.brisario.smartapartment.net.bean.ExportOrderData;
import com.brisario.smartapartment.net.bean.ExportOrderItem;
import com.brisario.smartapartment.net.bean.Group;
import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.net.bean.PopRvItemBean;
import com.brisario.smartapartment.view.EmptyView;
import com.brisario.smartapartment.view.pop.PopRvSelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExportDataActivity extends BaseActivity implements GroupCallback {

    @BindView(R.id.view_status)
    public View viewStatus;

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

    @BindView(R.id.export_start_time)
    public TextView exportStartTime;//开始时间
    @BindView(R.id.export_end_time)
    public TextView exportEndTime;//结束时间
    @BindView(R.id.export_gy_tv)
    public TextView exportGyTv;//公寓内容
    @BindView(R.id.export_gy_img)
    public ImageView exportGyImg;//公寓img
    @BindView(R.id.export_gy_ll)
    public LinearLayout exportGyLl;
    @BindView(R.id.export_type_tv)
    public TextView exportTypeTv;//类型text
    @BindView(R.id.export_type_img)
    public ImageView exportTypeImg;
    @BindView(R.id.export_type_ll)
    public LinearLayout exportTypeLl;

    @BindView(R.id.export_search)
    public Button exportSearch;
    @BindView(R.id.export_search_rv)
    public RecyclerView exportSearchRv;

    /**
     * Given this activity as the GroupCallback, so the group list comes back in onGroupsLoaded or
     * onGroupsFailed.
     */
    public ApartmentApi groupPresenter;

    public OrderRequests exportPresenter;

    public ExcelExporter excelDownloader;

    /**
     * Empty means there is nothing to download; search empties it before each request and only a
     * response carrying data fills it again.
     */
    public String excelUrl ="";

    /**
     * Both adapters feed the same RecyclerView; whichever kind of result arrives last decides
     * which one is attached.
     */
    public ExportOrderAdapter orderAdapter;
    public List<ExportOrderItem> orderItems;

    public ExportInComeAdapter incomeAdapter;
    public List<ExportIncomeItem> incomeItems;

    /**
     * Each adapter has its own empty view, so changing the tip on one leaves the other unchanged.
     */
    public EmptyView incomeEmptyView;
    public EmptyView orderEmptyView;

    /**
     * 类型切换
     * 1：订单
     * 2：收入
     */
    public int exportType = 1;

    public PopupWindow typePopup;

    public PopupWindow gyPopup;

    public PopRvSelAdapter gyAdapter;

    /**
     * Index 0 holds the 'all' entry with an empty id and real groups start at index 1, so an
     * adapter position is also an index into this list.
     */
    public List<PopRvItemBean> gyItems;

    /**
     * Starts empty; onGroupsLoaded fills it with every owned group, so a search made before any
     * choice covers all of them, and the popup later replaces its content.
     */
    public List<String> selectedGroupIds = new ArrayList<>();

    /**
     * Default to one month before now and now (see initTimePicker); each picker choice overwrites
     * them even when the order is wrong, and search enforces the order.
     */
    public Date startDate;
    public Date endDate;



    @Override
    public int getLayoutId() {
        return 2131427360;
    }


    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * The order matters: initAdapters and initGyPopup create the adapters that the result handlers
     * and onGroupsLoaded fill, and initTimePicker sets the dates search reads, so the group
     * request is sent last, once all of them exist.
     */
    @Override
    public void initData() {
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);

        imgRight.setImageResource(2131558427);

        tvTitle.setText("数据导出");

        initAdapters();
        initTypePopup();
        initGyPopup();

        initTimePicker();

        exportPresenter = new OrderRequests();

        excelDownloader = new ExcelExporter(this);

        groupPresenter = new ApartmentApi();
        groupPresenter.getGroupList(this);
    }

    public TimePickerView timePicker;
    /**
     * One picker serves both labels; this flag, set by the show methods before the picker opens,
     * decides whether a selection becomes the start or the end.
     */
    public boolean pickingStartTime = true;
    public Date minDate;

    public final void initTimePicker() {
        endDate = new Date();
        exportEndTime.setText(DateUtils.formatDate(endDate));

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(endDate);
        // Calendar clamps the day when the earlier month is shorter, so going back one month from
        // the 31st lands on the 30th of a 30-day month.
        startCalendar.add(Calendar.MONTH, -1);
        startDate = startCalendar.getTime();
        exportStartTime.setText(DateUtils.formatDate(startDate));

        // Lower bound of the selectable range; the upper bound below is the moment the picker is
        // built, so it stays fixed while the screen is open.
        minDate = DateUtils.parseDate("2020-01-01");
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTime(minDate);

        Date maxDate = new Date();
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTime(maxDate);
        TimePickerBuilder tp = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (pickingStartTime) {
                    onStartDateSelected(date);
                } else {
                    //选择结束时间
                    onEndDateSelected(date);
                }
            }
        });
        tp.setCancelText(getString(2131689546));
        tp.setRangeDate(minCalendar, maxCalendar);
        tp.setCyclic(false);
        tp.setTitleText("请选择时间");
        tp.setType(new boolean[]{true, true, true, false, false, false});
        tp.isDialog(true);
        timePicker = tp.build();

        // Stretches the picker's dialog container across the full width and pins it to the bottom
        // with no side margins.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        flp.leftMargin = 0;
        flp.rightMargin = 0;
        timePicker.getDialogContainerLayout().setLayoutParams(flp);
    }


    /**
     * Appends without clearing, so the caller must clear selectedGroupIds first or ids repeat; the
     * loop starts at 1 to skip the 'all' entry, e.g. for [all, A, B] it adds the ids of A and B.
     */
    public void selectAllGroups() {
        //选择了所有的，选择了所有id
        for (int i = 1; i < gyItems.size(); i++) {
            selectedGroupIds.add(gyItems.get(i).getId());
        }
    }


    /**
     * 导出execl
     */
    public final void downloadExcel() {
        // An empty URL means no search has returned data yet, or a new search is still pending, so
        // the user is asked to search first.
        if (TextUtils.isEmpty(excelUrl)) {
            showToast("请先搜索数据");
        } else {
            //下载文件
            excelDownloader.downloadExcel(this, excelUrl);
        }

    }

    /**
     * A null or empty list only logs, leaving gyItems null and selectedGroupIds empty, which makes
     * search refuse to run. Otherwise only groups whose role id equals GyBean.GROUP_ROLE_OWNER are
     * listed and selected, e.g. three groups with two owned give three popup rows (with 'all') and
     * two ids. With none owned the popup shows only 'all', which selects nothing.
     */
    @Override
    public void onGroupsLoaded(BaseRespon<List<Group>> data) {
        if (data.getData() == null || data.getData().size() == 0) {
            Logger.print("==========没有公寓");
        } else {
            gyItems = new ArrayList<>();
            gyItems.add(new PopRvItemBean("","所有公寓"));
            for (int i = 0; i < data.getData().size(); i++) {
                Group group = data.getData().get(i);
                //只能选择自己管理的公寓
                if(group.getRoleid().equals(GyBean.GROUP_ROLE_OWNER)){
                    gyItems.add(new PopRvItemBean(group.getGid(),group.getGname()));
                    selectedGroupIds.add(group.getGid());
                }
            }
            gyAdapter.setNewData(gyItems);
        }
    }

    @Override
    public void onGroupsFailed(String msg) {
        showToast(msg);
    }

    public void onOrderLoaded(BaseRespon<ExportOrderData> data) {
        // A null payload clears the list and shows the empty-view text; excelUrl stays empty as
        // search left it, so download keeps asking for a search.
        if (data.getData() == null) {
            Logger.print("==========没有公寓");
            orderEmptyView.setEmptyTips("没有查询到数据");
            orderAdapter.setNewData(null);
            exportSearchRv.setAdapter(orderAdapter);
        } else {
            // Only a non-null payload sets the URL, together with the rows it shows.
            excelUrl = data.getData().getExeclurl();
            orderItems = data.getData().getRentdata();
            // Setting the adapter again swaps out the income adapter when the previous result was
            // of the other type.
            orderAdapter.setNewData(orderItems);
            exportSearchRv.setAdapter(orderAdapter);
        }
    }


    /**
     * Mirrors onOrderLoaded for income results: a null payload shows the no-data tip on the income
     * empty view and leaves excelUrl empty, otherwise rows and URL come from the payload.
     */
    public void onIncomeLoaded(BaseRespon<ExportIncomeData> data) {
        if (data.getData() == null) {
            Logger.print("==========没有公寓");
            incomeEmptyView.setEmptyTips("没有查询到数据");
            incomeAdapter.setNewData(null);
            exportSearchRv.setAdapter(incomeAdapter);
        } else {
            excelUrl = data.getData().getExeclurl();
            incomeItems = data.getData().getIncomedata();
            incomeAdapter.setNewData(incomeItems);
            exportSearchRv.setAdapter(incomeAdapter);
        }
    }


    /**
     * The label is updated even when the range is invalid; the toast only warns, because search
     * checks the order again. An end on the same calendar day as the start counts as invalid too.
     */
    public void onEndDateSelected(Date date) {

        endDate = date;
        String endDateStr = DateUtils.formatDate(date);
        exportEndTime.setText(endDateStr);

        if (startDate.after(date)) {
            ToastUtil.showShortToast(this, "开始时间不能晚于结束时间");
        } else if (DateUtils.isSameDay(date, startDate)) {
            ToastUtil.showShortToast(this, "开始时间不能晚于结束时间");
        }
    }

    /**
     * Same checks as onEndDateSelected from the start side: an end before the new start, or on the
     * same day, gets the warning.
     */
    public void onStartDateSelected(Date date) {
        //设置开始日期
        startDate = date;
        String startDateStr = DateUtils.formatDate(date);
        exportStartTime.setText(startDateStr);

        if (endDate.before(date))//最小的晚于最大的
        {
            ToastUtil.showShortToast(this, "开始时间不能晚于结束时间");
        } else if (DateUtils.isSameDay(date, endDate)) {
            ToastUtil.showShortToast(this, "开始时间不能晚于结束时间");
        }
    }





    /**
     * Both adapters start with no data; the order adapter is attached first because exportType
     * starts at 1.
     */
    public void initAdapters() {
        orderAdapter = new ExportOrderAdapter(null);
        incomeAdapter = new ExportInComeAdapter(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        exportSearchRv.setLayoutManager(layoutManager);
        exportSearchRv.setAdapter(orderAdapter);

        orderEmptyView = new EmptyView(this);
        orderEmptyView.setEmptyTips("暂无记录");
        orderAdapter.setEmptyView(orderEmptyView);

        incomeEmptyView = new EmptyView(this);
        incomeEmptyView.setEmptyTips("暂无记录");
        incomeAdapter.setEmptyView(incomeEmptyView);
    }


    /**
     * The view binding routes all seven ids to this one method, which tells them apart by view id.
     */
    @OnClick({R.id.rl_left,R.id.rl_right, R.id.export_start_time, R.id.export_end_time, R.id.export_gy_ll, R.id.export_type_ll, R.id.export_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                //下载文件
                downloadExcel();
                break;
            case R.id.export_start_time:
                showStartTimePicker();
                break;
            case R.id.export_end_time:
                showEndTimePicker();
                break;
            case R.id.export_gy_ll:
                showGyPopup();
                break;
            case R.id.export_type_ll:
                showTypePopup();
                break;
            case R.id.export_search:
                search();//进行搜索
                break;
        }
    }


    /**
     * Needs at least one group id and a start on an earlier calendar day than the end, e.g. start
     * and end on the same day are refused while consecutive days pass. exportType picks the
     * request (1 for orders, anything else for income) and is also sent with it.
     */
    public void search() {
        if (selectedGroupIds.size() == 0) {
            showToast("请检查是否有公寓");
            return;
        }

        if (startDate.after(endDate))//最小的晚于最大的
        {
            ToastUtil.showShortToast(this, "开始时间不能晚于结束时间");
        } else if (DateUtils.isSameDay(endDate, startDate)) {
            ToastUtil.showShortToast(this, "开始时间不能晚于结束时间");
        } else {
            //等于，也不存在的
            String startStr = DateUtils.formatFullTime(startDate);
            String endStr = DateUtils.formatFullTime(endDate);


            // Cleared before sending so a URL from a previous search can't be downloaded while the
            // new one is pending or when it returns no data.
            excelUrl ="";

            if (exportType == 1) {
                exportPresenter.exportOrderData(this, exportType, selectedGroupIds, startStr, endStr);
            } else {
                exportPresenter.exportIncomeData(this, exportType, selectedGroupIds, startStr, endStr);
            }
        }
    }





    /**
     * The popup is focusable so the back key reaches the content view's key listener, which closes
     * it and consumes the key; any touch on the content also closes it but returns false, so the
     * event is not consumed.
     */
    public void initGyPopup() {
        View contentView = getLayoutInflater().inflate(2131427506, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        gyPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        gyPopup.setFocusable(true);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismissPopup(gyPopup, exportGyImg);
                    return true;
                }
                return false;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup(gyPopup, exportGyImg);
                return false;
            }
        });
        // Runs when the popup closes any other way, such as a touch outside, so the indicator
        // image is reset in that case too.
        gyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup(gyPopup, exportGyImg);
            }
        });
        // Must run here because it creates gyAdapter, which onGroupsLoaded later fills.
        initGyList(contentView);

    }




    /**
     * Same setup as initGyPopup, for the type popup and its indicator image.
     */
    public void initTypePopup() {
        View contentView = getLayoutInflater().inflate(2131427507, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        typePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.setFocusable(true);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismissPopup(typePopup, exportTypeImg);
                    return true;
                }
                return false;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup(typePopup, exportTypeImg);
                return false;
            }
        });
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup(typePopup, exportTypeImg);
            }
        });
        initTypeList(contentView);

    }

    /******************列表初始化*******************/

    public void initGyList(View customView) {
        RecyclerView recyclerView = customView.findViewById(2131231214);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        gyAdapter = new PopRvSelAdapter(null);
        recyclerView.setAdapter(gyAdapter);


        // Position 0 is the 'all' entry; any other position maps straight to gyItems, so the
        // selection becomes that one group's id. The list is cleared first either way so picks
        // never add up.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (position == 0) {
                    selectedGroupIds.clear();
                    //选择了所有的，选择了所有id
                    selectAllGroups();
                } else {
                    selectedGroupIds.clear();
                    selectedGroupIds.add(gyItems.get(position).getId());
                }


                exportGyTv.setText(gyItems.get(position).getName());
                dismissPopup(gyPopup, exportGyImg);
            }
        });
    }

    /**
     * Choosing a type only sets exportType and the label; the rows already on screen stay until
     * the next search.
     */
    public void initTypeList(View customView) {
        TextView dayOrder = customView.findViewById(2131231220);
        TextView monOrder = customView.findViewById(2131231219);
        dayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup(typePopup, exportTypeImg);
                exportTypeTv.setText("订单信息");
                exportType = 1;
            }
        });

        monOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup(typePopup, exportTypeImg);
                exportTypeTv.setText("收入信息");
                exportType = 2;
            }
        });
    }

    /**
     * The flag is set before the picker opens so its callback stores the choice as the end date;
     * the picker opens on the current end date.
     */
    public void showEndTimePicker() {
        pickingStartTime = false;
        timePicker.setTitleText("请选择结束时间");
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        timePicker.setDate(endCalendar);
        timePicker.show();
    }

    /**
     * Counterpart of showEndTimePicker, routing the choice to the start date.
     */
    public void showStartTimePicker() {
        pickingStartTime = true;
        timePicker.setTitleText("请选择开始时间");
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        timePicker.setDate(startCalendar);
        timePicker.show();
    }

    /**
     * Switches the indicator image while the popup is open; dismissPopup puts the other image
     * back.
     */
    public void showGyPopup() {
        exportGyImg.setImageResource(2131558412);
        gyPopup.showAsDropDown(exportGyLl);
    }


    public void showTypePopup() {
        exportTypeImg.setImageResource(2131558412);
        typePopup.showAsDropDown(exportTypeLl);
    }



    /**
     * Used by every close path of both popups, so the indicator image is reset however a popup
     * closes.
     */
    public void dismissPopup(PopupWindow pop, ImageView closeImg) {
        pop.dismiss();
        closeImg.setImageResource(2131558410);
    }
}
