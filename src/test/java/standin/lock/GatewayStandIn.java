package standin.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for one gateway (A2 or P01) near the phone, beside {@link LockStandIn} on Robolectric's
 * Bluetooth shadows and with the same GATT service. It advertises its name and the manufacturer id
 * the add screen reads (B001 for A2, B101 for P01) and answers the frames of app/gateway/protocol
 * from its own state: the admin code (A2: its MAC; P01: ffffffffffff until one is written),
 * server address, version (5 ASCII bytes: hardware "V", software "1001"). Frames are
 * head, command, length byte, payload, then the low byte of the sum of length and payload;
 * replies carry a status byte (00 ok, 01 refused) first. A reset frame reboots it: no reply;
 * frames that are not a gateway's get none either.
 */
public class GatewayStandIn {
    public final String mac;
    public final boolean p01;
    public final String name;
    public String adminCode;
    public String version = "5631303031";
    public String serverIp = "";
    public int serverPort;
    public int reboots;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean advertising;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising) {
                return;
            }
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            for (BluetoothAdapter.LeScanCallback callback
                    : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                callback.onLeScan(device, -50, scanRecord());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public GatewayStandIn(String mac, boolean p01) {
        this.mac = mac;
        this.p01 = p01;
        this.name = "GW_" + mac.replace(":", "").substring(6);
        reset();
    }

    /** The reset button: back to the factory admin code. */
    public void reset() {
        adminCode = p01 ? "ffffffffffff" : mac.replace(":", "").toUpperCase(Locale.US);
    }

    public GatewayStandIn install() {
        BluetoothAdapter.getDefaultAdapter().enable();
        ShadowBluetoothDevice shadow = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                accept(newGatt);
            }
        });
        advertising = true;
        handler.post(advertise);
        return this;
    }

    public void remove() {
        advertising = false;
        handler.removeCallbacks(advertise);
    }

    public byte[] scanRecord() {
        byte[] n = name.getBytes();
        byte[] record = new byte[2 + n.length + 4];
        record[0] = (byte) (n.length + 1);
        record[1] = 0x09;
        System.arraycopy(n, 0, record, 2, n.length);
        int i = 2 + n.length;
        record[i] = 3;
        record[i + 1] = (byte) 0xff;
        record[i + 2] = 0x01;
        record[i + 3] = (byte) (p01 ? 0xB1 : 0xB0);
        return record;
    }

    private void accept(BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(LockStandIn.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(LockStandIn.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(LockStandIn.CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(LockStandIn.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback appCallback = app;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                appCallback.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                appCallback.onCharacteristicWrite(g, c, status);
                final String reply = answer(hex(c.getValue()));
                if (reply != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notify.setValue(bytes(reply));
                            app.onCharacteristicChanged(gatt, notify);
                        }
                    });
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                shadow.notifyConnection(mac);
            }
        });
    }

    /** The reply to one frame (lower-case hex), or null for none (frames of other devices too). */
    public String answer(String f) {
        String head = f.length() < 8 ? "" : f.substring(0, 4);
        if (!head.matches("f11[34]|fa1[2-6]")) {
            return null;
        }
        String body = f.substring(4, f.length() - 2);
        int length = Integer.parseInt(f.substring(4, 6), 16);
        if (!sum(body).equals(f.substring(f.length() - 2)) || body.length() != 2 + 2 * length) {
            return reply(head, "01");
        }
        String p = body.substring(2);
        if (head.equals("f113") || head.equals("f114")) {
            String code = hex(adminCode.getBytes());
            boolean ok = !p01 && p.startsWith(code) && (head.equals("f113") || p.equals(code + "01"));
            return reply(head, ok ? "00" + (head.equals("f113") ? version : "") : "01");
        }
        if (head.equals("fa13") || head.equals("fa14")) {
            String code = adminCode.toLowerCase(Locale.US);
            boolean ok = p01 && p.startsWith(code) && (head.equals("fa13") || p.equals(code + "01"));
            return reply(head, ok ? "00" + (head.equals("fa13") ? version : "") : "01");
        }
        boolean owner = p01 && p.length() >= 12 && p.substring(0, 12).equalsIgnoreCase(adminCode);
        if (head.equals("fa15") && owner && p.length() == 24) {
            adminCode = p.substring(12);
            return reply(head, "00");
        }
        if (head.equals("fa12") && owner && p.length() >= 22) {
            serverIp = Integer.parseInt(p.substring(12, 14), 16) + "." + Integer.parseInt(p.substring(14, 16), 16)
                    + "." + Integer.parseInt(p.substring(16, 18), 16) + "." + Integer.parseInt(p.substring(18, 20), 16);
            serverPort = Integer.parseInt(p.substring(20), 16);
            return reply(head, "00");
        }
        if (head.equals("fa16") && owner) {
            reboots++;
            return null;
        }
        return reply(head, "01");
    }

    private static String reply(String head, String payload) {
        String body = String.format("%02x", payload.length() / 2) + payload;
        return head + body + sum(body);
    }

    private static String sum(String hex) {
        int s = 0;
        for (byte b : bytes(hex)) {
            s += b & 0xff;
        }
        return String.format("%02x", s & 0xff);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
