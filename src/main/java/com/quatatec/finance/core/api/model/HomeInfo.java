/*
 * Serializable home-page data: ad images plus three product counts. getParseType supplies the full
 * generic type Gson needs to parse the wrapped response.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeInfo implements Serializable {
	
	public ArrayList<ImageInfo> adImages;
	public int investableCommonProductCnt;
	public int investableTransferableProductCnt;
	public int investableAxnProductCnt;

	/**
	 * The anonymous TypeToken subclass keeps Response<HomeInfo> past erasure; a plain class
	 * literal would lose the type argument.
	 */
	public static Type getParseType() {
		return new TypeToken<Response<HomeInfo>>() {
		}.getType();
	}
}
