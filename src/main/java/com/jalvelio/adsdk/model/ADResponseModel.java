/*
 * Holds a list of ADModel entries together with seven integer settings and counts, a total, a
 * server version string and a network status string, each with a short-named getter and setter. It
 * is Parcelable: writeToParcel and the Parcel constructor must keep the same field order and
 * types. The nested adList is written and read with ADModel's own layout through ADModel.CREATOR,
 * so any change to ADModel's parcel order also changes what this class reads.
 */
package com.jalvelio.adsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ADResponseModel implements Parcelable {
    private int count;
    private int interval;
    private int totalNum;
    private int timeInterval;
    private int clickLimit;
    private int adExpire;
    private int adPosition;

    private String serverVersion;
    private int total;


    private String netStatus;//网络状态

    private List<ADModel> adList;

    public ADResponseModel() {
    }

    /**
     * getIt and setIt reach count, and getIl and setIl reach interval. These short names do not
     * line up with ADModel's, where getIt is interactType.
     */
    public int getIt() {
        return count;
    }

    public void setIt(int count) {
        this.count = count;
    }

    public int getIl() {
        return interval;
    }

    public void setIl(int interval) {
        this.interval = interval;
    }

    public int getTn() {
        return totalNum;
    }

    public void setTn(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTi() {
        return timeInterval;
    }

    public void setTi(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getCl() {
        return clickLimit;
    }

    public void setCl(int clickLimit) {
        this.clickLimit = clickLimit;
    }

    public int getAe() {
        return adExpire;
    }

    public void setAe(int adExpire) {
        this.adExpire = adExpire;
    }

    public int getAp() {
        return adPosition;
    }

    public void setAp(int adPosition) {
        this.adPosition = adPosition;
    }

    public String getSv() {
        return serverVersion;
    }

    public void setSv(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    /**
     * Returns the stored list reference; it is null if it was never set or was parcelled as null.
     */
    public List<ADModel> getAl() {
        return adList;
    }

    public void setAl(List<ADModel> adList) {
        this.adList = adList;
    }

    public int getT() {
        return total;
    }

    public void setT(int total) {
        this.total = total;
    }

    public String getNetstat() {
        return netStatus;
    }

    public void setNetstat(String netStatus) {
        this.netStatus = netStatus;
    }

    /**
     * Layout: seven ints, then serverVersion, the ADModel list, total and netStatus. total sits
     * after the list rather than with the other ints, and the constructor reads it from the same
     * place; moving it on one side only would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.interval);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.timeInterval);
        dest.writeInt(this.clickLimit);
        dest.writeInt(this.adExpire);
        dest.writeInt(this.adPosition);
        dest.writeString(this.serverVersion);
        // Writes the count, then each ADModel through its own writeToParcel; a null list becomes a
        // null marker.
        dest.writeTypedList(this.adList);
        dest.writeInt(this.total);
        dest.writeString(this.netStatus);
    }

    protected ADResponseModel(Parcel in) {
        this.count = in.readInt();
        this.interval = in.readInt();
        this.totalNum = in.readInt();
        this.timeInterval = in.readInt();
        this.clickLimit = in.readInt();
        this.adExpire = in.readInt();
        this.adPosition = in.readInt();
        this.serverVersion = in.readString();
        // Rebuilds each entry with ADModel.CREATOR, and yields null if a null list was written.
        this.adList = in.createTypedArrayList(ADModel.CREATOR);
        this.total = in.readInt();
        this.netStatus = in.readString();
    }

    /**
     * Required by Parcelable. Both overrides delegate to helpers that call the Parcel constructor
     * or allocate an array of null slots.
     */
    public static final Parcelable.Creator<ADResponseModel> CREATOR = new Parcelable.Creator<ADResponseModel>() {
        public ADResponseModel readResponse(Parcel source) {
            return new ADResponseModel(source);
        }

        public ADResponseModel[] newResponseArray(int size) {
            return new ADResponseModel[size];
        }

        @Override
        public ADResponseModel createFromParcel(Parcel source) {
            return readResponse(source);
        }

        @Override
        public ADResponseModel[] newArray(int size) {
            return newResponseArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
