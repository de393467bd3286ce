/*
 * Hosts the app's single screen: a toolbar with a navigation drawer and a frame into which one
 * names fragment at a time is placed. onCreate picks the first fragment from
 * AppConfig.startScreen, starts analytics and the app-info request, and schedules the rate dialog.
 * The drawer and the options menu later replace that fragment. The language option switches
 * between "en" and "si", saves the choice and restarts the activity. attachBaseContext and
 * applyOverrideConfiguration then apply a locale to the new context. A back press closes the
 * drawer or pops a fragment; when neither applies, a second press within two seconds is needed to
 * leave.
 */
package com.belvirio.babynames.activity;

import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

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
import app.babyname.core.util.AppActions;
import app.babyname.core.util.AppConfig;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.FontUtils;
import app.common.net.requests.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public LinearLayout contentLayout;

    /**
     * Static and reassigned by each onCreate. onBackPressed sets its title from the tag of the
     * fragment being returned to.
     */
    public static Toolbar toolbar;

    public NavigationView navigationView;

    public Analytics analytics;
    public AdManager adManager;
    public AdView adView;
    public Boolean adLoaded;

    /**
     * Touched only on the main thread, by onBackPressed and the Runnable it posts.
     */
    public boolean exitPressed = false;

    /**
     * Applies the saved language to the base context on API 26 and above.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // Below API 26 the base context is used unchanged. From 26 on, it is rebuilt with the
        // locale whose code AppUtils.getLanguage returns.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Configuration configuration = newBase.getResources().getConfiguration();
            String lang = AppUtils.getLanguage(newBase);
            // new Locale(lang) treats the code as a language only; for example, "si" gives a
            // locale with no country.
            Locale locale = new Locale(lang);
            configuration.setLocale(locale);
            // createConfigurationContext returns a new context, which replaces newBase so that
            // super attaches the localized one.
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        int sdk = Build.VERSION.SDK_INT;
        // Only API 21 through 25 take this path. It copies the override's locale into the
        // activity's resource configuration before the framework applies the override.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP && sdk <= Build.VERSION_CODES.N_MR1) {
            Locale locale = overrideConfiguration.locale;
            Resources res = getResources();
            Configuration configuration = res.getConfiguration();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);

            } else {
                configuration.locale = locale;
            }
            // Within the range above, only API 25 takes the createConfigurationContext branch. API
            // 21 to 24 update the resources in place.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
                getApplicationContext().createConfigurationContext(configuration);
            else
                res.updateConfiguration(configuration, displayMetrics);
        }

        // The override itself is passed on unchanged in every case.
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer consumes the press, and nothing else happens.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // exitPressed is only true within 2000 ms of an earlier press that found an empty back
            // stack.
            if (exitPressed) {
                super.onBackPressed();
            }

            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                // The title comes from the tag of the fragment at the back-stack count in the
                // fragment list, falling back to the app name when null.
                String title = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1).getTag();
                if (title == null) {
                    title = getResources().getString(R.string.app_name);
                }
                toolbar.setTitle(title);
                // Pops the top back-stack transaction after the toolbar has been retitled.
                super.onBackPressed();
            } else {
                exitPressed = true;
                Toast.makeText(this, getResources().getString(R.string.please_click_back_again_to_exit), Toast.LENGTH_SHORT).show();
                // Example: a press at 0 ms on an empty stack sets the flag. A press at 1500 ms
                // leaves the activity, while a press at 2500 ms only shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPressed = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before any fragment or analytics object below is created.
        AppConfig.initialized = Boolean.TRUE;
        analytics = new Analytics(this);
        adManager = new AdManager(this);
        analytics.setupWindow(getWindow());
        analytics.trackScreen(MainActivity.class);
        // The static toolbar is assigned here, and onBackPressed depends on it having been set.
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        FontUtils.applyFont(toolbar, this);

        Log.e("UUID", analytics.getUuid());

        contentLayout = (LinearLayout) findViewById(R.id.linearLayout_main);

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Passing the toolbar lets the toggle put its drawer icon there and open the drawer when
        // that icon is tapped.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Register the toggle as a drawer listener
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Sync the toggle icon with the drawer state
        mDrawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A startScreen of "0", and any value other than New, Search, Favorite or Contribute,
        // opens HomeFragment. Example: "Search" opens AlphabetFragment, tagged with the
        // search_by_letter string. No transaction here is added to the back stack, so a back press
        // on the first screen goes to the exit path.
        if(!(AppConfig.startScreen.equals("0"))) {
            if(AppConfig.startScreen.equals("New")){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                LatestNamesFragment fragment = new LatestNamesFragment();
                transaction.replace(R.id.frame_layout_main,  fragment, getResources().getString(R.string.latest));
                // Every fragment replacement in this class sets this same transition before commit().
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

            } else if(AppConfig.startScreen.equals("Search")) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                AlphabetFragment fragment = new AlphabetFragment();
                transaction.replace(R.id.frame_layout_main,  fragment, getResources().getString(R.string.search_by_letter));
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

            } else if(AppConfig.startScreen.equals("Favorite")) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                FavouritesFragment fragment = new FavouritesFragment();
                transaction.replace(R.id.frame_layout_main,  fragment, getResources().getString(R.string.favorite_names));
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

            } else if(!AppConfig.startScreen.equals("Contribute")) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                HomeFragment fragment = new HomeFragment();
                transaction.replace(R.id.frame_layout_main, fragment, getResources().getString(R.string.app_name));
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                ContributeFragment fragment = new ContributeFragment();
                transaction.replace(R.id.frame_layout_main, fragment, getResources().getString(R.string.contribute));
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            HomeFragment fragment = new HomeFragment();
            transaction.replace(R.id.frame_layout_main, fragment, getResources().getString(R.string.app_name));
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }

        analytics.prepare();
        // Without a connection only a message is shown. The app-info request and the daily update
        // are skipped until the next onCreate.
        if(analytics.isConnected()) {
            AppUtils.requestAppInfo(analytics, new MainStartupListener(this));
            analytics.trackEvent("update_daily");
            AppUtils.updateDaily(analytics);
        } else {
            analytics.showMessage(getResources().getString(R.string.internet_connection));
        }

        // After 5000 ms on the main thread, showRateDialog runs on a new background thread. The
        // catch inside showRateDialog keeps its exceptions on that thread.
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
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Search opens AlphabetFragment without clearing the back stack, unlike the drawer's
        // search item.
        if (id == R.id.action_search) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            AlphabetFragment fragment = new AlphabetFragment();
            transaction.replace(R.id.frame_layout_main,  fragment, getResources().getString(R.string.search_by_letter));
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            return true;
        } else if(id == R.id.action_share) {
            AppActions.shareApp(this);
            return true;
        } else if(id == R.id.action_rate) {
            AppActions.rateApp(this);
            return true;
        } else if(id == R.id.action_contact_us) {
            AppActions.contactUs(this);
            return true;
        } else if(id == R.id.action_language) {
            // Toggles the language: "en" becomes "si", and any other code becomes "en".
            String Language = "en";
            if(AppUtils.getLanguage(this).equals("en")){
                Language = "si";
            }else{
                Language = "en";
            }

            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("Locale.Helper.Selected.Language", Language);
            editor.apply();

            // From API 24 the configuration is changed and a context is created from it. Below 24
            // the resources are updated in place, and the layout direction is set only from API
            // 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    configuration.setLayoutDirection(locale);
                }
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
            // Finishing and then starting the same Intent recreates the screen so that it is built
            // with the new locale. overridePendingTransition(0, 0) removes the switch animation.
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);

            // The label only names the code just chosen: "si" gives "Sinhala", and anything else
            // gives "English".
            String lang = "English";
            if (Language.equals("en")) {
                lang = "English";
            } else if (Language.equals("si")) {
                lang = "Sinhala";
            }
            analytics.trackEvent("Language_Changed_" + lang);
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
            // The icon depends only on whether the current code is "en". It is set each time the
            // menu is prepared, including after the restart that follows a language change.
            if (AppUtils.getLanguage(this).equals("en")) {
                itemlan.setIcon(R.drawable.language_toggle_white);
            } else {
                itemlan.setIcon(R.drawable.language_toggle_en_white);
            }
        }
        return true;
    }

    /**
     * Drawer items open their screen on an emptied back stack, as onCreate does; the others start
     * the privacy policy or an app action.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // fragment stays null for privacy policy, share, rate and contact, so those items leave
        // the current screen and the back stack as they are.
        Fragment fragment = null;
        String title = null;
        if (id == R.id.nav_home) {
            fragment = new HomeFragment();
            title = getResources().getString(R.string.app_name);
        } else if (id == R.id.nav_latest) {
            fragment = new LatestNamesFragment();
            title = getResources().getString(R.string.latest);
        } else if (id == R.id.nav_search) {
            fragment = new AlphabetFragment();
            title = getResources().getString(R.string.search_by_letter);
        } else if (id == R.id.nav_favorites) {
            fragment = new FavouritesFragment();
            title = getResources().getString(R.string.favorite_names);
        } else if (id == R.id.nav_contribute) {
            fragment = new ContributeFragment();
            title = getResources().getString(R.string.contribute);
        } else if (id == R.id.nav_privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicy.class));
        } else if (id == R.id.nav_share) {
            AppActions.shareApp(this);
        } else if (id == R.id.nav_rate) {
            AppActions.rateApp(this);
        } else if (id == R.id.nav_contact) {
            AppActions.contactUs(this);
        }

        if (fragment != null) {
            // Because the stack is cleared first, a back press after a drawer choice goes to the
            // exit path rather than to an earlier screen.
            clearBackStack();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The title becomes the fragment tag, which onBackPressed later reads for the toolbar.
            transaction.replace(R.id.frame_layout_main, fragment, title);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
        // Every item is unchecked after each selection, so no drawer entry stays highlighted.
        uncheckMenu(navigationView.getMenu());
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * popBackStack is asynchronous, so each pass queues one pop. Example: with 3 entries the count
     * stays 3 until the pops run, so three pops are queued.
     */
    public void clearBackStack() {
        // The count is read again on every pass, not once before the loop.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Recurses into submenus and unchecks their items. An item that has a submenu is itself left
     * unchanged.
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

    /**
     * Called on the background thread started in onCreate. An exception from tracking or from
     * AppRaterDialog is printed and dropped, so it never leaves that thread.
     */
    public final void showRateDialog() {
        try {
            analytics.trackEvent("Show_Rate_Dialog");
            AppRaterDialog.maybeShowRateDialog(this, getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
