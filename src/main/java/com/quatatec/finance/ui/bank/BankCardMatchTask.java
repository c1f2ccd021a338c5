/*
 * Finds which bank a card number belongs to on a worker thread and posts the answer as a
 * FormBuilder on the event bus. It reads the bank list from the config store and tests the number
 * against each bank's regex patterns. A builder is posted on every path, so subscribers always
 * receive a reply, left empty when nothing matches or no config is loaded.
 */
package com.quatatec.finance.ui.bank;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.BankCardInfoList;
import com.quatatec.finance.core.types.ApiFormTypes;

import java.util.ArrayList;

final class BankCardMatchTask implements Runnable {
    final String cardNumber;

    BankCardMatchTask(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public void run() {
        ApiFormTypes.FormBuilder builder = ApiFormTypes.FormBuilder.create();
        // Loads the bank list stored under config type 65540; the cast assumes that entry holds a
        // BankCardInfoList.
        BankCardInfoList bankCardConfig = (BankCardInfoList) ConfigStore.findByType(65540).load();
        // A missing config or bank list still posts the empty builder, so the caller is never left
        // waiting.
        if (bankCardConfig == null) {
            BankCardRecognizer.postResult(builder);
        } else {
            ArrayList<BankCardInfoList.BankCardInfo> bankCardInfoList = bankCardConfig.bankList;
            if (bankCardInfoList == null) {
                BankCardRecognizer.postResult(builder);
            } else {
                for (BankCardInfoList.BankCardInfo item : bankCardInfoList) {
                    ArrayList<BankCardInfoList.BankPatter> patters = item.patterns;
                    if (patters != null) {
                        for (BankCardInfoList.BankPatter patter : patters) {
                            // String.matches needs the whole card number to fit the pattern, not
                            // just a prefix.
                            if (cardNumber.matches(patter.reg)) {
                                // Result fields: value gets the bank code, key the bank name, type
                                // the card number, and label the pattern's card type.
                                builder.value = item.bankCode;
                                builder.key = item.bankName;
                                builder.type = cardNumber;
                                builder.label = patter.cardType;
                                // This break ends only the pattern loop for this bank; the outer
                                // loop goes on, so when several banks match, the last matching
                                // bank's values are posted.
                                break;
                            }
                        }
                    }
                }
                BankCardRecognizer.postResult(builder);
            }
        }
    }
}
