/*
 * Holds four link strings, one for each download and install stage: download start, download
 * complete, install start and installed. The fields are public with no accessors. The class is
 * Parcelable and writes and reads the four strings in the order they are declared.
 */
package com.jalvelio.adsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载链接model
 * **/
public class DownLink implements Parcelable {

    public String download_start;  //开始下载
    public String download_complete; //下载完成
    public String install; //开始安装
    public String installed; //完成安装

    public DownLink() {
    }

    /**
     * Reads in the same order that writeToParcel writes. Since all four fields are strings,
     * swapping two reads would raise no error and would only swap their values.
     */
    protected DownLink(Parcel in) {
        this.download_start = in.readString();
        this.download_complete = in.readString();
        this.install = in.readString();
        this.installed = in.readString();
    }

    public static final Creator<DownLink> CREATOR = new Creator<DownLink>() {
        public DownLink readLink(Parcel in) {
            return new DownLink(in);
        }

        public DownLink[] newLinkArray(int size) {
            return new DownLink[size];
        }

        @Override
        public DownLink createFromParcel(Parcel source) {
            return readLink(source);
        }

        @Override
        public DownLink[] newArray(int size) {
            return newLinkArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.download_start);
        dest.writeString(this.download_complete);
        dest.writeString(this.install);
        dest.writeString(this.installed);
    }

}
