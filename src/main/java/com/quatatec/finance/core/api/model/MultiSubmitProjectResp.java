package com.quatatec.finance.core.api.model;

import java.io.Serializable;

/**
 * Result of a coupon invest submit; the reply carries no data beyond its code.
 */
public class MultiSubmitProjectResp implements Serializable {
}
