/*
 * Main screen, made of a toolbar and a navigation drawer that swap four fragment instances into
 * content_frame, with further entries that open settings, about and a share chooser. Login state
 * and a few user details are kept in the private preferences file RESO_PREF. checkLogin and
 * onResume copy them into public static fields that other classes can read. On a fresh start the
 * home fragment is shown, and checkFirstLaunch opens the intro activity unless the start
 * preference is YES. The back button asks for confirmation and finishes the activity instead of
 * popping the back stack.
 */
package com.dramedor.mitreso;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import com.dramedor.mitreso.pushnotification.RegisterPushNotifications;

public class LandingActivity extends AppCompatActivity  {

    /**
     * Created once per activity and reused by every replace, so going back to a screen reuses the
     * same fragment object and whatever it holds, such as the home feed list.
     */
    Fragment HomeFragment=new HomeFragment();
    Fragment EventFragment=new EventFragment();
    Fragment LiveFragment=new LiveBroadcastFragment();
    Fragment Alert=new AlertFragment();
    private DrawerLayout mDrawerLayout;
    /**
     * Static, so they outlive this activity and are read without a reference to it; loginState is
     * YES or NO once checkLogin or onResume has run, and userId starts empty.
     */
    public static String loginState,userId="",pUrl,updateCat,role;
    /**
     * Name of the private preferences file behind setDataToPref and getDataFromPref.
     */
    public static final String MY_PREFS_NAME = "RESO_PREF";
   TextView nav_title;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The up button shows the menu icon; onOptionsItemSelected turns a press on it into
        // opening the drawer.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        // Set up the navigation drawer.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Setting NavigationView data sets
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);


        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        navigationView.inflateHeaderView(R.layout.nav_header);

        // homeview runs here and again inside checkLogin. Each call commits a replace transaction
        // with addToBackStack, so the same HomeFragment instance is added to the back stack twice
        // on creation. A recreated activity keeps the screen that its fragments restore.
        if (savedInstanceState == null) {
            homeview();
            checkFirstLaunch();
        }
        // Runs on every creation, recreation included, but writes only when the notify key is
        // absent.
        intialise();

    }



    public void intialise()
    {
        String notify=getDataFromPref("notify");
        if(notify==null)
        {

            // Notifications default to YES on first run; a value already stored, whatever it is,
            // is kept.
            setDataToPref("notify","YES");

        }
    }



    public void checkFirstLaunch()
    {
        // Any value other than YES, a missing key included, opens the intro; this class never
        // writes the start key.
        String startTest=getDataFromPref("start");
        if(startTest!=null)
        {
            if(startTest.equals("YES"))
            {

                checkLogin();
            }
            else
            {

                checkLogin();
                // The intro is started by action string after checkLogin has committed the home
                // fragment transaction, so it opens on top of this activity.
                Intent myIntent = new Intent("android.intent.action.RESO_INTRO");
                startActivity(myIntent);

            }

        }else
        {
            checkLogin();
            Intent myIntent = new Intent("android.intent.action.RESO_INTRO");
            startActivity(myIntent);
        }

    }

    public void checkLogin()
    {
        //check login status
        String loginTest=getDataFromPref("Login");
        // Only a stored YES counts as logged in, and then user id, role and profile URL are copied
        // into the static fields; anything else sets loginState to NO without clearing the values
        // copied earlier.
        if(loginTest!=null)
        {
            if(loginTest.equals("YES"))
            {
                String usrName=getDataFromPref("Username");
                String usrid=getDataFromPref("User_id");
                String rol=getDataFromPref("role");
                String profile=getDataFromPref("pUrl");
                userId=usrid;
                loginState="YES";
                pUrl=profile;
                role=rol;
            }
            else
            {
                loginState="NO";
            }

        }
        else
        {
            loginState="NO";
        }

        homeview();
    }




    public void homeview()
    {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.content_frame, HomeFragment);
        ft.addToBackStack(null);
        // commit is asynchronous; the replace takes effect when the fragment manager next runs its
        // pending transactions.
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //check notification registration

        RegisterPushNotifications notification=new RegisterPushNotifications(this);
        //set user details
        String loginTest=getDataFromPref("Login");
        // Repeats checkLogin's reading on every resume but without a fragment transaction, so the
        // static fields match the preferences each time the user returns to this screen.
        if(loginTest!=null)
        {
            if(loginTest.equals("YES"))
            {String usrName=getDataFromPref("Username");
                String usrid=getDataFromPref("User_id");
                String rol=getDataFromPref("role");
                String profile=getDataFromPref("pUrl");
                userId=usrid;
                loginState="YES";
                pUrl=profile;
                role=rol;
            }
            else
            {
                loginState="NO";
            }

        }
        else
        {
            loginState="NO";
        }

    }


    public void setDataToPref(String keycode,String data)
    {

        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(keycode, data);
        // apply writes to disk in the background, and the new value can be read through
        // getDataFromPref at once.
        editor.apply();

    }
    public String getDataFromPref(String keycode)
    {
        SharedPreferences prefs =getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Returns null for a missing key, which is why callers test for null before calling
        // equals.
        String restoredText = prefs.getString(keycode, null);
        return restoredText;
    }



    /**
     * super is not called, so back never pops the fragment back stack; Yes finishes the activity
     * and No only dismisses the dialog.
     */
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle("Exit");
        builder.setMessage("Do you want to exit the app?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        FragmentManager manager = getSupportFragmentManager();
                        // A transaction is begun for every item, but only the four fragment cases
                        // commit it; the others leave it uncommitted and start an activity or a
                        // chooser instead.
                        FragmentTransaction ft = manager.beginTransaction();
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();

                        switch (menuItem.getItemId()) {

                            case R.id.nav_home:
                                ft.replace(R.id.content_frame, HomeFragment);
                                ft.addToBackStack(null);
                                ft.commit();
                                break;

                            case R.id.nav_event:
                                ft.replace(R.id.content_frame, EventFragment);
                                ft.addToBackStack(null);
                                ft.commit();
                                break;
                            
                            case R.id.nav_live:
                                ft.replace(R.id.content_frame, LiveFragment);
                                ft.addToBackStack(null);
                                ft.commit();
                                break;

                            case R.id.nav_notification:
                                ft.replace(R.id.content_frame, Alert);
                                ft.addToBackStack(null);
                                ft.commit();
                                break;


                            case R.id.nav_setting:
                                // Settings and about are opened by implicit action strings;
                                // startActivity throws ActivityNotFoundException if no activity
                                // answers the action.
                                Intent intent_setting = new Intent("android.intent.action.RESO_SETTING");
                                startActivity(intent_setting);
                                break;

                            case R.id.nav_about:
                                Intent myIntent = new Intent("android.intent.action.RESO_ABOUT");
                                startActivity(myIntent);
                                break;

                            case R.id.nav_share_app:
                                String url = "https://play.google.com/store/apps/details?id=com.dramedor.mitreso";
                                // The shared text is this body followed directly by the store
                                // link, and the second argument becomes the subject.
                                String Body = "RESO Tech fest of MIT " ;
                                shareTextUrl(Body + url, "MIT RESO Official app 2016");
                                break;

                            default:
                                break;

                        }
                        // Returning true marks the chosen item as selected in the drawer.
                        return true;
                    }
                });
    }

    private void shareTextUrl(String Url, String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Marks the share target so that it is cleared from this task when the task is reset, for
        // example when the app is relaunched from the launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, Url);

        // createChooser shows the app picker every time instead of using a saved default.
        startActivity(Intent.createChooser(share, "Share RESO 2016"));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar's navigation button, set to the menu icon in
            // onCreate; other items go to the superclass.
            case android.R.id.home:
                mDrawerLayout.openDrawer(Gravity.LEFT);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
