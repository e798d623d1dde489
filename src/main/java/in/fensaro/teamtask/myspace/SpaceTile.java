/*
 * Describes one hub tile: an emoji, title and hint resources, and either a target module or the
 * money hub flag.
 */
package in.fensaro.teamtask.myspace;

import in.fensaro.teamtask.R;

/** One tile on the My Space hub. */
public final class SpaceTile {
    public final String emoji;
    public final int titleRes;
    public final int hintRes;
    public final SpaceModule module;
    public final boolean opensMoneyHub;

    private SpaceTile(String emoji, int titleRes, int hintRes, SpaceModule module, boolean opensMoneyHub) {
        this.emoji = emoji;
        this.titleRes = titleRes;
        this.hintRes = hintRes;
        this.module = module;
        this.opensMoneyHub = opensMoneyHub;
    }

    /**
     * The money hub tile has a null module, so code reading a tile must check opensMoneyHub before
     * using module.
     */
    public static SpaceTile moneyHub() {
        return new SpaceTile(
                "\uD83D\uDCB0",
                R.string.myspace_money,
                R.string.money_hub_hint,
                null,
                true);
    }

    /**
     * Regular tiles never open the money hub; the module is stored as passed.
     */
    public static SpaceTile of(String emoji, int titleRes, int hintRes, SpaceModule module) {
        return new SpaceTile(emoji, titleRes, hintRes, module, false);
    }
}
