/*
 * Simulates one Bluetooth LE lock inside Robolectric. install() makes the adapter's device of this
 * MAC hand each new GATT connection to accept(), and starts a main-looper loop that feeds
 * scanRecord() to every LE scan callback while no connection is up. accept() wraps the app's GATT
 * callback so every characteristic write goes through receive(). receive() hex-encodes the bytes,
 * picks answerA2 or answerP01 by the p01 flag, and posts each reply frame back as a notification.
 * Both answer paths read and change the public fields, so a test can set a lock's state before the
 * app talks to it and check it afterwards.
 */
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for one smart lock (A2 or P01) near the phone, on Robolectric's Bluetooth shadows.
 * While not connected it advertises every second to every LE scan running on the adapter (name,
 * MAC and the manufacturer data the app reads: model byte A2 or 01, state bits 110 and bit 0 set while the
 * lock is in factory state), accepts a GATT connection (service fee0, write fee1, notify fee2)
 * and answers each frame written to it, from its own state: password / communication key,
 * serial, offline passwords, hotel key, authorisations, passwords, cards, check-in passwords,
 * open records, battery. A frame the lock can't decrypt or check gets the key-error reply, one
 * not of its frame layout (another lock's) none. After an open in the older protocol
 * (ble.BleOprModle) it reports its door open, then closed.
 * <p>
 * Use: {@code LockStandIn lock = LockStandIn.a2("C4:00:00:00:00:01").install();} (or p01), then
 * let the main looper run (idleFor) while the app scans and talks; {@link #reset()} is the
 * lock's reset button. The adapter is switched on.
 */
public class LockStandIn {
    /**
     * The lock's GATT layout: accept() builds a primary service of SERVICE with WRITE for the
     * app's frames and NOTIFY for replies, NOTIFY carrying a CCC descriptor the app writes to turn
     * notifications on.
     */
    public static final UUID SERVICE = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fee2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Used as given to look up the adapter's BluetoothDevice; the last six of its twelve hex
     * digits form the default name.
     */
    public final String mac;
    public final boolean p01;
    public String name;
    public int battery = 86;
    /** A2: 8-digit lock password, "" in factory state. */
    public String password = "";
    /**
     * A2 command counter: each accepted command frame carries its low byte in the address byte,
     * and a key-setting command (40) sets it back to 0.
     */
    public long serial = 0x1234;
    /** P01: communication key (FFFFFFFF in factory state) and the nonce of the last info reply. */
    public String commKey = "FFFFFFFF";
    /**
     * Replaced by each plain info query (type 10); keyed() mixes it into the session key, so
     * encrypted frames only check against the nonce the app last asked for.
     */
    public String nonce = "00000000";
    public boolean publicMode;
    /** P01: the firmware mode the app last switched it to (type 60, byte 0; OtaManager.enableOta sends 01). */
    public String firmwareMode = "00";
    /** Woken at its keypad by a manager (to take a manager card): advertised like factory state, bit 0. */
    public boolean woken;
    public String hotelKey = "";
    /**
     * Offline passwords by slot: A2 keeps the five bytes after the slot as hex, P01 the low digits
     * of ten bytes (odd()).
     */
    public final Map<String, String> offline = new LinkedHashMap<>();
    /**
     * Authorisations: A2 by user byte or "owner", P01 by first byte, with hotel ones (type 1a)
     * under "hotel" plus that byte; the value is the rest of the decrypted data.
     */
    public final Map<String, String> auths = new LinkedHashMap<>();
    /**
     * Passwords by slot (A2, two hex digits) or number (P01, four hex digits), with trailing f
     * digits cut off.
     */
    public final Map<String, String> passwords = new LinkedHashMap<>();
    /**
     * A2 user cards by their new slot with the user as value, manager cards by their slot byte
     * with their action byte; P01 cards by their first byte.
     */
    public final Map<String, String> cards = new LinkedHashMap<>();
    /** A user's fingerprints taken at the lock's reader: slot, user. */
    public final Map<String, String> fingers = new LinkedHashMap<>();
    /** The slot the next password, user card or fingerprint takes. */
    private int nextSlot = 0x40;
    /**
     * A2 check-in passwords (trailing f cut) valued with their type and the rest of the data.
     */
    public final Map<String, String> checkIns = new LinkedHashMap<>();
    /** The type of an open by phone (Bluetooth) in the lock's records: 03, "APP" in the app's record lists. */
    public static final String BY_PHONE = "03";
    /** Open records: type, user, time yyMMddHHmmss. */
    public final List<String[]> records = new ArrayList<>();

    /**
     * Advertising, connection and replies are all posted here, so a test sees them only as it runs
     * the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fixed seed: the nonces of info replies come out the same on every run.
     */
    private final Random random = new Random(7);
    /**
     * The current connection and the app's own callback, kept by accept() for notifying replies; a
     * later connection replaces them.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    /**
     * Set by install(), cleared by remove(); the loop checks it before each round.
     */
    private boolean advertising;

    /**
     * Runs once a second from install() until remove(). While there is no connection, or it is
     * disconnected or closed, it hands the current scan record to each LE scan callback on the
     * adapter, at RSSI -50.
     */
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising) {
                return;
            }
            BluetoothDevice device = adapter().getRemoteDevice(mac);
            // While connected the lock does not advertise (its advertising ends with the connection).
            if (gatt == null || !shadowOf(gatt).isConnected() || shadowOf(gatt).isClosed()) {
                // A copy is walked so a callback that stops its scan inside onLeScan does not
                // change the list under the loop.
                for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter()).getLeScanCallbacks())) {
                    callback.onLeScan(device, -50, scanRecord());
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    LockStandIn(String mac, boolean p01) {
        this.mac = mac;
        this.p01 = p01;
        // A MAC ending 00:00:01 on an A2 gives A2_000001: colons dropped, the first six hex digits
        // skipped.
        this.name = (p01 ? "P01_" : "A2_") + mac.replace(":", "").substring(6);
    }

    public static LockStandIn a2(String mac) {
        return new LockStandIn(mac, false);
    }

    public static LockStandIn p01(String mac) {
        return new LockStandIn(mac, true);
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Enables the adapter, names the device for scans and getName, and takes over GATT connections
     * to it; returns this to chain off a2() or p01(). The first advertisement is posted, not sent,
     * so no scan hears the lock before the looper runs.
     */
    public LockStandIn install() {
        adapter().enable();
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        ShadowBluetoothDevice shadow = shadowOf(device);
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

    /**
     * Stops advertising only; an open connection and its handling stay as they are.
     */
    public void remove() {
        advertising = false;
        handler.removeCallbacks(advertise);
    }

    /** The reset button: back to factory state. */
    public void reset() {
        // Only the keys and lists go back: serial, nonce, hotel key, public mode, woken,
        // firmwareMode, battery and the next slot number keep their values.
        password = "";
        commKey = "FFFFFFFF";
        offline.clear();
        auths.clear();
        passwords.clear();
        cards.clear();
        fingers.clear();
        checkIns.clear();
        records.clear();
    }

    /**
     * Drives bit 0 of the advertised state byte: no A2 password, or the P01 key still FFFFFFFF.
     */
    public boolean factory() {
        return p01 ? commKey.equals("FFFFFFFF") : password.isEmpty();
    }

    public byte[] scanRecord() {
        byte[] nameBytes = name.getBytes();
        // Three advertising structures, each a length byte (counting the type) then a type byte:
        // flags (3 bytes in all), the complete name (2 plus the name) and manufacturer data (4). A
        // 9-byte name like A2_000001 gives 18 bytes.
        byte[] record = new byte[3 + 2 + nameBytes.length + 4];
        int i = 0;
        record[i++] = 2;
        record[i++] = 0x01;
        record[i++] = 0x06;
        record[i++] = (byte) (nameBytes.length + 1);
        record[i++] = 0x09;
        for (byte b : nameBytes) {
            record[i++] = b;
        }
        record[i++] = 3;
        record[i++] = (byte) 0xff;
        // The state byte gains bit 0 while factory() or woken, turning 06 into 07; the model byte
        // follows it.
        record[i++] = (byte) (0x06 | (factory() || woken ? 1 : 0));
        record[i] = (byte) (p01 ? 0x01 : 0xA2);
        return record;
    }

    /**
     * Called for each new connection to this device: makes it the current one, gives it the
     * service the app discovers, and lets NOTIFY send notifications.
     */
    private void accept(final BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback appCallback = app;
        // The app's callback is wrapped, not replaced: discovery, descriptor and write events pass
        // straight on, and a written frame is handled only after the app has had its own write
        // callback.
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
                // Replies are posted, so they reach the app after this callback has returned.
                receive(c.getValue().clone());
            }
        });
        // Posted so the connected state reaches the app on a later looper turn, after connectGatt
        // has returned the BluetoothGatt the app keeps.
        handler.post(new Runnable() {
            @Override
            public void run() {
                shadow.notifyConnection(mac);
            }
        });
    }

    /** The replies to one frame (lower-case hex); GatewayStandIn answers a gateway's. */
    List<String> answer(String frame) {
        return p01 ? answerP01(frame) : answerA2(frame);
    }

    /**
     * Every reply is posted with no delay, so several replies reach the app in the order answer()
     * listed them.
     */
    private void receive(byte[] frame) {
        for (String reply : answer(hex(frame))) {
            send(reply, 0);
        }
    }

    /** Notifies the connected app of a frame after the delay (ms). */
    private void send(final String frame, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // One notify characteristic carries all replies: its value is set just before each
                // callback, so the app must read it within onCharacteristicChanged.
                notify.setValue(bytes(frame));
                app.onCharacteristicChanged(gatt, notify);
            }
        }, delay);
    }

    // ---------------------------------------------------------------- A2

    private List<String> answerA2(String f) {
        // Two frame sizes: 4-byte queries (address, command, two check bytes) in plain, and
        // 20-byte commands whose 16 middle bytes are AES under a password key, with a check over
        // the decrypted data. Every failed check gets 00 f1 f1f1, the key-error reply.
        List<String> out = new ArrayList<>();
        if (f.length() != 8 && f.length() != 40) {
            // Neither a query nor a command of this lock (another lock's frame): ignored.
            return out;
        }
        String addr = f.substring(0, 2);
        String cmd = f.substring(2, 4);
        if (f.length() == 8) {
            // A query is valid only if it equals frame() rebuilt from its address and command; a
            // valid query of an unknown command gets no reply.
            if (!frame(addr, cmd, "").equals(f)) {
                out.add(frame("00", "f1", "f1f1"));
                return out;
            }
            if (cmd.equals("30")) {
                out.add(frame("00", "00", "01" + hex("103".getBytes()) + hex8(serial) + "0000" + hex2(battery) + "00"));
            } else if (cmd.equals("31")) {
                out.add(frame("00", "00", "0000" + hex2(battery)));
            } else if (cmd.equals("32")) {
                out.add(frame("00", "00", String.format("%04x", records.size())));
            } else if (cmd.equals("33")) {
                out.add(frame("00", "00", "0000" + (publicMode ? "80" : "00") + "0000000000"));
            }
            return out;
        }
        // The last two bytes, compared with frame() rebuilt over address, command and the
        // decrypted data.
        String check = f.substring(36);
        // The address byte replaces the serial's low byte; a result below the current serial
        // counts as having wrapped past ff. With serial 1234, address 35 gives 1235 and address 10
        // gives 1310.
        long s = (serial & ~0xffL) | Integer.parseInt(addr, 16);
        if (s < serial) {
            s += 0x100;
        }
        String sHex = hex8(s);
        if (cmd.equals("40")) {
            // Setting the password (40): the key is seed() of the serial in factory state,
            // otherwise spread() of the old password. The first eight decrypted bytes must be all
            // ff in factory state or the old password's digits one per byte; the low digits of the
            // last eight bytes become the new password, and the serial restarts from 0.
            String key = password.isEmpty() ? seed(sHex) : spread(password, sHex);
            String plain = aes(Cipher.DECRYPT_MODE, key, f.substring(4, 36));
            String expect = password.isEmpty() ? "ffffffffffffffff" : digits(password);
            if (!frame(addr, cmd, plain).endsWith(check) || !plain.startsWith(expect)) {
                out.add(frame("00", "f1", "f1f1"));
                return out;
            }
            // Last eight bytes 0102030405060708 give password 12345678.
            password = odd(plain.substring(16));
            serial = 0;
            out.add(frame(addr, "00", ""));
            return out;
        }
        // Other commands need a password; the data must end with the serial's low three bytes,
        // which lets through frames ending with all four as well.
        String plain = password.isEmpty() ? "" : aes(Cipher.DECRYPT_MODE, spread(password, sHex), f.substring(4, 36));
        // The older app (ble.BleCmdMaker) ends its data with the serial's low three bytes only.
        if (password.isEmpty() || !frame(addr, cmd, plain).endsWith(check) || !plain.endsWith(sHex.substring(2))) {
            out.add(frame("00", "f1", "f1f1"));
            return out;
        }
        // The serial advances only on an accepted command, so a rejected frame can be sent again
        // with the same address.
        serial = s;
        // The command's parameters: the first twelve of the sixteen decrypted bytes.
        String p = plain.substring(0, 24);
        String status = "00";
        String data = "";
        // 43 sets an offline password by slot, or clears it when the five bytes are all ff; 44
        // sets the hotel key; 45 sets public mode and echoes its byte; 46 answers 01.
        if (cmd.equals("43")) {
            if (p.substring(2, 12).equals("ffffffffff")) {
                offline.remove(p.substring(0, 2));
            } else {
                offline.put(p.substring(0, 2), p.substring(2, 12));
            }
        } else if (cmd.equals("44")) {
            hotelKey = trimF(p);
        } else if (cmd.equals("45")) {
            publicMode = p.startsWith("01");
            data = p.substring(0, 2);
        } else if (cmd.equals("46")) {
            data = "01";
        } else if (cmd.equals("50")) {
            // Logged as an open by phone with the user byte and the current time, in both
            // protocols.
            records.add(new String[]{BY_PHONE, p.substring(0, 2), now()});
            if (!plain.endsWith(sHex)) {
                // The older protocol (the serial's low three bytes): after the reply the lock
                // reports its door open, and closed three seconds later.
                out.add(frame(addr, status, data));
                out.add("f100010100");
                send("f100010001", 3000);
                return out;
            }
        } else if (cmd.equals("51")) {
            // A password (the frame names its user) takes a slot of its own, answered back.
            data = hex2(nextSlot++);
            passwords.put(data, trimF(p.substring(2, 12)));
        } else if (cmd.equals("52") && p.startsWith("ff", 2)) {
            // A user's card (no manager-card action): it takes a slot of its own, answered back.
            data = hex2(nextSlot++);
            cards.put(data, p.substring(0, 2));
        } else if (cmd.equals("52")) {
            cards.put(p.substring(0, 2), p.substring(2, 4));
        } else if (cmd.equals("53")) {
            data = hex2(nextSlot++);
            fingers.put(data, p.substring(0, 2));
        } else if (cmd.equals("54")) {
            // An authorisation whose first four bytes are 0001ffff is stored as the owner's;
            // others by their user byte.
            auths.put(p.startsWith("0001ffff") ? "owner" : p.substring(0, 2), p.substring(2));
        } else if (cmd.equals("55")) {
            String what = p.substring(0, 2);
            String n = p.substring(2, 4);
            // 55 deletes: aa clears everything but fingerprints and offline passwords, 00 one slot
            // from passwords, cards and fingerprints, 03 all check-ins, 04 one authorisation.
            if (what.equals("aa")) {
                auths.clear();
                passwords.clear();
                cards.clear();
                checkIns.clear();
            } else if (what.equals("00")) {
                passwords.remove(n);
                cards.remove(n);
                fingers.remove(n);
            } else if (what.equals("03")) {
                checkIns.clear();
            } else if (what.equals("04")) {
                auths.remove(n);
            }
        } else if (cmd.equals("57")) {
            // 57 sends every record as its own reply, encrypted with the password key at serial 0,
            // and returns before the usual status frame. The check bytes come from the frame of
            // the plain record, so they match only after decryption.
            String key = spread(password, "00000000");
            for (int i = 0; i < records.size(); i++) {
                String rec = a2Record(i, records.get(i));
                String plainFrame = frame(addr, "00", rec);
                out.add(addr + "00" + aes(Cipher.ENCRYPT_MODE, key, rec) + plainFrame.substring(plainFrame.length() - 4));
            }
            return out;
        } else if (cmd.equals("58")) {
            records.clear();
        } else if (cmd.equals("59")) {
            String type = p.substring(0, 2);
            String pwd = trimF(p.substring(2, 8));
            if (type.equals("02")) {
                checkIns.remove(pwd);
            } else {
                checkIns.put(pwd, type + p.substring(8));
            }
        } else if (!cmd.equals("41")) {
            status = "01";
        }
        // Reply to an accepted command: the frame's own address byte, status 00 or 01, and any
        // data (a new slot, or an echo).
        out.add(frame(addr, status, data));
        return out;
    }

    /** type, index, user, yy, then MM dd HH with the seconds in their top two bits, mm. */
    private String a2Record(int index, String[] rec) {
        // Builds one record of 16 bytes, a whole AES block. Month, day and hour digits are read as
        // hex, so day 15 becomes byte 15, and the seconds are split two bits each into their top
        // bits. Seconds 47, binary 101111, add 10 to the month and 11 to the day and the hour, so
        // month 03 becomes 83. The minutes go as they are and eight ff bytes pad the block.
        String t = rec[2];
        int sec = Integer.parseInt(t.substring(10, 12));
        int mo = Integer.parseInt(t.substring(2, 4), 16) | ((sec >> 4) & 3) << 6;
        int day = Integer.parseInt(t.substring(4, 6), 16) | ((sec >> 2) & 3) << 6;
        int hour = Integer.parseInt(t.substring(6, 8), 16) | (sec & 3) << 6;
        return rec[0] + hex2(index) + rec[1] + t.substring(0, 2) + hex2(mo) + hex2(day) + hex2(hour)
                + t.substring(8, 10) + "ffffffffffffffff";
    }

    // ---------------------------------------------------------------- P01

    private List<String> answerP01(String f) {
        List<String> out = new ArrayList<>();
        // P01 frames start f0 (plain, at least four bytes) or f1 (encrypted, exactly 20 bytes),
        // then type, data and two check bytes. Replies carry the type first, then status, data and
        // check bytes.
        String head = f.length() < 8 ? "" : f.substring(0, 2).toLowerCase(Locale.US);
        if (!head.equals("f0") && !(head.equals("f1") && f.length() == 40)) {
            // Neither a plain (f0) nor an encrypted (f1) frame of this lock (another lock's): ignored.
            return out;
        }
        String type = f.substring(2, 4).toLowerCase(Locale.US);
        String check = f.substring(f.length() - 4);
        if (head.equals("f0")) {
            String arg = f.substring(4, f.length() - 4);
            // A plain frame that fails its check gets status 01, not the key-error reply.
            if (!frame(head, type, arg).endsWith(check)) {
                out.add(frame(type, "01", ""));
            } else if (type.equals("10")) {
                // Each info query draws a new nonce, which changes the key of every later
                // encrypted frame; the nonce ends the reply.
                nonce = hex8(random.nextInt() & 0xffffffffL);
                out.add(frame(type, "00", "0001" + "0102" + "0000" + hex2(battery) + "0000" + nonce));
            } else if (type.equals("27")) {
                // Sixteen bytes encrypted under the current session key: 01, the MAC's six bytes,
                // then ff padding.
                String pwd = aes(Cipher.ENCRYPT_MODE, keyed(commKey, nonce),
                        "01" + mac.replace(":", "").toLowerCase(Locale.US) + "ffffffffffffffffff");
                out.add(frame(type, "00", pwd));
            } else if (type.equals("1d")) {
                out.add(frame(type, "00", String.format("%04x", records.size())));
            } else if (type.equals("1e")) {
                int page = Integer.parseInt(arg.substring(4, 6), 16);
                int count = Integer.parseInt(arg.substring(6, 8), 16);
                // Records go in pages of 12 numbered from 1, one reply per record; a count of 0
                // asks for a whole page. Page 2 with count 0 covers records 12 to 23, fewer if the
                // list ends sooner.
                int from = (page - 1) * 12;
                int to = Math.min(records.size(), count == 0 ? from + 12 : from + count);
                for (int i = from; i < to; i++) {
                    String[] rec = records.get(i);
                    out.add(frame(type, "00", rec[0] + rec[1] + rec[2]));
                }
            } else if (type.equals("13")) {
                // The app's last frame of a session (WORK_DIS_CONNECT): acknowledged.
                out.add(frame(type, "00", ""));
            } else {
                out.add(frame(type, "01", ""));
            }
            return out;
        }
        String cipher = f.substring(4, 36);
        // The session key is keyed() of the communication key and the last nonce; the result
        // counts only if frame() over head, type and it ends in the check bytes.
        String plain = aes(Cipher.ENCRYPT_MODE, keyed(commKey, nonce), cipher);
        // A reset (16) is also accepted under keyed(nonce, nonce), which needs no communication
        // key.
        if (!frame(head, type, plain).endsWith(check) && type.equals("16")) {
            plain = aes(Cipher.ENCRYPT_MODE, keyed(nonce, nonce), cipher);
        }
        if (!frame(head, type, plain).endsWith(check)) {
            // Any encrypted frame that fails both tries gets status f1.
            out.add(frame(type, "f1", ""));
            return out;
        }
        String status = "00";
        String data = "";
        if (type.equals("16")) {
            reset();
        } else if (type.equals("14")) {
            // 14 changes the key: the first eight bytes must be all ff or the current key's digits
            // one per byte; the low digits of the last eight become the new key, upper-cased so
            // the FFFFFFFF checks match.
            String next = odd(plain.substring(16));
            if (plain.startsWith("ffffffffffffffff") || odd(plain.substring(0, 16)).equalsIgnoreCase(commKey)) {
                commKey = next.toUpperCase(Locale.US);
            } else {
                status = "01";
            }
        } else if (type.equals("17")) {
            cards.put(plain.substring(0, 2), trimF(plain.substring(2, 14)));
        } else if (type.equals("18")) {
            offline.put(plain.substring(0, 2), odd(plain.substring(2, 22)));
        } else if (type.equals("19")) {
            hotelKey = plain;
        } else if (type.equals("24")) {
            auths.put(plain.substring(0, 2), plain.substring(2));
        } else if (type.equals("1a")) {
            auths.put("hotel" + plain.substring(0, 2), plain.substring(2));
        } else if (type.equals("25")) {
            // A password (after its type, times and user) takes the lowest free number, answered back.
            int no = 1;
            // With 0001 and 0003 taken, the new password is 0002.
            while (passwords.containsKey(String.format("%04x", no))) {
                no++;
            }
            data = String.format("%04x", no);
            passwords.put(data, trimF(plain.substring(16)));
        } else if (type.equals("26")) {
            // The user's device number, 00, then the password's number.
            passwords.remove(plain.substring(4, 8));
        } else if (type.equals("20")) {
            // The user part is five bytes after the first, kept as hex for the record pages.
            records.add(new String[]{BY_PHONE, plain.substring(2, 12), now()});
        } else if (type.equals("1f")) {
            records.clear();
        } else if (type.equals("60")) {
            firmwareMode = plain.substring(0, 2);
            // The mode is echoed with fifteen ff bytes after it.
            data = firmwareMode + "ffffffffffffffffffffffffffffff";
        } else if (!type.equals("15")) {
            status = "01";
        }
        out.add(frame(type, status, data));
        return out;
    }

    // ---------------------------------------------------------------- codec

    /** Address/head, command/status, data, XOR and byte sum of all before. */
    private static String frame(String a, String b, String data) {
        // The check bytes are the XOR and the low byte of the sum of every byte before them:
        // frame("00", "f1", "f1f1") XORs to f1 and sums to 2d3, giving 00f1f1f1f1d3.
        byte[] all = bytes(a + b + data);
        int xor = 0;
        int sum = 0;
        for (byte x : all) {
            xor ^= x & 0xff;
            sum += x & 0xff;
        }
        return (a + b + data + hex2(xor) + hex2(sum)).toLowerCase(Locale.US);
    }

    /** A2 command key: password digits in the odd bytes, reversed serial added to bytes 0..3. */
    private static String spread(String pwd, String serialHex) {
        byte[] k = new byte[16];
        // Password 12345678 with serial 00001235: the digits fill bytes 1, 3, ... 15, then the
        // reversed serial 35 12 00 00 is added, giving 35 13 00 02 00 03 ... 00 08.
        for (int i = 0; i < pwd.length() && i < 8; i++) {
            k[1 + 2 * i] = (byte) Character.digit(pwd.charAt(i), 16);
        }
        return addSerial(k, serialHex);
    }

    private static String seed(String serialHex) {
        byte[] k = new byte[16];
        // Factory-state key: sixteen 0f bytes with the serial added as in spread().
        java.util.Arrays.fill(k, (byte) 0x0f);
        return addSerial(k, serialHex);
    }

    private static String addSerial(byte[] k, String serialHex) {
        byte[] s = bytes(serialHex);
        for (int i = 0; i < 4; i++) {
            // Byte addition wraps within the byte, with no carry into the next.
            k[i] += s[3 - i];
        }
        return hex(k);
    }

    /** P01 key: the id's digits each as a byte (or 8 ff for FFFFFFFF), then nonce and its complement. */
    private static String keyed(String id, String value) {
        // Sixteen bytes from an eight-character id and a four-byte value; nonce 12345678 as value
        // ends the key in 12345678edcba987.
        String first = id.equalsIgnoreCase("FFFFFFFF") ? "ffffffffffffffff" : digits(id);
        byte[] v = bytes(value);
        for (int i = 0; i < v.length; i++) {
            v[i] = (byte) ~v[i];
        }
        return first + value + hex(v);
    }

    private static String digits(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Each character becomes a byte of its own value: "1234" gives 01020304.
            sb.append('0').append(c);
        }
        return sb.toString();
    }

    private static String odd(String hex) {
        StringBuilder sb = new StringBuilder();
        // Keeps every second hex digit, the low digit of each byte: 0102030405060708 gives
        // 12345678.
        for (int i = 1; i < hex.length(); i += 2) {
            sb.append(hex.charAt(i));
        }
        return sb.toString();
    }

    private static String trimF(String hex) {
        // Drops trailing f digits, the padding of short values: 1234ffff gives 1234.
        return hex.replaceAll("f+$", "");
    }

    private static String now() {
        // Local time in the JVM's default zone, twelve digits whose positions a2Record reads.
        return new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date());
    }

    private static String aes(int mode, String key, String hex) {
        try {
            // ECB without padding needs whole 16-byte blocks, which every caller's 32 hex digits
            // are; any crypto exception surfaces as IllegalStateException.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(bytes(key), "AES"));
            return hex(cipher.doFinal(bytes(hex)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex8(long v) {
        // The low 32 bits as eight hex digits, so a negative random nonce prints unsigned.
        return String.format("%08x", v & 0xffffffffL);
    }

    private static String hex2(int v) {
        // The low byte only: 0x140 prints as 40.
        return String.format("%02x", v & 0xff);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static byte[] bytes(String hex) {
        // Two digits per byte; an odd final digit is dropped.
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
