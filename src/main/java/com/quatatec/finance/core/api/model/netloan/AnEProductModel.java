/*
 * Titled list of AnEProduct entries, taking name and title from BaseProductModel.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;
import java.util.List;

public class AnEProductModel extends BaseProductModel implements Serializable {

	public String productDetailTitle;
	public List<AnEProduct> anEProductList;

}
