/*
 * Handles the result of changing a bound room lock's key during unbind: success asks RoomBinder to
 * unbind the room on the server, with UnbindStepCallback taking that reply, while status messages
 * reset the activity to a disconnected, scanning state.
 */
package com.brisario.smartapartment.page.devopr;

import app.ble.lock.PrivLockManager;

import com.brisario.smartapartment.net.bean.RoomBean;

public class UnbindCallback implements PrivLockManager.KeyChangeCallback {

    public final P01OprPublicActivity outer;
    public final RoomBean bean;

    public UnbindCallback(P01OprPublicActivity outer, RoomBean bean) {
        this.outer = outer;
        this.bean = bean;

    }

    @Override
    public void onSuccess() {
        outer.showDisconnectedState(true);
        outer.publicLockSelManager.unbindRoom(outer.did, bean.getDid(), new UnbindStepCallback(UnbindCallback.this));
    }

    @Override
    public void onStatus(String status) {
        outer.showDisconnectedState(true);
        outer.onLockDisconnected();
        outer.hideLoading();
        // The connection-failed tip is skipped once the server has confirmed an unbind.
        if (!outer.unbindSucceeded) {
            outer.showTip("连接失败");
        }
    }

    @Override
    public void onFailure() {
        outer.showDisconnectedState(true);
        outer.showResetTipDialog();
    }

}
