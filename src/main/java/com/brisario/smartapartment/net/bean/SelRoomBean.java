/*
 * Couples a RoomBean with a selection flag. The bean is stored by reference, so changes made
 * through roomBean alter the same RoomBean that any other holder sees.
 */
package com.brisario.smartapartment.net.bean;

public class SelRoomBean {

    public boolean isSel;
    public RoomBean roomBean;

    public SelRoomBean(boolean isSel, RoomBean roomBean) {
        this.isSel = isSel;
        this.roomBean = roomBean;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }


    public boolean isSel() {
        return isSel;
    }



    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
