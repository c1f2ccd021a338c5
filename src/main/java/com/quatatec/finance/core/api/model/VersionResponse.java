/*
 * Extends the raw Response type and adds no instance fields of its own.
 */
package com.quatatec.finance.core.api.model;

public class VersionResponse extends Response {

    private static final String TAG = "VersionResponse";
}
