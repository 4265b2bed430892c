/*
 * Answers gateway frames from state that frames can change. answer wraps reply's single reply, or
 * none, in a list. reply checks the head, length and checksum, then dispatches on the head:
 * f113/f114 succeed only for A2 and fa13/fa14 only for P01, once the admin code checks; the other
 * P01 heads, from the holder of that code, replace it, store the server address, or count a
 * reboot. reset restores only the code, leaving serverIp, serverPort and reboots as they are.
 */
package standin.lock;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for one gateway (A2 or P01) near the phone: LockStandIn's advertising and GATT
 * service, with the name and manufacturer id the add screen reads (B001 for A2, B101 for P01),
 * answering the frames of app/gateway/protocol from its own state: the admin code (A2: its MAC;
 * P01: ffffffffffff until one is written), server address, version (5 ASCII bytes: hardware "V",
 * software "1001"). Frames are head, command, length byte, payload, then the low byte of the sum
 * of length and payload; replies carry a status byte (00 ok, 01 refused) first. A reset frame
 * reboots it: no reply; frames that are not a gateway's get none either.
 */
public class GatewayStandIn extends LockStandIn {
    public String adminCode;
    public String version = "5631303031";
    public String serverIp = "";
    public int serverPort;
    /**
     * Counts fa16 frames from the owner; nothing else changes on such a reboot.
     */
    public int reboots;

    public GatewayStandIn(String mac, boolean p01) {
        super(mac, p01);
        // The MAC without colons has 12 hex digits, and its last six, the last three bytes, follow
        // GW_.
        this.name = "GW_" + mac.replace(":", "").substring(6);
        // Sets the factory admin code, using the mac and p01 the super constructor received.
        reset();
    }

    @Override
    public GatewayStandIn install() {
        // Overridden only to return the GatewayStandIn type, so that construction and install can
        // be chained.
        super.install();
        return this;
    }

    /** The reset button: back to the factory admin code. */
    @Override
    public void reset() {
        adminCode = p01 ? "ffffffffffff" : mac.replace(":", "").toUpperCase(Locale.US);
    }

    @Override
    public byte[] scanRecord() {
        byte[] n = name.getBytes();
        // Two advertising structures: a length, type 0x09 (complete local name) and the name; then
        // length 3, type 0xff (manufacturer data) and two id bytes. Each length byte counts its
        // type byte, hence n.length + 1.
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

    @Override
    List<String> answer(String frame) {
        String reply = reply(frame);
        return reply == null ? Collections.<String>emptyList() : Collections.singletonList(reply);
    }

    /** The reply to one frame (lower-case hex), or null for none. */
    public String reply(String f) {
        // Under 8 hex digits (head, length byte, checksum) there is no reply. Heads other than
        // f113, f114 and fa12 to fa16 get none either.
        String head = f.length() < 8 ? "" : f.substring(0, 4);
        if (!head.matches("f11[34]|fa1[2-6]")) {
            return null;
        }
        String body = f.substring(4, f.length() - 2);
        int length = Integer.parseInt(f.substring(4, 6), 16);
        // The body is the length byte and the payload, without the checksum: fa160000 has length
        // 0, body 00 and sum 00, and passes. A wrong sum, or a length byte that doesn't match the
        // payload, is refused.
        if (!sum(body).equals(f.substring(f.length() - 2)) || body.length() != 2 + 2 * length) {
            return reply(head, "01");
        }
        String p = body.substring(2);
        if (head.equals("f113") || head.equals("f114")) {
            // The A2 code is compared as the hex of its characters, the P01 code as written in
            // lower case. f113/fa13 need only a payload starting with the code; f114/fa14 need the
            // code followed by 01 exactly.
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
        // 24 digits: the current code, then the new one, which is stored as sent.
        if (head.equals("fa15") && owner && p.length() == 24) {
            adminCode = p.substring(12);
            return reply(head, "00");
        }
        // After the code, four bytes give the address in dotted decimal and the remaining digits
        // give the port in hex; 0050 gives 80.
        if (head.equals("fa12") && owner && p.length() >= 22) {
            serverIp = Integer.parseInt(p.substring(12, 14), 16) + "." + Integer.parseInt(p.substring(14, 16), 16)
                    + "." + Integer.parseInt(p.substring(16, 18), 16) + "." + Integer.parseInt(p.substring(18, 20), 16);
            serverPort = Integer.parseInt(p.substring(20), 16);
            return reply(head, "00");
        }
        // No reply is sent, as the gateway reboots. A non-owner's fa16 is refused below.
        if (head.equals("fa16") && owner) {
            reboots++;
            return null;
        }
        return reply(head, "01");
    }

    private static String reply(String head, String payload) {
        // reply("fa15", "00") builds body 0100, sum 01, and frame fa15010001.
        String body = String.format("%02x", payload.length() / 2) + payload;
        return head + body + sum(body);
    }

    private static String sum(String hex) {
        int s = 0;
        for (byte b : bytes(hex)) {
            // Bytes are added unsigned, and only the low byte of the total is kept.
            s += b & 0xff;
        }
        return String.format("%02x", s & 0xff);
    }
}
