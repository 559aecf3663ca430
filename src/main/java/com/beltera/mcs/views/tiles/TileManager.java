/*
 * Process-wide holder of the dashboard tile row and of the card and rewards state the tiles read.
 * initUI drives a render: it resolves a rewards dynamic link for the current card, rebuilds the
 * tile list from the priority array keeping only enabled tiles, then fills the given row with at
 * most four cells. TileRewards and TileViewDigitalCard query this singleton from isEnable, so the
 * current rendering card and the vested points must be set before initUI. Tile clicks go to the
 * registered OnTileClickListener, and startAddCardToGooglePay launches the wallet provisioning
 * screen for a card.
 */
package com.beltera.mcs.views.tiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltera.mcs.ActivityResultHelper;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WalletTokenManager;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.GooglePayActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkController;

import java.util.ArrayList;
import java.util.List;

public class TileManager
{

	/**
	 * Receives every tile click, so it must be set before any tile is tapped; the click handler
	 * calls it directly.
	 */
	private OnTileClickListener onTileClickListener;

	/**
	 * When true, the last slot of the row goes to the card status view, so only three tiles fit.
	 */
	private boolean isCardStatusEnabled;

	private boolean isCardActive;

	private String availablePoints;

	/**
	 * Numeric text that TileRewards.isEnable parses and that is shown on the second line of the
	 * rewards tile.
	 */
	private String vestedPoints;

	private static final int MAX_TILE_COUNT = 4;

	private OndotCard selectedCard;

	// Default selected card

	private static TileManager instance;

	/**
	 * Rebuilt in priority order by each initUI, and it can hold more tiles than are shown.
	 */
	protected List<Tile> tiles = new ArrayList();

	/**
	 * Card whose tiles are being rendered. initUI, isWalletEnabled and
	 * TileViewDigitalCard.isEnable all dereference it, so it must be set first.
	 */
	private OndotCard currentRenderingCard;

	private DynamicLink rewardsDynamicLink;

	private String rewardsLinkTitle;

	/**
	 * URL of the matched rewards link, made absolute in initUI.
	 */
	private String rewardsLinkUrl;

