/*
 * Named cash-date option with a day count; toString returns the name, and ordering compares names
 * only.
 */
package com.quatatec.finance.core.api.model;

import android.support.annotation.NonNull;

public class OrderCashTime implements Comparable<OrderCashTime>{
	public String name;
	public String date;
	public int day;

	public OrderCashTime(int day, String cashDataName, String cashDateValue){
		this.name = cashDataName;
		this.date = cashDateValue;
		this.day = day;
	}
	@Override
	public String toString(){
		return name;
	}


	@Override
	public int compareTo(@NonNull OrderCashTime o) {
		// A null name sorts before named ones; day and date play no part in the order.
		if(o.name == null ){
			return 1;
		}
		if(name == null){
			return -1;
		}
		if(o.name.equals(name)){
			return 0;
		}
		return name.compareTo(o.name);
	}
}
