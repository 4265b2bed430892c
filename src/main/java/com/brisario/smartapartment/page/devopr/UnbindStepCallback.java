/*
 * Receives the server reply to unbinding a room: success marks the unbind done, refreshes unsynced
 * authorisations and removes the room from RoomBinder's list, while an error only reports failure.
 */
package com.brisario.smartapartment.page.devopr;

import app.lock.bind.RoomBinder;

public class UnbindStepCallback implements RoomBinder.BindCallback {
    public final UnbindCallback owner;

    public UnbindStepCallback(UnbindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBindSuccess() {
        owner.outer.unbindSucceeded = true;
        owner.outer.hideLoading();
        owner.outer.showMessage("解绑成功");
        owner.outer.lockStateManager.fetchUnsyncedAuth();
        owner.outer.publicLockSelManager.removePrivateLock(owner.bean);
    }

    @Override
    public void onBindError(String errorMsg) {
        owner.outer.hideLoading();
        owner.outer.showMessage("解绑失败");
    }
}