	// --------------------------------------------------------------------------------------------------------------
	private void addTilesByPriority(Context context)
	{
		// A new list each time, so a list returned earlier by getTiles keeps the old tiles.
		tiles = new ArrayList();
		// The order of this resource is the display priority; entries that fail to build or are
		// disabled are dropped. For example, [A, B, C] with B disabled gives [A, C].
		String[] tileNames = context.getResources().getStringArray(R.array.tile_priority);

		for (String tileName : tileNames)
		{
			Tile tile = TileFactory.getInstance().getTile(context, tileName);

			if ((tile != null) && (tile.isEnable()))
			{
				tiles.add(tile);
			}
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	public static TileManager getInstance()
	{
		// Created lazily on the first call, with no locking.
		if (instance == null)
		{
			instance = new TileManager();
		}

		return instance;
	}

	// --------------------------------------------------------------------------------------------------------------
	private void handleRewardsTile(Context context, TileView tileView, Tile tile)
	{
		// With a matched link that has a non-empty display key, the label is the link title taken
		// from preferences; otherwise it is the string resource. Either way the vested points go
		// on a second line.
		if ((getRewardsDynamicLink() != null) && (getRewardsDynamicLink().getLinkDisplayKey() != null)
				&& (!getRewardsDynamicLink().getLinkDisplayKey().isEmpty()))
		{

			tileView.setTileName(getRewardsLinkTitle() + "\n" + getVestedPoints());
			setRewardsLinkUrl(getRewardsLinkUrl());

		}
		else
		{

			tileView.setTileName(context.getString(R.string.tile_rewards_available_points) + "\n" + getVestedPoints());
		}

		// To load image from url: unless the icon url already has the expected prefix,
		// prepend the app host url to it.
		if ((getRewardsDynamicLink() != null) && (getRewardsDynamicLink().getLinkIcon() != null)
				&& (!getRewardsDynamicLink().getLinkIcon().isEmpty()))
		{

			String tileImageUrl = getRewardsDynamicLink().getLinkIcon();
			// Icon paths without this prefix are treated as relative and appended to the app host
			// URL, so a path p becomes host + p.
			if (!tileImageUrl.startsWith(StringDecoder2.decodeString(105, "")))
			{
				tileImageUrl = OnDotAppUtils.getAppHostUrl(context) + tileImageUrl;
			}

			tileView.setTileImage(tileImageUrl);

		}
		else
		{

			// When there is no icon URL, the tile falls back to its own drawable.
			tileView.setTileImage(tile);
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	protected void addCardStatusUI(Context context, LinearLayout tileLayout)
	{
		// The inflater is fetched as a system service whose name comes from StringDecoder2.
		LayoutInflater vi = (LayoutInflater) context.getSystemService(StringDecoder2.decodeString(74, ""));
		View v = vi.inflate(R.layout.tile_card_status, null);
		// Width 0 with weight 1 and WRAP_CONTENT height, the same as TileView, so the status view
		// gets an equal share of the row.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, -2);
		llp.weight = 1.0F;
		v.setLayoutParams(llp);
		tileLayout.addView(v);
	}

	// --------------------------------------------------------------------------------------------------------------
	protected void addTiles(Context context, LinearLayout tileLayout)
	{
		int count = 0;
		// Tile slots: three when the card status view takes the fourth, otherwise four.
		int tileCount = isCardStatusEnabled ? 3 : 4;
		for (final Tile tile : tiles)
		{
			// The post-increment compares the old count. With tileCount 3 and five tiles, counts 0
			// to 2 are shown, and the fourth and fifth tiles are only marked as not added.
			if (count++ >= tileCount)
			{
				tile.setAdded(false);
				continue;
			}

			TileView tileView = new TileView(context);

			// Rewards tiles take their label and image from the rewards link state instead of the
			// tile's own title and drawable.
			if (tile instanceof TileRewards)
			{
				handleRewardsTile(context, tileView, tile);
			}
			else
			{
				tileView.setTileName(tile.getTitle());
				tileView.setTileImage(tile);
			}

			// The tag carries the Tile so that isTileAdded and removeTile can match this view by
			// name.
			tileView.setTag(tile);
			tileView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					onTileClickListener.onTileClick(tile);
				}

			});
			tileLayout.addView(tileView);
			// Marked only after the view is in the layout.
			tile.setAdded(true);
		}
		// Appended after the tiles so it always sits last in the row.
		if (isCardStatusEnabled)
		{
			addCardStatusUI(context, tileLayout);
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	public String getAvailablePoints()
	{
		return availablePoints;
	}

	// --------------------------------------------------------------------------------------------------------------
	public OndotCard getCurrentRenderingCard()
	{
		return currentRenderingCard;
	}

	// --------------------------------------------------------------------------------------------------------------
	public DynamicLink getRewardsDynamicLink()
	{
		return rewardsDynamicLink;
	}

	// --------------------------------------------------------------------------------------------------------------
	public String getRewardsLinkTitle()
	{
		return rewardsLinkTitle;
	}

	// --------------------------------------------------------------------------------------------------------------
	public String getRewardsLinkUrl()
	{
		return rewardsLinkUrl;
	}

	// --------------------------------------------------------------------------------------------------------------
	public OndotCard getSelectedCard()
	{
		return selectedCard;
	}

	// --------------------------------------------------------------------------------------------------------------
	public List<Tile> getTiles()
	{
		return tiles;
	}

	// --------------------------------------------------------------------------------------------------------------
	public String getVestedPoints()
	{
		return vestedPoints;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void initUI(Context context, View view)
	{
		// Reads the current card's id, so currentRenderingCard must be non-null here.
		List<DynamicLink> dynamicLinks = DynamicLinkController.getInstance().queryLinks(
				StringDecoder2.decodeString(1815, ""), currentRenderingCard.getcardId(),
				StringDecoder2.decodeString(48, ""));
		if ((dynamicLinks != null) && (!dynamicLinks.isEmpty()))
		{
			// Stored even when null, which clears a link left from an earlier render.
			DynamicLink matchedLink = DynamicLinkController.getInstance().findMatchingLink(dynamicLinks);
			setRewardsDynamicLink(matchedLink);
			if (matchedLink != null)
			{
				// The title shown on the rewards tile is a preference value keyed by the link's
				// display key.
				String preferenceTitle =
						DynamicLinkController.getInstance().lookupPreference(context, matchedLink.getLinkDisplayKey());
				setRewardsLinkTitle(preferenceTitle);

				String preferenceUrl = matchedLink.getLinkUrl();
				// A URL without the expected prefix is appended to the app host URL; a null URL is
				// stored as null.
				if ((preferenceUrl != null) && (!preferenceUrl.startsWith(StringDecoder2.decodeString(4, ""))))
				{
					setRewardsLinkUrl(OnDotAppUtils.getAppHostUrl(context) + preferenceUrl);
				}
				else
				{
					setRewardsLinkUrl(preferenceUrl);
				}

			}

		}

		// We have to add tiles according to their priorities set.
		addTilesByPriority(context);

		// Without a view, only the tile list is rebuilt and nothing is drawn.
		if (view != null)
		{
			LinearLayout tileLayout = (LinearLayout) view;
			// Cleared first so repeated initUI calls do not stack tiles. When the new list is
			// empty, the row stays empty and its visibility is left unchanged.
			tileLayout.removeAllViews();
			if (!tiles.isEmpty())
			{
				tileLayout.setVisibility(View.VISIBLE);
				addTiles(context, tileLayout);
			}
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	public boolean isAddToGoogleEnable(Context context)
	{
		// True only when the push-provisioning preference is on and the wallet app is installed.
		return (isPushProvisionEnabled(context)) && (isAppInstalled(context));
	}

	// --------------------------------------------------------------------------------------------------------------
	public boolean isAppInstalled(Context context)
	{
		return WalletTokenManager.isGooglePayInstalled(context);
	}

	// --------------------------------------------------------------------------------------------------------------
	public boolean isCardActive()
	{
		return isCardActive;
	}

	// --------------------------------------------------------------------------------------------------------------
	public boolean isCardStatusEnabled()
	{
		return isCardStatusEnabled;
	}

	// --------------------------------------------------------------------------------------------------------------
	public boolean isPushProvisionEnabled(Context context)
	{
		return PreferenceListStore.getInstance(context).isEnabled(StringDecoder.decodeString("", -108));
	}

	// --------------------------------------------------------------------------------------------------------------
	public boolean isTileAdded(LinearLayout tileLayout, String tileName)
	{
		// Returns the added flag of the first TileView whose tile name matches without regard to
		// case. It returns false for a null layout or when nothing matches, and skips non-tile
		// children such as the card status view.
		if (tileLayout != null)
		{
			for (int i = 0; i < tileLayout.getChildCount(); i++)
			{
				if (tileLayout.getChildAt(i) instanceof TileView)
				{
					TileView childView = (TileView) tileLayout.getChildAt(i);
					Tile tile = (Tile) childView.getTag();
					if (tile.getName().equalsIgnoreCase(tileName))
					{
						return tile.isAdded();
					}
				}
			}
		}
		return false;
	}

	// --------------------------------------------------------------------------------------------------------------
	public boolean isWalletEnabled()
	{
		// Needs currentRenderingCard to be set, and both card checks must hold.
		return (getCurrentRenderingCard().isEligibleWallet()) && (getCurrentRenderingCard().canAddPushProvisioning());
	}

	// --------------------------------------------------------------------------------------------------------------
	public void removeTile(LinearLayout tileLayout, String tileName)
	{
		// Removes TileViews whose tile name matches without regard to case; the tile list and each
		// tile's added flag are left as they were.
		if (tileLayout != null)
		{
			for (int i = 0; i < tileLayout.getChildCount(); i++)
			{
				if (tileLayout.getChildAt(i) instanceof TileView)
				{
					TileView childView = (TileView) tileLayout.getChildAt(i);
					Tile tile = (Tile) childView.getTag();
					if (tile.getName().equalsIgnoreCase(tileName))
					{
						tileLayout.removeView(childView);
					}
				}
			}
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setAvailablePoints(String availablePoints)
	{
		this.availablePoints = availablePoints;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setCardActive(boolean isCardActive)
	{
		this.isCardActive = isCardActive;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setCardStatusEnabled(boolean isCardStatusEnabled)
	{
		this.isCardStatusEnabled = isCardStatusEnabled;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setCurrentRenderingCard(OndotCard currentRenderingCard)
	{
		this.currentRenderingCard = currentRenderingCard;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setOnClickListener(OnTileClickListener onTileClickListener)
	{
		this.onTileClickListener = onTileClickListener;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setRewardsDynamicLink(DynamicLink rewardsDynamicLink)
	{
		this.rewardsDynamicLink = rewardsDynamicLink;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setRewardsLinkTitle(String rewardsLinkTitle)
	{
		this.rewardsLinkTitle = rewardsLinkTitle;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setRewardsLinkUrl(String rewardsLinkUrl)
	{
		this.rewardsLinkUrl = rewardsLinkUrl;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setSelectedCard(OndotCard selectedCard)
	{
		this.selectedCard = selectedCard;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setVestedPoints(String vestedPoints)
	{
		this.vestedPoints = vestedPoints;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void startAddCardToGooglePay(Activity activity, OndotCard selectedCard)
	{
		// Card fields are copied into intent extras whose keys come from StringDecoder.
		String cardType = selectedCard.getcardType();
		String orgId = selectedCard.getCardGroupId();
		String cardNumber = selectedCard.getCrdNo();

		Intent intent = new Intent(activity, GooglePayActivity.class);

		// The registration state sent is always INITIAL.
		intent.putExtra(StringDecoder.decodeString("", 1665), UserRegistrationActivity.RegistrationState.INITIAL);
		intent.putExtra(StringDecoder.decodeString("", 10), selectedCard.getcardId());
		intent.putExtra(StringDecoder.decodeString("", 3), cardNumber);
		intent.putExtra(StringDecoder.decodeString("", 5), cardType);
		intent.putExtra(StringDecoder.decodeString("", 194), selectedCard.getcardUserName());
		intent.putExtra(StringDecoder.decodeString("", 81), orgId);
		intent.putExtra(StringDecoder.decodeString("", -38), selectedCard.getPno());

		// A BaseActivity routes the result through its ActivityResultHelper with request code 200;
		// the activity must also implement ActivityResultReceiver, or the cast throws. Other
		// activities use startActivityForResult with the same code.
		if (activity instanceof BaseActivity)
		{
			BaseActivity baseActivity = ((BaseActivity) activity);
			baseActivity.getActivityResultHelper().launch(intent, 200, (ActivityResultHelper.ActivityResultReceiver) activity);
		}
		else
		{
			activity.startActivityForResult(intent, 200);
		}
	}
}
