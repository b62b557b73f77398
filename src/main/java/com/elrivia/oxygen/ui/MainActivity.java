package com.elrivia.oxygen.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.ui.discovery.DiscoveryFragment;
import com.elrivia.oxygen.ui.discovery.MallFragment;
import com.elrivia.oxygen.ui.home.HomeFragment;
import com.elrivia.oxygen.ui.knowledge.KnowledgeFragment;
import com.elrivia.oxygen.ui.me.MeFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: home, knowledge, discovery, mall and me as tabs; a tab's page is kept while
 * another is shown.
 */
public class MainActivity extends BaseActivity {
    private final Fragment[] fragments = {new HomeFragment(), new KnowledgeFragment(),
            new DiscoveryFragment(), new MallFragment(), new MeFragment()};
    private final int[] titles = {R.string.tab_home, R.string.tab_knowledge, R.string.tab_discovery,
            R.string.tab_mall, R.string.tab_me};
    private Fragment current;

    @Override
    public View getLayout() {
        return getLayoutInflater().inflate(R.layout.activity_main, null);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(fragments[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showFragment(fragments[0]);
    }

    @Override
    protected void initData() {
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        transaction.commit();
        current = fragment;
    }
}
