/*
 * Shows a card's statements grouped by year and opens a chosen statement as a document in a
 * separate viewer screen. On create, a cursor loader reads the card's row from CardsProvider to
 * build the card label. initViews then sets up a vertical statement list and a horizontal year
 * strip, and either renders statement data passed in the intent or requests the list through one
 * lazily created RequestHelper. Replies come back through onData, which routes by service name to
 * handleStatements, which fills the list and the year strip, or to handleDataItems, which writes a
 * Base64 document into the cache directory and starts ViewStatementActivity. statementId, read
 * from the intent, is used in the loader selection, in every request and in the detail flow.
 */
package com.beltera.mcs.views.statements;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.CharJoiner;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.RequestHelper;
import com.beltera.mcs.StatementListAdapter;
import com.beltera.mcs.StringCipher;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.YearPickerAdapter;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.data.model.Statement;
import com.beltera.mcs.dynamicworkflow.data.model.StatementList;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Does its work in the BaseActivity hooks it overrides (initViews, onData, onCursorLoaded,
 * onLoadFinished, onError) rather than in onCreate.
 */
public class StatementListActivity extends BaseActivity {

    /**
     * Null until handleStatements parses a payload; selectYear checks for null, so a year tap
     * before any data arrives only changes the highlighted year.
     */
    private List<Statement> statements;
    private RecyclerView yearRecyclerView;
    private StatementListAdapter statementAdapter;
    private YearPickerAdapter yearAdapter;
    private InfoLabelField statementInfoField;
    /**
     * Starts empty but initViews replaces it with the intent extra, which is null when that extra
     * is absent; the value is sent with each request and concatenated into the loader selection.
     */
    private String statementId = "";
    /**
     * Created on first use by getRequestHelper, so every request and the detail flow share one
     * instance.
     */
    private RequestHelper requestHelper;
    private TextView cardNumberView;
    private TextView paperlessStatusView;

    /**
     * Column list for loader id 0; onCursorLoaded looks columns up by name, so each name it reads
     * must appear here, otherwise getColumnIndex yields -1 and getString fails.
     */
    private static final String[] cardProjection = new String[]{
            StringDecoder.decode(-64, ""), // 0
            StringDecoder.decode(6, ""), // 1
            StringDecoder.decode(39, ""), // 2
            StringDecoder.decode(-25, ""), // 3
            StringDecoder.decode(3, ""), // 4
            StringDecoder.decode(3, ""), // 5
            StringDecoder.decode(663, ""), // 6
            StringDecoder.decode(-73, ""), // 7
            StringDecoder.decode(179, ""), // 8
            StringDecoder.decode(4, ""), // 9
            StringDecoder.decode(67, ""), // 10
            StringDecoder.decode(315, ""), // 11
            StringDecoder.decode(1431, ""), // 12
            StringDecoder.decode(207, ""), // 13
            StringDecoder.decode(5, ""), // 14
            StringDecoder.decode(72, ""), // 15
            StringDecoder.decode(107, ""), // 16
            StringDecoder.decode(6, ""), // 17
            StringDecoder.decode(3, ""), // 18
            StringDecoder.decode(134, ""), // 19
            StringDecoder.decode(851, ""), // 20
            StringDecoder.decode(23, ""), // 21
            StringDecoder.decode(4, ""), // 22
            StringDecoder.decode(6, ""), // 23
            StringDecoder.decode(1653, ""), // 24
            StringDecoder.decode(-13, ""), // 25
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loader id 0 is the card query in onCreateLoader; the label it writes into cardNumberView
        // is what getCardName later returns.
        initLoaders(new int[]{0});
    }

