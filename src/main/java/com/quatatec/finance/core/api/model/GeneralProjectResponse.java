package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 同一类产品的可选项目（如不同期限），详情页从中选出当前项目。
 */
public class GeneralProjectResponse implements Serializable {

    /**
     * Null when the reply carries no list, so check it before picking the current project.
     */
    public ArrayList<NormProject> list;

    public static Type getParseType() {
        return new TypeToken<Response<GeneralProjectResponse>>() {
        }.getType();
    }
}
