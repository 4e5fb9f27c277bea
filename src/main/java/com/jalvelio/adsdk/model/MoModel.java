/*
 * Holds one label entry of ADModel's moreList: source, content, description, download link and
 * click URL strings, each with short-named accessors. It is Parcelable and writes and reads the
 * five strings in the order they are declared. ADModel rebuilds its list through MoModel.CREATOR,
 * so this layout is nested inside ADModel's parcel and must stay in step with writeToParcel here.
 */
package com.jalvelio.adsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MoModel implements Parcelable {
    private String source;
    private String content;
    private String description;
    private String downloadLink;
    private String clickUrl;//点击链接

    /**
     * getCd and setCd reach clickUrl, not description; description uses getD and setD.
     */
    public String getCd() {
        return clickUrl;
    }

    public void setCd(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getS() {
        return source;
    }

    public void setS(String source) {
        this.source = source;
    }

    public String getC() {
        return content;
    }

    public void setC(String content) {
        this.content = content;
    }

    public String getD() {
        return description;
    }

    public void setD(String description) {
        this.description = description;
    }

    public String getDl() {
        return downloadLink;
    }

    public void setDl(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public MoModel() {
    }

    /**
     * The order must mirror writeToParcel. Every field is a String, so a mismatch raises no error
     * and only leaves values in the wrong fields.
     */
    protected MoModel(Parcel in) {
        source = in.readString();
        content = in.readString();
        description = in.readString();
        downloadLink = in.readString();
        clickUrl = in.readString();
    }

    public static final Creator<MoModel> CREATOR = new Creator<MoModel>() {
        public MoModel readMo(Parcel in) {
            return new MoModel(in);
        }

        public MoModel[] newMoArray(int size) {
            return new MoModel[size];
        }

        @Override
        public MoModel createFromParcel(Parcel in) {
            return readMo(in);
        }

        @Override
        public MoModel[] newArray(int size) {
            return newMoArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(downloadLink);
        dest.writeString(clickUrl);
    }

}
