/*
 * Bundles the four values of one export request. The single constructor sets all of them, and the
 * setters can overwrite any of them afterwards.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

public class ExportDataRequest {
	/**
	 * Declaring this constructor means Java supplies no no-argument one, so every instance needs
	 * all four values up front. gidlist is kept by reference, not copied.
	 */
	public ExportDataRequest(int type, List<String> gidlist, String starttime, String endtime) {
		this.type = type;
		this.gidlist = gidlist;
		this.starttime = starttime;
		this.endtime = endtime;
	}

	/**
	 * type : 0
	 * gidlist : ["string"]
	 * starttime : string
	 * endtime : string
	 */

	public int type;
	public String starttime;
	public String endtime;
	public List<String> gidlist;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public List<String> getGidlist() {
		return gidlist;
	}

	public void setGidlist(List<String> gidlist) {
		this.gidlist = gidlist;
	}
}
