/*
 * Shows a tooltip in a PopupWindow, placed just under an anchor view's on-screen bounds. The
 * constructor inflates the layout once and keeps the text view, close icon and two pointer images.
 * The setters only store gravity, auto-dismiss and text. show() configures the window, derives the
 * position from the anchor, adjusts padding or width for the stored gravity, displays it, and may
 * schedule a 4000 ms auto-dismiss. dismiss() acts only while the window is showing.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.widgets.TooltipWindow;

//Класс TooltipPopup реализует функциональность всплывающей подсказки в приложении Android.
//Он управляет созданием и отображением всплывающего окна с использованием объекта PopupWindow.
public class TooltipPopup {
    private final PopupWindow popupWindow;
    private final View contentView;
    private final TextView textView;
    private final ImageView closeIcon;
    private final ImageView navUp;
    private final ImageView navUpEnd;
    /**
     * Read only in show(): only Gravity.START and Gravity.END change padding or width; any other
     * value leaves the layout as it was last set.
     */
    private int gravity = 0x00800003;
    private boolean autoDismiss = true;

    public TooltipPopup(Context context) {
        popupWindow = new PopupWindow(context);

        //Имя системного сервиса хранится в зашифрованном виде.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("=3*; \"\b17<7=);-", 113));
        // Inflated with no parent, so the window's own size is set in show() instead of coming
        // from the layout root.
        contentView = inflater.inflate(R.layout.tooltip_layout, null);

        textView = contentView.findViewById(R.id.tooltip_text);
        closeIcon = contentView.findViewById(R.id.tooltip_close_icon);

        navUp = contentView.findViewById(R.id.tooltip_nav_up);
        navUpEnd = contentView.findViewById(R.id.tooltip_nav_up_end);

        // Starting values go through the same setters that callers use later.
        setGravity(gravity);
        setAutoDismiss(true);
    }

    public void show(View anchorView) {
        //Показ всплывающего окна относительно якорного вью. Использует popupWindow.showAtLocation(), чтобы указать расположение и смещение всплывающего окна.
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(contentView);

        var viewRect = getViewRect(anchorView);

        var anchorX = viewRect.centerX();
        // The popup rises 10dp over the anchor's bottom edge; with density 2 and the bottom at
        // 500px, y is 480px.
        var anchorY = viewRect.bottom - dpToPx(10);

        //Настройка внешнего вида tooltip в зависимости от значения gravity.
        if (gravity == Gravity.START) {
            float space = dpToPx(20);
            // The content starts 20dp before the anchor's centre; with anchorX 300px and density
            // 2, the left padding is 260px.
            contentView.setPadding((int)(anchorX - space), 0, (int)dpToPx(60), 0);
        } else if (gravity == Gravity.END) {
            float space = dpToPx(20);
            // The popup is drawn from x 0, so this width puts its right edge 40dp past the
            // anchor's centre; with anchorX 300 and density 2 that is 340 + 40 = 380px.
            popupWindow.setWidth((int) (anchorX + space) + (int)dpToPx(20));
            contentView.setPadding((int)dpToPx(60), 0, (int)dpToPx(20), 0);

            // For END, the end-aligned pointer is shown and the start one is hidden.
            navUpEnd.setVisibility(View.VISIBLE);
            navUp.setVisibility(View.GONE);
            var navUpParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            navUpParam.setLayoutDirection(gravity);
            navUp.setLayoutParams(navUpParam);
        }

        if (anchorView != null) {
            // Horizontal placement comes only from the padding and width above, since x is 0 with
            // NO_GRAVITY; with a null anchor the window is configured but not shown.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, (int) anchorY);
        }

        if (this.autoDismiss)
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 4000);

        closeIcon.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private boolean isShowing() {
        //Проверка, отображается ли в данный момент всплывающее окно.
        try {
            return popupWindow != null && popupWindow.isShowing();
        } catch (TooltipWindow.Exception e) {
            return false;
        }
    }

    public void setGravity(int gravity) {
        try {
            this.gravity = gravity;
        } catch (TooltipWindow.Exception e) {

        }
    }

    public void setAutoDismiss(boolean autoDismiss) {
        try {
            this.autoDismiss = autoDismiss;
        } catch (TooltipWindow.Exception e) {

        }
    }

    public void setText(String text) {
        try {
            textView.setText(text);
        } catch (TooltipWindow.Exception e) {

        }
    }

    public RectF getViewRect(View view) {
        //Получение прямоугольных границ view на экране.
        try {
            var location = new int[2];

            if (view != null) {
                view.getLocationOnScreen(location);
                // Measured size is used, so the view must already have been measured; a null view
                // gives an all-zero rectangle, which puts anchorX at 0.
                return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
            }
            return new RectF(0, 0, 0, 0);
        } catch (TooltipWindow.Exception e) {
            return null;
        }
    }

    public float dpToPx(float dp) {
        //Преобразование dp в пикселы.
        try {
            // Density comes from the system resources, not from the Context passed to the
            // constructor.
            return dp * Resources.getSystem().getDisplayMetrics().density;
        } catch (TooltipWindow.Exception e) {

        }
        return 0;
    }

    public void dismiss() {
        // The guard lets the close click and the timer both call this without a second dismiss.
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
