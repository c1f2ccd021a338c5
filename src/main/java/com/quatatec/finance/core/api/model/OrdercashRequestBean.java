/*
 * Request fields for order cash info: product id, subscribe day and purpose code, all held as
 * strings.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class OrdercashRequestBean implements Serializable {

public String productId;
public String subscribeDay;//申购时间（提现时传入）
public String purposeCode;//purpose=106 提现订单详情传入；其他不传
	
}
