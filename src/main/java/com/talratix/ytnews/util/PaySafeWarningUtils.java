/*
 * Stores two payment anti-fraud warning configs, one for the scan page and one for the QR page, as
 * Gson JSON in SPUtils, and reads them back. The getters never return null: a missing, empty or
 * unparsable value yields a freshly built default. Each page also keeps its own "shown" and "no
 * more reminders" flags under separate keys, so the two pages never affect each other.
 */
package com.talratix.ytnews.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.gson.factory.GsonFactory;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jdhttp.model.groupdata.PaySafeWarningEntity;

public class PaySafeWarningUtils {
    public static void saveScanWarning(PaySafeWarningEntity data) {
        String json = GsonFactory.getSingletonGson().toJson(data);
        // The true argument makes SPUtils commit synchronously instead of applying in the
        // background.
        SPUtils.getInstance().put("pay_scan_warning", json, true);
    }

    public static void saveQrWarning(PaySafeWarningEntity data) {
        String json = GsonFactory.getSingletonGson().toJson(data);
        SPUtils.getInstance().put("pay_qr_warning", json, true);
    }

    public static PaySafeWarningEntity getScanWarning() {
        PaySafeWarningEntity result = null;

        // Read or parse failures are logged and swallowed, leaving result null so the default
        // below is used.
        try {
            String json = SPUtils.getInstance().getString("pay_scan_warning");
            if (!TextUtils.isEmpty(json)) {
                result = GsonFactory.getSingletonGson().fromJson(json, PaySafeWarningEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also covers a stored JSON null, for which Gson returns null.
        if (result == null) {
            result = getDefaultScanWarning();
        }

        return result;
    }

    public static PaySafeWarningEntity getQrWarning() {
        PaySafeWarningEntity result = null;

        try {
            String json = SPUtils.getInstance().getString("pay_qr_warning");
            if (!TextUtils.isEmpty(json)) {
                result = GsonFactory.getSingletonGson().fromJson(json, PaySafeWarningEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = getDefaultQrWarning();
        }

        return result;
    }

    /**
     * A new entity is built on each call, so a caller may change it without affecting later reads.
     */
    private static PaySafeWarningEntity getDefaultScanWarning() {
        PaySafeWarningEntity entity = new PaySafeWarningEntity();
        entity.setId(0);
        entity.setTitle("防诈提醒");
        entity.setContent(StringUtils.getString(R.string.pay_scan_safe_warning));
        entity.setShowMode(1);
        entity.setShowPercent(0.5f);
        entity.setScan_qr(0);
        entity.setSort(9999);

        return entity;
    }

    /**
     * Same fields as the scan default; only the content string resource differs.
     */
    private static PaySafeWarningEntity getDefaultQrWarning() {
        PaySafeWarningEntity entity = new PaySafeWarningEntity();
        entity.setId(0);
        entity.setTitle("防诈提醒");
        entity.setContent(StringUtils.getString(R.string.pay_qr_safe_warning));
        entity.setShowMode(1);
        entity.setShowPercent(0.5f);
        entity.setScan_qr(0);
        entity.setSort(9999);

        return entity;
    }

//////////////////////////// 扫描页安全提示 ////////////////////////////

    public static void setScanPaySafeWarningShown(PaySafeWarningEntity data, boolean isNoMore) {
        // 是否显示过
        SPUtils.getInstance().put("pay_scan_warning_shown", 1, true);
        // 是否不再提示
        SPUtils.getInstance().put("pay_scan_warning_shown_nomore", isNoMore, true);
    }

    /**
     * The setter writes 1, so the default 0 means the flag was never recorded.
     */
    public static boolean isScanPaySafeWarningShown() {
        return (SPUtils.getInstance().getInt("pay_scan_warning_shown", 0) == 1);
    }

    /**
     * Defaults to false, so the warning stays unsuppressed until the setter has stored true.
     */
    public static boolean isScanPaySafeWarningShownNoMore() {
        return SPUtils.getInstance().getBoolean("pay_scan_warning_shown_nomore", false);
    }

//////////////////////////// 二维码页面安全提示 ////////////////////////////

    public static void setQrPaySafeWarningShown(PaySafeWarningEntity data, boolean isNoMore) {
        // 是否显示过
        SPUtils.getInstance().put("pay_qr_warning_shown", 1, true);
        // 是否不再提示
        SPUtils.getInstance().put("pay_qr_warning_shown_nomore", isNoMore, true);
    }

    /**
     * Same as the scan check, but under the QR page's own key.
     */
    public static boolean isQrPaySafeWarningShown() {
        return (SPUtils.getInstance().getInt("pay_qr_warning_shown", 0) == 1);
    }

    public static boolean isQrPaySafeWarningShownNoMore() {
        return SPUtils.getInstance().getBoolean("pay_qr_warning_shown_nomore", false);
    }
}
