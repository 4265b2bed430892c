/*
 * DeviceRequests.uploadRecords reports here; errors carry the device id of the failed upload.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface UploadRecordCallback {
    void onUploadError(String deviceId, String error);

    void onUploadSuccess(BaseRespon result);
}
