package app.error;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.layout.core.ActivityHelper;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.a.ac;
import kotlin.a.ae;
import kotlin.a.al;
import kotlin.c.a.a_2;
import kotlin.c.b.j;
import kotlin.m;

import nl.komponents.kovenant.bd;
import nl.komponents.kovenant.bu;
import nl.komponents.kovenant.cu;

/**
 * Keeps a stack of NavEntry, each owning up to three fragments tagged by getFragmentTag,
 * describeTopArea and toString. The top's are attached, lower entries' detached, dropped entries'
 * removed.
 */
public final class FragmentNavigator {
    public final a_2<m> animateChangeCallback;
    /**
     * Set when an exit animation starts; transition never clears it, only setAnimating does.
     */
    public boolean animating;
    public ArrayList<NavEntry> entries;
    public final FragmentManager fragmentManager;
    public final boolean useSlide;

    /**
     * Detaches the entry's fragments while it is still in list, keeping their state, and removes
     * them otherwise. includeNav and includeTop decide whether the shared nav and top fragments
     * are touched.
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
        // Commits even when nothing was queued and is allowed after the activity saved its state,
        // so this change can be missing from saved state.
        beginTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Drops fragments in the nav, top or bottom area whose tag matches no entry of list. A
     * fragment with a null tag counts as stale.
     */
    public final void removeStaleFragments(ArrayList<NavEntry> list) {
        Set areaIds = al.a(new Integer[]{Integer.valueOf(R.id.nav_area), Integer.valueOf(R.id.top_area),
                Integer.valueOf(R.id.bottom_area)});
        ArrayList<String> tags = new ArrayList<>();
        for (NavEntry entry : list) {
            kotlin.a.p.a((Collection) tags, (Iterable) al.a(new String[]{entry.getFragmentTag(this.useSlide),
                    entry.describeTopArea(this.useSlide), entry.toString()}));
        }
        Set knownTags = kotlin.a.p.g(tags);
        // Fragments in the navigation areas whose tag belongs to no entry of the stack
        ArrayList<Fragment> staleFragments = new ArrayList<>();
        for (Fragment fragment : this.fragmentManager.getFragments()) {
            if (areaIds.contains(fragment.getId()) && !knownTags.contains(fragment.getTag())) {
                staleFragments.add(fragment);
            }
        }
        if (!staleFragments.isEmpty()) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction().disallowAddToBackStack();
            for (Fragment fragment : staleFragments) {
                transaction.remove(fragment);
            }
            transaction.commitNow();
        }
    }

    /**
     * Puts the entry under backStackEntry and records the tag the fragment will be added under as
     * topAreaFragmentTag, creating the Bundle if the fragment has none.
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

    /**
     * Moves fragments from oldEntries to newEntries in one transaction. Sliding follows the new
     * top's isAnimated going forward and the outgoing entry's going back.
     */
    public final void transition(ArrayList<NavEntry> oldEntries, ArrayList<NavEntry> newEntries, boolean forward, boolean animate) {
        NavEntry top = kotlin.a.p.d(newEntries);
        NavEntry previous = kotlin.a.p.d(oldEntries);
        // Only an entry that leaves the top during an animated change is animated out
        if (!animate || j.a((Object) previous, (Object) top)) {
            previous = null;
        }
        boolean slide;
        if (forward) {
            slide = top.isAnimated();
        } else if (previous != null) {
            slide = previous.isAnimated();
        } else {
            slide = false;
        }
        // With previous null the tag is compared with null, so navChanged and topChanged are true
        // for any non-null tag and every non-animated transition resyncs both areas.
        boolean navChanged = !j.a((Object) top.getFragmentTag(this.useSlide),
                previous != null ? (Object) previous.getFragmentTag(this.useSlide) : (Object) null);
        Set closeButtonIds = top.getCloseButtonIds();
        Set previousCloseButtonIds;
        if (previous == null || (previousCloseButtonIds = previous.getCloseButtonIds()) == null) {
            previousCloseButtonIds = (Set) ae.a;
        }
        // Built from the close button ids of both entries and handed to the nav fragments on each
        // side of the change.
        Set sharedElements = kotlin.a.p.b((Iterable) closeButtonIds, (Iterable) previousCloseButtonIds);
        boolean topChanged = !j.a((Object) top.describeTopArea(this.useSlide),
                previous != null ? (Object) previous.describeTopArea(this.useSlide) : (Object) null);
        FragmentTransaction transaction = this.fragmentManager.beginTransaction().disallowAddToBackStack();
        // Entries that left the stack lose their fragments
        for (NavEntry entry : kotlin.a.p.c(kotlin.a.p.c(oldEntries, newEntries), kotlin.a.p.c(al.a(previous)))) {
            // Nav and top fragments are touched only when their tag changes; an unchanged tag
            // means the same fragment keeps serving the new top.
            if (navChanged) {
                Fragment fragment = this.fragmentManager.findFragmentByTag(entry.getFragmentTag(this.useSlide));
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            if (topChanged) {
                Fragment fragment = this.fragmentManager.findFragmentByTag(entry.describeTopArea(this.useSlide));
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            Fragment fragment = this.fragmentManager.findFragmentByTag(entry.toString());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Entries still on the stack below the top keep their fragments detached
        for (NavEntry entry : kotlin.a.p.c(kotlin.a.p.c(newEntries, al.a(top)), kotlin.a.p.c(al.a(previous)))) {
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
        if (navChanged) {
            // A fragment already under this tag belongs to an entry shown before; reattaching it
            // keeps its state instead of building a new one.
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
        Fragment areaFragment = this.fragmentManager.findFragmentByTag(top.toString());
        if (areaFragment != null) {
            if (areaFragment.isDetached()) {
                transaction.attach(areaFragment);
            }
        } else {
            areaFragment = (Fragment) new AddBottomAreaAction(transaction, this, oldEntries, newEntries, previous,
                    navChanged, topChanged, top, animate, forward, sharedElements, slide).invoke();
        }
        // Enter animations are set before the commit; a nav fragment that is not an
        // AlphaTransitionFragment appears without one.
        if (animate) {
            if (navFragment != null) {
                AlphaTransitionFragment alphaFragment = navFragment instanceof AlphaTransitionFragment
                        ? (AlphaTransitionFragment) navFragment : null;
                if (alphaFragment != null) {
                    alphaFragment.sharedElements = sharedElements;
                    alphaFragment.animateIn(TransitionFragment.EnterAnimation.FADE_IN, forward);
                }
            }
            if (topFragment != null) {
                ActivityHelper.animateIn(topFragment, TransitionFragment.EnterAnimation.FADE_IN, forward);
            }
            ActivityHelper.animateIn(areaFragment,
                    slide ? TransitionFragment.EnterAnimation.SLIDE_IN : TransitionFragment.EnterAnimation.FADE_IN, forward);
        }
        // commitNow refuses transactions added to the back stack, which is why every transaction
        // here disallows it.
        transaction.commitNow();
        if (previous != null) {
            this.animating = true;
            WeakReference<FragmentNavigator> reference = new WeakReference<>(this);
            cu[] promises = new cu[3];
            // Exit mirrors enter: nav and top fragments animate out only when their tag changed,
            // and the area slides only when slide is set.
            Fragment previousNav = navChanged ? this.fragmentManager.findFragmentByTag(previous.getFragmentTag(this.useSlide)) : null;
            cu<Boolean, Exception> navOut = null;
            if (previousNav != null) {
                AlphaTransitionFragment alphaFragment = previousNav instanceof AlphaTransitionFragment
                        ? (AlphaTransitionFragment) previousNav : null;
                if (alphaFragment != null) {
                    alphaFragment.sharedElements = sharedElements;
                    navOut = alphaFragment.animateOut(TransitionFragment.ExitAnimation.FADE_OUT, forward);
                }
            }
            promises[0] = navOut;
            Fragment previousTop = topChanged ? this.fragmentManager.findFragmentByTag(previous.describeTopArea(this.useSlide)) : null;
            cu<Boolean, Exception> topOut = null;
            if (previousTop instanceof TransitionFragment) {
                topOut = ((TransitionFragment) previousTop).animateOut(TransitionFragment.ExitAnimation.FADE_OUT, forward);
            }
            promises[1] = topOut;
            Fragment previousArea = this.fragmentManager.findFragmentByTag(previous.toString());
            cu<Boolean, Exception> areaOut = null;
            if (previousArea instanceof TransitionFragment) {
                areaOut = ((TransitionFragment) previousArea).animateOut(
                        slide ? TransitionFragment.ExitAnimation.SLIDE_OUT : TransitionFragment.ExitAnimation.FADE_OUT, forward);
            }
            promises[2] = areaOut;
            List outPromises = kotlin.a.p.c(promises);
            bd context = bu.a.a();
            cu outAnimations;
            if (outPromises.size() != 0) {
                outAnimations = nl.komponents.kovenant.v.a(kotlin.a.p.j((Iterable) outPromises), outPromises.size(), context, true);
            } else {
                outAnimations = cu.d.a((List) ac.a, context);
            }
            nl.komponents.kovenant.c.p.b(nl.komponents.kovenant.c.p.a(outAnimations,
                    new TransitionSuccessCallback(reference, previous, this, navChanged, forward, sharedElements, topChanged, slide, newEntries)),
                    new TransitionFailureCallback(reference, previous, this, navChanged, forward, sharedElements, topChanged, slide, newEntries));
        }
        // Runs after the commit and only for animated changes, so the constructor's first
        // transition never calls it.
        if (animate) {
            this.animateChangeCallback.invoke();
        }
    }

    /**
     * Returns null on an empty stack.
     */
    public final NavEntry getTop() {
        ArrayList arrayList = this.entries;
        List list = arrayList;
        j.b(list, "receiver$0");
        return (NavEntry) (list.isEmpty() ? null : arrayList.get(arrayList.size() - 1));
    }

    public static final void setAnimating(FragmentNavigator navigator, boolean animating) {
        navigator.animating = animating;
    }

    /**
     * Replaces the whole stack and animates it as a backward move. The stack is copied, so later
     * writes to the caller's array do not reach entries.
     */
    public final void setStack(NavEntry... stack) {
        j.b(stack, "stack");
        ArrayList s = this.entries;
        ArrayList arrayList = new ArrayList(stack.length);
        for (NavEntry entry : (NavEntry[]) Arrays.copyOf(stack, stack.length)) {
            arrayList.add(entry);
        }
        this.entries = new ArrayList(arrayList);
        transition(s, this.entries, false, true);
    }

    /**
     * Captures the old list before entries is reassigned so transition can compare old and new
     * stacks.
     */
    public final void push(NavEntry navEntry) {
        j.b(navEntry, "entry");
        ArrayList arrayList = this.entries;
        this.entries = (ArrayList) ActivityHelper.plus(arrayList, navEntry);
        transition(arrayList, this.entries, true, true);
    }

    /**
     * Stale fragments are cleared first. The first transition passes the same list twice without
     * animation, so the top appears directly and animateChangeCallback is not called.
     */
    public FragmentNavigator(boolean useSlide, FragmentManager fragmentManager, a_2<m> animateChangeCallback, NavEntry... entries) {
        j.b(fragmentManager, "supportFragmentManager");
        j.b(animateChangeCallback, "animateChangeCallback");
        j.b(entries, "entries");
        this.useSlide = useSlide;
        this.fragmentManager = fragmentManager;
        this.animateChangeCallback = animateChangeCallback;
        ArrayList arrayList = new ArrayList(entries.length);
        for (NavEntry entry : (NavEntry[]) Arrays.copyOf(entries, entries.length)) {
            arrayList.add(entry);
        }
        this.entries = new ArrayList(arrayList);
        removeStaleFragments(this.entries);
        ArrayList s = this.entries;
        transition(s, s, true, false);
    }
}
