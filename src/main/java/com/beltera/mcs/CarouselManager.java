/*
 * Keeps the card list and the carousel tiles for a screen, and subclasses supply the reaction to
 * tile changes through onTilesUpdated. initialize must run first: it loads a JSON raw resource
 * once into a config whose priority list, display limit and tile items build the full tile pool.
 * rebuildVisibleTiles then picks enabled tiles from that pool in priority order, sorts them and
 * trims them to the display limit. Updating a card's push-provisioning flag rewrites the card
 * list, rebuilds the tiles and then fires the hook.
 */
package com.beltera.mcs;

import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.carousel.CarouselAction$NullPointerException;
import com.beltera.mcs.views.carousel.config.CarouselConfig;
import com.beltera.mcs.views.carousel.config.CarouselItem;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;
import com.beltera.mcs.views.carousel.tiles.CarouselTilesFactory;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CarouselManager {

    private boolean enabled;
    private CarouselConfig config;
    /**
     * Tile names in display order, taken from the config; while it is null, rebuildVisibleTiles
     * leaves the visible list empty.
     */
    String[] priority;

    //active cards
    private OndotCard selectedCard;
    protected List<OndotCard> cards = new ArrayList<>();

    //carousel visible tiles
    protected List<CarouselTiles> tiles = new ArrayList<>();

    //visibile carousel enabled
    protected boolean carouselEnabled = true;
    /**
     * Visible-tile limit; it stays 4 until the config supplies its own value.
     */
    private int maxDisplayCount = 4;

    /**
     * Pool of every tile the factory built from the config, searched by name; the visible list
     * only holds entries taken from here.
     */
    protected List<CarouselTiles> allTiles = new ArrayList<>();
    protected AppLogger logger = new AppLogger();

    /**
     * Resets the visible tiles before loading the config; since loadConfig skips its work once a
     * config is held, a second call keeps the first config and tile pool.
     */
    public void initialize(boolean enabled, Context context) {
        logger = new AppLogger();
        this.enabled = enabled;
        tiles = new ArrayList<>();
        loadConfig(context);
    }


    public boolean isCarouselEnabled() {
        return carouselEnabled;
    }

    public List<OndotCard> getCards() {
        return cards;
    }

    public OndotCard getSelectedCard() {
        return selectedCard;
    }

    /**
     * Case-insensitive search of the full pool; a null name or no match gives null, the no-match
     * case through the null-name branch of the recursive call.
     */
    public CarouselTiles findTileByName(String name) {
        if (name == null) return null;
        for (CarouselTiles tile:allTiles) {
            if (tile.getName().equalsIgnoreCase(name)) {
                return tile;
            }
        }
        return findTileByName(null);
    }

    /**
     * Moves each visible tile named in priority to the next front slot, then trims to the limit.
     * Example: with priority [A, B, C] and tiles [C, A], A sits at 1 and swaps to 0, giving [A,
     * C]; B is absent (index -1) and leaves position at 1; C sits at 1 and swaps with itself, so
     * position reaches 2. Any exception is logged rather than thrown.
     */
    public void sortVisibleTiles() {
        try {
            // next slot to fill in priority order
            int position = 0;
            for (String name: priority) {
                CarouselTiles tile = findVisibleTile(name);
                int i = tiles.indexOf(tile);
                if (i >= 0 && name  != null) {
                    Collections.swap(tiles, i, position);
                    position++;
                }
            }

            // With 6 tiles and a limit of 4, only the first 4, already in priority order, stay.
            if (tiles.size() > maxDisplayCount) {
                tiles =  tiles.subList(0, maxDisplayCount);
            }
            logger.logError("", StringDecoder2.decodeString(161, "") + tiles.size() );
        } catch (Exception e) {
            logger.logError(StringDecoder2.decodeString((-9 - 34) , ""), StringDecoder2.decodeString(133, "") + e.toString());
        }
    }

    public int getVisibleTileCount() {
        try {
        return tiles != null ? tiles.size() : 0;
        } catch (CarouselAction$NullPointerException npe) {
            return 0;
        }
    }
    /**
     * Works like findTileByName but only over the visible list, so a pooled tile that is not shown
     * gives null.
     */
    public CarouselTiles findVisibleTile(String name) {
        try {
            for (CarouselTiles tile:tiles) {
                if (tile.getName().equalsIgnoreCase(name)) {
                    return tile;
                }
            }
            return findTileByName(null);
        } catch (CarouselAction$NullPointerException npe) {
            return null;
        }
    }
    /**
     * Looks the name up in the pool, so the caller checks that the tile exists first, as
     * rebuildVisibleTiles does.
     */
    protected void addVisibleTile(String name) {
        if (name  != null)  tiles.add(findTileByName(name));
    }

    protected void setSelectedCard(OndotCard card) {
        try {
            this.selectedCard = card;
        } catch (CarouselAction$NullPointerException e) {}
    }

    /**
     * Copies the list so later changes by the caller don't reach the manager; a null argument
     * keeps the current cards.
     */
    protected void setCards(List<OndotCard> cards) {
        if (cards != null) {
            this.cards = new ArrayList<> (cards);
        }
    }

    /**
     * Walks priority and adds each pooled tile whose enable flag is set; names with no pooled tile
     * are skipped, and a name listed twice adds the same tile twice.
     */
    protected void rebuildVisibleTiles() {
        tiles = new ArrayList<>();
        if (priority != null ) {
            for (String name: priority) {
                CarouselTiles tile = findTileByName(name);
                if (tile != null && tile.isEnable() ) {
                    addVisibleTile(name);
                }
            }
            sortVisibleTiles();
        }
    }

    /**
     * A null card is inactive, an empty on-flag counts as active, and any other value must equal
     * one fixed decoded string.
     */
    public boolean isCardActive(OndotCard card) {
        if (card == null) return false;
        if (!card.getisCardOn().equals("")) {
            if (!card.getisCardOn().equals(StringDecoder.decodeString("" , 474 / 98))) return false;
        }
        return true;
    }
    private void loadConfig(Context context) {
        // Runs only while no config is held, so the raw resource is parsed at most once per
        // successful load.
        if (config == null) {
            carouselEnabled = context.getResources().getBoolean(R.bool.app_carousel_enable);
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.carousel_config))) {
                Gson gson = new Gson();
                config = gson.fromJson(reader, CarouselConfig.class);
                // The pool is rebuilt fresh on each load; items whose name the factory doesn't map
                // to a tile are left out.
                allTiles = new ArrayList<>();
                maxDisplayCount = config.getMaxDisplableCount();
                priority = config.getPriority().toArray(new String[0]);
                if ( config.getCarouselItems()!= null) {
                    for (int i = 0; i < config.getCarouselItems().size(); i++) {
                        CarouselItem item = config.getCarouselItems().get(i);
                        CarouselTiles tile = CarouselTilesFactory.getInstance().getTiles(context, item.getName());
                        if (tile != null) {
                            tile.setTitle(item.getTitle());
                            tile.setSubTitle(item.getSubTitle());
                            // Turns the item's image name into a resource id within the app's own
                            // package; an unknown name gives 0 from getIdentifier.
                            tile.setImage(context.getResources().getIdentifier(item.getImage(),
                                    StringDecoder2.decodeString(421 + 2, ""), context.getPackageName()));
                            allTiles.add(tile);
                        }
                    }
                }

                 }catch (Exception e) {
                // A failure in reading or parsing is only logged, so fields set before the failure
                // keep their new values and the rest keep their defaults.
                logger.logError(StringDecoder2.decodeString(68 + 12, ""), new StringBuilder()
                        .append((StringDecoder2.decodeString(23, ""))).append(e.toString()).toString());
            }
        }
    }


    /**
     * The carousel shows only when the resource flag allows it and at least one tile survived
     * rebuilding.
     */
    public boolean isCarouselVisible() {
        boolean isVisible = false;
        try {
            isVisible = ( isCarouselEnabled() && ( getVisibleTileCount() != 0 )) ;
        } catch (CarouselAction$NullPointerException e) {
        }
        return isVisible;
    }

    public boolean hasPaymentDueDate(OndotCard card) {
        return (card != null && card.getPaymentDueDate()!= null);
    }

    public boolean canAddToWallet(OndotCard card) {
        return (card != null && card.isEligibleWallet() && card.canAddPushProvisioning() );
    }

    /**
     * True as soon as one card passes canAddToWallet; a null or empty list gives false.
     */
    public boolean containsWalletEligibleCard() {
        if (cards != null && !cards.isEmpty()){
            for (OndotCard card : cards) {
                if (canAddToWallet(card)) return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag on every card whose id matches case-insensitively and logs each change,
     * keeping all cards, matched or not, in their order; nothing happens when carouselEnabled is
     * false.
     */
    public void updateCanAddPushProvisioning(boolean isProvisioningEligible, String cardID) {
        try {
            if (carouselEnabled) {
                List<OndotCard> listOfCards = getCards();
                List<OndotCard> cardList = new ArrayList<OndotCard>();
                if (listOfCards != null && !listOfCards.isEmpty()) {
                    for (OndotCard eachCard : listOfCards) {
                        if (cardID.equalsIgnoreCase(eachCard.getcardId())) {
                            eachCard.setCanAddPushProvisioning(isProvisioningEligible);
                            logger.logError(StringDecoder.decodeString("", 18), new StringBuilder()
                                    .append(StringDecoder.decodeString("", 15 * 63)).append(eachCard.getcardId())
                                    .append(StringDecoder.decodeString("", 13 * 51)).append(isProvisioningEligible).toString());
                        }
                        cardList.add(eachCard);
                    }
                }
                // Replaces the list with a copy, then rebuilds the tiles and calls onTilesUpdated,
                // in that order.
                cards = new ArrayList<OndotCard>(cardList);
                rebuildVisibleTiles();
                onTilesUpdated();
            }
        } catch (CarouselAction$NullPointerException e) {}
    }

    /**
     * Called by updateCanAddPushProvisioning after the tiles have been rebuilt.
     */
    public abstract void onTilesUpdated();
}
