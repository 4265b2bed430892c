/*
 * DeviceRequests.deleteP01Device reports here: the server response on success, else the error
 * message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface DeleteP01DeviceCallback {
    void onDeleteP01Success(BaseRespon result);

    void onDeleteP01Error(String error);
}
