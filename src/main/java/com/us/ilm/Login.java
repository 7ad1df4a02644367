/*
 * Implements a registration screen that collects a user's profile, checks an activation key with a
 * web service, then uploads the profile and opens the main screen. Date of birth comes from a
 * date-picker dialog, and profession and city come from popup menus. The forward button checks the
 * fields in a fixed order, requires a 9-character key and the terms checkbox, and then sends a GET
 * with the key. Any reply other than "false" leads to uploadData, which saves name, email and
 * mobile through PakHelper and posts every field plus the GCM registration id. On a successful
 * post it sets the login flag, starts MainActivity and finishes; the view fields assigned in
 * initComps are shared by every handler.
 */
package com.us.ilm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.us.ilm.prefs.UserLogs;

import java.util.Calendar;

/**
 * Receives clicks for the back and forward buttons and for the profession and city fields, all
 * dispatched by view id in onClick.
 */
public class Login extends Activity implements View.OnClickListener {

	/**
	 * Created in initComps and updated when OK is pressed in the date dialog, so reopening the
	 * dialog starts from the last chosen date instead of today.
	 */
	Calendar calendar;
	ImageView btn_rnd_back, btn_rnd_frwd;
	EditText et_name, et_email, et_mobile, et_dob, et_profession,
			et_area, et_pmdc, et_key, et_speciality, et_city;
	ProgressDialog pd;
	/**
	 * Holds the date dialog that ShowCalendar built most recently; its Cancel and OK listeners
	 * dismiss through this field rather than through a local reference.
	 */
	AlertDialog dialog;
	PakHelper pakHelper;
	TextView disclamer;
	CheckBox mChkTrms;

