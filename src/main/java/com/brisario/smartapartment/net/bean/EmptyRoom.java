/*
 * Holds one entry of EmptyGroup.didlist as sixty-five public fields, each with a getter and setter
 * that store and return the value unchanged. Four fields are ints (recordflag, openflag, mdnum,
 * orderflag) and read 0 until set. The other sixty-one are Strings that read null until set, with
 * no numeric or boolean typing. No method validates, converts or relates fields, so a value
 * written here is read back exactly as written. Any consistency between related fields is left to
 * the code that fills the object.
 */
package com.brisario.smartapartment.net.bean;

public class EmptyRoom {
	/**
	 * This is kept as text with no parsing. Comparing two values with compareTo orders them
	 * character by character, which matches time order only if every value shares one fixed-width
	 * format.
	 */
	public String daddtime;
	public String dsoftver;
	public String ddisconnectedtime;
	public String dbtname;
	/**
	 * Like every other String field, its setter stores null without complaint, so a getter can
	 * return null even after the object was filled in if the source left the value out.
	 */
	public String dnbiotpass;
	public String dhotelkey;
	/**
	 * This is an int flag with no named constants here. Because 0 is both the default and a
	 * possible stored value, an unset object and one set to 0 look the same.
	 */
	public int recordflag;
	public String dheader;
	public String droomtype;
	public String dipaddrv6;
	public String dfactorynum;
	public String dmac;
	/**
	 * dcurstatus and donlinestatus are separate Strings with no link between them, and updating
	 * one does not change the other.
	 */
	public String dcurstatus;
	public String dname;
	public String dbtadminpass;
	public String dbtoffkey;
	public String dfloor;
	public String dhardver;
	/**
	 * dconnectip, dlocalip, dmqttip, dipaddrv4 and dipaddrv6 are plain Strings with no format
	 * check, so a malformed value is stored as is.
	 */
	public String dconnectip;
	public String dserialnum;
	/**
	 * Like recordflag, mdnum and orderflag, this is a primitive int, so it can never be null; an
	 * absent value can only show up as 0.
	 */
	public int openflag;
	/**
	 * dconnectedtime and ddisconnectedtime are independent strings, and nothing keeps one later
	 * than the other.
	 */
	public String dconnectedtime;
	public String donlinestatus;
	/**
	 * This field and its accessors getDfactoryString and setDfactoryString keep this exact name,
	 * separate from dfactorynum and dfactoryname.
	 */
	public String dfactoryString;
	public String dconntype;
	public String mdrole;
	public String did;
	public String dmqttip;
	public String drentpass;
	public String dlocalip;
	public String dbtauthkey;
	public String mbtcode;
	public String dtypeid;
	public String dlockswitch;
	public String drentstatus;
	public String dfactoryname;
	public String dipaddrv4;
	/**
	 * This is a single String rather than a List, and this class never splits it.
	 */
	public String dpublist;
	/**
	 * This is also an int in DevRecord, but this class does not copy to or from that one.
	 */
	public int mdnum;
	public int orderflag;
	public String blockname;
	public String dadmincard;
	public String dbtsecretkey;
	public String dbtstatus;
	/**
	 * dext through dext3 are four String slots with identical handling, and nothing here gives any
	 * one of them a meaning.
	 */
	public String dext;
	public String dext1;
	public String dext2;
	public String dext3;
	public String dlocalflag;
	public String dlockstatus;
	/**
	 * dlocktime and dunlocktime are independent Strings, so setting one leaves the other as it
	 * was.
	 */
	public String dlocktime;
	/**
	 * dmute, dnormalopen, dtamper, dlocalflag and dpubflag are Strings rather than booleans. A
	 * check on them must compare text with String.equals instead of testing a boolean.
	 */
	public String dmute;
	public String dnbnum;
	public String dnormalopen;
	public String dofflinekey;
	public String dofflinetemppass;
	/**
	 * dpower and dfloor are Strings, so a value such as "80" must be parsed, for example with
	 * Integer.parseInt, before any arithmetic. Parsing a non-numeric value throws
	 * NumberFormatException.
	 */
	public String dpower;
	public String dpubflag;
	public String dremark;
	public String dtamper;
	public String dtimezone;
	public String dtypecode;
	public String dunlocktime;
	public String dusercard;
	public String dusrtype;

	public String getDaddtime() {
		return daddtime;
	}

	public void setDaddtime(String daddtime) {
		this.daddtime = daddtime;
	}

	public String getDsoftver() {
		return dsoftver;
	}

	public void setDsoftver(String dsoftver) {
		this.dsoftver = dsoftver;
	}

	public String getDdisconnectedtime() {
		return ddisconnectedtime;
	}

	public void setDdisconnectedtime(String ddisconnectedtime) {
		this.ddisconnectedtime = ddisconnectedtime;
	}

