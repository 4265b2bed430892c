/*
 * Sends the open command once the tenant auth loop in the open-lock flow has finished. The command
 * is built from the current deviceId and encryStr plus the work's userId and userNo.
 */
package app.ble.lock;

import app.gateway.listener.TaskListener;

public class OpenLockCallback implements TaskListener {
    public final SyncTimeOpenLockWork work;

    public OpenLockCallback(SyncTimeOpenLockWork work) {
        this.work = work;
    }

    @Override
    public void onTask() {
        com.orhanobut.logger.Logger.d("============更新授权完成-->开锁");
        byte[] datas = CommandBuilder.buildAccessCommand(P01LockController.getDeviceId(), P01LockController.getEncryStr(), work.userId, work.userNo);
        P01LockController.dispatchWork(work.mController, "WORK_APP_OPEN_LOCK", datas);
    }
}