	/**
	 * Builds a new date-of-birth dialog on every call from the custom_dialog_notes layout and
	 * shows it; nothing is written back unless OK is pressed.
	 */
	private void ShowCalendar() {

		View view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_notes, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker1);
		// The change listener is null, so the picker's value is read only when OK is clicked.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), null);
		TextView cancle = (TextView) view.findViewById(R.id.buttonCancle);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView okay = (TextView) view.findViewById(R.id.buttonOkay);
		okay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the picked date in calendar so the next dialog opens on it.
				calendar.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth());
				// DatePicker months are zero-based, hence the +1, and no zero padding is added;
				// picking 5 March 1990 gives month 2 and the text "1990-3-5".
				et_dob.setText(datePicker.getYear() + "-"
						+ (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDayOfMonth());
				dialog.dismiss();
			}
		});
		// Replaces the dialog field before showing, so the listeners above act on this new dialog.
		dialog = new AlertDialog.Builder(this).setView(view).setTitle("Select DOB").create();
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run before the listeners below are set, because it assigns et_profession,
		// et_speciality and the other fields; calling them first would throw a
		// NullPointerException.
		initComps();
		et_profession.setOnClickListener(this);
		et_speciality.setOnClickListener(this);
		disclamer = (TextView) findViewById(R.id.textViewDis);
		mChkTrms = (CheckBox) findViewById(R.id.accpetTerms);

		// GCM registration starts here------------------------------------------/

		GCMRegistrar.checkManifest(this);

		// GCMRegistrar returns an empty id when the device has no registration yet, and only then
		// is registration requested; the id is delivered later, not returned here.
		String regId = GCMRegistrar.getRegistrationId(this);
		if (TextUtils.isEmpty(regId)) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

		}

		// GCM registration ends here--------------------------------------------/

		disclamer.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				showLicenceAgreement("atco_disclaimer.docx","Donwloaded Content goes here");
			}
		});



	}
	/**
	 * Shows a "Licence Agreement" dialog whose body is a WebView loading the bundled dummy.html
	 * asset, with a single Close button.
	 */
	public  void showLicenceAgreement(String sFileName, String sBody) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Licence Agreement");

		WebView wv = new WebView(this);
		wv.loadUrl("file:///android_asset/dummy.html");
		// Returning true after loading the URL keeps clicked links inside this WebView instead of
		// passing them to another app.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}
		});

		alert.setView(wv);
		alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alert.show();
	}


	/**
	 * Finds every input view, creates the shared PakHelper and progress dialog, and wires
	 * listeners: et_dob opens the date dialog, while et_city and the two round buttons go to
	 * onClick.
	 */
	public void initComps() {
		calendar = Calendar.getInstance();
		et_name = (EditText) findViewById(R.id.et_name);
		et_email = (EditText) findViewById(R.id.et_email);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_dob = (EditText) findViewById(R.id.et_dob);
		et_dob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowCalendar();
			}
		});
		// Created with this activity as context; uploadData and the success handler save values
		// through it.
		pakHelper = new PakHelper(this);
		et_profession = (EditText) findViewById(R.id.et_profession);
		et_speciality = (EditText) findViewById(R.id.et_speciality);
		et_city = (EditText) findViewById(R.id.et_city);
		et_area = (EditText) findViewById(R.id.et_area);
		et_pmdc = (EditText) findViewById(R.id.et_pmdc);
		et_key = (EditText) findViewById(R.id.et_key);
		et_city.setOnClickListener(this);
		// One progress dialog is reused for the whole screen; uploadData shows it and both upload
		// callbacks dismiss it.
		pd = new ProgressDialog(this);
		pd.setMessage("Uploading Data! Please wait...");
		btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
		btn_rnd_frwd = (ImageView) findViewById(R.id.btn_rnd_frwd);
		btn_rnd_back.setOnClickListener(this);
		btn_rnd_frwd.setOnClickListener(this);
	}

	/**
	 * Dispatches on the clicked view's id; ids without a case reach default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rnd_back:
			finish();
			break;
		case R.id.et_profession:
			// The profession choices come from the professtion_menu resource, and the chosen
			// item's title is copied into the field.
			PopupMenu popup = new PopupMenu(this, et_profession);
			popup.getMenuInflater().inflate(R.menu.professtion_menu,
					popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {

					et_profession.setText(item.getTitle());
					return true;
				}
			});
			popup.show();

			break;
		case R.id.et_city:
			PopupMenu cityPopup = new PopupMenu(this, et_city);
			// Adds every arr entry in array order, then inflates R.menu.city into the same menu,
			// so resource items follow the array items; repeated names in arr show up as separate
			// entries.
			for (int i = 0; i < arr.length; i++) {
				cityPopup.getMenu().add(arr[i]);
			}
			cityPopup.getMenuInflater().inflate(R.menu.city, cityPopup.getMenu());
			cityPopup
					.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

						@Override
						public boolean onMenuItemClick(MenuItem item) {
							et_city.setText(item.getTitle());
							return true;
						}
					});
			cityPopup.show();

			break;
		case R.id.btn_rnd_frwd:
			// Fields are checked in order name, email, mobile, dob, profession, speciality, city,
			// area, pmdc, key, and the first empty one stops the chain with its own toast; with
			// everything filled but area, only "Area is Empty" appears. isEmpty tests length only,
			// so a field holding just spaces passes.
			if (!et_name.getText().toString().isEmpty()) {
				if (!et_email.getText().toString().isEmpty()) {
					if (!et_mobile.getText().toString().isEmpty()) {
						if (!et_dob.getText().toString().isEmpty()) {
							if (!et_profession.getText().toString().isEmpty()) {
								if (!et_speciality.getText().toString()
										.isEmpty()) {
									if (!et_city.getText().toString()
											.isEmpty()) {
										if (!et_area.getText().toString()
												.isEmpty()) {
											if (!et_pmdc.getText().toString()
													.isEmpty()) {

												if (!et_key.getText()
														.toString().isEmpty()) {
													// The key must be exactly 9 characters; 8 or 10
													// characters both fall to the else branch and its
													// toast.
													if (et_key.getText()
															.toString()
															.length() == 9) {
														// No network call is made until the terms checkbox
														// is ticked.
														if(mChkTrms.isChecked()) {
														initiateActivationKeyApi();
														}else {
															Toast.makeText(
																	this,
																	"Please Accept Terms in the license agreement.",
																	Toast.LENGTH_SHORT)
																	.show();
														}

													} else {
														Toast.makeText(
																this,
																"Key Must be grater then 9 digits",
																Toast.LENGTH_SHORT)
																.show();
													}

												} else {
													Toast.makeText(this,
															"Key is Empty",
															Toast.LENGTH_SHORT)
															.show();
												}

											} else {
												Toast.makeText(
														this,
														"Representative Code # is Empty",
														Toast.LENGTH_SHORT)
														.show();
											}

										} else {
											Toast.makeText(this,
													"Area is Empty",
													Toast.LENGTH_SHORT).show();
										}

									} else {
										Toast.makeText(this, "City is Empty",
												Toast.LENGTH_SHORT).show();
									}

								} else {
									Toast.makeText(this,
											"Speciality is Empty",
											Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(this, "Profession is Empty",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(this, "Date Of Birth is Empty",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(this, "Mobile is Empty",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(this, "Email is Empty", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				Toast.makeText(this, "Name is Empty", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Saves name, email and mobile through PakHelper before the request is sent, so those three
	 * values are stored even when the post fails.
	 */
	private void uploadData() {
		pd.show();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		pakHelper.saveToValues(Constants.userName, et_name.getText()
				.toString());
		pakHelper.saveToValues(Constants.email, et_email.getText().toString());
		pakHelper.saveToValues(Constants.mobile, et_mobile.getText()
				.toString());

		params.put("full_name", et_name.getText().toString());
		params.put("email", et_email.getText().toString());
		params.put("cell_num", et_mobile.getText().toString());
		params.put("dob", et_dob.getText().toString());
		params.put("profession", et_profession.getText().toString());
		params.put("speciality", et_speciality.getText().toString());
		params.put("city", et_city.getText().toString());
		params.put("area", et_area.getText().toString());
		params.put("pmc_no", et_pmdc.getText().toString());
		params.put("act_key", et_key.getText().toString());
		// Read again at submit time, because the registration requested in onCreate completes
		// asynchronously; the id sent may still be empty.
		String regId = GCMRegistrar.getRegistrationId(this);
		params.put("reg_key", regId);

		// the client URL-encodes the params into the request body, sent over TLS
		client.post("https://ilm.example/webservices/register.php", params,
				new AsyncHttpResponseHandler() {
					@Deprecated
					@Override
					public void onSuccess(String content) {

						pd.dismiss();
						System.out.println(content);
						// Only a body equal to "false", in any letter case, counts as rejection;
						// any other body, including an empty one, is taken as success.
						if (content.equalsIgnoreCase("false")) {
							Toast.makeText(Login.this, "Registration failed",
									Toast.LENGTH_SHORT).show();
						} else {
							// On success the representative code from et_pmdc is saved as well,
							// unlike the values saved earlier, which are stored regardless of the
							// result.
							Toast.makeText(Login.this,
									"Registered Successfully",
									Toast.LENGTH_SHORT).show();
							// saving user representative code
							pakHelper.saveToValues(Constants.representativecode,
									et_pmdc.getText().toString());
							// The login flag is set before MainActivity starts, and finish removes
							// this screen so Back does not return to the form.
							new UserLogs(Login.this).setLogin(true);
							startActivity(new Intent(Login.this,
									MainActivity.class));
							finish();

						}
					}

					@Deprecated
					@Override
					public void onFailure(Throwable error) {
						// Dismisses the progress dialog shown at the start of uploadData and shows
						// the error's text.
						super.onFailure(error);
						pd.dismiss();
						Toast.makeText(Login.this, "Error : " + error.toString(),
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Sends the key as the AKey query parameter, appended to the URL exactly as typed; this runs
	 * only after onClick has checked every field, the key length and the terms box.
	 */
	private void initiateActivationKeyApi() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		client.get("http://ilm.example/"
				+ "webservices/api_auth_activation_key.php?AKey="
				+ et_key.getText().toString(), new AsyncHttpResponseHandler() {
			@Deprecated
			@Override
			public void onSuccess(String content) {
				// A "false" reply in any letter case means the key was rejected; every other reply
				// moves straight on to uploadData, which opens the progress dialog.
				if (content.equalsIgnoreCase("false")) {
					Toast.makeText(Login.this,
							"Activation Key is not matching", Toast.LENGTH_SHORT)
							.show();
					pd.dismiss();

				} else {
					uploadData();
				}
			}

			@Deprecated
			@Override
			public void onFailure(Throwable error) {
				// On a network or HTTP failure only a toast with the error is shown, and the
				// upload is not attempted.
				super.onFailure(error);
				Toast.makeText(Login.this, "Error : " + error.toString(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * City names offered by the city popup, shown in this array order; the list is not sorted or
	 * de-duplicated before being added to the menu.
	 */
	String arr[] = { "Abbottabad", "Adezai", "Ahmed Nager Chatha", "Ahmedpur East", "Ali Bandar", "Ali Pur",
			"Amir Chah", "Arifwala", "Astor", "Attock", "Ayubia", "Baden", "Bagh", "Bagh", "Bahawalnagar", "Bahawalpur",
			"Bajaur", "Banda Daud Shah", "Bannu", "Baramula", "Basti Malook", "Batagram", "Bazdar", "Bela", "Bellpat",
			"Bhagalchur", "Bhaipheru", "Bhakkar", "Bhalwal", "Bhimber", "Birote", "Buner", "Burewala", "Burj", "Chachro",
			"Chagai", "Chah Sandan", "Chailianwala", "Chakdara", "Chakku", "Chakwal", "Chaman", "Charsadda", "Chhatr",
			"Chichawatni", "Chiniot", "Chitral", "Chowk Azam", "Chowk Sarwar Shaheed", "Dadu", "Dalbandin", "Dargai",
			"Darya Khan", "Darya Khan", "Daska", "Dera Bugti", "Dera Ghazi Khan", "Dera Ismail Khan", "Derawar Fort",
			"Dhana Sar", "Dhaular", "Digri", "Dina City", "Dinga", "Dipalpur", "Diplo", "Diwana", "Dokri", "Drasan",
			"Drosh", "Duki", "Dushi", "Duzab", "Faisalabad", "Fateh Jang", "Gadar", "Gadra", "Gajar", "Gandava",
			"Garhi Khairo", "Garruck", "Ghakhar Mandi", "Ghanian", "Ghauspur", "Ghazluna", "Ghotki", "Gilgit", "Girdan",
			"Gujar Khan", "Gujranwala", "Gujrat", "Gulistan", "Gwadar", "Gwash", "Hab Chauki", "Hafizabad", "Hala",
			"Hameedabad", "Hangu", "Hangu", "Haripur", "Harnai", "Haroonabad", "Hasilpur", "Haveli Lakha", "Hinglaj",
			"Hoshab", "Hunza", "Hyderabad", "Islamkot", "Ispikan", "Jacobabad", "Jahania", "Jalla Araain", "Jamesabad",
			"Jampur", "Jamshoro", "Janghar", "Jati (Mughalbhin)", "Jauharabad", "Jhal", "Jhal Jhao", "Jhang", "Jhatpat",
			"Jhelum", "Jhudo", "Jiwani", "Jungshahi", "Kalabagh", "Kalam", "Kalandi", "Kalat", "Kamalia", "Kamararod",
			"Kamokey", "Kanak", "Kandi", "Kandiaro", "Kanpur", "Kapip", "Kappar", "Karachi", "Karak", "Karodi",
			"Karor Lal Esan", "Kashmor", "Kasur", "Katuri", "Keti Bandar", "Khairpur\ufffd,\ufffdKhanaspur", "Khanewal",
			"Khanpur", "Kharan", "Kharian", "Khokhropur", "Khora", "khuiratta", "Khushab", "Khuzdar", "Khyber", "Kikki",
			"Klupro", "Kohan", "Kohat", "Kohistan", "Kohlu", "Korak", "Korangi", "Kot Addu", "Kot Sarae", "Kotli",
			"Kotri", "Kurram", "Laar", "Lahore", "Lahri", "Lakki Marwat", "Lalamusa", "Larkana", "Lasbela", "Latamber",
			"Layyah", "Liari", "Lodhran", "Loralai", "Lower Dir", "Lund", "Mach", "Madyan", "Mailsi", "Makhdoom Aali",
			"Malakand", "Malakand", "Mamoori", "Mand", "Mandi Bahauddin", "Mandi Warburton", "Mangla", "Manguchar",
			"Mansehra", "Mardan", "Mashki Chah", "Maslti", "Mastuj", "Mastung", "Mathi", "Matiari", "Mehar", "Mekhtar",
			"Merui", "Mian Channu", "Mianez", "Mianwali", "Minawala", "Miram Shah", "Mirpur", "Mirpur Batoro",
			"Mirpur Khas", "Mirpur Sakro", "Mithani", "Mithi", "Mohmand", "Mongora", "Moro", "Multan", "Murgha Kibzai",
			"Muridke", "Murree", "Musa Khel Bazar", "Muzaffarabad", "Muzaffargarh", "Nagar", "Nagar Parkar", "Nagha Kalat",
			"Nal", "Naokot", "Narowal", "Naseerabad", "Naudero", "Nauroz Kalat", "Naushara", "Nawabshah", "Nazimabad",
			"North Waziristan", "Noushero Feroz", "Nowshera", "Nur Gamma", "Nushki", "Nuttal", "Okara", "Ormara",
			"Paharpur", "Pak Pattan", "Palantuk", "Panjgur", "Panjgur", "Pasni", "Pattoki", "Pendoo", "Peshawar",
			"Piharak", "pirMahal", "Pirmahal", "Pishin", "Plandri", "Pokran", "Punch", "Qambar", "Qamruddin Karez",
			"Qazi Ahmad", "Qila Abdullah", "Qila Didar Singh", "Qila Ladgasht", "Qila Safed", "Qila Saifullah", "Quetta",
			"Rabwah", "Rahim Yar Khan", "Raiwind", "Rajan Pur", "Rajan Pur", "Rakhni", "Ranipur", "Ratodero", "Rawalakot",
			"Rawalpindi", "Renala Khurd", "Robat Thana", "Rodkhan", "Rohri", "Rohri", "Sadiqabad", "Safdar Abad \ufffd (Dhaban Singh)",
			"Sahiwal", "Saidu Sharif", "Saidu Sharif", "Saindak", "Sakesar", "Sakrand", "Samberial", "Sanghar", "Sangla Hill",
			"Sanjawi", "Sarai Alamgir", "Sargodha", "Saruna", "Shabaz Kalat", "Shadadkhot", "Shafqat Shaheed Chowk",
			"Shahbandar", "Shahdadpur", "Shahpur", "Shahpur Chakar", "Shakargarh", "Shandur", "Shangla", "Shangrila",
			"Sharam Jogizai", "Sheikhupura", "Shikarpur", "Shingar", "Shorap", "Sialkot", "Sibi", "Skardu", "Sohawa",
			"Sonmiani", "Sooianwala", "South Waziristan", "Spezand", "Spintangi", "Sui", "Sujawal", "Sukkur",
			"Sundar (city)", "Suntsar", "Surab", "Swabi", "Swat", "Takhtbai", "Talagang", "Tando Adam", "Tando Allahyar",
			"Tando Bago", "Tangi", "Tank", "Tar Ahamd Rind", "Tarbela", "Taxila", "Thall", "Thalo", "Thatta", "Toba Tek Singh",
			"Tordher", "Tujal", "Tump", "Turbat", "Umarao", "Umarkot", "Upper Dir", "Uthal", "Vehari", "Veirwaro", "Vitakri",
			"Wadh", "Wah Cantonment", "Wana", "Warah", "Washap", "Wasjuk", "Wazirabad", "Yakmach", "Zhob" };

}
