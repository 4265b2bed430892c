/*
 * Describes one group with scalar group fields, a list of EmptyRoom entries in didlist, a separate
 * list of RoomBean entries, and an isExpen flag. Both lists are stored and returned by reference.
 * A caller that changes a list after setting it therefore changes what the group returns as well.
 * Both lists read null until set.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

public class EmptyGroup {
	public String gaddtime;
	public List<EmptyRoom> didlist;
	public String dhotelkey;
	public String gphone;
	public String gimg;
	public String mid;//用户id
	/**
	 * gpricount and gpubcount are independent ints. Nothing in this class recomputes them from
	 * didlist or roomBeanList, so they can disagree with the list sizes.
	 */
	public int gpricount;
	public String priority;//权限
	public String gname;//分组名称
	public String gid;//分组id
	public String gaddress;//分组地址
	public int gpubcount;//公共房间数量
	public String roleid;//角色ID
	public List<RoomBean> roomBeanList;
	/**
	 * This starts true, so a freshly built group reports true from isExpen() until setExpen(false)
	 * is called. The accessors name the property expen, while the field keeps the is prefix.
	 */
	public boolean isExpen=true;

	public String getGaddtime() {
		return gaddtime;
	}

	public void setGaddtime(String gaddtime) {
		this.gaddtime = gaddtime;
	}

	public List<EmptyRoom> getDidlist() {
		return didlist;
	}

	public void setDidlist(List<EmptyRoom> didlist) {
		this.didlist = didlist;
	}

	public String getDhotelkey() {
		return dhotelkey;
	}

	public void setDhotelkey(String dhotelkey) {
		this.dhotelkey = dhotelkey;
	}

	public String getGphone() {
		return gphone;
	}

	public void setGphone(String gphone) {
		this.gphone = gphone;
	}

	public String getGimg() {
		return gimg;
	}

	public void setGimg(String gimg) {
		this.gimg = gimg;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public int getGpricount() {
		return gpricount;
	}

	public void setGpricount(int gpricount) {
		this.gpricount = gpricount;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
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

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public List<RoomBean> getRoomBeanList() {
		return roomBeanList;
	}

	public void setRoomBeanList(List<RoomBean> roomBeanList) {
		this.roomBeanList = roomBeanList;
	}

	public boolean isExpen() {
		return isExpen;
	}

	public void setExpen(boolean expen) {
		isExpen = expen;
	}
}
