/*
 * Plain data record for one download request: URL, target path and name, HTTP method (GET by
 * default), headers, optional body, retry and priority settings, and progress and timing fields,
 * all public and mutable.
 */
package com.quatatec.finance.utils.download;

import java.util.List;
import java.util.Map;

public class DownloadTask {
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";

	public static int sequence = -1;
	public String url;
	public String filePath;
	public String fileName;
	public Options options;
	public String tag;
	public int retries;
	public int retryLimit;
	public int priority;
	public long totalBytes;
	public int progress;
	public Map<String, String> headers;
	public String mimeType;
	public byte[] data;
	public String method = METHOD_GET;
	public List<String> urlList;
	public long startTime;
	public long endTime;
	public int errorCode;
	public boolean cancelled = false;

	public Options defaultOptions = new Options();

	/**
	 * Equality is by url string alone; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		return ((DownloadTask) o).url.equals(this.url);
	}

	public static class Options {
		public boolean enabled = true;
		public int limit = -2;
	}

}
