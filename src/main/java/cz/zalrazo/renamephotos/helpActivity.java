/*
 * Fills the shared activity_help layout with the About title and a text built from the version
 * name, the GDPR note and a privacy-policy link; its back button finishes the screen.
 */
package cz.zalrazo.renamephotos;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The About screen: version, data protection and the privacy-policy link.
 */
public class helpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Needs renamephotos.appContext already set by the running main activity, which supplies
        // RIENomezereplace and privacy_policy_url. The link carries language, versionCode and
        // versionName as query values, so with code 1 and name 1.0 it ends in &v=1&vn=1.0.
        renamephotos activity = renamephotos.appContext;
        ((TextView) findViewById(R.id.Text_Title)).setText(R.string.message_title_About);
        ((TextView) findViewById(R.id.Text_Popis)).setText(getString(R.string.message_text_About) + activity.RIENomezereplace
            + renamephotos.versionName + "\n\n" + getString(R.string.gdpr)
            + "\n" + activity.privacy_policy_url + "?ln=" + getString(R.string.language) + "&v="
            + renamephotos.versionCode + "&vn=" + renamephotos.versionName);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
