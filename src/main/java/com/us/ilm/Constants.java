/*
 * Holds shared string keys and addresses as static fields, none of them final. The first eight
 * name app sections, and the next four are keys for user details. The remaining fields include web
 * addresses; ebookRequest and disclaimer are visible only within the package and to subclasses.
 */
package com.us.ilm;

public class Constants {

	public static String monograph = "monograph";
	public static String brandSearch = "brandsearch";
	public static String eBooks = "eBooks";
	public static String eJournels = "eJournels";
	public static String ePresentations = "ePresentations";
	public static String actoNewsFeed = "actoNewsFeed";
	public static String fdaUpdates = "fdaUpdates";
	public static String medscapeUpdates = "medscapeUpdates";
	public static String userName = "username";
	public static String email = "email";
	public static String mobile = "mobile";
	public static String representativecode = "pmc_no";
	protected static String ebookRequest = "http://www.medportal.example/webservices/ebook_add_request.php";
	protected static String disclaimer = "https://drive.google.com/host/0B2XNbzbpGkwTMnMwNU5YanktS0g3M2RiX0FWRHZpZHBHUDdF";
	public static String istTime = "istTime";
	public static String dataBaseUrl = "http://medportal.example/webservices/get_brands_sqlite.php";
}
