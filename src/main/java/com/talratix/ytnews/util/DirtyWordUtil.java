/*
 * Flags text that contains any phrase from a fixed list of offensive words, using a plain,
 * case-sensitive substring match.
 */
package com.talratix.ytnews.util;

public class DirtyWordUtil {

    private static String[] words = {"鸡吧", "妈了个逼", "操你妈", "他妈的", "装逼", "草泥马", "特么的", "撕逼", "玛拉戈壁","爆菊","JB",
            "呆逼", "本屌","齐B短裙","法克鱿","丢你老母","达菲鸡","装13","逼格", "蛋疼","傻逼","绿茶婊","你妈的","表砸","屌爆了",
            "买了个婊", "已撸", "吉跋猫", "妈蛋", "逗比", "我靠", "碧莲", "碧池", "然并卵", "日了狗", "屁民", "吃翔", "XX狗", "淫家",
            "你妹", "浮尸国", "滚粗"};

    /**
     * 判断字符串是否包含敏感词字符
     * @param src
     * @return
     */
    public static boolean isDirtyWord(String src){
        // Stops at the first match. The Latin entries match only in the case they are written in,
        // and a null src throws NullPointerException.
        boolean result = false;
        for (String word : words) {
            if(src.contains(word)){
                result = true;
                break;
            }
        }
        return result;
    }
}
