/*
 * Holds the settings for a dynamic workflow session: partner, client and token credentials, the
 * activity class to launch, option flags, extras, card info and a map of pages. A staged builder
 * takes the required values in a fixed order through chained interfaces (start, partnerId,
 * clientId, appToken, fiToken, setActivityClass). Only after those do the optional setters and
 * build become reachable. build reads the page definitions from a bundled asset through
 * readAssetFile, parses them with Jackson into a map keyed by page name, and copies every builder
 * field into the private constructor.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.res.AssetManager;

import com.beltera.mcs.dynamicworkflow.core.model.Page;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig$ParseException;
import com.beltera.mcs.model.DigitalCardInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances come only from Builder.build through the private constructor, and the class has
 * getters but no setters, so scalar values stay as they were at build time.
 */
public final class DynamicWorkflowConfig {
    private HashMap<String, Object> extras;
    private boolean debugMode;
    private String fiToken;
    private String partnerId;
    private String appToken;
    private String clientId;
    /**
     * A required step in the chain; the class is stored as given and is not instantiated anywhere
     * in this class.
     */
    private Class<?> activityClass;
    /**
     * Keyed by Page.getPageName(); if reading or parsing the asset fails, the error is logged and
     * the map keeps whatever pages were added before the failure, possibly none.
     */
    private HashMap<String, Page> pages;
    private String sessionId;
    /**
     * Written by both start and setWorkflowId on the builder, so whichever call comes later
     * decides the value.
     */
    private String workflowId;
    private boolean offlineMode;
    private boolean testMode;
    private DigitalCardInfo digitalCardInfo;

    /**
     * The last required stage; returning OptionsStep is what unlocks the optional setters and
     * build.
     */
    public interface ActivityStep {
        OptionsStep setActivityClass(Class<?> activityClass);
    }

    public interface AppTokenStep {
        FiTokenStep appToken(String appToken);
    }

    public interface ClientStep {
        AppTokenStep clientId(String clientId);
    }

    public interface FiTokenStep {
        ActivityStep fiToken(String fiToken);
    }

    /**
     * The entry stage returned by newBuilder; each stage interface has one method whose return
     * type is the next stage, so the compiler rejects required values given out of order or
     * skipped.
     */
    public interface InitialStep {
        PartnerStep start(String context);
    }

    /**
     * Every setter returns the same OptionsStep, so options can be chained in any order or
     * repeated with the last value winning, and options never set stay false or null.
     */
    public interface OptionsStep {
        OptionsStep setDebugMode(boolean b);

        OptionsStep setTestMode(boolean b);

        OptionsStep setExtras(HashMap<String, Object> extras);

        DynamicWorkflowConfig build();

        OptionsStep setSessionId(String sessionId);

        OptionsStep setWorkflowId(String workFlowId);

        OptionsStep setOfflineMode(boolean offlineMode);

        OptionsStep setDigitalCardInfo(DigitalCardInfo digitalCardInfo);
    }

    public interface PartnerStep {
        ClientStep partnerId(String partnerId);
    }

    /**
     * One object implements every stage and returns itself from each call, so the interfaces only
     * narrow which methods the caller can see at each point; all values gather in these fields
     * until build copies them.
     */
    public static class Builder implements InitialStep, PartnerStep, ClientStep, AppTokenStep, FiTokenStep, ActivityStep, OptionsStep {
        private HashMap<String, Object> extras;
        private boolean debugMode;
        private String fiToken;
        private String partnerId;
        private String appToken;
        private String clientId;
        private Class<?> activityClass;
        private HashMap<String, Page> pages;
        private Context context;
        private String sessionId;
        private String workflowId;
        private boolean offlineMode;
        private boolean testMode;
        /**
         * Each builder makes its own logger, which parsePages and readAssetFile use to report
         * read, parse and close failures.
         */
        AppLogger logger = new AppLogger();
        private DigitalCardInfo digitalCardInfo;

        public Builder(Context context) {
            // The context is kept only so that build can reach the asset manager when it reads the
            // page file.
            this.context = context;
        }

        @Override
        public PartnerStep start(String context) {
            // The argument is stored as the workflow id, not as a context, and setWorkflowId can
            // overwrite it later in the chain.
            this.workflowId = context;
            return this;
        }

