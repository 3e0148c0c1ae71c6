// Plain stand-in for HMS Scan Kit (com.huawei.hms, no camera scanner here), used to build and run the app here:
// a decoded code: its kind and its text (showResult), passed back as the parcelable extra ScanUtil.RESULT.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 2;

    public final int scanType;
    public final String showResult;

    public HmsScan(int scanType, String showResult) {
        this.scanType = scanType;
        this.showResult = showResult;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scanType);
        dest.writeString(showResult);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override public HmsScan createFromParcel(Parcel in) { return new HmsScan(in.readInt(), in.readString()); }

        @Override public HmsScan[] newArray(int size) { return new HmsScan[size]; }
    };
}
