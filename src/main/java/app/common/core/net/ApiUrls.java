/*
 * Holds every server endpoint as a full URL string, built once when the class loads by joining the
 * base URL with a fixed path. Callers use the constants directly: those ending in "/" get a value
 * appended, the others take their data in the request. Nothing is recomputed later, so changing
 * the base URL after first use has no effect. Several names differ in wording but point at one
 * path, and some names don't match their path's section.
 */
package app.common.core.net;

/**
 * The server's endpoints. The base URL is a setting: the system property "api.baseurl" (default
 * http://localhost:18085, the server on this machine). Where a caller appends an id, the path ends with "/".
 */
public final class ApiUrls {

    /**
     * System.getProperty is read once during class initialisation, so the property must be set
     * before any constant here is first touched. It has to stay the first field, since the ones
     * below read it and a use above its declaration doesn't compile. A value ending in "/" would
     * give "//" because every path begins with "/".
     */
    public static final String baseurl = System.getProperty("api.baseurl", "http://localhost:18085");

    // member
    public static final String loginUrl = baseurl + "/member/login";
    public static final String registerUrl = baseurl + "/member/register";
    public static final String forgetPasswordUrl = baseurl + "/member/forgot";
    public static final String changePasswordUrl = baseurl + "/member/changePassword";
    public static final String updateUserInfoUrl = baseurl + "/member/changeInfo";
    public static final String uploadAvatarUrl = baseurl + "/member/uploadAvatar";
    /**
     * Takes a value appended after the slash; for example verifyPasswordUrl + "abc" gives the base
     * followed by /member/verifyPassword/abc.
     */
    public static final String verifyPasswordUrl = baseurl + "/member/verifyPassword/";
    /**
     * Points at /member/sendSms; the name and the path differ, so go by the path.
     */
    public static final String postJsonUrl = baseurl + "/member/sendSms";
    public static final String errorReportUrl = baseurl + "/app/errorReport";
    public static final String checkUpdateUrl = baseurl + "/app/checkUpdate";
    public static final String updateUrl = baseurl + "/app/download";
    public static final String messageSetmealUrl = baseurl + "/app/messageSetmeal";

    // group
    public static final String groupListUrl = baseurl + "/group/list";
    public static final String apartmentCreateUrl = baseurl + "/group/add";
    public static final String apartmentInfoUpdateUrl = baseurl + "/group/update";
    /**
     * Despite the name, this is the /group/delete path.
     */
    public static final String apartmentUpdateUrl = baseurl + "/group/delete";
    public static final String groupRecordsUrl = baseurl + "/group/records";
    public static final String groupTransferUrl = baseurl + "/group/transfer";
    /**
     * Listed with the group URLs but lives under /card; it takes a value appended after count/.
     */
    public static final String countUrl = baseurl + "/card/count/";
    public static final String areaListUrl = baseurl + "/area/list/";
    public static final String areaChildrenUrl = baseurl + "/area/children/";
    public static final String defaultAreasUrl = baseurl + "/area/default";
    /**
     * Upper-case and camel-case names are mixed throughout; both kinds are plain URL strings used
     * the same way.
     */
    public static final String GET_BLOCK = baseurl + "/group/blocks/";
    public static final String GET_ROOM_TYPE = baseurl + "/group/roomTypes/";
    public static final String emptyRoomSearchUrl = baseurl + "/group/emptyRooms";

    // staff
    public static final String groupMembersUrl = baseurl + "/staff/list";
    /**
     * workerInfoUrl and workerInstallUrl point at /ticket/add and /ticket/update, not at /staff
     * paths.
     */
    public static final String workerInfoUrl = baseurl + "/ticket/add";
    public static final String workerUpdateUrl = baseurl + "/staff/update/";
    public static final String workerInstallUrl = baseurl + "/ticket/update";
    public static final String workerByIdUrl = baseurl + "/staff/byGroup/";
    public static final String memberPriorityUrl = baseurl + "/staff/priority/";
    public static final String managerCardsUrl = baseurl + "/card/list/";
    public static final String managerCardUpdateUrl = baseurl + "/card/update";
    public static final String escrowListUrl = baseurl + "/escrow/list/";
    public static final String GET_ESCROW = baseurl + "/escrow/get/";
    public static final String ADD_ESCROW = baseurl + "/escrow/add";
    public static final String EDIT_ESCROW = baseurl + "/escrow/edit";
    public static final String DELETE_ESCROW = baseurl + "/escrow/delete/";
    /**
     * A /device path, though it sits with the staff URLs.
     */
    public static final String OWNER_STATUS = baseurl + "/device/privateMax";

