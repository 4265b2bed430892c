/*
 * Static, process-wide storage for an edited room, date-limit schedules and per-lock order states,
 * kept until replaced or cleared. A room set with setTempRoom is later copied onto a matching
 * RoomBean by updateRoomFromTemp. Schedules are built from date strings, stored, and removed by
 * room id or cleared. updateOrderState records whether any order has started and has the
 * application singleton mark the room going or free.
 */
package app.ui.dialog;

import android.text.TextUtils;

import app.common.widget.DateUtils;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 临时数据暂存
 */
public class TempDataHolder {

    /**
     * Never cleared by updateRoomFromTemp, so it keeps applying to a matching room until replaced.
     */
    public static RoomBean tempRoom;
    public static List<SelDateLimitBean> tempSchedules;
    /**
     * Keys are "did#prinum"; updateOrderState writes "", "ORDER_ON_GOING" or "ORDER_ON_NOT_START".
     */
    public static HashMap<String, String> orderStates = new HashMap<>();

    /**
     * 用临时暂存数据更新门锁资料
     */
    public static void updateRoomFromTemp(RoomBean roomBean) {
        if (roomBean == null) {
            Logger.d("=====传入roomBean 为空");
            return;
        }
        if (tempRoom == null) {
            Logger.d("=====没有tempRoomBean");
            return;
        }

        // Fields are copied only when did and prinum both match; a null prinum on the passed room
        // counts as no match.
        Logger.d("=====TempData 更新门锁资料");

        // 验证ID匹配
        if (roomBean.getDid().equals(tempRoom.getDid()) &&
                roomBean.getPrinum() != null &&
                roomBean.getPrinum().equals(tempRoom.getPrinum())) {

            // 更新基本信息
            roomBean.setName(tempRoom.getName());
            roomBean.setRoomType(tempRoom.getRoomType());
            roomBean.setDfloor(tempRoom.getDfloor());
            roomBean.setBlockname(tempRoom.getBlockname());
            roomBean.setDremark(tempRoom.getDremark());

            // 检查软件版本
            if (!roomBean.getDsoftver().equals(tempRoom.getDsoftver())) {
                Logger.d("=====TempData 更新软件版本");
                // Hardware version is copied only when software versions differ, so a matching
                // software version keeps the current hardware value.
                roomBean.setDhardver(tempRoom.getDhardver());
                roomBean.setDsoftver(tempRoom.getDsoftver());
            }
        } else {
            Logger.d("=====TempData checkChangeRoomBean 门锁未找到，不处理");
        }
    }

    /**
     * 设置临时门锁数据
     */
    public static void setTempRoom(RoomBean room) {
        tempRoom = room;
    }

    /**
     * 获取临时日期限制列表
     */
    public static List<SelDateLimitBean> getTempSchedules() {
        return tempSchedules;
    }

    /**
     * 设置临时日期限制列表
     */
    public static void setTempSchedules(List<SelDateLimitBean> schedules) {
        tempSchedules = schedules;
    }

    /**
     * 移除指定门锁的临时日期限制
     */
    public static void removeSchedule(String roomId) {
        if (tempSchedules == null) return;

        for (int i = 0; i < tempSchedules.size(); i++) {
            if (tempSchedules.get(i).getRoid().equals(roomId)) {
                // Only the first schedule with this id is removed; breaking right away also avoids
                // skipping an index after the remove.
                tempSchedules.remove(i);
                break;
            }
        }
    }

    /**
     * 清空临时存储的日期限制
     */
    public static void clearTempSchedules() {
        if (tempSchedules != null) {
            // Emptying the list first also empties it for anyone still holding the same list
            // object.
            tempSchedules.clear();
            tempSchedules = null;
        }
    }

    /**
     * 构建日期限制对象
     */
    public static SelDateLimitBean buildSchedule(String roomId, String startTime, String endTime) {
        Calendar startCal = Calendar.getInstance();
        // DateUtils.parseDate must return a non-null Date here, or setTime throws.
        startCal.setTime(DateUtils.parseDate(startTime));

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(DateUtils.parseDate(endTime));

        SelDateLimitBean schedule = new SelDateLimitBean();
        schedule.setRoid(roomId);
        schedule.setStartYear(startCal.get(Calendar.YEAR));
        // Calendar months are 0-based, so a January start stores 0.
        schedule.setStartMouth(startCal.get(Calendar.MONTH));
        schedule.setStartDay(startCal.get(Calendar.DAY_OF_MONTH));
        // Only the hour is kept; minutes and seconds are dropped.
        schedule.setStartHour(startCal.get(Calendar.HOUR_OF_DAY));
        schedule.setEndYear(endCal.get(Calendar.YEAR));
        schedule.setEndMouth(endCal.get(Calendar.MONTH));
        schedule.setEndDay(endCal.get(Calendar.DAY_OF_MONTH));
        schedule.setEndHour(endCal.get(Calendar.HOUR_OF_DAY));

        return schedule;
    }

    /**
     * 更新订单状态
     */
    public static void updateOrderState(String did, String prinum, List<OrderitemBean> orderList) {
        // Example: did "12" and prinum "3" give key "12#3".
        String key = did + "#" + prinum;

        if (orderList == null) {
            // An empty state reads as no state in hasOrderState, and the application's room flags
            // are left as they were.
            orderStates.put(key, "");
            return;
        }

        if (hasOngoingOrder(orderList)) {
            orderStates.put(key, "ORDER_ON_GOING");
            MyApplication.getInstance().setRoomBeanGoing(did, prinum);
        } else {
            orderStates.put(key, "ORDER_ON_NOT_START");
            MyApplication.getInstance().setRoomBeanFree(did, prinum);
        }
    }

    /**
     * 检查是否存在正在进行的订单
     */
    public static boolean hasOngoingOrder(List<OrderitemBean> orderList) {
        Date now = new Date();
        boolean hasOngoing = false;

        for (int i = 0; i < orderList.size(); i++) {
            Date startTime = DateUtils.parseDate(orderList.get(i).getRentstarttime());
            // Example: orders starting yesterday and tomorrow give true; the loop never stops
            // early, and an empty list gives false.
            if (now.after(startTime)) {
                hasOngoing = true;
            }
        }
        return hasOngoing;
    }

    /**
     * 检查是否存在订单状态
     */
    public static boolean hasOrderState(String did, String prinum) {
        String key = did + "#" + prinum;
        // Missing keys and empty values both count as no state.
        if (TextUtils.isEmpty(orderStates.get(key))) {
            return false;
        } else {
            return true;
        }
    }
}
