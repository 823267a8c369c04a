/*
 * Helpers the tests use to read and tap an Android view tree without a screen. They find the first
 * matching view depth first, gather shown texts, read every row of a list by building the rows
 * through its adapter, and tap a row or a text with performClick. first() and collect() are the
 * two walkers the rest builds on. eachRow() creates and binds one holder per item, so rows that
 * only scrolling would show are reached too. The toast helpers read CustomToast's view by
 * reflection; calling clearToast before an action lets toast() afterwards report only that
 * action's message.
 */
package com.caltetia.yaya;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltetia.yaya.common.view.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/** What a user sees and taps inside one part of a screen (a fragment's page, a list), and the app's toast. */
public final class Views {

    /**
     * No instances: every helper is static.
     */
    private Views() {
    }

    /** The shown texts under the view, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // With shown set, only views for which isShown holds add text, so hidden tabs and gone
        // sections add nothing.
        collect(view, texts, true);
        return texts;
    }

    /** The shown view with exactly this text, or null. */
    public static View withText(View root, String text) {
        // contentEquals compares characters, so styled or spanned text matches its plain content;
        // a partial match does not count.
        return first(root, true, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** Taps the shown view that carries the text, or its nearest clickable parent; false when none shows it. */
    public static boolean click(View root, String text) {
        View found = withText(root, text);
        // Climbs to the first clickable ancestor, as a label inside a clickable row hands the tap
        // to the row. It stops at the root, whose parent is not a View, and taps whatever it
        // reached; performClick returns false when that view has no click listener.
        while (found != null && !found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found != null && found.performClick();
    }

    /** The list rows (as rows() reads them) of the pager's page at the position (tab 0's channel pages). */
    public static List<String> page(android.support.v4.view.ViewPager pager, int position) {
        return rows(pageView(pager, position));
    }

    /** The view of the pager's page at the position, or null while it has none. */
    public static View pageView(android.support.v4.view.ViewPager pager, int position) {
        // Takes the fragment the pager's adapter keeps for the position; the cast requires the
        // pager's adapter to be an IFragmentStatePagerAdapter.
        Object fragment = ((com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter) pager.getAdapter())
                .getFragment(position);
        return fragment == null ? null : ((Fragment) fragment).getView();
    }

    /** The activity's fragment of the type. */
    public static <T extends Fragment> T fragment(android.app.Activity activity, Class<T> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /** The fragment of the type that the manager holds (a fragment's child pages). */
    public static <T extends Fragment> T fragment(android.support.v4.app.FragmentManager manager, Class<T> type) {
        // isInstance also matches subclasses. When none matches, the method fails instead of
        // returning null.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first web view under the view, or null. */
    public static WebView webView(View root) {
        // With shown false, a web view is found even while hidden.
        return (WebView) first(root, false, view -> view instanceof WebView);
    }

    /**
     * The texts of every row of the first shown list under the view (ListView or RecyclerView), each row
     * built by the list's own adapter as scrolling would show it, header and footer rows included.
     */
    public static List<String> rows(View root) {
        View list = findList(root);
        List<String> texts = new ArrayList<>();
        // Each item of an AdapterView gets a fresh view from getView with no recycled view, so
        // rows never laid out are read too; collect then reads their VISIBLE texts.
        if (list instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) list), texts, false);
            }
        } else if (list instanceof RecyclerView) {
            // With shown false, collect takes its RecyclerView branch and builds every item's row
            // from the adapter; the attached children are not read.
            collect(list, texts, false);
        }
        // When no list is found, the result is empty.
        return texts;
    }

    /** The list row of the activity (as rowOf(View) finds it) that shows the text. */
    public static View rowOf(android.app.Activity activity, String text) {
        View shown = withText(activity.getWindow().getDecorView(), text);
        if (shown == null) {
            throw new AssertionError("no row shows " + text);
        }
        return rowOf(shown);
    }

    /** The list row (a RecyclerView's or ListView's child) that holds the view. */
    public static View rowOf(View view) {
        // Precondition: the view lies inside a RecyclerView or AbsListView, since the loop has no
        // other stop.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the text in the first row of the first shown list that holds it, the row built as rows() builds it. */
    public static boolean clickRow(View root, String text) {
        return clickRow(root, row -> first(row, false, view -> view instanceof TextView
                && text.contentEquals(((TextView) view).getText())));
    }

    /** Taps the view with the id in the first row of the first shown list that holds it. */
    public static boolean clickRow(View root, int id) {
        return clickRow(root, row -> row.findViewById(id));
    }

    private static boolean clickRow(View root, Function<View, View> finder) {
        View list = findList(root);
        // Only a RecyclerView's rows are tried; for any other list, or none, clicked stays null
        // and the call returns false.
        Boolean clicked = !(list instanceof RecyclerView) ? null : eachRow((RecyclerView) list, row -> {
            View found = finder.apply(row);
            // Climbs only within the built row, stopping at the row itself. A null from the lambda
            // lets eachRow go on to the next row, while a false from performClick still ends the
            // search.
            while (found != null && !found.isClickable() && found != row) {
                found = (View) found.getParent();
            }
            return found != null && found.isClickable() ? found.performClick() : null;
        });
        return clicked != null && clicked;
    }

    /** The first shown list (ListView or RecyclerView) under the root, or null. */
    static View findList(View root) {
        return first(root, true, view -> view instanceof android.widget.AdapterView || view instanceof RecyclerView);
    }

    /** The first view under the root (the root too) that matches; with shown, only among shown views. */
    private static View first(View view, boolean shown, Predicate<View> match) {
        // With shown set, a hidden view cuts off its whole subtree. The view is tested before its
        // children, so the match earliest in depth-first order wins.
        if (view == null || shown && !view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), shown, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Adds the texts under the view: with shown, of the shown views; else of the visible (not GONE or
     * INVISIBLE) views of a row that is not attached, with a list's rows as its adapter builds them.
     */
    private static void collect(View view, List<String> texts, boolean shown) {
        // Rows built by an adapter are not attached, so isShown would be false for them; the
        // unshown mode tests each view's own visibility instead.
        if (view == null || (shown ? !view.isShown() : view.getVisibility() != View.VISIBLE)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (!shown && view instanceof RecyclerView) {
            // A row's own list (a horizontal strip): its rows as its adapter builds them.
            eachRow((RecyclerView) view, row -> {
                collect(row, texts, false);
                return null;
            });
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, shown);
            }
        }
    }

    /** Builds and binds each row of the list in turn, as scrolling would, until the action returns a value. */
    private static <R> R eachRow(RecyclerView recycler, Function<View, R> action) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recycler.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Makes a new holder per item, created for that item's view type and bound to its
            // position, so each row shows its own item and no holder is reused.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The action runs on the holder's unattached item view. Its first non-null result ends
            // the loop; after the last item the method returns null.
            R result = action.apply(holder.itemView);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /** The text of the app's last toast (CustomToast shows one shared view), or null when none was made. */
    public static String toast() throws Exception {
        TextView view = toastView();
        return view == null ? null : view.getText().toString();
    }

    /** Blanks the shared toast's text, so the next toast is told from the last one. */
    public static void clearToast() throws Exception {
        if (toastView() != null) {
            // After blanking, toast() reads an empty string, not null, until the app shows a new
            // message.
            toastView().setText("");
        }
    }

    private static TextView toastView() throws Exception {
        // Reads the private messageView field of the instance held in CustomToast.sToast, and
        // returns null while sToast is null.
        java.lang.reflect.Field field = CustomToast.class.getDeclaredField("messageView");
        field.setAccessible(true);
        return CustomToast.sToast == null ? null : (TextView) field.get(CustomToast.sToast);
    }
}