    // ticket
    public static final String ticketListUrl = baseurl + "/ticket/list/";
    public static final String ticketAddUrl = baseurl + "/ticket/addDevice";
    public static final String undeliveredListUrl = baseurl + "/ticket/undelivered/";
    public static final String deliverUrl = baseurl + "/ticket/deliver";
    public static final String createDeliveryUrl = baseurl + "/ticket/createDelivery";
    public static final String deliveryStatusUrl = baseurl + "/ticket/deliveryStatus/";
    public static final String lockDeliveryInfoUrl = baseurl + "/ticket/deliveryInfo/";
    public static final String deliveryRecordUrl = baseurl + "/ticket/deliveryRecord";

    // device
    public static final String deviceListUrl = baseurl + "/device/list/";
    /**
     * Same path as deviceListUrl; either constant reaches the same endpoint.
     */
    public static final String apilistDevice = baseurl + "/device/list/";
    public static final String apicheckDevice = baseurl + "/device/check";
    public static final String apiaddBtDevice = baseurl + "/device/add";
    public static final String SUBMIT_DEVICE_DATA = baseurl + "/device/submit";
    public static final String FORCE_BIND_DEVICE = baseurl + "/device/forceBind";
    public static final String BIND_PRIVATE_DEVICE = baseurl + "/device/bindPrivate/";
    public static final String apieditDevice = baseurl + "/device/edit";
    /**
     * Same path as apieditDevice.
     */
    public static final String UPDATE_DEVICE_INFO = baseurl + "/device/edit";
    /**
     * apideleteDevice, DELETE_DEVICE, deviceDeleteUrl, p01DeleteUrl and DELETE_PUB_DEVICE are five
     * different paths, so choosing one chooses a different server endpoint; all take an appended
     * value.
     */
    public static final String apideleteDevice = baseurl + "/device/delete/";
    public static final String DELETE_DEVICE = baseurl + "/device/deleteByAccount/";
    public static final String deviceDeleteUrl = baseurl + "/device/remove/";
    public static final String p01DeleteUrl = baseurl + "/device/p01Remove/";
    public static final String DELETE_PUB_DEVICE = baseurl + "/device/deletePublic/";
    public static final String ADD_VIRTUAL_DEVICE = baseurl + "/device/addVirtual";
    public static final String DELETE_VIRTUAL_DEVICE = baseurl + "/device/deleteVirtual/";
    public static final String REPLACE_DEVICE = baseurl + "/device/replace";
    public static final String SWITCH_MODE = baseurl + "/device/switchMode";
    /**
     * Same path as SWITCH_MODE.
     */
    public static final String changeModeUrl = baseurl + "/device/switchMode";
    public static final String switchUrl = baseurl + "/device/switch";
    public static final String PARSE_QR_CODE = baseurl + "/device/qr/";
    public static final String UPLOAD_POWER = baseurl + "/device/power";
    public static final String UPDATE_VERSION = baseurl + "/device/version";
    /**
     * LOCK_STATUS and ROOM_STATUS are /auth paths listed among the device URLs, and both take an
     * appended value.
     */
    public static final String LOCK_STATUS = baseurl + "/auth/rentPassDone/";
    public static final String ROOM_STATUS = baseurl + "/auth/done/";
    public static final String UNBIND_PRIVATE = baseurl + "/device/unbindPrivate/";
    public static final String CHECK_OTA_UPDATE = baseurl + "/ota/check/";
    public static final String CHECK_BT_OTA_URL = baseurl + "/ota/checkBt/";
    public static final String apiaddDeviceBind = baseurl + "/bind/add";
    public static final String apiupdateDeviceBind = baseurl + "/bind/update";
    public static final String apideleteDeviceBind = baseurl + "/bind/delete";
    public static final String apiqueryDeviceBind = baseurl + "/bind/query/";
    public static final String commonUrl = baseurl + "/device/common";
    public static final String operationUrl = baseurl + "/card/operation";
    /**
     * POST_JSON, postJsonUrl and jsonPostUrl name three unrelated paths: /device/postJson,
     * /member/sendSms and /staff/add.
     */
    public static final String POST_JSON = baseurl + "/device/postJson";
    public static final String jsonPostUrl = baseurl + "/staff/add";

