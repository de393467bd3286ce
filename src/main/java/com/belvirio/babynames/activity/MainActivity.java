package com.belvirio.babynames.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import c.b.k.j;
import c.b.k.c_2;
import c.b.m.a.d_2;
import c.m.a.k;
import c.m.a.s;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.belvirio.babynames.R;

import app.babyname.ads.AdManager;
import app.activity.listeners.MainStartupListener;
import app.babyname.ui.AlphabetFragment;
import app.babyname.ui.AppRaterDialog;
import app.babyname.ui.ContributeFragment;
import app.babyname.ui.FavouritesFragment;
import app.babyname.ui.HomeFragment;
import app.babyname.ui.LatestNamesFragment;
import app.babyname.util.AppActions;
import app.babyname.util.AppConfig;
import app.babyname.util.Analytics;
import app.babyname.util.FontUtils;
import d.b.b.v.p;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends j implements NavigationView.a {
    public LinearLayout contentLayout;

    public static Toolbar toolbar;

    public NavigationView navigationView;

    public Analytics analytics;
    public AdManager adManager;
    public AdView adView;
    public Boolean flag;

    public boolean exitPressed = false;

    /**
     * Applies the saved language to the base context on API 26 and above.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // Below API 26 the base context is used unchanged. From 26 on, it is rebuilt with the
        // locale whose code p.s returns.
        if(Build.VERSION.SDK_INT >= 26){
            Configuration configuration = newBase.getResources().getConfiguration();
            String lang = p.s(newBase);
            Locale locale = new Locale(lang);
            configuration.setLocale(locale);
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        int sdk = Build.VERSION.SDK_INT;
        // Only API 21 to 25. API 25 takes the createConfigurationContext branch; 21 to 24 update
        // the resources in place.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP && sdk <= Build.VERSION_CODES.N_MR1) {
            Locale locale = overrideConfiguration.locale;
            Resources res = getResources();
            Configuration configuration = res.getConfiguration();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            if (Build.VERSION.SDK_INT >= 17) {
                configuration.setLocale(locale);

            } else {
                configuration.locale = locale;
            }
            if (Build.VERSION.SDK_INT > 24)
                getApplicationContext().createConfigurationContext(configuration);
            else
                res.updateConfiguration(configuration, displayMetrics);
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.n(Gravity.START)) {
            drawer.b(Gravity.START);
        }
            // exitPressed is only true within 2000 ms of an earlier press that found n().c() at
            // zero.
            if (exitPressed) {
                Analytics.handleBackPress();
            }

            if (n().c() != 0) {
                // The title comes from field y of the last entry in n().d(), falling back to the
                // app name when null.
                String title = ((Fragment) n().d().get(n().c() - 1)).y;
                if (title == null) {
                    title = getResources().getString(R.string.app_name);
                }
                toolbar.setTitle(title);
                Analytics.handleBackPress();
            } else {
                // The first press on an empty stack only arms the flag and warns. The posted
                // runnable disarms it after 2000 ms. Handler() binds to this thread's looper, the
                // main one here.
                exitPressed = true;
                Toast.makeText(this, getResources().getString(R.string.please_click_back_again_to_exit), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPressed = false;
                    }
                }, 2000);
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before any fragment is created below.
        AppConfig.initialized = Boolean.TRUE;
        analytics = new Analytics(this);
        adManager = new AdManager(this);
        analytics.setupWindow(getWindow());
        analytics.setActivityClass(MainActivity.class);
        // toolbar is static, so each new instance replaces it, and onBackPressed uses the latest
        // one.
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        w(toolbar);
        FontUtils.applyFont(toolbar, this);

        Log.e("UUID", analytics.getUuid());

        contentLayout = (LinearLayout) findViewById(R.id.linearLayout_main);

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        c_2 mDrawerToggle = new c_2(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Register the toggle as a drawer listener
        if (mDrawerLayout.u == null) {
            // The drawer's listener list is created lazily, so it may be null on first use.
            mDrawerLayout.u = new ArrayList<>();
        }
        mDrawerLayout.u.add(mDrawerToggle);
        // Starts the toggle at 1 if the drawer is already open, else 0.
        mDrawerToggle.e(mDrawerToggle.b.n(Gravity.START) ? 1f : 0f);
        // Sync the toggle icon with the drawer state
        if (mDrawerToggle.e) {
            d_2 drawable = mDrawerToggle.c;
            int descriptionRes = mDrawerToggle.b.n(Gravity.START) ? mDrawerToggle.g : mDrawerToggle.f;
            if (!mDrawerToggle.i && !mDrawerToggle.a.b()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                // The flag makes this warning log only once per toggle.
                mDrawerToggle.i = true;
            }
            mDrawerToggle.a.a(drawable, descriptionRes);
        }

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // startScreen must be non-null. "0" and any unknown value open HomeFragment; "New",
        // "Search", "Favorite" and "Contribute" pick their own fragment.
        if(!(AppConfig.startScreen.equals("0"))) {
            if(AppConfig.startScreen.equals("New")){
                s transaction = new c.m.a.a((k) n());
                LatestNamesFragment fragment = new LatestNamesFragment();
                transaction.g(R.id.frame_layout_main,  fragment, getResources().getString(R.string.latest));
                // Every fragment replacement in this class sets f to this same value before d().
                transaction.f = 4097;
                transaction.d();

            } else if(AppConfig.startScreen.equals("Search")) {
                s transaction = new c.m.a.a((k) n());
                AlphabetFragment fragment = new AlphabetFragment();
                transaction.g(R.id.frame_layout_main,  fragment, getResources().getString(R.string.search_by_letter));
                transaction.f = 4097;
                transaction.d();

            } else if(AppConfig.startScreen.equals("Favorite")) {
                s transaction = new c.m.a.a((k) n());
                FavouritesFragment fragment = new FavouritesFragment();
                transaction.g(R.id.frame_layout_main,  fragment, getResources().getString(R.string.favorite_names));
                transaction.f = 4097;
                transaction.d();

            } else if(!AppConfig.startScreen.equals("Contribute")) {
                s transaction = new c.m.a.a((k) n());
                HomeFragment fragment = new HomeFragment();
                transaction.g(R.id.frame_layout_main, fragment, getResources().getString(R.string.app_name));
                transaction.f = 4097;
                transaction.d();

            } else {
                s transaction = new c.m.a.a((k) n());
                ContributeFragment fragment = new ContributeFragment();
                transaction.g(R.id.frame_layout_main, fragment, getResources().getString(R.string.contribute));
                transaction.f = 4097;
                transaction.d();
            }
        } else {
            s transaction = new c.m.a.a((k) n());
            HomeFragment fragment = new HomeFragment();
            transaction.g(R.id.frame_layout_main, fragment, getResources().getString(R.string.app_name));
            transaction.f = 4097;
            transaction.d();
        }

        analytics.prepare();
        // The startup calls and the daily event run only when a network is available.
        if(analytics.isNetworkAvailable()) {
            p.i(analytics, new MainStartupListener(this));
            analytics.logEvent("update_daily");
            p.O(analytics);
        } else {
            analytics.showMessage(getResources().getString(R.string.internet_connection));
        }

        // After 5000 ms on the main looper, showRateDialog runs on a new background thread, not
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showRateDialog();
                    }
                }).start();
            }
        }, 5000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.action_search) {

            s transaction = new c.m.a.a((k) n());
            AlphabetFragment fragment = new AlphabetFragment();
            transaction.g(R.id.frame_layout_main,  fragment, getResources().getString(R.string.search_by_letter));
            transaction.f = 4097;
            transaction.d();
            return true;
        } else if(id == R.id.action_share) {
            AppActions.share(this);
            return true;
        } else if(id == R.id.action_rate) {
            AppActions.rate(this);
            return true;
        } else if(id == R.id.action_contact_us) {
            AppActions.contactUs(this);
            return true;
        } else if(id == R.id.action_language) {
            // Any stored value other than "en" switches to "en", so the menu only ever alternates
            // between "en" and "si".
            String Language = "en";
            if(p.s(this).equals("en")){
                Language = "si";
            }else{
                Language = "en";
            }

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("Locale.Helper.Selected.Language", Language);
            editor.apply();

            if (Build.VERSION.SDK_INT >= 24) {
                Locale locale = new Locale(Language);
                Locale.setDefault(locale);
                Configuration configuration = getResources().getConfiguration();
                configuration.setLocale(locale);
                configuration.setLayoutDirection(locale);
                createConfigurationContext(configuration);
            } else {
                Locale locale = new Locale(Language);
                Locale.setDefault(locale);
                Resources res = getResources();
                Configuration configuration = res.getConfiguration();
                configuration.locale = locale;
                if (Build.VERSION.SDK_INT >= 17) {
                    configuration.setLayoutDirection(locale);
                }
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
            // Restarting with the same intent makes the new instance pass through
            // attachBaseContext again. The zero transitions hide the restart animation.
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);

            // The label stays "English" unless the code is "si", giving events such as
            // "Language_Changed_Sinhala".
            String lang = "English";
            if (Language.equals("en")) {
                lang = "English";
            } else if (Language.equals("si")) {
                lang = "Sinhala";
            }
            analytics.logEvent("Language_Changed_" + lang);
            Toast.makeText(this, getResources().getString(R.string.changed_lang) + " : " + lang, Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem itemlan = menu.findItem(R.id.action_language);
        if (itemlan != null) {
            // Uses the same "en" test as the toggle, so the icon always matches what the next tap
            // will select.
            if (p.s(this).equals("en")) {
                itemlan.setIcon(R.drawable.language_toggle_white);
            } else {
                itemlan.setIcon(R.drawable.language_toggle_en_white);
            }
        }
        return true;
    }

    public void clearBackStack() {
        // n().c() is read again on every pass, not once before the loop.
        for (int i = 0; i < n().c(); i++) {
            k fragmentManager = (k) n();
            fragmentManager.Q(fragmentManager.new i(null, -1, 0), false);
        }
    }

    /**
     * Walks submenus recursively. Only leaf items are unchecked; items that own a submenu keep
     * their state.
     */
    public final void uncheckMenu(Menu menu) {
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {
                uncheckMenu(item.getSubMenu());
            } else {
                item.setChecked(false);
            }
        }
    }

    public final void showRateDialog() {
        // Any exception from logging or from the dialog is printed and swallowed, so the
        // background thread ends quietly.
        try {
            analytics.logEvent("Show_Rate_Dialog");
            AppRaterDialog.maybeShowRateDialog(this, n());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
