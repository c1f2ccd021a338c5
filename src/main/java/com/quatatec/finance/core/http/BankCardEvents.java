/*
 * Declares the data types of the bank-card HTTP layer: one plain card-detail holder and a long run
 * of empty subclasses of HttpCall and SimpleResponse. The subclasses add no fields or methods.
 * Every instance therefore carries the same inherited url, request, result, state, type, data,
 * headMap and tag fields, and only the class itself sets one type apart from another. Nothing here
 * performs a request or holds shared state.
 */
package com.quatatec.finance.core.http;

/**
 * Extending HttpTypes lets the nested HttpCall and SimpleResponse be named without qualification,
 * because static member classes are inherited. Being final, this class cannot be subclassed.
 */
public final class  BankCardEvents extends HttpTypes{

    /**
     * Unlike the call types below, this holder extends nothing from HttpTypes, so it has no url,
     * request, tag or state fields; it holds only four strings.
     */
    public static class BankCardEvent{
        /**
         * All four fields start as null and stay null until assigned; no constructor or setter
         * checks them.
         */
        public String bankName;
        public String bankCode;
        public String cardNum;
        public String cardType;

        /**
         * Works the same as the implicit no-argument constructor: every field of the returned
         * instance is null, so callers set the fields directly afterward.
         */
        public static BankCardEvent create(){return new BankCardEvent();}

