/*
 * Wraps a list of did strings as the only field of a request.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

public class PubBindLockRequest {
    public List<String> didlist;

    public PubBindLockRequest(List<String> didlist) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // here.
        this.didlist = didlist;
    }

    public List<String> getDidlist() {
        return didlist;
    }

    public void setDidlist(List<String> didlist) {
        this.didlist = didlist;
    }

}
