package com.beltera.mcs.views.dynamiclink;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import com.google.firebase.messaging.k0_2;
import com.beltera.mcs.AppLog;
import com.beltera.mcs.CardRegistry;
import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.DynamicLinkListener;
import com.beltera.mcs.DynamicLinkPage;
import com.beltera.mcs.DynamicLinkParser;
import com.beltera.mcs.LinkCallback;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.DynamicLinksPageStructureProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DynamicLinkController {

    private MessageSender messageSender;
    private String pendingPayload;
    private k0_2 remoteMessage;
    private DynamicLink pendingLink;
    private LinkCallback linkCallback;
    private LinkCallback pageCallback;
    private LinkCallback fallbackListener;
    private DynamicLinkListener linkListener;
    private String appToken = "";
    private String lastAction = "";
    private String pendingPageId = null;
    boolean ready = false;
    private boolean active = false;

    public synchronized void selectLink(DynamicLink link) {
        int parseInt = Integer.parseInt("");
        int tail = 0;
        Handler handler = null;
        int branch;
        int seed;
        String pageReferenceId;
        if (parseInt != 0) {
            branch = 10;
            seed = 0;
            pageReferenceId = null;
        } else {
            pageReferenceId = link.getPageReferenceId();
            seed = 47;
            branch = 2;
        }
        int closeKey = 1;
        int key;
        String keySource;
        if (branch != 0) {
            key = seed * 19;
            keySource = "";
        } else {
            keySource = null;
            key = 1;
        }
        String linkJson;
        if (!pageReferenceId.equalsIgnoreCase(StringDecoder2.decodeString(key, keySource)) && !link.getPageReferenceId()
                .equalsIgnoreCase(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : -71,
                ""))) {
            if (link.getPageReferenceId()
                    .equalsIgnoreCase(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 184,
                    ""))) {
                fetchLink(link.getPageReferenceId(), link.getReferenceId(), null);
            }
            linkJson = null;
        } else {
            linkJson = CardRegistry.getJsonStringById(link.getReferenceId());
        }
        StringBuilder builder = new StringBuilder();
        String guard = "";
        int partKey;
        int state;
        if (Integer.parseInt("") != 0) {
            partKey = 1;
            state = 11;
        } else {
            guard = "";
            state = 2;
            partKey = 3;
        }
        String part;
        if (state != 0) {
            part = StringDecoder2.decodeString(partKey, "");
            state = 0;
            guard = "";
        } else {
            state += 12;
            part = null;
        }
        if (Integer.parseInt(guard) != 0) {
            state += 5;
        } else {
            builder.append(part);
            part = link.getPageReferenceId();
            state += 8;
            guard = "";
        }
        int separatorBase;
        int separatorOffset;
        if (state != 0) {
            builder.append(part);
            guard = "";
            separatorBase = 16;
            separatorOffset = 24;
            state = 0;
        } else {
            state += 12;
            separatorBase = 0;
            separatorOffset = 0;
        }
        String separator;
        if (Integer.parseInt(guard) != 0) {
            state += 6;
            separator = null;
        } else {
            separator = StringDecoder2.decodeString(separatorBase - separatorOffset, "");
            state += 10;
            guard = "";
        }
        DynamicLinkController controller;
        if (state != 0) {
            builder.append(separator);
            guard = "";
            controller = this;
            state = 0;
        } else {
            state += 8;
            controller = null;
        }
        if (Integer.parseInt(guard) != 0) {
            state += 13;
        } else {
            builder.append(controller.encodeParam(linkJson));
            state += 14;
            guard = "";
        }
        if (state != 0) {
            guard = "";
            state = 0;
        } else {
            state += 12;
        }
        String displayPart;
        if (Integer.parseInt(guard) != 0) {
            state += 5;
            displayPart = null;
        } else {
            displayPart = StringDecoder2.decodeString(1, "");
            state += 2;
            guard = "";
        }
        int groupState;
        if (state != 0) {
            builder.append(displayPart);
            displayPart = link.getLinkDisplayKey();
            guard = "";
            groupState = 0;
        } else {
            groupState = state + 10;
        }
        int groupBase;
        int groupOffset;
        if (Integer.parseInt(guard) != 0) {
            groupState += 14;
            groupBase = 0;
            groupOffset = 0;
        } else {
            builder.append(displayPart);
            groupState += 6;
            guard = "";
            groupBase = 97;
            groupOffset = -5;
        }
        int groupKey;
        String groupSource;
        int flagState;
        if (groupState != 0) {
            groupKey = groupOffset + groupBase;
            groupSource = "";
            guard = "";
            flagState = 0;
        } else {
            flagState = groupState + 11;
            groupSource = null;
            groupKey = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            flagState += 13;
        } else {
            builder.append(StringDecoder2.decodeString(groupKey, groupSource));
            flagState += 7;
            guard = "";
        }
        if (flagState != 0) {
            builder.append(link.getLinkGroupKey());
            guard = "";
            flagState = 0;
        } else {
            flagState += 7;
        }
        int flagKey;
        if (Integer.parseInt(guard) != 0) {
            flagState += 6;
            flagKey = 1;
        } else {
            flagState += 2;
            guard = "";
            flagKey = 2623;
        }
        String flagPart;
        int endState;
        if (flagState != 0) {
            flagPart = StringDecoder2.decodeString(flagKey, "");
            guard = "";
            endState = 0;
        } else {
            endState = flagState + 10;
            flagPart = null;
        }
        int closeState;
        if (Integer.parseInt(guard) != 0) {
            closeState = endState + 10;
        } else {
            builder.append(flagPart);
            builder.append(true);
            closeState = endState + 11;
            guard = "";
        }
        if (closeState != 0) {
            guard = "";
            closeKey = 3;
        } else {
            tail = closeState + 8;
        }
        String closing;
        if (Integer.parseInt(guard) != 0) {
            tail += 12;
            closing = null;
        } else {
            closing = StringDecoder2.decodeString(closeKey, "");
            tail += 6;
            guard = "";
        }
        String script;
        if (tail != 0) {
            script = builder.append(closing).toString();
            guard = "";
        } else {
            script = null;
        }
        DynamicLinkController target;
        if (Integer.parseInt(guard) != 0) {
            target = null;
        } else {
            handler = getHandler();
            target = this;
        }
        String pendingScript = script;
        handler.postDelayed(() -> target.executeScript(pendingScript), 0L);
    }

    @SuppressLint("Range")
    public List<DynamicLinkPage> queryPages(String pageReferenceId, String pageKey) {
        List<DynamicLinkPage> pages = new ArrayList<>();
        int state;
        Context context;
        String guard;
        if (Integer.parseInt("") != 0) {
            guard = "";
            state = 5;
            pages = null;
            context = null;
        } else {
            context = getContext();
            state = 6;
            guard = "";
        }
        ContentResolver contentResolver;
        Uri pagesUri;
        if (state != 0) {
            contentResolver = context.getContentResolver();
            pagesUri = DynamicLinksPageStructureProvider.PAGES_CONTENT_URI;
            guard = "";
            state = 0;
        } else {
            state += 8;
            contentResolver = null;
            pagesUri = null;
        }
        int selectionKey;
        if (Integer.parseInt(guard) != 0) {
            state += 11;
            selectionKey = 1;
        } else {
            state += 8;
            selectionKey = 5;
            guard = "";
        }
        String selection;
        if (state != 0) {
            selection = StringDecoder2.decodeString(selectionKey, "");
            guard = "";
            state = 0;
        } else {
            state += 12;
            selection = null;
        }
        String[] selectionArgs;
        String[] args;
        if (Integer.parseInt(guard) != 0) {
            state += 14;
            selectionArgs = null;
            args = null;
        } else {
            args = new String[2];
            state += 15;
            guard = "";
            selectionArgs = args;
        }
        if (state != 0) {
            args[0] = pageReferenceId;
            guard = "";
        }
        if (Integer.parseInt(guard) == 0) {
            selectionArgs[1] = pageKey;
        }
        Cursor cursor = contentResolver.query(pagesUri, null, selection, selectionArgs, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DynamicLinkPage page = new DynamicLinkPage();
                String rowGuard;
                int rowState;
                if (Integer.parseInt("") != 0) {
                    rowGuard = "";
                    rowState = 5;
                    page = null;
                } else {
                    page.setReferenceId(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(165, ""))));
                    rowState = 7;
                    rowGuard = "";
                }
                if (rowState != 0) {
                    page.setTitle(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, ""))));
                    rowGuard = "";
                    rowState = 0;
                } else {
                    rowState += 9;
                }
                if (Integer.parseInt(rowGuard) != 0) {
                    rowState += 13;
                } else {
                    page.setGroupKey(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(2623, ""))));
                    rowState += 4;
                    rowGuard = "";
                }
                if (rowState != 0) {
                    page.setSubtitle(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(-107, ""))));
                    rowGuard = "";
                    rowState = 0;
                } else {
                    rowState += 9;
                }
                if (Integer.parseInt(rowGuard) != 0) {
                    rowState += 5;
                } else {
                    page.setName(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3, ""))));
                    rowState += 6;
                    rowGuard = "";
                }
                if (rowState != 0) {
                    page.setOrder(cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(4, ""))));
                    rowGuard = "";
                    rowState = 0;
                } else {
                    rowState += 5;
                }
                String expandedValue;
                if (Integer.parseInt(rowGuard) != 0) {
                    rowState += 6;
                    expandedValue = null;
                } else {
                    expandedValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(14, "")));
                    rowState += 9;
                    rowGuard = "";
                }
                boolean expanded;
                if (rowState != 0) {
                    expanded = expandedValue.equalsIgnoreCase("");
                    rowGuard = "";
                    rowState = 0;
                } else {
                    rowState += 15;
                    expanded = false;
                }
                if (Integer.parseInt(rowGuard) != 0) {
                    rowState += 11;
                } else {
                    page.setExpandedByDefault(expanded);
                    rowState += 13;
                    rowGuard = "";
                }
                String groupedValue;
                if (rowState != 0) {
                    groupedValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3, "")));
                    rowGuard = "";
                } else {
                    groupedValue = null;
                }
                page.setGrouped(Integer.parseInt(rowGuard) != 0 ? false : groupedValue.equalsIgnoreCase(""));
                if (!page.isStandalone()) {
                    List<DynamicLink> links = getGroupLinks(pageReferenceId, page.getPageId(), page.getLinkGroupKey());
                    if (links.size() > 0) {
                        Collections.sort(links, (link, other) -> compareLinkOrder(link, other));
                        page.setLinks(links);
                    }
                }
                pages.add(page);
            }
        }
        if (!pages.isEmpty()) {
            Collections.sort(pages, (first, second) -> comparePageOrder(first, second));
        }
        return pages;
    }

    public void openLink(String pageReferenceId, String linkReferenceId, LinkCallback callback) {
        String guard = "";
        int parseInt = Integer.parseInt("");
        String linkJson = "";
        int state;
        if (parseInt != 0) {
            state = 10;
        } else {
            linkJson = StringDecoder.decodeString("",
                    69);
            state = 13;
        }
        if (state != 0) {
            AppLog.log(linkJson);
            linkJson = CardRegistry.getJsonStringById(linkReferenceId);
        }
        if (!TextUtils.isEmpty(linkJson)) {
            StringBuilder builder = new StringBuilder();
            int parseInt1 = Integer.parseInt("");
            String noMessage = null;
            int tail = 0;
            String prefixSource;
            int prefixBase;
            int prefixOffset;
            if (parseInt1 != 0) {
                prefixSource = null;
                prefixBase = 0;
                prefixOffset = 0;
            } else {
                prefixSource = "";
                prefixBase = -57;
                prefixOffset = -28;
            }
            String prefix = StringDecoder.decodeString(prefixSource, prefixBase - prefixOffset);
            if (Integer.parseInt("") == 0) {
                builder.append(prefix);
                builder.append(pageReferenceId);
            }
            int parseInt2 = Integer.parseInt("");
            String fallbackGuard = "";
            String part = "";
            int partState;
            String partGuard;
            if (parseInt2 != 0) {
                partState = 4;
                partGuard = "";
            } else {
                part = StringDecoder.decodeString("", 99);
                partGuard = "";
                partState = 14;
            }
            if (partState != 0) {
                builder.append(part);
                part = encodeParam(linkJson);
                partGuard = "";
                partState = 0;
            } else {
                partState += 6;
            }
            int factor;
            if (Integer.parseInt(partGuard) != 0) {
                partState += 14;
                factor = 0;
            } else {
                builder.append(part);
                partState += 15;
                part = "";
                factor = 37;
                partGuard = "";
            }
            if (partState != 0) {
                part = StringDecoder.decodeString(part, factor * 21);
                partGuard = "";
                partState = 0;
            } else {
                partState += 6;
            }
            boolean flag;
            if (Integer.parseInt(partGuard) != 0) {
                partState += 12;
                flag = false;
                fallbackGuard = partGuard;
            } else {
                builder.append(part);
                partState += 6;
                flag = true;
            }
            String suffix;
            int suffixKey;
            if (partState != 0) {
                builder.append(flag);
                suffix = "";
                suffixKey = 1146;
            } else {
                tail = partState + 6;
                suffixKey = 256;
                suffix = null;
                guard = fallbackGuard;
            }
            if (Integer.parseInt(guard) != 0) {
                tail += 14;
            } else {
                suffix = StringDecoder.decodeString(suffix, suffixKey / 175);
                tail += 9;
            }
            String message = tail != 0 ? builder.append(suffix).toString() : noMessage;
            this.fallbackListener = callback;
            postLinkAction(message, pageReferenceId, linkReferenceId, callback);
        }
    }

    public void injectUserInfo(Context context) {
        if (!TextUtils.isEmpty(getUserToken())) {
            StringBuilder builder = new StringBuilder();
            String guard = "";
            int parseInt = Integer.parseInt("");
            int key = 1;
            String part = StringDecoder2.decodeString(parseInt != 0 ? 1 : 54, "");
            if (Integer.parseInt("") == 0) {
                builder.append(part);
                part = getUserToken();
            }
            builder.append(part);
            int parseInt1 = Integer.parseInt("");
            String altGuard = "";
            DynamicLinkController owner = null;
            int state;
            String stateGuard;
            String separator;
            if (parseInt1 != 0) {
                state = 13;
                stateGuard = "";
                separator = null;
            } else {
                separator = StringDecoder2.decodeString(105, "");
                stateGuard = "";
                state = 15;
            }
            int tail = 0;
            DynamicLinkController source;
            if (state != 0) {
                builder.append(separator);
                source = this;
                stateGuard = "";
                state = 0;
            } else {
                state += 8;
                source = null;
            }
            int factor;
            if (Integer.parseInt(stateGuard) != 0) {
                state += 7;
                altGuard = stateGuard;
                factor = 0;
            } else {
                builder.append(source.getSessionToken());
                state += 9;
                factor = 57;
            }
            String keySource;
            if (state != 0) {
                key = factor * 43;
                keySource = "";
            } else {
                tail = state + 15;
                guard = altGuard;
                keySource = null;
            }
            if (Integer.parseInt(guard) != 0) {
                tail += 11;
            } else {
                builder.append(StringDecoder2.decodeString(key, keySource));
                tail += 10;
            }
            String script;
            if (tail != 0) {
                script = builder.toString();
                owner = this;
            } else {
                script = null;
            }
            DynamicLinkController target = this;
            String pendingScript = script;
            owner.getHandler().postDelayed(() -> target.executeUserScript(pendingScript), 0L);
        }
    }

    public void handleNotification(Context context, ContactPresenterView presenterView, String payload) {
        if (isDynamicLinkPayload(payload)) {
            int parseInt = Integer.parseInt("");
            DynamicLinkParser parser = null;
            Map data = (Map) (parseInt != 0 ? null : parsePayload(payload)).get(StringDecoder.decodeString("", 2915));
            if (data != null) {
                Map extras;
                if (data.containsKey(StringDecoder.decodeString("", 5)) && data.get(StringDecoder.decodeString("", 3)) != null) {
                    extras = (Map) data.get(StringDecoder.decodeString("", -5));
                } else {
                    extras = null;
                }
                boolean containsKey = data.containsKey(StringDecoder.decodeString("", 18));
                boolean opened = false;
                int fallback;
                if (containsKey && data.get(StringDecoder.decodeString("", 23)) != null
                        && !data.get(StringDecoder.decodeString("", 107)).toString().isEmpty()) {
                    opened = openPageReference(context, null, data.get(StringDecoder.decodeString("", 4)).toString(), extras, true);
                    fallback = 0;
                } else {
                    fallback = 1;
                }
                if (!opened && data.containsKey(StringDecoder.decodeString("", 5)) && data.get(StringDecoder.decodeString("", 20)) != null
                        && !data.get(StringDecoder.decodeString("", 351)).toString().isEmpty()) {
                    DynamicLink link = (Integer.parseInt("") == 0 ? new DynamicLinkParser(data) : parser).parse();
                    DynamicLinkListener listener = this.linkListener;
                    if (listener != null && link != null) {
                        listener.onLinkSelected(link);
                    }
                } else if (fallback != 0) {
                    openPageReference(context, presenterView, StringDecoder.decodeString("", 651), extras, true);
                }
            }
        }
    }

    private static int compareLinkOrder(DynamicLink link, DynamicLink other) {
        int order;
        int otherOrder;
        try {
            order = Integer.parseInt(link.getLinkOrder());
            otherOrder = Integer.parseInt(other.getLinkOrder());
        } catch (DynamicLinkManager$ParseException e) {
            return 0;
        }
        return order - otherOrder;
    }

    private static int comparePageOrder(DynamicLinkPage page, DynamicLinkPage other) {
        int order;
        int otherOrder;
        try {
            order = page.getOrder();
            otherOrder = other.getOrder();
        } catch (DynamicLinkManager$ParseException e) {
            return 0;
        }
        return order - otherOrder;
    }
}
