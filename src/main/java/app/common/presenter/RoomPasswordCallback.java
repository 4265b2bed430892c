/*
 * Delivers a list of RoomTempPwd entries inside a BaseRespon, or an error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomTempPwd;

import java.util.List;

public interface RoomPasswordCallback {
    void onRoomPasswordLoaded(BaseRespon<List<RoomTempPwd>> respon);
    void onError(String error);
}
