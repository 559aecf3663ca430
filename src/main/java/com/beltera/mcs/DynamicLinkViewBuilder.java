/*
 * Builds Android views for dynamic link data and places them in parent layouts. createLinkView
 * picks a view class from a link's type string, and addGroupViews wraps one page's link views, an
 * optional header and an optional separator in nested vertical LinearLayouts before inserting them
 * into a parent. hasLinkWithKey and findLink search pages by title and display key. View tags act
 * as shared state: link views carry their display key, section containers carry the page title,
 * and views detached by setViewAttached carry their former Integer index. removeTaggedViews drops
 * any tagged child. Most helpers are reached through the getInstance singleton rather than through
 * this.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkController;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkUiHandler;
import com.beltera.mcs.views.primespot.PrimeSpotManager;
import com.beltera.mcs.widgets.CollapsibleHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created shared builder; the constructor and the static field are public, so other
 * instances can exist or the shared one can be replaced.
 */
public class DynamicLinkViewBuilder {
    /**
     * Instance returned by getInstance; outside code can overwrite or clear it, and the next
     * getInstance call then builds a new one if it is null.
     */
    public static DynamicLinkViewBuilder instance;

    /**
     * Builds the builder on the first call and returns that same object for later calls, as long
     * as the field is not reassigned.
     */
    public static DynamicLinkViewBuilder getInstance() {
        if (instance == null) {
            instance = new DynamicLinkViewBuilder();
        }
        return instance;
    }

    /**
     * Log tag for the debug messages written by the catch blocks below; its text comes from
     * StringDecoder.
     */
    private String logTag = StringDecoder.decodeString("", 20);
    DynamicLinkController linkManager;

    public DynamicLinkViewBuilder() {
        // Keeps the DynamicLinkController singleton that exists when this builder is constructed.
        linkManager = DynamicLinkController.getInstance();
    }

    /**
     * Create the link view for given link
     */
    public View createLinkView(Context context, DynamicLink link, DynamicLinkBinder binder) {
        // Returns null for a null link; a link whose type is null throws NullPointerException
        // here, which addLinkView and addGroupViews catch and log.
        View view = null;

        if (link == null)
            return view;

        // The three case-insensitive type checks all lead to createTypedLinkView, so their order
        // does not change the result; only a type matching none of them reaches
        // createFallbackLinkView.
        String linkType = link.getLinkType();
        boolean altBranch = Integer.parseInt("") != 0;
        if (linkType.equalsIgnoreCase(StringDecoder.decodeString(altBranch ? null : "", altBranch ? 0 : 21 * 31))) {
            view = createTypedLinkView(context, binder, (link));
        } else {
            String secondType = link.getLinkType();
            boolean secondAlt = Integer.parseInt("") != 0;
            if (secondType.equalsIgnoreCase(StringDecoder.decodeString(secondAlt ? null : "", secondAlt ? 256 / 256 : 1179 / 253)))
                view = createTypedLinkView(context, binder, (link));
            else {
                String thirdType = link.getLinkType();
                boolean thirdAlt = Integer.parseInt("") != 0;
                if (thirdType.equalsIgnoreCase(StringDecoder.decodeString(thirdAlt ? null : "", thirdAlt ? 0 : 29 * 55)))
                    view = createTypedLinkView(context, binder, (link));
                else
                    view = createFallbackLinkView(context, binder, (link));
            }
        }

        // Stays null when the link is null or when the chosen view class throws
        // DynamicLinkUiHandler.ArrayOutOfBoundsException.
        return view;
    }

    /**
     * Create the group view for given page
     */
    public View createGroupView(Context context, boolean isHeaderVisible, DynamicLinkPage page) {
        // Chooses the header for a page: collapsible when the page has a URL and the header is
        // visible, otherwise a plain text header from the subtitle, or null when the subtitle is
        // null or empty.
        View view;
        String url = Integer.parseInt("") != 0 ? null : page.getUrl();
        String caption = page.getSubtitle();

        // Examples: url set, isHeaderVisible false, subtitle non-empty gives a plain header; url
        // set, visible true, subtitle empty gives null from createCollapsibleSection.
        if (!TextUtils.isEmpty(url) && isHeaderVisible) {
            view = createCollapsibleSection(context, page, caption);
        } else if (caption == null || caption.isEmpty()) {
            view = null;
        } else {
            view = createHeaderView(context, caption);
        }
        return view;
    }