	public String getDbtname() {
		return dbtname;
	}

	public void setDbtname(String dbtname) {
		this.dbtname = dbtname;
	}

	public String getDnbiotpass() {
		return dnbiotpass;
	}

	public void setDnbiotpass(String dnbiotpass) {
		this.dnbiotpass = dnbiotpass;
	}

	public String getDhotelkey() {
		return dhotelkey;
	}

	public void setDhotelkey(String dhotelkey) {
		this.dhotelkey = dhotelkey;
	}

	public int getRecordflag() {
		return recordflag;
	}

	public void setRecordflag(int recordflag) {
		this.recordflag = recordflag;
	}

	public String getDheader() {
		return dheader;
	}

	public void setDheader(String dheader) {
		this.dheader = dheader;
	}

	public String getDroomtype() {
		return droomtype;
	}

	public void setDroomtype(String droomtype) {
		this.droomtype = droomtype;
	}

	public String getDipaddrv6() {
		return dipaddrv6;
	}

	public void setDipaddrv6(String dipaddrv6) {
		this.dipaddrv6 = dipaddrv6;
	}

	public String getDfactorynum() {
		return dfactorynum;
	}

	public void setDfactorynum(String dfactorynum) {
		this.dfactorynum = dfactorynum;
	}

	public String getDmac() {
		return dmac;
	}

	public void setDmac(String dmac) {
		this.dmac = dmac;
	}

	public String getDcurstatus() {
		return dcurstatus;
	}

