/*
 * Screen that collects a first name, last name, mobile number, email and message, and sends them
 * to a remote endpoint as query parameters of a GET request. onCreate binds the five fields and
 * two buttons and registers the activity as their click listener. onClick checks that each field
 * is non-empty and hands the values to saveData. saveData builds the URL, shows a progress dialog
 * and issues the call through WebApis. Both the success and the error callback dismiss the dialog,
 * and the screen closes only when the server reports a success result.
 */
package com.alvalix.gps.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvalix.gps.R;
import com.alvalix.gps.utils.IOUtils;
import com.alvalix.gps.utils.WebApis;
import com.alvalix.gps.view.CenteredToolbar;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private EditText edtFirstName, edtLastName, edtMobileNo, edtEmailId, edtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Kept as a field so the anonymous Volley callbacks can reach the activity context for
        // toasts.
        mContext = this;
        CenteredToolbar centeredToolbar = (CenteredToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(centeredToolbar);
        getSupportActionBar().setTitle("Reach To Us");
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtLastName = (EditText) findViewById(R.id.edtLastName);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtEmailId = (EditText) findViewById(R.id.edtEmailId);
        edtMessage = (EditText) findViewById(R.id.edtMsg);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in screen order and the chain stops at the first empty one, so only
        // one toast shows. For example, with both names blank only "Please enter first Name"
        // appears. TextUtils.isEmpty accepts whitespace-only text as filled in.
        if (v.getId() == R.id.btnSubmit) {
            String fname = edtFirstName.getText().toString();
            String lname = edtLastName.getText().toString();
            String mobile = edtMobileNo.getText().toString();
            String email = edtEmailId.getText().toString();
            String msg = edtMessage.getText().toString();
            if (TextUtils.isEmpty(fname)) {
                IOUtils.showToast(mContext, "Please enter first Name");
            } else if (TextUtils.isEmpty(lname)) {
                IOUtils.showToast(mContext, "Please enter last Name");
            } else if (TextUtils.isEmpty(mobile)) {
                IOUtils.showToast(mContext, "Please enter mobile number");
            } else if (TextUtils.isEmpty(email)) {
                IOUtils.showToast(mContext, "Please enter email id");
            } else if (TextUtils.isEmpty(msg)) {
                IOUtils.showToast(mContext, "Please enter message");
            } else {
                saveData(fname, lname, mobile, email, msg);
            }
        }
        // A separate if rather than else; the two button ids differ, so at most one branch acts on
        // a click.
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    private void saveData(String fname, String lname, String mobile, String email, String msg) {
        // ContentValues serves only as a key/value holder here; IOUtils.getQuery turns these five
        // pairs into the query string appended to the URL below.
        ContentValues query = new ContentValues();
        query.put("fname", fname);
        query.put("lname", lname);
        query.put("mobile", mobile);
        query.put("email", email);
        query.put("message", msg);
        // Shown before the request starts, so each callback must dismiss it or it stays on screen.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, null, "loading");
        String url = "http://203.0.113.10/external_ec_apps/api/v3/reachus?" + IOUtils.getQuery(query);
        WebApis.ApiCall(mContext, url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                progressDialog.dismiss();
                // The success listener's object is cast to JSONObject, so WebApis must deliver a
                // JSONObject for this call.
                JSONObject response = (JSONObject) object;
                Log.v("Response", response.toString());
                try {
                    String status = response.getString("apiResult");
                    // The screen closes only when apiResult is "success" in any letter case;
                    // otherwise it stays open so the user can retry. Either way the server's
                    // message is toasted. A missing apiResult or message key lands in the catch,
                    // which toasts the exception text instead.
                    if (status.equalsIgnoreCase("success")) {
                        ContactUs.this.finish();
                    }
                    IOUtils.showToast(ContactUs.this.mContext, response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    IOUtils.showToast(ContactUs.this.mContext, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                IOUtils.showToast(ContactUs.this.mContext, error.getMessage());
            }
        });
    }
}
