/*
 * Binds a list of Game objects to game list rows, with the two text lines under each name chosen
 * by an integer mode. Each bind of a game row reuses a recycled view through its tagged holder,
 * fills in the name, icon and text lines, and attaches a fresh click listener that reads the same
 * mode. Icons come from the item's own image data, else from the game cache database, else from a
 * download started through Game.loadGameImageAndStore or BitmapLoadCallback. When an incoming Game
 * carries image data, onSituationEvent copies it into every listed game with the same product id
 * that still lacks one.
 */
package cn.telvebex.gamecommunity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.Iterator;
import java.util.List;

public final class GameListAdapter extends CommunityListAdapter {

    /**
     * Raw list of Game objects, which may hold nulls; setItems stores the reference as given.
     */
    private List items;
    /**
     * Package-private so GameItemClickListener can read it when clicked; getView chooses the text
     * layout by it, handling values 1 to 8.
     */
    int mode;

    public GameListAdapter(BaseActivity ownerActivity) {
        super(ownerActivity);
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

	@Override
	public final void onSituationEvent(Game event) {
		if (event != null && event.getImageData() != null) {
			if (items != null && !items.isEmpty()) {
				for (Iterator it = items.iterator(); it.hasNext();) {
					Game game = (Game) it.next();
					if (game != null && event.getProductId().equals(game.getProductId())) {
						if (game.getImageData() == null) {
							game.setImageData(event.getImageData());
						}
					}
				}
			}
		}
	}

    public final void setItems(List list) {
        items = list;
    }

    /**
     * Never returns 0: an empty or null list still reports one row, so getView can show an empty
     * or loading state in it.
     */
    public final int getCount() {
        int count = items == null ? 0 : items.size();
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    public final Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    /**
     * Returns -1 outside the list, otherwise the game's sequence number as the row id.
     */
    public final long getItemId(int position) {
        if (items == null || position < 0 || position >= items.size()) return -1l;
        return ((Game) items.get(position)).getSequence();
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View rootView;
        // With no items, the single row from getCount becomes a state view: the inherited empty
        // flag with endReached gives code 5, empty alone gives the empty-content message, and
        // otherwise code 3.
        if (items == null || items.size() == 0) {
            if (empty) {
                if (endReached) {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 5);
                } else {
                    rootView = CommunityUtils.createEmptyView(context, inflater,
                                                              ResourceIds.getStringId("gc_game_empty_content"));
                }
            } else {
                rootView = CommunityUtils.createStateView(context, inflater, (byte) 3);
            }
        } else {
            if (position < items.size()) {
                Game temp = (Game) items.get(position);
                // A null entry in the list is drawn as state view code 1 instead of a game row.
                if (temp == null) {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 1);
                } else {
                    AchievementItemHolder holder;
                    // Rows are inflated once and keep their holder in the tag, so a recycled view
                    // only needs its contents rebound.
                    if (convertView != null && convertView.getTag() != null) {
                        holder = (AchievementItemHolder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_game"), null);
                        holder = new AchievementItemHolder();
                        holder.iconView = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvGameIcon"));
                        holder.titleView = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvGameName"));
                        holder.descView = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvGameInfo1"));
                        holder.timeView = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvGameInfo2"));
                        holder.thumbView = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvDownload"));
                        holder.lockView = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvShare"));
                        convertView.setTag(holder);
                    }
                    holder.titleView.setText(temp.getGameName());
                    ImageView image = holder.iconView;
                    if (temp != null) {
                        // Icon lookup order is the item's own bytes, then a placeholder while the
                        // cache or a download supplies them; loading is skipped when it is
                        // disabled or the game has no image URL.
                        if (temp.getImageData() != null) {
                            image.setImageBitmap(CommunityUtils.decodeBitmap(temp.getImageData()));
                        } else {
                            image.setImageResource(Constants.gameDefaultIconRes);
                            if (!isImageLoadingDisabled() && !TextUtils.isEmpty(temp.getGameImgUrl())) {
                                if (TextUtils.isEmpty(temp.getProductId())) {
                                    // no game id to look up in the cache, download the icon directly
                                    CommunityUtils.loadImage(temp.getGameImgUrl(), new BitmapLoadCallback(this, temp));
                                } else {
                                    // Copying the cached bytes into the item lets later binds of
                                    // this row decode them directly without querying the database
                                    // again.
                                    Game cached = GameCacheDatabase.getInstance(context).findGame(temp.getProductId());
                                    if (cached != null && cached.getImageData() != null) {
                                        temp.setImageData(cached.getImageData());
                                        image.setImageBitmap(CommunityUtils.decodeBitmap(cached.getImageData()));
                                    } else if (cached == null) {
                                        Game.loadGameImageAndStore(context, this, temp, true);
                                    } else if (cached.getImageData() == null) {
                                        Game.loadGameImageAndStore(context, this, temp, false);
                                    }
                                }
                            }
                        }
                    }
                    // Example: in mode 1 the two format strings are joined and filled with the
                    // user count, then the sharing count, and the sharing date goes on the second
                    // line; modes 3, 4 and 7 share one layout.
                    switch (mode) {
                    case 1:
                        StringBuffer sb = new StringBuffer();
                        sb.append(context.getString(ResourceIds.getStringId("gc_game_user_num")))
                                .append(context.getString(ResourceIds.getStringId("gc_game_user_num_share")));
                        holder.descView.setText(String.format(sb.toString(), temp.getUserNum(),
                                                              temp.getSharingNum()));
                        holder.timeView.setText(temp.getSharingDate());
                        break;
                    case 2:
                        holder.descView.setText(String.format(context.getString(ResourceIds.getStringId("gc_game_share_num"),
                                                                                temp.getSharingNum())));
                        holder.timeView.setText(String.format(context.getString(ResourceIds.getStringId("gc_game_user_num")),
                                                              temp.getUserNum()));
                        break;
                    case 3:
                    case 4:
                    case 7:
                        holder.descView.setText(temp.getGameDesc());
                        holder.timeView.setText(String.format(context.getString(ResourceIds.getStringId("gc_game_user_num")),
                                                              temp.getUserNum()));
                        break;
                    case 5:
                        holder.descView.setText(temp.getGameDesc());
                        holder.timeView.setText(String.format(context.getString(ResourceIds.getStringId("gc_game_online_date")),
                                                              CommunityUtils.formatShortTime(temp.getOnLineDate())));
                        break;
                    case 6:
                        holder.descView.setText(temp.getTypeName());
                        holder.timeView.setText(String.format(context.getString(ResourceIds.getStringId("gc_game_user_num")),
                                                              temp.getUserNum()));
                        break;
                    case 8:
                        holder.descView.setText(temp.getTypeName());
                        holder.timeView.setText(temp.getGameDesc());
                        holder.timeView.setSingleLine(true);
                        break;
                    }
                    // A new listener is set on every bind because the row may be recycled from
                    // another game.
                    convertView.setOnClickListener(new GameItemClickListener(this, temp));
                    rootView = convertView;
                }
            } else {
                // Positions beyond the list show state code 5 when endReached is set, else code 4.
                if (endReached) {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 5);
                } else {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 4);
                }
            }
        }
        return rootView;
    }
}
