/*
 * Holds a product transfer's amount, fee and agreement, parsed with the Gson type from
 * getParseType.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ProductTransferInfo implements Serializable {

	public static Type getParseType() {
		return new TypeToken<Response<ProductTransferInfo>>() {
		}.getType();
	}

	public double transferAmount;
	public double transferFee;

	public TransferAgreement agreement;
}
