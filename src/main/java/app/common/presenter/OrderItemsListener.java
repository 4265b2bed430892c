/*
 * Callback for a response holding a list of order items, or failure text.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderitemBean;

import java.util.List;

public interface OrderItemsListener {
    void onOrderItems(BaseRespon<List<OrderitemBean>> respond);
    void onVerifyFailed(String error);
}
