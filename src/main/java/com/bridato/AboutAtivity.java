/*
 * Shows a static about page. A WebView loads an HTML file from the app's assets, and a back image
 * closes the screen because the hardware back key is ignored.
 */
package com.bridato;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class AboutAtivity extends Activity {
    ImageView backButton;
    WebView AboutWebview;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
       AboutWebview = (WebView)findViewById(R.id.about_webview);
       backButton = (ImageView)findViewById(R.id.about_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       // Without a transparent background, the WebView's own background would cover the layout
       // behind the page.
       AboutWebview.setBackgroundColor(Color.TRANSPARENT);
        AboutWebview.loadUrl("file:///android_asset/AboutScreenText.html");
    }
    
    @Override
    public void onBackPressed() {
    	// disable
    }
}
