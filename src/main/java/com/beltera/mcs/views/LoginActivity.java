/*
 * Builds the sign-in form in code: a username field, a masked password field, a sign-in button and
 * two links. The button collects the trimmed username and the password as typed into a map and
 * sends it, with the app's default group id, as a session request through the McsActionController
 * created in onPreLayout. The two links call that controller's forgot-username and forgot-password
 * launches. Every handler casts actionController, so they all rely on onPreLayout having set it.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltera.mcs.McsActionController;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;

import java.util.HashMap;

/** The sign-in screen: the user name and password go to {@link McsActionController} as a session request,
 * under the keys that the user-migration sign-in sends them with. */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameField;
    private EditText passwordField;

    @Override
    public void onPreLayout() {
        // Each handler below casts actionController to McsActionController, so it must stay this
        // type.
        actionController = new McsActionController(this, this);
    }

    @Override
    public void initViews() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        usernameField = new EditText(this);
        usernameField.setHint(R.string.text_usermigration_login_hint);
        passwordField = new EditText(this);
        // The password variation masks the typed characters.
        passwordField.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText(R.string._t_mob_login_deep_link_please_sign_in);
        signIn.setOnClickListener(this);
        form.addView(usernameField);
        form.addView(passwordField);
        form.addView(signIn);
        // The links are added after the button, so they sit below the form in the vertical layout.
        addLink(form, R.string.app_forgot_forgotUsername_text, v -> ((McsActionController) actionController).launchForgotUsernameStatus());
        addLink(form, R.string.app_forgot_forgotPassword_text, v -> ((McsActionController) actionController).launchForgotPassStatus());
        setContentLayout(form);
    }

    /** A link under the form: forgot username, forgot password (their workflows end on the status screens). */
    private void addLink(LinearLayout form, int text, View.OnClickListener listener) {
        Button link = new Button(this);
        link.setText(text);
        link.setOnClickListener(listener);
        form.addView(link);
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> credentials = new HashMap<>();
        // Only the username is trimmed; the password below is sent exactly as typed, so leading or
        // trailing spaces in it count.
        credentials.put(StringDecoder2.decodeString(6, ""), usernameField.getText().toString().trim());
        credentials.put(StringDecoder2.decodeString(43, ""), passwordField.getText().toString());
        ((McsActionController) actionController).sendSessionRequest(getString(R.string.app_default_group_id), credentials);
    }
}
