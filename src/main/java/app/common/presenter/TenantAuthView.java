/*
 * Declares callbacks for a tenant-authorization screen: the TenantAuth list, a room result with an
 * int code, and errors with or without a numeric code.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.TenantAuth;

import java.util.List;

public interface TenantAuthView {
    void showTenantAuthList(BaseRespon<List<TenantAuth>> response);

    void showError2(String msg);

    void showErrorCode2(int code, String msg);

    void showRoomResult(BaseRespon response, int mResultCode);
}
