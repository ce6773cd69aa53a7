/*
 * Shows the vehicles stored in AppSettings as cards in a vertical RecyclerView, through
 * DriverListAdapter. The list is read once, when the view is created, so it reflects whatever the
 * last saved vehicles response held. Card clicks are routed to myClickListener. While resumed, the
 * screen hides its target fragment's menu, and shows it again when destroyed.
 */
package com.alvalix.gps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alvalix.gps.R;
import com.alvalix.gps.adapter.DriverListAdapter;
import com.alvalix.gps.listener.OnCardItemClick;
import com.alvalix.gps.pojo.DriverData;
import com.alvalix.gps.pojo.VehicleData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.DataHelper;

import java.util.ArrayList;

public class DriverDetailsFragment extends Fragment {
    private View view;
    private Context mContext;

    private DriverListAdapter mAdapter;
    private DataHelper mDataHelper;
    private RecyclerView mRecyclerView;
    private ArrayList<DriverData> mListDriverData;

    private final OnCardItemClick myClickListener = new OnCardItemClick() {
        @Override
        public void onItemClick(int position, View v) {

        }
    };

    /**
     * Uses an empty arguments Bundle. The caller must set a target fragment before this screen
     * resumes, because onResume and onDestroy call methods on it.
     */
    public static DriverDetailsFragment newInstance() {
        DriverDetailsFragment fragment = new DriverDetailsFragment();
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
        view = inflater.inflate(R.layout.fragment_driver_details, container, false);
        mContext = getActivity();
        AppSettings appSettings = new AppSettings(mContext);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(llm);

        mDataHelper = new DataHelper(mContext);

        // The stored vehicle list feeds the adapter. getVehicles must return a non-null response
        // here, or the chained call fails.
        ArrayList<VehicleData> mListDevice = appSettings.getVehicles().getVehicles();
        mAdapter = new DriverListAdapter(mContext, mListDevice);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(myClickListener);

        return  view;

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
        // Hides the opener's menu items while this screen is in front, and onDestroy shows them
        // again.
        getTargetFragment().setMenuVisibility(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getTargetFragment().setMenuVisibility(true);
    }
}