        /**
         * Wraps each field in single quotes and prints null as the text null. For example, with
         * only bankName set to "X" the result is BankCardEvent{bankName='X', bankCode='null',
         * cardNum='null', cardType='null'}.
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
     * Named responses: invest list page, account user info, suffix config, funds record list.
     */
    public static class InvestListEvent extends SimpleResponse{}
    /**
     * These carry names rather than numbers but are still SimpleResponse subclasses with no
     * members, so a UserInfoEvent and a FundsRecordListResponse hold exactly the same fields.
     */
    public static class UserInfoEvent extends SimpleResponse{}
    public static class SuffixEvent extends SimpleResponse{}
    public static class FundsRecordListResponse extends SimpleResponse{}
    /**
     * The comment above does not cover this one, but it is built the same way: an empty
     * SimpleResponse subclass.
     */
    public static class ProductFilterEvent extends SimpleResponse{}
    /**
     * The numbered types from here on share one suffix sequence across both prefixes. Suffixes run
     * from 01 to 151, and each number is used exactly once, as either BankCallNN or
     * BankResponseNN, so the next unused suffix is 152.
     */
    public static class BankCall01 extends HttpCall{}
    public static class BankCall02 extends HttpCall{}
    public static class BankCall03 extends HttpCall{}
    public static class BankCall04 extends HttpCall{}
    /**
     * The Call or Response prefix decides only the parent. BankResponse05 is an instance of both
     * SimpleResponse and HttpCall, while BankCall01 is an HttpCall but not a SimpleResponse. The
     * fields are identical either way, because SimpleResponse adds none.
     */
    public static class BankResponse05 extends SimpleResponse{}
    public static class BankResponse06 extends SimpleResponse{}
    public static class BankCall07 extends HttpCall{}
    public static class BankCall08 extends HttpCall{}
    public static class BankCall09 extends HttpCall{}
    /**
     * Call and response runs alternate irregularly in this region: 05–06, 10–12 and 18–20 are
     * responses and the numbers between are calls. The kind of one entry says nothing about the
     * kind of the next.
     */
    public static class BankResponse10 extends SimpleResponse{}
    public static class BankResponse11 extends SimpleResponse{}
    public static class BankResponse12 extends SimpleResponse{}
    public static class BankCall13 extends HttpCall{}
    public static class BankCall14 extends HttpCall{}
    public static class BankCall15 extends HttpCall{}
    public static class BankCall16 extends HttpCall{}
    /**
     * A run of eight consecutive call types, 48 through 55. The number is part of each class name,
     * so renumbering an entry renames the type that every reference uses.
     */
    public static class BankCall17 extends HttpCall{}
    public static class BankResponse18 extends SimpleResponse{}
    public static class BankResponse19 extends SimpleResponse{}
    public static class BankResponse20 extends SimpleResponse{}
    public static class BankCall21 extends HttpCall{}
    public static class BankCall22 extends HttpCall{}
    public static class BankResponse23 extends SimpleResponse{}
    public static class BankCall24 extends HttpCall{}
    public static class BankCall25 extends HttpCall{}
    public static class BankCall26 extends HttpCall{}
    public static class BankCall27 extends HttpCall{}
    public static class BankResponse28 extends SimpleResponse{}
    public static class BankResponse29 extends SimpleResponse{}
    public static class BankCall30 extends HttpCall{}
    public static class BankCall31 extends HttpCall{}
    public static class BankCall32 extends HttpCall{}
    public static class BankCall33 extends HttpCall{}
    public static class BankCall34 extends HttpCall{}
    public static class BankResponse35 extends SimpleResponse{}
    public static class BankResponse36 extends SimpleResponse{}
    public static class BankCall37 extends HttpCall{}
    public static class BankResponse38 extends SimpleResponse{}
    public static class BankCall39 extends HttpCall{}
    public static class BankCall40 extends HttpCall{}
    public static class BankResponse41 extends SimpleResponse{}
    public static class BankResponse42 extends SimpleResponse{}
    public static class BankCall43 extends HttpCall{}
    public static class BankCall44 extends HttpCall{}
    public static class BankResponse45 extends SimpleResponse{}
    public static class BankResponse46 extends SimpleResponse{}
    public static class BankResponse47 extends SimpleResponse{}
    public static class BankCall48 extends HttpCall{}
    public static class BankCall49 extends HttpCall{}
    public static class BankCall50 extends HttpCall{}
    public static class BankCall51 extends HttpCall{}
    public static class BankCall52 extends HttpCall{}
    public static class BankCall53 extends HttpCall{}
    public static class BankCall54 extends HttpCall{}
    public static class BankCall55 extends HttpCall{}
    /**
     * From 56 through 106 every entry is a response type. BankCall107 is the only break before
     * responses resume at 108.
     */
    public static class BankResponse56 extends SimpleResponse{}
    public static class BankResponse57 extends SimpleResponse{}
    public static class BankResponse58 extends SimpleResponse{}
    public static class BankResponse59 extends SimpleResponse{}
    public static class BankResponse60 extends SimpleResponse{}
    public static class BankResponse61 extends SimpleResponse{}
    public static class BankResponse62 extends SimpleResponse{}
    public static class BankResponse63 extends SimpleResponse{}
    public static class BankResponse64 extends SimpleResponse{}
    public static class BankResponse65 extends SimpleResponse{}
    public static class BankResponse66 extends SimpleResponse{}
    public static class BankResponse67 extends SimpleResponse{}
    public static class BankResponse68 extends SimpleResponse{}
    public static class BankResponse69 extends SimpleResponse{}
    public static class BankResponse70 extends SimpleResponse{}
    public static class BankResponse71 extends SimpleResponse{}
    public static class BankResponse72 extends SimpleResponse{}
    public static class BankResponse73 extends SimpleResponse{}
    public static class BankResponse74 extends SimpleResponse{}
    public static class BankResponse75 extends SimpleResponse{}
    public static class BankResponse76 extends SimpleResponse{}
    public static class BankResponse77 extends SimpleResponse{}
    public static class BankResponse78 extends SimpleResponse{}
    public static class BankResponse79 extends SimpleResponse{}
    public static class BankResponse80 extends SimpleResponse{}
    public static class BankResponse81 extends SimpleResponse{}
    public static class BankResponse82 extends SimpleResponse{}
    public static class BankResponse83 extends SimpleResponse{}
    public static class BankResponse84 extends SimpleResponse{}
    public static class BankResponse85 extends SimpleResponse{}
    public static class BankResponse86 extends SimpleResponse{}
    public static class BankResponse87 extends SimpleResponse{}
    public static class BankResponse88 extends SimpleResponse{}
    public static class BankResponse89 extends SimpleResponse{}
    public static class BankResponse90 extends SimpleResponse{}
    public static class BankResponse91 extends SimpleResponse{}
    public static class BankResponse92 extends SimpleResponse{}
    public static class BankResponse93 extends SimpleResponse{}
    public static class BankResponse94 extends SimpleResponse{}
    public static class BankResponse95 extends SimpleResponse{}
    public static class BankResponse96 extends SimpleResponse{}
    public static class BankResponse97 extends SimpleResponse{}
    public static class BankResponse98 extends SimpleResponse{}
    public static class BankResponse99 extends SimpleResponse{}
    public static class BankResponse100 extends SimpleResponse{}
    public static class BankResponse101 extends SimpleResponse{}
    public static class BankResponse102 extends SimpleResponse{}
    public static class BankResponse103 extends SimpleResponse{}
    public static class BankResponse104 extends SimpleResponse{}
    public static class BankResponse105 extends SimpleResponse{}
    public static class BankResponse106 extends SimpleResponse{}
    /**
     * The only call type between the response runs 56–106 and 108–117.
     */
    public static class BankCall107 extends HttpCall{}
    public static class BankResponse108 extends SimpleResponse{}
    public static class BankResponse109 extends SimpleResponse{}
    public static class BankResponse110 extends SimpleResponse{}
    public static class BankResponse111 extends SimpleResponse{}
    public static class BankResponse112 extends SimpleResponse{}
    public static class BankResponse113 extends SimpleResponse{}
    public static class BankResponse114 extends SimpleResponse{}
    public static class BankResponse115 extends SimpleResponse{}
    public static class BankResponse116 extends SimpleResponse{}
    public static class BankResponse117 extends SimpleResponse{}
    /**
     * From 118 to the end every type is a call type. Each extends HttpCall directly, so each fails
     * an instanceof SimpleResponse check.
     */
    public static class BankCall118 extends HttpCall{}
    public static class BankCall119 extends HttpCall{}
    public static class BankCall120 extends HttpCall{}
    public static class BankCall121 extends HttpCall{}
    public static class BankCall122 extends HttpCall{}
    public static class BankCall123 extends HttpCall{}
    public static class BankCall124 extends HttpCall{}
    public static class BankCall125 extends HttpCall{}
    public static class BankCall126 extends HttpCall{}
    public static class BankCall127 extends HttpCall{}
    public static class BankCall128 extends HttpCall{}
    public static class BankCall129 extends HttpCall{}
    public static class BankCall130 extends HttpCall{}
    public static class BankCall131 extends HttpCall{}
    public static class BankCall132 extends HttpCall{}
    public static class BankCall133 extends HttpCall{}
    public static class BankCall134 extends HttpCall{}
    public static class BankCall135 extends HttpCall{}
    public static class BankCall136 extends HttpCall{}
    public static class BankCall137 extends HttpCall{}
    public static class BankCall138 extends HttpCall{}
    public static class BankCall139 extends HttpCall{}
    public static class BankCall140 extends HttpCall{}
    public static class BankCall141 extends HttpCall{}
    public static class BankCall142 extends HttpCall{}
    public static class BankCall143 extends HttpCall{}
    public static class BankCall144 extends HttpCall{}
    public static class BankCall145 extends HttpCall{}
    public static class BankCall146 extends HttpCall{}
    public static class BankCall147 extends HttpCall{}
    public static class BankCall148 extends HttpCall{}
    public static class BankCall149 extends HttpCall{}
    public static class BankCall150 extends HttpCall{}
    /**
     * Last entry of the sequence. A new type needs only a fresh suffix and a parent, since both
     * parents already supply all of the fields.
     */
    public static class BankCall151 extends HttpCall{}
}
