/*
 * Five ranks, each pairing a wire value, a display label and a numeric grade from 0 to 4. Two
 * static lookups find a rank by number or by wire value and return null when nothing matches.
 */
package com.daltavia.model;

import com.elvavik.utils.Logger;

public enum Grade {

    RANK_A("rank_a", "A类", 0),
    RANK_B("rank_b", "B类", 1),
    RANK_C("rank_c", "C类", 2),
    RANK_D("rank_d", "D类", 3),
    RANK_E("rank_e", "E类", 4);

    public String value;

    public String valueName;

    public int grade;

    Grade(String value, String valueName, int grade) {
        this.value = value;
        this.valueName = valueName;
        this.grade = grade;
    }

    /**
     * Scans values() in order and returns the first rank with this number. Anything outside 0 to
     * 4, such as getGrade(5), returns null, so callers must null-check.
     */
    public static Grade getGrade(int grade) {
        Logger.i("Grade", "getGrade :: grade = " + grade + ", values.length = " + values().length);
        for (int i = 0; i < values().length; i++) {
            if (values()[i].grade == grade) {
                return values()[i];
            }
        }
        return null;
    }

    /**
     * Matches on value, not on valueName despite the parameter name: getGrade("rank_b") returns
     * RANK_B, while "B类" returns null. A null argument throws NullPointerException after the log
     * line.
     */
    public static Grade getGrade(String valueName) {
        Logger.i("Grade", "getGrade :: valueName = " + valueName + ", values.length = " + values().length);
        for (int i = 0; i < values().length; i++) {
            if (valueName.equals(values()[i].value)) {
                return values()[i];
            }
        }
        return null;
    }
}
