/*
 * Collects device and app facts and builds the user ID. Once MyApp reports init done, getIMEI
 * returns a 16-hex-char MD5 slice of the getRealID value plus the suffix mild; before that it
 * returns a fresh random 16-char string. getRealID prefers the getWxID value when getLoginByWx is
 * true, then the stored user ID, then an ID file on external storage, and otherwise creates a new
 * ID. The other methods read Build fields, the package version name and the signing certificate,
 * returning an empty string when a lookup throws.
 */
package com.brabevel.mild.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.brabevel.mild.MyApp;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

import java.security.MessageDigest;

/**
 * 获取手机信息
 *
 */
public class PhoneUtil {

    //生成手机唯一标识
    public static String getIMEI(Context context) {
        // Before init completes, the result is random on every call, so it does not match the ID
        // returned later.
        if (MyApp.getInstance().mHasInit) {
            String real = getRealID(MyApp.getContext());
            //加密
            return strToMD5_16(real) + "mild";
        } else {
            return RandomUtil.getRandomString(16);
        }
    }


    /**
     * A newly created ID is written to preferences and, when hasSD passes, also to the ID file;
     * later calls then return the stored preferences value instead of creating another.
     */
    private static String getRealID(Context context) {
        if (DataUtil.getLoginByWx(MyApp.getContext())) {
            if (!TextUtils.isEmpty(DataUtil.getWxID(MyApp.getContext()))) {
                return DataUtil.getWxID(MyApp.getContext());
            }
        }


        //初始化
        String uid = DataUtil.getUserID(context);
        if (TextUtils.isEmpty(uid)) {
            if (YYPerUtils.hasSD()) {
                // An ID already present in the file is reused and copied into preferences, so the
                // file and preferences hold the same value.
                String sdcardid = FileUtils.getFileID();
                if (TextUtils.isEmpty(sdcardid)) {
                    // sdStr starts empty, so the new ID is always TimeUtils.createID() followed by
                    // a number from 1 to 999 and then mild.
                    String sdStr = "";
                    if (TextUtils.isEmpty(sdStr)) {
                        sdStr = TimeUtils.createID() + RandomUtil.getRandomNum(1, 999);
                    }
                    sdStr = sdStr + "mild";
                    FileUtils.saveIDFile(sdStr);
                    DataUtil.setUserID(context, sdStr);
                    return sdStr;
                }else{
                    DataUtil.setUserID(context, sdcardid);
                    FileUtils.saveIDFile(sdcardid);
                    return sdcardid;
                }
            } else {
                //no sd
                String sdStr = "";
                // Without SD access the new ID is kept only in preferences, so clearing app data
                // produces a different ID next time.
                sdStr = sdStr + (TimeUtils.createID() + RandomUtil.getRandomNum(1, 999));
                sdStr = sdStr + "mild";
                DataUtil.setUserID(context, sdStr);
                return sdStr;
            }
        }
        return uid;
    }




    public static String getModel(){
        try {
            return android.os.Build.MODEL;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand(){
        try {
            return Build.BRAND;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static String getSystemVersion(){
        try {
            return android.os.Build.VERSION.RELEASE;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static String getAPPVersion(){
        try {
            PackageManager manager = MyApp.getContext().getPackageManager();
            String packageName = MyApp.getContext().getPackageName();
            PackageInfo info = manager.getPackageInfo(packageName,0);
            return  info.versionName;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }


    public static String getPhoneCompany() {
        String company = "";
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer gives an empty string; otherwise the lowercased name is
        // returned, so Xiaomi gives xiaomi. The switch does not change the result.
        if (manufacturer != null && manufacturer.length() > 0) {
            company = manufacturer.toLowerCase();
            LogUtil.d("manufacturer", "initView: " + company);
            switch (company){
                case "xiaomi":

                    break;
                case "huawei":

                    break;
                default:

                    break;
            }
        }
        return  company;
    }


    public static String getSignatureString() {
        try {
            PackageManager pm = MyApp.getContext().getPackageManager();
            //此处的PackageManager.GET_SIGNATURES即为获取应用签名所用的常量，效果等同于64.
            PackageInfo packageInfo = pm.getPackageInfo(MyApp.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            // toCharsString gives the first signing certificate as hex characters. Only
            // NameNotFoundException is caught here, whereas getSignature catches every exception.
            Signature signature = packageInfo.signatures[0];
            return signature.toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }


    //获取应用签名
    public static  String getSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = info.signatures[0];
            // Returns the 32-char lowercase MD5 hex of the first certificate's bytes, or an empty
            // string on any exception.
            return encryptionMD5(signature.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }




    public static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // 0xFF & turns the signed byte into 0 to 255, and a one-digit hex value is padded.
                // For example, 0x0A gives a, written as 0a, so the 16 digest bytes make 32
                // characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        } catch (Exception e) {
            // Any exception happens before the loop appends anything, so a failure returns an
            // empty string.
            e.printStackTrace();
        }

        return md5StrBuff.toString();
    }


    public static String strToMD5_32(String str) {
        String reStr = new String();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed as
            // encoded by that charset.
            messageDigest.update(str.getBytes());
            byte[] resultBytes = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            int tempbyte;
            for (int i = 0; i < resultBytes.length; i++) {
                tempbyte = resultBytes[i];
                // Adding 256 maps a negative byte into 0 to 255: -1 becomes 255 and prints ff.
                // Values under 16 get a leading 0.
                if (tempbyte < 0) {
                    tempbyte = 256 + tempbyte;
                }
                if (tempbyte < 16) {
                    stringBuffer.append("0");
                }

                stringBuffer.append(Integer.toHexString(tempbyte));
            }
            reStr = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStr;
    }

    private static String strToMD5_16(String str) {
        String s = strToMD5_32(str);
        // Keeps the middle 16 of the 32 hex characters, indices 8 through 23.
        return s.substring(8, 24);
    }




}
