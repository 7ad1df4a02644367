/*
 * Wraps one SQLite file that holds brands, monographs, several news and journal feeds,
 * presentations, and e-book topics and pages, with save, read, category-list and delete calls for
 * each table. The constructor points DB_PATH at the app's database directory and, when no openable
 * file is found there, copies a prebuilt file of the same name out of the assets. Every public
 * save, read and delete call opens the shared sqLiteDatabase field, does its work, then closes it,
 * so no connection stays open between calls. Saves first ask the matching validate method whether
 * the id is absent and insert only then, so saving the same id twice changes nothing. The validate
 * methods use the field as it stands, so they only work while a caller holds it open.
 */
package com.us.ilm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.us.ilm.models.BrandBean;
import com.us.ilm.models.EBook_topics;
import com.us.ilm.models.Ebooks_data;
import com.us.ilm.models.FdaNewsBean;
import com.us.ilm.models.MonographBean;
import com.us.ilm.models.NewsBean;
import com.us.ilm.models.PresentationBean;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Each instance holds its own Context and connection field; instances share only the static
 * DB_PATH and DB_NAME, which every constructor call writes.
 */
public class Database {
	/**
	 * Rewritten by every constructor to the parent directory of the context's database path plus a
	 * trailing slash, so this literal only matters before the first instance is built.
	 */
	public static String DB_PATH = "data/data/com.us.ilm/databases/";

	/**
	 * Serves both as the asset name the prebuilt file is copied from and as the name passed to
	 * openOrCreateDatabase, which is what makes the copied file and the opened one the same file.
	 */
	public static String DB_NAME = "atco_db.sqlite";
	/**
	 * Table names are spliced straight into SQL text, while every caller-supplied value below goes
	 * in as a bound ? argument.
	 */
	private final String TABLE_BRANDS = "brands";
	private final String TABLE_MONOPRAPH = "monograph";
	private final String TABLE_GROUP = "groups";
	private final String TABLE_NEWS_FEEDS = "news_feeds";
	private final String TABLE_FDA_NEWS = "fda_news";
	private final String TABLE_MEDSCAPE_NEWS = "medscape_news";
	private final String TABLE_JOURNELS = "journels";
	private final String TABLE_PRESENTAION = "presentation";
	private final String TABLE_EBOOK_DATA = "ebooks_data";
	private final String TABLE_EBOOK_TOPICS = "ebooks_topics";

	/**
	 * Shared by every method: open() replaces it with a new connection and close() closes it, so a
	 * method that calls another open/close method must reopen before it touches this field again.
	 */
	SQLiteDatabase sqLiteDatabase;
	Context context;

	/**
	 * DB_PATH is set before createDatabase runs because both checkDatabase and copyDatabaseTable
	 * build the file path from it.
	 */
	public Database(Context context) {
		this.context = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		createDatabase();
	}

