package cn.bertsir.zbar.Qr;

/**
 * Stand-in for the zBar scanner's ScanResult (cn.bertsir.zbar, not served by Maven Central): the
 * text read from a scanned code.
 */
public class ScanResult {

    private final String content;

    public ScanResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