        @Override
        public ClientStep partnerId(String partnerId) {
            try {
                this.partnerId = partnerId;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public AppTokenStep clientId(String clientId) {
            try {
                this.clientId = clientId;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public FiTokenStep appToken(String appToken) {
            try {
                this.appToken = appToken;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public ActivityStep fiToken(String fiToken) {
            try {
                this.fiToken = fiToken;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OptionsStep setActivityClass(Class<?> activityClass) {
            try {
                this.activityClass = activityClass;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OptionsStep setTestMode(boolean testMode) {
            try {
                this.testMode = testMode;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OptionsStep setExtras(HashMap<String, Object> extras) {
            try {
                this.extras = extras;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OptionsStep setDebugMode(boolean debugMode) {
            try {
                this.debugMode = debugMode;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public DynamicWorkflowConfig build() {
            try {
                // Pages are parsed at build time, so each call to build reads the asset again and
                // gives the new config a fresh map.
                this.pages = parsePages();
                return new DynamicWorkflowConfig(this);
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OptionsStep setSessionId(String sessionId) {
            try {
                this.sessionId = sessionId;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OptionsStep setWorkflowId(String workflowId) {
            try {
                this.workflowId = workflowId;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OptionsStep setOfflineMode(boolean offlineMode) {
            try {
                this.offlineMode = offlineMode;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OptionsStep setDigitalCardInfo(DigitalCardInfo digitalCardInfo) {
            try {
                this.digitalCardInfo = digitalCardInfo;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        // Reads the page definitions from the bundled asset and indexes them by page name.
        HashMap<String, Page> parsePages() {
            // Starts as an empty map so that a failed read or parse still yields a map to store in
            // the config.
            HashMap<String, Page> pageMap = new HashMap<>();
            String guard = "";
            int flag = Integer.parseInt("");
            String detail = null;
            int step;
            Builder builder;
            Builder contextOwner;
            if (flag != 0) {
                step = 8;
                pageMap = null;
                builder = null;
                contextOwner = null;
            } else {
                builder = this;
                contextOwner = builder;
                step = 4;
            }
            // Reads the asset text through the builder's own context; after a read failure
            // readAssetFile returns null, and that null is what reaches Jackson.
            String json = step != 0 ? builder.readAssetFile(contextOwner.context) : null;
            com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
            try {
                // Jackson turns the whole JSON array into Page objects at once; if two pages share
                // a name, the later one in the file replaces the earlier one.
                for (Page page : mapper.readValue(json, Page[].class)) {
                    pageMap.put(page.getPageName(), page);
                }
            } catch (IOException | IllegalArgumentException e) {
                int errorStep;
                String pendingGuard;
                AppLogger appLogger;
                int key;
                String message;
                if (Integer.parseInt("") != 0) {
                    errorStep = 7;
                    pendingGuard = "";
                    appLogger = null;
                    key = 0;
                    message = null;
                } else {
                    appLogger = this.logger;
                    pendingGuard = "";
                    errorStep = 15;
                    key = 29;
                    message = "";
                }
                if (errorStep != 0) {
                    key += 26;
                    message = StringDecoder.decodeString(message, key);
                } else {
                    guard = pendingGuard;
                }
                int dividend;
                if (Integer.parseInt(guard) != 0) {
                    dividend = 256;
                } else {
                    detail = "";
                    dividend = 1106;
                }
                // Read and parse errors are logged together with the exception and are not
                // rethrown, so the method still returns the map as it stands.
                appLogger.logDebugWithThrowable(message, StringDecoder.decodeString(detail, dividend / 196), e);
            }
            return pageMap;
        }

        // Each exit path (success, read failure, unexpected failure) closes the stream
        // and logs with its own decoder keys.
        String readAssetFile(Context context) {
            String pendingGuard = "";
            String activeGuard = "";
            int subtractKey = 10;
            int offsetKey = 1;
            int dividend = 256;
            int counter = 0;
            String closeMessage = null;
            InputStream stream = null;
            String content = null;
            boolean readFailed = false;
            try {
                try {
                    AssetManager assets = context.getAssets();
                    int keyBase;
                    int keyOffset;
                    if (Integer.parseInt("") != 0) {
                        keyBase = 0;
                        keyOffset = 0;
                    } else {
                        keyBase = 99;
                        keyOffset = -40;
                    }
                    // The asset file name is not a literal; StringDecoder2 produces it from the
                    // key computed just above.
                    String fileName = StringDecoder2.decodeString(keyOffset + keyBase, "");
                    String guard;
                    int step;
                    if (Integer.parseInt("") != 0) {
                        guard = "";
                        stream = null;
                        step = 7;
                    } else {
                        stream = assets.open(fileName);
                        guard = "";
                        step = 5;
                    }
                    int available;
                    if (step != 0) {
                        // The buffer is sized from available() and filled by one read call, and
                        // the byte count that read returns is only passed to the logger.
                        available = stream.available();
                        guard = "";
                        step = 0;
                    } else {
                        step += 13;
                        available = 1;
                    }
                    byte[] bytes;
                    if (Integer.parseInt(guard) != 0) {
                        step += 10;
                        bytes = null;
                    } else {
                        bytes = new byte[available];
                        step += 13;
                        guard = "";
                    }
                    int read;
                    if (step != 0) {
                        read = stream.read(bytes);
                        guard = "";
                        step = 0;
                    } else {
                        step += 7;
                        read = 1;
                    }
                    AppLogger appLogger;
                    if (Integer.parseInt(guard) != 0) {
                        step += 12;
                        read = 1;
                        appLogger = null;
                    } else {
                        appLogger = logger;
                        step += 2;
                        guard = "";
                    }
                    int key;
                    if (step != 0) {
                        guard = "";
                        key = 5;
                        step = 0;
                    } else {
                        step += 13;
                        key = 1;
                    }
                    String message;
                    if (Integer.parseInt(guard) != 0) {
                        step += 4;
                        message = null;
                    } else {
                        message = StringDecoder2.decodeString(key, "");
                        step += 7;
                    }
                    if (step != 0) {
                        // On the success path the number of bytes read is sent to the logger as a
                        // string.
                        appLogger.logError(message, String.valueOf(read));
                    }
                    // The stream is closed here on success, and the success path then reaches the
                    // final close block at the end of the method again.
                    stream.close();
                    // The bytes are read as UTF-8 to form the JSON text that parsePages hands to
                    // Jackson.
                    content = new String(bytes, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // An IOException from open, available or read is logged with the exception and
                    // recorded in readFailed rather than propagated, so the caller gets null.
                    String errorGuard;
                    int divisor;
                    AppLogger errorLogger;
                    int errorStep;
                    if (Integer.parseInt("") != 0) {
                        errorGuard = "";
                        divisor = 256;
                        errorLogger = null;
                        errorStep = 6;
                    } else {
                        errorLogger = logger;
                        dividend = 1359;
                        divisor = 211;
                        errorGuard = "";
                        errorStep = 5;
                    }
                    String errorMessage;
                    int detailStep;
                    if (errorStep != 0) {
                        errorMessage = StringDecoder2.decodeString(dividend / divisor, "");
                        errorGuard = "";
                        detailStep = 0;
                    } else {
                        detailStep = errorStep + 5;
                        errorMessage = null;
                    }
                    int subtrahend;
                    int minuend;
                    if (Integer.parseInt(errorGuard) != 0) {
                        detailStep += 11;
                        subtrahend = 0;
                        minuend = 0;
                    } else {
                        detailStep += 15;
                        subtrahend = 34;
                        minuend = 14;
                    }
                    errorLogger.logDebugWithThrowable(errorMessage,
                            detailStep != 0 ? StringDecoder2.decodeString(minuend - subtrahend, "")
                            : null, e);
                    readFailed = true;
                }
            } catch (Throwable t) {
                // Any other throwable closes the stream if it was opened, logs a failure of that
                // close, and is then rethrown unchanged.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        int keyStart;
                        AppLogger closeLogger;
                        int closeStep;
                        if (Integer.parseInt("") != 0) {
                            pendingGuard = "";
                            keyStart = 0;
                            closeLogger = null;
                            closeStep = 14;
                        } else {
                            closeLogger = logger;
                            keyStart = -64;
                            offsetKey = 5;
                            closeStep = 6;
                        }
                        if (closeStep != 0) {
                            closeMessage = StringDecoder2.decodeString(keyStart - offsetKey, "");
                        } else {
                            activeGuard = pendingGuard;
                        }
                        if (Integer.parseInt(activeGuard) != 0) {
                            subtractKey = 0;
                        } else {
                            counter = 52;
                        }
                        closeLogger.logDebugWithThrowable(closeMessage, StringDecoder2.decodeString(counter - subtractKey, ""), closeError);
                    }
                }
                throw t;
            }
            // After a read failure the stream is closed if it was opened, and null is returned so
            // parsePages falls into its error handling.
            if (readFailed) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        int closeStep;
                        int keyA;
                        int keyB;
                        AppLogger closeLogger;
                        if (Integer.parseInt("") != 0) {
                            pendingGuard = "";
                            closeStep = 11;
                            keyA = 0;
                            keyB = 0;
                            closeLogger = null;
                        } else {
                            closeLogger = logger;
                            keyA = 110;
                            keyB = 124;
                            closeStep = 4;
                        }
                        String message;
                        if (closeStep != 0) {
                            message = StringDecoder2.decodeString(keyA + keyB, "");
                        } else {
                            activeGuard = pendingGuard;
                            message = null;
                        }
                        int addend;
                        if (Integer.parseInt(activeGuard) != 0) {
                            addend = 0;
                        } else {
                            counter = -45;
                            addend = 82;
                        }
                        closeLogger.logDebugWithThrowable(message, StringDecoder2.decodeString(counter + addend, ""), closeError);
                    }
                }
                return null;
            }
            try {
                // The final close on the success path; the content is returned even if this close
                // fails, since the failure is only logged.
                stream.close();
            } catch (IOException closeError) {
                int closeDividend;
                int closeDivisor;
                AppLogger closeLogger;
                int closeStep;
                if (Integer.parseInt("") != 0) {
                    pendingGuard = "";
                    closeDividend = 256;
                    closeDivisor = 256;
                    closeLogger = null;
                    closeStep = 6;
                } else {
                    closeLogger = logger;
                    closeDividend = 423;
                    closeDivisor = 130;
                    closeStep = 5;
                }
                String message;
                if (closeStep != 0) {
                    message = StringDecoder2.decodeString(closeDividend / closeDivisor, "");
                } else {
                    counter = closeStep + 11;
                    activeGuard = pendingGuard;
                    message = null;
                }
                int detailDivisor;
                if (Integer.parseInt(activeGuard) != 0) {
                    counter += 10;
                    detailDivisor = 256;
                } else {
                    counter += 15;
                    dividend = 1051;
                    detailDivisor = 222;
                }
                closeLogger.logDebugWithThrowable(message, counter != 0 ? StringDecoder2.decodeString(dividend / detailDivisor, "") : closeMessage, closeError);
            }
            return content;
        }
    }

    /**
     * Copies each builder field by reference, so the config shares the builder's pages and extras
     * maps rather than holding copies.
     */
    private DynamicWorkflowConfig(Builder builder) {
        this.partnerId = builder.partnerId;
        this.clientId = builder.clientId;
        this.appToken = builder.appToken;
        this.fiToken = builder.fiToken;
        this.pages = builder.pages;
        this.activityClass = builder.activityClass;
        this.sessionId = builder.sessionId;
        this.extras = builder.extras;
        this.workflowId = builder.workflowId;
        this.debugMode = builder.debugMode;
        this.offlineMode = builder.offlineMode;
        this.testMode = builder.testMode;
        this.digitalCardInfo = builder.digitalCardInfo;
    }

    /**
     * Callers receive only the InitialStep view, so start is the one method they can call first.
     */
    public static InitialStep newBuilder(Context context) {
        try {
            return new Builder(context);
        } catch (WorkFlowConfig$ParseException e) {
            return null;
        }
    }

    public String getWorkflowId() {
        return this.workflowId;
    }

    /**
     * Returns the map passed to setExtras, or null if setExtras was never called.
     */
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public DigitalCardInfo getDigitalCardInfo() {
        return this.digitalCardInfo;
    }

    public String getFiToken() {
        return this.fiToken;
    }

    public String getAppToken() {
        return this.appToken;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    /**
     * Returns the same map that build stored; it is keyed by page name and may be empty when the
     * asset could not be read or parsed.
     */
    public Map<String, Page> getPages() {
        return this.pages;
    }

    public Class<?> getActivityClass() {
        return this.activityClass;
    }

    public boolean isOfflineMode() {
        return this.offlineMode;
    }

    public boolean isTestMode() {
        return this.testMode;
    }
}
