/*
 * Shows one guide text chosen by the static DetailListActivity.pos, which must be set before this
 * screen starts; values 0 to 4 pick the first five guides and any other value shows the sixth.
 */
package sysatec.vigovideostatus.videostatus;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DescriptionActivity extends AppCompatActivity {
    private TextView text_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        text_detail=findViewById(R.id.text_detail);
        // The value is read once in onCreate, so changing pos later does not update an open
        // screen.
        if(DetailListActivity.pos== 0){
            text_detail.setText(R.string.guide1);
        }
        else if(DetailListActivity.pos== 1){
            text_detail.setText(R.string.guide2);
        }
        else if(DetailListActivity.pos== 2){
            text_detail.setText(R.string.guide3);
        }
        else if(DetailListActivity.pos== 3){
            text_detail.setText(R.string.guide4);
        }
        else if(DetailListActivity.pos== 4){
            text_detail.setText(R.string.guide5);
        }
        else{
            text_detail.setText(R.string.guide6);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
