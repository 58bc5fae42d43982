/*
 * Gives each TransitionFragment.EnterAnimation and ExitAnimation constant a fixed case number
 * starting at 1, so a switch keeps its cases if the enum constants are reordered. Both arrays are
 * sized from values().length, and any constant not assigned here keeps the array default 0, which
 * matches none of these cases.
 */
package app.error;

// Case numbers for switches over the transition animation enums, indexed by ordinal
public final class AnimationSwitchMap {
    public static final int[] $SwitchMap$app$error$TransitionFragment$EnterAnimation = new int[TransitionFragment.EnterAnimation.values().length];
    public static final int[] $SwitchMap$app$error$TransitionFragment$ExitAnimation;

    static {
        // SLIDE_IN maps to case 1 whatever its ordinal is; FADE_IN, NONE and ENTRY follow as 2, 3
        // and 4.
        $SwitchMap$app$error$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.SLIDE_IN.ordinal()] = 1;
        $SwitchMap$app$error$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.FADE_IN.ordinal()] = 2;
        $SwitchMap$app$error$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.NONE.ordinal()] = 3;
        $SwitchMap$app$error$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.ENTRY.ordinal()] = 4;
        // The ExitAnimation array is created inside the static block, after the EnterAnimation
        // entries are filled.
        $SwitchMap$app$error$TransitionFragment$ExitAnimation = new int[TransitionFragment.ExitAnimation.values().length];
        $SwitchMap$app$error$TransitionFragment$ExitAnimation[TransitionFragment.ExitAnimation.SLIDE_OUT.ordinal()] = 1;
        $SwitchMap$app$error$TransitionFragment$ExitAnimation[TransitionFragment.ExitAnimation.FADE_OUT.ordinal()] = 2;
    }
}
