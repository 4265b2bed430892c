/*
 * Callback giving a server response with an int count, or error text.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface CountedResultListener {
    void onResultWithCount(BaseRespon respond, int count);
    void onError(String error);
}
