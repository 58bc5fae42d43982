/*
 * Keeps a stack of NavEntry objects and mirrors its top onto three containers, finding each
 * entry's nav, top-area and bottom-area fragments by the tags getFragmentTag, describeTopArea and
 * toString return. push, setStack and the constructor replace the entries list and call
 * transition, which in one synchronous transaction removes the fragments of entries that left,
 * detaches those of entries still below the top, and attaches or creates the new top's fragments.
 * On an animated change of top entry, the old top's fragments stay in place to play exit
 * animations, animating is set to true, and the combined result goes to ShowStepCallback or
 * ErrorStepCallback on the UI thread. The constructor first clears unknown fragments from the
 * containers, then shows the top without animation.
 */
package app.error;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.ActivityHelper;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import nl.komponents.kovenant.Context;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantBulkApi;
import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class FragmentNavigator {
    /**
     * Called at the end of every animated transition; the constructor's unanimated call skips it.
     */
    public final Function0<?> animateChangeCallback;
    /**
     * Set to true by transition when exit animations start; transition itself never clears it.
     */
    public boolean animating;
    /**
     * Last element is the top; push and setStack assign a new list, so the previous list can still
     * be handed to transition as the old state.
     */
    public ArrayList<NavEntry> entries;
    public final FragmentManager fragmentManager;
    /**
     * Passed to each NavEntry tag and fragment factory that takes it, so a subclass may map one
     * entry to different tags under the two settings.
     */
    public final boolean useSlide;

    /**
     * Hides or drops one entry's fragments in a transaction of its own: if the entry is still in
     * list, its nav fragment (when includeNav), top-area fragment (when includeTop) and
     * bottom-area fragment are detached if attached, and otherwise they are removed. Detaching
     * keeps the fragment's state for a later attach, and commitNowAllowingStateLoss lets the
     * commit proceed even after the activity's state has been saved.
     */
    public static final void detachOrRemove(FragmentNavigator fragmentNavigator, List<? extends NavEntry> list, NavEntry navEntry, boolean includeNav, boolean includeTop) {
        Fragment fragment;
        FragmentTransaction beginTransaction = fragmentNavigator.fragmentManager.beginTransaction().disallowAddToBackStack();
        if (list.contains(navEntry)) {
            if (includeNav) {
                fragment = fragmentNavigator.fragmentManager.findFragmentByTag(navEntry.getFragmentTag(fragmentNavigator.useSlide));
                if (fragment != null && !fragment.isDetached()) {
                    beginTransaction.detach(fragment);
                }
            }
            if (includeTop) {
                fragment = fragmentNavigator.fragmentManager.findFragmentByTag(navEntry.describeTopArea(fragmentNavigator.useSlide));
                if (fragment != null && !fragment.isDetached()) {
                    beginTransaction.detach(fragment);
                }
            }
            fragment = fragmentNavigator.fragmentManager.findFragmentByTag(navEntry.toString());
            if (fragment != null && !fragment.isDetached()) {
                beginTransaction.detach(fragment);
            }
        } else {
            if (includeNav) {
                fragment = fragmentNavigator.fragmentManager.findFragmentByTag(navEntry.getFragmentTag(fragmentNavigator.useSlide));
                if (fragment != null) {
                    beginTransaction.remove(fragment);
                }
            }
            if (includeTop) {
                fragment = fragmentNavigator.fragmentManager.findFragmentByTag(navEntry.describeTopArea(fragmentNavigator.useSlide));
                if (fragment != null) {
                    beginTransaction.remove(fragment);
                }
            }
            fragment = fragmentNavigator.fragmentManager.findFragmentByTag(navEntry.toString());
            if (fragment != null) {
                beginTransaction.remove(fragment);
            }
        }
        beginTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Removes fragments in nav_area, top_area or bottom_area whose tag none of the entries in list
     * produces; fragments in any other container are left alone.
     */
    public final void removeStaleFragments(ArrayList<NavEntry> list) {
        Set areaIds = SetsKt.setOf(new Integer[]{Integer.valueOf(R.id.nav_area), Integer.valueOf(R.id.top_area),
                Integer.valueOf(R.id.bottom_area)});
        ArrayList<String> tags = new ArrayList<>();
        for (NavEntry entry : list) {
            // An entry's three tags are added together, and toSet below merges duplicates such as
            // the nav tag that default entries share.
            CollectionsKt.addAll((Collection) tags, (Iterable) SetsKt.setOf(new String[]{entry.getFragmentTag(this.useSlide),
                    entry.describeTopArea(this.useSlide), entry.toString()}));
        }
        Set knownTags = CollectionsKt.toSet(tags);
        // Fragments in the navigation areas whose tag belongs to no entry of the stack
        ArrayList<Fragment> staleFragments = new ArrayList<>();
        for (Fragment fragment : this.fragmentManager.getFragments()) {
            if (areaIds.contains(fragment.getId()) && !knownTags.contains(fragment.getTag())) {
                staleFragments.add(fragment);
            }
        }
        // No transaction is opened when nothing is stale.
        if (!staleFragments.isEmpty()) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction().disallowAddToBackStack();
            for (Fragment fragment : staleFragments) {
                transaction.remove(fragment);
            }
            transaction.commitNow();
        }
    }

    /**
     * Builds the entry's top fragment with the entry as "backStackEntry" and also stores the
     * entry's top-area tag under "topAreaFragmentTag", reusing the fragment's argument bundle when
     * one is set so the entry argument stays. The final cast throws if the fragment is not a
     * TransitionFragment.
     */
    public final TransitionFragment addTopAreaTag(NavEntry navEntry) {
        Fragment createTopFragment = ActivityHelper.addArgument(navEntry.createTopFragment(), "backStackEntry", navEntry);
        String topAreaTag = navEntry.describeTopArea(this.useSlide);
        Bundle arguments = createTopFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("topAreaFragmentTag", topAreaTag);
        createTopFragment.setArguments(arguments);
        return (TransitionFragment) createTopFragment;
    }

    public final void transition(ArrayList<NavEntry> oldEntries, ArrayList<NavEntry> newEntries, boolean forward, boolean animate) {
        // Both lists must be non-empty, because Kotlin's last throws NoSuchElementException on an
        // empty list; the constructor passes the same list twice.
        NavEntry top = CollectionsKt.last(newEntries);
        NavEntry previous = CollectionsKt.last(oldEntries);
        // Only an entry that leaves the top during an animated change is animated out
        if (!animate || Objects.equals(previous, top)) {
            // With previous null, filterNotNull(setOf(previous)) is empty, so both cleanup loops
            // below treat the old top like any other entry and no exit animation starts.
            previous = null;
        }
        boolean slide;
        // A forward move slides according to the incoming top and a backward move according to the
        // outgoing top, so a push and a later return over the same entry make the same choice;
        // with no previous, the bottom area fades.
        if (forward) {
            slide = top.isAnimated();
        } else if (previous != null) {
            slide = previous.isAnimated();
        } else {
            slide = false;
        }
        // With the default getFragmentTag every entry returns NavAreaFragment's class string, so
        // navChanged is false between two default entries and their shared nav fragment is left
        // alone. When previous is null, any non-null top tag makes it true.
        boolean navChanged = !Objects.equals(top.getFragmentTag(this.useSlide),
                previous != null ? previous.getFragmentTag(this.useSlide) : null);
        Set closeButtonIds = top.getCloseButtonIds();
        Set previousCloseButtonIds;
        if (previous == null || (previousCloseButtonIds = previous.getCloseButtonIds()) == null) {
            previousCloseButtonIds = (Set) EmptySet.INSTANCE;
        }
        // The close-button ids of both tops become alphaExcludedIds on the incoming and outgoing
        // AlphaTransitionFragment nav fragments.
        Set sharedElements = CollectionsKt.union((Iterable) closeButtonIds, (Iterable) previousCloseButtonIds);
        boolean topChanged = !Objects.equals(top.describeTopArea(this.useSlide),
                previous != null ? previous.describeTopArea(this.useSlide) : null);
        // This single transaction carries every removal, detach, attach and add; it stays off the
        // system back stack because entries is the stack.
        FragmentTransaction transaction = this.fragmentManager.beginTransaction().disallowAddToBackStack();
        // Entries that left the stack lose their fragments
        for (NavEntry entry : CollectionsKt.minus(CollectionsKt.minus(oldEntries, newEntries), CollectionsKt.filterNotNull(SetsKt.setOf(previous)))) {
            // Nav and top fragments are touched only when their tag changes; an unchanged tag
            // means the same fragment keeps serving the new top, and so does one under the new
            // top's tag.
            if (navChanged && !Objects.equals(entry.getFragmentTag(this.useSlide), top.getFragmentTag(this.useSlide))) {
                // Example: setStack(D) over [A, B, C] removes the fragments of A and B here, while
                // C, as previous, keeps its fragments for its exit animation.
                Fragment fragment = this.fragmentManager.findFragmentByTag(entry.getFragmentTag(this.useSlide));
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            if (topChanged && !Objects.equals(entry.describeTopArea(this.useSlide), top.describeTopArea(this.useSlide))) {
                Fragment fragment = this.fragmentManager.findFragmentByTag(entry.describeTopArea(this.useSlide));
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            // A departed entry's bottom-area fragment is removed with no change-flag or tag check.
            Fragment fragment = this.fragmentManager.findFragmentByTag(entry.toString());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Entries still on the stack below the top keep their fragments detached
        for (NavEntry entry : CollectionsKt.minus(CollectionsKt.minus(newEntries, SetsKt.setOf(top)), CollectionsKt.filterNotNull(SetsKt.setOf(previous)))) {
            // Example: pushing C onto [A, B] detaches A's fragments here; B is previous and is
            // skipped. Detached fragments keep their state, so a later transition that makes the
            // entry top again can reattach them.
            if (navChanged) {
                Fragment fragment = this.fragmentManager.findFragmentByTag(entry.getFragmentTag(this.useSlide));
                if (fragment != null && !fragment.isDetached()) {
                    transaction.detach(fragment);
                }
            }
            if (topChanged) {
                Fragment fragment = this.fragmentManager.findFragmentByTag(entry.describeTopArea(this.useSlide));
                if (fragment != null && !fragment.isDetached()) {
                    transaction.detach(fragment);
                }
            }
            Fragment fragment = this.fragmentManager.findFragmentByTag(entry.toString());
            if (fragment != null && !fragment.isDetached()) {
                transaction.detach(fragment);
            }
        }
        Fragment navFragment;
        // A fragment already under the top's nav tag is reattached and reused rather than
        // recreated; AddNavFragmentAction runs only when none exists. navFragment stays null when
        // the nav tag is unchanged, which also skips its enter animation.
        if (navChanged) {
            Fragment existing = this.fragmentManager.findFragmentByTag(top.getFragmentTag(this.useSlide));
            if (existing != null) {
                if (existing.isDetached()) {
                    transaction.attach(existing);
                }
                navFragment = existing;
            } else {
                navFragment = (Fragment) new AddNavFragmentAction(transaction, this, oldEntries, newEntries, previous,
                        navChanged, topChanged, top, animate, forward, sharedElements, slide).invoke();
            }
        } else {
            navFragment = null;
        }
        Fragment topFragment;
        // The top-area fragment follows the same reuse rule, with AddTopAreaAction building a
        // missing one; topFragment stays null when the top-area tag is unchanged.
        if (topChanged) {
            topFragment = this.fragmentManager.findFragmentByTag(top.describeTopArea(this.useSlide));
            if (topFragment != null) {
                if (topFragment.isDetached()) {
                    transaction.attach(topFragment);
                }
            } else {
                topFragment = (Fragment) new AddTopAreaAction(transaction, this, oldEntries, newEntries, previous,
                        navChanged, topChanged, top, animate, forward, sharedElements, slide).invoke();
            }
        } else {
            topFragment = null;
        }
        // The bottom-area fragment is looked up on every transition, whatever the change flags, so
        // it is always attached or added.
        Fragment areaFragment = this.fragmentManager.findFragmentByTag(top.toString());
        if (areaFragment != null) {
            if (areaFragment.isDetached()) {
                transaction.attach(areaFragment);
            }
        } else {
            areaFragment = (Fragment) new AddBottomAreaAction(transaction, this, oldEntries, newEntries, previous,
                    navChanged, topChanged, top, animate, forward, sharedElements, slide).invoke();
        }
        // Enter animations are set up before the commit. Only an AlphaTransitionFragment nav
        // fragment gets the exclusions, and only the bottom area may slide.
        if (animate) {
            if (navFragment != null) {
                AlphaTransitionFragment alphaFragment = navFragment instanceof AlphaTransitionFragment
                        ? (AlphaTransitionFragment) navFragment : null;
                if (alphaFragment != null) {
                    alphaFragment.alphaExcludedIds = sharedElements;
                    alphaFragment.animateIn(TransitionFragment.EnterAnimation.FADE_IN, forward);
                }
            }
            if (topFragment != null) {
                ActivityHelper.animateIn(topFragment, TransitionFragment.EnterAnimation.FADE_IN, forward);
            }
            ActivityHelper.animateIn(areaFragment,
                    slide ? TransitionFragment.EnterAnimation.SLIDE_IN : TransitionFragment.EnterAnimation.FADE_IN, forward);
        }
        transaction.commitNow();
        if (previous != null) {
            // transition never resets animating; it stays true until something else clears it.
            this.animating = true;
            // The callbacks reach the navigator through a WeakReference, so a pending animation
            // does not keep it strongly reachable.
            WeakReference<FragmentNavigator> reference = new WeakReference<>(this);
            // A slot stays null when its area did not change or its fragment cannot animate out,
            // and listOfNotNull drops those slots before the promises are combined.
            Promise[] promises = new Promise[3];
            Fragment previousNav = navChanged ? this.fragmentManager.findFragmentByTag(previous.getFragmentTag(this.useSlide)) : null;
            Promise<Boolean, Exception> navOut = null;
            if (previousNav != null) {
                AlphaTransitionFragment alphaFragment = previousNav instanceof AlphaTransitionFragment
                        ? (AlphaTransitionFragment) previousNav : null;
                if (alphaFragment != null) {
                    alphaFragment.alphaExcludedIds = sharedElements;
                    navOut = alphaFragment.animateOut(TransitionFragment.ExitAnimation.FADE_OUT, forward);
                }
            }
            promises[0] = navOut;
            Fragment previousTop = topChanged ? this.fragmentManager.findFragmentByTag(previous.describeTopArea(this.useSlide)) : null;
            Promise<Boolean, Exception> topOut = null;
            if (previousTop instanceof TransitionFragment) {
                topOut = ((TransitionFragment) previousTop).animateOut(TransitionFragment.ExitAnimation.FADE_OUT, forward);
            }
            promises[1] = topOut;
            Fragment previousArea = this.fragmentManager.findFragmentByTag(previous.toString());
            Promise<Boolean, Exception> areaOut = null;
            if (previousArea instanceof TransitionFragment) {
                areaOut = ((TransitionFragment) previousArea).animateOut(
                        slide ? TransitionFragment.ExitAnimation.SLIDE_OUT : TransitionFragment.ExitAnimation.FADE_OUT, forward);
            }
            promises[2] = areaOut;
            List outPromises = CollectionsKt.listOfNotNull(promises);
            Context context = Kovenant.INSTANCE.getContext();
            Promise outAnimations;
            // With no exit animation at all, an already successful promise of an empty list is
            // used, so ShowStepCallback still runs.
            if (outPromises.size() != 0) {
                outAnimations = KovenantBulkApi.all(outPromises, context, true);
            } else {
                outAnimations = Promise.Companion.ofSuccess((List) EmptyList.INSTANCE, context);
            }
            // Both callbacks get the same previous entry, flags, shared ids and new stack, so the
            // success and failure paths see identical transition state.
            KovenantUiApi.failUi(KovenantUiApi.successUi(outAnimations,
                    new ShowStepCallback(reference, previous, this, navChanged, forward, sharedElements, topChanged, slide, newEntries)),
                    new ErrorStepCallback(reference, previous, this, navChanged, forward, sharedElements, topChanged, slide, newEntries));
        }
        // This runs after the synchronous commit and after exit animations have started, but
        // before they finish.
        if (animate) {
            this.animateChangeCallback.invoke();
        }
    }

    public final NavEntry getTop() {
        ArrayList arrayList = this.entries;
        List list = arrayList;
        // Returns null on an empty stack, whereas the last calls in transition throw instead.
        return (NavEntry) (list.isEmpty() ? null : arrayList.get(arrayList.size() - 1));
    }

    public static final void setAnimating(FragmentNavigator navigator, boolean animating) {
        navigator.animating = animating;
    }

    /**
     * Replaces the whole stack and runs an animated backward transition, so slide depends on the
     * outgoing top's isAnimated. An empty argument list makes transition throw.
     */
    public final void setStack(NavEntry... stack) {
        ArrayList s = this.entries;
        ArrayList arrayList = new ArrayList(stack.length);
        for (NavEntry entry : (NavEntry[]) Arrays.copyOf(stack, stack.length)) {
            arrayList.add(entry);
        }
        this.entries = new ArrayList(arrayList);
        transition(s, this.entries, false, true);
    }

    /**
     * Appends one entry and runs an animated forward transition, with the list held before the
     * call passed as the old state.
     */
    public final void push(NavEntry navEntry) {
        ArrayList arrayList = this.entries;
        this.entries = (ArrayList) ActivityHelper.plus(arrayList, navEntry);
        transition(arrayList, this.entries, true, true);
    }

    /**
     * Copies the entries and clears stale fragments, then shows the top entry without animation.
     * Because animate is false, previous is null and both change flags are true. Nothing is
     * removed, since old minus new is empty; entries below the top are detached;
     * animateChangeCallback is not called. At least one entry is required.
     */
    public FragmentNavigator(boolean useSlide, FragmentManager fragmentManager, Function0<?> animateChangeCallback, NavEntry... entries) {
        this.useSlide = useSlide;
        this.fragmentManager = fragmentManager;
        this.animateChangeCallback = animateChangeCallback;
        ArrayList arrayList = new ArrayList(entries.length);
        for (NavEntry entry : (NavEntry[]) Arrays.copyOf(entries, entries.length)) {
            arrayList.add(entry);
        }
        this.entries = new ArrayList(arrayList);
        // This runs before transition, so fragments whose tags no entry produces are already gone
        // when the top's fragments are looked up.
        removeStaleFragments(this.entries);
        ArrayList s = this.entries;
        transition(s, s, true, false);
    }
}
