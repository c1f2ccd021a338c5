/*
 * Turns an InputRule constant into a new IEditInputRule that callers then apply to an EditText.
 * Each constant carries an explicit integer index, so a stored number can be turned back into a
 * rule with parseInputRule and then passed to createInputRule. Phone and bank-card rules share
 * FormatBlankSpaceInputRule and differ only in the group sizes handed to it.
 */
package com.quatatec.finance.widget.inputview;

public class EditInputFactory {
    /**
     * Digit group sizes for spacing a phone number: 3, then 4, then 4.
     */
    private static final int[] PHONE_NUM_FORMAT = {3, 4, 4};
    /**
     * Six groups of four digits for a bank card number.
     */
    private static final int[] BANK_CARD_FORMAT = {4, 4, 4, 4, 4, 4};

    public enum InputRule {
        Integer(0), Decimal(1), PhoneNum(2), ForbidChinese(3), BankCard(4), OnlyChinese(5), UserCardId(6), AmoutInteger(7), GoldDeceimal(8);

        private int index;

        InputRule(int idx) {
            index = idx;
        }

        /**
         * Linear search on the explicit index; any number with no matching constant, such as 9 or
         * -1, yields null.
         */
        public static InputRule parseInputRule(int index) {
            InputRule[] values = InputRule.values();
            for (InputRule rule : values) {
                if (rule.index == index) {
                    return rule;
                }
            }
            return null;
        }
    }

    /**
     * 通过输入类型创建输入处理类
     */
    public static IEditInputRule createInputRule(InputRule rule) {
        // Stays null when rule is null, so callers must check the result.
        IEditInputRule inputRule = null;
        if (rule != null) {
            switch (rule) {
                case Integer:
                    inputRule = new IntegerInputRule();
                    break;
                case Decimal:
                    inputRule = new DecimalInputRule();
                    break;
                case PhoneNum:
                    inputRule = new FormatBlankSpaceInputRule(PHONE_NUM_FORMAT);
                    break;
                case ForbidChinese:
                    inputRule = new ForbidChineseInputRule();
                    break;
                case BankCard:
                    inputRule = new FormatBlankSpaceInputRule(BANK_CARD_FORMAT);
                    break;
                case OnlyChinese:
                    inputRule = new NeedChineseInputRule();
                    break;
                case UserCardId:
                    inputRule = new UserCardINputRule();
                    break;
                case AmoutInteger:
                    inputRule = new AmountIntegerInputRule();
                    break;
                case GoldDeceimal:
                    inputRule = new GoldDecimalInputRule();
                    break;
            }
        }
        return inputRule;
    }
}