    // password
    public static final String apiinstantPass = baseurl + "/pass/instant";
    /**
     * Same path as apiinstantPass.
     */
    public static final String INSTANT_PASS = baseurl + "/pass/instant";
    public static final String apilimitPass = baseurl + "/pass/limit";
    public static final String TEMP_PASS_CODE = baseurl + "/pass/tempCode";
    public static final String tempPasswordUrl = baseurl + "/pass/temp";
    public static final String apitemppassList = baseurl + "/pass/tempList/";
    public static final String ROOM_TEMP_PWD = baseurl + "/pass/roomTemp/";
    public static final String ADD_ADMIN_PASS = baseurl + "/pass/admin/add";
    public static final String DELETE_ADMIN_PASS = baseurl + "/pass/admin/delete";
    public static final String QUERY_ADMIN_PASS = baseurl + "/pass/admin/query/";
    /**
     * The authorisation URLs from here on are /auth paths; list, delete and the others ending in
     * "/" take an appended value.
     */
    public static final String apigetUpdateAuth = baseurl + "/auth/list/";
    public static final String apideleteUpdateAuth = baseurl + "/auth/delete/";
    public static final String UPDATE_AUTH = baseurl + "/auth/update/";
    public static final String UPDATE_RENT_PASS = baseurl + "/auth/rentPass/";
    public static final String AUTH_AND_RENT = baseurl + "/auth/task/";
    public static final String UPDATE_HOTEL = baseurl + "/auth/hotel/";
    public static final String HOTEL_ORDER = baseurl + "/auth/hotelOrder/";

    // record
    public static final String apigetDevOpenRecord = baseurl + "/record/open/";
    public static final String GET_RECORDS = baseurl + "/record/list";
    /**
     * apiuploadRecord, UPLOAD_RECORD and uploadRecordUrl are one endpoint under three names.
     */
    public static final String apiuploadRecord = baseurl + "/record/upload";
    public static final String UPLOAD_RECORD = baseurl + "/record/upload";
    public static final String uploadRecordUrl = baseurl + "/record/upload";

    // order
    public static final String ORDER_ADD = baseurl + "/order/add";
    public static final String ORDER_UPDATE = baseurl + "/order/update";
    public static final String ORDER_STATE = baseurl + "/order/state";
    public static final String ORDER_DELETE = baseurl + "/order/delete/";
    public static final String ORDER_LIST = baseurl + "/order/list/";
    public static final String ORDER_DETAIL = baseurl + "/order/detail/";
    public static final String ORDER_HISTORY = baseurl + "/order/history/";
    /**
     * The P01 order URLs mirror the plain ones under /order/p01; only delete takes an appended
     * value.
     */
    public static final String P01_ORDER_ADD = baseurl + "/order/p01/add";
    public static final String P01_ORDER_UPDATE = baseurl + "/order/p01/update";
    public static final String P01_ORDER_STATE = baseurl + "/order/p01/state";
    public static final String P01_ORDER_DELETE = baseurl + "/order/p01/delete/";

    // gateway
    public static final String addGatewayUrl = baseurl + "/gateway/add";
    public static final String addBtGatewayUrl = baseurl + "/gateway/addBt";
    public static final String checkP01GatewayUrl = baseurl + "/gateway/checkP01";
    public static final String editGatewayUrl = baseurl + "/gateway/edit";
    public static final String deleteGatewayUrl = baseurl + "/gateway/delete/";
    public static final String queryGatewayUrl = baseurl + "/gateway/query/";
    public static final String queryBtGatewayUrl = baseurl + "/gateway/queryBt/";
    public static final String queryBoundGatewayUrl = baseurl + "/gateway/bound/";
    public static final String bindGatewayUrl = baseurl + "/gateway/bind";
    public static final String unBindGatewayUrl = baseurl + "/gateway/unbind";
    public static final String scanGatewayUrl = baseurl + "/gateway/scan/";
    /**
     * A /gateway path, separate from the /ota paths used by CHECK_OTA_UPDATE and CHECK_BT_OTA_URL.
     */
    public static final String checkGatewayOtaUrl = baseurl + "/gateway/ota/";

    // report
    public static final String RENT_STATISTICS = baseurl + "/report/rent";
    public static final String YESTERDAY_STATISTICS = baseurl + "/report/yesterday";
    public static final String EXPORT_DATA = baseurl + "/report/export";

    /**
     * No instances; the class only holds constants.
     */
    private ApiUrls() {
    }
}
