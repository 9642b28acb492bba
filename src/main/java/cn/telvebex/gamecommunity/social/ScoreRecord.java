/*
 * Plain mutable holder for a score entry with creation time, name, rank, count and score. Each
 * field has a getter and a setter, with no validation. createdAt and score are long, while rank
 * and count are int.
 */
package cn.telvebex.gamecommunity.social;

public final class ScoreRecord {
	private long createdAt;
	private String name;
	private int rank;
	private int count;
	private long score;

	public final long getCreatedAt() {
		return createdAt;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setScore(long score) {
		this.score = score;
	}

	public final int getRank() {
		return rank;
	}

	public final int getCount() {
		return count;
	}

	public final long getScore() {
		return score;
	}
}
