/*
 * A TabLayout whose tabs each get an inflated custom view with a localized title and an icon, both
 * chosen by position through three replaceable key functions. addTab fills in the title and
 * applies the starting style. applyTabStyle colours the title black or gray and, by selection,
 * picks either the icon key or the disabled icon key. setupWithViewPager keeps the pager so that
 * new tabs can tell whether they are current, and installs the selection listener.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.localization.Localizer;
import app.register.contact.IconDisabledKeyFunction;
import app.register.contact.IconKeyFunction;
import app.register.contact.TabTitleKeyFunction;
import app.ui.view.TabSelectionListener;

import com.sellerex.id.R;

import kotlin.jvm.functions.Function1;

/**
 * Custom implementation of the TabLayout.
 */
public final class FlatTabLayout extends TabLayout {

    public ViewPager viewPager;
    /**
     * Functions from tab position to a localization key. A null key leaves the title or icon
     * unchanged.
     */
    public Function1<? super Integer, String> iconKeyProvider = IconKeyFunction.INSTANCE;
    public Function1<? super Integer, String> iconDisabledKeyProvider = IconDisabledKeyFunction.INSTANCE;
    public Function1<? super Integer, String> titleKeyProvider = TabTitleKeyFunction.INSTANCE;

    public final TabSelectionListener tabSelectedListener = new TabSelectionListener(this);

    public FlatTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4);
    }

    public FlatTabLayout(Context context, AttributeSet attrs, int parentStyleAttrs) {
        super(context, attrs, parentStyleAttrs);
    }

    // Default-argument constructor: always uses a default style attribute of 0.
    private FlatTabLayout(Context context, AttributeSet attrs, int parentStyleAttrs, int mask) {
        this(context, attrs, 0);
    }

    /**
     * The wildcard-typed providers are returned through an unchecked cast.
     */
    public final Function1<Integer, String> getGetIconDisabledKey() {
        return (Function1<Integer, String>) this.iconDisabledKeyProvider;
    }

    public final Function1<Integer, String> getGetIconKey() {
        return (Function1<Integer, String>) this.iconKeyProvider;
    }

    public final Function1<Integer, String> getGetTitleKey() {
        return (Function1<Integer, String>) this.titleKeyProvider;
    }

    public final void setGetIconDisabledKey(Function1<? super Integer, String> keyProvider) {
        this.iconDisabledKeyProvider = keyProvider;
    }

    public final void setGetIconKey(Function1<? super Integer, String> keyProvider) {
        this.iconKeyProvider = keyProvider;
    }

    public final void setGetTitleKey(Function1<? super Integer, String> keyProvider) {
        this.titleKeyProvider = keyProvider;
    }

    @Override
    public final void addTab(Tab tab, int position, boolean setSelected) {
        // The custom view is set after super.addTab, so the title is written into the inflated
        // flat_tab_button layout.
        super.addTab(tab, position, setSelected);
        tab.setCustomView(R.layout.flat_tab_button);
        View customView = tab.getCustomView();
        if (customView != null) {
            String key = this.titleKeyProvider.invoke(position);
            if (key != null) {
                TextView tab_title = (TextView) customView.findViewById(R.id.tab_title);
                Localizer.setLocalizedText(tab_title, key);
            }
        }
        ViewPager viewPager = this.viewPager;
        // A tab is styled as selected only when it matches the pager's current item. Without a
        // pager every new tab starts unselected, whatever setSelected says.
        applyTabStyle(tab, viewPager != null && position == viewPager.getCurrentItem());
    }

    @Override
    public final void setupWithViewPager(ViewPager viewPager, boolean setUpViewPagerTabs) {
        // The pager is stored before super because the base class may add tabs for the pager's
        // pages, and those addTab calls read this field.
        this.viewPager = viewPager;
        super.setupWithViewPager(viewPager, setUpViewPagerTabs);
        // Removing before adding keeps a single registration when this is called more than once.
        removeOnTabSelectedListener(this.tabSelectedListener);
        addOnTabSelectedListener(this.tabSelectedListener);
    }

    private void applyTabStyle(Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            ((TextView) customView.findViewById(R.id.tab_title)).setTextColor(ContextCompat.getColor(customView.getContext(), selected ? R.color.black : R.color.gray40));
            // The icon key is looked up by the tab's current position, not the position it was
            // added at.
            Function1<? super Integer, String> keyProvider = selected ? this.iconKeyProvider : this.iconDisabledKeyProvider;
            Integer valueOf = Integer.valueOf(tab.getPosition());
            String invoke = keyProvider.invoke(valueOf);
            if (invoke != null) {
                EdgeAntialiasingImageView tab_icon = (EdgeAntialiasingImageView) customView.findViewById(R.id.tab_icon);
                Localizer.setImage(tab_icon, invoke, false, 2);
            }
        }
    }

    /**
     * Static access to the private styling, for classes outside this one.
     */
    public static final void applyTabStyle(FlatTabLayout flatTabLayout, Tab tab, boolean selected) {
        flatTabLayout.applyTabStyle(tab, selected);
    }
}
