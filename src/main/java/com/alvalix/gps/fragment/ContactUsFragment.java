/*
 * Collects a contact form of first name, last name, mobile number, email and message, and sends it
 * as query parameters to a reach-us GET endpoint. The server's reply is shown as a toast. The
 * submit handler checks the fields in order and stops at the first empty one. Only when all five
 * hold text does saveData send the request, with a progress dialog shown until either callback
 * runs. While resumed, the screen hides its target fragment's menu, and shows it again when
 * destroyed.
 */
package com.alvalix.gps.fragment;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvalix.gps.R;
import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.IOUtils;
import com.alvalix.gps.utils.WebApis;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private AppSettings appSettings;
    private EditText edtFirstName;
    private EditText edtLastName;
    private EditText edtMobileNo;
    private EditText edtEmailId;

    private EditText edtMessage;
    private View view;
    private UserData userData;

    /**
     * Creates the fragment with an empty arguments Bundle. The caller must still set a target
     * fragment, because onResume and onDestroy call methods on it.
     */
    public static ContactUsFragment newInstance() {

        ContactUsFragment fragment = new ContactUsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext=getActivity();
        appSettings = new AppSettings(mContext);
        userData = appSettings.getUser();

        view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        edtFirstName=(EditText)view.findViewById(R.id.edtFirstName);
        // Made focusable in touch mode so the first-name field can take focus when the form opens.
        edtFirstName.setFocusableInTouchMode(true);
        edtFirstName.setFocusable(true);
        edtFirstName.requestFocus();
        edtLastName=(EditText)view.findViewById(R.id.edtLastName);
        edtMobileNo=(EditText)view.findViewById(R.id.edtMobileNo);
        edtEmailId=(EditText)view.findViewById(R.id.edtEmailId);
        edtMessage=(EditText)view.findViewById(R.id.edtMsg);
        Button btnSubmit=(Button)view.findViewById(R.id.btnSubmit);
        Button btnBack=(Button)view.findViewById(R.id.btnBack);
        btnSubmit.setOnClickListener(this);

        // This anonymous listener replaces the fragment set as the button's listener just above,
        // because a View keeps a single click listener. Submits are therefore handled here and not
        // in onClick.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ContactUs","On submit");
                String   firstName = edtFirstName.getText().toString();
                String   lastName = edtLastName.getText().toString();
                String   mobileNo = edtMobileNo.getText().toString();
                String   emailId = edtEmailId.getText().toString();
                String   message = edtMessage.getText().toString();

                // Fields are checked in form order and only the first empty one is reported. For
                // example, a blank last name and a blank email show just the last-name prompt.
                // TextUtils.isEmpty is true only for zero length, so a field holding only spaces
                // passes.
                if (TextUtils.isEmpty(firstName)) {
                    IOUtils.showToast(mContext, "Please enter first Name");
                }else if (TextUtils.isEmpty(lastName)) {
                    IOUtils.showToast(mContext, "Please enter last Name");
                }else if (TextUtils.isEmpty(mobileNo)) {
                    IOUtils.showToast(mContext, "Please enter mobile number");
                }else if (TextUtils.isEmpty(emailId)) {
                    IOUtils.showToast(mContext, "Please enter email id");
                }else if (TextUtils.isEmpty(message)) {
                    IOUtils.showToast(mContext, "Please enter message");
                }else{

                    saveData(firstName,lastName,mobileNo,emailId,message);

                }

            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the opener's menu items while this form is in front. A target fragment must have
        // been set.
        getTargetFragment().setMenuVisibility(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shows the opener's menu items again once the form is destroyed.
        getTargetFragment().setMenuVisibility(true);
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Puts the five values into ContentValues, and IOUtils.getQuery turns them into the query
     * string of the GET URL.
     */
    private void saveData(String firstName,String lastName,String mobileNo,String emailId,String message){
        ContentValues mRequestParams = new ContentValues();
        mRequestParams.put("fname",firstName);
        mRequestParams.put("lname",lastName);
        mRequestParams.put("mobile",mobileNo);
        mRequestParams.put("email",emailId);
        mRequestParams.put("message",message);
        // Declared final so both callbacks below can dismiss it.
        final ProgressDialog progressDialog =ProgressDialog.show(mContext,null,"loading");
        String url = "http://203.0.113.10/external_ec_apps/api/v3/reachus?" + IOUtils.getQuery(mRequestParams);
        WebApis.ApiCall(mContext,url,null,null,Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                progressDialog.dismiss();
                JSONObject jsonObject = (JSONObject) response;
                Log.v("Response", jsonObject.toString());
                try {
                    // The server message is shown whatever the result
                    jsonObject.getString("apiResult").equalsIgnoreCase("success");
                    IOUtils.showToast(mContext,jsonObject.getString("message"));
                } catch (JSONException e){
                    e.printStackTrace();
                    IOUtils.showToast(mContext,e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed on failure too, before the Volley error message is shown.
                progressDialog.dismiss();
                IOUtils.showToast(mContext,error.getMessage());
            }
        });
    }

}
