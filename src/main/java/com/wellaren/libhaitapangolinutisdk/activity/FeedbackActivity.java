/*
 * On each Send tap the field's current text and a fixed subject go to whichever app handles a
 * mailto link; when no such app exists, a short toast replaces the launch and the screen stays
 * open.
 */
package com.wellaren.libhaitapangolinutisdk.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.libhaitapangolinutisdk.R;

/**
 * A text field whose Send button hands the text to a mail app, addressed to feedback_email.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_feedback);

        // Final so the click listener can read the field; the text is read when the button is
        // tapped, not here.
        final EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto
                // links; the address comes from a string resource.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + getString(R.string.feedback_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lib_feedback_subject));
                intent.putExtra(Intent.EXTRA_TEXT, etFeedback.getText().toString());
                // startActivity throws ActivityNotFoundException when no app can handle the
                // intent; catching it keeps the activity from crashing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FeedbackActivity.this, R.string.lib_no_mail_app, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
