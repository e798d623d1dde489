/*
 * Builds a clickable breadcrumb trail in the host activity's breadcrumb row, and shows or hides
 * that bar together with its divider. Callers pass Crumb values, usually made by the factory
 * methods that pair a string resource label with a stack name, or use the preset show methods that
 * assemble common trails. show rebuilds the row on every call and styles the last crumb as the
 * current one. It wires each other crumb to navigate, which either hands the target to
 * MainContainer or pops the support fragment back stack by that name. The same target strings
 * serve as back-stack entry names, which hasBackStackEntry checks to decide whether a My Space
 * trail includes Money.
 */
package in.fensaro.teamtask.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.MainContainer;

/**
 * Shows and hides the breadcrumb bar of the host activity.
 */
public final class BreadcrumbHelper {

    /**
     * Target for the root. Outside MainContainer, navigate clears the whole back stack for it
     * instead of popping to a named entry.
     */
    public static final String STACK_HOME = "__home__";
    public static final String STACK_TEAM_TASK = "team_task";
    public static final String STACK_MY_SPACE = "my_space";
    public static final String STACK_MONEY_HUB = "money_hub";
    /**
     * Marks a crumb as the page being shown. Such a crumb is drawn bold and unclickable, and
     * navigate ignores it.
     */
    public static final String STACK_CURRENT = "__current__";

    private BreadcrumbHelper() {
    }

    /**
     * Immutable pair of the label drawn in the row and the target string passed to navigate when
     * the crumb is tapped.
     */
    public static final class Crumb {
        public final CharSequence label;
        public final String target;

        public Crumb(CharSequence label, String target) {
            this.label = label;
            this.target = target;
        }
    }

