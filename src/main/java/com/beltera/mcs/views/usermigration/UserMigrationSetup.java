/*
 * Screen that asks the user to sign in with credentials for the manufacturer named by
 * OnDotApiUtils and then shows the outcome. When the layout is being prepared it sends a status
 * request carrying an option bitmask. The card count in the reply decides the next step: with
 * exactly one card the screen moves straight on; otherwise it stores a per-subscriber flag and
 * reveals the hidden migration page. From that page the user opens a login popup, whose
 * credentials go out as a second request, and the status in that reply selects either a plain
 * message or a success or failure result popup. The popupState field, shared by the popup builders
 * and onClick, decides which taps take effect, and openNextScreen ends the screen.
 */
package com.beltera.mcs.views.usermigration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.ActionRouter;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LocationOnBoardingFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UserMigrationSetup extends BaseActivity implements View.OnClickListener {

    /**
     * Root of the main migration page; initViews hides it and only handleStatusResponse reveals
     * it, so the user never sees the page when the screen moves straight on.
     */
    RelativeLayout migrationLayout;

    // Main content
    TextView pageInfo;
    TextView processorName,pageDescription,fiName;
    TextView skipView;
    Button nextButton;

    // Popup
    RelativeLayout popupLayout, popupContainer;

    // Login popup views (inflated)
    View loginCloseView;
    TextView loginProcessorText, loginPopupInfo,forgotPassword,forgotPasswordSubtext;
    EditText usernameInput, passwordInput;
    TextInputLayout usernameLayout, passwordLayout;
    TextView skipLoginText;
    Button loginContinueButton;

    // Result popup views (inflated)
    View resultStatus;
    ImageView iconArrow;
    TextView resultProcessorName;
    TextView resultFiName, resultDesc, resultBottomDesc;
    Button resultContinueButton;

    /**
     * onClick compares this against 0 for skip and next and against 2 for the result continue
     * button, so at -1, 1 or 2 the main page buttons do nothing.
     */
    private int popupState = -1; // -1 = before onCreate, 0 = no popup, 1 = login, 2 = result

    /**
     * Set in onCreate from a string resource and passed to AppSettings.getCombinedString to look
     * up the message text for a login reply code.
     */
    private String groupId;
    /**
     * Read from the launch intent in onCreate; when true, openNextScreen goes to the main screen
     * even if location onboarding would otherwise be required.
     */
    boolean skipOnboarding = false;
    /**
     * Assigned only in saveMigrationFlag, just before it is used there.
     */
    SharedPreferences prefs;

    /**
     * Replies with a null map, or with no result according to getResult, return false here, so
     * onData drops them before any action name is read.
     */
    private boolean hasValidData(Map<String, Object> data) {
        if (data == null) {
            return false;
        }
        return getResult(data) != null;
    }

    @Override
    public void onPreLayout() {
        // apiClient is created only when still null, so an existing client is reused.
        // sendMigrationRequest and attemptLogin make the same check because they can also be the
        // first to need it.
        if (apiClient == null) {
            apiClient = new ActionRouter(this, this);
        }

        showLoading(this);
        sendMigrationRequest();
    }

    @Override
    public void initViews() {
        // The service name obtained from StringDecoder2 is cast to LayoutInflater. The page is
        // inflated with no parent and handed to setContentLayout.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(131, ""));
        View rootView = inflater.inflate(R.layout.layout_user_migration, null);
        setContentLayout(rootView);

        setupToolbar(false, false, false, "");

        migrationLayout = findViewById(R.id.user_migration_layout);
        // Stays invisible until the status reply arrives; handleStatusResponse makes it visible
        // only when the card count is not exactly one.
        migrationLayout.setVisibility(View.INVISIBLE);
        // bindViews must run here because it also looks up popupLayout and popupContainer, which
        // both popup builders use.
        bindViews();
    }

    /**
     * Sends the first request of the screen, whose reply is handled by handleStatusResponse. The
     * loading indicator shown here is hidden by that handler or by onError.
     */
    public void sendMigrationRequest() {
        showLoading(this);

        if (apiClient == null) {
            apiClient = new ActionRouter(this, this);
        }

        Map<String, Object> data = new HashMap<>();
        int[] slots = new int[3];
        slots[0] = 0;
        slots[1] = 1;
        slots[2] = 11;

        // The slot indices 0, 1 and 11 are packed into a single int by
        // OnDotApiUtils.sumPowersOfTwo and sent as one option value.
        int optionFlags = OnDotApiUtils.sumPowersOfTwo(slots);
        data.put(StringDecoder.decodeString("", 2077 - 250), optionFlags);

        apiClient.sendRequest(StringDecoder.decodeString("", 27 * 3), data);
    }

    /**
     * Left empty so Back does nothing; the user leaves only through the paths that call
     * openNextScreen.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * handleCommonAction gets the first chance at every reply. Any reply it does not claim is
     * passed to both handlers, and each one compares the action name itself and ignores names it
     * does not own.
     */
    @Override
    public void onData(Map<String, Object> data) {
        if (!hasValidData(data)) {
            return;
        }

        if (getResult(data) == null) return;
        String APIName = getActionName(data);

        if (handleCommonAction(APIName)) return;

        handleStatusResponse(APIName, data);
        handleResponse(APIName, data);
    }

    @Override
    public void onError() {
        // Only hides the loading indicator; the page, popups and popupState stay as they were.
        hideLoading();
    }

    /**
     * Handles the status reply. The list under the reply key is reduced to one card count by
     * countCards. A count of exactly 1 moves on at once. A count of 0 or 2 and above stores the
     * migration flag and shows the page.
     */
    private void handleStatusResponse(String APIName, Map<String, Object> data) {
        if (APIName.equalsIgnoreCase(StringDecoder.decodeString("", 336 - 155))) {

            hideLoading();
            // Card count
            List<Object> slot2List = (List<Object>) data.get(StringDecoder.decodeString("", 141 - 138));

            int cardCount = countCards(slot2List);

            if (cardCount == 1) {
                openNextScreen();
            } else {
                saveMigrationFlag();
                migrationLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles the login reply. It reads a status and builds a message from the reply map, then
     * hands both to dispatchResult together with any card count found.
     */
    private void handleResponse(String APIName, Map<String, Object> data) {
        if (!APIName.equalsIgnoreCase(StringDecoder.decodeString("", 379 - 305))) {
            return;
        }

        // Defaults to 1, which dispatchResult treats as failure when no status is read from the
        // reply.
        int status = 1;

        Map<String, Object> slot1 = (Map<String, Object>) data.get(StringDecoder.decodeString("", 50));

        if (Integer.parseInt("") != 0) {
        } else {
            // The status travels as an object and is parsed through its string form, so a value
            // that is not numeric throws NumberFormatException here.
            status = Integer.parseInt(slot1.get(StringDecoder.decodeString("", -24)).toString());
        }


        int cardCount = 0;
        String message = "";

        if (slot1.containsKey(StringDecoder.decodeString("", 343 + 600)) && slot1.get(StringDecoder.decodeString("", 47 - 17)) != null) {

            String originalCode = null;
            if (Integer.parseInt("") != 0) {

            } else {
                originalCode = slot1.get(StringDecoder.decodeString("", 18 - 13)).toString();
            }


            // The reply's code is turned into display text through AppSettings.getCombinedString,
            // using the resource group id read in onCreate.
            message = AppSettings.getInstance().getCombinedString(getApplicationContext(), originalCode, groupId);

            if (slot1.containsKey(StringDecoder.decodeString("", -68))) {

                String formatted = message;

                // The text is filled from the reply only when it contains the marker string;
                // otherwise it is used unchanged.
                if (message.contains(StringDecoder.decodeString("", 33 - 30))) {
                    formatted = AppSettings.formatTemplate(message, slot1.get(StringDecoder.decodeString("", 18 - 13)));
                }
                message = formatted;

                // A card count is read only on this branch. In every other case cardCount stays 0,
                // which leads to the no-card success text.
                cardCount = readCardCount(slot1);
            }
        } else if (slot1.containsKey(StringDecoder.decodeString("", 34 - 19)) && slot1.get(StringDecoder.decodeString("", 234 + 207)) != null) {
            // On this branch the reply already carries its message text, so no lookup or
            // formatting happens.
            message = slot1.get(StringDecoder.decodeString("", 4)).toString();
        }

        dispatchResult(status, message, cardCount);
    }

    /**
     * Walks each entry in the list and reads a count from a nested map. The count is assigned, not
     * added, so the last entry that has one wins: counts of 2 and then 1 give 1. A null or empty
     * list, or entries without the keys, give 0.
     */
    private int countCards(List<Object> list) {
        int count = 0;

        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                Map<String, Object> entry = (Map<String, Object>) item;

                String key = StringDecoder2.decodeString(917 / 140, "");
                // Entries whose nested map is missing or null are skipped and leave the current
                // count as it is.
                if (entry.containsKey(key) && entry.get(key) != null) {


                    Map<String, Object> slot = (Map<String, Object>) entry.get(key);

                    String cardKey = null;
                    if (Integer.parseInt("") != 0) {

                    } else {
                        cardKey = StringDecoder2.decodeString(54 + 18, "");
                    }
                    if (slot.containsKey(cardKey) && slot.get(cardKey) != null) {
                        count = Integer.valueOf(slot.get(cardKey).toString());
                    }
                }
            }
        }

        return count;
    }

    /**
     * Status 2 shows only a message and leaves popupState unchanged. Status 0 shows the success
     * popup, and any other value, including the default 1, shows the failure popup.
     */
    private void dispatchResult(int status, String message, int cardCount) {
        if (status == 2) {
            showMessage(message, false);
        } else { // Result popup
            boolean success = status == 0;
            showResultPopup(success, cardCount);
        }
    }

    // ---------------- POPUPS ----------------

    private void showResultPopup(boolean success, int cardCount) {
        // The state is set before anything is inflated, so once the popup exists its continue
        // button is accepted by onClick and the main page skip and next buttons are ignored.
        if (Integer.parseInt("") != 0) {

        } else {
            popupState = 2;
        }


        if (Integer.parseInt("") != 0) {

        } else {
            popupLayout.setVisibility(View.VISIBLE);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            // Clears the login popup still in the container, so the result view replaces it
            // instead of stacking on top of it.
            popupContainer.removeAllViews();
        }

        String LayoutInflaterService = null;
        if (Integer.parseInt("") != 0) {

        } else {
            LayoutInflaterService = StringDecoder.decodeString("", -6 - 6);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LayoutInflaterService);
        View rootView = inflater.inflate(R.layout.layout_user_migration_result_popup, null);

        if (Integer.parseInt("") != 0) {
        } else {
            resultStatus = rootView.findViewById(R.id.layout_user_migration_result_status);
        }


        if (Integer.parseInt("") != 0) {
        } else {
            iconArrow = rootView.findViewById(R.id.icon_arrow);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            resultProcessorName = rootView.findViewById(R.id.txt_resultpage_processor_name);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            // The processor and app names are filled on both outcomes; only the status view, arrow
            // icon and description differ between success and failure.
            resultProcessorName.setText(getManufacturerName());
        }

        if (Integer.parseInt("") != 0) {
        } else {
            resultFiName = rootView.findViewById(R.id.txt_resultpage_fi_name);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            resultFiName.setText(getString(R.string.app_appName_value));
        }

        if (Integer.parseInt("") != 0) {
        } else {
            resultDesc = rootView.findViewById(R.id.user_migration_result_page_desc);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            resultBottomDesc = rootView.findViewById(R.id.user_migration_result_bottom_desc);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            // The bottom text is the same for success and failure and is formatted with the
            // manufacturer name.
            resultBottomDesc.setText(String.format(getString(R.string.usermigration_result_page_uninstall_processor_app_text), getManufacturerName()));
        }

        if (Integer.parseInt("") != 0) {

        } else {
            if (success) {
                if (Integer.parseInt("") != 0) {
                } else {
                    resultStatus.setVisibility(View.VISIBLE);
                }

                if (Integer.parseInt("") != 0) {
                } else {
                    iconArrow.setImageResource(R.drawable.ic_user_migration_arrow);
                }

                String successString = getString(R.string.usermigration_result_page_description_success_nocard);

                // With cardCount 3 the with-cards string is formatted with 3. With 0 the no-card
                // string is used, and String.format ignores the extra argument when the string has
                // no placeholder.
                String resultSt = String.format(
                        cardCount > 0 ? getString(R.string.usermigration_result_page_description_success_withcards) : successString,
                        cardCount);


                if (Integer.parseInt("") != 0) {

                } else {
                    resultDesc.setText(resultSt);
                }
            } else {
                if (Integer.parseInt("") != 0) {
                } else {
                    // INVISIBLE rather than GONE, so the status view still takes its space in the
                    // failure layout.
                    resultStatus.setVisibility(View.INVISIBLE);
                }

                if (Integer.parseInt("") != 0) {
                } else {
                    iconArrow.setImageResource(R.drawable.ic_user_migration_arrow_broken);
                }

                String failureString = null;
                if (Integer.parseInt("") != 0) {

                } else {
                    failureString = getString(R.string.usermigration_result_page_description_failure);
                }

                if (Integer.parseInt("") != 0) {
                } else {
                    // The failure string is formatted with the manufacturer name, unlike the
                    // success string, which is formatted with the card count.
                    failureString = String.format(failureString, getManufacturerName());
                }

                String failure = failureString;

                if (Integer.parseInt("") != 0) {

                } else {
                    resultDesc.setText(failure);
                }
            }
        }


        if (Integer.parseInt("") != 0) {
        } else {
            resultContinueButton = rootView.findViewById(R.id.button_continue_usermigration_result);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            resultContinueButton.setText(getString(R.string.usermigration_popup_contineu_button_text));
        }

        if (Integer.parseInt("") != 0) {
        } else {
            // onClick acts on this button only while popupState is 2, and then calls
            // openNextScreen.
            resultContinueButton.setOnClickListener(this);
        }

        // Added only after every child is filled in, so the container never shows a half-built
        // popup.
        popupContainer.addView(rootView);
    }

    /**
     * Builds the login popup into the shared container. Setting popupState to 1 disables the main
     * page buttons while it is open. Its close, skip and continue taps are handled in onClick
     * whatever the state.
     */
    private void showLoginPopup() {
        if (Integer.parseInt("") != 0) {

        } else {
            popupState = 1;
        }

        if (Integer.parseInt("") != 0) {

        } else {
            popupLayout.setVisibility(View.VISIBLE);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            // Clears any earlier content, for example a login popup already opened before, so only
            // one popup view sits in the container.
            popupContainer.removeAllViews();
        }

        String LayoutInflaterService = null;
        if (Integer.parseInt("") != 0) {

        } else {
            LayoutInflaterService = StringDecoder.decodeString("", 358 / 109);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LayoutInflaterService);

        View rootView = null;
        if (Integer.parseInt("") != 0) {
        } else {
            rootView = inflater.inflate(R.layout.layout_user_migration_login, null);
        }


        if (Integer.parseInt("") != 0) {
        } else {
            loginCloseView = rootView.findViewById(R.id.layout_login_close);
        }


        if (Integer.parseInt("") != 0) {

        } else {
            loginCloseView.setOnClickListener(this);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            loginProcessorText = rootView.findViewById(R.id.text_processor_login);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            loginPopupInfo = rootView.findViewById(R.id.text_user_migration_login_popup_info);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            usernameInput = rootView.findViewById(R.id.text_login_username);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            passwordInput = rootView.findViewById(R.id.text_login_password);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            usernameLayout = rootView.findViewById(R.id.text_input_username);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            passwordLayout = rootView.findViewById(R.id.text_input_password);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            forgotPassword = rootView.findViewById(R.id.forgot_password);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            forgotPasswordSubtext = rootView.findViewById(R.id.forgot_password_subtext);
        }

        // Texts that name the manufacturer are set only when a name is available; otherwise the
        // layout's own texts and hints stay in place.
        if (!StringUtils.isEmpty(getManufacturerName())) {
            if (Integer.parseInt("") != 0) {

            } else {
                loginProcessorText.setText(getManufacturerName());
            }

            String popupInfo = null;

            if (Integer.parseInt("") != 0) {
            } else {
                popupInfo = String.format(getString(R.string.usermigration_login_popup_pageinfo_text), getManufacturerName());
            }

            if (Integer.parseInt("") != 0) {

            } else {
                loginPopupInfo.setText(popupInfo);
            }


            String username = null;

            if (Integer.parseInt("") != 0) {
            } else {
                username = String.format(getString(R.string.text_usermigration_login_hint), getManufacturerName());
            }

            if (Integer.parseInt("") != 0) {

            } else {
                // The hints are set on the TextInputLayout wrappers, while attemptLogin builds its
                // error text from the EditText's own getHint value.
                usernameLayout.setHint(username);
            }

            String password = null;

            if (Integer.parseInt("") != 0) {
            } else {
                password = String.format(getString(R.string.text_usermigration_password_hint), getManufacturerName());
            }

            if (Integer.parseInt("") != 0) {

            } else {
                passwordLayout.setHint(password);
            }

            String subtext = getString(R.string.usermigration_forgot_password_help_text);
            if (Integer.parseInt("") != 0) {

            } else {
                forgotPasswordSubtext.setText(String.format(subtext, getManufacturerName()));
            }
        }

        if (Integer.parseInt("") != 0) {
        } else {
            skipLoginText = rootView.findViewById(R.id.skip_usermigration_login);
        }

        if (Integer.parseInt("") != 0) {

        } else {
            // Skipping the login leaves the screen at once through openNextScreen, without sending
            // any request.
            skipLoginText.setOnClickListener(this);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            loginContinueButton = rootView.findViewById(R.id.button_continue_usermigration_login);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            loginContinueButton.setText(getString(R.string.usermigration_popup_contineu_button_text));
        }

        if (Integer.parseInt("") != 0) {

        } else {
            loginContinueButton.setOnClickListener(this);
        }

        // The finished view becomes the only child of the container, which was cleared above.
        popupContainer.addView(rootView);
    }

    /**
     * Puts popupState back to 0 so the main page skip and next buttons work again. The null checks
     * cover a call made before bindViews has found the popup views.
     */
    private void hidePopup() {
        popupState = 0;
        if (popupLayout != null) popupLayout.setVisibility(View.GONE);
        if (popupContainer != null) popupContainer.removeAllViews();
    }

    /**
     * Looks up the main page views and the two popup holders and wires the click listeners. Labels
     * that use the manufacturer name are filled only when a name is available.
     */
    private void bindViews() {
        // Main content
        String pageinfo = null;
        if (Integer.parseInt("") != 0) {
        } else {
            pageInfo = findViewById(R.id.page_info);
        }

        String pageDesc = null;
        if (Integer.parseInt("") != 0) {
        } else {
            pageDescription = findViewById(R.id.text_user_migration_page_description);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            processorName = findViewById(R.id.txt_processor_name);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            fiName = findViewById(R.id.txt_fi_name);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            nextButton = findViewById(R.id.button_next);
        }

        if (Integer.parseInt("") != 0) {

        } else {
            nextButton.setOnClickListener(this);
        }

        // With an empty manufacturer name the title, description and next button keep the texts
        // from the layout.
        if (!StringUtils.isEmpty(getManufacturerName())) {
            if (Integer.parseInt("") != 0) {
            } else {
                pageinfo = String.format(getString(R.string.usermigration_wizard_title_text), getManufacturerName());
            }
            if (Integer.parseInt("") != 0) {

            } else {
                pageInfo.setText(pageinfo);
            }

            if (Integer.parseInt("") != 0) {

            } else {
                processorName.setText(getManufacturerName());
            }

            if (Integer.parseInt("") != 0) {
            } else {
                pageDesc = String.format(getString(R.string.usermigration_page_info_text), getManufacturerName());
            }

            if (Integer.parseInt("") != 0) {

            } else {
                pageDescription.setText(pageDesc);
            }

            if (Integer.parseInt("") != 0) {
            } else {
                nextButton.setText(String.format(getString(R.string.usermigration_proceed_button), getManufacturerName()));
            }

        }

        if (Integer.parseInt("") != 0) {
        } else {
            // Set outside the manufacturer check, so the app name is shown even when no
            // manufacturer name is available.
            fiName.setText(getString(R.string.app_appName_value));
        }


        if (Integer.parseInt("") != 0) {
        } else {
            skipView = findViewById(R.id.skip_user_migration);
        }

        if (Integer.parseInt("") != 0) {

        } else {
            skipView.setOnClickListener(this);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            // These two holders are reused by both popup builders, which add their inflated views
            // to popupContainer and show or hide popupLayout.
            popupLayout = findViewById(R.id.layout_usermigration_popup);
        }
        if (Integer.parseInt("") != 0) {
        } else {
            popupContainer = findViewById(R.id.user_migration_popup_container);
        }
    }

    /**
     * Routes clicks by view id. Skip and next work only at state 0, so they cannot start a second
     * flow while a popup is open. The login close, skip and continue ids are not gated, and the
     * result continue button needs state 2.
     */
    @Override
    public void onClick(View v) {
        {
            if (v.getId() == R.id.skip_user_migration) {
                if (popupState == 0) openNextScreen();
            } else if (v.getId() == R.id.button_next) {

                if (popupState == 0) showLoginPopup();

            } else if (v.getId() == R.id.layout_login_close) {
                hidePopup();
            } else if (v.getId() == R.id.skip_usermigration_login) {
                openNextScreen();
            } else if (v.getId() == R.id.button_continue_usermigration_login) {
                attemptLogin();
            } else if (v.getId() == R.id.button_continue_usermigration_result) {
                if (popupState == 2) openNextScreen();
            }
        }
    }

    /**
     * Location onboarding is opened when the resource enables it and permission is missing, unless
     * skipOnboarding is set. Otherwise the main screen intent gets two boolean extras and
     * FLAG_ACTIVITY_CLEAR_TOP. Both paths call finish, so this screen leaves the back stack.
     */
    private void openNextScreen() {
        if (!skipOnboarding && isLocationOnboardingRequired()) {
            startActivity(new Intent(this, LocationOnBoardingFragmentActivity.class));
            finish();
        } else {
            Intent intent = OnDotAppUtils.getMainIntent(this);

            if (Integer.parseInt("") != 0) {

            } else {
                intent.putExtra(StringDecoder2.decodeString(5, ""), true);
            }

            if (Integer.parseInt("") != 0) {

            } else {
                intent.putExtra(StringDecoder2.decodeString(629, ""), true);
            }

            if (Integer.parseInt("") != 0) {

            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            startActivity(intent);
            finish();
        }
    }

    /**
     * Checks the username and then the password. The first empty field gets focus and an error
     * built from its hint, and the method returns without sending anything. With both filled, the
     * credentials are sent, and the reply reaches handleResponse through onData.
     */
    private void attemptLogin() {
        if (Integer.parseInt("") != 0) {

        } else {
            if (StringUtils.isEmpty(usernameInput.getText())) {
                if (Integer.parseInt("") != 0) {
                } else {
                    usernameInput.requestFocus();
                }
                if (Integer.parseInt("") != 0) {
                } else {
                    usernameInput.setError(usernameInput.getHint());
                }
                return;
            }
        }

        if (Integer.parseInt("") != 0) {

        } else {
            if (StringUtils.isEmpty(passwordInput.getText())) {
                if (Integer.parseInt("") != 0) {
                } else {
                    passwordInput.requestFocus();
                }
                if (Integer.parseInt("") != 0) {
                } else {
                    passwordInput.setError(passwordInput.getHint());
                }
                return;
            }
        }

        if (apiClient == null) {
            apiClient = new ActionRouter(this, this);
        }

        Map<String, Object> data = new HashMap<>();

        if (Integer.parseInt("") != 0) {

        } else {
            // The field text is copied into the request map as String values rather than sending
            // the Editable objects themselves.
            data.put(StringDecoder2.decodeString(6, ""), usernameInput.getText().toString());
        }

        if (Integer.parseInt("") != 0) {

        } else {
            data.put(StringDecoder2.decodeString(43, ""), passwordInput.getText().toString());
        }

        if (Integer.parseInt("") != 0) {

        } else {
            apiClient.sendRequest(StringDecoder2.decodeString(55 + 50, ""), data);
        }
    }

    /**
     * Records that the migration page was shown for this subscriber. The key is a fixed prefix
     * plus the subscriber credentials from MCSUserModel, so each subscriber gets a separate flag.
     * apply writes it in the background.
     */
    private void saveMigrationFlag() {
        if (Integer.parseInt("") != 0) {

        } else {
            prefs = getSharedPreferences(StringDecoder2.decodeString(45, ""), MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = prefs.edit();

        StringBuilder keyBuilder = new StringBuilder();

        if (Integer.parseInt("") != 0) {
        } else {
            keyBuilder.append(StringDecoder2.decodeString(555, ""));
        }

        String key = keyBuilder.append(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials()).toString();

        editor.putBoolean(key, true).apply();
    }

    /**
     * Returns 0 unless the reply holds a nested map whose count entry is an Integer. A count sent
     * as a Long or as a string therefore also gives 0.
     */
    private int readCardCount(Map<String, Object> slot1) {
        int cardCount = 0;

        if (slot1.get(StringDecoder.decodeString("", 6)) instanceof Map) {
            Map<String, Object> code = (Map<String, Object>) slot1.get(StringDecoder.decodeString("", 297));

            String cardKey = null;
            if (Integer.parseInt("") != 0) {

            } else {
                cardKey = StringDecoder.decodeString("", 3);
            }


            if (code != null && code.containsKey(cardKey) && code.get(cardKey) != null
                    && code.get(cardKey) instanceof Integer) {
                cardCount = Integer.valueOf(code.get(cardKey).toString());
            }
        }

        return cardCount;
    }


    /**
     * Reads the skip flag from the launch intent and the default group id, then moves popupState
     * from -1 to 0, which is the value that turns on the main page skip and next buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String bundleKey = null;
        Intent intent = null;
        if (Integer.parseInt("") != 0) {

        } else {
            intent = getIntent();
        }

        if (Integer.parseInt("") != 0) {

        } else {
            bundleKey = StringDecoder.decodeString("", 16 + 12);
        }

        if (Integer.parseInt("") != 0) {
        } else {
            // A missing extra gives false, so location onboarding stays possible by default.
            skipOnboarding = intent.getBooleanExtra(bundleKey, false);
        }


        if (Integer.parseInt("") != 0) {

        } else {
            groupId = getString(R.string.app_default_group_id);
        }

        if (Integer.parseInt("") != 0) {

        } else {
            popupState = 0;
        }
    }

    /**
     * Every manufacturer label on the page and in both popups comes from this call to
     * OnDotApiUtils.getManufacturer.
     */
    private String getManufacturerName() {
        return OnDotApiUtils.getManufacturer();
    }

    /**
     * True only when the resource flag enables location onboarding and hasLocationPermission
     * returns false.
     */
    private boolean isLocationOnboardingRequired() {
        return getResources().getBoolean(R.bool.app_locationOnboarding_enabled) && !hasLocationPermission();
    }
}
