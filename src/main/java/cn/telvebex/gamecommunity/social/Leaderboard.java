/*
 * Represents one leaderboard loaded from serialized data, plus client-side state for display.
 * fetchTypes runs a LeaderboardTypesRequest that reports to the given listener. createSchema maps
 * eight field names to accessors that write the package-private fields. selected and detail are
 * private and absent from the schema, so only their setters change them.
 */
package cn.telvebex.gamecommunity.social;

import java.util.Map;

import cn.telvebex.gamecommunity.adapter.LeaderboardChildAdapter;

/**
 * 该类用于获取排行榜
 */
public class Leaderboard extends XmlModel {

	public static void fetchTypes(final LeaderboardTypeListener callback) {
		new LeaderboardTypesRequest(callback).execute();
	}

	public final void setDetail(LeaderboardChildAdapter detail) {
		this.detail = detail;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final int getType() {
		return type;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDescription() {
		return description;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final LeaderboardChildAdapter getDetail() {
		return detail;
	}

	public final String getLeaderboardId() {
		return leaderboardId;
	}

	public final String getParent() {
		return parent;
	}

	public final int getLeafNode() {
		return leafNode;
	}

	// Static Methods
	public static BeanDescriptor createSchema() {
		// startTime and endTime are mapped and stored, but this class has no getter for them.
		BeanDescriptor schema = new LeaderboardSchema(Leaderboard.class, "leaderboard");
		Map fieldAccessors = schema.getFieldAccessors();
		fieldAccessors.put("leaderboardId", new LeaderboardIdAccessor());
		fieldAccessors.put("type", new LeaderboardTypeAccessor());
		fieldAccessors.put("parent", new LeaderboardParentAccessor());
		fieldAccessors.put("title", new LeaderboardTitleAccessor());
		fieldAccessors.put("description", new LeaderboardDescriptionAccessor());
		fieldAccessors.put("startTime", new LeaderboardStartTimeAccessor());
		fieldAccessors.put("endTime", new LeaderboardEndTimeAccessor());
		fieldAccessors.put("leafNode", new LeaderboardLeafNodeAccessor());
		return schema;
	}

	// Non-public Variables
	String leaderboardId;
	int type;
	String parent;
	String title;
	String description;
	String startTime;
	String endTime;
	int leafNode;

	/**
	 * Starts false for every new instance, including those LeaderboardSchema creates.
	 */
	private boolean selected = false;

	/**
	 * Adapter attached by the caller; stays null until setDetail is called.
	 */
	private LeaderboardChildAdapter detail;

}
