package cn.asus.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for cn.asus.push.DataBuffer (part of a vendor push SDK, not served by Maven Central):
 * the Parcelable payload the push AIDL proxies (app.push.aidl) write into their transactions.
 * It carries one Bundle.
 */
public class DataBuffer implements Parcelable {

    public final Bundle bundle = new Bundle();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }
}
