/*
 * Declares an empty class with no fields or methods.
 */
package com.quatatec.finance.core.api.model.financial;

public class CurrentEntity {
}
