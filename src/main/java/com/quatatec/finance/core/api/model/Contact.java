/*
 * Represents one contact with name, phone and identifying ids and versions. equals and hashCode
 * use the same five fields, so equal contacts share a hash. getParseType describes a bare
 * ArrayList<Contact>, not a Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Contact {

	public String dbId;

	public String name;
	public String phone;
	public String version;
	public String recordId;
	/**
	 * Transient, so Gson's default settings neither read nor write it.
	 */
	@Expose
	public transient String nameFristChar;
	
	/**
	 * Unlike the other models here, the payload this parses is a plain JSON array.
	 */
	public static Type getParseType() {
		return new TypeToken<ArrayList<Contact>>() {
		}.getType();
	}
	
	/**
	 * Each of name, dbId, phone, version and recordId must be non-null on this object and equal to
	 * the other's. A null on either side makes the result false, even when both are null.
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
	 * hashCode is derived from the fields compared in equals, so equal contacts land in the same
	 * hash bucket.
	 */
	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (dbId != null ? dbId.hashCode() : 0);
		result = 31 * result + (phone != null ? phone.hashCode() : 0);
		result = 31 * result + (version != null ? version.hashCode() : 0);
		result = 31 * result + (recordId != null ? recordId.hashCode() : 0);
		return result;
	}
}
