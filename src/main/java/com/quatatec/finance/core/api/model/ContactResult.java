/*
 * Parses a Response-wrapped list of strings.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ContactResult {

	public List<String> list;
	public static Type getParseType() {
		return new TypeToken<Response<ContactResult>>() {
		}.getType();
	}
}
