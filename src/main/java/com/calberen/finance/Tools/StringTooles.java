/*
 * String and number helpers for display. They check for empty input, take substrings and parse
 * integers. They map month strings such as "3月" to yield ranges, format money and adjust progress
 * values. Instance methods are reached through one lazily created object from init(), while
 * judgeNull and withTheProgress are static. Most month helpers chain together: countReat calls
 * returnReat, which uses roemoverString and then shift.
 */
package com.calberen.finance.Tools;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringTooles {

    // 判断字符串不空时的工具类
    private static StringTooles tooles; //单例模式
    /**
     * Rebuilt on every segmentationMonetary call.
     */
    private Format format; //千位分割处理器;

    // 判断串中是否为空
    public static boolean judgeNull(String str) {
        boolean judge = false;
        // True only for a non-null, non-empty string; whitespace-only text counts as non-empty.
        if (str == null || str.equals("") || str.isEmpty() || str.length() == 0) {
            judge = false;
        } else {
            judge = true;
        }
        return judge;
    }

    // 单例
    public static StringTooles init() {
        if (tooles == null) {
            tooles = new StringTooles();
        }
        return tooles;
    }

    // 字符串剪切方法
    public String clip(String str, int origin, int max) {
        String clip = "";
        // Returns "" unless str is non-empty and at least max characters long; e.g. clip("abcdef",
        // 1, 4) gives "bcd".
        if (judgeNull(str) && str.length() >= max) {
            clip = str.substring(origin, max);
        }
        return clip;
    }

    // 将字符串转换成Integer 类型
    public int shift(String str) {
        // Null or empty gives 0; other non-numeric text makes parseInt throw
        // NumberFormatException.
        return judgeNull(str) ? Integer.parseInt(str) : 0;
    }

    // 判断字符串是否相等方法
    boolean contrastStr(String str, String strToo) {
        boolean judge = false;
        // True when both strings hold the same text.
        if (str.equals(strToo)) {
            judge = true;
        } else {
            judge = false;
        }
        return judge;
    }

    // 字符串移除方法
    public String roemoverString(String str, String ch) {
        // Keeps what comes before the last ch, e.g. ("12月", "月") gives "12". If ch is absent,
        // lastIndexOf returns -1 and substring throws.
        return str.substring(0, str.lastIndexOf(ch));
    }

    // 计算收益率
    public String countReat(String startMonth, String endMonth) {
        String reat;
        // 不限制 on a side keeps that side's outer bound, 8% or 15%; e.g. ("不限制", "3月") gives
        // "8%-10%".
        if (startMonth.equals("不限制") && endMonth.equals("不限制")) {
            reat = "8%-15%";
        } else if (startMonth.equals("不限制") && !endMonth.equals("不限制")) {
            reat = "8%-" + returnReat(endMonth);
        } else if (!startMonth.equals("不限制") && endMonth.equals("不限制")) {
            reat = returnReat(startMonth) + "-15%";
        } else if (!startMonth.equals("不限制") && !endMonth.equals("不限制")) {
            reat = returnReat(startMonth) + "-" + returnReat(endMonth);
        } else {
            reat = "";
        }
        return reat;
    }

    // 返回相对应的收益率
    public String returnReat(String string) {
        String reat = "";
        // Six or more months map to 15% and 0 to 5 go through the switch, e.g. "4月" gives "10.5%".
        // A negative count matches no case and returns "".
        if (shift(roemoverString(string, "月")) >= 6) {
            reat = "15%";
        } else {
            switch (shift(roemoverString(string, "月"))) {
                case 0:
                    reat = "8%";
                    break;
                case 1:
                    reat = "8%";
                    break;
                case 2:
                    reat = "9%";
                    break;
                case 3:
                    reat = "10%";
                    break;
                case 4:
                    reat = "10.5%";
                    break;
                case 5:
                    reat = "11%";
                    break;
            }
        }
        return reat;
    }

    // 返回相对应月息
    public String monthInt(String str) {
        // 不限制 yields "0"; otherwise the month number as text, e.g. "12月" gives "12".
        return str.equals("不限制") ?

                String.valueOf(0) : String.valueOf(shift(roemoverString(str, "月")));
    }

    // 进度条计算
    public static float withTheProgress(float progress) {
        // Zero and values above 99 pass through unchanged. Any other value with a fraction gains
        // 1, e.g. 42.3 becomes 43.3, while 42.0 stays 42.0.
        if (progress == 0 || progress > 99) return progress;
        return progress > (int) Math.floor(progress) ? progress + 1 : progress;
    }

    // 货币分割
    public String segmentationMonetary(String money) {
        // Groups thousands with commas and drops decimals, e.g. "1234567.8" gives "1,234,568".
        // Float.valueOf throws NumberFormatException on text that is not numeric.
        format = new DecimalFormat("#,###");
        float count = Float.valueOf(money);
        return count == 0 ? "0" : format.format(count);
    }

    // 获取时间
    public long getTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date data = new Date();
        String nowTime = simpleDateFormat.format(data);
        long time = 0;
        try {
            // Formatting then parsing drops the milliseconds, so this is the current epoch
            // millisecond count in whole seconds, divided by 36000. A ParseException leaves the
            // result at 0.
            time = (simpleDateFormat.parse(nowTime).getTime()) / 36000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

}
