// Stand-in for ShareSDK's (MobTech) QQ platform, which no registry serves: only its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
