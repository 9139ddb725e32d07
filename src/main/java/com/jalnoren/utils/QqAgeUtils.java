/*
 * Opens a QQ consultation page through a deep link and turns a yyyyMMdd birth string into an age,
 * then into an age-group label or an age code. calculateAge does the date arithmetic and
 * getBirthday feeds it. getAgeGroupLabel and getAgeCode each map that age through their own
 * if-chain, and getAgeCode falls back to the int stored under APP_AGE when no age is available.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.Calendar;

public class QqAgeUtils {

    /**
     * 打开QQ咨询服务页面
     *
     * @param key 申请的key
     * @return 是否打开QQ咨询页面
     */
    public static boolean openQqQrCode(String key) {

        Intent intent = new Intent();
        // The key is appended as-is, unencoded, after the already URL-encoded inner address.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // When no app handles the mqqopensdkapi scheme, startActivity throws, so the catch shows a
        // toast and reports false.
        try {
            App.getInstance().context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 手机没有安装QQ时，提示用户
            ToastUtil2.showToast("您的设备上还没有安装QQ哦~");
            return false;
        }
    }

    /**
     * 获取用户年龄
     *
     * @return 用户年龄，无数据时为空字符串
     */
    public static String getBirthday() {
        return QqAgeUtils.calculateAge("");
    }

    /**
     * 获取年龄阶段标签
     *
     * @return 年龄阶段标签
     */
    public static String getAgeGroupLabel() {
        String groupLabel = "未设置";
        String age = getBirthday();
        if (TextUtils.isEmpty(age)) {
            return groupLabel;
        }
        // parseInt throws on non-numeric text. calculateAge never returns a negative age, so every
        // age it gives lands in one of the branches below.
        int agedouble = Integer.parseInt(age);
        if (agedouble == 0 || agedouble == 1) { //周岁
            groupLabel = "0_2周岁";
        } else if (agedouble == 2) {
            groupLabel = "2_3周岁";
        } else if (agedouble == 3) {
            groupLabel = "3_4周岁";
        } else if (agedouble == 4) {
            groupLabel = "4_5周岁";
        } else if (agedouble == 5) {
            groupLabel = "5_6周岁";
        } else if (agedouble == 6) {
            groupLabel = "6_7周岁";
        } else if (agedouble == 7) {
            groupLabel = "7_8周岁";
        } else if (agedouble >= 8) {
            groupLabel = "8周岁以上";
        }
        return groupLabel;

    }

    /**
     * 获取年龄代码
     *
     * @return 年龄代码
     */
    public static String getAgeCode() {
        String code = "5";
        String age = getBirthday();
        if (TextUtils.isEmpty(age)) {
            // 没有数据，读取保存的年龄
            age = "" + AppContextHolder.getInt("APP_AGE", 0);
            if (TextUtils.isEmpty(age) || TextUtils.equals("0", age)) {
                return code;
            } else {
                return age;
            }
        }
        int agedouble = Integer.parseInt(age);
        // For example, age 3 maps to code 4, and every age of 5 or more maps to 6.
        if (agedouble <= 1) { //周岁
            code = "2";
        } else if (agedouble == 2) {
            code = "3";
        } else if (agedouble == 3) {
            code = "4";
        } else if (agedouble == 4) {
            code = "5";
        } else {
            code = "6";
        }
        return code;
    }

    /**
     * 根据出生年月计算年龄
     *
     * @param idNumber 出生年月日 格式20090228
     * @return 年龄 返回格式31
     */
    public static String calculateAge(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return "";
        }
        String bornYearText;
        String bornMonthText;
        try {
            // Input shorter than six characters throws in substring and yields an empty string.
            // The day digits are never read.
            bornYearText = idNumber.substring(0, 4);
            bornMonthText = idNumber.substring(4, 6);
        } catch (Exception e) {
            return "";
        }
        // Non-digit year or month text throws NumberFormatException here, outside the try.
        int bornYear = Integer.parseInt(bornYearText);
        int bornMonth = Integer.parseInt(bornMonthText);
        int myear, mmonth;
        Calendar now = Calendar.getInstance();
        myear = now.get(Calendar.YEAR);
        mmonth = now.get(Calendar.MONTH) + 1;  //月份从0开始所以要加1

        int age1 = myear - bornYear;
        int month1 = bornMonth - mmonth;
        // The year drops only when the birth month is later than the current month, so the birth
        // month itself already counts as a full year. With a year difference of 11 and a birth
        // month 3 ahead, age1 goes from 11 to 10.
        if (month1 > 0) {
            age1--;
        }
        if (age1 < 0) {
            return "0";
        }
        return "" + age1;
    }

    /**
     * 打开QQ咨询服务页面
     */
    public static boolean openQqService() {
        return QqAgeUtils.openQqQrCode("YOUR_QQ_QR_KEY");
    }

}
