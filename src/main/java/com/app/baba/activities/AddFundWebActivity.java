/*
 * Shows a deposit's payment page in an in-app WebView with JavaScript turned on.
 */
package com.app.baba.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.baba.R;

/**
 * Loads the deposit's checkout page (the "paymentUrl" extra). Closing it, by the back arrow or
 * the back key, returns RESULT_OK to AddFundsActivity, which then shows the deposit history.
 */
public class AddFundWebActivity extends TitledScreenActivity {
    public AddFundWebActivity() {
        super(R.layout.activity_add_fund_web, "Add Funds");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before the page loads, so the caller gets RESULT_OK however the screen
        // closes. The outcome of the payment page itself is never passed back.
        setResult(RESULT_OK);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages and redirects of the checkout stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("paymentUrl"));
    }
}
