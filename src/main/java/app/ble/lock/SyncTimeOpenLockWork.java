/*
 * Handles the time-sync reply in the open-lock flow. An accepted 4-byte reply starts the
 * controller's tenant auth loop, and its OpenLockCallback then sends the open command with this
 * object's userId and userNo. Any other reply reports failure through onFlagOption and the flow
 * stops.
 */
package app.ble.lock;

import app.ble.util.BleSender;

/**
 * 开锁同步时间
 */
public class SyncTimeOpenLockWork extends BleSender {

    public final P01LockController mController;
    public final String userId;
    public final String userNo;

    public SyncTimeOpenLockWork(P01LockController controller, String workName, byte[] sendData, String userId, String userNo) {
        super(workName, sendData);
        this.mController = controller;
        // startOpenLockFlow passes its orderNo as userNo, so the open command carries the order
        // number in that position.
        this.userId = userId;
        this.userNo = userNo;
    }

    @Override
    public void sendData(String workName, String result, byte[] resultByte) {
        if (resultByte.length == 4 && result.substring(2, 4).equals("00")) {
            com.orhanobut.logger.Logger.d("========同步时间成功-->");
            com.orhanobut.logger.Logger.d("========userId   :" + this.userId);
            com.orhanobut.logger.Logger.d("========password :******");
            com.orhanobut.logger.Logger.d("========userNo :" + this.userNo);
            // The open command waits until every tenant auth reply has been handled, because
            // OpenLockCallback only runs when that loop calls onTask.
            P01LockController.authTenantsStep(mController, new OpenLockCallback(this));
        } else {
            com.orhanobut.logger.Logger.d("========同步时间失败-->");
            if (P01LockController.getUnlockCallback() != null)
                P01LockController.getUnlockCallback().onFlagOption(false,"");
        }
    }
}
