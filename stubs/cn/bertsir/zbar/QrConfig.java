/*
 * Each Builder setter ignores its argument and returns the same builder so calls can chain, and
 * create returns a new, empty QrConfig.
 */
package cn.bertsir.zbar;

/**
 * Stand-in for the zBar scanner's QrConfig (not served by Maven Central): the look and behaviour
 * of the scan screen. There is no camera or scan screen here, so the settings have no effect and
 * are not kept.
 */
public class QrConfig {

    public static class Builder {

        public Builder setTitleBackgroudColor(int color) {
            return this;
        }

        public Builder setShowTitle(boolean show) {
            return this;
        }

        public Builder setTitleText(String text) {
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public Builder setShowDes(boolean show) {
            return this;
        }

        public Builder setShowLight(boolean show) {
            return this;
        }

        public Builder setLineColor(int color) {
            return this;
        }

        public Builder setCornerColor(int color) {
            return this;
        }

        public Builder setLineSpeed(int speed) {
            return this;
        }

        public Builder setScanLineStyle(int style) {
            return this;
        }

        public Builder setScanType(int type) {
            return this;
        }

        public Builder setScanViewType(int type) {
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            return this;
        }

        public Builder setOpenAlbumText(String text) {
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            return this;
        }

        public Builder setNeedCrop(boolean crop) {
            return this;
        }

        public Builder setShowVibrator(boolean show) {
            return this;
        }

        public Builder setPlaySound(boolean play) {
            return this;
        }

        public Builder setDingPath(int rawRes) {
            return this;
        }

        public QrConfig create() {
            return new QrConfig();
        }
    }
}
