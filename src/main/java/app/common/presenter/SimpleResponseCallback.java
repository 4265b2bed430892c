/*
 * Reports a simple request outcome: the BaseRespon on success, or an error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface SimpleResponseCallback {

    void onSimpleSuccess(BaseRespon result);

    void onSimpleError(String error);

}
