/*
 * Holds one ad entry, the element type of ADResponseModel's list. It carries ids, interaction and
 * template codes, tracking counts, texts, media and link addresses, contact fields, app data and a
 * list of MoModel labels, plus flags for shown, clicked and downloading, a progress value and a
 * Wi-Fi-only action. Each field has a plain getter and setter, and many of the accessor names
 * differ from the field names. The object is Parcelable: writeToParcel and the Parcel constructor
 * must list the fields in exactly the same order and with the same types, and CREATOR sends
 * unparcelling to that constructor.
 */
package com.jalvelio.adsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ADModel implements Parcelable {

    private String id; //广告id
    private String interactCode; //交互码
    private int interactType;//交互类型

    private int adDuration;//广告展示时间
    private int templateType; //广告模板类型
    private int adSource; //广告来源
    private int trackNum;//埋点次数
    private int trackInterval;//埋点间隔
    private int priority;//广告资源评级
    private String skipText;//广告展示跳过文本
    private String description;//广告描述
    private String pageInfo; //目标落地页信息
    private String icon;//广告图标
    private String picture;//广告图片
    private String videoUrl;//视频链接
    private long minTime;//素材最少播放时间
    private String phone; //电话
    private String email;//电子邮箱
    private String message;//短信

    private String appName; //应用名称
    private String packageName; //应用包名
    private String clickUrl;//点击链接
    private String downloadUrl;//下载链接
    private String deeplinkUrl;//深度连接地址

    private int wifiBoost;//是否需要wifi加速

    private int sendType; //下发类型
    private int showType; //弹框下发的样式
    private int type; //下载类型

    /**
     * Parcelled through MoModel.CREATOR, so MoModel's own field layout sits nested inside this
     * class's parcel.
     */
    private List<MoModel> moreList; //多label标签
    private int adType;
    private String adLogo;
    private String adText;

    private String unionId; //流量单元ID
    private int status;//状态
    private String gdtClickId;//广点通的点击ID

    /**
     * These flags and progress start as false and 0 on a new object. They are parcelled too, so an
     * unparcelled copy keeps the shown, clicked, downloading and progress state it had when it was
     * written.
     */
    private boolean show = false;
    private boolean click = false;
    private boolean downloading = false;
    private int progress = 0;
    /**
     * Has no initialiser, so it is false by default; it is the last byte in the parcel.
     */
    private boolean actionOnlyWifi;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor names from here on are short and differ from the fields. Each pair only reads
     * or writes the field it returns, with no checks or conversion.
     */
    public String getIc() {
        return interactCode;
    }

    public void setIc(String interactCode) {
        this.interactCode = interactCode;
    }

    public int getIt() {
        return interactType;
    }

    public void setIt(int interactType) {
        this.interactType = interactType;
    }

    public int getAt() {
        return adDuration;
    }

    public void setAt(int adDuration) {
        this.adDuration = adDuration;
    }

    public int getT() {
        return templateType;
    }

    public void setT(int templateType) {
        this.templateType = templateType;
    }

    public int getA() {
        return adSource;
    }

    public void setA(int adSource) {
        this.adSource = adSource;
    }

    public int getTn() {
        return trackNum;
    }

    public void setTn(int trackNum) {
        this.trackNum = trackNum;
    }

    public int getTi() {
        return trackInterval;
    }

    public void setTi(int trackInterval) {
        this.trackInterval = trackInterval;
    }

    public int getPr() {
        return priority;
    }

    public void setPr(int priority) {
        this.priority = priority;
    }

    public String getSk() {
        return skipText;
    }

    public void setSk(String skipText) {
        this.skipText = skipText;
    }

    public String getDc() {
        return description;
    }

    public void setDc(String description) {
        this.description = description;
    }

    public String getPi() {
        return pageInfo;
    }

    public void setPi(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPic() {
        return picture;
    }

    public void setPic(String picture) {
        this.picture = picture;
    }

    public String getMv() {
        return videoUrl;
    }

    public void setMv(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getMt() {
        return minTime;
    }

    public void setMt(long minTime) {
        this.minTime = minTime;
    }

    public String getPh() {
        return phone;
    }

    public void setPh(String phone) {
        this.phone = phone;
    }

    public String getEm() {
        return email;
    }

    public void setEm(String email) {
        this.email = email;
    }

    public String getMe() {
        return message;
    }

    public void setMe(String message) {
        this.message = message;
    }

    public String getAn() {
        return appName;
    }

    public void setAn(String appName) {
        this.appName = appName;
    }

    public String getPn() {
        return packageName;
    }

    public void setPn(String packageName) {
        this.packageName = packageName;
    }

    public String getCu() {
        return clickUrl;
    }

    public void setCu(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getDownload_url() {
        return downloadUrl;
    }

    public void setDownload_url(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDplurl() {
        return deeplinkUrl;
    }

    public void setDplurl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public int getWb() {
        return wifiBoost;
    }

    public void setWb(int wifiBoost) {
        this.wifiBoost = wifiBoost;
    }

    public int getSte() {
        return sendType;
    }

    public void setSte(int sendType) {
        this.sendType = sendType;
    }

    public int getSt() {
        return showType;
    }

    public void setSt(int showType) {
        this.showType = showType;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this model, and
     * it is null until set.
     */
    public List<MoModel> getMo() {
        return moreList;
    }

    public void setMo(List<MoModel> moreList) {
        this.moreList = moreList;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors; none of the fields are descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The sequence below is the wire layout: strings and ints, one long (minTime), the MoModel
     * list, then type, adType and the rest. Parcel carries no field names, so reordering or
     * retyping any write without the same change in ADModel(Parcel) shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.id);
        dest.writeString(this.interactCode);
        dest.writeInt(this.interactType);
        dest.writeInt(this.adDuration);
        dest.writeInt(this.templateType);
        dest.writeInt(this.adSource);
        dest.writeInt(this.trackNum);
        dest.writeInt(this.trackInterval);
        dest.writeInt(this.priority);
        dest.writeString(this.skipText);
        dest.writeString(this.description);
        dest.writeString(this.pageInfo);
        dest.writeString(this.icon);
        dest.writeString(this.picture);
        dest.writeString(this.videoUrl);
        dest.writeLong(this.minTime);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.message);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeString(this.clickUrl);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.deeplinkUrl);
        dest.writeInt(this.wifiBoost);
        dest.writeInt(this.sendType);
        dest.writeInt(this.showType);
        // writeTypedList writes the element count and then each MoModel. A null list is written as
        // a null marker and read back as null.
        dest.writeTypedList(this.moreList);
        // type is written after the list, not next to the fields it is declared beside, and the
        // reader takes it from this same position.
        dest.writeInt(this.type);
        dest.writeInt(this.adType);
        dest.writeString(this.adLogo);
        dest.writeString(this.adText);
        dest.writeString(this.unionId);
        dest.writeInt(this.status);
        dest.writeString(this.gdtClickId);

        // Each boolean goes out as one byte, 1 or 0; the reads below map any non-zero byte back to
        // true.
        dest.writeByte(show ? (byte) 1 : 0);
        dest.writeByte(click ? (byte) 1 : 0);
        dest.writeByte(downloading ? (byte) 1 : 0);
        dest.writeInt(this.progress);
        dest.writeByte(actionOnlyWifi ? (byte) 1 : 0);

    }


    /**
     * Leaves every field at its Java default: null strings and list, zero numbers and false flags.
     */
    public ADModel() {
    }

    /**
     * Must read in the exact order that writeToParcel wrote. For example, if writeInt(type) moved
     * before the list, createTypedArrayList would take type's value as the list count, and every
     * later field would be misread.
     */
    protected ADModel(Parcel in) {

        this.id = in.readString();
        this.interactCode = in.readString();
        this.interactType = in.readInt();

        this.adDuration = in.readInt();
        this.templateType = in.readInt();
        this.adSource = in.readInt();
        this.trackNum = in.readInt();

        this.trackInterval = in.readInt();
        this.priority = in.readInt();
        this.skipText = in.readString();
        this.description = in.readString();

        this.pageInfo = in.readString();
        this.icon = in.readString();
        this.picture = in.readString();
        this.videoUrl = in.readString();

        // minTime is the only long, so it is read with readLong to match writeLong; reading it as
        // an int would misalign the next string.
        this.minTime = in.readLong();
        this.phone = in.readString();
        this.email = in.readString();
        this.message = in.readString();

        this.appName = in.readString();
        this.packageName = in.readString();
        this.clickUrl = in.readString();
        this.downloadUrl = in.readString();
        this.deeplinkUrl = in.readString();
        this.wifiBoost = in.readInt();
        this.sendType = in.readInt();
        this.showType = in.readInt();
        // Rebuilds each element with MoModel.CREATOR, and yields null when the writer passed a
        // null list.
        this.moreList = in.createTypedArrayList(MoModel.CREATOR);
        this.type = in.readInt();
        this.adType = in.readInt();
        this.adLogo = in.readString();
        this.adText = in.readString();
        this.unionId = in.readString();
        this.status = in.readInt();
        this.gdtClickId = in.readString();

        // Any non-zero byte reads as true, which matches the 1 or 0 that was written.
        this.show = in.readByte() != 0;
        this.click = in.readByte() != 0;
        this.downloading = in.readByte() != 0;
        this.progress = in.readInt();
        this.actionOnlyWifi = in.readByte() != 0;

    }

    /**
     * Parcelable requires this static CREATOR field; it is also what ADResponseModel uses to
     * rebuild its adList. Both overrides delegate to the helper methods above them.
     */
    public static final Creator<ADModel> CREATOR = new Creator<ADModel>() {
        public ADModel readModel(Parcel in) {
            return new ADModel(in);
        }

        public ADModel[] newModelArray(int size) {
            return new ADModel[size];
        }

        @Override
        public ADModel createFromParcel(Parcel source) {
            // readModel simply calls the Parcel constructor.
            return readModel(source);
        }

        @Override
        public ADModel[] newArray(int size) {
            // Returns an array of size null slots for Parcel to fill.
            return newModelArray(size);
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdtype() {
        return adType;
    }

    public void setAdtype(int adType) {
        this.adType = adType;
    }

    public String getAlogo() {
        return adLogo;
    }

    public void setAlogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getAtext() {
        return adText;
    }

    public void setAtext(String adText) {
        this.adText = adText;
    }

    public String getUnion() {
        return unionId;
    }

    public void setUnion(String unionId) {
        this.unionId = unionId;
    }

    public int getS() {
        return status;
    }

    public void setS(int status) {
        this.status = status;
    }

    public String getGdtclickid() {
        return gdtClickId;
    }

    public void setGdtclickid(String gdtClickId) {
        this.gdtClickId = gdtClickId;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /**
     * isDown and setDown read and write the downloading flag.
     */
    public boolean isDown() {
        return downloading;
    }

    public void setDown(boolean downloading) {
        this.downloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isActionOnlyWifi() {
        return actionOnlyWifi;
    }

    public void setActionOnlyWifi(boolean actionOnlyWifi) {
        this.actionOnlyWifi = actionOnlyWifi;
    }
}
