/*
 * Callback for a code request; failure carries a message, success carries nothing.
 */
package com.brisario.smartapartment.net.modle;

public interface GetCodeInterface {
    void getCodeFail(String msg);

    void getCodeSuccess();
}
