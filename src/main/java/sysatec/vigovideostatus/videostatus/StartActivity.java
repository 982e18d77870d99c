/*
 * Shows the launcher menu, with one button for each destination. Each click starts an activity and
 * leaves this screen in the back stack: browse opens MainActivity, guide opens DetailListActivity,
 * and both Downloads and Favorites open DownloadedListActivity, told apart by the "from" extra. An
 * id not matched by any case is ignored.
 */
package sysatec.vigovideostatus.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen: browse videos, the guide, Downloads and Favorites.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_browse).setOnClickListener(this);
        findViewById(R.id.btn_guide).setOnClickListener(this);
        findViewById(R.id.btn_downloads).setOnClickListener(this);
        findViewById(R.id.btn_favorites).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. All four buttons share this single listener.
        switch (view.getId()) {
            case R.id.btn_browse:
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                break;
            case R.id.btn_guide:
                startActivity(new Intent(StartActivity.this, DetailListActivity.class));
                break;
            case R.id.btn_downloads:
                // DownloadedListActivity shows downloads for "1" and favourites for any other value.
                startActivity(new Intent(StartActivity.this, DownloadedListActivity.class).putExtra("from", "1"));
                break;
            case R.id.btn_favorites:
                // "2" makes DownloadedListActivity show the favourites list.
                startActivity(new Intent(StartActivity.this, DownloadedListActivity.class).putExtra("from", "2"));
                break;
        }
    }
}
