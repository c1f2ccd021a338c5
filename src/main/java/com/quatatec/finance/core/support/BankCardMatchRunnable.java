/*
 * Matches a card number against the regex patterns of the cached bank list on a worker thread and
 * posts one CardEvent with the result through BankCardMatcher.postEvent.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.BankCardInfoList;
import com.quatatec.finance.core.http.CardEvents;
import com.quatatec.finance.core.span.ConfigCache;

import java.util.ArrayList;

final class BankCardMatchRunnable implements Runnable {
    final String cardNumber;

    BankCardMatchRunnable(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public void run() {

        // The event starts empty and is posted unfilled when the list or its entries are missing,
        // so each query posts exactly one event.
        CardEvents.CardEvent event = CardEvents.CardEvent.create();
        BankCardInfoList cardInfoList = (BankCardInfoList) ConfigStore.findByType(ConfigCache.BANK_CARD_TYPE).load();
        if (cardInfoList == null) {
            BankCardMatcher.postEvent(event);
            return;
        }

        ArrayList<BankCardInfoList.BankCardInfo> list = cardInfoList.bankList;
        if (list == null) {
            BankCardMatcher.postEvent(event);
            return;
        }

        for (BankCardInfoList.BankCardInfo cardItem : list) {
            if (cardItem.patterns == null) {
                continue;
            }
            // String.matches needs the whole number to fit the regex. break leaves only the
            // pattern loop, so later banks are still scanned and the last matching bank is the one
            // reported.
            for (BankCardInfoList.BankPatter pattern : cardItem.patterns) { // search by bank pattern to get its info
                if (cardNumber.matches(pattern.reg)) {
                    event.bankCode = cardItem.bankCode;
                    event.bankName = cardItem.bankName;
                    event.cardNum = cardNumber;
                    event.cardType = pattern.cardType;
                    break;
                }
            }
        }

        BankCardMatcher.postEvent(event);
    }
}
