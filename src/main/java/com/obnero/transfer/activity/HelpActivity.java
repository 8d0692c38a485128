/*
 * Shows the help screen: it sets the help layout, makes its toolbar the action bar with the help
 * title and an up arrow, and finishes the screen when the arrow is tapped.
 */
package com.obnero.transfer.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obnero.transfer.R;
import com.obnero.transfer.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_help);
    }

    @Override
    public final void initData() {
        super.initData();
        // The toolbar comes from the layout set by initView, which must already be in place for
        // this lookup and the calls after it to work.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_help);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void setListeners() {
        super.setListeners();
    }

    @Override
    public final void loadData() {
        super.loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initData has the id android.R.id.home; tapping it closes the
        // screen, and the item still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
