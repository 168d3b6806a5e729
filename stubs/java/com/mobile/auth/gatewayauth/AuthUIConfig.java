/*
 * Each Builder setter writes straight into the single AuthUIConfig the Builder made, and create
 * returns that same object, so calling a setter after create still changes it; nothing in the
 * class reads the fields back.
 */
package com.mobile.auth.gatewayauth;

/*
 * Stand-in for AuthUIConfig of the Aliyun one-key login SDK (com.mobile.auth.gatewayauth): the look
 * of the auth page, built with AuthUIConfig.Builder. The values are only kept, as the stand-in
 * PhoneNumberAuthHelper shows no auth page.
 */
public class AuthUIConfig {
    private String appPrivacyOneName;
    private String appPrivacyOneUrl;
    private String appPrivacyTwoName;
    private String appPrivacyTwoUrl;
    private int appPrivacyBaseColor;
    private int appPrivacyColor;
    private boolean navHidden;
    private boolean logoHidden;
    private int privacyMargin;
    private int navColor;
    private String navReturnImgPath;
    private boolean sloganHidden;
    private String navText;
    private boolean lightColor;
    private int privacyOffsetY_B;
    private boolean switchAccHidden;
    private boolean privacyState;
    private boolean checkboxHidden;
    private boolean statusBarHidden;
    private int statusBarColor;
    private int statusBarUIFlag;
    private int webNavTextSizeDp;
    private int numberSizeDp;
    private int numFieldOffsetY;
    private int numberSize;
    private int logBtnOffsetY;
    private int logBtnHeight;
    private String switchAccText;
    private int numberColor;
    private String authPageActInEnter;
    private String authPageActInExit;
    private String authPageActOutEnter;
    private String authPageActOutExit;
    private String vendorPrivacyPrefix;
    private String vendorPrivacySuffix;
    private String checkedImgPath;
    private String pageBackgroundPath;
    private String logoImgPath;
    private String logBtnBackgroundPath;
    private int protocolGravity;
    private int screenOrientation;

    private AuthUIConfig() {
    }

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) {
            config.appPrivacyOneName = appPrivacyOneName;
            config.appPrivacyOneUrl = appPrivacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String appPrivacyTwoName, String appPrivacyTwoUrl) {
            config.appPrivacyTwoName = appPrivacyTwoName;
            config.appPrivacyTwoUrl = appPrivacyTwoUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int appPrivacyBaseColor, int appPrivacyColor) {
            config.appPrivacyBaseColor = appPrivacyBaseColor;
            config.appPrivacyColor = appPrivacyColor;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            config.navHidden = navHidden;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            config.logoHidden = logoHidden;
            return this;
        }

        public Builder setPrivacyMargin(int privacyMargin) {
            config.privacyMargin = privacyMargin;
            return this;
        }

        public Builder setNavColor(int navColor) {
            config.navColor = navColor;
            return this;
        }

        public Builder setNavReturnImgPath(String navReturnImgPath) {
            config.navReturnImgPath = navReturnImgPath;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            config.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setNavText(String navText) {
            config.navText = navText;
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            config.lightColor = lightColor;
            return this;
        }

        public Builder setPrivacyOffsetY_B(int privacyOffsetY_B) {
            config.privacyOffsetY_B = privacyOffsetY_B;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            config.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setCheckboxHidden(boolean checkboxHidden) {
            config.checkboxHidden = checkboxHidden;
            return this;
        }

        public Builder setStatusBarHidden(boolean statusBarHidden) {
            config.statusBarHidden = statusBarHidden;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStatusBarUIFlag(int statusBarUIFlag) {
            config.statusBarUIFlag = statusBarUIFlag;
            return this;
        }

        public Builder setWebNavTextSizeDp(int webNavTextSizeDp) {
            config.webNavTextSizeDp = webNavTextSizeDp;
            return this;
        }

        public Builder setNumberSizeDp(int numberSizeDp) {
            config.numberSizeDp = numberSizeDp;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            config.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setSwitchAccText(String switchAccText) {
            config.switchAccText = switchAccText;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setAuthPageActIn(String authPageActInEnter, String authPageActInExit) {
            config.authPageActInEnter = authPageActInEnter;
            config.authPageActInExit = authPageActInExit;
            return this;
        }

        public Builder setAuthPageActOut(String authPageActOutEnter, String authPageActOutExit) {
            config.authPageActOutEnter = authPageActOutEnter;
            config.authPageActOutExit = authPageActOutExit;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
            config.vendorPrivacyPrefix = vendorPrivacyPrefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String vendorPrivacySuffix) {
            config.vendorPrivacySuffix = vendorPrivacySuffix;
            return this;
        }

        public Builder setCheckedImgPath(String checkedImgPath) {
            config.checkedImgPath = checkedImgPath;
            return this;
        }

        public Builder setPageBackgroundPath(String pageBackgroundPath) {
            config.pageBackgroundPath = pageBackgroundPath;
            return this;
        }

        public Builder setLogoImgPath(String logoImgPath) {
            config.logoImgPath = logoImgPath;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String logBtnBackgroundPath) {
            config.logBtnBackgroundPath = logBtnBackgroundPath;
            return this;
        }

        public Builder setProtocolGravity(int protocolGravity) {
            config.protocolGravity = protocolGravity;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
