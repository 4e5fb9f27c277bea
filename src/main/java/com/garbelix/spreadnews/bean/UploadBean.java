/*
 * Pairs an upload file with its name; RetrofitService.uploadAvatar sends the name as the multipart
 * filename and the file as the part body.
 */
package com.garbelix.spreadnews.bean;

import java.io.File;

public class UploadBean {
    String name;
    File mFile;

    public void setName(String name) {
        this.name = name;
    }

    public void setFile(File mFile) {
        this.mFile = mFile;
    }

    public UploadBean(String name, File mFile) {
        this.name = name;
        this.mFile = mFile;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return mFile;
    }
}
