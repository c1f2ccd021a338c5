/*
 * Holds the name and url of one agreement linked to a project.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class ProjectAgreement implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String url;

}
