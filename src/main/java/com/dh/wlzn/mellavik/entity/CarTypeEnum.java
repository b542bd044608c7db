/*
 * Static lookups that translate between Chinese display labels and short codes: plate kinds to
 * two-digit strings, vehicle body kinds to three-character codes, and goods kinds to integers,
 * each with a reverse method. Every method is an equals chain that returns an empty string, or 0
 * for the integer case, when nothing matches. Each forward and reverse pair lists the same pairs,
 * so a round trip returns the starting value for any listed entry.
 */
package com.dh.wlzn.mellavik.entity;

public class CarTypeEnum {


    /**
     * Exact-match lookup: a null name throws NullPointerException because equals is called on the
     * argument, and any unlisted label, including one with extra spaces, yields an empty string.
     */
    public static String Carnumtype(String name) {
        String result = "";
        if (name.equals("大型汽车号牌")) {
            result = "01";
        } else if (name.equals("小型汽车号牌")) {
            result = "02";
        } else if (name.equals("其他号牌")) {
            result = "99";
        }
        return result;
    }

    /**
     * Inverse of Carnumtype over the same three pairs; for example "02" returns the label that
     * Carnumtype maps to "02", while "2" matches nothing and returns "".
     */
    public static String CarnumtypeMsg(String num) {
        String result = "";
        if (num.equals("01")) {
            result = "大型汽车号牌";
        } else if (num.equals("02")) {
            result = "小型汽车号牌";
        } else if (num.equals("99")) {
            result = "其他号牌";
        }
        return result;
    }


    /**
     * Tests 21 labels in turn and the first equals hit decides; since the labels are distinct, the
     * order does not change the result. The label for X92 includes ASCII parentheses, which must
     * match character for character.
     */
    public static String Cartype(String name) {
        String result = "";
        if (name.equals("普通货车")) {
            result = "H01";
        } else if (name.equals("厢式货车")) {
            result = "H02";
        } else if (name.equals("罐式货车")) {
            result = "H04";
        } else if (name.equals("牵引车")) {
            result = "Q00";
        } else if (name.equals("普通挂车")) {
            result = "G01";
        } else if (name.equals("罐式挂车")) {
            result = "G03";
        } else if (name.equals("集装箱挂车")) {
            result = "G05";
        } else if (name.equals("仓栅式货车")) {
            result = "H09";
        } else if (name.equals("封闭货车")) {
            result = "H03";
        } else if (name.equals("平板货车")) {
            result = "H05";
        } else if (name.equals("集装箱车")) {
            result = "H06";
        } else if (name.equals("自卸货车")) {
            result = "H07";
        } else if (name.equals("特殊结构货车")) {
            result = "H08";
        } else if (name.equals("专项作业车")) {
            result = "Z00";
        } else if (name.equals("厢式挂车")) {
            result = "G02";
        } else if (name.equals("仓栅式挂车")) {
            result = "G07";
        } else if (name.equals("平板挂车")) {
            result = "G04";
        } else if (name.equals("自卸挂车")) {
            result = "G06";
        } else if (name.equals("专项作业挂车")) {
            result = "G09";
        }else if (name.equals("车辆运输车")) {
            result = "X91";
        }else if (name.equals("车辆运输车(单排)")) {
            result = "X92";
        }
        return result;
    }

    /**
     * Reverse of Cartype over the same 21 codes; comparison is case-sensitive, so "h01" returns an
     * empty string rather than the H01 label.
     */
    public static String CartypeMsg(String num) {
        String result = "";
        if (num.equals("H01")) {
            result = "普通货车";
        } else if (num.equals("H02")) {
            result = "厢式货车";
        } else if (num.equals("H04")) {
            result = "罐式货车";
        } else if (num.equals("Q00")) {
            result = "牵引车";
        } else if (num.equals("G01")) {
            result = "普通挂车";
        } else if (num.equals("G03")) {
            result = "罐式挂车";
        } else if (num.equals("G05")) {
            result = "集装箱挂车";
        } else if (num.equals("H09")) {
            result = "仓栅式货车";
        } else if (num.equals("H03")) {
            result = "封闭货车";
        } else if (num.equals("H05")) {
            result = "平板货车";
        } else if (num.equals("H06")) {
            result = "集装箱车";
        } else if (num.equals("H07")) {
            result = "自卸货车";
        } else if (num.equals("H08")) {
            result = "特殊结构货车";
        } else if (num.equals("Z00")) {
            result = "专项作业车";
        } else if (num.equals("G02")) {
            result = "厢式挂车";
        } else if (num.equals("G07")) {
            result = "仓栅式挂车";
        } else if (num.equals("G04")) {
            result = "平板挂车";
        } else if (num.equals("G06")) {
            result = "自卸挂车";
        } else if (num.equals("G09")) {
            result = "专项作业挂车";
        }else if (num.equals("X91")) {
            result = "车辆运输车";
        }else if (num.equals("X92")) {
            result = "车辆运输车(单排)";
        }
        return result;
    }

    /**
     * Returns 0 for an unknown or misspelled label, a value none of the listed kinds uses, so a
     * miss can be told apart from a match; the last label maps to 999 instead of continuing the
     * 90s run.
     */
    public static int Goodnumtype(String name) {
        int result = 0;
        if (name.equals("电子产品")) {
            result = 90;
        } else if (name.equals("商品汽车")) {
            result = 92;
        } else if (name.equals("冷藏货物")) {
            result = 93;
        } else if (name.equals("大宗货物")) {
            result = 94;
        } else if (name.equals("快速消费品")) {
            result = 95;
        } else if (name.equals("农产品")) {
            result = 96;
        }else if (name.equals("其他")) {
            result = 999;
        }
        return result;
    }

    /**
     * Overload taking the integer code; 91 is not among the listed codes, so it returns an empty
     * string, as 0 does.
     */
    public static String Goodnumtype(int num) {
        String result = "";
        if (num==90) {
            result = "电子产品";
        } else if (num==92) {
            result = "商品汽车";
        } else if (num==93) {
            result = "冷藏货物";
        } else if (num==94) {
            result = "大宗货物";
        } else if (num==95) {
            result = "快速消费品";
        } else if (num==96) {
            result = "农产品";
        }else if (num==999) {
            result = "其他";
        }
        return result;
    }



}
