/*
 * Plain holder of winner, award, terms and join-count fields plus a list of MyDuobaoBean.Item
 * entries; it has no parse type and is not Serializable.
 */
package com.quatatec.finance.core.api.model;

import java.util.ArrayList;

public class DuobaoArgBean{

	public String awardsUserName;

	public String awardName;

	public boolean isWinner;
	
	public String terms;
	
	public String joinNum;
	
	public ArrayList<MyDuobaoBean.Item> list;
}
