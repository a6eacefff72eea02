/*
 * Hosts the four main tabs in one container, R.id.tab_content. Each tab switch hides the visible
 * fragment and shows or adds the next one in a single transaction, then runs it at once. Home and
 * Me exist from the start. Orders and Member are created on first selection, and Orders is
 * recreated when "refresh_order" arrives. Both the launch intent and later intents go through
 * handleIntent, which picks the tab and the order sub-tab.
 */
package com.quabevia.jiazheng;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.util.PreferenceHelper;

import com.garroza.base.utils.StringUtils;
import com.quabevia.jiazheng.address.CityListActivity;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.index.fragments.HomeFragment;
import com.quabevia.jiazheng.index.fragments.MemberFragment;
import com.quabevia.jiazheng.index.fragments.OrderFragment;
import com.quabevia.jiazheng.index.fragments.PersonFragment;

/**
 * The launcher: four tabs, Home (0), Orders (1), Member (2) and Me (3). A first start with no
 * city saved goes to the city list, which opens this screen again once a city is chosen.
 * Extras: "index" the tab, "orderIndex" the order sub-tab, "refresh_order" reloads the orders.
 */
public class IndexActivity extends BaseActivity {

    /** The filter the order lists send as service_type; null for every service. */
    public static class ServiceFilter {
        public String serviceType;
    }

    /** The order sub-tab that OrderFragment shows. */
    public int selectedTab;
    public ServiceFilter serviceFilter;

    public HomeFragment homeFragment;
    public OrderFragment orderFragment;
    public MemberFragment memberFragment;
    public PersonFragment userFragment;
    public View userTab;

    private View[] tabs;
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;
    /**
     * Stays empty until setVipDesUrl is called.
     */
    private String vipDesUrl = "";

    @Override
    public void initLayout() {
        // A missing or empty saved city sends the user to the city list and closes this screen
        // before any layout is set.
        if (StringUtils.StringIsEmpty(PreferenceHelper.getInstance(this).getString("current_city", ""))) {
            Intent intent = new Intent(this, CityListActivity.class);
            intent.putExtra("index", true);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_index);
    }

    @Override
    public void initView() {
        // The screen may already be finishing because no city was saved; in that case there are no
        // views to look up.
        if (isFinishing()) return;
        tabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_order),
                findViewById(R.id.tab_member), findViewById(R.id.tab_person)};
        userTab = tabs[3];
        homeFragment = new HomeFragment();
        userFragment = new PersonFragment();
        // Home and Me are added at once, hidden, so a login or logout elsewhere can refresh them.
        getSupportFragmentManager().beginTransaction().add(R.id.tab_content, homeFragment)
                .hide(homeFragment).add(R.id.tab_content, userFragment).hide(userFragment).commit();
        // Runs the add now, so Home and Me report isAdded and selectTab shows them instead of
        // adding them a second time.
        getSupportFragmentManager().executePendingTransactions();
        handleIntent(getIntent());
    }

    @Override
    public void initListeners() {
        if (isFinishing()) return;
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Without "orderIndex" the previous sub-tab is kept.
        selectedTab = intent.getIntExtra("orderIndex", selectedTab);
        // Removing and nulling the fragment makes the following selectTab(1) build a fresh
        // OrderFragment, which then loads its orders anew.
        if (intent.getBooleanExtra("refresh_order", false) && orderFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(orderFragment).commit();
            getSupportFragmentManager().executePendingTransactions();
            orderFragment = null;
        }
        // Without "index" the Home tab is shown.
        selectTab(intent.getIntExtra("index", 0));
        if (orderFragment != null) {
            // Runs after selectTab has attached the fragment. It is also called when another tab
            // was chosen, as long as an order fragment exists.
            orderFragment.selectCurrentTab();
        }
    }

    public void switchTab(int index) {
        selectTab(index);
    }

    /**
     * Hides the shown fragment and shows the target in one transaction. Selecting the visible tab
     * again hides and then shows the same fragment, so it stays shown. Only indexes 0 to 3 map to
     * a fragment.
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = fragmentAt(currentTab);
        if (current != null) {
            transaction.hide(current);
        }
        // Orders and Member are created on first use only, and are then kept.
        if (index == 1 && orderFragment == null) orderFragment = new OrderFragment();
        if (index == 2 && memberFragment == null) memberFragment = new MemberFragment();
        Fragment next = fragmentAt(index);
        // A fragment added earlier is shown; otherwise it is added, which shows it.
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.tab_content, next);
        }
        transaction.commit();
        // Runs the transaction now so isAdded and the hidden state are current for the next call.
        getSupportFragmentManager().executePendingTransactions();
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            // Marks only the chosen tab view as selected, so its selected-state drawables apply.
            tabs[i].setSelected(i == index);
        }
    }

    private Fragment fragmentAt(int index) {
        switch (index) {
            case 0:
                return homeFragment;
            case 1:
                return orderFragment;
            case 2:
                return memberFragment;
            case 3:
                return userFragment;
            default:
                return null;
        }
    }

    /** The member page's address, given by the home data. */
    public void setVipDesUrl(String vipDesUrl) {
        this.vipDesUrl = vipDesUrl;
    }

    /**
     * Returns an empty string until setVipDesUrl is called.
     */
    public String getMemberUrl() {
        return vipDesUrl;
    }
}
