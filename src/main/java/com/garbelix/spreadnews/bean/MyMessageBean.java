package com.garbelix.spreadnews.bean;

/** A notice of /notice_list's notice_data; is_read is 1 once read. */
public class MyMessageBean {
    private int id;
    private String title;
    private String noticeabstract;
    private String created_at;
    private int is_read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeabstract() {
        return noticeabstract;
    }

    public void setNoticeabstract(String noticeabstract) {
        this.noticeabstract = noticeabstract;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
