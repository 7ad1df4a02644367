/*
 * Holds one brand record as ten String fields, with a getter and a setter for each; values are
 * stored exactly as given, with no parsing or checks.
 */
package com.us.ilm.models;

public class BrandBean {
	/**
	 * Every field is a String, so any numeric use of group_id, tp or rp needs parsing by the
	 * caller.
	 */
	private String id, name, generic, company,
			group_id,regno,pack_size,tp,rp,theripatic_group;

/**
 * The arguments follow the field order. Because all ten share one type, swapping two of them still
 * compiles without warning.
 */
public BrandBean(String id, String name, String generic, String company,
		String group_id, String regno, String pack_size, String tp,
		String rp, String theripatic_group) {
	super();
	this.id = id;
	this.name = name;
	this.generic = generic;
	this.company = company;
	this.group_id = group_id;
	this.regno = regno;
	this.pack_size = pack_size;
	this.tp = tp;
	this.rp = rp;
	// This goes through the setter rather than direct assignment, but both store the value
	// unchanged.
	this.setTheripatic_group(theripatic_group);
}
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public String getGeneric() {
	return generic;
}
public void setGeneric(String generic) {
	this.generic = generic;
}
public String getCompany() {
	return company;
}
public void setCompany(String company) {
	this.company = company;
}
public String getGroup_id() {
	return group_id;
}
public void setGroup_id(String group_id) {
	this.group_id = group_id;
}


public String getRegno() {
	return regno;
}
public void setRegno(String regno) {
	this.regno = regno;
}
public String getPack_size() {
	return pack_size;
}
public void setPack_size(String pack_size) {
	this.pack_size = pack_size;
}
public String getTp() {
	return tp;
}
public void setTp(String tp) {
	this.tp = tp;
}
public String getRp() {
	return rp;
}
public void setRp(String rp) {
	this.rp = rp;
}
public String getTheripatic_group() {
	return theripatic_group;
}
public void setTheripatic_group(String theripatic_group) {
	this.theripatic_group = theripatic_group;
}


}
