/*
 * List of bank branches, where each BranchInfo carries only its name; getParseType gives Gson the
 * Response type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BranchListResponse {

	public List<BranchInfo> list;

	public static class BranchInfo  {
		public String bankBranchName;
	}

	public static Type getParseType() {
        return new TypeToken<Response<BranchListResponse>>() {
        }.getType();
    }
}
