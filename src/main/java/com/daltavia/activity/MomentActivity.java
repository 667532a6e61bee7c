/*
 * Hosts a MomentFragment with no layout of its own. It passes the fragment the "member_id" extra
 * and a statistics page name, then adds it straight into the content view.
 */
package com.daltavia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.daltavia.fragment.MomentFragment;

/**
 * 某个成员的动态列表，由 MomentFragment 承载
 */
public class MomentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MomentFragment fragment = new MomentFragment();
        fragment.setTargetMemberId(getIntent().getStringExtra("member_id"), "page_member_moment");
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
