/*
 * Coordinates in-app purchases between the billing layer, the WebSocket client and the event bus.
 * registerListeners makes this the billing listener and subscribes to three bus events; onEvent
 * routes server messages by type, sync requests and product-update socket state. A purchase
 * reported by billing is either matched to an unexpired server catalog entry and recorded, or sent
 * to the server for verification. Signed purchases wait in pendingRequests, keyed by order id,
 * until a server reply removes them; the map goes to a file on pause and is read back on resume. A
 * second file holds consumed order ids, so an id already stored is not sent again.
 */
package app.remote;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppGlobals;
import com.appsflyer.JsonCodec;
import com.appsflyer.LogUtil;
import com.appsflyer.ShopProduct;
import com.appsflyer.TrackedSubscription;
import com.appsflyer.UnusedPurchase;

import api.response.CatalogResponse;
import api.response.ProfileResponse;

import app.billing.BillingFacade;
import app.billing.BillingListener;
import app.events.DelegatingEventListener;
import app.tracking.SocketManager.SocketState;
import app.tracking.WebSocketClient;

import androidutil.Analytics;

import app.util.AppUtils;

import tracking.RemoteConfigStore;
import tracking.SdkConfigManager;
import tracking.UserInfoStore;

import util.StringDecoder;

import requests.ConsumeRequest;
import requests.OrderRequest;
import requests.PendingPurchase;

import app.remote.message.Response;

