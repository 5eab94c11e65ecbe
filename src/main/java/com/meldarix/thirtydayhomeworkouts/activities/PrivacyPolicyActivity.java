/*
 * Downloads the privacy policy text over HTTP and shows it in a TextView, with a retry button for
 * offline or failed attempts. loadPolicy checks connectivity first. When online, it hides the
 * retry button, shows a blocking spinner and starts fetchPolicy, which runs the request on a new
 * thread and posts the outcome back to the UI thread. When offline, it shows a network message and
 * the retry button instead, and that button just calls loadPolicy again.
 */
package com.meldarix.thirtydayhomeworkouts.activities;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;

import helpers.HttpClientFactory;

/**
 * This class shows the privacy policy to the user
 *
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    private TextView policyTextView;
    private Button retryButton;
    /**
     * showProgressDialog replaces this with a new dialog on each online attempt, and the
     * background result dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Check network state and load information
     */
    private void loadPolicy() {
        if (isNetworkAvailable()) {
            retryButton.setVisibility(View.GONE);
            showProgressDialog();
            fetchPolicy();
        } else {
            retryButton.setVisibility(View.VISIBLE);
            policyTextView.setText(getResources().getString(R.string.check_your_network));
        }
    }

    /**
     * Show Progress dialog
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be cancelled, so the spinner stays until the success or failure path
        // in fetchPolicy dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Make request and fetch Policy from the server
     */
    private void fetchPolicy() {
        // The client comes from HttpClientFactory, and the request is a plain GET for a fixed text
        // file. execute() blocks, so it runs on the thread below rather than on the UI thread.
        final OkHttpClient client = HttpClientFactory.create();
        final Request request = new Request.Builder()
                .url("https://raw.githubusercontent.com/example-dev/demo/master/privacy_policy_fitness.txt")
                .build();

        Thread privacyRunning = new Thread(new Runnable() {
            public void run() {
                try {
                    final String result = client.newCall(request).execute().body().string();
                    // Views may only be changed on the main thread, so the body string is handed
                    // back through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (policyTextView != null) {
                                policyTextView.setText(result);
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the call, the body or the read removes the spinner and
                    // shows the retry button. The text view keeps whatever it showed before.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            retryButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        privacyRunning.start();
    }

    /**
     * Check Network state
     *
     * @return boolean true if connection, otherwise false
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        policyTextView = (TextView) findViewById(R.id.tvContent);
        retryButton = (Button) findViewById(R.id.btTryagain);
        // The first attempt runs before the listener is attached. Each tap on retry repeats the
        // whole check-and-fetch sequence.
        loadPolicy();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPolicy();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Handle the Back button (<--) in the action bar
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
