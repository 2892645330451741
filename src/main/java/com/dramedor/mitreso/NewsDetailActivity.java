/*
 * Shows the details of one event passed in the starting Intent's extras: title, date, time, person
 * in charge, rules, location, prize amounts and a backdrop image loaded with Glide. onCreate goes
 * full screen, binds the views and wires the floating button to open the dialer. It then calls
 * initialise, which copies the extras into the views and into static fields. The dial button reads
 * the number from the "CON" extra. A prize row whose extra is "0" is hidden; any other value is
 * shown after "Rs ".
 */
package com.dramedor.mitreso;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;

public class NewsDetailActivity extends AppCompatActivity {

    TextView EventsTitle,EventRules,EventIncharge,EventPrize1,EventPrize2,EventPrize3,Eventlocation,EventTime,EventsDate;
    FloatingActionButton Callbutton;
    /**
     * Static, so the values initialise stores here are shared by every instance; PhoneNum is the
     * one read by the dial button.
     */
    static String imgUrl,exUrl,src,days,Eventscat,Eventstitle,PhoneNum;
    String titleEvents;
    Bundle extras;
    Animation animScale;
    Animation  bolt;
    CollapsingToolbarLayout collapsingToolbar;
    Typeface RobotoL,RobotoR;
    String  fontPathRobotoRegular="fonts/Roboto-Regular.ttf";
    String fontPathRoboto="fonts/Roboto-Light.ttf";
    private static final String TAG = "RESO_PREF";
    LinearLayout p1,p2,p3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_news_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        animScale= AnimationUtils.loadAnimation(this,R.anim.anim_scale);
        bolt= AnimationUtils.loadAnimation(this,R.anim.shake_error);
        EventsTitle = (TextView) findViewById(R.id.txtEventDetailName);
        EventRules = (TextView) findViewById(R.id.txtEventRulesAndRegulation);
        EventTime = (TextView) findViewById(R.id.txtDetailEvntTime);
        EventsDate = (TextView) findViewById(R.id.txtEventDetailDate);
        Eventlocation= (TextView) findViewById(R.id.txtEventDetailLocation);
        EventIncharge= (TextView) findViewById(R.id.txtEventIncharge);
        EventPrize1= (TextView) findViewById(R.id.txtEventp1);
        EventPrize2= (TextView) findViewById(R.id.txtEventp2);
        EventPrize3= (TextView) findViewById(R.id.txtEventp3);
        p1=(LinearLayout)findViewById(R.id.linearLayoutP1);
        p2=(LinearLayout)findViewById(R.id.linearLayoutp2);
        p3=(LinearLayout)findViewById(R.id.linearLayoutP3);
        Callbutton = (FloatingActionButton) findViewById(R.id.btn_details_share);
        Callbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call; if no "CON" extra was given, the URI becomes "tel:null".
                Intent i = new Intent(Intent.ACTION_DIAL);
                String p = "tel:" + PhoneNum;
                i.setData(Uri.parse(p));
                startActivity(i);

            }
        });
        Intent i = getIntent();
        extras = i.getExtras();
        // Cleared before initialise runs; the collapsing toolbar's title stays empty because
        // initialise sets only EventsTitle.
        EventsTitle.setText("");
        collapsingToolbar.setTitle("");
        initialise();
        // Loaded after initialise has filled the views, and applied to the title and time views
        // only.
        RobotoR= Typeface.createFromAsset(getAssets(), fontPathRobotoRegular);
        RobotoL= Typeface.createFromAsset(getAssets(), fontPathRoboto);
        EventsTitle.setTypeface(RobotoL);
        EventTime.setTypeface(RobotoL);

    }
    private void loadBackdrop(String imgurl) {
        final ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        // thumbnail(0.2f) shows a copy at 20% of full size first, and the placeholder is shown
        // until any image arrives; centerCrop fills the view, cropping the overflow.
        Glide.with(this).load(imgurl).centerCrop().thumbnail(0.2f)
                .placeholder(R.drawable.placeholder1)
                .crossFade()
                .into(imageView);
    }

    public void initialise() {
        // extras is null when the activity is started without any extras, and in that case every
        // view keeps its layout default.
        if (extras != null) {
            if (!extras.isEmpty()) {  /* Get the extras (if there are any) */
                EventsTitle.setText(extras.getString("TITLE"));
                titleEvents=extras.getString("TITLE");
                imgUrl = (extras.getString("IMGURL"));
                loadBackdrop(extras.getString("IMGURL"));
                EventsDate.setText(extras.getString("DATE"));
                EventTime.setText(extras.getString("TIME"));
                EventIncharge.setText(extras.getString("INCHRGE"));
                EventRules.setText(extras.getString("RULE"));
                Eventlocation.setText(extras.getString("LOC"));
                PhoneNum=(extras.getString("CON"));
                // The "P1", "P2" and "P3" extras must be present: getString returns null for a
                // missing key, and equals would then throw.
                if(extras.getString("P1").equals("0")){
                    p1.setVisibility(View.GONE);
                }else{
                    // A value of "500" is shown as "Rs 500".
                    EventPrize1.setText("Rs " + extras.getString("P1"));
                }
                if(extras.getString("P2").equals("0")){
                    p2.setVisibility(View.GONE);
                }else{
                    EventPrize2.setText("Rs " + extras.getString("P2"));
                }
                if(extras.getString("P3").equals("0")){
                    p3.setVisibility(View.GONE);
                }else{
                    EventPrize3.setText("Rs " + extras.getString("P3"));
                }

            }

        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