	/**
	 * Any exception from the check or the copy is printed and swallowed, so construction does not
	 * fail here even when the asset cannot be copied.
	 */
	public void createDatabase() {
		boolean dBExist = false;
		try {
			// Check Database Is Available Copy Otherwise
			dBExist = checkDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!dBExist) {
			// Creating and closing an empty database first makes the databases directory exist, so
			// the FileOutputStream in copyDatabaseTable can open its target; the copy then
			// overwrites that empty file with the asset bytes.
			try {
				// Create An Empty Database Copy In The Path
				sqLiteDatabase = context.openOrCreateDatabase(DB_NAME,
						Context.MODE_PRIVATE, null);
				sqLiteDatabase.close();
				// Copy Database
				copyDatabaseTable();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Streams the asset of the same name over the file at DB_PATH + DB_NAME, throwing IOException
	 * to createDatabase if the asset is missing or the file cannot be written.
	 */
	private void copyDatabaseTable() throws IOException {
		// Open Your Local Db As The Input Stream
		InputStream myInput = context.getAssets().open(DB_NAME);
		// Path To The Just Created Empty Db
		String outFileName = DB_PATH + DB_NAME;
		// Open The Empty Db As The Output Stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// Transfer Bytes From The Input File To The Output File
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop; for example a 2500-byte
		// asset is written as chunks of 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close The Streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Reports whether a file at the path opens as SQLite in read-only mode. A missing or
	 * unreadable file makes openDatabase throw, which leaves checkDB null and yields false. Any
	 * file that does open passes, including an empty one left by an earlier failed copy, and in
	 * that case the asset is not copied again.
	 */
	private boolean checkDatabase() {
		SQLiteDatabase checkDB = null;
		String myPath = DB_PATH + DB_NAME;
		try {
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS
							| SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Return Result
		if (checkDB != null) {
			// The probe connection is closed at once so that it does not overlap the connections
			// opened later through open().
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Opening by name lets Android resolve the file inside the app's database directory, the same
	 * directory DB_PATH points to, so this reaches the copied file.
	 */
	public void open() {
		sqLiteDatabase = context.openOrCreateDatabase(DB_NAME,
				Context.MODE_PRIVATE, null);
	}

	/**
	 * Must follow open(): when the file already existed at construction, createDatabase never
	 * assigns the field, so it stays null until open() runs.
	 */
	public void close() {
		sqLiteDatabase.close();
	}

	/**
	 * Inserts the bean as a new brands row unless a row with the same id already exists, in which
	 * case nothing changes. The column keys are the ones getAllBrands reads back.
	 */
	public void saveBrands(BrandBean bean) {
		open();
		ContentValues cv = new ContentValues();
		cv.put("id", bean.getId());
		cv.put("name", bean.getName());
		cv.put("generic", bean.getGeneric());
		cv.put("company", bean.getCompany());
		cv.put("group_id", bean.getGroup_id());
		cv.put("reg_no", bean.getRegno());
		cv.put("pack_size", bean.getPack_size());
		cv.put("tp", bean.getTp());
		cv.put("rp", bean.getRp());

		if (validateBrand(bean.getId()))
			sqLiteDatabase.insert(TABLE_BRANDS, null, cv);
		close();
	}

	/**
	 * Works as insert-then-update. When no row has the given id, the bean is inserted through
	 * saveBrands under the bean's own id, and then the update runs for the id argument. The update
	 * writes every column except id, so an existing row keeps its key.
	 */
	public void updateBrands(BrandBean bean, String id) {
		open();

		// The connection is closed before saveBrands because saveBrands opens its own connection
		// into the same field and closes it again on return.
		if (validateBrand(id)) {
			close();
			saveBrands(bean);
			// saveBrands closes the connection, so reopen it
			open();
			System.out.println("----> Add  called: !!!!");
		}
		System.out.println("----> Update called: !!!!");
		ContentValues cv = new ContentValues();

		cv.put("name", bean.getName());
		cv.put("generic", bean.getGeneric());
		cv.put("company", bean.getCompany());
		cv.put("group_id", bean.getGroup_id());
		cv.put("reg_no", bean.getRegno());
		cv.put("pack_size", bean.getPack_size());
		cv.put("tp", bean.getTp());
		cv.put("rp", bean.getRp());
		// Affects zero rows if no row has that id; with a null id, String.valueOf yields the text
		// "null", and that text is what gets matched.
		sqLiteDatabase.update(TABLE_BRANDS, cv, "id=?",
				new String[] { String.valueOf(id) });
		System.out.println("----> Update Execution COmpleted: !!!!");

		close();
	}

	/**
	 * Same insert-then-update flow as updateBrands, except that the existence check and the insert
	 * key on bean.getId() while the update targets the row whose id equals the id argument; when
	 * the two are equal, the row ends up holding the bean's fields either way.
	 */
	public void updateMono(MonographBean bean, String id) {
		open();

		if (validateMonoGraph(bean.getId())) {
			close();
			saveMono(bean);
			// saveMono closes the connection, so reopen it
			open();
		}
		System.out.println("----> Update called: !!!!");
		ContentValues cv = new ContentValues();

		cv.put("topic", bean.getTopic());
		cv.put("dosing", bean.getDosing());
		cv.put("pregnancy_risk_factor", bean.getPregnancy_risk_factor());
		cv.put("dosing_pediatric", bean.getDosing_pediatric());
		cv.put("administration", bean.getAdministration());
		cv.put("pharmacodynamics", bean.getPharmacodynamics());
		cv.put("adverse_reactions", bean.getAdverse_reactions());
		cv.put("contraindications", bean.getContraindications());
		cv.put("drug_interactions", bean.getDrug_interactions());
		cv.put("use", bean.getUse());
		cv.put("moa", bean.getMoa());

		sqLiteDatabase.update(TABLE_MONOPRAPH, cv, "id=?",
				new String[] { String.valueOf(id) });
		System.out.println("----> Update Execution COmpleted: !!!!");

		close();
	}

	/**
	 * Returns Atco brands first and all other companies after them, each group sorted by name, by
	 * running two queries into one list. Both queries inner-join groups on group_id to fetch
	 * ther_name, so a brand whose group_id matches no groups row appears in neither group.
	 * Example: Zed (Atco), Alp (other) and Bee (Atco) come back as Bee, Zed, Alp.
	 */
	public ArrayList<BrandBean> getAllBrands() {
		open();
		ArrayList<BrandBean> brandList = new ArrayList<BrandBean>();
		String sql = "SELECT " + TABLE_BRANDS + ".id," + TABLE_BRANDS
				+ ".name," + TABLE_GROUP + ".ther_name," + TABLE_BRANDS
				+ ".generic," + TABLE_BRANDS + ".company," + TABLE_BRANDS
				+ ".group_id," + TABLE_BRANDS + ".reg_no," + TABLE_BRANDS
				+ ".pack_size," + "tp," + "rp " + "FROM " + TABLE_BRANDS
				+ " JOIN " + TABLE_GROUP + " ON " + TABLE_BRANDS + ".group_id="
				+ TABLE_GROUP + ".id  " + "WHERE " + TABLE_BRANDS
				+ ".company='Atco' ORDER BY " + TABLE_BRANDS + ".name";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			// Only brands.id is selected, so the id lookup is unambiguous even though the join
			// also reads groups.id.
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String generic = cursor.getString(cursor.getColumnIndex("generic"));
			String company = cursor.getString(cursor.getColumnIndex("company"));
			String group_id = cursor.getString(cursor.getColumnIndex("group_id"));
			String regno = cursor.getString(cursor.getColumnIndex("reg_no"));
			String pack_size = cursor.getString(cursor.getColumnIndex("pack_size"));
			String tp = cursor.getString(cursor.getColumnIndex("tp"));
			String rp = cursor.getString(cursor.getColumnIndex("rp"));
			String theripatic_group = cursor.getString(cursor.getColumnIndex("ther_name"));
			BrandBean bean = new BrandBean(id, name, generic, company, group_id, regno,
					pack_size, tp, rp, theripatic_group);
			brandList.add(bean);
		}
		// NOT company='Atco' is never true for a NULL company, and the first query's equality is
		// not true for it either, so brands with no company are left out of both queries.
		sql = "SELECT " + TABLE_BRANDS + ".id," + TABLE_BRANDS
				+ ".name," + TABLE_GROUP + ".ther_name," + TABLE_BRANDS
				+ ".generic," + TABLE_BRANDS + ".company," + TABLE_BRANDS
				+ ".group_id," + TABLE_BRANDS + ".reg_no," + TABLE_BRANDS
				+ ".pack_size," + "tp," + "rp " + "FROM " + TABLE_BRANDS
				+ " JOIN " + TABLE_GROUP + " ON " + TABLE_BRANDS + ".group_id="
				+ TABLE_GROUP + ".id " + "WHERE NOT " + TABLE_BRANDS
				+ ".company='Atco' ORDER BY " + TABLE_BRANDS + ".name";
		// The first query's cursor is closed before the variable is reassigned.
		cursor.close();
		cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String generic = cursor.getString(cursor.getColumnIndex("generic"));
			String company = cursor.getString(cursor.getColumnIndex("company"));
			String group_id = cursor.getString(cursor.getColumnIndex("group_id"));
			String regno = cursor.getString(cursor.getColumnIndex("reg_no"));
			String pack_size = cursor.getString(cursor.getColumnIndex("pack_size"));
			String tp = cursor.getString(cursor.getColumnIndex("tp"));
			String rp = cursor.getString(cursor.getColumnIndex("rp"));
			String theripatic_group = cursor.getString(cursor.getColumnIndex("ther_name"));
			BrandBean bean = new BrandBean(id, name, generic, company, group_id, regno,
					pack_size, tp, rp, theripatic_group);
			brandList.add(bean);
		}
		cursor.close();
		close();
		return brandList;

	}

	/**
	 * Deleting an absent id changes nothing, and no row count is reported back.
	 */
	public void deleteBrand(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_BRANDS + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Unlike saveBrands, this builds the values only once validateMonoGraph has confirmed that the
	 * id is absent.
	 */
	public void saveMono(MonographBean bean) {
		open();
		if (validateMonoGraph(bean.getId())) {
			ContentValues cv = new ContentValues();
			cv.put("id", bean.getId());
			cv.put("topic", bean.getTopic());
			cv.put("dosing", bean.getDosing());
			cv.put("pregnancy_risk_factor", bean.getPregnancy_risk_factor());
			cv.put("dosing_pediatric", bean.getDosing_pediatric());
			cv.put("administration", bean.getAdministration());
			cv.put("pharmacodynamics", bean.getPharmacodynamics());
			cv.put("adverse_reactions", bean.getAdverse_reactions());
			cv.put("contraindications", bean.getContraindications());
			cv.put("drug_interactions", bean.getDrug_interactions());
			cv.put("use", bean.getUse());
			cv.put("moa", bean.getMoa());
			sqLiteDatabase.insert(TABLE_MONOPRAPH, null, cv);
		}
		close();
	}

	/**
	 * Reads every monograph, ordered by topic, into beans filled with one setter per column.
	 */
	public ArrayList<MonographBean> getAllMonoGraph() {
		open();
		ArrayList<MonographBean> monoList = new ArrayList<MonographBean>();
		String sql = "SELECT * FROM " + TABLE_MONOPRAPH + " ORDER BY topic";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			MonographBean bean = new MonographBean();
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setTopic(cursor.getString(cursor.getColumnIndex("topic")));
			bean.setDosing(cursor.getString(cursor.getColumnIndex("dosing")));
			bean.setPregnancy_risk_factor(cursor
					.getString(cursor.getColumnIndex("pregnancy_risk_factor")));
			bean.setDosing_pediatric(cursor
					.getString(cursor.getColumnIndex("dosing_pediatric")));

			bean.setAdministration(cursor.getString(cursor
					.getColumnIndex("administration")));

			bean.setPharmacodynamics(cursor.getString(cursor
					.getColumnIndex("pharmacodynamics")));

			bean.setAdverse_reactions(cursor.getString(cursor
					.getColumnIndex("adverse_reactions")));

			bean.setContraindications(cursor.getString(cursor
					.getColumnIndex("contraindications")));
			bean.setDrug_interactions(cursor.getString(cursor
					.getColumnIndex("drug_interactions")));
			String use = cursor.getString(cursor.getColumnIndex("use"));
			// The regex's character class holds tab, newline, carriage return and the pipe
			// character, so each of those in the use text becomes one space; a CRLF pair becomes
			// two spaces. A NULL use column makes replaceAll throw.
			use = use.replaceAll("[\\\t|\\\n|\\\r]"," ");
			bean.setUse(use);
			bean.setMoa(cursor.getString(cursor.getColumnIndex("moa")));

			monoList.add(bean);
		}
		cursor.close();
		close();
		return monoList;

	}

	/**
	 * Inserts only when validateNews finds no row with this id, so saving an item again leaves the
	 * stored copy as it was.
	 */
	public void saveNews(NewsBean bean) {
		open();
		if (validateNews(bean.getId())) {
			ContentValues cv = new ContentValues();
			cv.put("id", bean.getId());
			cv.put("title", bean.getTitle());
			cv.put("category", bean.getCategory());
			cv.put("content", bean.getContent());
			cv.put("status", bean.getStatus());
			sqLiteDatabase.insert(TABLE_NEWS_FEEDS, null, cv);
		}
		close();
	}

	/**
	 * Has no ORDER BY, so the rows of the given category come back in whatever order SQLite scans
	 * them.
	 */
	public ArrayList<NewsBean> getAllNews(String cat) {
		open();
		ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
		String sql = "SELECT * FROM " + TABLE_NEWS_FEEDS + " WHERE category=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(cat) });
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String category = cursor.getString(cursor
					.getColumnIndex("category"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String status = cursor.getString(cursor.getColumnIndex("status"));
			System.out.println("===>>" + title);
			NewsBean nb = new NewsBean(id, title, category, content, status);
			newsList.add(nb);
		}
		cursor.close();
		close();
		return newsList;

	}

	/**
	 * DISTINCT returns each category in news_feeds once; these are the values getAllNews expects
	 * as its cat argument.
	 */
	public ArrayList<String> getNewsCategories() {
		open();
		ArrayList<String> catList = new ArrayList<String>();
		String sql = "SELECT DISTINCT category FROM " + TABLE_NEWS_FEEDS;
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			catList.add(cursor.getString(cursor.getColumnIndex("category")));
		}
		cursor.close();
		close();
		return catList;
	}

	/**
	 * Removes only the row with this id; deleteAtcoNews is the call that empties the whole table.
	 */
	public void deleteNews(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_NEWS_FEEDS + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Removes only the monograph with this id; a later saveMono with the same id can then insert
	 * it again.
	 */
	public void deleteMonograph(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_MONOPRAPH + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Copies the feed item into fda_news unless its id is already stored there. The column key
	 * titile must match the spelling that getFdaNews reads back.
	 */
	public void saveFdaNews(FdaNewsBean fdabean) {
		open();
		System.out.println("Data Inserted Called");
		if (validateFdaNews(fdabean.getId())) {
			ContentValues cv = new ContentValues();
			cv.put("id", fdabean.getId());
			cv.put("pubDate", fdabean.getPubDate());
			cv.put("link", fdabean.getLink());
			cv.put("titile", fdabean.getTitile());
			cv.put("description", fdabean.getDescription());
			cv.put("category", fdabean.getCategory());

			long l = sqLiteDatabase.insert(TABLE_FDA_NEWS, null, cv);
			// insert returns the new row id, or -1 on failure, so this log line only prints after
			// a successful insert.
			if (l > 0) {
				System.out.println("====>  " + l + "  FDA Unserted Successfully : ");
			}
		}
		close();
	}

	/**
	 * Returns at most 50 rows of one category, highest id first, in the way SQLite orders the
	 * stored id values; the medscape_news and journels readers stop at 20.
	 */
	public ArrayList<FdaNewsBean> getFdaNews(String cat) {
		open();
		ArrayList<FdaNewsBean> fdanewsList = new ArrayList<FdaNewsBean>();
		String query = "SELECT * FROM " + TABLE_FDA_NEWS
				+ " WHERE category=? ORDER BY id DESC LIMIT 50";
		Cursor cursor = sqLiteDatabase.rawQuery(query,
				new String[] { String.valueOf(cat) });
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String pubDate = cursor.getString(cursor.getColumnIndex("pubDate"));
			String category = cursor.getString(cursor
					.getColumnIndex("category"));
			String link = cursor.getString(cursor.getColumnIndex("link"));
			String titile = cursor.getString(cursor.getColumnIndex("titile"));
			String description = cursor.getString(cursor
					.getColumnIndex("description"));
			System.out.println("====> FDA Title : " + titile);
			// The final constructor argument carries a subcategory in getJournels; fda_news rows
			// have none, so an empty string goes in.
			FdaNewsBean fdabean = new FdaNewsBean(id, pubDate, category, link,
					titile, description, "");
			fdanewsList.add(fdabean);
		}
		cursor.close();
		close();
		return fdanewsList;
	}

	/**
	 * Lists each distinct category in fda_news once, for use as the cat argument of getFdaNews.
	 */
	public ArrayList<String> getFdaCategories() {
		open();
		ArrayList<String> catList = new ArrayList<String>();
		String sql = "SELECT DISTINCT category FROM " + TABLE_FDA_NEWS;
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			catList.add(cursor.getString(cursor.getColumnIndex("category")));
		}
		cursor.close();
		close();
		return catList;
	}

	/**
	 * Removes one FDA item by id; the no-argument deleteFDANews empties the table instead.
	 */
	public void deleteFDANews(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_FDA_NEWS + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Same flow as saveFdaNews, but checked against and written to medscape_news only, so one id
	 * can be stored in both tables.
	 */
	public void saveMedscapeNews(FdaNewsBean fdabean) {
		open();
		System.out.println("Data Inserted Called");
		if (validateMedscapeNews(fdabean.getId())) {
			ContentValues cv = new ContentValues();
			cv.put("id", fdabean.getId());
			cv.put("pubDate", fdabean.getPubDate());
			cv.put("link", fdabean.getLink());
			cv.put("titile", fdabean.getTitile());
			cv.put("description", fdabean.getDescription());
			cv.put("category", fdabean.getCategory());

			long l = sqLiteDatabase.insert(TABLE_MEDSCAPE_NEWS, null, cv);
			if (l > 0) {
				System.out.println("====>  " + l + "  FDA Unserted Successfully : ");
			}
		}
		close();
	}

	/**
	 * Returns at most 20 rows of one category, highest id first, with an empty subcategory in each
	 * bean.
	 */
	public ArrayList<FdaNewsBean> getMedscapeNews(String cat) {
		open();
		ArrayList<FdaNewsBean> fdanewsList = new ArrayList<FdaNewsBean>();
		String query = "SELECT * FROM " + TABLE_MEDSCAPE_NEWS
				+ " WHERE category=? ORDER BY id DESC LIMIT 20";
		Cursor cursor = sqLiteDatabase.rawQuery(query,
				new String[] { String.valueOf(cat) });
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String pubDate = cursor.getString(cursor.getColumnIndex("pubDate"));
			String category = cursor.getString(cursor
					.getColumnIndex("category"));
			String link = cursor.getString(cursor.getColumnIndex("link"));
			String titile = cursor.getString(cursor.getColumnIndex("titile"));
			String description = cursor.getString(cursor
					.getColumnIndex("description"));
			System.out.println("====> FDA Title : " + titile);
			FdaNewsBean bean = new FdaNewsBean(id, pubDate, category, link,
					titile, description, "");
			fdanewsList.add(bean);
		}
		cursor.close();
		close();
		return fdanewsList;
	}

	/**
	 * Lists each distinct category in medscape_news once, for use as the cat argument of
	 * getMedscapeNews.
	 */
	public ArrayList<String> getMedscapeCategories() {
		open();
		ArrayList<String> catList = new ArrayList<String>();
		String sql = "SELECT DISTINCT category FROM " + TABLE_MEDSCAPE_NEWS;
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			catList.add(cursor.getString(cursor.getColumnIndex("category")));
		}
		cursor.close();
		close();
		return catList;
	}

	/**
	 * Removes one item by id; deleteMedscape empties the whole table.
	 */
	public void deleteMedscpeNews(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_MEDSCAPE_NEWS + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Adds subcategory, the one column journels has beyond the FDA layout; getJournelSubCategories
	 * and the two-argument getJournels filter on it.
	 */
	public void saveJournel(FdaNewsBean fdabean) {
		open();
		System.out.println("Data Inserted Called");
		if (validateJournel(fdabean.getId())) {
			ContentValues cv = new ContentValues();
			cv.put("id", fdabean.getId());
			cv.put("pubDate", fdabean.getPubDate());
			cv.put("link", fdabean.getLink());
			cv.put("titile", fdabean.getTitile());
			cv.put("description", fdabean.getDescription());
			cv.put("category", fdabean.getCategory());
			cv.put("subcategory", fdabean.getSubcategory());

			long l = sqLiteDatabase.insert(TABLE_JOURNELS, null, cv);
			if (l > 0) {
				System.out.println("====>  " + l + "  FDA Unserted Successfully : ");
			}
		}
		close();
	}

	/**
	 * Filters on category alone, so items from every subcategory of that category share the 20-row
	 * cap.
	 */
	public ArrayList<FdaNewsBean> getJournels(String cat) {
		open();
		ArrayList<FdaNewsBean> newsList = new ArrayList<FdaNewsBean>();
		String query = "SELECT * FROM " + TABLE_JOURNELS
				+ " WHERE category=? ORDER BY id DESC LIMIT 20";
		Cursor cursor = sqLiteDatabase.rawQuery(query,
				new String[] { String.valueOf(cat) });
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String pubDate = cursor.getString(cursor.getColumnIndex("pubDate"));
			String category = cursor.getString(cursor
					.getColumnIndex("category"));
			String link = cursor.getString(cursor.getColumnIndex("link"));
			String titile = cursor.getString(cursor.getColumnIndex("titile"));
			String description = cursor.getString(cursor
					.getColumnIndex("description"));
			String subcat = cursor.getString(cursor
					.getColumnIndex("subcategory"));
			System.out.println("====> FDA Title : " + titile);
			FdaNewsBean bean = new FdaNewsBean(id, pubDate, category, link,
					titile, description, subcat);
			newsList.add(bean);
		}
		cursor.close();
		close();
		return newsList;
	}

	/**
	 * Narrows to one category and one subcategory; both values are bound, and the cap is again 20
	 * rows, highest id first.
	 */
	public ArrayList<FdaNewsBean> getJournels(String cat, String subcat) {
		open();
		ArrayList<FdaNewsBean> newsList = new ArrayList<FdaNewsBean>();
		String query = "SELECT * FROM " + TABLE_JOURNELS
				+ " WHERE category=? AND subcategory = ?"
				+ " ORDER BY id DESC LIMIT 20";
		Cursor cursor = sqLiteDatabase.rawQuery(query, new String[] {
				String.valueOf(cat), String.valueOf(subcat) });
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String pubDate = cursor.getString(cursor.getColumnIndex("pubDate"));
			String category = cursor.getString(cursor
					.getColumnIndex("category"));
			String link = cursor.getString(cursor.getColumnIndex("link"));
			String titile = cursor.getString(cursor.getColumnIndex("titile"));
			String description = cursor.getString(cursor
					.getColumnIndex("description"));
			String subcategory = cursor.getString(cursor
					.getColumnIndex("subcategory"));
			System.out.println("====> FDA Title : " + titile);
			FdaNewsBean bean = new FdaNewsBean(id, pubDate, category, link,
					titile, description, subcategory);
			newsList.add(bean);
		}
		cursor.close();
		close();
		return newsList;
	}

	/**
	 * Lists each distinct category in journels once; each one can then be passed to
	 * getJournelSubCategories.
	 */
	public ArrayList<String> getJournelCategories() {
		open();
		ArrayList<String> catList = new ArrayList<String>();
		String sql = "SELECT DISTINCT category FROM " + TABLE_JOURNELS;
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			catList.add(cursor.getString(cursor.getColumnIndex("category")));
		}
		cursor.close();
		close();
		return catList;
	}

	/**
	 * Lists the distinct subcategories found within one category, which are the values to pass as
	 * subcat to getJournels(cat, subcat).
	 */
	public ArrayList<String> getJournelSubCategories(String catId) {
		open();
		ArrayList<String> catList = new ArrayList<String>();
		String sql = "SELECT DISTINCT subcategory FROM " + TABLE_JOURNELS
				+ " where category = ?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(catId) });
		while (cursor.moveToNext()) {
			catList.add(cursor.getString(cursor.getColumnIndex("subcategory")));
		}
		cursor.close();
		close();
		return catList;
	}

	/**
	 * Removes one journal item by id; deleteEJournels empties the table.
	 */
	public void deleteJournelNews(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_JOURNELS + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	// E Books
	public void addEbookTopic(EBook_topics ebookTopic) {
		// Inserts the topic only when validateEBookTopics finds its id absent. Its id is what
		// ebooks_data rows reference through topic_id in getEbookdata.
		open();
		ContentValues cv = new ContentValues();
		cv.put("id", ebookTopic.getId());
		cv.put("topic", ebookTopic.getTopic());
		cv.put("category", ebookTopic.getCategory());
		cv.put("presentation", ebookTopic.getPresentation());

		if (validateEBookTopics(ebookTopic.getId()))
			sqLiteDatabase.insert(TABLE_EBOOK_TOPICS, null, cv);
		close();
	}

	/**
	 * Returns every topic of one category in scan order, each built from id, topic, category and
	 * presentation.
	 */
	public ArrayList<EBook_topics> getAllEbookTopics(String category) {
		open();
		ArrayList<EBook_topics> topics = new ArrayList<EBook_topics>();

		String sql = "SELECT * FROM ebooks_topics WHERE category=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(category) });
		while (cursor.moveToNext()) {
			EBook_topics eb = new EBook_topics(cursor.getString(cursor
					.getColumnIndex("id")), cursor.getString(cursor
					.getColumnIndex("topic")), cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("presentation")));

			topics.add(eb);
		}
		cursor.close();
		close();
		return topics;

	}

	/**
	 * Removes the topic row only; ebooks_data rows that carry its id in topic_id are left in
	 * place.
	 */
	public void deleteEbookTopics(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_EBOOK_TOPICS + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Takes a topic id rather than a row id and returns every ebooks_data row whose topic_id
	 * matches, in scan order.
	 */
	public ArrayList<Ebooks_data> getEbookdata(String id) {

		open();
		System.out.println("GFe E book DFata Called");
		ArrayList<Ebooks_data> dataList = new ArrayList<Ebooks_data>();

		String sql = "SELECT * FROM " + TABLE_EBOOK_DATA + " WHERE topic_id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });

		while (cursor.moveToNext()) {
			Ebooks_data ed = new Ebooks_data(cursor.getString(cursor
					.getColumnIndex("id")), cursor.getString(cursor
					.getColumnIndex("topic_id")), cursor.getString(cursor
					.getColumnIndex("heading")), cursor.getString(cursor
					.getColumnIndex("paragraph")));
			dataList.add(ed);
		}
		cursor.close();
		close();
		return dataList;
	}

	public void addEbookData(Ebooks_data ebookData) {
		// Inserts the page only when validateEBookData finds its id absent; topic_id ties it to an
		// ebooks_topics row.
		open();
		ContentValues cv = new ContentValues();
		cv.put("id", ebookData.getId());
		cv.put("topic_id", ebookData.getTopic_id());
		cv.put("heading", ebookData.getHeading());
		cv.put("paragraph", ebookData.getParagraph());

		if (validateEBookData(ebookData.getId()))
			sqLiteDatabase.insert(TABLE_EBOOK_DATA, null, cv);
		close();
	}

	/**
	 * Categories come from ebooks_topics, since ebooks_data rows have no category of their own.
	 */
	public ArrayList<String> getEbookCategories() {
		open();
		ArrayList<String> catList = new ArrayList<String>();
		String sql = "SELECT DISTINCT category FROM " + TABLE_EBOOK_TOPICS;
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			catList.add(cursor.getString(cursor.getColumnIndex("category")));
		}
		cursor.close();
		close();
		return catList;
	}

	/**
	 * Removes one ebooks_data row by id, leaving its topic untouched.
	 */
	public void deleteEbookData(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_EBOOK_DATA + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	// Presentation
	public void savePresentation(PresentationBean bean) {
		// Inserts only when validatePresentation finds the id absent; created is stored as the
		// bean supplies it.
		open();
		ContentValues cv = new ContentValues();
		cv.put("id", bean.getId());
		cv.put("topic", bean.getTopic());
		cv.put("category", bean.getCategory());
		cv.put("presentation", bean.getPresentation());
		cv.put("created", bean.getCreated());
		if (validatePresentation(bean.getId()))
			sqLiteDatabase.insert(TABLE_PRESENTAION, null, cv);
		close();
	}

	/**
	 * Returns every presentation row of one category, in scan order.
	 */
	public ArrayList<PresentationBean> getAllPresentation(String cat) {
		open();
		ArrayList<PresentationBean> pList = new ArrayList<PresentationBean>();
		String sql = "SELECT * FROM " + TABLE_PRESENTAION
				+ " WHERE category=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(cat) });
		while (cursor.moveToNext()) {
			pList.add(new PresentationBean(cursor.getString(cursor
					.getColumnIndex("id")), cursor.getString(cursor
					.getColumnIndex("topic")), cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("presentation")), cursor.getString(cursor
					.getColumnIndex("created"))));
		}
		cursor.close();
		close();
		return pList;
	}

	/**
	 * Reads ebooks_topics rather than the presentation table, with the same query as
	 * getAllEbookTopics, so both return the same list for a given category.
	 */
	public ArrayList<EBook_topics> getAllEbookPresentation(String cat) {
		open();
		ArrayList<EBook_topics> pList = new ArrayList<EBook_topics>();
		String sql = "SELECT * FROM ebooks_topics WHERE category=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(cat) });
		while (cursor.moveToNext()) {
			EBook_topics eb = new EBook_topics(cursor.getString(cursor
					.getColumnIndex("id")), cursor.getString(cursor
					.getColumnIndex("topic")), cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("presentation")));

			pList.add(eb);
		}
		cursor.close();
		close();
		return pList;
	}

	/**
	 * Lists each distinct category in the presentation table once, for use as the cat argument of
	 * getAllPresentation.
	 */
	public ArrayList<String> getPresentationCategories() {
		open();
		ArrayList<String> catList = new ArrayList<String>();
		String sql = "SELECT DISTINCT category FROM " + TABLE_PRESENTAION;
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			catList.add(cursor.getString(cursor.getColumnIndex("category")));
		}
		cursor.close();
		close();
		return catList;
	}

