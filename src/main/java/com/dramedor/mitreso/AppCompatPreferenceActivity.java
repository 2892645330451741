/*
 * Routes a PreferenceActivity's lifecycle and content through one AppCompatDelegate, created on
 * first use, so that a support Toolbar can act as its action bar. onCreate sets the delegate up
 * before the framework's own creation runs. The later lifecycle callbacks call the superclass
 * first and then forward to the delegate. setContentView and both action bar accessors go only
 * through the delegate.
 */
package com.dramedor.mitreso;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;

/**
 * A PreferenceActivity that puts its content behind an AppCompatDelegate, so that it can install a
 * Toolbar as its action bar.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    /**
     * Created on first use by getDelegate and kept for the activity's life; every other member
     * reaches it only through that method.
     */
    private AppCompatDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory has to be installed before super.onCreate inflates anything, or
        // inflated views would not get their AppCompat versions.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The delegate places the layout instead of PreferenceActivity, so the content shares the
        // delegate's decor with the support action bar.
        getDelegate().setContentView(layoutResID);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    private AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            // The callback is null, so the activity receives no AppCompat callbacks.
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }
}
