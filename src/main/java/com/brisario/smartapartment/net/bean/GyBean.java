/*
 * Holds eleven data fields, a RoomBean list and a flag, with ten String role codes shared at class
 * level. Four constructors build it: from a name, from a name and address, by copying another
 * GyBean, or by copying a Group's values. Both copying constructors take the same eleven fields
 * and leave rooms null and isExpen false. Because the class is Serializable and rooms is not
 * transient, the list is part of the serialized form.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;
import java.util.List;

public class GyBean implements Serializable {

    /**
     * The role codes are static but not final, so any code can reassign one, and every reader then
     * sees the new value.
     */
    public static  String GROUP_ROLE_TENANT="ROLE0000";      //租客
    public static  String GROUP_ROLE_OWNER="ROLE0001";		//房东
    public static  String GROUP_ROLE_ADMIN="ROLE0002";		//主管理员
    public static  String GROUP_ROLE_SUBADMIN="ROLE0003";	      //子管理员
    public static  String GROUP_ROLE_RECEPTION="ROLE0004";  //前台
    public static  String GROUP_ROLE_CLEAR="ROLE0005";		//保洁
    public static  String GROUP_ROLE_WP="ROLE0006";		//工程
    public static  String GROUP_ROLE_SERVICE="ROLE0007";	//客服
    public static  String GROUP_ROLE_OTHER="ROLE0008";      //其他
    public static  String GROUP_ROLE_YEZHU="ROLE0009";      //业主

    public String dhotelkey;  //酒店key
    public String gaddress; //小区地址
    public String gid; //小区id
    public String gimg; //小区住宅头像
    public String gname;  //小区名
    public String gphone;  //社区物业电话
    public int gpricount; //设置的密码个数
    public int gpubcount;
    public String mid;
    public String priority; //数据权限
    public String roleid; //身份
    /**
     * Defaults to false and no constructor changes it; only setExpen does.
     */
    public boolean isExpen;  //Recycler

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * rooms starts null and no constructor sets it; setRooms fills it, and getRooms returns the
     * same list reference it holds.
     */
    public List<RoomBean> rooms;
    public String getDhotelkey() {
        return dhotelkey;
    }

    /**
     * The accessor names follow the field: isExpen() reads it and setExpen writes it.
     */
    public boolean isExpen() {return isExpen;}
    public void setExpen(boolean expen) { isExpen = expen;}

    public String getGaddress() {
        return gaddress;
    }


    public String getGid() {
        return gid;
    }

    public String getGimg() {
        return gimg;
    }

    public String getGname() {
        return gname;
    }

    public String getGphone() {
        return gphone;
    }

    public int getGpricount() {
        return gpricount;
    }

    public int getGpubcount() {
        return gpubcount;
    }

    public String getMid() {
        return mid;
    }

    public String getPriority() {
        return priority;
    }

    public String getRoleid() {
        return roleid;
    }


    public void setDhotelkey(String dhotelkey) {
        this.dhotelkey = dhotelkey;
    }

    public void setGaddress(String gaddress) {
        this.gaddress = gaddress;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGimg(String gimg) {
        this.gimg = gimg;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGphone(String gphone) {
        this.gphone = gphone;
    }

    public void setGpricount(int gpricount) {
        this.gpricount = gpricount;
    }

    public void setGpubcount(int gpubcount) {
        this.gpubcount = gpubcount;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    /**
     * Fields not passed in stay null or zero, including gid and roleid.
     */
    public GyBean( String gname, String gaddress) {
        this.gname = gname;
        this.gaddress = gaddress;
    }
    public GyBean(String gname){this.gname=gname;}
    /**
     * Copies field by field through the getters, so a null bean throws NullPointerException before
     * any field is set; rooms and isExpen are not copied.
     */
    public GyBean(GyBean bean){
        this.dhotelkey=bean.getDhotelkey();  //酒店key
        this. gid = bean.getGid(); //小区id
        this.roleid=bean.getRoleid(); //身份
        this.mid=bean.getMid();
        this.gphone=bean.getGphone();
        this.gpricount=bean.getGpricount();
        this.gname= bean.getGname();
        this.gimg=bean.getGimg();
        this.priority=bean.getPriority();
        this.gaddress=bean.getGaddress();
        this.gpubcount=bean.getGpubcount();
    }
    /**
     * Takes from a Group the same eleven values the copy constructor takes from a GyBean; a null
     * group throws NullPointerException on the first getter call.
     */
    public GyBean(Group group){
        this.dhotelkey=group.getDhotelkey();  //酒店key
        this. gid = group.getGid(); //小区id
        this.roleid=group.getRoleid(); //身份
        this.mid=group.getMid();
        this.gphone=group.getGphone();
        this.gpricount=group.getGpricount();
        this.gname= group.getGname();
        this.gimg=group.getGimg();
        this.priority=group.getPriority();
        this.gaddress=group.getGaddress();
        this.gpubcount=group.getGpubcount();

    }
}
