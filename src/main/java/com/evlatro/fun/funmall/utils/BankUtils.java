/*
 * Maps between bank names, bank codes, icon resources and card-face resources using four parallel
 * arrays. Lookups scan linearly: getBankCode searches by name, while getBankName, getBankIc and
 * getBankBg all go through indexOf on the codes. Unknown input gives an empty string or the
 * default drawable instead of an error.
 */
package com.evlatro.fun.funmall.utils;

import com.evlatro.fun.funmall.R;

/**
 * 银行名称、编码、图标、卡面对照
 */
public class BankUtils {
    /**
     * The four arrays are matched by index and hold 17 entries each, so adding a bank means
     * inserting at the same position in every array.
     */
    private static final String[] NAMES = {"中国农业银行", "中国银行", "交通银行", "中国建设银行", "中国光大银行", "兴业银行",
            "招商银行", "民生银行", "中信银行", "中国工商银行", "中国邮政储蓄银行", "浦发银行",
            "广东发展银行", "华夏银行", "平安银行", "上海银行", "北京银行"};
    /**
     * Matching is exact and case-sensitive, so a lower-case code counts as unknown.
     */
    private static final String[] CODES = {"ABC", "BOC", "BCOM", "CCB", "CEB", "CIB",
            "CMB", "CMBC", "CITIC", "ICBC", "PSBC", "SPDB",
            "GDB", "HXB", "PAB", "BOS", "BOB"};
    private static final int[] ICONS = {R.mipmap.bank_ic_abc, R.mipmap.bank_ic_boc, R.mipmap.bank_ic_bcom,
            R.mipmap.bank_ic_ccb, R.mipmap.bank_ic_ceb, R.mipmap.bank_ic_cib,
            R.mipmap.bank_ic_cmb, R.mipmap.bank_ic_cmbc, R.mipmap.bank_ic_citic,
            R.mipmap.bank_ic_icbc, R.mipmap.bank_ic_psbc, R.mipmap.bank_ic_spdb,
            R.mipmap.bank_ic_gdb, R.mipmap.bank_ic_hxb, R.mipmap.bank_ic_pab,
            R.mipmap.bank_ic_bos, R.mipmap.bank_ic_bob};
    private static final int[] BGS = {R.mipmap.bank_bg_abc, R.mipmap.bank_bg_boc, R.mipmap.bank_bg_bcom,
            R.mipmap.bank_bg_ccb, R.mipmap.bank_bg_ceb, R.mipmap.bank_bg_cib,
            R.mipmap.bank_bg_cmb, R.mipmap.bank_bg_cmbc, R.mipmap.bank_bg_citic,
            R.mipmap.bank_bg_icbc, R.mipmap.bank_bg_psbc, R.mipmap.bank_bg_spdb,
            R.mipmap.bank_bg_gdb, R.mipmap.bank_bg_hxb, R.mipmap.bank_bg_pab,
            R.mipmap.bank_bg_bos, R.mipmap.bank_bg_bob};

    /**
     * 银行名称转编码，未知返回空串
     */
    public static String getBankCode(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            // equals is called on the array entry, so a null name simply fails to match and the
            // method returns "".
            if (NAMES[i].equals(name)) {
                return CODES[i];
            }
        }
        return "";
    }

    /**
     * 编码转银行名称，未知返回空串
     */
    public static String getBankName(String code) {
        int index = indexOf(code);
        return index < 0 ? "" : NAMES[index];
    }

    /**
     * 银行图标
     */
    public static int getBankIc(String code) {
        int index = indexOf(code);
        // For example, a code at index 3 of CODES returns ICONS[3], while an unknown or null code
        // returns the default icon.
        return index < 0 ? R.mipmap.bank_ic_default : ICONS[index];
    }

    /**
     * 银行卡面
     */
    public static int getBankBg(String code) {
        int index = indexOf(code);
        return index < 0 ? R.mipmap.bank_bg_default : BGS[index];
    }

    private static int indexOf(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return i;
            }
        }
        // -1 marks a miss; each caller tests index < 0 before reading its array.
        return -1;
    }
}