	/**
	 * Removes one presentation by id; deleteEPresentation empties the table.
	 */
	public void deletePresentation(String id) {
		open();
		String sql = "DELETE FROM " + TABLE_PRESENTAION + " WHERE id=?";
		sqLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Returns true when no news_feeds row has this id and false when one does; callers read true
	 * as leave to insert. It neither opens nor closes the connection, so the caller must call
	 * open() first and remains responsible for closing it.
	 */
	public boolean validateNews(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_NEWS_FEEDS + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;
	}

	/**
	 * Same absent-means-true check against brands, run on the connection opened by saveBrands or
	 * updateBrands.
	 */
	public boolean validateBrand(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_BRANDS + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;
	}

	/**
	 * Same absent-means-true check against fda_news; the caller must hold the connection open.
	 */
	public boolean validateFdaNews(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_FDA_NEWS + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;

	}

	/**
	 * Same absent-means-true check against monograph; a true result is what lets saveMono insert.
	 */
	public boolean validateMonoGraph(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_MONOPRAPH + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;

	}

	/**
	 * Same absent-means-true check against medscape_news, independent of the fda_news check.
	 */
	public boolean validateMedscapeNews(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_MEDSCAPE_NEWS + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;
	}

	/**
	 * Same absent-means-true check against journels; subcategory plays no part, so the id alone
	 * decides.
	 */
	public boolean validateJournel(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_JOURNELS + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;
	}

	/**
	 * Same absent-means-true check against ebooks_data, matching on the row id rather than
	 * topic_id.
	 */
	public boolean validateEBookData(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_EBOOK_DATA + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;
	}

	/**
	 * Same absent-means-true check against the presentation table.
	 */
	public boolean validatePresentation(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_PRESENTAION + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;
	}

	/**
	 * Same absent-means-true check against ebooks_topics, used before addEbookTopic inserts.
	 */
	public boolean validateEBookTopics(String id) {
		boolean isCursor = false;
		String sql = "SELECT * FROM " + TABLE_EBOOK_TOPICS + " WHERE id=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			isCursor = true;
		}
		cursor.close();
		return !isCursor;
	}

