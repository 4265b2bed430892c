package app.gateway.protocol;

import org.junit.Test;

import static app.gateway.protocol.GateWayFrameCodec.bytesToHex;
import static org.junit.Assert.assertEquals;

/**
 * Gateway frames: head, length byte (payload bytes), payload, then the low byte of the sum of
 * length and payload. The A2 frames carry the code as ASCII, the P01 frames as hex digits.
 */
public class GateWayFrameCodecTest {

    @Test
    public void a2FramesCarryTheCodeAsAscii() {
        assertEquals("f1130c43343030303030304130303175", bytesToHex(GateWayFrameCodec.buildVersionFrame("C4000000A001")));
        // the OTA switch byte 01 counts in the length
        assertEquals("f1140d4334303030303030413030310177", bytesToHex(GateWayFrameCodec.buildOpenOtaFrame("C4000000A001")));
    }

    @Test
    public void p01FramesCarryCodesAsHex() {
        assertEquals("fa150cffffffffffff123456789012bc",
                bytesToHex(GateWayCommandBuilder.buildSetCodeCommand("ffffffffffff", "123456789012")));
        // address byte by byte, port as two bytes
        assertEquals("fa120c123456789012cb00710a21db04",
                bytesToHex(GateWayCommandBuilder.buildSetIpCommand("123456789012", "203.0.113.10", "8667")));
        assertEquals("fa120c123456789012cb00710a005058",
                bytesToHex(GateWayCommandBuilder.buildSetIpCommand("123456789012", "203.0.113.10", "80")));
    }
}
