/*
 * Holds one user's profile and derives an age and three heart-rate thresholds from it.
 * getDistanceAge parses the birthday on every call, and each heart-rate point builds on the one
 * before. An unknown or unparsable birthday therefore gives age 0 and the age-0 thresholds. Height
 * and weight are kept as text, and the NoNull getters turn missing ones into "0".
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A user's profile: sex 1 male / 2 female, height in cm, weight in kg, birthday yyyy-MM-dd,
 * activity level 1..5.
 */
public class UserVo implements Serializable, Cloneable {

    private String userId;
    private String name;
    /**
     * A new profile counts as sex 1 until setSex is called.
     */
    private int sex = 1;
    private String height;
    private String weight;
    private String birthday;
    /**
     * An Integer, so it stays null until set, unlike sex.
     */
    private Integer activity;
    private String pin;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeightNoNull() {
        // Null and empty both become "0", so a caller parsing the result always gets a digit
        // string for a missing height.
        return height == null || height.isEmpty() ? "0" : height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightNoNull() {
        return weight == null || weight.isEmpty() ? "0" : weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Age in whole years on today's date, from the birthday; 0 when it is unknown.
     */
    public int getDistanceAge() {
        if (birthday == null) {
            return 0;
        }
        try {
            // Each call parses with its own SimpleDateFormat, so concurrent calls share no
            // formatter state.
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(birthday));
            Calendar now = Calendar.getInstance();
            // Takes the year difference, then subtracts one if this year's birthday is still
            // ahead. Born on day 15 and checked on day 14 of the same month 24 years later gives
            // 24 - 1 = 23.
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            // A birthday later than today would give a negative age, so it is clamped to 0.
            return Math.max(age, 0);
        } catch (ParseException e) {
            // An unparsable birthday, such as an empty string, counts as unknown, the same as
            // null.
            return 0;
        }
    }

    /** Maximum heart rate: 220 less the age. */
    public int getLimitHeartRatePoint() {
        // Age 30 gives 190; an unknown birthday gives 220.
        return 220 - getDistanceAge();
    }

    /** Upper bound of the aerobic zone: 80 % of the maximum. */
    public int getAerobicHeartRatePoint() {
        // Integer arithmetic multiplies before dividing and then truncates: 190 * 80 / 100 = 152.
        return getLimitHeartRatePoint() * 80 / 100;
    }

    /** Upper bound of the fat-burning zone: 70 % of the maximum. */
    public int getBurnFatHeartRatePoint() {
        // For age 30: 190 * 70 / 100 = 133; for an unknown age: 220 * 70 / 100 = 154.
        return getLimitHeartRatePoint() * 70 / 100;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Makes a field-by-field copy. Every field is a String, int or Integer, so calling a
        // setter on the clone leaves the original unchanged.
        return super.clone();
    }
}
