/*
 * Response code values kept in a nested static class. Most are four-character Strings whose
 * leading zeros are preserved, so compare them with equals.
 */
package com.quatatec.finance.setting;

public class ResponseCodes {

    public static class ResponseCodeValues {
        
        public final static String codeM00000 = "M00000";

        public final static String code0050 = "0050"; 

        public final static String code9999 = "9999"; 

        public final static String code0042 = "0042";

        public final static String code0051 = "0051";

        public final static String code0017 = "0017";

        public final static String code0018 = "0018";

        public final static String code0019 = "0019";

        public final static String code0020 = "0020";

        public final static String code0021 = "0021";

        /**
         * The only int here, so it is compared with == against a number rather than with equals
         * against text.
         */
        public final static int code1000 = 1000; 

        public final static String code0034 = "0034";

    }
}
