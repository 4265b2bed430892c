/*
 * Delivers a single OrderitemBean inside a BaseRespon, or a request error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderitemBean;

public interface OrderItemCallback {
    void onOrderLoaded(BaseRespon<OrderitemBean> respon);
    void onRequestError(String error);
}
