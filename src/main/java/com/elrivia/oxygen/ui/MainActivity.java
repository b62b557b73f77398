/*
 * Each tab position indexes the same slot in fragments, titles and ids, so the three arrays must
 * keep the same order and length. initView first swaps in fragments the fragment manager already
 * holds under tags "0" to "4" and picks the visible one. It then adds the tabs and the listener
 * and shows that fragment. showFragment hides the previous page and shows or adds the chosen one.
 */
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
 * another is shown, and taken back with the shown tab when the screen is recreated.
 */
public class MainActivity extends BaseActivity {
    /**
     * Fresh instances are made with every activity instance. After recreation, initView replaces
     * them with the restored ones, so showFragment does not add a second copy under the same tag.
     */
    private final Fragment[] fragments = {new HomeFragment(), new KnowledgeFragment(),
            new DiscoveryFragment(), new MallFragment(), new MeFragment()};
    private final int[] titles = {R.string.tab_home, R.string.tab_knowledge, R.string.tab_discovery,
            R.string.tab_mall, R.string.tab_me};
    private final int[] ids = {R.id.tab_home, R.id.tab_knowledge, R.id.tab_discovery, R.id.tab_mall, R.id.tab_me};
    /**
     * The fragment shown last, which is hidden on the next switch; null until the first
     * showFragment.
     */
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
        int shown = 0;
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments[i] = restored;
                // shown keeps the last restored fragment that is not hidden, and stays 0 on a
                // first start when nothing is restored.
                if (!restored.isHidden()) shown = i;
            }
        }
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < titles.length; i++) {
            // Selecting the shown tab while the listener is not yet attached means adding tabs
            // never calls showFragment; the explicit call below does that once.
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]).setId(ids[i]), i == shown);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showFragment(shown);
    }

    @Override
    protected void initData() {
    }

    private void showFragment(int index) {
        Fragment fragment = fragments[index];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag is the index as a string, the same key initView looks up.
            transaction.add(R.id.fl_container, fragment, String.valueOf(index));
        }
        transaction.commit();
        current = fragment;
    }
}
