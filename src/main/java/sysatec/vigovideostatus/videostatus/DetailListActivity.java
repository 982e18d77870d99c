/*
 * Lists six guide images; tapping one records its index in the static pos and opens
 * DescriptionActivity, which reads that index to choose its text. Back leaves this screen and
 * opens StartActivity.
 */
package sysatec.vigovideostatus.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class DetailListActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mGuide1,mGuide2,mGuide3,mGuide4,mGuide5,mGuide6;
    /**
     * Static so DescriptionActivity can read it without an intent extra; it keeps its last value
     * across screens.
     */
    public static int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        initView();
    }

    private void initView() {
        mGuide1=findViewById(R.id.guide1);
        mGuide1.setOnClickListener(this);
        mGuide2=findViewById(R.id.guide2);
        mGuide2.setOnClickListener(this);
        mGuide3=findViewById(R.id.guide3);
        mGuide3.setOnClickListener(this);
        mGuide4=findViewById(R.id.guide4);
        mGuide4.setOnClickListener(this);
        mGuide5=findViewById(R.id.guide5);
        mGuide5.setOnClickListener(this);
        mGuide6=findViewById(R.id.guide6);
        mGuide6.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The intent carries no extras; the choice is passed only through pos.
        Intent intent= new Intent(DetailListActivity.this,DescriptionActivity.class);
        // An id not listed here leaves pos at its previous value, yet the description still opens.
        switch (view.getId()){
            case R.id.guide1:
                pos=0;
                break;
            case R.id.guide2:
                pos=1;
                break;
            case R.id.guide3:
                pos=2;
                break;
            case R.id.guide4:
                pos=3;
                break;
            case R.id.guide5:
                pos=4;
                break;
            case R.id.guide6:
                pos=5;
                break;
        }
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, StartActivity is started as a new screen.
        super.onBackPressed();
        startActivity(new Intent(DetailListActivity.this, StartActivity.class));
    }
}
