/*
 * Shows one image file full screen. The caller passes the file path as the "PicturePath" intent
 * extra, and Glide loads that file into the image view. The toolbar becomes the action bar with an
 * up arrow that closes the screen.
 */
package com.obnero.transfer.activity;

import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.obnero.transfer.R;
import com.obnero.transfer.base.BaseActivity;

import java.io.File;

public class PictureActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView pictureView;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_picture);
    }

    @Override
    public final void initData() {
        super.initData();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_review_pic);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void setListeners() {
        super.setListeners();
        // The caller must put the path under "PicturePath"; if the extra is missing, the value is
        // null and new File(null) throws NullPointerException.
        String picturePath = getIntent().getStringExtra("PicturePath");
        File file = new File(picturePath);
        pictureView = (ImageView) findViewById(R.id.iv_picture_watch);
        // Glide decodes the file off the main thread and ties the request to this activity, so it
        // is dropped when the activity is destroyed.
        Glide.with(this).load(file).into(pictureView);
    }

    @Override
    public final void loadData() {
        super.loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
