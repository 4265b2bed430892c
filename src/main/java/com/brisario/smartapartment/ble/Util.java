/*
 * Static helpers for an Android BLE app. They cover runtime permission requests, dp/px and bitmap
 * transforms, phone and email checks, and many date-string conversions, most of which use the
 * "yyyy-MM-dd HH:mm:ss" pattern. The time-encoding path works in three steps: getTimeS and
 * getTimeX turn a date string into an hour count, intToByte packs it into 3 little-endian bytes,
 * and toHexString renders those bytes as 6 lowercase hex characters after a command prefix. The
 * only shared state is the static permissionList, which getPermission rebuilds on every call;
 * every other method is independent and creates its own formatter.
 */
package com.brisario.smartapartment.ble;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Util {

    /**
     * Full-match pattern used by isEmail: a local part, "@", a domain, and a final 2 to 4 letter
     * suffix.
     */
    private static final String REGEX_EMAIL = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
    /**
     * Holds the permissions found not granted in the most recent getPermission call; each call
     * replaces it.
     */
    private static List<String> permissionList;

    /**
     * 动态权限获取
     *
     * @param activity
     * @param mPermissionList
     */
    public static void getPermission(Activity activity, String... mPermissionList) {
        // Only permissions that are not yet granted are collected. If all are granted, no request
        // is made and no callback follows.
        permissionList = new ArrayList<String>();
        for (int i = 0; i < mPermissionList.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, mPermissionList[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(mPermissionList[i]);
            }
        }
        if (permissionList.size() > 0) {
            String[] strings = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                strings[i] = permissionList.get(i);
            }
            // Request code 1 is what the activity's onRequestPermissionsResult receives for this
            // batch.
            ActivityCompat.requestPermissions(activity, strings, 1);
        }
    }

    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // The first argument is false, so the standard-time short name is returned even while
        // daylight saving is in effect.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input yields null, unlike toHexString, which throws on the same input.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Bytes below 0x10 get a leading zero so each byte is always two characters, e.g. 0x0A
            // becomes "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int DpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10.3dp
        // at density 2.0 gives 20.6 + 0.5, which is cast to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int PxToDp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse, e.g. 45px at density 2.0 gives 22.5 + 0.5, which is cast to
        // 23.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 旋转
     *
     * @param bm
     * @param degrees
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bm, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on. For angles that are not multiples of 90 the returned bitmap's bounds
        // grow to hold the rotated image.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 缩放
     *
     * @param bm
     * @param gs
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bm, float gs) {
        Matrix matrix = new Matrix();
        matrix.postScale(gs, gs);
        // Scales both axes by the same factor, e.g. 0.5 turns a 200x100 bitmap into 100x50.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }


    /**
     * 手机号校验
     * @param mobiles
     * @return
     */
    public static boolean isMobile(final String mobiles) {
        if(TextUtils.isEmpty(mobiles)){
            return false;
        }else {
            // String.matches needs the whole string to match: 11 digits, where the first is 1 and
            // the second is 3 to 9.
            String telRegex = "[1][3456789]\\d{9}";
            return mobiles.matches(telRegex);
        }

    }

    /**
     * 邮箱校验
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        // Pattern.matches tests the entire string, so surrounding spaces make it fail.
        return Pattern.matches(REGEX_EMAIL, email);
    }


    /**
     * 对时间字符串进行补码
     *
     * @param tempSix
     * @param time
     * @return
     */
    public static String checkSum(int tempSix, String time) {
        int[] check = new int[8];

        String text;
        StringBuffer sb = new StringBuffer();

        // time must have at least 12 characters: indexes 0 to 7 are summed and 8 to 11 are copied.
        char[] tempChar = time.toCharArray();

        int tempchecksum = 0;
        for (int i = 0; i < 8; i++) {
            // Subtracting 0x30 turns an ASCII digit into its value. For example, "202103051030"
            // gives 2+0+2+1+0+3+0+5 = 13.
            tempchecksum = tempchecksum + (int) (tempChar[i] - 0x30);// 计算时间校验值
        }
        Log.e("tempchecksum", tempchecksum + "");

        // For 8 digits the sum is at most 72, so it splits into two single digits. Continuing the
        // example, 13 becomes 1 and 3.
        check[0] = tempchecksum / 10;
        check[1] = tempchecksum % 10;

        check[2] = (int) (tempChar[8] - 0x30);
        check[3] = (int) (tempChar[9] - 0x30);
        check[4] = (int) (tempChar[10] - 0x30);
        check[5] = (int) (tempChar[11] - 0x30);
        // tempSix supplies the last two digits, e.g. 6 becomes 0 and 6. With the example the
        // result is "13103006". A value of 100 or more would make the output longer than 8
        // characters.
        check[6] = tempSix / 10;
        check[7] = tempSix % 10;

        for (int j = 0; j < 8; j++) {
            sb.append(check[j]);
        }
        text = sb.toString();

        return text;
    }



    public static  String ConverToString(Date date){
        // Formats with the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return  sdf.format(date);
    }

    public static Date ConverToDate(String strDate) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws ParseException when the text does not fit the pattern.
        return sdf.parse(strDate);
    }


    public static String getTime(String time){
        String timestamp=null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss");
        try {
            timestamp= (simpleDateFormat.parse
                    (time).getTime())+"";
            // Epoch milliseconds have 13 digits for present-day dates, so the first ten digits are
            // the seconds. If parsing fails, the method returns null.
            timestamp=timestamp.substring(0, 10);
        } catch (ParseException e) {
        }
        return timestamp;
    }



    /**
     * 获取当前时间，并在末尾附加两位星期序号
     */

    public static  String getTimeWeek() {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss");
        String currentTime = simpleDateFormat1
                .format(new java.sql.Date(System.currentTimeMillis()));
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat
                ("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        try {
            // parse reads only the leading "yyyy-MM-dd" and ignores the rest, so the calendar is
            // set to midnight of today.
            calendar.setTime(simpleDateFormat2.parse(currentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives 0 to 6. buo pads it, so a Friday
        // appends "05" to the timestamp.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK)-1;
        Log.e("星期", "week:" + buo(intWeek + ""));
        return currentTime+buo(intWeek + "");
    }




    public static String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyy年MM月dd日HH时mm分ss秒");
        // The input is in seconds and is multiplied by 1000 for Date. Non-numeric text throws
        // NumberFormatException.
        long l = Long.valueOf(timeStamp);//单位为秒
        String str = sdf.format(new Date(l*1000L));
        return str;
    }




    /**
     * 获取结束 与 开始 时间 的时间差 （分钟）
     */
    public static String getTimeDifference(String st,String et) {
        String time="";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm");
        try {
            Date startTime=simpleDateFormat.parse(st);
            Date endTime=simpleDateFormat.parse(et);
            // Both inputs are parsed at minute precision, so l is a whole number of minutes in
            // milliseconds. It is negative when et is before st.
            long l =endTime.getTime()-startTime.getTime();
            long day=l/(24*60*60*1000);
            long hour=(l/(60*60*1000));
            long min=((l/(60*1000)));
            long s=(l/1000);

            long hr=l/(60*60*1000);
            long mi=(l/(60*1000));
            long mii=hr*60;
            // mii + (mi - mii) equals mi, so the result is total whole minutes. For example,
            // "2021-03-05 10:00" to "2021-03-05 12:30" gives "150". If either string fails to
            // parse, the result stays "".
            time=(mii+(mi-mii))+"";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * 小于10的整数补码
     *
     * @param v
     * @return
     */
    public static String buo(String v) {
        // Only one-character strings are padded: "7" becomes "07", while "12" and "" are returned
        // unchanged.
        if (v.length() == 1) {
            v = "0" + v.toLowerCase();
        }
        return v;
    }


    /**
     * 7位字符串前补0至8位
     *
     * @param v
     * @return
     */
    public static String buo8(String v) {
        // Only strings of exactly 7 characters get a leading zero. Every other length is returned
        // as is.
        if (v.length() == 7) {
            v = "0" + v.toLowerCase();
        }
        return v;
    }



    /**
     * 时间相加（单位：小时）
     *
     * @param st
     * @param hour
     * @return
     */
    public static String getTimeAdd(String st, int hour) {
        String time="";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm");
        try {
            Date startTime=simpleDateFormat.parse(st);
            long l =startTime.getTime();
            long day=l/(24*60*60*1000);
            long hr2=l/(60*60*1000);
            long mi2=(l/(60*1000));
            long s2=(l/1000);

            long hr=l/(60*60*1000);
            long mi=(l/(60*1000));
            long mii=hr*60;
            // Converts the hour offset to milliseconds. The 60L makes the product long, so large
            // hour values do not overflow int.
            long mss= hour*60L*60*1000;
            Log.e("util","毫秒转时间戳:"+ms2Date(mss));
            // mii*60000 + (mi - mii)*60000 reduces to the parsed instant in whole minutes. The
            // result is therefore st moved ahead by hour hours: "2021-03-05 10:30" with 24 gives
            // "2021-03-06 10:30:00". If parsing fails, the method returns "".
            String aa=ms2Date(mss+mii*60*1000+(mi-mii)*60*1000);

            time=aa;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * 时间戳转时间格式：   yyyy-MM-dd HH:mm:ss
     *
     * @param millis
     * @return
     */
    public static String ms2Date(long millis) {
        Date date = new Date(millis);
        // Uses the default locale and time zone. getDateToString produces the same pattern without
        // naming a locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(date);
    }



    /**
     * 时间戳转时间格式：   yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String  getDateToString(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date(time);
        String s = sf.format(d);
        return s;
    }



    /**
     * 字符串格式的日期（按 yyyy-MM-dd HH:mm:ss 解析）转换成long类型
     */
    public static long stringToLong(String time, String format) throws ParseException{

        // The format argument is not used; the string is always parsed as "yyyy-MM-dd HH:mm:ss".
        // The result is epoch milliseconds.
        Date date = stringToDate(time, "yyyy-MM-dd HH:mm:ss");
        if(date == null){
            return 0;
        }else{
            long ts = dateToLong(date);
            Log.e("LONG","LONG:"+ts);
            return ts;//返回值的单位为毫秒
        }

    }

    /**time = "2010-11-15" format = "yyyy-MM-dd"
     * 字符串格式的日期转换成date类型
     */
    public static Date stringToDate(String time, String format) throws ParseException{

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.parse(time);

    }


    /**
     * date格式的日期转换成long类型
     */
    public static long dateToLong(Date date){

        return date.getTime()  ;//返回值的单位为毫秒

    }


    /**
     * 字符串转换成10进制 数字
     *
     * @param par
     * @param bR
     * @param count
     * @return int
     */
    public static int StringToDec(byte[] par, byte[] bR, int count) {

        // Both arrays need at least 10 elements, otherwise the method returns -1. count must not
        // exceed either length.
        if (par == null || par.length <= 9 || bR == null || bR.length <= 9) {
            return -1;
        }
        int i;
        for (i = 0; i < count; i++) {
            // Conversion stops at the first non-digit and returns its index. For example, "12a..."
            // fills bR with 1 and 2 and returns 2. If all count bytes are digits, it returns
            // count.
            if (par[i] < 0x30 || par[i] > 0x39) {
                return i;
            }
            bR[i] = (byte) (par[i] - 0x30);
        }
        return i;
    }

    /**
     * 10进制转换现字符串数组
     *
     * @param dec   转换结果 字符数组
     * @param bPar  字节数组
     * @param count 字节数组的长度
     */
    public static void DecToString(byte[] dec, byte[] bPar, int count) {
        for (int i = 0; i < count; i++) {
            // Inverse of StringToDec: adds 0x30 to each value to get its ASCII digit. No bounds or
            // range checks are made.
            dec[i] = (byte) (bPar[i] + 0x30);
        }
    }




    /**
     * 开始时间与到期时间编码（各自换算成小时数）
     *
     * @param startTime
     * @param endTime
     * @return "0c" + 开始小时数 + 到期小时数（各3字节十六进制）
     */
    public static String getTimeS(String startTime, String endTime) {
        // Days before each month in a common year. runnian is the leap-year version, which adds
        // one day from March on.
        int[] destine = {0, 31, 59, 90, 120, 151, 181,
                212, 243, 273, 304, 334};
        int[] runnian = {0, 31, 60, 91, 121, 152, 182,
                213, 244, 274, 305, 335};
        int st;
        int hour, euear;
        // Only the last two digits of the year are used, so the count is relative to year 00 of
        // the century. The substring positions assume the "yyyy-MM-dd HH" layout.
        euear = (Integer.parseInt(startTime.substring(0, 4))) % 100;
        int emon = Integer.parseInt(startTime.substring(5, 7));
        int eday = Integer.parseInt(startTime.substring(8, 10));
        int ehour = Integer.parseInt(startTime.substring(11, 13));
        // Counts the multiples of 4 before the year. For example, year 21 gives 20/4 = 5, for
        // years 04 to 20.
        int addyear = (euear - 1) / 4;

        if (euear % 4 != 0) {
            hour = euear * 365 + addyear
                    + destine[emon - 1] + eday - 1;
        } else {
            hour = euear * 365 + addyear
                    + runnian[emon - 1] + eday - 1;

        }
        // Example: "2021-03-05 10" gives 21*365 + 5 + 59 + 4 = 7733 days, then 7733*24 + 10 =
        // 185602 hours, which encodes as "02d502".
        hour = hour * 24 + ehour;
        st = hour;

        Log.e("开始时间", toHexString(intToByte(hour)));
//-------------------------------------------------------------
        euear = (Integer.parseInt(endTime.substring(0, 4))) % 100;
        emon = Integer.parseInt(endTime.substring(5, 7));
        eday = Integer.parseInt(endTime.substring(8, 10));
        ehour = Integer.parseInt(endTime.substring(11, 13));
        addyear = (euear - 1) / 4;

        if (euear % 4 != 0) {
            hour = euear * 365 + addyear
                    + destine[emon - 1] + eday - 1;
        } else {
            hour = euear * 365 + addyear
                    + runnian[emon - 1] + eday - 1;

        }
        hour = hour * 24 + ehour;
        Log.e("到期时间", toHexString(intToByte(hour)));
//-----------------------------------------------------------

        return "0c" + toHexString(intToByte(st)) + toHexString
                (intToByte(hour));
    }


    /**
     * 到期时间编码（换算成小时数）
     *
     * @param prefix
     * @param endTime
     * @return "0a0" + prefix + 到期小时数（3字节十六进制）
     */
    public static String getTimeX(String prefix, String endTime) {
        int[] destine = {0, 31, 59, 90, 120, 151, 181,
                212, 243, 273, 304, 334};
        int[] runnian = {0, 31, 60, 91, 121, 152, 182,
                213, 244, 274, 305, 335};
        int hour;
        // Same hour count as getTimeS, done for the end time only.
        int euear = (Integer.parseInt(endTime.substring(0, 4))) % 100;
        int emon = Integer.parseInt(endTime.substring(5, 7));
        int eday = Integer.parseInt(endTime.substring(8, 10));
        int ehour = Integer.parseInt(endTime.substring(11, 13));
        int addyear = (euear - 1) / 4;

        if (euear % 4 != 0) {
            hour = euear * 365 + addyear
                    + destine[emon - 1] + eday - 1;
        } else {
            hour = euear * 365 + addyear
                    + runnian[emon - 1] + eday - 1;

        }
        hour = hour * 24 + ehour;
        Log.e("到期时间", toHexString(intToByte(hour)));
        // Appends "0a0", the caller's prefix and the 6 hex characters of the end hour count.
        return "0a0" + prefix + toHexString(intToByte(hour));
    }


    /**
     * int 转 3 字节（低位在前）
     * @param c
     * @return
     */
    public static byte[] intToByte(int c) {
        byte[] b = new byte[3];
        // Keeps only the low 24 bits, with the least significant byte first. For example, 185602
        // (0x02D502) becomes {0x02, 0xD5, 0x02}. Higher bits are dropped.
        b[2] = (byte) ((c >> 16) & 0xFF);
        b[1] = (byte) ((c >> 8) & 0xFF);
        b[0] = (byte) (c & 0xFF);
        return b;
    }


    /**
     * 字节数组转换成字符串
     *
     * @param b
     * @return
     */
    public static String toHexString(byte[] b) {
        if (b == null || b.length < 1) {
            throw new IllegalArgumentException("this byteArray must not " +
                    "be null or empty");
        }
        final StringBuilder hex = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Pads each byte to two characters. The output length is always twice the array
            // length.
            if ((b[i] & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b[i] & 0xFF));
        }
        return hex.toString().toLowerCase();
    }


    public static String beanToJson(Object obj) {
        Gson gson = new Gson();
        // Uses Gson's default settings; the JSON is also printed to standard output.
        String json = gson.toJson(obj);
        System.out.println(json);
        return json;
    }


    public static int getTimeCompareSize(String etime, String stime) {
        int temp = 0;
        Log.e("时间", "当前时间：" + stime);
        Log.e("时间", "到期时间：" + etime);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endDateTime = simpleDateFormat.parse(etime);

            Date startDateTime = simpleDateFormat.parse(stime);

            Log.e("时间", "当前时间：" + startDateTime.getTime());
            Log.e("时间", "到期时间：" + endDateTime.getTime());

            // Returns 1 when stime is before etime, 2 when they are equal and 3 when it is after.
            // The result stays 0 when either string fails to parse. Note that etime is the first
            // parameter.
            if (startDateTime.getTime() < endDateTime.getTime()) {
                temp = 1;
            } else if (startDateTime.getTime() == endDateTime.getTime()) {
                temp = 2;
            } else if (startDateTime.getTime() > endDateTime.getTime()) {
                temp = 3;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getTime() {
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = simpleDateFormat
                .format(new java.sql.Date(System.currentTimeMillis()));

        return currentTime;
    }



    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getTime2() {
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH");
        String currentTime = simpleDateFormat
                .format(new java.sql.Date(System.currentTimeMillis()));

        return currentTime;
    }


    /**
     * 获取【当前时间+24小时】
     *
     * @return
     */
    public static String getTimeLateDay() {
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH");
        String currentTime2 = simpleDateFormat
                .format(new java.sql.Date(System.currentTimeMillis()+(long)(1000 * 60 * 60 * 24)));

        return currentTime2;
    }


    public static Date getTimeD() {
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH");
         // Returns the current instant with full millisecond precision. The formatter does not
         // affect the result.
         return new java.sql.Date(System.currentTimeMillis());
    }


    public static Date getTimeLateDayD() {
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH");
        // Current instant plus 24 hours, as a java.sql.Date.
        return new java.sql.Date(System.currentTimeMillis()+(long)(1000 * 60 * 60 * 24));
    }


    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // If the lookup throws, info stays null and reading versionName below throws a
            // NullPointerException.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }

    public  static String getTimeToDay() {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss");
        String currentTime = simpleDateFormat1
                .format(new java.sql.Date(System.currentTimeMillis()));
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat
                ("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat2.parse(currentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same computation as getTimeWeek: the current timestamp with a two-digit weekday
        // appended, where "00" is Sunday.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK)-1;
        Log.e("星期", "week:" + buo(intWeek + ""));
        return currentTime+buo(intWeek + "");
    }

}
