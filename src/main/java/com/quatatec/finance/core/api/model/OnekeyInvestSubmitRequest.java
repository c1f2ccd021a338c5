/*
 * Request body for one-key investing, with paging plus filters for invest type, chosen
 * term-and-rate ranges and payment type codes.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.List;

public class OnekeyInvestSubmitRequest implements Serializable {
	public int pageNum;

	public int pageSize;
	//起投限制
	public int investType;
	//期限限制
	public List<OneKeyInvestDetailListData.TermAndRate> termAndRateList;
	//还款限制
	public List<Integer> paymentTypeList;
}
