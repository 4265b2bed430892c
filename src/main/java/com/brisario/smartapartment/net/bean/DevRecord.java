/*
 * Holds one record as public fields paired with get/set accessors and has no logic of its own.
 * Writing a field directly and going through its accessor both touch the same storage. Until
 * something is set, the two int fields read 0 and the String fields read null.
 */
package com.brisario.smartapartment.net.bean;

public class DevRecord {
	public String did;
	public int mdnum;
	public String mid;
	public String mname;
	public String dopenname;
	public String dopennum;
	public String dopenpass;
	/**
	 * This is an int, so it reads 0 until set, and that default cannot be told apart from a stored
	 * 0.
	 */
	public int dopentype;
	/**
	 * This is kept as text, so no date parsing or time-order check happens here.
	 */
	public String dopentime;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public int getMdnum() {
		return mdnum;
	}

	public void setMdnum(int mdnum) {
		this.mdnum = mdnum;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getDopenname() {
		return dopenname;
	}

	public void setDopenname(String dopenname) {
		this.dopenname = dopenname;
	}

	public String getDopennum() {
		return dopennum;
	}

	public void setDopennum(String dopennum) {
		this.dopennum = dopennum;
	}

	public String getDopenpass() {
		return dopenpass;
	}

	public void setDopenpass(String dopenpass) {
		this.dopenpass = dopenpass;
	}

	public int getDopentype() {
		return dopentype;
	}

	public void setDopentype(int dopentype) {
		this.dopentype = dopentype;
	}

	public String getDopentime() {
		return dopentime;
	}

	public void setDopentime(String dopentime) {
		this.dopentime = dopentime;
	}
}
