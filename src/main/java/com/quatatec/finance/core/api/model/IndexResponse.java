/*
 * Home index data: counts of investable products in three categories plus the list of ad images.
 */
package com.quatatec.finance.core.api.model;

import java.util.ArrayList;

public class IndexResponse extends Response<IndexResponse> {

    private static final String TAG = "IndexResponse";

    public int investableCommonProductCnt;
    public int investableAxnProductCnt;
    public int investableTransferableProductCnt;
    public ArrayList<ImageInfo> adImages;
}
