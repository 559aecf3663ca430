/*
 * Shows a statement PDF passed in by the launching intent and lets the user share it or save a
 * copy. initViews reads the file Uri and statement name from the intent, sets up the toolbar and a
 * popup menu button, then loads the file into a vertical PDF pager. Sharing hands the file to
 * other apps through a FileProvider Uri. Saving asks for a target document with request code 1021;
 * when onReceiveActivityResult gets that result, it streams the file into the chosen Uri with
 * Okio. Both paths read savedFile, which showPdf sets only when a Uri was supplied.
 */
package com.beltera.mcs.views.statements;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.beltera.mcs.PdfPageAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.Okio;

public class ViewStatementActivity extends BaseActivity {

    VerticalPdfViewPager pdfView;
    /**
     * Uri of the PDF, read from the launching intent; showPdf uses only its path, building a File
     * from it.
     */
    private Uri fileUri;
    private File savedFile;
    /**
     * Used both as the toolbar title and as the base of the suggested file name when saving.
     */
    private String statementName;

    /**
     * Always returns true, so the popup treats every click as handled; items other than share and
     * save do nothing.
     */
    private boolean handleMenuItem(final MenuItem item) {

        if (item.getItemId() == R.id.pdf_share) {
            shareStatement();
        } else if (item.getItemId() == R.id.pdf_save) {
            launchCreateDocument();
        }
        return true;
    }

    /**
     * Copies the whole file into the given stream; closing the buffered sink also closes that
     * stream. On IOException it shows an error, logs it and returns before the success toast.
     */
    public void saveToStream(final OutputStream stream) {
        try (BufferedSink sink = Okio.buffer(Okio.sink(stream))) {
            sink.writeAll(Okio.source(savedFile));
        } catch (IOException exception) {
            OnDotAppUtils.showMessage(getString(R.string.error_while_saving_data), this, false);
            logger.logDebugWithThrowable(StringDecoder2.decodeString(3, ""), exception.getMessage(), exception);
            return;
        }

        Toast.makeText(this, getString(R.string.statement_saved), Toast.LENGTH_SHORT).show();
    }


    private void launchCreateDocument() {
        Intent intent = new Intent(StringDecoder2.decodeString(3, ""));
        intent.addCategory(StringDecoder2.decodeString(2337, ""));
        intent.setType(StringDecoder2.decodeString(5, ""));
        // The suggested name is the statement name with a fixed suffix appended.
        intent.putExtra(StringDecoder2.decodeString(5, ""), statementName + StringDecoder2.decodeString(169, ""));
        // 1021 must match the request code checked in onReceiveActivityResult, where the chosen
        // document is written.
        getActivityResultHelper().startActivityForResultFromFragment(intent, 1021, this);
    }

    private void shareStatement() {
        // Sharing is skipped silently when the file no longer exists on disk.
        if (savedFile.exists()) {
            Intent shareIntent = new Intent(StringDecoder2.decodeString(1435, ""));
            // The FileProvider authority is the app's package name plus a fixed suffix, and it
            // must match the provider declared for the app.
            String appId = new StringBuilder().append(getApplicationContext().getPackageName()).append(StringDecoder2.decodeString(4, "")).toString();
            Uri shareData = FileProvider.getUriForFile(this, appId, savedFile);
            shareIntent.setType(StringDecoder2.decodeString(1849, ""));
            shareIntent.putExtra(StringDecoder2.decodeString(5, ""), shareData);

            // Grant read and write URI permissions
            shareIntent.addFlags(3);
            startActivity(Intent.createChooser(shareIntent, StringDecoder2.decodeString(29, "")));
        }
    }

    private void showPdf() {
        if (fileUri != null) {
            File file = new File(fileUri.getPath());
            // Kept so that share and save read the same file that is displayed.
            savedFile = file;
            PdfPageAdapter pdfPageAdapter = new PdfPageAdapter(this, file.getAbsolutePath());

            pdfView.setAdapter(pdfPageAdapter);
        }
    }

    private void onMenuButtonClick(View view) {
        try {
            // The clicked view is ignored; the popup always anchors to the toolbar icon.
            showPopupMenu(toolbarIcon);
        } catch (ViewStatementActivity$Exception exception) {
        }
    }

    private void showPopupMenu(View view) {
        final PopupMenu popup = new PopupMenu(this, view, Gravity.END);
        Menu popUpMenu = popup.getMenu();
        // Both items share group 1; orders 0 and 1 place share above save.
        popUpMenu.add(1,
                R.id.pdf_share,
                0,
                getString(R.string.statement_share));
        popup.getMenu().add(1,
                R.id.pdf_save,
                1,
                getString(R.string.statement_save));
        popup.setOnMenuItemClickListener(menuItem -> {
            return handleMenuItem(menuItem);
        });

        popup.show();
    }

    @Override
    public void onPreLayout() {
    }

    @Override
    public void initViews() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("", 1071));
        View view = inflater.inflate(R.layout.activity_view_statement, null);
        setContentLayout(view);
        pdfView = findViewById(R.id.pdfView);

        if (getIntent() != null) {
            // Either extra may be absent, leaving fileUri or statementName null; with no Uri,
            // showPdf sets no adapter and the pager stays empty.
            fileUri = getIntent().getParcelableExtra(StringDecoder.decodeString("", 161));
            statementName = getIntent().getStringExtra(StringDecoder.decodeString("", 4));
        }
        setUpToolbar(true, true, true, statementName);

        // The secondary toolbar view is hidden unless the app-wide setting enables it.
        if (!OnDotAppUtils.isSecondaryViewEnabled()) secondaryView.setVisibility(View.GONE);

        toolbarIcon.setImageResource(R.drawable.sub_menu);
        // Moves accessibility focus to this view so screen readers start from it rather than from
        // the PDF content.
        accessibilityFocusView.setFocusable(true);
        accessibilityFocusView.requestFocus();
        accessibilityFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        accessibilityFocusView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        toolbarIcon.setOnClickListener(view2 -> {
            onMenuButtonClick(view2);
        });
        // Runs last, after pdfView is looked up, because it sets the pager's adapter.
        showPdf();
    }

    @Override
    public void onReceiveActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // Only the save request is handled here: a cancelled pick shows a toast, while a
        // successful result without data, or any other result code, does nothing.
        if (requestCode == 1021) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Try-with-resources closes the resolver stream whether the copy succeeds or
                // fails; a failure to open it is only logged, with no message to the user.
                try (final OutputStream stream = getContentResolver().openOutputStream(data.getData())) {
                    saveToStream(stream);
                } catch (IOException exception) {
                    logger.logDebugWithThrowable(StringDecoder.decodeString("", 86), exception.getMessage(), exception);
                }
            } else if (resultCode == RESULT_CANCELED) {

                Toast.makeText(this, getString(R.string.statement_saved_cancelled), Toast.LENGTH_SHORT).show();
            }
        }
    }


}
