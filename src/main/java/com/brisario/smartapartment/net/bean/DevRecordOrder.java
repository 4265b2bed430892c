/*
 * Carries one order-style record as twenty public fields with matching accessors and no behaviour.
 * Every setter stores its argument unchanged, null included, and every getter returns the stored
 * value. Only rentprice and rostate are ints, and both start at 0; the other eighteen are Strings
 * that start null. Several names (did, mid, mname, gid) also appear in other beans in this
 * package, but nothing here links or copies values between them.
 */
package com.brisario.smartapartment.net.bean;

public class DevRecordOrder {
	public String gid;
	public String rext1;
	public String maccount;
	public String rentregtime;
	public String rentunregreason;
	public String roid;
	/**
	 * The start and end values are plain strings, and nothing here checks that one comes before
	 * the other.
	 */
	public String rentstarttime;
	public String mname;
	public String mcredentials;
	public String rentendtime;
	public String pmid;
	/**
	 * This is an int, so only whole values from -2,147,483,648 to 2,147,483,647 fit, and a price
	 * with a fractional part cannot be held.
	 */
	public int rentprice;
	public String mid;
	public String did;
	/**
	 * This is held as text, unlike the int rostate, so comparisons against it need String.equals,
	 * because == on Strings compares references.
	 */
	public String rentstate;
	public String renttype;
	public String rentunregtime;
	public int rostate;
	public String authpassset;
	public String authbtset;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getRext1() {
		return rext1;
	}

	public void setRext1(String rext1) {
		this.rext1 = rext1;
	}

	public String getMaccount() {
		return maccount;
	}

	public void setMaccount(String maccount) {
		this.maccount = maccount;
	}

	public String getRentregtime() {
		return rentregtime;
	}

	public void setRentregtime(String rentregtime) {
		this.rentregtime = rentregtime;
	}

	public String getRentunregreason() {
		return rentunregreason;
	}

	public void setRentunregreason(String rentunregreason) {
		this.rentunregreason = rentunregreason;
	}

	public String getRoid() {
		return roid;
	}

	public void setRoid(String roid) {
		this.roid = roid;
	}

	public String getRentstarttime() {
		return rentstarttime;
	}

	public void setRentstarttime(String rentstarttime) {
		this.rentstarttime = rentstarttime;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getMcredentials() {
		return mcredentials;
	}

	public void setMcredentials(String mcredentials) {
		this.mcredentials = mcredentials;
	}

	public String getRentendtime() {
		return rentendtime;
	}

	public void setRentendtime(String rentendtime) {
		this.rentendtime = rentendtime;
	}

	public String getPmid() {
		return pmid;
	}

	public void setPmid(String pmid) {
		this.pmid = pmid;
	}

	public int getRentprice() {
		return rentprice;
	}

	public void setRentprice(int rentprice) {
		this.rentprice = rentprice;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getRentstate() {
		return rentstate;
	}

	public void setRentstate(String rentstate) {
		this.rentstate = rentstate;
	}

	public String getRenttype() {
		return renttype;
	}

	public void setRenttype(String renttype) {
		this.renttype = renttype;
	}

	public String getRentunregtime() {
		return rentunregtime;
	}

	public void setRentunregtime(String rentunregtime) {
		this.rentunregtime = rentunregtime;
	}
	/**
	 * These three accessor pairs list the setter before the getter but behave like all the others,
	 * with a plain store and a plain read.
	 */
	public void setRostate(int rostate){
		this.rostate=rostate;
	}
	public int getRostate(){
		return this.rostate;
	}
	public void setAuthpassset(String authpassset){
		this.authpassset=authpassset;
	}
	public String getAuthpassset(){
		return this.authpassset;
	}
	public void setAuthbtset(String authbtset){
		this.authbtset=authbtset;
	}
	public String getAuthbtset(){
		return this.authbtset;
	}

}
