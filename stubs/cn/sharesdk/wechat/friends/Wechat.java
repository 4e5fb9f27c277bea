// Stand-in for ShareSDK's (MobTech) Wechat platform, which no registry serves: only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
