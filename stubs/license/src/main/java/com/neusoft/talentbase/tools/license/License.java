// Stand-in for the maker's licence tool, which cannot be had.
package com.neusoft.talentbase.tools.license;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.neusoft.talentbase.tools.license.config.Licensetype;

/**
 * A licence as read from the licence file: its decoding keys, its signature, its named values and
 * the rules of the rule file, by rule id.
 */
public class License {

	private String cryptorKeyD;

	private String cryptorKeyN;

	private String signature;

	private final Properties properties = new Properties();

	private final Map<String, Licensetype> rules = new HashMap<String, Licensetype>();

	public String getCryptorKeyD() {
		return cryptorKeyD;
	}

	public void setCryptorKeyD(String cryptorKeyD) {
		this.cryptorKeyD = cryptorKeyD;
	}

	public String getCryptorKeyN() {
		return cryptorKeyN;
	}

	public void setCryptorKeyN(String cryptorKeyN) {
		this.cryptorKeyN = cryptorKeyN;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/** Sets one named value of the licence, replacing an earlier one of that name. */
	public void setProperties(String key, String value) {
		properties.setProperty(key, value);
	}

	/** Gives the named value of the licence, or null when the licence has none of that name. */
	public String getProperties(String key) {
		return properties.getProperty(key);
	}

	/** Names of all values of the licence. */
	public Enumeration<?> propertyNames() {
		return properties.propertyNames();
	}

	/** Keeps a rule of the rule file under its id. */
	public void setRule(String id, Licensetype rule) {
		rules.put(id, rule);
	}
}
