// Stand-in for the maker's licence tool, which cannot be had.
package com.neusoft.talentbase.tools.license.config;

/**
 * One rule of the licence rule file, known by its id.
 */
public class Licensetype {

	private final String id;

	public Licensetype(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
