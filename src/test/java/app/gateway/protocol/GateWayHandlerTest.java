/*
 * Robolectric tests that drive the gateway handler singletons through the BLE manager against a
 * GatewayStandIn installed at a fixed MAC, which records the admin code and server address written
 * to it. Each test configures a handler with its listener first, then connects under that
 * handler's key and waits for the listener. tearDown stops that key's callback and resets BLE
 * state so one test's connection does not reach the next.
 */
package app.gateway.protocol;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.gateway.listener.DeviceResetListener;
import app.gateway.listener.GateWayCallback;
import app.net.callback.BleManager;
import standin.lock.GatewayStandIn;

import testsupport.ServerTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ServerTestSupport.waitUntil;

/** The handlers' steps over BLE with a gateway: each reply decides the next frame. */
@RunWith(RobolectricTestRunner.class)
public class GateWayHandlerTest {

    private GatewayStandIn gateway;
    private String key;

    @After
    public void tearDown() {
        // Relies on connect having set key and gateway, so every test must call connect.
        BleManager.INATAN.stopCallback(key);
        ServerTestSupport.resetBle();
        gateway.remove();
    }

    private void connect(boolean p01, String handlerKey) {
        // Resetting first means no state from an earlier test carries over into this connection.
        ServerTestSupport.resetBle();
        gateway = new GatewayStandIn("C4:00:00:00:B1:09", p01).install();
        key = handlerKey;
        BleManager.INATAN.connectDevice(gateway.mac, key);
        // Advancing the main looper by one second of virtual time lets the connection callbacks
        // posted to it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void setupRetriesWithTheFactoryCodeAfterTheGatewayWasReset() {
        boolean[] done = new boolean[1];
        // Configured before connect so the handler already holds the code and address when the
        // connection's first reply arrives.
        P01GateWaySetupHandler.getInstance().configure("123456789012", "10.0.0.2", "8080", new DeviceResetListener() {
            @Override
            public void onError(String msg) {
                fail(msg);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        connect(true, "P01GateWaySetupMsgHandle");
        waitUntil("set up", () -> done[0]);
        // The gateway's final admin code must equal the session code the handler reports, and its
        // server address must be the configured one.
        assertEquals(P01GateWaySetupHandler.getSessionCode(), gateway.adminCode);
        assertEquals("10.0.0.2:8080", gateway.serverIp + ":" + gateway.serverPort);
    }

    @Test
    public void versionReadForAnotherCodeEndsInReset() {
        boolean[] reset = new boolean[1];
        // Configured with a code the gateway is not expected to report, so any message or upgrade
        // fails the test and only onReset lets it pass.
        A2GateWayHandler.getInstance().configure("C40000000000", new GateWayCallback() {
            @Override
            public void onMessage(String msg) {
                fail(msg);
            }

            @Override
            public void onReset() {
                reset[0] = true;
            }

            @Override
            public void onUpgraded(String code) {
                fail(code);
            }
        });
        connect(false, "A2GateWayMsgHandle");
        waitUntil("refused", () -> reset[0]);
    }
}
