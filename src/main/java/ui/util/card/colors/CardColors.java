/*
 * Paints a CardView's background with the color that a color resource id resolves to through the
 * given Context's resources.
 */
package ui.util.card.colors;

import android.content.Context;

import androidx.cardview.widget.CardView;

public class CardColors {

    // Pinta el fondo de la tarjeta con el color del recurso dado.
    public static void setColor(Context context, int colorRes, CardView card) {
        card.setCardBackgroundColor(context.getResources().getColor(colorRes));
    }
}
