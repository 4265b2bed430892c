/*
 * Represents one room together with its lock device, flattened into public fields with getters and
 * setters. Two constructors copy values from either a LockDeviceBean or an EmptyRoom and add the
 * gid, priority and hotelPwd passed in by the caller. Both apply the same two defaults: a null
 * mdrole becomes ROLE_WP, and an empty type code becomes A2_LOCK. Static constants name the string
 * codes for lock type, role, gateway state and lock state. Every instance field is a String, int
 * or boolean, so standard Java serialization covers the whole object.
 */
package com.brisario.smartapartment.net.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class RoomBean implements Serializable {
    public String gid;
    public String did;
    public String name;
    /**
     * Both constructors fill useState from the same drentstatus getter as drentstatus. The two
     * fields therefore start equal, but are set independently afterwards.
     */
    public String useState;
    public String roomType;
    public String prinum;
    public String dremark;
    public String dmac;
    public String dbtname;
    public String dfloor;
    public String blockname;
    /**
     * Never null after either constructor, because an empty or missing type code is replaced by
     * A2_LOCK.
     */
    public String dtype;
    public String gyName;
    public String dhardver;
    public String dsoftver;
    public String dpower;
    public String hotelPwd;
    public String dbtoffkey;//离线锁开锁密钥
    public String dbtauthkey;//离线锁授权密钥
    /**
     * Becomes true only when the source LockDeviceBean's getDext2() is exactly "1"; the EmptyRoom
     * constructor leaves it false.
     */
    public boolean isXuni = false;
    public String dpubflag;//是否公区锁
    public String pubdid;//公区锁did
    public String dcurstatus;//锁当前状态
    public String drentstatus;//锁预租状态
    public int openflag;//锁反锁标志：0-可反锁，1-反锁中
    public int recordflag;//锁授权密码保存标志：0-不保存，1-保存
    public int orderflag;//锁密码开锁二维码标志：0-禁用，1-启用
    /**
     * Only the LockDeviceBean constructor copies this. Rooms built from an EmptyRoom keep it null,
     * as they do prinum and pubdid.
     */
    public String gwdevstate;//网关设备状态 0-离线，1-在线

    /**
     * Like gid and hotelPwd, this comes from the caller of either constructor, not from the device
     * or room source.
     */
    public String priority;//网关优先级
    /**
     * Starts true for every instance, including those built by either constructor, until
     * setSearchShow changes it.
     */
    public boolean searchShow = true;//是否在搜索状态中显示

    public int mdnum;
    public String mdrole;

    /**
     * Both start false and no constructor sets them, so only the setters or direct field writes
     * change them.
     */
    public boolean isShowBlock, isShowFloor;

    /**
     * These type and flag codes are static but not final. Reassigning one changes what every later
     * reader sees, including the A2_LOCK fallback applied by both constructors.
     */
    public static String A2_LOCK = "A2";
    public static String A2_PUBLIC_LOCK = "1";//A2 公区锁
    public static final String GW_STATE_OFFLINE = "0";//网关设备离线
    public static final String GW_STATE_ONLINE = "1";//网关设备在线
    public static final String GW_STATE_NOUSE = "2";//无可用网关
    public static final String GW_STATE_NO_BIND = "3";//无绑定网关
    public static String PRIVATE_LOCK = "0";//私有锁
    public static String P01_LOCK = "01";
    public static String P01_PUBLIC_LOCK = "2";
    public static String P01_GATE_LOCK = "3";

    /**
     * The values "0" and "1" are also used by PRIVATE_LOCK, ROLE_TENANT, A2_PUBLIC_LOCK and
     * ROLE_OWNER. A bare code therefore only has meaning next to the field it came from.
     */
    public static String EMPTY = "0";  //锁状态   空房
    public static String UN_EMPTY = "1";  //锁状态  占房

    //    0：租客
//
//    1：业主
//
//    2：主管理员
//
//    3：从管理员
//
//    4：前台
//
//    5：清洁
//
//    6：维护
//
//    9：业主与租客的复合身份
    public static String ROLE_TENANT = "0";//角色为租客
    public static String ROLE_OWNER = "1";//角色为业主
    public static String ROLE_ADMIN = "2";//角色为主管理员
    public static String ROLE_SUBADMIN = "3";//角色为子管理员
    public static String ROLE_RECEPTION = "4";//角色为前台
    public static String ROLE_CLEAR = "5";//角色为清洁
    public static String ROLE_WP = "6";//角色为维护
    public static String ROLE_YEZHU = "9";//角色为锁不能开的 业主

    /**
     * Leaves every String null, the ints at 0, isXuni false and searchShow true. It is written out
     * because the copying constructors remove Java's implicit default one.
     */
    public RoomBean() {
    }

    public String getBlockname() {
        return blockname;
    }

    public String getDbtauthkey() {
        return dbtauthkey;
    }

    public String getDbtname() {
        return dbtname;
    }

    public String getDbtoffkey() {
        return dbtoffkey;
    }

    public String getDcurstatus() {
        return dcurstatus;
    }

    public String getDfloor() {
        return dfloor;
    }

    public String getDhardver() {
        return dhardver;
    }

    public String getDid() {
        return did;
    }

    public String getDmac() {
        return dmac;
    }

    public String getDpower() {
        return dpower;
    }

    public String getDpubflag() {
        return dpubflag;
    }

    public String getDremark() {
        return dremark;
    }

    public String getDrentstatus() {
        return drentstatus;
    }

    public String getDsoftver() {
        return dsoftver;
    }

    public String getDtype() {
        return dtype;
    }

    public String getGid() {
        return gid;
    }

    public String getGwdevstate() {
        return gwdevstate;
    }

    public String getGyName() {
        return gyName;
    }

    public String getHotelPwd() {
        return hotelPwd;
    }

    public int getMdnum() {
        return mdnum;
    }

    public String getMdrole() {
        return mdrole;
    }

    public String getName() {
        return name;
    }

    public int getOpenflag() {
        return openflag;
    }

    public int getOrderflag() {
        return orderflag;
    }

    public String getPrinum() {
        return prinum;
    }

    public String getPriority() {
        return priority;
    }

    public String getPubdid() {
        return pubdid;
    }

    public int getRecordflag() {
        return recordflag;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getUseState() {
        return useState;
    }

    public boolean isSearchShow() {
        return searchShow;
    }

    public boolean isShowBlock() {
        return isShowBlock;
    }

    public boolean isShowFloor() {
        return isShowFloor;
    }

    public boolean isXuni() {
        return isXuni;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public void setDbtauthkey(String dbtauthkey) {
        this.dbtauthkey = dbtauthkey;
    }

    public void setDbtname(String dbtname) {
        this.dbtname = dbtname;
    }

    public void setDbtoffkey(String dbtoffkey) {
        this.dbtoffkey = dbtoffkey;
    }

    public void setDcurstatus(String dcurstatus) {
        this.dcurstatus = dcurstatus;
    }

    public void setDfloor(String dfloor) {
        this.dfloor = dfloor;
    }

    public void setDhardver(String dhardver) {
        this.dhardver = dhardver;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public void setDpower(String dpower) {
        this.dpower = dpower;
    }

    public void setDpubflag(String dpubflag) {
        this.dpubflag = dpubflag;
    }

    public void setDremark(String dremark) {
        this.dremark = dremark;
    }

    public void setDrentstatus(String drentstatus) {
        this.drentstatus = drentstatus;
    }

    public void setDsoftver(String dsoftver) {
        this.dsoftver = dsoftver;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGwdevstate(String gwdevstate) {
        this.gwdevstate = gwdevstate;
    }

    public void setGyName(String gyName) {
        this.gyName = gyName;
    }

    public void setHotelPwd(String hotelPwd) {
        this.hotelPwd = hotelPwd;
    }

    public void setMdnum(int mdnum) {
        this.mdnum = mdnum;
    }

    public void setMdrole(String mdrole) {
        this.mdrole = mdrole;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenflag(int openflag) {
        this.openflag = openflag;
    }

    public void setOrderflag(int orderflag) {
        this.orderflag = orderflag;
    }

    public void setPrinum(String prinum) {
        this.prinum = prinum;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setPubdid(String pubdid) {
        this.pubdid = pubdid;
    }

    public void setRecordflag(int recordflag) {
        this.recordflag = recordflag;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setSearchShow(boolean searchShow) {
        this.searchShow = searchShow;
    }

    public void setShowBlock(boolean showBlock) {
        isShowBlock = showBlock;
    }

    public void setShowFloor(boolean showFloor) {
        isShowFloor = showFloor;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    public void setXuni(boolean xuni) {
        isXuni = xuni;
    }

    /**
     * Copies the lock device's values field by field; prinum, pubdid, gwdevstate and isXuni are
     * taken only on this path. lockDevice must not be null, since the first getter call would then
     * throw NullPointerException.
     */
    public RoomBean(String gid, String priority, String hotelPwd, LockDeviceBean lockDevice) {
        this.gid = gid;
        this.priority = priority;
        this.hotelPwd = hotelPwd;
        this.did = lockDevice.getDid();
        this.name = lockDevice.getDname();
        this.roomType = lockDevice.getDroomtype();
        this.useState = lockDevice.getDrentstatus();
        this.dbtname = lockDevice.getDbtname();
        this.dmac = lockDevice.getDmac();
        this.dremark = lockDevice.getDremark();
        this.dfloor = lockDevice.getDfloor();
        this.dbtoffkey = lockDevice.getDbtoffkey();
        this.dhardver = lockDevice.getDhardver();
        this.dsoftver = lockDevice.getDsoftver();
        this.dbtauthkey = lockDevice.getDbtauthkey();
        this.mdnum = lockDevice.getMdnum();
        this.mdrole = lockDevice.getMdrole();
        this.dpower = lockDevice.getDpower();
        this.blockname = lockDevice.getBlockname();
        this.drentstatus = lockDevice.getDrentstatus();
        this.dcurstatus = lockDevice.getDcurstatus();
        this.prinum = lockDevice.getPrinum();
        this.dpubflag = lockDevice.getDpubflag();
        this.pubdid = lockDevice.getPubdid();
        // For example, getDext2() returning "1" gives true, while "0", null or " 1" give false.
        // equals is called on the literal, so a null value never throws.
        this.isXuni = "1".equals(lockDevice.getDext2()) ? true : false;

        // Only null is replaced; an empty string from the source stays as it is. For example, a
        // device with no role gets mdrole "6" (ROLE_WP).
        if (mdrole == null) {
            mdrole = ROLE_WP;
        }

        this.openflag = lockDevice.getOpenflag();
        this.recordflag = lockDevice.getRecordflag();
        this.orderflag = lockDevice.getOrderflag();
        this.gwdevstate = lockDevice.getGwdevstate();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to "A2". Any other code,
        // for example "01" (P01_LOCK), is kept unchanged.
        if (TextUtils.isEmpty(lockDevice.getDtypecode())) {
            this.dtype = A2_LOCK;
        } else {
            this.dtype = lockDevice.getDtypecode();
        }
    }

    /**
     * Copies the same way as the lock-device constructor, but from an EmptyRoom. prinum, pubdid,
     * gwdevstate and isXuni are not copied and keep their defaults. emptyRoom must not be null.
     */
    public RoomBean(String gid, String priority, String hotelPwd, EmptyRoom emptyRoom) {
        this.gid = gid;
        this.priority = priority;
        this.hotelPwd = hotelPwd;
        this.did = emptyRoom.getDid();
        this.name = emptyRoom.getDname();
        this.roomType = emptyRoom.getDroomtype();
        this.useState = emptyRoom.getDrentstatus();
        this.dpubflag = emptyRoom.getDpubflag();
        this.dbtname = emptyRoom.getDbtname();
        this.dmac = emptyRoom.getDmac();
        this.dremark = emptyRoom.getDremark();
        this.dfloor = emptyRoom.getDfloor();
        this.dbtoffkey = emptyRoom.getDbtoffkey();
        this.dhardver = emptyRoom.getDhardver();
        this.dsoftver = emptyRoom.getDsoftver();
        this.dbtauthkey = emptyRoom.getDbtauthkey();
        this.mdnum = emptyRoom.getMdnum();
        this.mdrole = emptyRoom.getMdrole();
        this.dpower = emptyRoom.getDpower();
        this.blockname = emptyRoom.getBlockname();
        this.drentstatus = emptyRoom.getDrentstatus();
        this.dcurstatus = emptyRoom.getDcurstatus();

        // The same null-only fallback to ROLE_WP as in the other constructor.
        if (mdrole == null) {
            mdrole = ROLE_WP;
        }

        this.openflag = emptyRoom.getOpenflag();
        this.recordflag = emptyRoom.getRecordflag();
        this.orderflag = emptyRoom.getOrderflag();
        if (TextUtils.isEmpty(emptyRoom.getDtypecode())) {
            this.dtype = A2_LOCK;
        } else {
            this.dtype = emptyRoom.getDtypecode();
        }
    }
}