import app.event.AppEventListener;
import app.event.EventBus;
import app.event.EventType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager implements AppEventListener, BillingListener {

    /**
     * Filled in by the static block below and used as the tag for every log call in this class.
     */
    private static String TAG = "";
    private static PurchaseManager instance;
    /**
     * Signed purchases awaiting a server reply, keyed by the order id parsed from the purchase
     * data; an entry goes on a reply with status 200 or -1, and the whole map is written out and
     * cleared on pause.
     */
    private Map<String, PendingPurchase> pendingRequests = new HashMap();
    /**
     * Catalog entries recorded as purchased and not yet expired; recordPurchase adds to it and
     * removeExpiredRecords prunes it.
     */
    private final List<CatalogResponse.CatalogEntry> purchaseRecords = new LinkedList();

    /**
     * Set by handleProductsUpdate from remote config and read by onBillingReady; stays null until
     * a products update finds an option set.
     */
    public ProfileResponse.OptionSet productConfig;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Drops expired records and refreshes billing if any were removed. A body that parses and has
     * the decoded key returns early; a body that fails to parse still goes on to the pruning.
     */
    private void removeExpiredRecords(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException unused) {
        }
        boolean updated = false;
        Iterator<CatalogResponse.CatalogEntry> itr = purchaseRecords.iterator();
        while (itr.hasNext())
            if ((itr.next().ttlSeconds * 1000L) < ServerTimeSync.getInstance().getServerTimeMillis()) {
                itr.remove();
                updated = true;
            }
        // Billing is refreshed only when at least one record was removed.
        if (!updated) return;
        BillingFacade.refresh();
    }

    /**
     * Merges requests written by savePendingRequests back into the map; a saved entry replaces any
     * in-memory entry with the same order id. Read or decode failures are swallowed, leaving the
     * map unchanged.
     */
    private void restorePendingRequests() {
        String pending;
        try {
            pending = AppUtils.readFile(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            if (!TextUtils.isEmpty(pending)) {
                JsonCodec codec = JsonCodec.getInstance();
                // The token's getType() gives the codec the generic map type to rebuild.
                MapTypeToken eventReqMap = new MapTypeToken(this);
                HashMap<String, PendingPurchase> map = (HashMap<String, PendingPurchase>) codec.fromJson(pending, eventReqMap.getType());
                if (map != null && !map.isEmpty()) {
                    this.pendingRequests.putAll(map);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Overwrites the id file with the JSON of the whole set; returns false if encoding or writing
     * throws, though the callers here ignore the result.
     */
    private boolean savePurchasedIds(HashSet<String> purchases) {
        try {
            AppUtils.writeFile(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), JsonCodec.getInstance().toJson(purchases), true);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Resends every pending request. The loop runs over a copy because submitPurchase puts the
     * same order id back into pendingRequests; removing the key from the live map first lets that
     * re-insert stand as the new pending entry.
     */
    private void processPendingRequests() {

        if (pendingRequests == null) return;
        if (pendingRequests.isEmpty()) return;
        Iterator<Map.Entry<String, PendingPurchase>> it =
                (new HashMap<String, PendingPurchase>(this.pendingRequests)).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PendingPurchase> requestEntry = it.next();
            pendingRequests.remove(requestEntry.getKey());
            PendingPurchase request = requestEntry.getValue();
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            submitPurchase(request.data.purchaseData, request.data.signature);
            it.remove();
        }
    }

    /**
     * Any failure, a missing file or a null decode yields an empty set, so callers can add to the
     * result without checks.
     */
    private HashSet<String> loadPurchasedIds() {
        String json;
        try {
            json = AppUtils.readFile(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            JsonCodec codec = JsonCodec.getInstance();
            SetTypeToken setTypeToken = new SetTypeToken(this);
            HashSet<String> ids = (HashSet<String>) codec.fromJson(json, setTypeToken.getType());
            if (ids == null) {
                return new HashSet<>();
            }
            return ids;
        } catch (Exception ignored) {
        }
        return new HashSet<>();
    }

    /**
     * The map is cleared only after a non-empty JSON string has been written; if encoding or
     * writing throws, the entries stay in memory.
     */
    private void savePendingRequests() {
        try {
            if (this.pendingRequests != null) {
                String json = JsonCodec.getInstance().toJson(this.pendingRequests);
                if (!TextUtils.isEmpty(json)) {
                    AppUtils.writeFile(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), json, true);
                    this.pendingRequests.clear();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reconciles the server's catalog entries with local state. Non-subscription entries whose
     * cacheKey is not in the stored id set are reported as unused purchases; subscription entries
     * are reported with their expiry and recorded. The stored set is then cut down to keys the
     * server still lists and saved.
     */
    private void syncPurchases() {
        List<CatalogResponse.CatalogEntry> unUsedPurchasedItemList = null;
        if (SdkConfigManager.getInstance().catalogFilter != null && SdkConfigManager.getInstance().catalogFilter.entries != null) {
            unUsedPurchasedItemList = SdkConfigManager.getInstance().catalogFilter.entries;
        }
        // With no catalog nothing is reported and the stored id file is left as it was.
        if (unUsedPurchasedItemList == null) return;
        List<TrackedSubscription> trackableItemList = new LinkedList<>();
        List<UnusedPurchase> unusedPurchases = new LinkedList<>();
        HashSet<String> tempPurchasedIds = loadPurchasedIds();
        HashSet<String> currentPurchasedIds = new HashSet<>();
        for (CatalogResponse.CatalogEntry serverPurchasedItem :
                unUsedPurchasedItemList) {
            if (!BillingFacade.isSubscription(serverPurchasedItem.id)) {
                // Collects every non-subscription key so the pruning below keeps only ids the
                // server still lists.
                currentPurchasedIds.add(serverPurchasedItem.cacheKey);
                if (!tempPurchasedIds.contains(serverPurchasedItem.cacheKey)) {
                    UnusedPurchase item = new UnusedPurchase();
                    item.id = serverPurchasedItem.id;
                    item.orderId = serverPurchasedItem.cacheKey;
                    unusedPurchases.add(item);
                }
            } else {
                TrackedSubscription item = new TrackedSubscription();
                item.id = serverPurchasedItem.id;
                // Same seconds-to-milliseconds scaling as removeExpiredRecords.
                item.expireTime = serverPurchasedItem.ttlSeconds * 1000L;
                trackableItemList.add(item);
                recordPurchase(serverPurchasedItem);
            }
        }
        // Example: stored {a, b}, server lists a and c; c is reported as unused and the stored set
        // becomes {a}, since reported ids are not added here.
        Iterator<String> itr = tempPurchasedIds.iterator();
        while (itr.hasNext()) {
            if (!currentPurchasedIds.contains(itr.next())) {
                itr.remove();
            }
        }
        savePurchasedIds(tempPurchasedIds);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        DelegatingEventListener.getInstance().recordConversions(unusedPurchases);
        DelegatingEventListener.getInstance().recordTrackedEvents(trackableItemList);
    }

    /**
     * Reads a nested status. For 200 or -1 it removes the pending request for the returned order
     * id, so the request is no longer resent on a products update or saved on pause. Other
     * statuses leave it pending; malformed JSON is ignored.
     */
    private void handlePurchaseResult(Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body);
            if (!jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                return;
            }
            JSONObject data = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (!data.has(StringDecoder.decode(new byte[]{}, ""))) {
                return;
            } else {
                int status = data.getInt(StringDecoder.decode(new byte[]{}, ""));
                // Only status 200 also bumps an analytics counter.
                if (status == 200) {
                    Analytics.trackCount(StringDecoder.decode(new byte[]{}, ""), 1, true);
                    String orderId = data.optString(StringDecoder.decode(new byte[]{}, ""), "");
                    if (!TextUtils.isEmpty(orderId)) {
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + status);
                        this.pendingRequests.remove(orderId);
                    }
                } else if (status == -1) {
                    String orderId = data.optString(StringDecoder.decode(new byte[]{}, ""), "");
                    if (!TextUtils.isEmpty(orderId)) {
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + status);
                        this.pendingRequests.remove(orderId);
                    }
                } else {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + status);
                }
            }
        } catch (JSONException exception2) {
        }
    }

    /**
     * The body is parsed, but no action is taken whatever it contains.
     */
    private void handleNoticeResponse(Response response) {
        try {
            if (new JSONObject(response.body).has(StringDecoder.decode(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Loads the option set from remote config. Primary option keys go to billing as in-app SKUs
     * and secondary keys as subscription SKUs, with the user's uid as payload. Billing is then
     * refreshed and pending requests resent.
     */
    private void handleProductsUpdate() {
        String[] subsSkus = null;
        String[] inappSkus = null;
        ProfileResponse.ProfileEnvelope response = RemoteConfigStore.getInstance().getRemoteConfig();
        ProfileResponse.OptionSet optionSet = null;
        if (response != null &&
                response.summary != null && response.summary.optionSet != null) {
            optionSet = response.summary.optionSet;
            // productConfig is replaced only when remote config holds an option set, so a missing
            // one keeps the previous value.
            productConfig = optionSet;
        }
        if (optionSet != null) {
            if (productConfig.primaryOptions != null) {
                // An absent list leaves its array null, and setSkus gets null for that kind.
                inappSkus = new String[productConfig.primaryOptions.size()];
                for (int i = 0; i < productConfig.primaryOptions.size(); i++) {
                    inappSkus[i] = productConfig.primaryOptions.get(i).optionKey;
                }
            }
            if (productConfig.secondaryOptions != null) {
                subsSkus = new String[productConfig.secondaryOptions.size()];
                for (int i = 0; i < productConfig.secondaryOptions.size(); i++) {
                    subsSkus[i] = productConfig.secondaryOptions.get(i).optionKey;
                }
            }
            BillingFacade.setDeveloperPayload(UserInfoStore.getInstance().getUserInfo().uid);
            BillingFacade.setSkus(subsSkus, inappSkus);
        }
        // Refresh and resend run even when no option set was found.
        BillingFacade.refresh();
        processPendingRequests();
    }

    /**
     * Bumps an analytics counter only when the nested status equals 0; any other reply, or
     * malformed JSON, does nothing.
     */
    private void handleAckResponse(Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body);
            if (!jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                return;
            } else {
                JSONObject data = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                if (!data.has(StringDecoder.decode(new byte[]{}, ""))) {
                    return;
                } else {
                    int status = data.getInt(StringDecoder.decode(new byte[]{}, ""));
                    if (status == 0) {
                        Analytics.trackCount(StringDecoder.decode(new byte[]{}, ""), 1, true);
                    }
                }
            }
        } catch (JSONException e2) {
        }
    }

    /**
     * Builds an order request from fields of the purchase JSON; a missing field is sent as an
     * empty string. One counter is bumped before sending and another only if sendIfAllowed reports
     * the send. Unlike submitPurchase, nothing is kept for a retry.
     */
    private void submitPurchaseVerification(JSONObject unUsedPurchasedItem) {
        Analytics.trackCount(StringDecoder.decode(new byte[]{}, ""), 1, true);
        OrderRequest request = new OrderRequest();
        request.data.orderId = unUsedPurchasedItem.optString(StringDecoder.decode(new byte[]{}, ""), "");
        request.data.packageName = unUsedPurchasedItem.optString(StringDecoder.decode(new byte[]{}, ""), "");
        request.data.purchaseToken = unUsedPurchasedItem.optString(StringDecoder.decode(new byte[]{}, ""), "");
        request.data.sku = unUsedPurchasedItem.optString(StringDecoder.decode(new byte[]{}, ""), "");
        if (WebSocketClient.getInstance().sendIfAllowed(request)) {
            Analytics.trackCount(StringDecoder.decode(new byte[]{}, ""), 1, true);
        }
    }

    /**
     * Lazily creates the single instance; creation is not synchronized.
     */
    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * Builds a pending purchase with this app's package name, keys it by the order id from the
     * purchase data, then sends it. The entry is stored before the send, so a refused send is
     * retried on the next products update. Purchase data that is not JSON, or has an empty id, is
     * still sent but not stored.
     */
    private void submitPurchase(String state, String signature) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        Analytics.trackCount(StringDecoder.decode(new byte[]{}, ""), 1, true);
        PendingPurchase purchase = new PendingPurchase();
        purchase.data.purchaseData = state;
        purchase.data.signature = signature;
        purchase.data.packageName = AppGlobals.getContext().getPackageName();
        String oid = "";
        try {
            oid = (new JSONObject(purchase.data.purchaseData)).optString(StringDecoder.decode(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(oid)) {
                this.pendingRequests.put(oid, purchase);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        if (WebSocketClient.getInstance().sendIfAllowed(purchase)) {
            Analytics.trackCount(StringDecoder.decode(new byte[]{}, ""), 1, true);
        }
    }

    /**
     * Makes this the billing listener for the given activity and subscribes to the three event
     * types handled in onEvent.
     */
    public void registerListeners(Activity activity) {
        BillingFacade.init(activity, this);
        EventBus.getInstance().register(this, EventType.MESSAGE_RECEIVED);
        EventBus.getInstance().register(this, EventType.SOCKET_STATE);
        EventBus.getInstance().register(this, EventType.SYNC_PURCHASES);
    }

    /**
     * The id is added to the stored set only after sendIfAllowed reports success, so a refused
     * send is tried again on a later call, while a stored id is skipped.
     */
    public void consumeBillingIapPurchase(String shopPurchase) {
        HashSet<String> purchased = loadPurchasedIds();
        if (!purchased.contains(shopPurchase)) {
            ConsumeRequest request = new ConsumeRequest();
            request.data.orderId = shopPurchase;
            if (WebSocketClient.getInstance().sendIfAllowed(request)) {
                purchased.add(shopPurchase);
                savePurchasedIds(purchased);
            }
        }
    }

    /**
     * Does nothing; setup happens in registerListeners.
     */
    public void init() {
    }

    /**
     * Reports options that billing has a non-empty price for: secondary options through
     * recordSessions, primary options through recordInstalls, each with price text and amount.
     * Does nothing while productConfig is null.
     */
    @Override
    public void onBillingReady() {
        List<ShopProduct> trackableItemList;
        ShopProduct iapShopProduct;
        String catalog;
        if (productConfig != null) {
            if (productConfig.secondaryOptions != null) {
                trackableItemList = new LinkedList<>();
                for (ProfileResponse.OptionEntry secondaryOption : productConfig.secondaryOptions) {
                    catalog = secondaryOption.optionKey;
                    String price = BillingFacade.getPrice(catalog);
                    // Options without a price from billing are left out of the report.
                    if (!TextUtils.isEmpty(price)) {
                        iapShopProduct = new ShopProduct();
                        iapShopProduct.id = secondaryOption.optionKey;
                        iapShopProduct.cC = price;
                        iapShopProduct.dC = BillingFacade.getPriceAmount(iapShopProduct.id);
                        iapShopProduct.type = StringDecoder.decode(new byte[]{}, "");
                        trackableItemList.add(iapShopProduct);
                    }
                }
                DelegatingEventListener.getInstance().recordSessions(trackableItemList);
            }
            if (productConfig.primaryOptions != null) {
                trackableItemList = new LinkedList<>();
                for (ProfileResponse.OptionEntry primaryOption : productConfig.primaryOptions) {
                    catalog = primaryOption.optionKey;
                    String price = BillingFacade.getPrice(catalog);
                    if (!TextUtils.isEmpty(price)) {
                        iapShopProduct = new ShopProduct();
                        iapShopProduct.id = primaryOption.optionKey;
                        iapShopProduct.cC = price;
                        iapShopProduct.dC = BillingFacade.getPriceAmount(iapShopProduct.id);
                        iapShopProduct.type = StringDecoder.decode(new byte[]{}, "");
                        trackableItemList.add(iapShopProduct);
                    }
                }
                DelegatingEventListener.getInstance().recordInstalls(trackableItemList);
            }
        }
    }

    /**
     * Billing errors are ignored.
     */
    @Override
    public void onBillingError(int i) {
    }

    /**
     * Looks up the catalog entry for the purchased product id. With no catalog, no matching entry
     * or an expired one, the purchase goes to the server for verification; otherwise the entry is
     * recorded locally. A JSON error or a missing product id is caught and printed.
     */
    @Override
    public void onPurchased(String state) {
        List<CatalogResponse.CatalogEntry> unUsedPurchasedItemList = null;
        try {
            JSONObject jsonObject = new JSONObject(state);
            String productId = jsonObject.getString(StringDecoder.decode(new byte[]{68, 23, 9, 5, 16, 87, 64, 44, 2}, ""));

            if (
                    SdkConfigManager.getInstance().catalogFilter != null &&
                            SdkConfigManager.getInstance().catalogFilter.entries != null
            ) {
                unUsedPurchasedItemList =
                        SdkConfigManager.getInstance().catalogFilter.entries;
            }
            if (unUsedPurchasedItemList != null && !unUsedPurchasedItemList.isEmpty()) {
                CatalogResponse.CatalogEntry unUsedPurchasedItem = findRecordById(productId);
                if (unUsedPurchasedItem == null) {
                    submitPurchaseVerification(jsonObject);
                } else if ((unUsedPurchasedItem.ttlSeconds * 1000L) < ServerTimeSync.getInstance().getServerTimeMillis()) {
                    submitPurchaseVerification(jsonObject);
                } else {
                    recordPurchase(unUsedPurchasedItem);
                }
            } else {
                submitPurchaseVerification(jsonObject);
            }
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, "") + (unUsedPurchasedItemList == null || unUsedPurchasedItemList.size() == 0));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Delegates to BillingFacade.
     */
    public boolean isBillingInitSuccess() {
        return BillingFacade.isBillingInitSuccess();
    }

    /**
     * Hands the signed purchase to submitPurchase, which keeps it pending until the server
     * replies.
     */
    @Override
    public void onPurchaseSigned(String paidTarget, String pendingItems) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        submitPurchase(paidTarget, pendingItems);
    }

    /**
     * The casts depend on the event type: a Response for messages and a SocketState for socket
     * state; SYNC_PURCHASES ignores data.
     */
    @Override
    public void onEvent(EventType event, Object data) {
        switch (event) {
            case MESSAGE_RECEIVED:
                dispatchResponse((Response) data);
                return;
            case SYNC_PURCHASES:
                syncPurchases();
                return;
            case SOCKET_STATE:
                handleEventType((SocketState) data);
                return;
            default:
                return;
        }
    }

    /**
     * Paired with onPause: pending requests live in the file between pause and resume, and are
     * merged back here.
     */
    public void onResume(Activity activity) {
        restorePendingRequests();
    }

    /**
     * Writes pending requests to file and clears them from memory.
     */
    public void onPause(Activity activity) {
        savePendingRequests();
    }

    /**
     * Linear search of the server catalog; returns the first entry with a matching id, or null
     * when there is no catalog or no match.
     */
    CatalogResponse.CatalogEntry findRecordById(String id) {
        List<CatalogResponse.CatalogEntry> unUsedPurchasedItemList = null;
        if (SdkConfigManager.getInstance().catalogFilter != null && SdkConfigManager.getInstance().catalogFilter.entries != null) {
            unUsedPurchasedItemList = SdkConfigManager.getInstance().catalogFilter.entries;
        }
        if (unUsedPurchasedItemList == null || unUsedPurchasedItemList.size() == 0) {
            return null;
        }
        for (CatalogResponse.CatalogEntry unUsedPurchasedItem : unUsedPurchasedItemList) {
            if (TextUtils.equals(unUsedPurchasedItem.id, id)) {
                return unUsedPurchasedItem;
            }
        }
        return null;
    }

    /**
     * Two-step string switch: the hash code picks a candidate and equals confirms it, giving an
     * index. c starts at 65535, so an unmatched type falls to default and is ignored.
     */
    private void dispatchResponse(Response response) {
        String returnEnvelope = response.type;
        char c = 65535;
        switch (returnEnvelope.hashCode()) {
            case -2143118239:
                if (returnEnvelope.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    c = 2;
                    break;
                }
                break;
            case -181021032:
                if (returnEnvelope.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    c = 0;
                    break;
                }
                break;
            case 1055950126:
                if (returnEnvelope.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    c = 1;
                    break;
                }
                break;
            case 2058727989:
                if (returnEnvelope.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    c = 3;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                handleNoticeResponse(response);
                return;
            case 1:
                handleAckResponse(response);
                return;
            case 2:
                removeExpiredRecords(response.body);
                return;
            case 3:
                handlePurchaseResult(response);
                return;
            default:
                return;
        }
    }

    /**
     * Only PRODUCTS_UPDATED is acted on; other socket states are ignored.
     */
    private void handleEventType(SocketState state) {
        switch (state) {
            case PRODUCTS_UPDATED:
                handleProductsUpdate();
                return;
            default:
                return;
        }
    }

    /**
     * Keeps an entry only while it is unexpired. Remove then add moves an existing equal entry to
     * the end, so the list holds it once; an expired entry is only logged.
     */
    private void recordPurchase(CatalogResponse.CatalogEntry purchasedItem) {
        if ((purchasedItem.ttlSeconds * 1000L) >= ServerTimeSync.getInstance().getServerTimeMillis()) {
            purchaseRecords.remove(purchasedItem);
            purchaseRecords.add(purchasedItem);
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, "") + purchasedItem.id);
            return;
        }
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, "") + purchasedItem.id);
    }
}
