/*
 * Carries the same five contact fields as Contact, for sending.
 */
package com.quatatec.finance.core.api.model;

public class ContactRequset {
	public String name;
	public String phone;
	public String version;
	public String dbId;
	public String recordId;
	
}