	/**
	 * Empties news_feeds completely, with no filter.
	 */
	public void deleteAtcoNews() {
		open();
		String sql = "DELETE FROM " + TABLE_NEWS_FEEDS;
		sqLiteDatabase.execSQL(sql);
		close();
	}

	/**
	 * Empties medscape_news completely.
	 */
	public void deleteMedscape() {
		open();
		String sql = "DELETE FROM " + TABLE_MEDSCAPE_NEWS;
		sqLiteDatabase.execSQL(sql);
		close();
	}

	/**
	 * This overload takes no id and empties fda_news entirely, unlike deleteFDANews(id).
	 */
	public void deleteFDANews() {
		open();
		String sql = "DELETE FROM " + TABLE_FDA_NEWS;
		sqLiteDatabase.execSQL(sql);
		close();
	}

	/**
	 * Empties journels across every category and subcategory.
	 */
	public void deleteEJournels() {
		open();
		String sql = "DELETE FROM " + TABLE_JOURNELS;
		sqLiteDatabase.execSQL(sql);
		close();
	}

	/**
	 * Empties the presentation table; ebooks_topics, which getAllEbookPresentation reads, is left
	 * as it is.
	 */
	public void deleteEPresentation() {
		open();
		String sql = "DELETE FROM " + TABLE_PRESENTAION;
		sqLiteDatabase.execSQL(sql);
		close();
	}

	public void deleteEBooks() {
	}

}
