/*
 * Pairs a RoomBean with the GateWayBindLockBean bound to it, so both can be handled as one item.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;

public class GateWayBindLockShowBean implements Serializable{

    public RoomBean roomBean;                  // 房间
    public GateWayBindLockBean bindLockBean;   // 绑定锁

    /**
     * Leaves both references null until the setters or the fields are assigned.
     */
    public GateWayBindLockShowBean() {
    }

    public GateWayBindLockShowBean(RoomBean roomBean, GateWayBindLockBean bindLockBean) {
        this.roomBean = roomBean;
        this.bindLockBean = bindLockBean;
    }

    public GateWayBindLockBean getBindLockBean() {
        return bindLockBean;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setBindLockBean(GateWayBindLockBean bindLockBean) {
        this.bindLockBean = bindLockBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }
}
