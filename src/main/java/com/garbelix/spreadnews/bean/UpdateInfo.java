/*
 * Mutable holder for one app update record: a version number, a force flag, a creation time, an
 * upgrade URL, a description, an id and a type. Each accessor reads or writes exactly one field,
 * with no checks or conversion.
 */
package com.garbelix.spreadnews.bean;

public class UpdateInfo {

    private String description;
    private String id;
    private int version_num;
    /**
     * Kept as an int rather than a boolean; nothing here limits it to 0 or 1.
     */
    private int is_force;
    /**
     * Kept as the raw string; no date parsing happens in this class.
     */
    private String created_at;
    private String upgrade_url;
    private int type;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion_num() {
        return version_num;
    }

    public void setVersion_num(int version_num) {
        this.version_num = version_num;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