    /**
     * Does nothing once the fragment has no activity, so a late call from a detached fragment
     * leaves the bar untouched.
     */
    public static void show(Fragment fragment, Crumb... crumbs) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        show(fragment.getActivity(), crumbs);
    }

    /**
     * A null activity or an empty crumb list hides the bar instead of drawing it; hide itself
     * accepts a null activity.
     */
    public static void show(Activity activity, Crumb... crumbs) {
        if (activity == null || crumbs.length == 0) {
            hide(activity);
            return;
        }
        View bar = findBar(activity);
        LinearLayout row = activity.findViewById(R.id.breadcrumbRow);
        View divider = activity.findViewById(R.id.breadcrumbDivider);
        // If the layout has no bar or no row, nothing is drawn; the divider is optional and is
        // only toggled when present.
        if (bar == null || row == null) {
            return;
        }

        // Clears the crumbs of the previous call so repeated calls replace the trail instead of
        // appending to it.
        row.removeAllViews();
        for (int i = 0; i < crumbs.length; i++) {
            // Separators go only between crumbs, so n crumbs give 2n-1 child views; for example
            // three crumbs give five.
            if (i > 0) {
                row.addView(makeSeparator(activity));
            }
            // The last crumb is always current, even when its target is a real stack name; an
            // earlier crumb whose target is STACK_CURRENT is also drawn as current.
            boolean current = i == crumbs.length - 1 || STACK_CURRENT.equals(crumbs[i].target);
            row.addView(makeCrumbView(activity, crumbs[i], current));
        }

        bar.setVisibility(View.VISIBLE);
        if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }

        if (bar instanceof HorizontalScrollView) {
            // Posting defers the scroll until after layout, so fullScroll sees the new row width
            // and long trails end with the current crumb in view.
            bar.post(() -> ((HorizontalScrollView) bar).fullScroll(View.FOCUS_RIGHT));
        }
    }

    /**
     * Uses GONE so the hidden bar and divider take no space in the layout.
     */
    public static void hide(Activity activity) {
        View bar = findBar(activity);
        View divider = activity != null ? activity.findViewById(R.id.breadcrumbDivider) : null;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Each factory reads its label from the given context and pairs it with the stack constant
     * that navigate acts on.
     */
    public static Crumb home(Context context) {
        return new Crumb(context.getString(R.string.fensaro_home_title), STACK_HOME);
    }

    public static Crumb teamTask(Context context) {
        return new Crumb(context.getString(R.string.team_task), STACK_TEAM_TASK);
    }

    public static Crumb mySpace(Context context) {
        return new Crumb(context.getString(R.string.my_space), STACK_MY_SPACE);
    }

    public static Crumb money(Context context) {
        return new Crumb(context.getString(R.string.breadcrumb_money), STACK_MONEY_HUB);
    }

    /**
     * The label is shown as given, and the STACK_CURRENT target keeps the crumb unclickable.
     */
    public static Crumb current(CharSequence label) {
        return new Crumb(label, STACK_CURRENT);
    }

    public static Crumb current(Context context, @StringRes int labelRes) {
        return current(context.getString(labelRes));
    }

    /** Home > Team Task > leaf */
    public static void showTeamTaskLeaf(Fragment fragment, @StringRes int leafRes) {
        // getContext is checked first because requireContext throws when the fragment is not
        // attached.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Context c = fragment.requireContext();
        show(fragment, home(c), teamTask(c), current(c, leafRes));
    }

    public static void showTeamTaskLeaf(Fragment fragment, CharSequence leaf) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Context c = fragment.requireContext();
        show(fragment, home(c), teamTask(c), current(leaf));
    }

    /**
     * Team Task is the current page here, so the trail is Home > Team Task, with only Home
     * clickable.
     */
    public static void showTeamTaskMenu(Fragment fragment) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Context c = fragment.requireContext();
        show(fragment, home(c), current(c, R.string.team_task));
    }

    public static void showMySpaceMenu(Fragment fragment) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Context c = fragment.requireContext();
        show(fragment, home(c), current(c, R.string.my_space));
    }

    /**
     * Trail is Home > My Space > Money, with Money as the unclickable current crumb.
     */
    public static void showMoneyHub(Fragment fragment) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Context c = fragment.requireContext();
        show(fragment, home(c), mySpace(c), current(c, R.string.breadcrumb_money));
    }

    /** Home > My Space > leaf, with Money in between when the money hub is on the back stack */
    public static void showMySpaceLeaf(Fragment fragment, @StringRes int leafRes) {
        // The activity is also required because the support fragment manager is read from it.
        if (fragment == null || fragment.getContext() == null || fragment.getActivity() == null) {
            return;
        }
        Context c = fragment.requireContext();
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        // Money is inserted only if an entry named STACK_MONEY_HUB sits anywhere in the back
        // stack: a leaf opened from the money hub shows four crumbs, otherwise three.
        if (hasBackStackEntry(fm, STACK_MONEY_HUB)) {
            show(fragment, home(c), mySpace(c), money(c), current(c, leafRes));
        } else {
            show(fragment, home(c), mySpace(c), current(c, leafRes));
        }
    }

    /**
     * Same trail logic as the resource-id variant, with the leaf label given as text.
     */
    public static void showMySpaceLeaf(Fragment fragment, CharSequence leaf) {
        if (fragment == null || fragment.getContext() == null || fragment.getActivity() == null) {
            return;
        }
        Context c = fragment.requireContext();
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        if (hasBackStackEntry(fm, STACK_MONEY_HUB)) {
            show(fragment, home(c), mySpace(c), money(c), current(leaf));
        } else {
            show(fragment, home(c), mySpace(c), current(leaf));
        }
    }

    /** Home > My Space > Checklists > list name (items screen) */
    public static void showChecklistItems(Fragment fragment, String listTitle) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Context c = fragment.requireContext();
        // A null, empty or whitespace-only title falls back to the checklists string; otherwise
        // the title is shown untrimmed.
        CharSequence leaf = listTitle != null && !listTitle.trim().isEmpty()
                ? listTitle
                : c.getString(R.string.myspace_checklists);
        // The Checklists crumb uses the literal target "myspace_checklists", which navigate treats
        // like any other back-stack name.
        show(fragment, home(c), mySpace(c),
                new Crumb(c.getString(R.string.myspace_checklists_short), "myspace_checklists"),
                current(leaf));
    }

    /**
     * Linear scan of back-stack entries by name. name must be non-null because equals is called on
     * it, and entries without a name never match.
     */
    public static boolean hasBackStackEntry(FragmentManager fm, String name) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a tapped crumb. Current crumbs do nothing, MainContainer hosts decide for themselves,
     * and other FragmentActivity hosts pop their back stack.
     */
    private static void navigate(Activity activity, String target) {
        if (STACK_CURRENT.equals(target)) {
            return;
        }
        // MainContainer takes precedence for every target, including home, so the back-stack
        // popping below only applies to other hosts.
        if (activity instanceof MainContainer) {
            ((MainContainer) activity).navigateBreadcrumb(target);
            return;
        }
        if (STACK_HOME.equals(target) && activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            // Popping with a null name and the inclusive flag removes every entry, returning to
            // the state before anything was added to the back stack.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        // Flag 0 pops down to the named entry and leaves it on top; if no entry has that name,
        // nothing is popped.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().popBackStack(target, 0);
        }
    }

    private static View findBar(Activity activity) {
        return activity == null ? null : activity.findViewById(R.id.breadcrumbScroll);
    }

    /**
     * Separator text at 13sp in the separator color, with 6dp of padding on each side.
     */
    private static TextView makeSeparator(Context context) {
        TextView tv = new TextView(context);
        tv.setText(R.string.breadcrumb_separator);
        tv.setTextColor(context.getResources().getColor(R.color.breadcrumb_sep));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = dp(context, 6);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    /**
     * Current crumbs get the bold current color, no background and no listener. Others get the
     * link color, a background drawable and a click listener that captures this activity and the
     * crumb's target.
     */
    private static TextView makeCrumbView(Activity activity, Crumb crumb, boolean current) {
        TextView tv = new TextView(activity);
        tv.setText(crumb.label);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // One line per crumb keeps the row height steady when a label is long.
        tv.setMaxLines(1);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(activity, 2);
        tv.setPadding(pad, pad, pad, pad);

        if (current) {
            tv.setTextColor(activity.getResources().getColor(R.color.breadcrumb_current));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setClickable(false);
        } else {
            tv.setTextColor(activity.getResources().getColor(R.color.breadcrumb_link));
            tv.setTypeface(Typeface.DEFAULT);
            tv.setBackgroundResource(R.drawable.bg_breadcrumb_link);
            tv.setOnClickListener(v -> navigate(activity, crumb.target));
        }
        return tv;
    }

    /**
     * Converts dp to pixels with the display density and rounds; for example 6dp at density 2.0
     * gives 12 px.
     */
    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                context.getResources().getDisplayMetrics()));
    }
}
