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
            binding.mainPager.setOffscreenPageLimit(2);
            customTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void customTab() {
        try {
            binding.tabLayoutMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
            binding.tabLayoutMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    binding.tabLayoutMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                    ImageView tab_icon = view.findViewById(R.id.tab_icon);
                    tab_icon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                    TextView tab_icons = view.findViewById(R.id.tab_text);
                    tab_icons.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    ImageView tab_icon = view.findViewById(R.id.tab_icon);
                    tab_icon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.tabcolor), PorterDuff.Mode.SRC_IN);
                    TextView tab_icons = view.findViewById(R.id.tab_text);
                    tab_icons.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.tabcolor));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            ImageView tab_icon1 = tabOne.findViewById(R.id.tab_icon);
            TextView tab_icons1 = tabOne.findViewById(R.id.tab_text);
            tab_icon1.setImageResource(R.drawable.tab_home);
            tab_icons1.setText("Home");
            tab_icons1.setTextColor(ContextCompat.getColor(this, R.color.white));
            tab_icon1.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            Objects.requireNonNull(binding.tabLayoutMain.getTabAt(0)).setCustomView(tabOne);

            LinearLayout tab2 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            ImageView tab_icon2 = tab2.findViewById(R.id.tab_icon);
            TextView tab_icons2 = tab2.findViewById(R.id.tab_text);
            tab_icons2.setText("Gift");
            tab_icons2.setTextColor(ContextCompat.getColor(this, R.color.tabcolor));
            tab_icon2.setImageResource(R.drawable.tab_gift);
            tab_icon2.setColorFilter(ContextCompat.getColor(this, R.color.tabcolor), PorterDuff.Mode.SRC_IN);
            Objects.requireNonNull(binding.tabLayoutMain.getTabAt(1)).setCustomView(tab2);

            LinearLayout tab3 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            ImageView tab_icon3 = tab3.findViewById(R.id.tab_icon);
            TextView tab_icons3 = tab3.findViewById(R.id.tab_text);
            tab_icons3.setText("Profile");
            tab_icons3.setTextColor(ContextCompat.getColor(this, R.color.tabcolor));
            tab_icon3.setImageResource(R.drawable.tab_profile);
            tab_icon3.setColorFilter(ContextCompat.getColor(this, R.color.tabcolor), PorterDuff.Mode.SRC_IN);
            Objects.requireNonNull(binding.tabLayoutMain.getTabAt(2)).setCustomView(tab3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
