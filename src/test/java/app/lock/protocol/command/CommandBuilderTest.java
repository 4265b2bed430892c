/*
 * Plain JUnit checks of CommandBuilder and OtaRecordCodec on fixed hex strings. They cover the
 * check bytes of plain queries, the layout of an encrypted open command, key derivation, and
 * decoding an encrypted open record. Encrypted parts are compared after decryptData, so the tests
 * fix the plain text and leave the cipher bytes to the implementation.
 */
package app.lock.protocol.command;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A2 frame rules the lock jobs rest on: check bytes, the encrypted 16-byte block with the serial
 * at its end, the command keys, and the open-record decoding.
 */
public class CommandBuilderTest {

    @Test
    public void plainQueryCarriesXorAndSum() {
        // 00 ^ 30 = 30, 00 + 30 = 30
        assertEquals("00303030", OtaRecordCodec.toHexString(CommandBuilder.buildGetEncryptNum()));
        // As with the query above, a zero first byte makes the XOR and the sum both equal the
        // second byte, 33.
        assertEquals("0033" + "33" + "33", OtaRecordCodec.toHexString(CommandBuilder.buildGetDevInfo()));
    }

    @Test
    public void encryptedCommandDecryptsToPayloadAndSerialWithChecksOverPlainText() {
        String key = CommandBuilder.deriveKey("12345678", "0000a1b2");
        String frame = OtaRecordCodec.toHexString(CommandBuilder.buildOpenLock("b2", "0000a1b2", key, 5));

        // 40 hex characters are 20 bytes: 2 bytes of head and command, a 16-byte encrypted block
        // and 2 check bytes.
        assertEquals(40, frame.length());
        assertEquals("b250", frame.substring(0, 4));
        String plain = CommandBuilder.decryptData(key, frame.substring(4, 36));
        // The block holds 16 bytes: the 5 passed in with a zero byte, ten ff bytes, and then the
        // serial.
        assertEquals("0500" + "ffffffffffffffffffff" + "0000a1b2", plain);
        assertEquals(CommandBuilder.buildFrame("b2", "50", plain).substring(36), frame.substring(36));
    }

    @Test
    public void keysSpreadDigitsAndAddTheReversedSerial() {
        // Each of the eight digits becomes a two-byte value, and the byte-reversed serial is added
        // to the front. 00000100 reversed is 00010000, and adding it to the leading 00010002 gives
        // 00020002; 00000001 reversed is 01000000, so the key starts with 01.
        assertEquals("00020002000300040005000600070008", CommandBuilder.deriveKey("12345678", "00000100"));
        assertEquals("01", CommandBuilder.deriveKey("12345678", "00000001").substring(0, 2));
        assertEquals("130f0f0f", CommandBuilder.buildInitPasswordSeed("00000004").substring(0, 8));
        assertEquals("00010002000300040005000600070008", CommandBuilder.buildRecordKey("12345678"));
        // Decrypted with its own seed, the init block gives eight ff bytes followed by one byte
        // per digit of 87654321.
        String init = CommandBuilder.decryptData(CommandBuilder.buildInitPasswordSeed("00000001"),
                OtaRecordCodec.toHexString(CommandBuilder.buildInitPassword("01", CommandBuilder.buildInitPasswordSeed("00000001"), "87654321")).substring(4, 36));
        assertEquals("ffffffffffffffff0807060504030201", init);
    }

    @Test
    public void openRecordDecodesItsPackedTime() {
        // 2026-12-14 03:07:45: month/day/hour in the low six bits, seconds 45 = 10 11 01 in the top bits
        String plain = "01" + "00" + "05" + "26" + "92" + "d4" + "43" + "07" + "ffffffffffffffff";
        String key = CommandBuilder.buildRecordKey("12345678");
        // The reply puts the encrypted record between a two-byte head and a two-byte tail.
        // formatRecord decrypts it with the record key and joins the fields with plus signs.
        String reply = "0100" + CommandBuilder.encryptHex(key, plain) + "0000";
        assertEquals("01+00+5+2026-12-14 03:07:45", OtaRecordCodec.formatRecord(reply, key));
    }
}
