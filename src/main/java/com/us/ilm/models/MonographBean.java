/*
 * Holds one monograph record as twelve String fields, with a getter and a setter for each. The
 * no-argument constructor leaves every field null so a record can be filled in field by field
 * through the setters, while the twelve-argument constructor sets them all at once. No value is
 * checked or converted.
 */
package com.us.ilm.models;

public class MonographBean {
	/**
	 * All twelve fields start as null unless the full constructor or a setter assigns them, so any
	 * getter may return null.
	 */
	private String id, topic, dosing,   pregnancy_risk_factor,
			dosing_pediatric,administration,pharmacodynamics,adverse_reactions,
			contraindications,drug_interactions,use,moa;
	
	
	
/**
 * Every field is left null, so callers must call the setters before reading, or handle null from
 * the getters.
 */
public MonographBean() {
		super();
	}



/**
 * The arguments are twelve Strings in field order: id, topic, dosing, pregnancy_risk_factor,
 * dosing_pediatric, administration, pharmacodynamics, adverse_reactions, contraindications,
 * drug_interactions, use, moa. Because all share one type, the compiler cannot catch swapped
 * arguments.
 */
public MonographBean(String id, String topic, String dosing,
		String pregnancy_risk_factor, String dosing_pediatric,
		String administration, String pharmacodynamics,
		String adverse_reactions, String contraindications,
		String drug_interactions, String use, String moa) {
	super();
	this.id = id;
	this.topic = topic;
	this.dosing = dosing;
	this.pregnancy_risk_factor = pregnancy_risk_factor;
	this.dosing_pediatric = dosing_pediatric;
	this.administration = administration;
	this.pharmacodynamics = pharmacodynamics;
	this.adverse_reactions = adverse_reactions;
	this.contraindications = contraindications;
	this.drug_interactions = drug_interactions;
	this.use = use;
	this.moa = moa;
}



public String getId() {
	return id;
}



public void setId(String id) {
	this.id = id;
}



public String getTopic() {
	return topic;
}



public void setTopic(String topic) {
	this.topic = topic;
}



public String getDosing() {
	return dosing;
}



public void setDosing(String dosing) {
	this.dosing = dosing;
}



public String getPregnancy_risk_factor() {
	return pregnancy_risk_factor;
}



public void setPregnancy_risk_factor(String pregnancy_risk_factor) {
	this.pregnancy_risk_factor = pregnancy_risk_factor;
}



public String getDosing_pediatric() {
	return dosing_pediatric;
}



public void setDosing_pediatric(String dosing_pediatric) {
	this.dosing_pediatric = dosing_pediatric;
}



public String getAdministration() {
	return administration;
}



public void setAdministration(String administration) {
	this.administration = administration;
}



public String getPharmacodynamics() {
	return pharmacodynamics;
}



public void setPharmacodynamics(String pharmacodynamics) {
	this.pharmacodynamics = pharmacodynamics;
}



public String getAdverse_reactions() {
	return adverse_reactions;
}



public void setAdverse_reactions(String adverse_reactions) {
	this.adverse_reactions = adverse_reactions;
}



public String getContraindications() {
	return contraindications;
}



public void setContraindications(String contraindications) {
	this.contraindications = contraindications;
}



public String getDrug_interactions() {
	return drug_interactions;
}



public void setDrug_interactions(String drug_interactions) {
	this.drug_interactions = drug_interactions;
}



public String getUse() {
	return use;
}



public void setUse(String use) {
	this.use = use;
}



public String getMoa() {
	return moa;
}



public void setMoa(String moa) {
	this.moa = moa;
}


}