	public void setDcurstatus(String dcurstatus) {
		this.dcurstatus = dcurstatus;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getDbtadminpass() {
		return dbtadminpass;
	}

	public void setDbtadminpass(String dbtadminpass) {
		this.dbtadminpass = dbtadminpass;
	}

	public String getDbtoffkey() {
		return dbtoffkey;
	}

	public void setDbtoffkey(String dbtoffkey) {
		this.dbtoffkey = dbtoffkey;
	}

	public String getDfloor() {
		return dfloor;
	}

	public void setDfloor(String dfloor) {
		this.dfloor = dfloor;
	}

	public String getDhardver() {
		return dhardver;
	}

	public void setDhardver(String dhardver) {
		this.dhardver = dhardver;
	}

	public String getDconnectip() {
		return dconnectip;
	}

	public void setDconnectip(String dconnectip) {
		this.dconnectip = dconnectip;
	}

	public String getDserialnum() {
		return dserialnum;
	}

	public void setDserialnum(String dserialnum) {
		this.dserialnum = dserialnum;
	}

	public int getOpenflag() {
		return openflag;
	}

	public void setOpenflag(int openflag) {
		this.openflag = openflag;
	}

	public String getDconnectedtime() {
		return dconnectedtime;
	}

	public void setDconnectedtime(String dconnectedtime) {
		this.dconnectedtime = dconnectedtime;
	}

	public String getDonlinestatus() {
		return donlinestatus;
	}

	public void setDonlinestatus(String donlinestatus) {
		this.donlinestatus = donlinestatus;
	}

	public String getDfactoryString() {
		return dfactoryString;
	}

	public void setDfactoryString(String dfactoryString) {
		this.dfactoryString = dfactoryString;
	}

	public String getDconntype() {
		return dconntype;
	}

	public void setDconntype(String dconntype) {
		this.dconntype = dconntype;
	}

	public String getMdrole() {
		return mdrole;
	}

	public void setMdrole(String mdrole) {
		this.mdrole = mdrole;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getDmqttip() {
		return dmqttip;
	}

	public void setDmqttip(String dmqttip) {
		this.dmqttip = dmqttip;
	}

	public String getDrentpass() {
		return drentpass;
	}

	public void setDrentpass(String drentpass) {
		this.drentpass = drentpass;
	}

	public String getDlocalip() {
		return dlocalip;
	}

	public void setDlocalip(String dlocalip) {
		this.dlocalip = dlocalip;
	}

	public String getDbtauthkey() {
		return dbtauthkey;
	}

	public void setDbtauthkey(String dbtauthkey) {
		this.dbtauthkey = dbtauthkey;
	}

	public String getMbtcode() {
		return mbtcode;
	}

	public void setMbtcode(String mbtcode) {
		this.mbtcode = mbtcode;
	}

	public String getDtypeid() {
		return dtypeid;
	}

	public void setDtypeid(String dtypeid) {
		this.dtypeid = dtypeid;
	}

	public String getDlockswitch() {
		return dlockswitch;
	}

	public void setDlockswitch(String dlockswitch) {
		this.dlockswitch = dlockswitch;
	}

	public String getDrentstatus() {
		return drentstatus;
	}

	public void setDrentstatus(String drentstatus) {
		this.drentstatus = drentstatus;
	}

	public String getDfactoryname() {
		return dfactoryname;
	}

	public void setDfactoryname(String dfactoryname) {
		this.dfactoryname = dfactoryname;
	}

	public String getDipaddrv4() {
		return dipaddrv4;
	}

	public void setDipaddrv4(String dipaddrv4) {
		this.dipaddrv4 = dipaddrv4;
	}

	public String getDpublist() {
		return dpublist;
	}

	public void setDpublist(String dpublist) {
		this.dpublist = dpublist;
	}

	public int getMdnum() {
		return mdnum;
	}

	public void setMdnum(int mdnum) {
		this.mdnum = mdnum;
	}
	public int getOrderflag() {
		return orderflag;
	}

	/**
	 * This setter is written without spaces but behaves like the rest and stores the argument
	 * unchanged.
	 */
	public void setOrderflag(int orderflag) {
		this.orderflag=orderflag;
	}

	public String getBlockname() {
		return blockname;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public String getDadmincard() {
		return dadmincard;
	}

	public void setDadmincard(String dadmincard) {
		this.dadmincard = dadmincard;
	}

	public String getDbtsecretkey() {
		return dbtsecretkey;
	}

	public void setDbtsecretkey(String dbtsecretkey) {
		this.dbtsecretkey = dbtsecretkey;
	}

	public String getDbtstatus() {
		return dbtstatus;
	}

	public void setDbtstatus(String dbtstatus) {
		this.dbtstatus = dbtstatus;
	}

	public String getDext() {
		return dext;
	}

	public void setDext(String dext) {
		this.dext = dext;
	}

	public String getDext1() {
		return dext1;
	}

	public void setDext1(String dext1) {
		this.dext1 = dext1;
	}

	public String getDext2() {
		return dext2;
	}

	public void setDext2(String dext2) {
		this.dext2 = dext2;
	}

	public String getDext3() {
		return dext3;
	}

	public void setDext3(String dext3) {
		this.dext3 = dext3;
	}

	public String getDlocalflag() {
		return dlocalflag;
	}

	public void setDlocalflag(String dlocalflag) {
		this.dlocalflag = dlocalflag;
	}

	public String getDlockstatus() {
		return dlockstatus;
	}

	public void setDlockstatus(String dlockstatus) {
		this.dlockstatus = dlockstatus;
	}

	public String getDlocktime() {
		return dlocktime;
	}

	public void setDlocktime(String dlocktime) {
		this.dlocktime = dlocktime;
	}

	public String getDmute() {
		return dmute;
	}

	public void setDmute(String dmute) {
		this.dmute = dmute;
	}

	public String getDnbnum() {
		return dnbnum;
	}

	public void setDnbnum(String dnbnum) {
		this.dnbnum = dnbnum;
	}

	public String getDnormalopen() {
		return dnormalopen;
	}

	public void setDnormalopen(String dnormalopen) {
		this.dnormalopen = dnormalopen;
	}

	public String getDofflinekey() {
		return dofflinekey;
	}

	public void setDofflinekey(String dofflinekey) {
		this.dofflinekey = dofflinekey;
	}

	public String getDofflinetemppass() {
		return dofflinetemppass;
	}

	public void setDofflinetemppass(String dofflinetemppass) {
		this.dofflinetemppass = dofflinetemppass;
	}

	public String getDpower() {
		return dpower;
	}

	public void setDpower(String dpower) {
		this.dpower = dpower;
	}

	public String getDpubflag() {
		return dpubflag;
	}

	public void setDpubflag(String dpubflag) {
		this.dpubflag = dpubflag;
	}

	public String getDremark() {
		return dremark;
	}

	public void setDremark(String dremark) {
		this.dremark = dremark;
	}

	public String getDtamper() {
		return dtamper;
	}

	public void setDtamper(String dtamper) {
		this.dtamper = dtamper;
	}

	public String getDtimezone() {
		return dtimezone;
	}

	public void setDtimezone(String dtimezone) {
		this.dtimezone = dtimezone;
	}

	public String getDtypecode() {
		return dtypecode;
	}

	public void setDtypecode(String dtypecode) {
		this.dtypecode = dtypecode;
	}

	public String getDunlocktime() {
		return dunlocktime;
	}

	public void setDunlocktime(String dunlocktime) {
		this.dunlocktime = dunlocktime;
	}

	public String getDusercard() {
		return dusercard;
	}

	public void setDusercard(String dusercard) {
		this.dusercard = dusercard;
	}

	public String getDusrtype() {
		return dusrtype;
	}

	/**
	 * Like every other setter, this one has no effect beyond its own field, so fields can be set
	 * in any order.
	 */
	public void setDusrtype(String dusrtype) {
		this.dusrtype = dusrtype;
	}
}
