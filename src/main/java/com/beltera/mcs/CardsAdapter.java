/*
 * A RecyclerView adapter that shows one row per card, with the card number masked, and reports a
 * tapped row's card to the CardSelectionListener; setCards replaces the whole list and redraws
 * every row.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.model.OndotCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards to choose from, one row each with the card's masked number; a tap shows that card.
 */
public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.CardViewHolder> {

    /** Told which card the user chose. */
    public interface CardSelectionListener {
        void showCard(OndotCard card);
    }

    private final Context context;
    private final CardSelectionListener listener;
    private List<OndotCard> cards = new ArrayList<>();

    public CardsAdapter(Context context, CardSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the rows until
     * setCards is called again.
     */
    public void setCards(List<OndotCard> cards) {
        this.cards = new ArrayList<>(cards);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.row_select_card, parent, false));
    }

    /**
     * Masking keeps only the last four digits, so "1234 5678 1234 5678" shows as
     * "************5678". Each bind sets a new click listener bound to this position's card, which
     * replaces the one from an earlier bind of the recycled row.
     */
    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        OndotCard card = cards.get(position);
        holder.cardText.setText(HtmlTextUtils.maskCardNumber(card.getCrdNo()));
        holder.itemView.setOnClickListener(v -> listener.showCard(card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Looks the text view up once per inflated row, so binding does not search the layout again.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {
        final TextView cardText;

        CardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardText = itemView.findViewById(R.id.select_card_text);
        }
    }
}
