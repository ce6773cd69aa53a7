/*
 * Signs a user in by account id and password, or skips straight to the dashboard when an account
 * is already saved. A tap on login checks that both fields are non-empty, then sends them as a GET
 * query through WebApis while a progress dialog covers the screen. A success reply is parsed into
 * UserData, saved with the typed password in AppSettings, and the dashboard replaces this screen;
 * any other reply or a network error shows a toast.
 */
package com.alvalix.gps.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvalix.gps.R;
import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.IOUtils;
import com.alvalix.gps.utils.WebApis;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private AppSettings appSettings;
    private EditText edtAccountId, edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        appSettings = new AppSettings(mContext);
        // AppSettings.getUser() is null until a login has been saved, so a saved account skips the
        // form; the return keeps the layout from being inflated for a screen that is already
        // finishing.
        if (appSettings.getUser() != null) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_login);
        edtAccountId = (EditText) findViewById(R.id.edtAccountId);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnContactUs).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnContactUs) {
            startActivity(new Intent(mContext, ContactUs.class));
        } else if (v.getId() == R.id.btnLogin) {
            String accountId = edtAccountId.getText().toString();
            String password = edtPassword.getText().toString();
            // The checks run in order, so with both fields empty only the account id message
            // shows.
            if (TextUtils.isEmpty(accountId)) {
                IOUtils.showToast(mContext, "Please enter account id");
            } else if (TextUtils.isEmpty(password)) {
                IOUtils.showToast(mContext, "Please enter password");
            } else {
                login(accountId, password);
            }
        }
    }

    private void login(String accountId, final String password) {
        ContentValues query = new ContentValues();
        query.put("accountid", accountId);
        query.put("password", password);
        // The dialog is dismissed in both callbacks, so every reply or error frees the screen.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, null, "loading");
        String url = "http://203.0.113.10/external_ec_apps/api/v3/login?" + IOUtils.getQuery(query);
        WebApis.ApiCall(mContext, url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                progressDialog.dismiss();
                JSONObject response = (JSONObject) object;
                try {
                    if (response.getString("apiResult").equalsIgnoreCase("success")) {
                        // The whole reply object is mapped onto UserData, so only fields whose
                        // names match top-level keys are filled.
                        UserData userData = new Gson().fromJson(response.toString(), UserData.class);
                        // The password is kept from the form, not from the reply, and is saved
                        // along with the user.
                        userData.setPassword(password);
                        appSettings.setUser(userData);
                        openDashboard();
                    } else {
                        IOUtils.showToast(mContext, response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    IOUtils.showToast(mContext, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                IOUtils.showToast(mContext, error.getMessage());
            }
        });
    }

    private void openDashboard() {
        startActivity(new Intent(mContext, DashboardActivity.class));
        // finish() takes login off the back stack, so back from the dashboard does not return
        // here.
        finish();
    }
}
