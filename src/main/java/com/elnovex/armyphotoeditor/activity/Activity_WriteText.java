package com.elnovex.armyphotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elnovex.armyphotoeditor.R;

/**
 * Text screen of the editor (request 9082). It gets the text sticker's bundle, lets the text be
 * written, and Done returns the same bundle with the new text; back cancels.
 */
public class Activity_WriteText extends Activity {

    public EditText editText;
    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writetext);
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        editText = (EditText) findViewById(R.id.edit_text);
        editText.setText(bundle.getString("text", ""));
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("text", editText.getText().toString());
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
    }
}
