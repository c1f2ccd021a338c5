/*
 * Declares the card HTTP types: a four-string card-detail holder and a numbered set of empty
 * HttpCall and SimpleResponse subclasses that differ only by class identity. Unlike
 * BankCardEvents, this class is not final, so it can itself be subclassed.
 */
package com.quatatec.finance.core.http;

public class CardEvents extends HttpTypes{

    /**
     * Has the same fields as BankCardEvents.BankCardEvent but is a separate, unrelated type, so
     * neither can be assigned or cast to the other.
     */
    public static class CardEvent{
        public String bankName;
        public String bankCode;
        public String cardNum;
        public String cardType;

        /**
         * Returns a new instance with all four fields null; nothing is filled in.
         */
        public static CardEvent create() {
            return new CardEvent();
        }

        /**
         * A field that is still null prints as 'null' inside its quotes.
         */
        @Override
        public String toString() {
            return "BankCardEvent{" +
                    "bankName='" + bankName + '\'' +
                    ", bankCode='" + bankCode + '\'' +
                    ", cardNum='" + cardNum + '\'' +
                    ", cardType='" + cardType + '\'' +
                    '}';
        }
    }

    /**
     * Suffixes run from 01 to 34, each used once. Only 21 and 22 are responses, so only those two
     * pass an instanceof SimpleResponse check.
     */
    public static class CardCall01 extends HttpCall{}
    public static class CardCall02 extends HttpCall{}
    public static class CardCall03 extends HttpCall{}
    public static class CardCall04 extends HttpCall{}
    public static class CardCall05 extends HttpCall{}
    public static class CardCall06 extends HttpCall{}
    public static class CardCall07 extends HttpCall{}
    public static class CardCall08 extends HttpCall{}
    public static class CardCall09 extends HttpCall{}
    public static class CardCall10 extends HttpCall{}
    public static class CardCall11 extends HttpCall{}
    public static class CardCall12 extends HttpCall{}
    public static class CardCall13 extends HttpCall{}
    public static class CardCall14 extends HttpCall{}
    public static class CardCall15 extends HttpCall{}
    public static class CardCall16 extends HttpCall{}
    public static class CardCall17 extends HttpCall{}
    public static class CardCall18 extends HttpCall{}
    public static class CardCall19 extends HttpCall{}
    public static class CardCall20 extends HttpCall{}
    public static class CardResponse21 extends SimpleResponse{}
    public static class CardResponse22 extends SimpleResponse{}
    public static class CardCall23 extends HttpCall{}
    public static class CardCall24 extends HttpCall{}
    public static class CardCall25 extends HttpCall{}
    public static class CardCall26 extends HttpCall{}
    public static class CardCall27 extends HttpCall{}
    public static class CardCall28 extends HttpCall{}
    public static class CardCall29 extends HttpCall{}
    public static class CardCall30 extends HttpCall{}
    public static class CardCall31 extends HttpCall{}
    public static class CardCall32 extends HttpCall{}
    public static class CardCall33 extends HttpCall{}
    public static class CardCall34 extends HttpCall{}


}
