package com.beltera.mcs;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beltera.mcs.views.BaseActivity;

/**
 * Clase estatica para obtener la imagen de la tarjeta
 */

public final class CardImageLoader {

    public static void loadCardImage(Context context, ImageView imageView){

        // Obtenemos la imagen de la tarjeta
        String cardImage;
        AppSettings appSettings = AppSettings.getInstance();

        cardImage = appSettings.getStringWithPrefix(context, context.getString(R.string.app_cards_cardImageFront_value), null);

        // Se obtiene el Bitmap de la imagen
        Bitmap b = ((BaseActivity)context).loadBitmap(cardImage);

        if(imageView != null && b != null) {
            imageView.setImageBitmap(b);
        }
    }
}
