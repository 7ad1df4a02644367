/*
 * Shows a searchable list of drug brands, with a banner image for the first brand's group. The
 * list is cached in AppData.staticBrandList. If the cache has items, initComps uses them directly;
 * otherwise fetchingDatainBackground reads them from the local database first. Either path then
 * builds the BrandAdapter, requests the banner, adds a keyboard listener and hooks the search
 * field to the adapter's filter. getBanner asks a web service for a group's banner URL, shows it
 * with the shared ImageLoader and saves it through PakHelper, so a failed request can fall back to
 * the last saved URL.
 */
package com.us.ilm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.us.ilm.adapters.BrandAdapter;
import com.us.ilm.database.Database;
import com.us.ilm.models.BrandBean;
import com.us.ilm.utils.Animation;
import com.us.ilm.utils.AppData;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandSearch extends Activity implements View.OnClickListener {

	ImageView btn_rnd_back,btn_rnd_frwd;
	EditText fldFilterBy,et_brandName;
	PakHelper urlHelper;
	ListView lv_brandList;
	/**
	 * Once loading finishes this refers to the same list object as AppData.staticBrandList, so a
	 * change to one shows in the other.
	 */
	ArrayList<BrandBean> brandList;
	BrandAdapter brandAdapter;
	/**
	 * pb covers building the adapter; fetchingDatainBackground shows its own dialog while the
	 * database is read.
	 */
	ProgressDialog pb;
	ImageView iv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An exception thrown while building the screen in onCreate is shown as a toast instead of
		// ending the activity.
		try {
			setContentView(R.layout.activity_brand_search);
			new Animation(this).animateOpen();
			initComps();

			final View activityRootView = findViewById(R.id.rootview);
			activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
				    private boolean keyboardShown = false;
						@Override
						public void onGlobalLayout() {
							// For example, a 1920 pixel root over a 1100 pixel layout gives 820
							// and counts as keyboard up; a difference of 100 or less counts as
							// down.
							int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
							
							if (heightDiff > 100) { // a large height difference is taken as the soft keyboard being shown
								 keyboardShown = true;
							} else if(brandAdapter != null) {
								// The banner is refetched only after the keyboard has been shown
								// and then hidden, for the first brand of the whole list, not of
								// the filtered one; keyboardShown is cleared so one close gives one fetch.
								if (brandAdapter.allBrandList.size() > 0 && keyboardShown) {
							
									  keyboardShown = false;
									iv.setImageBitmap(null);
									getBanner(brandAdapter.allBrandList.get(0).getGroup_id(), iv);
								}
							}
						}
					});
		} catch (Exception e) {
			Toast.makeText(this, "Brnd Exp : "+e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	private void initComps() {
		btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
		btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);
		lv_brandList = (ListView) findViewById(R.id.brandList);
		et_brandName = (EditText) findViewById(R.id.et_brandName);
		fldFilterBy = (EditText) findViewById(R.id.fldFilterBy);
		
		iv = (ImageView) findViewById(R.id.banner);

		
		// getBanner writes banner URLs here per group id on success and reads them back on
		// failure.
		urlHelper = new PakHelper(this);
		fldFilterBy.setOnClickListener(this);
		
		brandList = new ArrayList<BrandBean>();
		
		pb = new ProgressDialog(this);
		pb.setMessage("Loading Brands...");
		pb.setCanceledOnTouchOutside(false);
		
		btn_rnd_back.setOnClickListener(this);
		btn_rnd_frwd.setOnClickListener(this);
		
		Log.i("List Size",AppData.staticBrandList.size()+"-");
		// An empty cache leads to fetchingDatainBackground, which reads the database and then runs
		// this same setup.
		if(AppData.staticBrandList.size() > 0){
			// doInBackground only swaps a reference; the task exists so that pb shows in
			// onPreExecute and the views are built in onPostExecute on the UI thread.
			new AsyncTask<String, String, String>() {
				@Override
				protected void onPreExecute() {
					pb.show();
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(String... params) { 
					brandList = AppData.staticBrandList;
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					brandAdapter = new BrandAdapter(BrandSearch.this, brandList);
					lv_brandList.setAdapter(brandAdapter);
					if(brandList.size()>0){
						// The first banner is for the first brand as loaded, before any filtering.
						getBanner(brandList.get(0).getGroup_id(), iv);
					}
					pb.dismiss();
					final View activityRootView = findViewById(R.id.rootview);
					// A second layout listener with its own keyboardShown flag, so once loading
					// finishes both can fetch a banner on the same keyboard close.
					activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
						    private boolean keyboardShown = false;
								@Override
								public void onGlobalLayout() {
									int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
									
									if (heightDiff > 100) { // a large height difference is taken as the soft keyboard being shown
										 keyboardShown = true;
									} else if(brandAdapter != null) {
										if (brandAdapter.allBrandList.size() > 0 && keyboardShown) {
									
											  keyboardShown = false;
											iv.setImageBitmap(null);
											getBanner(brandAdapter.allBrandList.get(0).getGroup_id(), iv);
										}
									}
								}
							});
					
					// The watcher is added only once the adapter exists, because onTextChanged
					// calls brandAdapter directly.
					et_brandName.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before,int count) {
							brandAdapter.getFilter().filter(s);
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					super.onPostExecute(result);
				}
			}.execute("");
		}else{
			new fetchingDatainBackground().execute();
		}
			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rnd_back:
			onBackPressed();
			break;

		case R.id.btn_submit:
			onBackPressed();
			break;

		// The popup only shows the chosen title and records 0 to 3 in the shared
		// AppData.filterIndex; it does not refilter the list itself.
		case R.id.fldFilterBy:
			PopupMenu popup = new PopupMenu(BrandSearch.this, fldFilterBy);
			popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					fldFilterBy.setText(item.getTitle());
					switch (item.getItemId()) {
					case R.id.pp_brandName:
						AppData.filterIndex = 0;
						break;
					case R.id.pp_company:
						AppData.filterIndex = 1;
						break;
					case R.id.pp_generic:
						AppData.filterIndex = 2;
						break;
					case R.id.pp_group:
						AppData.filterIndex = 3;
						break;
					}
					return true;
				}
			});
			popup.show();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		new Animation(this).animateClose();
	}
	
	/**
	 * Appends the group id to the query and loads the answer into the given view. On success, a
	 * body that is non-empty and not the text "null" is taken as the URL, displayed and saved
	 * under the id. On failure, the URL saved earlier for that id is displayed if it is non-empty.
	 */
	public  void getBanner(final String id ,final ImageView iv){
		 
		        System.out.println("===> i : "+id);
		         AsyncHttpClient client = new AsyncHttpClient();
		         client.get("http://medportal.example/webservices/get_category_banners.php?group_id="+id, new AsyncHttpResponseHandler() {
		        @Override
		        public void onFailure(int statusCode, Header[] headers,
		        		byte[] responseBody, Throwable error) {
		        	Log.i("onFailure", "---Failure");
		        	ImageLoader imageLoader = ImageLoader.getInstance();
		        	String bannerurl = urlHelper.getSavedValue(id);
		        	// With nothing saved, the view stays as it is; the keyboard listener clears it
		        	// before calling.
		        	if(!bannerurl.equals("")){
		        		imageLoader.displayImage(bannerurl, iv);
		        	}
		        	super.onFailure(statusCode, headers, responseBody, error);
		        }		
		        @Override
		        public void onSuccess(String content) {
		        	try {
		        		Log.i("onSuccess", "---Failure"+content);
		                 // Only the check trims; the untrimmed content is what gets displayed and
		                 // saved.
		                 if(!content.trim().isEmpty() && !content.trim().equalsIgnoreCase("null")){
		                	 	String url = content;
		                	    ImageLoader imageLoader = ImageLoader.getInstance();
		                	    imageLoader.displayImage(url, iv);
		                		urlHelper.saveToValues(id, url);		                	
		                 }
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
 
		    });
		
	
		
	}
	
	/**
	 * Parses a JSON array of brand objects into BrandBeans with an empty banner field, appends
	 * them to brandList and then rebuilds the adapter. getString throws on a missing key, which
	 * ends the loop before the adapter is built.
	 */
	private void getAllBrands() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://medportal.example/webservices/get_brands.php?start=50",new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONArray main = new JSONArray(content);
					for (int i = 0; i < main.length(); i++) {
						JSONObject brand = main.getJSONObject(i);
						
						String id = brand.getString("id");
						String name = brand.getString("name");
						String generic = brand.getString("generic");
						String company = brand.getString("company");
						String group_id = brand.getString("group_id");
						// The key contains a dot and is read as one key name.
						String regno = brand.getString("reg.no");
						String pack_size = brand.getString("pack_size");
						String tp = brand.getString("tp");
						String rp = brand.getString("rp");
						String bnnr = "";

						BrandBean bb = new BrandBean(id, name, generic, company,group_id, regno, pack_size, tp, rp,bnnr);
						brandList.add(bb);
					}
					brandAdapter = new BrandAdapter(BrandSearch.this, brandList);
					lv_brandList.setAdapter(brandAdapter);
					pb.dismiss();
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				pb.dismiss();
				Toast.makeText(BrandSearch.this, error.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Reads all brands from the local database into AppData.staticBrandList off the UI thread,
	 * behind a non-cancelable dialog. It then runs the same adapter, banner, listener and search
	 * setup as the cached path in initComps.
	 */
	public class fetchingDatainBackground extends AsyncTask<String, Void, Void> {
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(BrandSearch.this);
			progressDialog.setMessage("Please wait ...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				AppData.staticBrandList = new Database(
						BrandSearch.this).getAllBrands();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Started from onPostExecute, which runs on the UI thread as AsyncTask.execute
			// requires.
			new AsyncTask<String, String, String>() {
				@Override
				protected void onPreExecute() {
					pb.show();
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(String... params) { 
					brandList = AppData.staticBrandList;
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					brandAdapter = new BrandAdapter(BrandSearch.this, brandList);
					lv_brandList.setAdapter(brandAdapter);
					if(brandList.size()>0){
						getBanner(brandList.get(0).getGroup_id(), iv);
					}
					pb.dismiss();
					final View activityRootView = findViewById(R.id.rootview);
					activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
						private boolean keyboardShown = false;
								@Override
								public void onGlobalLayout() {
									int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
									
									if (heightDiff > 100) { // a large height difference is taken as the soft keyboard being shown
										 keyboardShown = true;
									} else if(brandAdapter != null) {
										if (brandAdapter.allBrandList.size() > 0 && keyboardShown) {
									
											  keyboardShown = false;
											iv.setImageBitmap(null);
											getBanner(brandAdapter.allBrandList.get(0).getGroup_id(), iv);
										}
									}
								}
							});
					et_brandName.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before,int count) {
							brandAdapter.getFilter().filter(s);
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					super.onPostExecute(result);
				}
			}.execute("");		
			}
		}
}
