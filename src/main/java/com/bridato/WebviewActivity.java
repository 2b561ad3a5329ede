/*
 * Opens a web page inside the app. onCreate binds the title, web view, spinner and back button
 * from the layout, shows the "title" extra and loads the "url" extra in the web view. The spinner
 * stays visible until the web view client reports that the page has finished, and the back button
 * closes the screen.
 */
package com.bridato;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the page named by the "url" extra under the "title" extra, with a spinner until the page
 * has loaded and its own back button.
 */
public class WebviewActivity extends Activity {
	private TextView titleText;
	private WebView webView;
	private ProgressBar loadProgress;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		titleText = (TextView) findViewById(R.id.textView1);
		webView = (WebView) findViewById(R.id.webview_activity_webview_webview);
		loadProgress = (ProgressBar) findViewById(R.id.progressbar_activity_webview_load);
		backButton = (ImageView) findViewById(R.id.img_activity_webview_back);

		titleText.setText(getIntent().getStringExtra("title"));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The client is set before loadUrl, so the finish callback is already in place for the
		// first load.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadProgress.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