    /**
     * Wraps DynamicLinkBannerView; only DynamicLinkUiHandler.ArrayOutOfBoundsException is
     * swallowed (result null), while other exceptions reach the caller.
     */
    private View createTypedLinkView(Context context, DynamicLinkBinder binder, DynamicLink link) {
        View view = null;
        try {
            DynamicLinkBannerView bannerView = new DynamicLinkBannerView(context, link, binder);
            view = bannerView.createView();
        } catch (DynamicLinkUiHandler.ArrayOutOfBoundsException ignored) { }
        return view;
    }

    private View createHeaderView(Context context, String caption) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root returns the layout's own root view, which the next line casts
        // to TextView; a different root type throws ClassCastException.
        View view = inflater.inflate(Integer.parseInt("") != 0 ? 1 : R.layout.dynamic_link_layout_header, null, false);
        TextView titleTv = (TextView)view;
        titleTv.setText(caption);
        return view;
    }

    /**
     * Returns null when the caption is empty. Otherwise it sets the page title as the tag, the
     * caption as header text and content description, and a top margin of section_margin_top
     * inside MATCH_PARENT width, WRAP_CONTENT height LinearLayout params. Because of the title
     * tag, removeTaggedViews will remove this header if it is a direct child.
     */
    private View createCollapsibleSection(Context context, DynamicLinkPage page, String caption) {
        LinearLayout.LayoutParams param = null;
        CollapsibleHeaderView headerView = null;
        if (caption == null || caption.isEmpty())
            return headerView;

        headerView = new CollapsibleHeaderView(context);
        String marginObj = "";
        String pendingObj = "";
        int i;
        String obj;
        if (Integer.parseInt("") != 0) {
            i = 10;
            headerView = null;
            obj = "";
        } else {
            headerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            i = 3;
            obj = "";
        }
        if (i != 0) {
            headerView.setTag(page.getTitle());
            obj = "";
            i = 0;
        } else {
            i += 8;
        }
        if (Integer.parseInt(obj) != 0) {
            i += 11;
        } else {
            headerView.setHeaderText(caption);
            i += 7;
            obj = "";
        }
        if (i != 0) {
            headerView.setContentDescription(caption);
            obj = "";
            i = 0;
        } else {
            i += 12;
        }
        int margin = 1;
        Resources resources;
        int dimenId;
        if (Integer.parseInt(obj) != 0) {
            i += 8;
            resources = null;
            dimenId = 1;
            pendingObj = obj;
        } else {
            resources = context.getResources();
            dimenId = R.dimen.section_margin_top;
            i += 3;
        }
        if (i != 0) {
            // getDimension returns float pixels and the cast truncates, so 12.75 becomes 12.
            margin = (int) resources.getDimension(dimenId);
        } else {
            marginObj = pendingObj;
        }
        if (Integer.parseInt(marginObj) == 0) {
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        param.setMargins(0, margin, 0, 0);
        headerView.setLayoutParams(param);
        return headerView;
    }

    /**
     * Removes every direct child with a non-null tag. The index is stepped back after each removal
     * because later children shift down one slot. Example with tags [A, null, B]: A is removed at
     * 0, the untagged child now at 0 stays, and B is removed at 1.
     */
    public void removeTaggedViews(LinearLayout containerView) {
        if (containerView != null && containerView.getChildCount() > 0) {
            for (int index = 0; index < containerView.getChildCount(); index++) {
                View child = containerView.getChildAt(index);
                if (child.getTag() != null) {
                    containerView.removeView(child);
                    index--;
                }
            }
        }
    }

    /**
     * Creates the link view, tags it with the link's display key and inserts it at index with
     * MATCH_PARENT width and WRAP_CONTENT height. Exceptions are logged, not thrown. If
     * createLinkView returns null, setTag throws and null is returned. If addView rejects the
     * index, the created but unattached view is returned.
     */
    public View addLinkView(Context context, int index, LinearLayout parent, DynamicLink link, DynamicLinkBinder binder) {
        View childView = null;
        if (link != null) {
            try {
                childView = DynamicLinkViewBuilder.getInstance().createLinkView(context, link, binder);
                childView.setTag(link.getLinkDisplayKey());
                parent.addView(childView, index, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception error) {
                Log.d(logTag, error.getMessage());
            }
        }
        return childView;
    }

    /**
     * Creates the ActivateCardOverlay view, tags it with the display key and inserts it into a
     * RelativeLayout at index with MATCH_PARENT in both directions. Any exception, including a
     * null view from createAlternateLinkView, is logged, and nothing is returned.
     */
    public void addRelativeLinkView(Context context, int index, RelativeLayout parent, DynamicLink link, DynamicLinkBinder binder) {
        String obj = "";
        if (link != null) {
            try {
                View childView = DynamicLinkViewBuilder.getInstance().createAlternateLinkView(context, binder, (link));
                Resources resources = null;
                int i;
                String pendingObj;
                if (Integer.parseInt("") != 0) {
                    i = 12;
                    pendingObj = "";
                    childView = null;
                } else {
                    childView.setTag(link.getLinkDisplayKey());
                    pendingObj = "";
                    i = 5;
                }
                RelativeLayout.LayoutParams layoutParams;
                if (i != 0) {
                    layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    i = 0;
                } else {
                    i += 4;
                    obj = pendingObj;
                    layoutParams = null;
                }
                if (Integer.parseInt(obj) != 0) {
                    i += 8;
                    layoutParams = null;
                } else {
                    resources = context.getResources();
                    i += 15;
                }
                // The same dim_4dp value, truncated to whole pixels, is used for both the left and
                // right margins; top and bottom stay 0.
                int dimensionPixelSize = i != 0 ? (int) resources.getDimension(R.dimen.dim_4dp) : 1;
                layoutParams.setMargins(dimensionPixelSize, 0, dimensionPixelSize, 0);
                parent.addView(childView, index, layoutParams);
            } catch (Exception error) {
                Log.d(logTag, error.getMessage());
            }
        }
    }

    /**
     * Adds nothing for a null or invisible section. Exceptions anywhere are logged by the outer
     * catch, so a failure partway can leave nothing inserted. shouldDisplayHeader only selects
     * insertion at index versus appending at the end. A section with no links adds nothing, even
     * when a header was built.
     */
    public void addGroupViews(Context context, int index, boolean shouldDisplayHeader, boolean shouldDisplaySeparator, LinearLayout parent, DynamicLinkPage section, DynamicLinkBinder binder) {
        try {
            if (section == null || !section.isVisible())
                return;

            View headerView = null;
            // A header is built only for a non-null URL that differs, ignoring case, from the
            // StringDecoder value; it is collapsible only when the context is a
            // CardDetailFragmentActivity.
            if (section.getUrl() != null) {
                String url = section.getUrl();
                boolean altBranch = Integer.parseInt("") != 0;
                if (!url.equalsIgnoreCase(StringDecoder.decodeString(altBranch ? null : "", altBranch ? 1 : 2 + 12))) {
                    boolean shouldOpenDetails = context instanceof CardDetailFragmentActivity;
                    headerView = DynamicLinkViewBuilder.getInstance().createGroupView(context, shouldOpenDetails, section);
                }
            }

            if (section.getLinks() != null && section.getLinks().size() > 0) {
                boolean addTopMargin = false;
                List<View> childViews = new ArrayList<>();
                for (DynamicLink link : section.getLinks()) {
                    String linkType = Integer.parseInt("") != 0 ? null : link.getLinkType();
                    // One matching link is enough: once addTopMargin is true, later links do not
                    // reset it.
                    if (linkType.contains(StringDecoder.decodeString("", 381 / 67))) {
                        addTopMargin = true;
                    } else {
                        String otherType = link.getLinkType();
                        boolean altBranch = Integer.parseInt("") != 0;
                        if (otherType.contains(StringDecoder.decodeString(altBranch ? null : "", altBranch ? 0 : 13 * 9))) {
                            addTopMargin = true;
                        }
                    }
                    // Null link views are skipped, so childViews can be shorter than the links
                    // list; if every link fails, nothing is added.
                    View childView = DynamicLinkViewBuilder.getInstance().createLinkView(context, link, binder);
                    if (childView != null) {
                        childView.setContentDescription(link.getLinkLabel1() + StringDecoder.decodeString("", 1953) + context.getString(R.string.link));
                        childViews.add(childView);
                    }
                }

                // Branch without a header: link views get left and right section margins, plus a
                // top margin only when a flagged link was seen. createVerticalContainer applies
                // margins only when both left and right are above zero, so a zero left margin also
                // drops the top margin.
                if (childViews.size() > 0 && headerView == null) {
                    Resources resources = context.getResources();
                    int marginLeft = (int) (Integer.parseInt("") != 0 ? 1 : resources.getDimension(R.dimen.section_margin_left));
                    Resources rightResources = Integer.parseInt("") != 0 ? null : context.getResources();
                    int marginRight = (int) rightResources.getDimension(R.dimen.section_margin_right);
                    int marginTop = addTopMargin ? (int) context.getResources().getDimension(R.dimen.section_margin_top) : 0;
                    List<View> containerViews = new ArrayList<>();
                    View containerView;
                    if (Integer.parseInt("") != 0) {
                        containerView = null;
                        containerViews = null;
                    } else {
                        containerView = DynamicLinkViewBuilder.getInstance().createVerticalContainer(context, childViews, marginLeft, marginTop, marginRight, 0);
                    }
                    containerViews.add(containerView);

                    if (shouldDisplaySeparator)
                        containerViews.add(createSeparatorView(context));

                    // The outer wrapper passes zero margins, so createVerticalContainer leaves its
                    // layout params unset and parent.addView assigns the parent's default params.
                    containerView = DynamicLinkViewBuilder.getInstance().createVerticalContainer(context, containerViews, 0, 0, 0, 0);
                    if (Integer.parseInt("") != 0) {
                        containerView = null;
                    } else {
                        containerView.setTag(section.getTitle());
                    }
                    // The wrapper is hidden when the title matches the StringDecoder value and
                    // PrimeSpotManager holds an entry for the section code. A null title throws
                    // here before addView, so nothing is inserted.
                    if (section.getTitle().equalsIgnoreCase(StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : -23))
                            && PrimeSpotManager.getInstance().getPrimeSpots().containsKey(section.getCode())) {
                        containerView.setVisibility(View.GONE);
                    }

                    if (shouldDisplayHeader) {
                        parent.addView(containerView, index);
                    } else {
                        parent.addView(containerView);
                    }
                } else if (childViews.size() > 0 && headerView != null) {
                    // Branch with a header: the outer wrapper holds the header first, then the
                    // link container, then the optional separator.
                    List<View> containerViews = new ArrayList<>();
                    if (Integer.parseInt("") != 0) {
                        containerViews = null;
                    } else {
                        containerViews.add(headerView);
                    }
                    // The link container gets all four margins, with dim_12dp at the bottom; each
                    // dimension is truncated to whole pixels separately.
                    View containerView = DynamicLinkViewBuilder.getInstance().createVerticalContainer(context,
                            childViews,
                            (int) context.getResources().getDimension(R.dimen.section_margin_left),
                            (int) context.getResources().getDimension(R.dimen.section_margin_top),
                            (int) context.getResources().getDimension(R.dimen.section_margin_right),
                            (int) context.getResources().getDimension(R.dimen.dim_12dp));
                    // Only a CollapsibleHeaderView is given the link container as its content; a
                    // plain header from createHeaderView just sits above the container in the
                    // wrapper.
                    if (headerView instanceof CollapsibleHeaderView) {
                        ((CollapsibleHeaderView) headerView).setContent(containerView);
                    }
                    containerViews.add(containerView);

                    if (shouldDisplaySeparator) {
                        containerViews.add(createSeparatorView(context));
                    }
                    containerView = DynamicLinkViewBuilder.getInstance().createVerticalContainer(context, containerViews, 0, 0, 0, 0);
                    containerView.setTag(section.getTitle());
                    if (shouldDisplayHeader) {
                        parent.addView(containerView, index, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    } else {
                        parent.addView(containerView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    String title = section.getTitle();
                    boolean altBranch = Integer.parseInt("") != 0;
                    if (title.equalsIgnoreCase(StringDecoder.decodeString(altBranch ? null : "", altBranch ? 256 / 256 : 1018 / 164))
                            && PrimeSpotManager.getInstance().getPrimeSpots().containsKey(section.getCode())) {
                        containerView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.d(logTag, e.getMessage());
        }
    }

    /**
     * Create parent view with all the child views as vertical orientation
     *
     * @param childViews: Child views to be added inside parent container view
     * @return Parent container view with all child views
     */
    public View createVerticalContainer(Context context, List<View> childViews, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // Adds the children in list order to a new vertical LinearLayout. An exception while
        // adding is logged, and the partly filled layout is still returned.
        LinearLayout layout = new LinearLayout(context);
        try {
                layout.setOrientation(LinearLayout.VERTICAL);

                for (View view : childViews) {
                    layout.addView(view);
                }

                // Example: (16, 8, 16, 0) sets those margins with MATCH_PARENT width, WRAP_CONTENT
                // height and CENTER_VERTICAL gravity; (0, 0, 0, 0) leaves the params to whatever
                // parent receives the layout.
                if (marginLeft > 0 && marginRight > 0) {
                    LinearLayout.LayoutParams params = !(Integer.parseInt("") != 0) ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) : null;
                    if (!(Integer.parseInt("") != 0)) {
                        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    }
                    params.gravity = Gravity.CENTER_VERTICAL;
                    layout.setLayoutParams(params);
                }

        } catch (Exception e) {
            Log.d(logTag, e.getMessage());
        }
        return layout;
    }

    /**
     * Create and return a separator view with the default separator color
     *
     * @return Created separator view
     */
    public View createSeparatorView(Context context) {
        // Inflates the separator layout without a parent, colors its inner view with id
        // dynamic_list_separator, and returns the inflated root rather than that inner view. A
        // missing id throws NullPointerException to the caller.
        LayoutInflater inflater = LayoutInflater.from(context);
        int val = !(Integer.parseInt("") != 0) ? R.layout.dynamic_link_list_separator_view : 1;

        int i = !(Integer.parseInt("") != 0) ? 2 : 12;
        View separatorView = null;
        View separator = null;
        if (i != 0) {
            separatorView = inflater.inflate(val, null, false);
            separator = separatorView.findViewById(R.id.dynamic_list_separator);
        }
        separator.setBackgroundColor(ContextCompat.getColor(context, R.color.color_separator_line_background));
        return separatorView;
    }

    /**
     * Returns true for a null or empty list. It also returns true at once when a section's title
     * equals the key, and true when any link's display key equals it. All comparisons are
     * case-sensitive.
     */
    public boolean hasLinkWithKey(String key, List<DynamicLinkPage> sections) {
        if (sections == null || sections.isEmpty()) {
            return true;
        }
        boolean linkAvailable = false;
        for (DynamicLinkPage section : sections) {
            if (section.getTitle().equals(key)) {
                return true;
            }

            if (section.getLinks() == null || section.getLinks().isEmpty()) {
                continue;
            }
            // The break leaves only this inner loop; the outer loop goes on checking later titles,
            // but linkAvailable stays true. Example: key "pay" in the first section's links with a
            // second section titled "x" still returns true.
            for (DynamicLink link : section.getLinks()) {
                if (link.getLinkDisplayKey().equals(key)) {
                    linkAvailable = true;
                    break;
                }
            }
        }
        return linkAvailable;
    }

    /**
     * Considers only pages whose title equals the given title exactly and which have links.
     * Returns null for a null or empty list or when nothing matches. Only
     * DynamicLinkUiHandler.ArrayOutOfBoundsException is caught; a null page title, for instance,
     * throws to the caller.
     */
    public DynamicLink findLink(String title, String key, List<DynamicLinkPage> pages) {
        DynamicLink foundLink = null;
        if (pages != null) {
            try {
                if (!pages.isEmpty()) {
                    DynamicLink matchedLink = null;
                    for (DynamicLinkPage page : pages) {
                        if (!page.getTitle().equals(title) || page.getLinks() == null || page.getLinks().isEmpty())
                            continue;
                        // When the title also matches the StringDecoder2 value (ignoring case),
                        // the first link of the first matching page is returned without checking
                        // the key.
                        if (!TextUtils.isEmpty(title) && title.equalsIgnoreCase(StringDecoder2.decodeString(-89, ""))) {
                            return page.getLinks().get(0);
                        }
                        // The outer loop keeps going after a match, so a later page with the same
                        // title and a matching key replaces matchedLink. Example: pages [A(k1),
                        // A(k2)] with key k2 return the second page's link.
                        for (DynamicLink link : page.getLinks()) {
                            if (link.getLinkDisplayKey().equals(key)) {
                                matchedLink = link;
                                break;
                            }
                        }
                    }
                    return matchedLink;
                }
            } catch (DynamicLinkUiHandler.ArrayOutOfBoundsException error) {
            }
        }
        return foundLink;
    }

    /**
     * Detaching stores the child's current index as an Integer tag, replacing any earlier tag such
     * as a display key, and then removes the child. Attaching acts only when the child is absent
     * from the parent and has a tag; it reads that index, clears the tag, and inserts the child
     * there.
     */
    public void setViewAttached(boolean shouldAttach, ViewGroup parent, View child) {
        try {
            if (!shouldAttach) {
                if (parent.indexOfChild(child) >= 0) {
                    child.setTag(parent.indexOfChild(child));
                    detachView(parent, child);
                }
            } else {
                if (parent.indexOfChild(child) >= 0 || child.getTag() == null) {
                    return;
                }
                // A tag that is not an Integer throws ClassCastException before the tag is
                // cleared, and that exception is swallowed, so the child stays detached with its
                // tag unchanged.
                int index = !(Integer.parseInt("") != 0) ? (int) child.getTag() : 1;
                // The tag is cleared before insertion. Example: a child detached from index 3 of a
                // parent that now has 2 children makes addView throw IndexOutOfBoundsException,
                // which is swallowed, and the child, now untagged, returns early on later attach
                // calls.
                child.setTag(null);
                if (index >= 0) {
                    parent.addView(child, index);
                }
            }
        } catch (NullPointerException ignored) {
        } catch (IndexOutOfBoundsException error) {
        } catch (ClassCastException e) {
        }
    }

    /**
     * Removes the child from the parent, swallowing NullPointerException and
     * IndexOutOfBoundsException so a failed removal leaves both views as they were.
     */
    private void detachView(ViewGroup parent, View child) {
        try {
            parent.removeView(child);
        } catch (NullPointerException ignored) {

        } catch (IndexOutOfBoundsException e) {
        }
    }

    /*
     * Fallback view for the remaining link types
     */
    private View createFallbackLinkView(Context context, DynamicLinkBinder binder, DynamicLink link) {
        // One case-insensitive type check picks DynamicLinkActionRow; every other type gets
        // DynamicLinkRowView. DynamicLinkUiHandler.ArrayOutOfBoundsException yields null.
        View view = null;
        try {
            String linkType = link.getLinkType();
            boolean altBranch = Integer.parseInt("") != 0;
            if (linkType.equalsIgnoreCase(StringDecoder.decodeString(altBranch ? null : "", altBranch ? 0 : 29 * 61))) {
                DynamicLinkActionRow rowView = new DynamicLinkActionRow(context, link, binder);
                view = rowView.createView();
            } else {
                DynamicLinkRowView rowView = new DynamicLinkRowView(context, link, binder);
                view = rowView.createView();
            }
        } catch (DynamicLinkUiHandler.ArrayOutOfBoundsException ignored) {
        }
        return view;
    }

    /**
     * Used only by addRelativeLinkView; a null result there makes setTag throw, and that exception
     * is caught and logged.
     */
    private View createAlternateLinkView(Context context, DynamicLinkBinder binder, DynamicLink link) {
        View view = null;
        try {
            ActivateCardOverlay overlayView = new ActivateCardOverlay(context, link, binder);
            view = overlayView.createView();
        } catch (DynamicLinkUiHandler.ArrayOutOfBoundsException ignored) {
        }
        return view;
    }
}