    @Override
    public void initViews() {
        // Inflates with a null root and hands the view to setContentLayout; most children are
        // found on parent, but statementInfoField is looked up on the activity after the layout is
        // set.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(StringDecoder.decode(45, ""));
        View parent = inflater.inflate(R.layout.activity_statement_list, null);
        setContentLayout(parent);
        this.statementInfoField = findViewById(R.id.statement_info_layout);

        RecyclerView statementRecyclerView = parent.findViewById(R.id.statement_recyclerView);
        this.yearRecyclerView = parent.findViewById(R.id.year_recyclerView);
        this.cardNumberView = parent.findViewById(R.id.txtCardNumber);
        this.paperlessStatusView = parent.findViewById(R.id.paperless_status);

        statementRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        statementRecyclerView.setHasFixedSize(true);
        // The year strip scrolls horizontally, and the statement list vertically.
        yearRecyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        yearRecyclerView.setHasFixedSize(true);

        // Both adapters start empty and are filled later through setStatements and setYears.
        this.statementAdapter = new StatementListAdapter(this, new ArrayList<>());
        statementRecyclerView.setAdapter(this.statementAdapter);
        this.yearAdapter = new YearPickerAdapter(getApplicationContext(), new ArrayList<>());
        yearRecyclerView.setAdapter(yearAdapter);

        // A statement tap sends a document request and a year tap swaps the visible statements.
        this.statementAdapter.setOnStatementClickListener(this::requestStatement);

        yearAdapter.setListener(this::selectYear);
        setupToolbar(true, true, true, getString(R.string.view_statement_title));
        final Intent intent = getIntent();
        this.statementId = intent.getStringExtra(StringDecoder.decode(-26, ""));

        // When the intent already carries the statement payload it is rendered at once with no
        // network call; one serializable extra is used as the response map and another as the
        // extra data. Otherwise the list is requested and its reply arrives in onData.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(StringDecoder.decode(5, ""))) {
            Intent stmntIntent = getIntent();
            HashMap<String, Object> extras = (HashMap<String, Object>) stmntIntent.getSerializableExtra(StringDecoder.decode(94, ""));
            stmntIntent = getIntent();
            HashMap<String, Object> map = (HashMap<String, Object>) stmntIntent.getSerializableExtra(StringDecoder.decode(6, ""));
            handleStatements(map, extras);
        } else {
            requestStatementList();
        }
    }

    /**
     * Walks each entry of the payload list. An entry flagged by extraData's status value shows a
     * dialog, plus the linked text if the entry has it, and is skipped. Any other entry holding a
     * statement list is parsed into Statement objects, labels the info field and builds the year
     * strip. Each such entry replaces this.statements, so the last one wins.
     */
    private void handleStatements(Map<String, Object> map, Map<String, Object> extraData) {
        final ArrayList<HashMap<String, Object>> payload = (ArrayList<HashMap<String, Object>>) map.get(StringDecoder.decode(78, ""));

        for (HashMap<String, Object> entry : payload) {
            Map<String, Object> params = entry;
            if (extraData.containsKey(StringDecoder.decode(5, "")) && extraData.get(StringDecoder.decode(5, "")) != null) {
                // Compares a status value in extraData with a fixed decoded constant; on a match
                // the resolved message goes into a dialog and `continue` stops this entry from
                // being parsed as statements.
                if (extraData.get(StringDecoder.decode(159, "")).equals(StringDecoder.decode(43 * 59, ""))) {
                    String errorMsg = AppSettings.getInstance().resolveText(getApplicationContext(), extraData.get(StringDecoder.decode(-5, "")).toString(), null);
                    String title = this.getString(R.string.app_appName_value);
                    OnDotDialogUtils.showDialog(this, null, title, errorMsg, getString(R.string.app_global_ok_text), null, null);
                    if (params.containsKey(StringDecoder.decode(115, ""))) {
                        String linkedText = (String) params.get(StringDecoder.decode(46, ""));
                        showLinkedText(linkedText);
                    }
                    continue;
                }
            }
            if (params.containsKey(StringDecoder.decode(4, ""))) {
                List statementItems = (List) params.get(StringDecoder.decode(49, ""));
                if (params.containsKey(StringDecoder.decode(-31, ""))) {
                    String linkedText = (String) params.get(StringDecoder.decode(3, ""));
                    showLinkedText(linkedText);
                }
                Gson parser = new Gson();
                // Round trip through Gson: the untyped list of maps is written out as JSON and
                // read back with a TypeToken so its fields land on Statement objects.
                this.statements = parser.fromJson(parser.toJson(statementItems), new TypeToken<List<Statement>>() {
                }.getType());
                String pattern = this.getString(R.string.statement_info);
                Object[] values = new Object[2];
                values[0] = this.getString(R.string.app_appName_value);
                values[1] = getCardName();
                // statement_info takes two positional arguments, the app name and the card label;
                // if the card loader has not delivered yet, the label is whatever cardNumberView
                // holds, possibly empty.
                pattern = String.format(pattern, values);
                StateParameterModel paramModel = new StateParameterModel();
                paramModel.setDisplayLabel(pattern);
                statementInfoField.setValue(paramModel);
                statementInfoField.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                // getYear returns strings and populateYears matches with contains and indexOf, so
                // the calendar year is turned into a String by concatenation.
                populateYears(statements, calendar.get(Calendar.YEAR) + "");
            }
        }
    }

    /**
     * Runs only when a preference flag is enabled, a feature entry exists and the text is not
     * null. It splits the text at the positions indexOf finds into a head, a JSON segment and a
     * tail, and reads one JSON field as the link label. That label is wrapped in a ClickableSpan
     * that calls openStatementDetails, and the joined text goes into paperlessStatusView. Any
     * exception, such as malformed JSON or bad indices, is caught and leaves the view unchanged.
     */
    protected void showLinkedText(final String linkedText) {
        PreferenceListStore preferenceListStore = PreferenceListStore.getInstance(getApplicationContext());

        String key = StringCipher.decode("", 220);
        if (preferenceListStore.isEnabled(key)) {
            SupportedFeatureStore featureStore = SupportedFeatureStore.getInstance(getApplicationContext());
            int selVal = 80;
            key = StringCipher.decode("", selVal);
            if (featureStore.hasEntry(key) && linkedText != null && linkedText.contains("") && linkedText.contains("")) {
                try {
                    String textBeforeStatement = linkedText.substring(0, linkedText.indexOf(""));
                    String statementText = linkedText.substring(linkedText.indexOf(""), linkedText.indexOf("") + 1);
                    String textAfterStatement = "";
                    // The tail is taken only when the segment does not end the string; otherwise
                    // it stays empty.
                    if (linkedText.indexOf("") + 1 < linkedText.length()) {
                        textAfterStatement = linkedText.substring(linkedText.indexOf("") + 1);
                    }
                    JSONObject json = new JSONObject(statementText);
                    String statements = json.optString(StringCipher.decode("", 136), "");
                    SpannableString ss = new SpannableString(statements);
                    ClickableSpan viewClick = new ClickableSpan() {
                        @Override
                        public void onClick(View viewClicked) {
                            openStatementDetails();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // The link color comes from the hyperlink color resource each time the
                            // span is drawn, replacing the default link color.
                            ds.setColor(ContextCompat.getColor(paperlessStatusView.getContext(), R.color.color_hyperlinks_text));
                        }
                    };
                    ss.setSpan(viewClick, 0, statements.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence chars = TextUtils.concat(textBeforeStatement, ss, textAfterStatement);
                    paperlessStatusView.setText(chars);
                    // Without LinkMovementMethod, taps never reach the span's onClick.
                    paperlessStatusView.setMovementMethod(LinkMovementMethod.getInstance());
                    paperlessStatusView.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }
            }
        }
    }

    private RequestHelper getRequestHelper() {
        if (this.requestHelper == null) {
            this.requestHelper = new RequestHelper(this, this, "");
        }
        return this.requestHelper;
    }

    /**
     * Hides the views and then starts a flow keyed by statementId rather than sending a request.
     */
    private void openStatementDetails() {
        updateViewVisibility(View.GONE, 0, 0, null);
        RequestHelper helper = getRequestHelper();
        helper.startFlow(this, statementId);
    }

    /**
     * Sends statementId and the tapped statement's identifier, title and type. The reply comes
     * back through onData, which passes a successful document reply to handleDataItems.
     */
    private void requestStatement(final StatementList statement) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(192, ""), statementId);
        params.put(StringDecoder.decode(140, ""), statement.getStatementIdentifier());
        params.put(StringDecoder.decode(1813, ""), statement.getStatementTitle());
        // endPoint first holds a parameter key; it is reassigned below to the request name.
        String endPoint = StringDecoder.decode(3, "");
        params.put(endPoint, statement.getStatementType());
        RequestHelper helper = getRequestHelper();
        endPoint = StringDecoder.decode(783, "");
        helper.sendRequest(endPoint, params);
        updateViewVisibility(View.GONE, 0, 0, null);
    }

    private void requestStatementList() {
        // Progress shown here is hidden in onData after the service error check passes, or in
        // onError.
        showProgress(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(48, ""), statementId);
        RequestHelper helper = getRequestHelper();
        helper.sendRequest(StringDecoder.decode(96, ""), params);
    }

    /**
     * Collects each statement's year in list order, duplicates kept, selects defaultYear if
     * present and otherwise the first year, then gives the list to the year adapter. Example:
     * years ["A","B"] with a default that matches neither selects "A" and shows the strip; a
     * single year is selected and the strip is hidden. Any exception is logged, and the adapters
     * keep whatever was set before it.
     */
    private void populateYears(List<Statement> statements, String defaultYear) {
        try {
            ArrayList<String> years = new ArrayList<>();
            for (Statement statement : statements) {
                years.add(statement.getYear());
            }

            if (years.contains(defaultYear)) {
                selectYear(years.get(years.indexOf(defaultYear)));
            } else if (!years.isEmpty()) {
                selectYear(years.get(0));
            }

            yearAdapter.setYears(years);
            if (years.size() > 1) {
                yearRecyclerView.setVisibility(View.VISIBLE);
            } else {
                yearRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            logger.logDebug(StringCipher.decode("", 6), new StringBuilder().append(StringCipher.decode("", 527)).append(ex.getMessage()).toString());
        }
    }

    /**
     * Every Statement whose year equals the argument pushes its list into the adapter, so with
     * duplicate years the last match is shown; the highlight is updated even when nothing matches.
     */
    private void selectYear(String year) {
        if (statements != null) {
            for (Statement statement : statements) {
                if (statement.getYear().equals(year)) {
                    statementAdapter.setStatements(statement.getStatementList());
                }
            }
        }

        yearAdapter.setSelectedYear(year);
        yearAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPreLayout() {
    }

    @Override
    public void onData(Map<String, Object> data) {
        // Hides the views before anything else, so even a reply that handleServiceError consumes
        // leaves them hidden.
        updateViewVisibility(View.GONE, 8, 0, null);
        String service = getServiceName(data);
        if (handleServiceError(service)) {
            return;
        }
        hideProgress();

        // Within the response map, a nonzero code means a message reply: placeholders are filled
        // and the text is shown as a dialog or inline, depending on a flag. A zero code routes by
        // service name, and the list case passes responseMap to handleStatements as its extra
        // data.
        if (data != null && data.containsKey(StringCipher.decode("", 6))) {
            Map responseMap = (Map) data.get(StringCipher.decode("", 5));
            // parseInt needs an integer string; for example "0" reaches the data handlers, while
            // "1" only shows the message.
            int amount = Integer.parseInt(responseMap.get(StringCipher.decode("", 63)).toString());
            String message = AppSettings.getInstance()
                    .resolveText(getApplicationContext(), responseMap.get(StringCipher.decode("", -50)).toString(), null);
            if (amount != 0) {
                // Placeholders are replaced only when linked data is present and the message
                // contains the marker; otherwise the resolved text is shown as is.
                if (responseMap.containsKey(StringCipher.decode("", 142)) && message.contains(StringCipher.decode("", 68))) {
                    Object linkedData = responseMap.get(StringCipher.decode("", 649));
                    message = AppSettings.fillPlaceholders(message, linkedData);
                }
                String showDialog = responseMap.get(StringCipher.decode("", 36)).toString();
                if (OnDotAppUtils.isTrue(showDialog)) {
                    final String title = this.getString(R.string.app_appName_value);
                    showDialog((DialogCallback) null, title, message, this.getString(R.string.app_global_ok_text), (String) null, (String) null);
                } else {
                    showMessage(message, false);
                }
            } else if (service.equals(StringCipher.decode("", 221))) {
                handleDataItems(data);
            } else if (service.equals(StringCipher.decode("", -69))) {
                handleStatements(data, responseMap);
            }
        }
    }

    /**
     * For each payload entry, when the service name matches, reads the encoded document and title,
     * both left empty if the key is missing. It then decodes them to a cache file and opens the
     * viewer; an empty document makes decodeToFile return null, so no viewer starts.
     */
    private void handleDataItems(Map<String, Object> data) {
        final String type = getServiceName(data);
        final ArrayList<HashMap<String, Object>> payload = (ArrayList<HashMap<String, Object>>) data.get(StringCipher.decode("", 323));
        for (HashMap<String, Object> entry : payload) {
            final Map<String, Object> params = entry;
            if (type.equalsIgnoreCase(StringCipher.decode("", 5))) {
                String encodedFile = "";
                String statementTitle = "";
                if (params.containsKey(StringCipher.decode("", 6))) {
                    encodedFile = (String) params.get(StringCipher.decode("", 66));
                    statementTitle = (String) params.get(StringCipher.decode("", 129));
                }
                File statementFile = decodeToFile(encodedFile, statementTitle);
                if (statementFile != null) {
                    openStatementViewer(statementFile, statementTitle);
                }
            }
        }
    }

    /**
     * Empty input, Base64 parse errors and the path check in writeCacheFile all raise
     * IllegalArgumentException. It is caught here to log and show the opening error, and null is
     * returned.
     */
    private File decodeToFile(String encoded, String fileName) {
        File decoded = null;
        try {
            if (TextUtils.isEmpty(encoded)) {
                throw new IllegalArgumentException();
            }
            byte[] encrypt = Base64.decode(encoded, android.util.Base64.DEFAULT);
            decoded = writeCacheFile(encrypt, fileName);

        } catch (IllegalArgumentException ex) {
            logger.logDebugWithThrowable(StringDecoder.decode(108, ""), ex.getMessage(), ex);
            this.showMessage(getString(R.string.error_in_opening_statement), false);

        }
        return decoded;
    }

    /**
     * Names the file as the title plus a fixed suffix inside getCacheDir and rejects names that
     * resolve elsewhere, for example a title with "../" segments. Opening with append false
     * truncates an existing file of the same name, so reopening a statement overwrites it. An
     * IOException while writing is logged and the File is still returned.
     */
    private File writeCacheFile(byte[] data, String fileName) {
        File cacheDir = getCacheDir();
        File file = new File(cacheDir, fileName + StringCipher.decode("", 435));
        if (!isInsideDirectory(cacheDir, file)) {
            throw new IllegalArgumentException();
        }
        final boolean writeToBottom = false;
        try (FileOutputStream pdfWriter = new FileOutputStream(file, writeToBottom);) {
            pdfWriter.write(data);
        } catch (IOException ex) {
            logger.logDebugWithThrowable(StringCipher.decode("", 4), ex.getMessage(), ex);
        }
        return file;
    }

    /**
     * Canonical paths resolve ".." and symlinks, and the trailing separator stops a sibling such
     * as "/data/cache2/x" from matching base "/data/cache". Example: "/data/cache/../x" becomes
     * "/data/x", which does not start with "/data/cache/", so the method returns false. An
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * ViewStatementActivity must read the file Uri and the title under these same extra keys.
     */
    private void openStatementViewer(File statementFile, String fileName) {
        Intent intent = new Intent(getApplicationContext(), ViewStatementActivity.class);
        intent.putExtra(StringCipher.decode("", 4), Uri.fromFile(statementFile));
        intent.putExtra(StringCipher.decode("", 69), fileName);
        startActivity(intent);
    }

    /**
     * Id 0 builds a CursorLoader over CardsProvider with cardProjection and a selection made by
     * joining a decoded prefix with statementId; other ids go to the base class. An exception here
     * returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        try {
            switch (id) {
                case 0:
                    final String selection = StringCipher.decode("", 3) + this.statementId + "";
                    loader = new CursorLoader(this,
                            CardsProvider.CONTENT_URI,
                            cardProjection,
                            selection,
                            null,
                            null);
                    break;
                default:
                    return super.onCreateLoader(id, args);
            }
        } catch (Exception ex) {
        }
        return loader;

    }

    @Override
    public void onCursorLoaded(Loader loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);
        while (cursor != null && loader.getId() == 0 && cursor.moveToNext()) {
            String cardNumber = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(4, "")));
            String userName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(1221, "")));
            String customerID = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(3, "")));
            String cardType = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(146, "")));
            showCardNumber(cardNumber, userName, customerID, cardType);
        }
    }

    /**
     * Returns whatever the label view shows, which is empty until the card loader has delivered.
     */
    private String getCardName() {
        return cardNumberView.getText().toString();
    }

    /**
     * Removes spaces and keeps only the last four characters when more than five remain. Example:
     * "1234 5678 9012 3456" becomes "1234567890123456", then "3456"; "12345" is kept whole. The
     * content description uses a separate prefix string and passes those characters through
     * CharJoiner.joinWithCommas.
     */
    private void showCardNumber(String number, String userName, String customerID, String cardType) {
        if (number != null) {
            number = number.replace(" ", "");
            String lastFour = number;

            if (number.length() > 5) {
                lastFour = number.substring(number.length() - 4);
            }

            this.cardNumberView.setText(new StringBuilder()
                    .append(AppSettings.getCardLabel(getApplicationContext(), customerID, cardType))
                    .append(this.getString(R.string.app_card_number_prefix_text)).append(lastFour)
                    .toString());

            this.cardNumberView.setContentDescription(new StringBuilder()
                    .append(AppSettings.getCardLabel(getApplicationContext(), customerID, cardType))
                    .append(this.getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CharJoiner.joinWithCommas(lastFour))
                    .toString());

            focusView.requestFocus();
        }
        // Runs even when number is null, so user names are shown for any row.
        OnDotAppUtils.showUserNames(this, userName, (ViewFlipper) this.findViewById(R.id.vfUserNames), null, true);
    }


    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        try {
            onCursorLoaded(loader, (Cursor) cursor);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onError() {
        try {
            super.onError();
            hideProgress();
        } catch (Exception ex) {
        }
    }

    public interface StatementsListener {
        void onStatementsLoaded(StatementList statements);
    }

    public interface YearSelectListener {
        void onYearSelected(String year);
    }
}
