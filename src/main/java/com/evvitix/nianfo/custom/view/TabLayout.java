/*
 * Horizontal tab bar. setTabs turns a list of TabItem descriptions into weighted TabView children,
 * each an icon above a label, and selects the first one. All tabs share one click listener, which
 * records the selected view, switches each child's icon and text colour between the normal and
 * selected resources, and passes the clicked TabItem to the optional OnTabClickListener.
 * selectTabAt goes through the same listener, so selection in code behaves like a touch.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.nianfo.util.CommUtils;

import java.util.List;

public class TabLayout extends LinearLayout {

    /**
     * Icons are drawable resource ids, the colours are color resource ids resolved with getColor,
     * and text is a string resource id; tabId and tabType are only carried along for the listener.
     */
    public static class TabItem {
        private int normalIcon;
        private int selectedIcon;
        private int normalColor;
        private int selectedColor;
        private int text;
        private int tabId;
        private int tabType;

        public TabItem(int normalIcon, int selectedIcon, int normalColor, int selectedColor, int text, int tabId, int tabType) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            this.text = text;
            this.tabId = tabId;
            this.tabType = tabType;
        }

        public int getSelectedColor() {
            return selectedColor;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public int getNormalColor() {
            return normalColor;
        }

        public int getNormalIcon() {
            return normalIcon;
        }

        public int getTabType() {
            return tabType;
        }

        public int getText() {
            return text;
        }

        public int getTabId() {
            return tabId;
        }

        public void setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
        }

        public void setSelectedIcon(int selectedIcon) {
            this.selectedIcon = selectedIcon;
        }

        public void setNormalColor(int normalColor) {
            this.normalColor = normalColor;
        }

        public void setNormalIcon(int normalIcon) {
            this.normalIcon = normalIcon;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        public void setText(int text) {
            this.text = text;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }
    }

    public static interface OnTabClickListener {
        void onTabClick(TabItem item);
    }

    /**
     * A vertical, centred icon-over-text pair built once in the constructor; it starts in the
     * normal, unselected look until setChecked is called.
     */
    private static class TabView extends LinearLayout {

        private TabItem item;
        private ImageView iconView;
        private TextView textView;
        private int iconWidth;
        private int iconHeight;
        /**
         * The initial 14 is always overwritten by the constructor argument; setTabs passes 10.
         */
        private int textSize = 14;

        public TabView(Context context, int iconWidth, int iconHeight, int textSize, TabItem item) {
            super(context);
            this.item = item;
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            this.textSize = textSize;
            buildViews();
        }

        private void buildViews() {
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);

            LayoutParams lp = new LayoutParams(iconWidth, iconHeight);
            iconView = new ImageView(getContext());
            iconView.setLayoutParams(lp);
            iconView.setImageResource(item.getNormalIcon());
            addView(iconView);

            lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView = new TextView(getContext());
            textView.setLayoutParams(lp);
            // The plain setTextSize call takes the size in scaled pixels.
            textView.setTextSize(textSize);
            // The margin is set on lp after setLayoutParams, but lp is the same object the
            // TextView holds, so the margin still applies when the view is laid out.
            lp.topMargin = CommUtils.dp2px(getContext(), 3);
            textView.setText(item.getText());
            // getColor expects a color resource id; a raw ARGB value here would not resolve as a
            // resource.
            textView.setTextColor(getResources().getColor(item.getNormalColor()));
            addView(textView);
        }

        /**
         * Swaps both the icon and the text colour together, so a tab never shows a selected icon
         * with normal text.
         */
        public void setChecked(boolean checked) {
            iconView.setImageResource(checked ? item.getSelectedIcon() : item.getNormalIcon());
            textView.setTextColor(getResources().getColor(checked ? item.getSelectedColor() : item.getNormalColor()));
        }

        public TabItem getItem() {
            return item;
        }

    }

    /**
     * The last clicked child, compared by identity, so clicking the current tab again neither
     * redraws nor notifies.
     */
    private View selectedView;
    private OnTabClickListener listener;

    public TabLayout(Context context) {
        super(context);
        init();
    }

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(selectedView == v){
                return;
            }
            selectedView = v;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                // The cast relies on every child being a TabView; setTabs clears the bar and then
                // adds only TabViews.
                TabView temp = (TabView) getChildAt(i);
                // Exactly the clicked child ends up checked and all its siblings unchecked.
                temp.setChecked(v == temp);
            }
            if (listener != null) {
                listener.onTabClick(((TabView) v).getItem());
            }
        }
    };

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * position is a child index, not TabItem.getTabId(). An out-of-range position makes
     * getChildAt return null and nothing happens. Otherwise this acts like a click and notifies
     * the listener.
     */
    public void selectTabAt(int position) {
        View view = getChildAt(position);
        if (view != null) {
            tabClickListener.onClick(view);
        }
    }

    public void setTabs(List<TabItem> tabs) {
        // A null or empty list keeps the existing tabs and skips the initial selection.
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        removeAllViews();
        // One LayoutParams object is shared by all tabs; weight 1 with WRAP_CONTENT width splits
        // the leftover width equally among them.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.weight = 1f;

        Context context = getContext();
        // Icons are a 34 dp square, converted to pixels once for all tabs.
        int iconWidth = CommUtils.dp2px(context, 34);
        int iconHeight = CommUtils.dp2px(context, 34);
        for (TabItem item : tabs) {
            TabView tabView = new TabView(context, iconWidth, iconHeight, 10, item);
            tabView.setOnClickListener(tabClickListener);
            addView(tabView, lp);
        }
        // Selecting the first tab through the click listener means the OnTabClickListener is told
        // about the initial tab too.
        tabClickListener.onClick(getChildAt(0));
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
