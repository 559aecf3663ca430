/*
 * Shows a rate-the-app prompt as a custom-styled dialog. The constructor stores the callback and
 * then runs initViews. initViews inflates the layout, sizes the window, looks up the views, routes
 * both buttons to one shared listener, and fills in the title and message from string resources. A
 * click calls the callback's store-listing or logging method, depending on the button, and then
 * dismisses the dialog. setTitle and setMessage use view fields that only initViews assigns, so
 * they work only after initViews has run.
 */
package com.beltera.mcs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.views.appraterpompt.AppRatingDialog$ArrayOutOfBoundsException;

public class CameraState extends Dialog {

    RatingCallback callback;

    TextView titleView;
    TextView messageView;

    LinearLayout titleLayout;
    LinearLayout buttonsLayout;

    Button rateButton;
    Button cancelButton;

    /**
     * Exceptions of the caught type are swallowed, so a failed update leaves the previous text in
     * place.
     */
    public void setMessage(CharSequence text){
        try {
            messageView.setText(text);
        } catch (AppRatingDialog$ArrayOutOfBoundsException e) {

        }
    }

    /**
     * With a null callback, neither branch runs, but the dialog is still dismissed. A click on a
     * view whose id matches neither button also just dismisses.
     */
    private void handleClick(View v){
        try {
            if (this.callback != null && v.getId() == R.id.option_rate){
                this.callback.openStoreListing();
            }
            else if (this.callback != null && v.getId() == R.id.option_cancel){
                this.callback.logState();
            }

            dismiss();

        } catch (AppRatingDialog$ArrayOutOfBoundsException e) {

        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it to the buttons.
     */
    View.OnClickListener clickListener = (v) -> handleClick(v);

    private String getAppName(Context ctx)
    {
        try {
            return ctx.getString(R.string.app_appName_value);
        } catch (AppRatingDialog$ArrayOutOfBoundsException e) {
            // A null name flows into String.format in initViews.
            return null;
        }
    }

    public CameraState(Context ctx, RatingCallback emmitter) {
        // The callback must be stored before initViews, because the listeners attached there read
        // it on click.
        super(ctx, R.style.AlertDialogCustom);
        this.callback = emmitter;
        initViews(ctx);
    }

    private void initViews(Context ctx) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_app_rating_prompt);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        Resources resources = ctx.getResources();
        int displayWidth = resources.getDisplayMetrics().widthPixels;
        // The dialog takes 88% of the screen width, truncated to whole pixels; for example, a 1080
        // px display gives (int) 950.4 = 950.
        int dialogWindowWidth = (int) (displayWidth * 0.88);
        lp.width = dialogWindowWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);

        this.titleLayout = this.findViewById(R.id.title_layout);
        // The title area starts hidden, and setTitle below makes it visible again.
        this.titleLayout.setVisibility(View.GONE);
        this.buttonsLayout = this.findViewById(R.id.layout_buttons);

        this.titleView = this.findViewById(R.id.title);

        this.messageView = this.findViewById(R.id.message);
        this.messageView.setMovementMethod(new ScrollingMovementMethod());
        this.messageView.setClickable(false);
        this.messageView.setLongClickable(false);

        this.rateButton = this.findViewById(R.id.option_rate);
        this.rateButton.setVisibility(View.VISIBLE);
        this.rateButton.setOnClickListener(clickListener);

        this.cancelButton = this.findViewById(R.id.option_cancel);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.setOnClickListener(clickListener);

        String title = ctx.getString(R.string.rate_app_promp_title);
        // The app name is substituted into the title resource's format specifier.
        title = String.format(title, getAppName(ctx));
        String message = ctx.getString(R.string.rate_app_promp_message);

        setTitle(title);
        setMessage(message);
    }

    @Override
    public void setTitle(CharSequence text) {
        try {
            // The title layout stays visible even when the text is empty; only the inner title
            // view is hidden in that case.
            this.titleLayout.setVisibility(View.VISIBLE);
            if (text != null && text.length() > 0) {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(text);
            } else {
                this.titleView.setVisibility(View.GONE);
            }
        } catch (AppRatingDialog$ArrayOutOfBoundsException e) {

        }
    }
}
