/*
 * Holds one client code string inside a nested static class.
 */
package com.quatatec.finance.setting;

public class ClientCodes {

    public static class ClientCodeValues {
        public final static String codeM00000 = "M00000";
    }
}
