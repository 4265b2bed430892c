/*
 * DeviceRequests.deleteDevice reports here: the server response on success, else the error
 * message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface DeleteDeviceCallback {
    void onDeleteSuccess(BaseRespon result);

    void onDeleteError(String error);
}
