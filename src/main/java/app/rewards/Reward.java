/*
 * Immutable value of three ints: type, rewardValue and levels. Two rewards are equal only when all
 * three fields match. hashCode combines the same fields in the same order with multiplier 31, so
 * equal rewards hash alike. For example, Reward(1, 2, 3) hashes to (1·31 + 2)·31 + 3 = 1026.
 * toString prints it as Reward(type=1, rewardValue=2, levels=3).
 */
package app.rewards;

public final class Reward {
    public final int type;
    public final int rewardValue;
    public final int levels;

    public Reward(int type, int rewardValue, int levels) {
        this.type = type;
        this.rewardValue = rewardValue;
        this.levels = levels;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Reward)) {
            return false;
        }
        Reward that = (Reward) other;
        if (this.type != that.type) {
            return false;
        }
        if (this.rewardValue != that.rewardValue) {
            return false;
        }
        return this.levels == that.levels;
    }

    @Override
    public final int hashCode() {
        return ((this.type * 31) + this.rewardValue) * 31 + this.levels;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Reward(type=").append(this.type).append(", rewardValue=").append(this.rewardValue).append(", levels=").append(this.levels).append(')');
        return builder.toString();
    }
}
