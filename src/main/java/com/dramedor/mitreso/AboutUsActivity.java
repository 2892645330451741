/*
 * Shows the About screen: it sets up a toolbar with an up arrow titled "About", then loads two
 * Roboto font files from the app's assets and applies the light or regular face to each text view
 * in the layout; the up arrow returns to the previous screen.
 */
package com.dramedor.mitreso;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class AboutUsActivity extends AppCompatActivity{

    TextView newsFlyp,dramedorDetail,name,powered,dev,email,devqual;
    Typeface RobotoR,RobotoL;

    String fontPathRobotoRegular = "fonts/Roboto-Regular.ttf";
    String fontPathRoboto = "fonts/Roboto-Light.ttf";

    /**
     * The views are only found after setContentView has inflated the layout, and the fonts are
     * loaded before any of them is styled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("About");
        RobotoR = Typeface.createFromAsset(getAssets(), fontPathRobotoRegular);
        RobotoL = Typeface.createFromAsset(getAssets(), fontPathRoboto);
        newsFlyp=(TextView) findViewById(R.id.txt_abt_us_desc);
        dramedorDetail=(TextView) findViewById(R.id.txt_abt_us_dramedor);
        name=(TextView) findViewById(R.id.txt_abt_dev_name);
        powered=(TextView) findViewById(R.id.txt_abt_us_powered);
        dev=(TextView) findViewById(R.id.txt_abt_us_dev);
        email=(TextView) findViewById(R.id.txt_abt_us_dev_email);
        devqual=(TextView) findViewById(R.id.txtdevQual);

        newsFlyp.setTypeface(RobotoL);
        dramedorDetail.setTypeface(RobotoL);
        name.setTypeface(RobotoL);
        // The "powered" and "dev" lines get the regular weight, so they stand out from the light
        // text around them.
        powered.setTypeface(RobotoR);
        dev.setTypeface(RobotoR);
        email.setTypeface(RobotoL);
        devqual.setTypeface(RobotoL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning true tells the framework the up-arrow tap was consumed; any other item is left
        // to the superclass to decide.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();

                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
