/*
 * Callbacks for uploading a record: the server response on success, otherwise a message.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface RecordeUpdateInterface {

    void upLoadRecordSuccess(BaseRespon response);

    void upLoadRecordFail(String msg);

}
