/*
 * Immutable EventBus message with the outcome of reading the lock's open records. The records are
 * strings, and the list is stored as given.
 */
package com.brisario.smartapartment.ble.event;

import java.util.List;

/**
 * 开锁记录读取结果（EventBus）
 */
public class GetRecordEvent {
    private final boolean success;
    private final List<String> list;

    public GetRecordEvent(boolean success, List<String> list) {
        this.success = success;
        this.list = list;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<String> getList() {
        return list;
    }
}
