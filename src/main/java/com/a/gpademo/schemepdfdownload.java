/*
 * Shows a scheme's name as the toolbar title and its document URL as text, then queues that URL
 * with the system DownloadManager on tap. The URL is read once into schemeUrl in onCreate. The
 * title is read from the intent again for the download's notification. Once the download is
 * queued, nothing here tracks it; the system runs it and shows its progress and completion.
 */
package com.a.gpademo;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * One scheme document (extras "schemekey" = its URL, "schemenamekey" = the scheme's name). The
 * Download button hands the URL to the phone's DownloadManager.
 */
public class schemepdfdownload extends AppCompatActivity {
    String schemeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schemepdfdownload);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("schemenamekey"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        schemeUrl = getIntent().getStringExtra("schemekey");
        TextView urlText = findViewById(R.id.scheme_document_url);
        urlText.setText(schemeUrl);
        Button downloadButton = findViewById(R.id.download_button);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the "schemekey" extra to hold an http or https URL, the only schemes
                // DownloadManager.Request accepts.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(schemeUrl));
                request.setTitle(getIntent().getStringExtra("schemenamekey"));
                // Keeps the notification visible while the file downloads and also after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // enqueue returns at once and the system service does the work, so leaving this
                // screen does not stop the download.
                downloadManager.enqueue(request);
                // The toast confirms only that the download was queued, not that it finished.
                Toast.makeText(schemepdfdownload.this, R.string.download_started, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
