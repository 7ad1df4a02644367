/*
 * Shows a searchable list of monographs, loaded either from the in-memory cache
 * AppData.staticMonoList or, when that cache is empty, from the local Database on a background
 * task that fills the cache first. Both paths show the progress dialog pb, then use a worker
 * thread to post to Handler h. The posted runnable builds MonoTitleAdapter on the UI thread, binds
 * it to the list and dismisses pb. The search field forwards every edit to that adapter's filter.
 * getAllMonoGraph builds the same kind of list from a JSON web response. The back and forward
 * images and the system back key all close the screen with an animation.
 */
package com.us.ilm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.us.ilm.adapters.MonoTitleAdapter;
import com.us.ilm.database.Database;
import com.us.ilm.models.MonographBean;
import com.us.ilm.utils.Animation;
import com.us.ilm.utils.AppData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Monograph extends Activity implements View.OnClickListener {
    ImageView btn_rnd_back, btn_rnd_frwd;
    EditText fldSerch;
    ListView lv_monotitle;
    /**
     * After loading, this refers to the same list object as AppData.staticMonoList, because it is
     * assigned the reference rather than filled item by item.
     */
    ArrayList<MonographBean> monoList;
    MonoTitleAdapter monoTitleAdapter;
    /**
     * Created in initComps on the main thread, so a no-argument Handler posts to the main looper;
     * worker threads use it because views may only be touched on the UI thread.
     */
    Handler h;
    /**
     * Shown in initComps before either loading path starts, and dismissed only inside the
     * runnables (or the JSON callback) that set the adapter.
     */
    ProgressDialog pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception thrown while inflating or wiring the screen is shown as a short toast
        // containing the exception text, instead of escaping onCreate.
        try {
            setContentView(R.layout.activity_monograph);
            new Animation(Monograph.this).animateOpen();
            initComps();

        } catch (Exception e) {
            Toast.makeText(Monograph.this, "Mono Exp : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void initComps() {
        pb = new ProgressDialog(Monograph.this);
        pb.setMessage("Please Wait...");
        pb.setCanceledOnTouchOutside(false);
        fldSerch = (EditText) findViewById(R.id.fldSerch);
        btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
        btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);
        lv_monotitle = (ListView) findViewById(R.id.lv_monotitle);
        // Raises the friction used for flings on this list, so a fling slows down and stops sooner
        // than with the platform default.
        lv_monotitle.setFriction(0.5f);
        monoList = new ArrayList<>();

        btn_rnd_back.setOnClickListener(Monograph.this);
        btn_rnd_frwd.setOnClickListener(Monograph.this);
        pb.show();
        h = new Handler();
        Log.i("List Size", AppData.staticMonoList.size() + "-");

        // Reuse the cached list when it was already loaded from the database
        if (AppData.staticMonoList.size() > 0) {
            new Thread() {

                public void run() {
                    super.run();
                    // Only the reference is taken on the worker thread; adapter creation and
                    // setAdapter are deferred to the posted runnable.
                    monoList = AppData.staticMonoList;
                    h.post(new Runnable() {

                        @Override
                        public void run() {
                            monoTitleAdapter = new MonoTitleAdapter(Monograph.this, monoList);
                            lv_monotitle.setAdapter(monoTitleAdapter);
                            pb.dismiss();

                        }
                    });
                }
            }.start();
            lv_monotitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                }
            });
            fldSerch.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    // Receives the whole current text of the field on each change, so clearing the
                    // field passes an empty sequence to the filter.
                    monoTitleAdapter.getFilter().filter(s);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } else {
            // With an empty cache, the list and search wiring is done in the task's onPostExecute
            // instead of here.
            new fetchingDatainBackground().execute();
        }
    }


    @Override
    public void onClick(View v) {
        // Both images lead back: the forward image has the id btn_submit, and both cases call
        // onBackPressed.
        switch (v.getId()) {
            case R.id.btn_rnd_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the Activity; the close animation and reference
        // clearing follow it.
        super.onBackPressed();
        new Animation(Monograph.this).animateClose();
        lv_monotitle = null;
        monoList = null;
        monoTitleAdapter = null;
        finish();
    }

    /**
     * Fetches a JSON array over HTTP and turns each element into a MonographBean with twelve
     * string fields, from id through moa, appending each bean to monoList before binding a new
     * adapter. getString throws when a key is missing, so one incomplete element ends the loop in
     * the catch. Beans added before that element stay in monoList.
     */
    private void getAllMonoGraph() {
        pb.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, so 10 seconds.
        client.setTimeout(10000);

        client.
                get("http://monograph-service.example/webservices/get_monograph.php?start=0"
                        , new AsyncHttpResponseHandler() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onSuccess(String message) {
                        try {
                            // The response body must be a top-level JSON array, or the constructor
                            // throws and nothing is added.
                            JSONArray main = new JSONArray(message);

                            for (int i = 0; i < main.length(); i++) {
                                JSONObject singleMono = main.getJSONObject(i);

                                MonographBean monoBean = new MonographBean();
                                monoBean.setId(singleMono.getString("id"));
                                monoBean.setTopic(singleMono
                                        .getString("topic"));
                                monoBean.setDosing(singleMono
                                        .getString("dosing"));
                                monoBean.setPregnancy_risk_factor(singleMono
                                        .getString("pregnancy_risk_factor"));
                                monoBean.setDosing_pediatric(singleMono
                                        .getString("dosing_pediatric"));
                                monoBean.setAdministration(singleMono
                                        .getString("administration"));

                                monoBean.setPharmacodynamics(singleMono
                                        .getString("pharmacodynamics"));

                                monoBean.setAdverse_reactions(singleMono
                                        .getString("adverse_reactions"));

                                monoBean.setContraindications(singleMono
                                        .getString("contraindications"));

                                monoBean.setDrug_interactions(singleMono
                                        .getString("drug_interactions"));

                                monoBean.setUse(singleMono.getString("use"));
                                monoBean.setMoa(singleMono.getString("moa"));
                                // Appends to whatever monoList already holds; the list is not
                                // cleared first.
                                monoList.add(monoBean);
                            }
                            pb.dismiss();
                            monoTitleAdapter = new MonoTitleAdapter(Monograph.this, monoList);
                            lv_monotitle.setAdapter(monoTitleAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onFailure(Throwable error) {
                    }
                });


    }

    /**
     * Uses its own non-cancelable dialog during the database read, while the Activity's pb stays
     * up until the posted runnable dismisses it.
     */
    public class fetchingDatainBackground extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Monograph.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                // Runs off the UI thread. If the read throws, the stack trace is printed and
                // AppData.staticMonoList keeps its previous value.
                AppData.staticMonoList = new Database(Monograph.this).getAllMonoGraph();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Checked first so that dismiss is only called on a dialog that is still on screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Same hand-off as the cached path: read the refreshed static list on a worker thread,
            // then bind it through h on the UI thread.
            new Thread() {

                public void run() {
                    super.run();
                    monoList = AppData.staticMonoList;
                    h.post(new Runnable() {

                        @Override
                        public void run() {
                            monoTitleAdapter = new MonoTitleAdapter(Monograph.this, monoList);
                            lv_monotitle.setAdapter(monoTitleAdapter);
                            pb.dismiss();

                        }
                    });
                }
            }.start();
            lv_monotitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                }
            });
            fldSerch.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    monoTitleAdapter.getFilter().filter(s);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }
    }

}
