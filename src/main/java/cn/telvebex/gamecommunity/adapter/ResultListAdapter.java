/*
 * Feeds a list view with result rows from a list of Challenger entries given to setResults. Each
 * entry row shows text built from its available time and a detail button whose visibility depends
 * on the people count. Empty, state and footer rows follow the same empty, endReached and
 * hasFooter flags as the other community adapters.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class ResultListAdapter extends CommunityListAdapter {

  /**
   * Entries are cast to Challenger; null means no entries.
   */
  private List results;

  public ResultListAdapter(BaseActivity activity) {
    super(activity);
  }

  public final void setResults(List results) {
    this.results = results;
  }

  public final int getCount() {
    int count = 0;
    if (results != null) {
      count = results.size();
    }
    // Zero entries still give one row; e.g. 4 entries with hasFooter give 5, and without it 4.
    if (count == 0) {
      count++;
    } else if (hasFooter) {
      count++;
    }
    return count;
  }

  public final Object getItem(int position) {
    Object ret = null;
    if (results != null && position >= 0 && position < results.size()) {
      ret = results.get(position);
    }
    return ret;
  }

  public final long getItemId(int position) {
    long ret = -1;
    // A null list, an out-of-range position or an id that does not parse leaves the result at -1.
    if (results != null && position >= 0 && position < results.size()) {
      try {
        ret = Long.parseLong(((Challenger) results.get(position)).getChallengerId());
      } catch (NumberFormatException e) {
        // do nothing
      }
    }
    return ret;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // Without entries, empty and endReached choose between the empty-result message and state
    // codes 5 and 3.
    if (results == null || results.size() == 0) {
      if (empty) {
        if (endReached) {
          view = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          view = CommunityUtils.createEmptyView(context, inflater,
              ResourceIds.getStringId("gc_challenge_result_empty_content"));
        }
      } else {
        view = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < results.size()) {
      Challenger challenge = (Challenger) results.get(position);
      if (challenge == null) {
        view = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        ResultViewHolder holder;
        // A tagged convertView is reused with its ResultViewHolder; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
          holder = (ResultViewHolder) convertView.getTag();
        } else {
          view = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_challenge_result"),
              null);
          holder = new ResultViewHolder();
          holder.contentView = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvContent"));
          holder.detailButton = (Button) view
              .findViewById(ResourceIds.getIdResId("gcBtnViewDetail"));
          view.setTag(holder);
        }
        holder.contentView.setText(
            CommunityUtils.buildPlainLinkText(context, challenge.getAvailableTime()));
        // A people count of 0 hides the button with GONE and any other value shows it; since it is
        // set on every bind, a reused row never keeps the previous row's visibility.
        holder.detailButton.setVisibility(challenge.getPeopleNum() == 0 ? View.GONE : View.VISIBLE);
      }
    } else {
      // Footer row: state code 5 once the end was reached, otherwise 4.
      if (endReached) {
        view = CommunityUtils.createStateView(context, inflater, (byte) 5);
      } else {
        view = CommunityUtils.createStateView(context, inflater, (byte) 4);
      }
    }
    return view;
  }
}
