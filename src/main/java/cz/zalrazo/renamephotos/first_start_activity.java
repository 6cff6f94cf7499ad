/*
 * Shows the help title and text in the activity_help layout, which helpActivity also uses; its
 * back button finishes this activity and returns to the caller.
 */
package cz.zalrazo.renamephotos;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Help screen of the drawer.
 */
public class first_start_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.Text_Title)).setText(R.string.help_title);
        ((TextView) findViewById(R.id.Text_Popis)).setText(R.string.help_text);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
