package cn.bertsir.zbar;

/**
 * Stand-in for the zBar scanner's QrConfig (not served by Maven Central): the look and behaviour
 * of the scan screen. There is no camera or scan screen here, so the values are only kept.
 */
public class QrConfig {

    public int titleBackgroundColor;
    public boolean showTitle;
    public String titleText;
    public int titleTextColor;
    public boolean showDes;
    public boolean showLight;
    public int lineColor;
    public int cornerColor;
    public int lineSpeed;
    public int scanLineStyle;
    public int scanType;
    public int scanViewType;
    public boolean onlyCenter;
    public String openAlbumText;
    public boolean showAlbum;
    public boolean needCrop;
    public boolean showVibrator;
    public boolean playSound;
    public int dingPath;

    public static class Builder {

        private final QrConfig config = new QrConfig();

        public Builder setTitleBackgroudColor(int color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            config.showTitle = show;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder setShowDes(boolean show) {
            config.showDes = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            config.showLight = show;
            return this;
        }

        public Builder setLineColor(int color) {
            config.lineColor = color;
            return this;
        }

        public Builder setCornerColor(int color) {
            config.cornerColor = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            config.lineSpeed = speed;
            return this;
        }

        public Builder setScanLineStyle(int style) {
            config.scanLineStyle = style;
            return this;
        }

        public Builder setScanType(int type) {
            config.scanType = type;
            return this;
        }

        public Builder setScanViewType(int type) {
            config.scanViewType = type;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            config.onlyCenter = onlyCenter;
            return this;
        }

        public Builder setOpenAlbumText(String text) {
            config.openAlbumText = text;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            config.showAlbum = show;
            return this;
        }

        public Builder setNeedCrop(boolean crop) {
            config.needCrop = crop;
            return this;
        }

        public Builder setShowVibrator(boolean show) {
            config.showVibrator = show;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            config.playSound = play;
            return this;
        }

        /** The raw resource of the sound played on a successful scan. */
        public Builder setDingPath(int rawRes) {
            config.dingPath = rawRes;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
