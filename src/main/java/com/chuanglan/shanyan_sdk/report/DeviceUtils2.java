/*
 * Static helpers that read screen size, the app's package name and signing certificate, and
 * permission state from an Android Context. The signature is reduced to an uppercase MD5 hex
 * string by md5Hex, and both package lookups fall back to the text -1 when the package cannot be
 * found, so callers always get a string back. ReportManager puts the package name and signature
 * into each full report.
 */
package com.chuanglan.shanyan_sdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.chuanglan.shanyan_sdk.utils.L;

import java.security.MessageDigest;

public class DeviceUtils2 {

	/**
	 * 手机屏幕分辨率的大小
	 *
	 * @param context
	 *            上下文引用
	 * @param inPx
	 *            单位是否是像素
	 * @return 屏幕分辨率像素的大小
	 */
	public static int getScreenWidth(Context context, boolean inPx) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// The flag works in the opposite sense to getScreenHeight: false converts to dp, e.g. 1080
		// px at density 3.0 gives 360.
		if (!inPx) {
			return (int) (width / dm.density);
		} else {
			return width;
		}
	}

	/**
	 * 手机屏幕分辨率的大小
	 *
	 * @param context
	 *            上下文引用
	 * @param inDp
	 *            单位是否是dp
	 * @return 屏幕分辨率像素的大小
	 */
	public static int getScreenHeight(Context context, boolean inDp) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		// Here true converts to dp, e.g. 1920 px at density 3.0 gives 640; the int cast drops any
		// fraction.
		if (inDp) {
			return (int) (height / dm.density);
		} else {
			return height;
		}
	}

    /**
     * 获取应用包名
     */
    public static String getAppPackageName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        // Reached when the lookup threw NameNotFoundException.
        return "-1";
    }

    /**
     * 获取应用签名
     */
    public static String getAppSignature(Context context) {
        String sign = "-1";
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            Signature[] signs = packageInfo.signatures;
            if (signs != null && signs.length > 0) {
                // Only the first certificate is hashed, giving 32 uppercase hex characters; with
                // no signatures the result stays -1.
                Signature signCert = packageInfo.signatures[0];
                sign = md5Hex(signCert.toByteArray()).toUpperCase();
            }
        }

        L.e("mySyTest","签名----->onSuccess:"+sign);
        return sign;
    }

    private  static String md5Hex(final byte[] bytes) {
        MessageDigest digest;
        StringBuffer hexString = new StringBuffer();
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            byte[] md5Bytes =  digest.digest();
            // Each digest byte is masked to 0..255 and written as two hex digits, padding with 0
            // when toHexString returns one, e.g. 0x0A becomes 0a.
            for (int i = 0; i < md5Bytes.length; i++) {
                if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & md5Bytes[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & md5Bytes[i]));
                }
            }
        } catch (Exception e) {
            // If the digest cannot be created, the exception is printed and whatever was built,
            // possibly an empty string, is returned.
            e.printStackTrace();

        }
        return hexString.toString();
    }

    /**
     * 判断是否拥有权限
     */
    public static boolean hasPermission(Context context, String permName) {
        // Verify that the specified permission has been granted
            int res = context.checkCallingOrSelfPermission(permName);
            // Any result other than PERMISSION_GRANTED counts as not granted.
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

        return true;
    }
}
