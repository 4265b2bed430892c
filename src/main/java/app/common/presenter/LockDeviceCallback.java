/*
 * Delivers a lock device list response plus its raw JSON text, or an error description.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.LockDeviceBean;

import java.util.List;

//获取门锁列表回调
public interface LockDeviceCallback {

   void onLockDevicesLoaded(BaseRespon<List<LockDeviceBean>> response, String rawJson);

   void onLockDevicesFailed(String errorDesc);
}
