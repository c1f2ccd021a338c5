/*
 * Holds an address to save: id, street text, zip code, recipient name and mobile, province, city
 * and area codes and names, and tzdbId.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class SaveAdressBeanIn implements Serializable {	
	public long addressId;
	public String address;
	public String zipCode;
	public String realName;
	public String mobile;
	public String provinceCode;
	public String cityCode;
	public String areaCode;
	public String provinceName ;
	public String cityName ;
	public String areaName;
	public String tzdbId;
	/**
	 * Starts at -1 rather than 0, so no list index is marked until one is assigned.
	 */
	public int position=-1;//由于需要自定义地址时将此地址标蓝，故强加字段position不作处理
}
