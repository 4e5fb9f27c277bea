/*
 * Makes report ids such as 7.1234 from aid 7 and a random fraction below one.
 */
package com.jalvelio.juhe_sdk.utils;

import java.util.Random;

public class JSONUtils {

    /**
     * 广告条目的上报 id：整数部分为平台配置的 aid，小数部分随机，区分同一配置下的每条广告
     */
    public static double getRandom(int aid) {
        return aid + new Random().nextInt(10000) / 10000.0;
    }
}
