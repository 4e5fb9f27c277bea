/*
 * Holds one notice entry. fastjson fills it through setters whose names mirror the server keys,
 * and other code reads it back through the getters.
 */
package com.garbelix.spreadnews.bean;

/** /notice_list返回的notice_data中的一条通知，已读时is_read为1 */
public class MyMessageBean {
    private int id;
    private String title;
    private String noticeabstract;
    private String created_at;
    /**
     * Stays 0 when the key is missing from the response, and 0 is not the read value 1.
     */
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
