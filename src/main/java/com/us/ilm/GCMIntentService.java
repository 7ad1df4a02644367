/*
 * Receives push messages and registration events for the app and keeps the local database in step
 * with the server. onMessage parses the "Notice" extra as JSON and picks a branch by its "type"
 * field. Most add and update branches raise a per-section counter in UpdateHelper, store a bean
 * through Database and post a notification with generateNotification. Registration callbacks pass
 * the registration ID to ServerUtilities and show status text through
 * CommonUtilities.displayMessage. A JSONException anywhere ends handling of that message, but
 * writes already made stay in place.
 */
package com.us.ilm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.us.ilm.database.Database;
import com.us.ilm.gcm.CommonUtilities;
import com.us.ilm.gcm.ServerUtilities;
import com.us.ilm.models.BrandBean;
import com.us.ilm.models.EBook_topics;
import com.us.ilm.models.Ebooks_data;
import com.us.ilm.models.FdaNewsBean;
import com.us.ilm.models.MonographBean;
import com.us.ilm.models.NewsBean;
import com.us.ilm.models.PresentationBean;
import com.us.ilm.prefs.UserLogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";

	/**
	 * Passes this sender ID string to the base service as written.
	 */
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Runs after the device gets a registration ID. It shows a status message, then reports the ID
	 * to the app server.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		CommonUtilities.displayMessage(context,
				"Your device registred with GCM");
		
		Log.d("NAME", "NAME");
		// Sends the registration ID together with the fixed name and email texts given here, so
		// the server gets the same values for every device.
		ServerUtilities.register(context,"NAME","EMAIL  ", registrationId);
	}

	/**
	 * Mirrors onRegistered: it shows the unregistered text from resources and tells the server to
	 * drop this ID.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
		ServerUtilities.unregister(context, registrationId);
	}

	/**
	 * One try block wraps every branch, so a missing key or a malformed value in any payload is
	 * caught at the bottom. Delete branches change no counters and post no notification.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		
	try{
		Log.i(TAG, "Received message");

		// The whole payload arrives as JSON text in the "Notice" extra.
		String message = intent.getExtras().getString("Notice");
		
		System.out.println("===>>> message : "+message);
		
		// UpdateHelper keeps one counter per content section. Each branch reads the counter, adds
		// one and writes it back; for example, a monograph count of 2 becomes 3.
		UpdateHelper updateHelper = new UpdateHelper(this);
			
		JSONObject main = new JSONObject(message);
		// An unknown type matches no branch and the message is ignored. A missing "type" throws
		// and lands in the catch.
		String type = main.getString("type");
		
		if(type.equals("add_monograph")){
			// The counter rises before the payload is parsed, so a payload missing a field still
			// raises the count but stores nothing.
			updateHelper.set(Constants.monograph, updateHelper.get(Constants.monograph)+1);
			
			JSONObject addMonoGraph = main.getJSONObject("add_monograph");
			// The fields are read in the order the MonographBean constructor takes them. Any
			// absent key throws before the save.
			MonographBean mb = new MonographBean(addMonoGraph.getString("id"), addMonoGraph.getString("topic"), addMonoGraph.getString("dosing"), addMonoGraph.getString("preg_factor"), addMonoGraph.getString("pediatric"),
					addMonoGraph.getString("administration"), addMonoGraph.getString("pharmacodynamics"), addMonoGraph.getString("adverse_reactions"), addMonoGraph.getString("contraindications"), addMonoGraph.getString("drug_interact"), addMonoGraph.getString("use")
					, addMonoGraph.getString("moa"));
			
			new Database(context).saveMono(mb);
			
			generateNotification(context, "MonoGraph Update");
			
		}else if(type.equals("update_monograph")){
			updateHelper.set(Constants.monograph, updateHelper.get(Constants.monograph)+1);
			
			JSONObject updateMonoGraph = main.getJSONObject("update_monograph");
			// Update payloads carry "hidden_id" instead of "id". It serves as both the bean's ID
			// and the row key passed to updateMono.
			MonographBean mb = new MonographBean(updateMonoGraph.getString("hidden_id"), updateMonoGraph.getString("topic"), updateMonoGraph.getString("dosing"), updateMonoGraph.getString("preg_factor"), updateMonoGraph.getString("pediatric"),
					updateMonoGraph.getString("administration"), updateMonoGraph.getString("pharmacodynamics"), updateMonoGraph.getString("adverse_reactions"), updateMonoGraph.getString("contraindications"), updateMonoGraph.getString("drug_interact"), updateMonoGraph.getString("use")
					, updateMonoGraph.getString("moa"));
			
			new Database(context).updateMono(mb, updateMonoGraph.getString("hidden_id"));
			
			generateNotification(context, "MonoGraph Update");
			
		}else if(type.equals("add_epresentation")){
			
			updateHelper.set(Constants.ePresentations, updateHelper.get(Constants.ePresentations)+1);
			
			JSONObject add_presentation = main.getJSONObject("add_epresentation");
			// The stored timestamp comes from the device clock at receipt, not from the payload.
			PresentationBean pb = new PresentationBean(add_presentation.getString("id"), add_presentation.getString("topic"), add_presentation.getString("categery"), add_presentation.getString("path"), PakHelper.getCurrentTimeStamp());
			
			new Database(context).savePresentation(pb);
			
			generateNotification(context, "Epresentation Update");
			
		}else if(type.equals("add_news")){
			
			updateHelper.set(Constants.actoNewsFeed, updateHelper.get(Constants.actoNewsFeed)+1);
			
			JSONObject add_news = main.getJSONObject("add_news");
			NewsBean nb = new NewsBean(add_news.getString("id"), add_news.getString("title"), add_news.getString("category"), add_news.getString("content"), add_news.getString("status"));			
			new Database(context).saveNews(nb);
			
			// Reuses message for an in-app text that includes the title, while the system
			// notification shows only the fixed label.
			message =  "Atco News Update: "+add_news.getString("title");
			CommonUtilities.displayMessage(context, message);
			
			generateNotification(context, "Atco News Update");
			
		}else if(type.equals("add_brands")){
		
			updateHelper.set(Constants.brandSearch, updateHelper.get(Constants.brandSearch)+1);
			
			JSONObject add_brands = main.getJSONObject("add_brands");
			String id = add_brands.getString("id");
			String name = add_brands.getString("name");
			String generic = add_brands.getString("generic");
			String company = add_brands.getString("company");
			String group_id = add_brands.getString("group");
			String regno = add_brands.getString("reg_no");
			String pack_size = add_brands.getString("pack_size");
			String tp = add_brands.getString("tp");
			String rp = add_brands.getString("rp");
			
			// The tenth BrandBean argument is always passed as empty text for brands that arrive
			// by push.
			BrandBean bb = new BrandBean(id, name, generic, company, group_id, regno, pack_size, tp, rp, "");			
			new Database(context).saveBrands(bb);
			
			
			generateNotification(context, "Brands Update");
			
		}else if(type.equals("update_brands")){
			
			updateHelper.set(Constants.brandSearch, updateHelper.get(Constants.brandSearch)+1);
			
			JSONObject update_brands = main.getJSONObject("update_brands");
			String id = update_brands.getString("hidden_id");
			String name = update_brands.getString("name");
			String generic = update_brands.getString("generic");
			String company = update_brands.getString("company");
			String group_id = update_brands.getString("group");
			String regno = update_brands.getString("reg_no");
			String pack_size = update_brands.getString("pack_size");
			String tp = update_brands.getString("tp");
			String rp = update_brands.getString("rp");
			
			BrandBean updatebb = new BrandBean(id, name, generic, company, group_id, regno, pack_size, tp, rp, "");
			// The ID from "hidden_id" selects which stored brand is overwritten.
			new Database(context).updateBrands(updatebb, id);
			
			
			generateNotification(context, "Brands Update");
			
		}else if(type.equals("delete_brands")){
			// no local action
		}else if(type.equals("add_fda_news")){
			
			updateHelper.set(Constants.fdaUpdates, updateHelper.get(Constants.fdaUpdates)+1);
			
			UserLogs logs = new UserLogs(context);
			// The news-update flag is set before parsing, so it stays set even if the payload then
			// fails.
			logs.setnewsUpdate(true);
			
			JSONObject add_fda_news = main.getJSONObject("add_fda_news");
			
			String id = add_fda_news.getString("id");
			String pubDate = add_fda_news.getString("pub_date");
			String category = add_fda_news.getString("category");
			
			// Link, title and description arrive as objects keyed by index strings, and only key
			// "0" is read. For example, {"title":{"0":"Recall"}} yields "Recall".
			JSONObject links = add_fda_news.getJSONObject("link");
			String link = links.getString("0");
			
			JSONObject titles = add_fda_news.getJSONObject("title");
			String titile = titles.getString("0");
			
			JSONObject descs = add_fda_news.getJSONObject("desc");
			String description = descs.getString("0");
			
			// "sub_category" may be missing: optJSONObject then gives null, stored as empty text.
			JSONObject subcats = add_fda_news.optJSONObject("sub_category");
			String subcat = subcats == null ? "" : subcats.getString("0");
			
			FdaNewsBean fdabean = new FdaNewsBean(id, pubDate, category, link, titile, description, subcat);
			
			new Database(context).saveFdaNews(fdabean);
			
			generateNotification(context, "Fda News Update");
			
		}else if(type.equals("add_medscape_news")){
			
			updateHelper.set(Constants.medscapeUpdates, updateHelper.get(Constants.medscapeUpdates)+1);
			
			// The opt* getters give "" for missing strings, and a missing nested object is stored
			// as empty text too, rather than failing. A missing payload ends handling like a missing key.
			JSONObject add_medscape_news = main.getJSONObject("add_medscape_news");
			
			String id = add_medscape_news.optString("id");
			String pubDate = add_medscape_news.optString("pub_date");
			String category = add_medscape_news.optString("category");
			
			JSONObject links = add_medscape_news.optJSONObject("link");
			String link = links == null ? "" : links.optString("0");
			
			JSONObject titles = add_medscape_news.optJSONObject("title");
			String titile = titles == null ? "" : titles.optString("0");
			
			JSONObject descs = add_medscape_news.optJSONObject("desc");
			String description = descs == null ? "" : descs.optString("0");
			
			JSONObject subcats = add_medscape_news.optJSONObject("sub_category");
			String subcat = subcats == null ? "" : subcats.optString("0");
			
			FdaNewsBean fdabean = new FdaNewsBean(id, pubDate, category, link, titile, description, subcat);
			
			// Medscape items reuse FdaNewsBean but go through their own save method.
			new Database(context).saveMedscapeNews(fdabean);
			
			generateNotification(context, "Medscape Update");
			
		}else if(type.equals("add_journals")){
			
			updateHelper.set(Constants.eJournels, updateHelper.get(Constants.eJournels)+1);
			
			JSONObject add_journals = main.getJSONObject("add_journals");
			String id = add_journals.getString("id");
			String pubDate = add_journals.getString("pub_date");
			String category = add_journals.getString("category");
			
			JSONObject links = add_journals.getJSONObject("link");
			String link = links.getString("0");
			
			// Journal payloads differ from FDA ones: title and subcategory are plain strings,
			// while link and desc still use the "0" key.
			String titile = add_journals.getString("title");
			
			JSONObject descs = add_journals.getJSONObject("desc");
			String description = descs.getString("0");
			
			String subcat = add_journals.getString("subcategory");
			
			FdaNewsBean fdabean = new FdaNewsBean(id, pubDate, category, link, titile, description, subcat);
			
			new Database(context).saveJournel(fdabean);
			
			generateNotification(context, "Journel Update");
			
		}else if(type.equals("add_ebook")){
			
			updateHelper.set(Constants.eBooks, updateHelper.get(Constants.eBooks)+1);
			
			JSONObject add_ebooks = main.getJSONObject("add_ebooks");
			
			String categery     =add_ebooks.getString("categery");
			String topic        =add_ebooks.getString("topic");
			String topic_id     =add_ebooks.getString("topic_id");
			String presentation =add_ebooks.getString("presentation");
			
			// The topic row is saved first. Each data row below then links to it through the same
			// topic_id.
			EBook_topics ebookTopics = new EBook_topics(topic_id, topic, categery, presentation);
			new Database(context).addEbookTopic(ebookTopics);
			
			// Three parallel arrays: index i of each forms one data row. The loop runs to the
			// headings length. If another array is shorter, getString(i) throws partway through
			// and the rows saved so far remain. For example, 3 headings with 2 IDs save two rows
			// and then stop.
			JSONArray headings = add_ebooks.getJSONArray("headings");
			JSONArray description = add_ebooks.getJSONArray("description");
			JSONArray ebook_data_id = add_ebooks.getJSONArray("ebook_data_id");
			
			for (int i = 0; i < headings.length(); i++) {
		
				Ebooks_data ebookData =new Ebooks_data(ebook_data_id.getString(i), topic_id, headings.getString(i), description.getString(i));
				new Database(context).addEbookData(ebookData);
			}
			
			generateNotification(context, "E-Book Update");
		
		}else if(type.equals("delete_news")){
			// no local action
		}else if(type.equals("delete_medscape_update")){
			// no local action
		}else if(type.equals("delete_fda_update")){
			// no local action
		}else if(type.equals("delete_monograph")){
			
			// Deletions identify their target by the "did" key.
			JSONObject delete_monograph = main.getJSONObject("delete_monograph");
			String id = delete_monograph.getString("did");
			
			new Database(context).deleteMonograph(id);
			
		}else if(type.equals("delete_ebooks")){
			
			JSONObject delete_ebooks = main.getJSONObject("delete_ebooks");
			String id = delete_ebooks.getString("did");
			
			new Database(context).deleteEbookTopics(id);
			
		}
	
	}
	catch(JSONException e){
		// Parse failures are only printed: no notification is posted and nothing saved earlier is
		// undone.
		e.printStackTrace();
	}
		

		
	}

	/**
	 * Called when the server discarded pending messages. The count is formatted into the
	 * gcm_deleted string, shown in-app and posted as a notification.
	 */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// notifies user
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	/**
	 * Shows the error text, then leaves the retry decision to the base class by returning its
	 * result.
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	@SuppressWarnings("deprecation")
    private static void generateNotification(Context context, String message) {
		// Builds a notification whose tap opens MainActivity, titled with the app name and using
		// message as its text.
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		
		String title = context.getString(R.string.app_name);
		
		// With CLEAR_TOP, any activities above a running MainActivity are removed. SINGLE_TOP then
		// delivers the intent to that existing instance.
		Intent notificationIntent = new Intent(context, MainActivity.class);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.app_logo).setContentTitle(title).setContentText(message).setContentIntent(intent);
		// getNotification is the older builder call, and the deprecation warning is suppressed on
		// this method.
		notification = builder.getNotification();
		
		
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Adds the device's default sound and vibration to the notification.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Every call uses notification ID 0, so a new notification replaces the one already shown
		// instead of stacking.
		notificationManager.notify(0, notification);
	}
	
}
