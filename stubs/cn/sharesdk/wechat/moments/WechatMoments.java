// Stand-in for ShareSDK's (MobTech) WechatMoments platform, which no registry serves: only its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
