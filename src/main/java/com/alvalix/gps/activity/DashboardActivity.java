/*
 * Main screen after login: a navigation drawer whose header shows the stored user's account name,
 * brand name and brand image, beside a single container that holds one fragment per destination.
 * onCreate loads the user from AppSettings, wires the drawer, shows the menu items the user's
 * feature bits allow, and places the vehicle summary with replace, outside the back stack. Each
 * drawer choice, and a tap on the header image, queues pops of the whole back stack, sets the
 * toolbar title and adds its fragment through addFragment. Because addFragment pushes each
 * fragment on the back stack, Back returns to the summary. A back stack listener then resets the
 * title from whichever fragment ends up on top.
 */
package com.alvalix.gps.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalix.gps.R;
import com.alvalix.gps.fragment.AboutUsFragment;
import com.alvalix.gps.fragment.AlertDetailsFragment;
import com.alvalix.gps.fragment.AlertFragment;
import com.alvalix.gps.fragment.AllAlertsListFragment;
import com.alvalix.gps.fragment.AllVehicleDetailsFragment;
import com.alvalix.gps.fragment.AllVehicleLiveTrackingFragment;
import com.alvalix.gps.fragment.ContactUsFragment;
import com.alvalix.gps.fragment.DriverDetailsFragment;
import com.alvalix.gps.fragment.LiveTrackingFragment;
import com.alvalix.gps.fragment.MapHistoryFragment;
import com.alvalix.gps.fragment.OneVehicleDetailsFragment;
import com.alvalix.gps.fragment.ProfileFragment;
import com.alvalix.gps.fragment.PushNotificationFragment;
import com.alvalix.gps.fragment.ReportFragment;
import com.alvalix.gps.fragment.TrackUrlFragment;
import com.alvalix.gps.fragment.VehicleSummeryFragment;
import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.IOUtils;
import com.alvalix.gps.view.CenteredToolbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Static so other classes can read it; this class only ever sets it to true, on each onCreate.
     */
    public static boolean isLive;
    /**
     * Read by the back stack listener as the title for AllVehicleDetailsFragment; nothing in this
     * class assigns it.
     */
    public static String vtype;
    /**
     * Read by the back stack listener as the title for OneVehicleDetailsFragment; nothing in this
     * class assigns it.
     */
    public static String vtypename;
    private CenteredToolbar centeredToolbar;
    private DrawerLayout drawer;
    /**
     * Assigned near the end of onCreate; the back stack listener and every navigation path depend
     * on it, so it must be set before the first replaceFragment call.
     */
    private FragmentManager fragmentManager;
    private UserData mUserData;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        isLive = true;
        this.centeredToolbar = (CenteredToolbar) findViewById(R.id.linBottom);
        setSupportActionBar(this.centeredToolbar);
        // The action bar's own title is hidden; titles are drawn by the centered toolbar through
        // setHeading instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A single space is the summary screen's title, here, in the listener and for the home
        // item alike.
        setHeading(" ");
        // User data is read once; the header texts and feature bits below all come from this
        // snapshot.
        this.mUserData = new AppSettings(this).getUser();
        this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer; syncState makes the icon match
        // the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, this.centeredToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        // All three views live in the navigation view's first header.
        ImageView imgProfile = (ImageView) this.navigationView.getHeaderView(0).findViewById(R.id.img_profile);
        TextView txtName = (TextView) this.navigationView.getHeaderView(0).findViewById(R.id.txtName);
        TextView txtBrandName = (TextView) this.navigationView.getHeaderView(0).findViewById(R.id.txtBrandName);
        txtName.setText(this.mUserData.getAccountName());
        txtBrandName.setText(this.mUserData.getBrandName());
        // A tap on the header image is handled in onClick, which opens the profile fragment.
        imgProfile.setOnClickListener(this);
        setFeatures();
        // Caches the brand image in memory and on disk and honours EXIF orientation; RGB_565 takes
        // 2 bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(IOUtils.getBrandImage(this), imgProfile, options);
        this.fragmentManager = getSupportFragmentManager();
        // Keep the toolbar heading in sync with the fragment shown after back stack changes
        this.fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Returns the most recently added fragment in the container, which is the one now
                // on top after a push or pop.
                Fragment currentFragment = DashboardActivity.this.fragmentManager.findFragmentById(R.id.container);
                if (currentFragment != null) {
                    if (currentFragment instanceof VehicleSummeryFragment) {
                        ((VehicleSummeryFragment) currentFragment).setLastScan();
                        // Popping back to the summary restores the blank single-space title.
                        DashboardActivity.this.setHeading(" ");
                    }
                    if (currentFragment instanceof LiveTrackingFragment) {
                        DashboardActivity.this.setHeading("LIVE TRACKING");
                    }
                    if (currentFragment instanceof MapHistoryFragment) {
                        DashboardActivity.this.setHeading("MAP HISTORY");
                    }
                    if (currentFragment instanceof AlertFragment) {
                        DashboardActivity.this.setHeading("ALERTS");
                    }
                    if (currentFragment instanceof ReportFragment) {
                        DashboardActivity.this.setHeading("REPORTS");
                    }
                    if (currentFragment instanceof AllVehicleDetailsFragment) {
                        // When vtype is null or empty the previous title stays; setLastScan below
                        // is called either way.
                        if (!TextUtils.isEmpty(DashboardActivity.vtype)) {
                            DashboardActivity.this.setHeading(DashboardActivity.vtype);
                        }
                        ((AllVehicleDetailsFragment) currentFragment).setLastScan();
                    }
                    // With vtypename empty the title is left as it was.
                    if (currentFragment instanceof OneVehicleDetailsFragment && !TextUtils.isEmpty(DashboardActivity.vtypename)) {
                        DashboardActivity.this.setHeading(DashboardActivity.vtypename);
                    }
                    if (currentFragment instanceof PushNotificationFragment) {
                        DashboardActivity.this.setHeading("NOTIFICATIONS");
                    }
                    if (currentFragment instanceof DriverDetailsFragment) {
                        // This title applies after back stack changes; choosing the drawer item
                        // sets "DRIVERDETAILS" instead.
                        DashboardActivity.this.setHeading("Driver Details");
                    }
                    if (currentFragment instanceof AllVehicleLiveTrackingFragment) {
                        DashboardActivity.this.setHeading("GROUP MAP");
                    }
                    if (currentFragment instanceof AlertDetailsFragment) {
                        DashboardActivity.this.setHeading("ALERT");
                    }
                    if (currentFragment instanceof AllAlertsListFragment) {
                        DashboardActivity.this.setHeading("ALERTS");
                    }
                    if (currentFragment instanceof AboutUsFragment) {
                        DashboardActivity.this.setHeading("About Us");
                    }
                    if (currentFragment instanceof ContactUsFragment) {
                        DashboardActivity.this.setHeading("Contact Us");
                    }
                    if (currentFragment instanceof ProfileFragment) {
                        DashboardActivity.this.setHeading("PROFILE");
                    }
                    if (currentFragment instanceof TrackUrlFragment) {
                        DashboardActivity.this.setHeading("Tracking URL");
                    }
                }
            }
        });
        // Replace rather than addFragment: the summary is the base and has no back stack entry, so
        // popping every entry leaves it showing. Its tag "VEHICLE_SUMMARY" is what the home item
        // looks up.
        replaceFragment(new VehicleSummeryFragment(), "VEHICLE_SUMMARY");
    }

    // Shows the navigation items enabled by the user's feature bit flags
    private void setFeatures() {
        // Features is a long bit mask; items are only ever made visible here, so any item not
        // matched keeps the visibility set by the menu resource. The values tested are 2^30, 2^31,
        // 2^32, 2^34 and 2^2. The top three need long literals because they exceed the int range.
        // For example, features = 2147483652 (2^31 + 4) shows the live and tracking URL items.
        long permissions = this.mUserData.getFeatures();
        Menu navMenu = this.navigationView.getMenu();
        if ((permissions & 1073741824) == 1073741824) {
            navMenu.findItem(R.id.nav_map).setVisible(true);
        }
        if ((permissions & 2147483648L) == 2147483648L) {
            navMenu.findItem(R.id.nav_live).setVisible(true);
        }
        if ((permissions & 4294967296L) == 4294967296L) {
            navMenu.findItem(R.id.nav_report).setVisible(true);
        }
        if ((permissions & 17179869184L) == 17179869184L) {
            navMenu.findItem(R.id.nav_aboutUs).setVisible(true);
        }
        if ((permissions & 4) == 4) {
            navMenu.findItem(R.id.nav_trackurl_details).setVisible(true);
        }
        // Applied after the bit checks, so About Us is always shown and Contact Us always hidden,
        // whatever the feature bits say.
        navMenu.findItem(R.id.nav_aboutUs).setVisible(true);
        navMenu.findItem(R.id.nav_ContactUs).setVisible(false);
    }

    @Override
    public void onBackPressed() {
        // The first Back closes an open drawer; only with it closed does the default behaviour pop
        // the back stack or finish.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Hides the keyboard before any screen switch so it does not stay over the new fragment.
        IOUtils.hideSoftKeyboard(this);
        if (id == R.id.nav_home) {
            // If the summary fragment is still registered under its tag, clearing the stack is
            // enough to return to it; otherwise a new one is added.
            if (this.fragmentManager.findFragmentByTag("VEHICLE_SUMMARY") instanceof VehicleSummeryFragment) {
                clearBackstack();
            } else {
                setHeading(" ");
                addFragment(new VehicleSummeryFragment(), "VEHICLE_SUMMARY");
            }
        } else if (id == R.id.nav_live) {
            // Shared pattern for each destination: if a fragment with this tag already exists,
            // nothing changes but the drawer closing. Otherwise the stack is cleared, the title is
            // set, and the new fragment gets the current fragment as its target with request code
            // 101. getCurrentFragment runs while clearBackstack's pops are still queued, so it
            // sees the fragment shown before the switch.
            if (!(this.fragmentManager.findFragmentByTag("LIVE_TRACKING") instanceof LiveTrackingFragment)) {
                clearBackstack();
                setHeading("LIVE TRACKING");
                Fragment liveTracking = new LiveTrackingFragment();
                Fragment fragment = getCurrentFragment();
                if (fragment != null) {
                    liveTracking.setTargetFragment(fragment, 101);
                    addFragment(liveTracking, "LIVE_TRACKING");
                } else {
                    addFragment(liveTracking, "LIVE_TRACKING");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_map) {
            if (!(this.fragmentManager.findFragmentByTag("MAP_HISTORY") instanceof MapHistoryFragment)) {
                clearBackstack();
                setHeading("MAP HISTORY");
                Fragment mapHistory = new MapHistoryFragment();
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    mapHistory.setTargetFragment(currentFragment, 101);
                    addFragment(mapHistory, "MAP_HISTORY");
                } else {
                    addFragment(mapHistory, "MAP_HISTORY");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_report) {
            if (!(this.fragmentManager.findFragmentByTag("REPORT") instanceof ReportFragment)) {
                clearBackstack();
                setHeading("REPORTS");
                Fragment report = new ReportFragment();
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    report.setTargetFragment(currentFragment, 101);
                    addFragment(report, "REPORT");
                } else {
                    addFragment(report, "REPORT");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_changeAccount) {
            // Starts login, calls logout on the stored settings, then finishes so Back cannot
            // return to this screen.
            startActivity(new Intent(this, LoginActivity.class));
            new AppSettings(this).logout();
            finish();
        } else if (id == R.id.nav_aboutUs) {
            if (!(this.fragmentManager.findFragmentByTag("ABOUTUS") instanceof AboutUsFragment)) {
                clearBackstack();
                setHeading("About Us");
                Fragment about = new AboutUsFragment();
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    about.setTargetFragment(currentFragment, 101);
                    addFragment(about, "ABOUTUS");
                } else {
                    addFragment(about, "ABOUTUS");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_ContactUs) {
            if (!(this.fragmentManager.findFragmentByTag("CONTACTUS") instanceof ContactUsFragment)) {
                clearBackstack();
                setHeading("CONTACT US");
                Fragment contactUs = new ContactUsFragment();
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    contactUs.setTargetFragment(currentFragment, 101);
                    addFragment(contactUs, "CONTACTUS");
                } else {
                    addFragment(contactUs, "CONTACTUS");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_alert) {
            if (!(this.fragmentManager.findFragmentByTag("ALERT") instanceof AlertFragment)) {
                clearBackstack();
                setHeading("ALERTS");
                Fragment alert = new AlertFragment();
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    alert.setTargetFragment(currentFragment, 101);
                    addFragment(alert, "ALERT");
                } else {
                    addFragment(alert, "ALERT");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_notification) {
            if (!(this.fragmentManager.findFragmentByTag("NOTIFICATIONS") instanceof PushNotificationFragment)) {
                clearBackstack();
                setHeading("NOTIFICATIONS");
                Fragment notification = new PushNotificationFragment();
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    notification.setTargetFragment(currentFragment, 101);
                    addFragment(notification, "NOTIFICATIONS");
                } else {
                    addFragment(notification, "NOTIFICATIONS");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_driver_details) {
            if (!(this.fragmentManager.findFragmentByTag("DRIVERDETAILS") instanceof DriverDetailsFragment)) {
                clearBackstack();
                setHeading("DRIVERDETAILS");
                Fragment driverDetails = new DriverDetailsFragment();
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    driverDetails.setTargetFragment(currentFragment, 101);
                    addFragment(driverDetails, "DRIVERDETAILS");
                } else {
                    addFragment(driverDetails, "DRIVERDETAILS");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_all_vehicles) {
            // The tag contains a space and must match the one passed to addFragment below, or the
            // duplicate check never finds the fragment.
            if (!(this.fragmentManager.findFragmentByTag("GROUP MAP") instanceof AllVehicleLiveTrackingFragment)) {
                clearBackstack();
                setHeading("GROUP MAP");
                Fragment groupMap = new AllVehicleLiveTrackingFragment();
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    groupMap.setTargetFragment(currentFragment, 101);
                    addFragment(groupMap, "GROUP MAP");
                } else {
                    addFragment(groupMap, "GROUP MAP");
                    Log.e("null", "current fragment");
                }
            }
        } else if (id == R.id.nav_trackurl_details && !(this.fragmentManager.findFragmentByTag("TrackingURL") instanceof TrackUrlFragment)) {
            clearBackstack();
            setHeading("Tracking URL");
            Fragment mTrackurlFragment = new TrackUrlFragment();
            Fragment mCurrentFragment = getCurrentFragment();
            if (mCurrentFragment != null) {
                mTrackurlFragment.setTargetFragment(mCurrentFragment, 101);
                addFragment(mTrackurlFragment, "TrackingURL");
            } else {
                addFragment(mTrackurlFragment, "TrackingURL");
                Log.e("null", "current fragment");
            }
        }
        // Every selection closes the drawer, and returning true marks the item as selected.
        this.drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void clearBackstack() {
        // popBackStack only queues a pop, so the entry count stays the same during the loop and
        // exactly one pop is queued per entry. For example, 2 entries queue 2 pops. They run
        // later, at the latest when addFragment calls popBackStackImmediate, which executes
        // pending operations first.
        for (int i = 0; i < this.fragmentManager.getBackStackEntryCount(); i++) {
            this.fragmentManager.popBackStack();
        }
    }

    private void replaceFragment(Fragment fragment, String fragmentName) {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        // Swaps out whatever is in the container without recording a back stack entry.
        ft.replace(R.id.container, fragment, fragmentName);
        ft.commit();
    }

    // Returns to an existing back stack entry for this fragment class, otherwise adds the fragment
    public void addFragment(Fragment fragment, String fragmentName) {
        // Two different names are in play: the back stack entry is named by class name, while the
        // fragment tag is fragmentName, which findFragmentByTag checks. With flag 0,
        // popBackStackImmediate pops down to that entry and keeps it. For example, with stack
        // [LiveTracking, MapHistory], adding a new LiveTrackingFragment pops MapHistory and
        // discards the new instance. It returns false when no entry matches, and only then is the
        // fragment added.
        String tag = fragment.getClass().getName();
        if (!this.fragmentManager.popBackStackImmediate(tag, 0)) {
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            ft.add(R.id.container, fragment, fragmentName);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commit();
        }
    }

    public void setHeading(String heading) {
        this.centeredToolbar.setTitle(heading);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_profile) {
            // Same pattern as the drawer destinations, under the tag "PROFILE", and the drawer
            // closes afterwards.
            if (!(this.fragmentManager.findFragmentByTag("PROFILE") instanceof ProfileFragment)) {
                clearBackstack();
                setHeading("PROFILE");
                Fragment profile = new ProfileFragment();
                Fragment fragment = getCurrentFragment();
                if (fragment != null) {
                    profile.setTargetFragment(fragment, 101);
                    addFragment(profile, "PROFILE");
                } else {
                    addFragment(profile, "PROFILE");
                    Log.e("null", "current fragment");
                }
            }
            this.drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Nullable
    private Fragment getCurrentFragment() {
        // Returns the first non-null fragment whose user-visible hint is true, in the order the
        // manager lists them, or null if none qualifies. The list may hold null slots, hence the
        // check.
        List<Fragment> fragments = this.fragmentManager.getFragments();
        for (Fragment f : fragments) {
            if (f != null && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button only hides the keyboard and logs; the result comes from the superclass,
        // so the event is not consumed here.
        if (item.getItemId() == android.R.id.home) {
            IOUtils.hideSoftKeyboard(this);
            Log.e("close", "key");
        }
        return super.onOptionsItemSelected(item);
    }
}
