/*
 * Bundles one Group with its LockDeviceBean list. Both start null, and the setter stores the list
 * by reference.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

public class GroupData {

    public Group group;
    public List<LockDeviceBean> lockDeviceBeans;

    public Group getGroup() {
        return group;
    }

    public List<LockDeviceBean> getLockDeviceBeans() {
        return lockDeviceBeans;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setLockDeviceBeans(List<LockDeviceBean> lockDeviceBeans) {
        this.lockDeviceBeans = lockDeviceBeans;
    }
}
