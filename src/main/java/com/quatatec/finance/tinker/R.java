package com.quatatec.finance.tinker;

public final class R {
    public static final class xml {
        public static final int provider_paths=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f0700d5;
        public static final int strNetworkTipsCancelBtn=0x7f070015;
        public static final int strNetworkTipsConfirmBtn=0x7f070016;
        public static final int strNetworkTipsMessage=0x7f070017;
        public static final int strNetworkTipsTitle=0x7f070018;
        public static final int strNotificationClickToContinue=0x7f070019;
        public static final int strNotificationClickToInstall=0x7f07001a;
        public static final int strNotificationClickToRetry=0x7f07001b;
        public static final int strNotificationClickToView=0x7f07001c;
        public static final int strNotificationDownloadError=0x7f07001d;
        public static final int strNotificationDownloadSucc=0x7f07001e;
        public static final int strNotificationDownloading=0x7f07001f;
        public static final int strNotificationHaveNewVersion=0x7f070020;
        public static final int strToastCheckUpgradeError=0x7f070021;
        public static final int strToastCheckingUpgrade=0x7f070022;
        public static final int strToastYourAreTheLatestVersion=0x7f070023;
        public static final int strUpgradeDialogCancelBtn=0x7f070024;
        public static final int strUpgradeDialogContinueBtn=0x7f070025;
        public static final int strUpgradeDialogFeatureLabel=0x7f070026;
        public static final int strUpgradeDialogFileSizeLabel=0x7f070027;
        public static final int strUpgradeDialogInstallBtn=0x7f070028;
        public static final int strUpgradeDialogRetryBtn=0x7f070029;
        public static final int strUpgradeDialogUpdateTimeLabel=0x7f07002a;
        public static final int strUpgradeDialogUpgradeBtn=0x7f07002b;
        public static final int strUpgradeDialogVersionLabel=0x7f07002c;
    }
    public static final class color {
        public static final int colorAccent=0x7f0b0065;
        public static final int colorPrimary=0x7f0b0067;
        public static final int colorPrimaryDark=0x7f0b0068;
    }
}
