/*
 * Feeds a list view with a user's games and shows empty, loading or state rows when the list is
 * null or empty, or the position is past its end. When hasFooter is set, one extra footer row is
 * counted. Each real row shows the game's name, highest score and rank through a
 * UserGameViewHolder kept as the row's tag, and opens an action menu when clicked. Icons come
 * first from the game detail's bytes, then from GameCacheDatabase, and otherwise a download is
 * started unless image loading is disabled. onSituationEvent copies downloaded bytes onto the
 * matching entry's detail.
 */
package cn.telvebex.gamecommunity.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.UserGame;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class UserGameAdapter extends CommunityListAdapter {

    /**
     * Raw list whose elements are cast to UserGame; null elements render as a state row.
     */
    private List userGames;

    public UserGameAdapter(Activity context) {
        super(context);
    }

    /**
     * Copies the image onto the detail of the first entry with the same product id. The list is
     * not refreshed here, so the icon appears the next time that row is bound.
     */
    @Override
    public void onSituationEvent(Game game) {
        if (game != null && game.getImageData() != null && userGames != null && !userGames.isEmpty()) {
            for (Object item : userGames) {
                UserGame ug = (UserGame) item;
                if (ug != null && game.getProductId().equals(ug.getProductId())) {
                    ug.detail.setImageData(game.getImageData());
                    break;
                }
            }
        }
    }

    public void setUserGames(List userGames) {
        this.userGames = userGames;
    }

    /**
     * Never returns less than 1, so an empty or null list still shows its placeholder row. A
     * non-empty list gains one row when hasFooter is set. For example, 8 games with hasFooter
     * gives 9, and getView renders position 8 as a state row.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (userGames != null) {
            count = userGames.size();
        }
        if (count == 0) {
            count = 1;
        } else if (hasFooter) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (userGames == null || position < 0 || position >= userGames.size()) {
            return null;
        }
        return userGames.get(position);
    }

    /**
     * Uses the game's sequence number as the id. Returns -1 for the placeholder row, a footer
     * position or a null element.
     */
    @Override
    public long getItemId(int position) {
        if (userGames == null || position < 0 || position >= userGames.size() || userGames.get(position) == null) {
            return -1;
        }
        return ((UserGame) userGames.get(position)).getSequence();
    }

    /**
     * A null or empty list shows the empty-content view only when empty is true and endReached is
     * false. Otherwise that case shows state view 5 if empty is true, or state view 3 if it is
     * not. A footer position shows state 5 or 4 depending on endReached. A null element shows
     * state 1.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (userGames == null || userGames.size() == 0) {
            if (empty) {
                if (endReached) {
                    view = CommunityUtils.createStateView(context, inflater, (byte) 5);
                } else {
                    view = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_game_empty_content"));
                }
            } else {
                view = CommunityUtils.createStateView(context, inflater, (byte) 3);
            }
        } else if (position >= userGames.size()) {
            if (endReached) {
                view = CommunityUtils.createStateView(context, inflater, (byte) 5);
            } else {
                view = CommunityUtils.createStateView(context, inflater, (byte) 4);
            }
        } else {
            UserGame userGame = (UserGame) userGames.get(position);
            if (userGame == null) {
                view = CommunityUtils.createStateView(context, inflater, (byte) 1);
            } else {
                UserGameViewHolder viewHolder;
                // A convertView without a tag holds no holder, so a new row is inflated and its
                // holder is stored as the tag.
                if (convertView == null || convertView.getTag() == null) {
                    view = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_user_game"), null);
                    viewHolder = new UserGameViewHolder();
                    viewHolder.iconView = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvGameIcon"));
                    viewHolder.nameView = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvGameName"));
                    viewHolder.infoView = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvGameInfo"));
                    viewHolder.remarkView = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvRemark"));
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (UserGameViewHolder) view.getTag();
                }
                viewHolder.nameView.setText(userGame.detail.getGameName());
                // The score and rank are formatted into resource strings, so those strings must
                // contain matching format placeholders or String.format throws.
                viewHolder.infoView.setText(String.format(context.getString(ResourceIds.getStringId("gc_game_highest_score")),
                        userGame.getHighestScore()));
                viewHolder.remarkView.setText(String.format(context.getString(ResourceIds.getStringId("gc_game_rank")), userGame.getRank()));
                // A new listener is attached on every bind, which replaces the one left from the
                // previous game when the row is recycled.
                view.setOnClickListener(new UserGameItemClickListener(this, userGame));
                setGameImageView(viewHolder.iconView, userGame);
            }
        }
        return view;
    }

    /**
     * Falls back in order: bytes on the game detail, then bytes from the cache database, then a
     * download. The default game icon stays while bytes are missing. Nothing is looked up when
     * isImageLoadingDisabled() is true or the product id or image URL is empty. Cached bytes are
     * decoded for this bind only and not copied onto the detail, so every bind repeats the lookup.
     * The final argument is true when no cache record exists and false when the record lacks image
     * data.
     */
    private void setGameImageView(ImageView imageView, UserGame userGame) {
        if (userGame != null && userGame.detail != null) {
            if (userGame.detail.getImageData() != null) {
                imageView.setImageBitmap(CommunityUtils.decodeBitmap(userGame.detail.getImageData()));
            } else {
                imageView.setImageResource(Constants.gameDefaultIconRes);
                if (!isImageLoadingDisabled() && !TextUtils.isEmpty(userGame.getProductId()) && !TextUtils.isEmpty(userGame.detail.getGameImgUrl())) {
                    Game cached = GameCacheDatabase.getInstance(context).findGame(userGame.getProductId());
                    if (cached != null && cached.getImageData() != null) {
                        imageView.setImageBitmap(CommunityUtils.decodeBitmap(cached.getImageData()));
                    } else if (cached == null) {
                        Game.loadGameImageAndStore(context, this, new Game(userGame.getProductId(), userGame.detail.getGameImgUrl()), true);
                    } else if (cached.getImageData() == null) {
                        Game.loadGameImageAndStore(context, this, new Game(userGame.getProductId(), userGame.detail.getGameImgUrl()), false);
                    }
                }
            }
        }
    }

}
