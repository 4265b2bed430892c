/*
 * Wraps one scanned lock together with a room and a selected flag, so a list of scanned locks can
 * record which ones are chosen and for which room.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;

public class GateWaySelScanLockBean implements Serializable{

    public boolean isSel;                  // 是否选中
    public RoomBean roomBean;              // 房间
    public GateWayScanLockBean scanLockBean; // 绑定锁

    /**
     * isSel starts false and both references start null.
     */
    public GateWaySelScanLockBean() {
    }

    /**
     * The parameter order is isSel, scanLockBean, roomBean, which differs from the field order.
     * Because the two object types differ, swapping them does not compile.
     */
    public GateWaySelScanLockBean(boolean isSel, GateWayScanLockBean scanLockBean,RoomBean roomBean) {
        this.isSel = isSel;
        this.roomBean = roomBean;
        this.scanLockBean = scanLockBean;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public GateWayScanLockBean getScanLockBean() {
        return scanLockBean;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public void setScanLockBean(GateWayScanLockBean scanLockBean) {
        this.scanLockBean = scanLockBean;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
