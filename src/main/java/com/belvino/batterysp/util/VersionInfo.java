/*
 * Immutable version record made of a numeric code, a label and a token. It is built either by
 * splitting one delimited string or by reading back from a Parcel in the int, string, string order
 * that writeToParcel uses.
 */
package com.belvino.batterysp.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本信息对象，可从字符串构建
 */
public class VersionInfo implements Parcelable {

    public final int code;
    public final String label;
    public final String token;

    /**
     * 构建一个版本信息对象
     * <p/>
     * 若字符串格式错误，将会抛出一个异常
     *
     * @throws NumberFormatException
     * @throws IndexOutOfBoundsException
     */
    public VersionInfo(String jsonstr) throws NumberFormatException, IndexOutOfBoundsException {
        // Only the first three parts are read, so extra parts are ignored; the first part must
        // parse as an int.
        String[] ss = jsonstr.split(Const.get(""));
        this.code = Integer.parseInt(ss[0]);
        this.label = ss[1];
        this.token = ss[2];
    }

    @Override
    public String toString() {
        return String.format(Const.get(""), code, label, token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.label);
        dest.writeString(this.token);
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {

        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }

    };

    /**
     * Reads must stay in writeToParcel's order, or values land in the wrong fields.
     */
    public VersionInfo(Parcel parcel) {
        this.code = parcel.readInt();
        this.label = parcel.readString();
        this.token = parcel.readString();
    }
}
