/*
 * Callbacks for a device record list request: the parsed list on success, or a failure message.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevRecord;

import java.util.List;

public interface RecordeListInterface {

    void getDevRecordSuccess(BaseRespon<List<DevRecord>> response);

    void fail(String msg);


}
