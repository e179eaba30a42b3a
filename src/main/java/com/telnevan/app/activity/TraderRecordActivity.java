/*
 * Shows two record tabs in a ViewPager with a pager indicator, opening on the tab index passed in
 * the Intent. The pager is built only when the network is available. Otherwise a no-network panel
 * is shown, and its retry button builds the pager once a connection exists.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.common.NetworkUtils;
import com.telnevan.app.fragment.GivenMoneyFragment;
import com.telnevan.app.fragment.WaitMoneyFragment;
import com.telnevan.app.widget.pagerIndicator.ZzPagerIndicator;
import com.telnevan.app.widget.pagerIndicator.adapter.ZzFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TraderRecordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_trader_record;
    }

    /**
     * Tab index to open on: 0 for WaitMoneyFragment and 1 for GivenMoneyFragment, matching the
     * order in setupViewPager. It defaults to 0 when absent.
     */
    public static final String EXTRA_PAGE="waitorgivenpage";
    @Bind(R.id.indicator)
    ZzPagerIndicator indicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.rl_no_net)
    RelativeLayout rl_no_net;
    @Bind(R.id.btn_try_again_xx)
    TextView btn_try_again_xx;
    private int currentPage=0;
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        currentPage = intent.getIntExtra(EXTRA_PAGE,0);
        if (NetworkUtils.isNetworkAvailable(TraderRecordActivity.this)) {
            setupViewPager();
        } else {
            rl_no_net.setVisibility(View.VISIBLE);
        }
    }

    private void setupViewPager() {
        // The list order fixes the tab order and must match the title array below.
        List<Fragment> fragments = new ArrayList<>();
        WaitMoneyFragment waitMoneyFragment = new WaitMoneyFragment();
        GivenMoneyFragment givenMoneyFragment = new GivenMoneyFragment();
        fragments.add(waitMoneyFragment);
        fragments.add(givenMoneyFragment);
        ZzFragmentPagerAdapter fragmentPagerAdapter = new ZzFragmentPagerAdapter(getSupportFragmentManager(),
                fragments, new String[]{"待还款","已还款"},true);
        viewpager.setAdapter(fragmentPagerAdapter);
        indicator.setViewPager(viewpager);
        // Selects the tab given by EXTRA_PAGE, so a value of 1 opens the second tab,
        // GivenMoneyFragment.
        indicator.setCurrentItem(currentPage,false);
    }

    @OnClick(R.id.btn_try_again_xx)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_try_again_xx:
                // While still offline the panel stays up and nothing happens. Once online, the
                // panel is hidden and the pager is built with new fragment instances.
                if (NetworkUtils.isNetworkAvailable(TraderRecordActivity.this)) {
                    rl_no_net.setVisibility(View.GONE);
                    setupViewPager();
                }
                break;
        }
    }
}
