// Stand-in for the Google Places SDK: the place search screen. With no places service to suggest
// places, the user types a place and the typed text comes back as the Place's name.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {

    private EditText searchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        searchEditText = new EditText(this);
        searchEditText.setHint("Search");
        searchEditText.setSingleLine(true);
        Button doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String placeName = searchEditText.getText().toString().trim();
                if (!placeName.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE_NAME, placeName));
                    finish();
                }
            }
        });
        layout.addView(searchEditText);
        layout.addView(doneButton);
        setContentView(layout);
    }
}
