/*
 * Gathers the values for one request as nineteen String fields with paired accessors and no logic.
 * Every field starts null and stays null unless set, since there is no constructor besides the
 * implicit no-argument one. Fifteen of the names also appear in EmptyRoom; dfactorydate, prinum,
 * gid and dtype are the exceptions. No code here copies values between the two classes.
 */
package com.brisario.smartapartment.net.bean;

public class DeviceaddVirtualRequest {
	public String dbtoffkey;
	public String blockname;
	public String dremark;
	public String did;
	/**
	 * This is kept as a String, so any date format passes through untouched and is never validated
	 * here.
	 */
	public String dfactorydate;
	public String dhardver;
	public String dfactorynum;
	public String prinum;
	/**
	 * Even values that look numeric, such as dpower and dfloor, are Strings here. A value like "3"
	 * is kept as text, and any arithmetic needs parsing first.
	 */
	public String dpower;
	public String dmac;
	public String dtimezone;
	public String gid;
	/**
	 * This and dbtoffkey above are plain strings with no length or format check, and their setters
	 * accept null as readily as a full value.
	 */
	public String dbtauthkey;
	public String dfloor;
	public String dsoftver;
	public String dbtname;
	public String droomtype;
	public String dname;
	public String dtype;

	public String getDbtoffkey() {
		return dbtoffkey;
	}

	public void setDbtoffkey(String dbtoffkey) {
		this.dbtoffkey = dbtoffkey;
	}

	public String getBlockname() {
		return blockname;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public String getDremark() {
		return dremark;
	}

	public void setDremark(String dremark) {
		this.dremark = dremark;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getDfactorydate() {
		return dfactorydate;
	}

	public void setDfactorydate(String dfactorydate) {
		this.dfactorydate = dfactorydate;
	}

	public String getDhardver() {
		return dhardver;
	}

	public void setDhardver(String dhardver) {
		this.dhardver = dhardver;
	}

	public String getDfactorynum() {
		return dfactorynum;
	}

	public void setDfactorynum(String dfactorynum) {
		this.dfactorynum = dfactorynum;
	}

	public String getPrinum() {
		return prinum;
	}

	public void setPrinum(String prinum) {
		this.prinum = prinum;
	}

	public String getDpower() {
		return dpower;
	}

	public void setDpower(String dpower) {
		this.dpower = dpower;
	}

	public String getDmac() {
		return dmac;
	}

	public void setDmac(String dmac) {
		this.dmac = dmac;
	}

	public String getDtimezone() {
		return dtimezone;
	}

	public void setDtimezone(String dtimezone) {
		this.dtimezone = dtimezone;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getDbtauthkey() {
		return dbtauthkey;
	}

	public void setDbtauthkey(String dbtauthkey) {
		this.dbtauthkey = dbtauthkey;
	}

	public String getDfloor() {
		return dfloor;
	}

	public void setDfloor(String dfloor) {
		this.dfloor = dfloor;
	}

	public String getDsoftver() {
		return dsoftver;
	}

	public void setDsoftver(String dsoftver) {
		this.dsoftver = dsoftver;
	}

	public String getDbtname() {
		return dbtname;
	}

	public void setDbtname(String dbtname) {
		this.dbtname = dbtname;
	}

	public String getDroomtype() {
		return droomtype;
	}

	public void setDroomtype(String droomtype) {
		this.droomtype = droomtype;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getDtype() {
		return dtype;
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}

}
