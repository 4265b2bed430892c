/*
 * Handles the query reply that opens the switch-mode flow. A 17-byte reply stores encryStr and
 * starts the controller's tenant auth loop with a SwitchModeCallback, which then sends the mode
 * switch. userId and userNo are kept here for that callback.
 */
package app.ble.lock;

import app.ble.util.BleSender;

/**
 * 切换模式
 */
public class SwitchModeWork extends BleSender {
    public final P01LockController mController;
    public final String userId;
    public final String userNo;

    public SwitchModeWork(P01LockController controller, String workName, byte[] sendData, String userId, String userNo) {
        super(workName, sendData);
        this.mController = controller;
        this.userId = userId;
        this.userNo = userNo;
    }

    @Override
    public void sendData(String workName, String result, byte[] resultByte) {
        if (resultByte.length == 17) {
            // Unlike the other query handlers, this one leaves power and deviceId unchanged.
            P01LockController.setEncryStr(PacketDecoder.extractDeviceId(result));
            com.orhanobut.logger.Logger.d("========encryStr:" + P01LockController.getEncryStr());
            String defaultTime = "000000000000";
            P01LockController.authTenantsStep(mController, new SwitchModeCallback(this, defaultTime));
        } else {
            com.orhanobut.logger.Logger.d("========获取加密序号错误");
            // Any other length reports a switch failure through the mode listener, and the flow
            // stops.
            P01LockController.getModeCallback().onRetryMessage("切换失败");
        }

    }
}
