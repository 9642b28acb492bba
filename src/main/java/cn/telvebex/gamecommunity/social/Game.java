/*
 * Besides the per-field data, static helpers launch the server requests for store lists, game
 * info, sharing, account binding and contents nesting; each calls execute on a request object and
 * reports to the listener passed in. Icons go through a fetch-and-cache path:
 * loadGameImageAndStore and showGameImage download gameImgUrl, and their callbacks round the
 * bitmap, store its bytes in imageData and write the record to GameCacheDatabase. Most fields are
 * package-private so the accessor classes in this package read and write them directly.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.adapter.CommunityListAdapter;
import cn.telvebex.gamecommunity.callback.SharingListener;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;

/**
 * Game record filled from XML through the accessors registered in createDescriptor. It
 * also holds the rounded icon as encoded bytes.
 */
public class Game extends XmlModel {

    /**
     * Each put pairs an XML element name with the accessor that writes one Game field, and tagName
     * is passed through to GameShareItemSchema. Adding a serialized field means adding both an
     * accessor class and a put here. ranking, cacheType, imageData, recordId and saved are not
     * mapped, and the private ones change only through their setters.
     */
    @SuppressWarnings({"rawtypes"})
    public static BeanDescriptor createDescriptor(String tagName) {
        BeanDescriptor bd = new GameShareItemSchema(Game.class, tagName);
        bd.getFieldAccessors().put("productId", new ShareItemTitleAccessor());
        bd.getFieldAccessors().put("productName", new ShareItemMessageAccessor());
        bd.getFieldAccessors().put("gameName", new GameNameProperty());
        bd.getFieldAccessors().put("fee", new FeeProperty());
        bd.getFieldAccessors().put("billFlag", new BillFlagProperty());
        bd.getFieldAccessors().put("typeName", new TypeNameProperty());
        bd.getFieldAccessors().put("serviceId", new ServiceIdProperty());
        bd.getFieldAccessors().put("operatorCode", new OperatorCodeProperty());
        bd.getFieldAccessors().put("spName", new SpNameProperty());
        bd.getFieldAccessors().put("gameDesc", new GameDescProperty());
        bd.getFieldAccessors().put("gameImgUrl", new GameImgUrlProperty());
        bd.getFieldAccessors().put("gameBroadImgUrl", new GameBroadImgUrlProperty());
        bd.getFieldAccessors().put("gameDetailsUrl", new GameDetailsUrlProperty());
        bd.getFieldAccessors().put("userFeint", new UserFeintProperty());
        bd.getFieldAccessors().put("achievementNum", new AchievementNumProperty2());
        bd.getFieldAccessors().put("highestScore", new HighestScoreProperty2());
        bd.getFieldAccessors().put("gameLevel", new GameLevelProperty());
        bd.getFieldAccessors().put("sharingNum", new SharingNumProperty());
        bd.getFieldAccessors().put("userNum", new UserNumProperty());
        bd.getFieldAccessors().put("onLineDate", new OnLineDateProperty());
        bd.getFieldAccessors().put("sharingDate", new SharingDateProperty());
        bd.getFieldAccessors().put("sharingCause", new SharingCauseProperty());
        return bd;
    }

    // listType picks the game store list; unknown values load the recommended list
    public static void loadGameList(int listType, FriendGameSharingListener callback) {
        new GameListRequest(listType, callback).execute();
    }

    /**
     * Downloads game.gameImgUrl; GameImageLoadCallback rounds the bitmap, stores its bytes in
     * game, calls saveGame when isStore is true or updateGame otherwise, then refreshes the
     * adapter.
     */
    public static void loadGameImageAndStore(Context context, CommunityListAdapter adapter, Game game, boolean isStore) {
        CommunityUtils.loadImage(game.gameImgUrl, new GameImageLoadCallback(context, game, isStore, adapter));
    }

    /**
     * A null entry leaves the view untouched. Cached bytes are decoded and shown at once;
     * otherwise the default icon is set as the background while the download runs, and
     * GameImageSetCallback later sets the rounded bitmap and writes the bytes back to the cache.
     */
    public static void showGameImage(Context context, Game entry, ImageView img) {
        if (entry != null) {
            // Once a callback has filled imageData, later calls for the same entry skip the
            // network entirely.
            if (entry.imageData != null) {
                Bitmap bitmap = CommunityUtils.decodeBitmap(entry.imageData);
                img.setImageBitmap(bitmap);
            } else {
                img.setBackgroundResource(Constants.gameDefaultIconRes);
                CommunityUtils.loadImage(entry.gameImgUrl, new GameImageSetCallback(context, entry, img));
            }
        }
    }

    public static void loadUserGameList(FriendGameSharingListener callback) {
        RequestParams params = new RequestParams();
        String uid = null;
        if (!TextUtils.isEmpty(uid)) {
            params.addParam("uid", uid);
        }
        new FriendGameSharingRequest(params, callback).execute();
    }

    public static void loadGameInfo(String productId, ShareItemListener callback) {
        RequestParams params = new RequestParams();
        // An empty or null productId leaves product_id out rather than sending an empty value.
        if (!TextUtils.isEmpty(productId)) {
            params.addParam("product_id", productId);
        }
        new GameInfoRequest(params, callback).execute();
    }

