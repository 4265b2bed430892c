/*
 * Declares callbacks for a hotel-order screen: the order list, an action result paired with an int
 * result code, and errors with or without a numeric code.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.AuthHotelOrder;
import com.brisario.smartapartment.net.bean.BaseRespon;

import java.util.List;

public interface HotelOrderView {
    void showHotelOrders(BaseRespon<List<AuthHotelOrder>> response);

    void showOrderResult(BaseRespon response, int resultCode);

    void showError(String msg);

    void showErrorCode(int code, String msg);
}
