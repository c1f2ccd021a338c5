/*
 * Home-page payload of ad modules, categories and popup data. getParseType returns
 * Response<NewHomeInfo> for Gson, which matches JSON keys to these field names as written.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class NewHomeInfo implements Serializable {
	
	public List<HomeModules> adModules;
	public List<HomeCategory> categoies;
	public HomePopInfo extData;
	
	public static Type getParseType(){
		return new TypeToken<Response<NewHomeInfo>>(){}.getType();
	}
}
