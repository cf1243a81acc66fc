package com.peltevia.dictionarydlc.sharepre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in one private preferences file: the language type (0 Chinese, 1 English,
 * 2 Tibetan), whether both consent dialogs were accepted, the copy flag from the server and the
 * date of the installed dictionary data. The string getters never return null.
 */
public class SharePreHelper {
    private static final String PRE_NAME = "dictionary_pre";
    private static final String LAN_TYPE = "lan_type";
    private static final String PRIVACY_POLICY = "privacy_policy";
    private static final String COPY_FLAG = "copy_flag";
    private static final String LAST_DATE = "last_date";

    private static SharedPreferences getPre(Context context) {
        return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }

    public static int getLanType(Context context) {
        return getPre(context).getInt(LAN_TYPE, 0);
    }

    public static void setLanType(Context context, int lanType) {
        getPre(context).edit().putInt(LAN_TYPE, lanType).apply();
    }

    public static boolean isPrivacyPolicy(Context context) {
        return getPre(context).getBoolean(PRIVACY_POLICY, false);
    }

    public static void setPrivacyPolicy(Context context, boolean agreed) {
        getPre(context).edit().putBoolean(PRIVACY_POLICY, agreed).apply();
    }

    public static String getCopyFlag(Context context) {
        return getPre(context).getString(COPY_FLAG, "0");
    }

    public static void setCopyFlag(Context context, String copyFlag) {
        getPre(context).edit().putString(COPY_FLAG, copyFlag).apply();
    }

    public static String getLastDate(Context context) {
        return getPre(context).getString(LAST_DATE, "");
    }

    public static void setLastDate(Context context, String lastDate) {
        getPre(context).edit().putString(LAST_DATE, lastDate).apply();
    }
}