    /**
     * product_id is optional as in loadGameInfo, but addParam is called for by_sharer_uid and
     * cause whatever their values.
     */
    public static void shareGame(String productId, String uid, String message, SharingListener callback) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(productId)) {
            params.addParam("product_id", productId);
        }
        params.addParam("by_sharer_uid", uid);
        params.addParam("cause", message);
        new SendGameSharingRequest(params, callback).execute();
    }

    /**
     * Sends the account name and password together with the message through WeiboSharingRequest;
     * only product_id is skipped when empty.
     */
    public static void addGameAccount(String productId, String message, String name, String password, SharingListener callback) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(productId)) {
            params.addParam("product_id", productId);
        }
        params.addParam("cause", message);
        params.addParam("name", name);
        params.addParam("password", password);
        new WeiboSharingRequest(params, callback).execute();
    }

    /**
     * shouldGetUserIds decides whether the request demands a logged-in user, through
     * ContentsNestingRequest.requiresLogin.
     */
    public static void loadContentsNestingList(boolean shouldGetUserIds, FriendGameSharingListener callback) {
        new ContentsNestingRequest(shouldGetUserIds, callback).execute();
    }

    public Game() {
    }

    /**
     * Builds a partial record with only the id and icon URL; every other field keeps its Java
     * default.
     */
    public Game(String productId, String gameImgUrl) {
        this.productId = productId;
        this.gameImgUrl = gameImgUrl;
    }

    /**
     * Not filled from XML; setRanking is the only way it changes.
     */
    private int ranking;

    /**
     * Package-private so the accessor classes in this package can set and read it without the
     * setters.
     */
    String spName;

    String gameImgUrl;

    String gameBroadImgUrl;

    String gameDetailsUrl;

    int gameLevel;

    String gameDesc;

    int sharingNum;

    int userNum;

    String onLineDate;

    String sharingDate;

    String sharingCause;

    /**
     * Encoded bytes of the rounded icon written by the image callbacks; while null, showGameImage
     * shows the default icon and downloads the image.
     */
    private byte[] imageData;

    int userFeint;
    String productId;
    String productName;
    int cacheType;
    int achievementNum;
    int highestScore;
    String serviceId;
    String operatorCode;
    String gameName;
    String typeName;
    String fee;
    String billFlag;

    public final void setFee(String fee) {
        this.fee = fee;
    }

    public final int getUserFeint() {
        return userFeint;
    }

    public final String getGameImgUrl() {
        return gameImgUrl;
    }

    public final int getSharingNum() {
        return sharingNum;
    }

    public final void setSharingDate(String sharingDate) {
        this.sharingDate = sharingDate;
    }

    public final void setOnLineDate(String onLineDate) {
        this.onLineDate = onLineDate;
    }

    public final String getSharingDate() {
        return sharingDate;
    }

    public final void setAchievementNum(int achievementNum) {
        this.achievementNum = achievementNum;
    }

    public final void setHighestScore(int highestScore) {
        this.highestScore = highestScore;
    }

    public final int getGameLevel() {
        return gameLevel;
    }

    public final void setGameLevel(int gameLevel) {
        this.gameLevel = gameLevel;
    }

    public final void setSharingNum(int sharingNum) {
        this.sharingNum = sharingNum;
    }

    public final void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final void setGameImgUrl(String gameImgUrl) {
        this.gameImgUrl = gameImgUrl;
    }

    public final void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public final void setSharingCause(String sharingCause) {
        this.sharingCause = sharingCause;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array show through this
     * record.
     */
    public final void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public final void setBillFlag(String billFlag) {
        this.billFlag = billFlag;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setGameBroadImgUrl(String gameBroadImgUrl) {
        this.gameBroadImgUrl = gameBroadImgUrl;
    }

    public final void setGameDetailsUrl(String gameDetailsUrl) {
        this.gameDetailsUrl = gameDetailsUrl;
    }

    public final void setUserFeint(int userFeint) {
        this.userFeint = userFeint;
    }

    public final void setSpName(String spName) {
        this.spName = spName;
    }

    public final void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public final void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public final void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public final int getAchievementNum() {
        return achievementNum;
    }

    public final String getGameDetailsUrl() {
        return gameDetailsUrl;
    }

    public final int getHighestScore() {
        return highestScore;
    }

    public final String getGameBroadImgUrl() {
        return gameBroadImgUrl;
    }

    public final String getGameDesc() {
        return gameDesc;
    }

    /**
     * Returns the stored array itself, not a copy; writing into it alters this record.
     */
    public final byte[] getImageData() {
        return imageData;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final String getSpName() {
        return spName;
    }

    public final String getGameName() {
        return gameName;
    }

    public final String getTypeName() {
        return typeName;
    }

    public final String getOnLineDate() {
        return onLineDate;
    }

    public final int getUserNum() {
        return userNum;
    }

    public final String getSharingCause() {
        return sharingCause;
    }

    public final String getBillFlag() {
        return billFlag;
    }

    public final String getProductId() {
        return productId;
    }

    public final int getRanking() {
        return ranking;
    }

    public final String getFee() {
        return fee;
    }


    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final int getCacheType() {
        return cacheType;
    }

    public final void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /** the id of the game's row in the cache database, and whether it was saved there */
    private long recordId;
    private boolean saved;

    public final void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public final void setSaved(boolean saved) {
        this.saved = saved;
    }
}
