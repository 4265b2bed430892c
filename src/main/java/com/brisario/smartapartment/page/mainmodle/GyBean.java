/*
 * Models one apartment group as a top-level expandable row whose children are RoomBean items. It
 * is filled either from a server GroupListRespon.Group or, through the shorter constructors, from
 * just a name and address. MainGyAdapter reads roleid to decide which action buttons a row shows,
 * and reads gid, gname, gphone and gaddress to build intents. getItemType and getLevel place every
 * instance at the apartment level of that adapter.
 */
package com.brisario.smartapartment.page.mainmodle;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brisario.smartapartment.net.bean.GroupListRespon;

import java.util.List;

public class GyBean extends AbstractExpandableItem<RoomBean> implements MultiItemEntity {

    /**
     * These role ids are compared with equals against roleid. The first five values are the same
     * as the constants in AptmManagerAdapter.
     */
    public static String GROUP_ROLE_OWNER = "ROLE0001"; //房东
    public static String GROUP_ROLE_ADMIN = "ROLE0002"; //管理员
    public static String GROUP_ROLE_SUBADMIN = "ROLE0003";  //子管理员
    public static String GROUP_ROLE_RECEPTION = "ROLE0004"; //前台
    public static String GROUP_ROLE_CLEAR = "ROLE0005"; //保洁员
    public static String GROUP_ROLE_WP = "ROLE0006"; //安装员
    public static String GROUP_ROLE_SERVICE = "ROLE0007";   //售后
    public static String GROUP_ROLE_OTHER = "ROLE0008";     //其他
    public static String GROUP_ROLE_TENANT = "ROLE0000";    //租客

    private String dhotelkey;

    private String gid;

    /**
     * This is the current user's role in the group, and it drives the button visibility in
     * MainGyAdapter.setVisable.
     */
    private String roleid;

    private String mid;

    private String gphone;

    private int gpricount;

    private String gname;

    private String gimg;

    private String priority;

    private String gaddress;

    private int gpubcount;

    /**
     * This list is separate from the sub-item list inherited from AbstractExpandableItem. The
     * adapter's expand and collapse read only that inherited list, so setting rooms does not add
     * child rows.
     */
    List<RoomBean> rooms;

    /**
     * Copies each field from the server group one for one. rooms is not set here, so it stays
     * null.
     */
    public GyBean(GroupListRespon.Group group){

        this.dhotelkey = group.getDhotelkey();
        this.gid = group.getGid();
        this.roleid = group.getRoleid();
        this.mid = group.getMid();
        this.gphone = group.getGphone();
        this.gpricount = group.getGpricount();
        this.gname = group.getGname();
        this.gimg = group.getGimg();
        this.priority = group.getPriority();
        this.gaddress = group.getGaddress();
        this.gpubcount = group.getGpubcount();

    }

    /**
     * Only the name is set. Strings stay null and counts stay 0, so a row built this way has no
     * role and shows neither action area.
     */
    public GyBean(String gname){
        this.gname =gname;
    }

    /**
     * Name and address are set. gid is left null, so intents built from this item carry a null
     * GID.
     */
    public GyBean(String gname,String gaddress){
        this.gname =gname;
        this.gaddress = gaddress;
    }

    public String getDhotelkey() {
        return dhotelkey;
    }

    public void setDhotelkey(String dhotelkey) {
        this.dhotelkey = dhotelkey;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getGphone() {
        return gphone;
    }

    public void setGphone(String gphone) {
        this.gphone = gphone;
    }

    public int getGpricount() {
        return gpricount;
    }

    public void setGpricount(int gpricount) {
        this.gpricount = gpricount;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGimg() {
        return gimg;
    }

    public void setGimg(String gimg) {
        this.gimg = gimg;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getGaddress() {
        return gaddress;
    }

    public void setGaddress(String gaddress) {
        this.gaddress = gaddress;
    }

    public int getGpubcount() {
        return gpubcount;
    }

    public void setGpubcount(int gpubcount) {
        this.gpubcount = gpubcount;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * This value is the view type MainGyAdapter maps to the apartment layout.
     */
    @Override
    public int getItemType() {
        return MainGyAdapter.TYPE_LEVEL_GY;
    }

    /**
     * Level 0 marks a top-level item for the library's expand and collapse handling.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
