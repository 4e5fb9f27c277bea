/*
 * Holds the progress of one download (percent, bytes received, total bytes and the target file)
 * and flattens it into a Parcel so it can be passed between components. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them: int, long, long, then the File as a
 * Serializable. Adding or reordering a field means changing both methods together, otherwise
 * values are read back into the wrong fields.
 */
package com.garbelix.spreadnews.http.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 下载进度
 */
public class DownloadBean implements Parcelable {

    /**
     * Percent complete as set by the caller; nothing here clamps it to 0..100.
     */
    private int progress;
    private long currentFileSize;
    private long totalFileSize;
    private File outputFile;

    public DownloadBean() {
    }

    protected DownloadBean(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readLong();
        totalFileSize = in.readLong();
        // The cast is needed because readSerializable returns Serializable; a null outputFile that
        // was written reads back as null.
        outputFile = (File) in.readSerializable();
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel in) {
            return new DownloadBean(in);
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeLong(currentFileSize);
        dest.writeLong(totalFileSize);
        dest.writeSerializable(outputFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }
}
