/*
 * Robolectric tests that fix the lock protocol helpers to set inputs and outputs. The first test
 * recomputes a keyed command's encrypted block with the JDK cipher, using the key from
 * buildKeyedFrame, and checks the frame's head, payload and trailing check bytes. The second feeds
 * one info reply and one record to the packet decoder. The third runs advertisement byte arrays
 * through the device helpers.
 */
package app.ble.lock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.OtaRecordCodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * P01 frame rules and the advertisement the scans filter on: the keyed frame, the encrypted
 * block, the info and record replies, the manufacturer key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LockFrameParsingTest {

    @Test
    public void p01CommandBlockOpensWithTheKeyedFrame() throws Exception {
        String key = CommandBuilder.buildKeyedFrame("FFFFFFFF", "bb0f1799");
        assertEquals("FFFFFFFFFFFFFFFFbb0f179944f0e866", key);
        // As the checks below show, the frame holds 4 hex characters of head and command, then 32
        // hex characters (16 bytes) of encrypted block, then the check bytes.
        String frame = OtaRecordCodec.toHexString(CommandBuilder.buildKeyCommand("bb0f1799", "FFFFFFFF", "FFFFFFFF", "13572468"));

        // ECB without padding fits because the block is exactly one 16-byte AES block. Encrypting
        // the frame's block must give back the plain payload, which means the frame holds the
        // payload's AES decryption under this key.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(OtaRecordCodec.hexToBytes(key), "AES"));
        String plain = OtaRecordCodec.toHexString(cipher.doFinal(OtaRecordCodec.hexToBytes(frame.substring(4, 36))));
        assertEquals("f114", frame.substring(0, 4));
        assertEquals("ffffffffffffffff0103050702040608", plain);
        // The check bytes are recomputed by assembleFrame from the plain payload, which shows they
        // are taken over the unencrypted text and not over the cipher block.
        assertEquals(CommandBuilder.assembleFrame("F1", "14", plain).toLowerCase().substring(36), frame.substring(36));
    }

    @Test
    public void p01RepliesGiveSerialBatteryAndRecords() {
        String info = "1000000101020000560000bb0f17997ee4";
        // The same reply string feeds the id, status and address parsers, so they must agree on
        // one layout.
        assertEquals("bb0f1799", PacketDecoder.extractDeviceId(info));
        assertEquals(0x56, PacketDecoder.parseStatusCode(OtaRecordCodec.hexToBytes(info)));
        assertEquals("1_01", PacketDecoder.splitAddressStatus(info)[0]);
        // Only the end of getOprTime is compared, so the test passes whatever text the decoder
        // puts before the two-digit year.
        assertTrue(PacketDecoder.parseUploadRecord("1e00010000000001261214030743aaaa").getOprTime().endsWith("26-12-14 03:07:43"));
    }

    @Test
    public void manufacturerKeyNamesModelAndState() {
        // According to the assertions below, the factory-state advertisement is connectable but
        // not supported, while the bound one is supported.
        byte[] a2Factory = {2, 0x01, 0x06, 3, (byte) 0xff, 0x07, (byte) 0xa2};
        byte[] a2Bound = {3, (byte) 0xff, 0x06, (byte) 0xa2, 0};
        byte[] p01 = {3, (byte) 0xff, 0x07, 0x01};

        assertEquals("A207", BleDeviceUtils.getDeviceCode(a2Factory));
        assertTrue(BleDeviceUtils.isOddVersion("A207"));
        assertTrue(BleDeviceUtils.isConnectableDevice("", a2Factory));
        assertFalse(BleDeviceUtils.isSupportedDevice("", a2Factory));
        assertTrue(BleDeviceUtils.isSupportedDevice("", a2Bound));
        assertEquals("0107", BleDeviceUtils.getDeviceCode(p01));
        assertTrue(BleDeviceUtils.isValidModelCode("0107"));
        // An array that yields no code gives the empty string rather than null.
        assertEquals("", BleDeviceUtils.getDeviceCode(new byte[]{2, 0x01, 0x06}));
    }
}
