/*
 * Receives device record queries through one shared error method and one success method per record
 * kind, which delivers a list of DevRecordOrder, DevRecordOpr or DevRecord wrapped in a
 * BaseRespon.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevRecord;
import com.brisario.smartapartment.net.bean.DevRecordOpr;
import com.brisario.smartapartment.net.bean.DevRecordOrder;

import java.util.List;

public interface DevRecordCallback {
    void onRecordError(String error);

    void onOrderRecordsLoaded(BaseRespon<List<DevRecordOrder>> result);

    void onOprRecordsLoaded(BaseRespon<List<DevRecordOpr>> result);

    void onDevRecordsLoaded(BaseRespon<List<DevRecord>> result);

}
