/*
 * Hosts the app's three main pages in a ViewPager linked to a TabLayout, with Home, Gift and
 * Profile tabs built from a shared custom_tab layout. setTabLayout attaches the MainAdapter and
 * lets the TabLayout create one tab per page. customTab then replaces each tab's view and installs
 * a listener that tints the selected tab white and the others tabcolor. The order matters:
 * customTab looks tabs up by index 0 to 2, and those tabs exist only after setupWithViewPager has
 * run.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.task.royal_pass.R;
import com.task.royal_pass.adapter.MainAdapter;
import com.task.royal_pass.databinding.ActivityMainBinding;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    private Activity activity;
    private MainAdapter adapter;

    public static final String W2 = "=aqwdarcam";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        activity = MainActivity.this;
        setContentView(binding.getRoot());

        setTabLayout();
    }

    private void setTabLayout() {
        try {
            adapter = new MainAdapter(getSupportFragmentManager(), 0);
            binding.mainPager.setAdapter(adapter);
            binding.tabLayoutMain.setupWithViewPager(binding.mainPager);
            // With three pages, a limit of 2 keeps every page alive from any position, so
            // switching tabs never recreates a page.
            binding.mainPager.setOffscreenPageLimit(2);
            customTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void customTab() {
        try {
            binding.tabLayoutMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
            // The listener recolors both the icon tint and the label. It relies on every tab
            // having a custom view with tab_icon and tab_text, which the code below supplies.
            binding.tabLayoutMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    binding.tabLayoutMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                    ImageView tabIcon = view.findViewById(R.id.tab_icon);
                    tabIcon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                    TextView tabText = view.findViewById(R.id.tab_text);
                    tabText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    ImageView tabIcon = view.findViewById(R.id.tab_icon);
                    tabIcon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.tabcolor), PorterDuff.Mode.SRC_IN);
                    TextView tabText = view.findViewById(R.id.tab_text);
                    tabText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.tabcolor));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Home starts in the selected colors because tab 0 is already selected. The listener
            // is added after setup, so it does not fire for that initial selection.
            LinearLayout homeTab = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            ImageView homeIcon = homeTab.findViewById(R.id.tab_icon);
            TextView homeText = homeTab.findViewById(R.id.tab_text);
            homeIcon.setImageResource(R.drawable.tab_home);
            homeText.setText("Home");
            homeText.setTextColor(ContextCompat.getColor(this, R.color.white));
            homeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            Objects.requireNonNull(binding.tabLayoutMain.getTabAt(0)).setCustomView(homeTab);

            // Gift and Profile start in the unselected tabcolor, matching what onTabUnselected
            // applies later.
            LinearLayout giftTab = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            ImageView giftIcon = giftTab.findViewById(R.id.tab_icon);
            TextView giftText = giftTab.findViewById(R.id.tab_text);
            giftText.setText("Gift");
            giftText.setTextColor(ContextCompat.getColor(this, R.color.tabcolor));
            giftIcon.setImageResource(R.drawable.tab_gift);
            giftIcon.setColorFilter(ContextCompat.getColor(this, R.color.tabcolor), PorterDuff.Mode.SRC_IN);
            Objects.requireNonNull(binding.tabLayoutMain.getTabAt(1)).setCustomView(giftTab);

            LinearLayout profileTab = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            ImageView profileIcon = profileTab.findViewById(R.id.tab_icon);
            TextView profileText = profileTab.findViewById(R.id.tab_text);
            profileText.setText("Profile");
            profileText.setTextColor(ContextCompat.getColor(this, R.color.tabcolor));
            profileIcon.setImageResource(R.drawable.tab_profile);
            profileIcon.setColorFilter(ContextCompat.getColor(this, R.color.tabcolor), PorterDuff.Mode.SRC_IN);
            Objects.requireNonNull(binding.tabLayoutMain.getTabAt(2)).setCustomView(profileTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
