/*
 * Models the logged-in user and handles its own persistence. save2Local writes the object as JSON
 * under the user_info key through SPUtils, and loadUser reads that key back and parses it. Both
 * methods must use the same key. loadUser returns null whenever nothing is stored, which is how
 * callers tell that no user is logged in.
 */
package com.garbelix.spreadnews.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.garbelix.spreadnews.util.SPUtils;

/**
 * 登录用户信息，字段名与服务器返回的键一致，存于SP的user_info
 */
public class UserInfoBean {

    private int id;
    private String nickname;
    private String avatar;
    private String mobile;
    private int sex;
    private String birthday;
    private int is_alipay;
    private String alipay_nickname;
    private int balance;

    /**
     * 本地保存的用户，未登录时为null
     */
    public static UserInfoBean loadUser() {
        // TextUtils.isEmpty treats both null and an empty string as empty, so a cleared value
        // behaves like one that was never saved.
        String json = SPUtils.getInstance().getString("user_info");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Each call parses a fresh object, so changes made to one loaded instance reach storage
        // only through save2Local.
        return JSON.parseObject(json, UserInfoBean.class);
    }

    public void save2Local() {
        // Serializes the getter-backed fields and overwrites any user saved earlier; the
        // annotation on getSexStr keeps that derived text out of the stored JSON.
        SPUtils.getInstance().putString("user_info", JSON.toJSONString(this));
    }

    @JSONField(serialize = false)
    public String getSexStr() {
        // Maps 1 to 男 and 2 to 女; any other value, such as the default 0, gives an empty string.
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIs_alipay() {
        return is_alipay;
    }

    public void setIs_alipay(int is_alipay) {
        this.is_alipay = is_alipay;
    }

    public String getAlipay_nickname() {
        return alipay_nickname;
    }

    public void setAlipay_nickname(String alipay_nickname) {
        this.alipay_nickname = alipay_nickname;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
