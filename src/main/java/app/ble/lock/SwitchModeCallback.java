/*
 * Runs after tenant auth sync in the switch-mode flow and sends WORK_SWITCH_MODLE. The command is
 * built from the current deviceId and encryStr, the work's userId and userNo, and defaultTime, and
 * is sent through the controller the work holds.
 */
package app.ble.lock;

import app.gateway.listener.TaskListener;

public class SwitchModeCallback implements TaskListener {
    public final SwitchModeWork work;
    public final String defaultTime;

    public SwitchModeCallback(SwitchModeWork work, String defaultTime) {
        this.work = work;
        this.defaultTime = defaultTime;
    }

    @Override
    public void onTask() {
        com.orhanobut.logger.Logger.d("============更新授权完成-->切换公共锁，套房锁，私有锁");
        byte[] datas = CommandBuilder.buildScheduleCommand(P01LockController.getDeviceId(), P01LockController.getEncryStr(), work.userId, work.userNo, defaultTime, "00", "00");
        P01LockController.dispatchWork(work.mController, "WORK_SWITCH_MODLE", datas);
    }
}
