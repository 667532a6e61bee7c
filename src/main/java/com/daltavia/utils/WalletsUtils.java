/*
 * Formats wallet amounts and times, and gates withdrawal and certification-submission actions on a
 * CashPreview. The status checks read real_name_certification and compare its status with
 * RealNameCertification.Status values. The gate methods combine those checks in a fixed order and,
 * when they refuse an action, show a toast explaining why and return false.
 */
package com.daltavia.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.daltavia.model.CashPreview;
import com.daltavia.model.RealNameCertification;

import java.math.BigDecimal;

public class WalletsUtils {

    private static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";


    private WalletsUtils() {
        // 工具类，不允许初始化
    }

    /**
     * Parses the fen string as a long and divides by 100 in BigDecimal, so no float rounding
     * occurs. "12345" gives "123.45", "150" gives "1.5" and "-5" gives "-0.05". A string that is
     * not an optional minus followed by digits raises an exception.
     */
    private static String changeF2Y(String amount) throws Exception{
        if(!amount.matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        return BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100)).toString();
    }

    public static String getMoney(int amount) {
        String fiveCent = "" + amount;
        String fiveDollar;
        try {
            fiveDollar = changeF2Y(fiveCent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback path uses float division, so 150 would give "1.5".
            fiveDollar = "" + amount / 100f;
        }
        return fiveDollar;
    }

    /**
     * 判断用户是否填写完认证信息
     */
    public static boolean isInfoFillCompleted(CashPreview cashPreview) {
        return cashPreview != null
                && cashPreview.real_name_certification != null
                && !TextUtils.isEmpty(cashPreview.real_name_certification.id_card_no)
                && !TextUtils.isEmpty(cashPreview.real_name_certification.real_name)
                && !TextUtils.isEmpty(cashPreview.real_name_certification.alipay_login);
    }


    /**
     * 判断用户是否认证失败
     */
    public static boolean infoIsRefused(CashPreview cashPreview) {
        return cashPreview != null
                && cashPreview.real_name_certification != null
                && RealNameCertification.Status.REFUSED.value.equals(cashPreview.real_name_certification.status);
    }

    /**
     * 判断用户是否认证成功
     */
    public static boolean infoIsPassed(CashPreview cashPreview) {
        return cashPreview != null
                && cashPreview.real_name_certification != null
                && RealNameCertification.Status.AVALIABLE.value.equals(cashPreview.real_name_certification.status);
    }

    public static boolean infoIsChecking(CashPreview cashPreview) {
        return cashPreview != null
                && cashPreview.real_name_certification != null
                && RealNameCertification.Status.CHECKING.value.equals(cashPreview.real_name_certification.status);
    }

    public static boolean isNegativeNumber(int amount) {
        return amount < 0;
    }

    /**
     * The threshold 5000 is in the same fen units getMoney converts, that is 50.00, matching the
     * toast in isCanWithdrawCash.
     */
    private static boolean cashIsEnough(CashPreview cashPreview) {
        return cashPreview != null && cashPreview.amount >= 5000;
    }

    /**
     * Checks run in order: info complete, then certification passed, then balance. If the info is
     * complete but the status is neither passed, checking nor refused, for example not set yet, no
     * toast is shown and false is returned.
     */
    public static boolean isCanWithdrawCash(Context context, CashPreview cashPreview) {
        if (!isInfoFillCompleted(cashPreview)) {
            toastShow(context, "请填写支付宝信息");
        } else if (!infoIsPassed(cashPreview)) {
            if (infoIsChecking(cashPreview)) {
                toastShow(context, "您填写的信息正在审核，请审核通过再提现");
            } else if (infoIsRefused(cashPreview)) {
                toastShow(context, "您填写的信息已被拒绝，请重新填写信息");
            }
        } else if (!cashIsEnough(cashPreview)) {
            toastShow(context, "单笔低于50元不能执行此操作");
        } else {
            return true;
        }
        return false;
    }


    /**
     * Submission is allowed unless the info is under review or already passed; refused, unset or
     * null previews return true.
     */
    public static boolean checkSubmitInfo(Context context, CashPreview cashPreview) {
        boolean result = false;
        if (infoIsChecking(cashPreview)) {
            toastShow(context, "您填写的信息正在审核");
        } else if (infoIsPassed(cashPreview)) {
            toastShow(context, "您填写的信息已经审核通过");
        } else {
            result = true;
        }
        return result;
    }

    public static boolean isSubmited(CashPreview cashPreview) {
        return infoIsChecking(cashPreview) || infoIsPassed(cashPreview);
    }


    private static void toastShow(Context context, String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);


    }

    /**
     * Hours and minutes are zero-padded to at least two digits and leftover seconds are dropped.
     * 3725 seconds gives hour 1 and minute 2, so "01时02分"; 360000 seconds gives "100时00分".
     */
    public static String toTimeStr(int seconds) {
        int hour = seconds / (60 * 60);
        int minute = (seconds % (60 * 60)) / 60;
        int second = (seconds % (60 * 60)) % 60;
        return to2Str(hour) + "时" + to2Str(minute) + "分";
    }

    private static String to2Str(int hour) {
        if (hour > 9) {
            return "" + hour;
        }
        return "0" + hour;
    }
}
