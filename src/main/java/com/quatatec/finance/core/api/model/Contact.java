package com.quatatec.finance.core.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Phone contact record synced with the server.
 */
public class Contact {

	public String dbId;

	public String name;
	public String phone;
	public String version;
	public String recordId;
	/**
	 * transient keeps Gson from reading or writing this field. It is filled locally for grouping.
	 */
	@Expose
	public transient String nameFristChar;
	
	/**
	 * The server returns a bare array, so the parse type is ArrayList<Contact> with no Response
	 * wrapper.
	 */
	public static Type getParseType() {
		return new TypeToken<ArrayList<Contact>>() {
		}.getType();
	}
	
	/**
	 * Equal only when every field is non-null and matches. Two contacts with a null field are
	 * never equal, even to themselves.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Contact){
			Contact contact = (Contact)o;
			return name != null && name.equals(contact.name)
					&& dbId != null && dbId.equals(contact.dbId)
					&& phone != null && phone.equals(contact.phone)
					&& version != null && version.equals(contact.version)
					&& recordId != null && recordId.equals(contact.recordId)
					&& version != null && version.equals(contact.version);
		}
		return false;
	}
	
	/**
	 * hashCode is identity-based and not tied to equals. Equal contacts can land in different hash
	 * buckets.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
