package com.caltetia.yaya;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a user sees and taps inside one part of a screen (a fragment's page, a list). */
public final class Views {

    private Views() {
    }

    /** The shown texts under the view, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps the shown view that carries the text, or its nearest clickable parent; false when none shows it. */
    public static boolean click(View root, String text) {
        View found = find(root, text);
        while (found != null && !found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found != null && found.performClick();
    }

    /** The shown texts of the pager's page at the position (tab 0's channel pages). */
    public static List<String> page(android.support.v4.view.ViewPager pager, int position) {
        Object fragment = ((com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter) pager.getAdapter())
                .getFragment(position);
        return fragment == null ? new ArrayList<String>() : texts(((android.support.v4.app.Fragment) fragment).getView());
    }

    /**
     * The texts of every row of the first shown list under the view (ListView or RecyclerView), each row
     * built by the list's own adapter as scrolling would show it, header and footer rows included.
     */
    public static List<String> rows(View root) {
        View list = findList(root);
        List<String> texts = new ArrayList<>();
        if (list instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collectAll(adapter.getView(i, null, (ViewGroup) list), texts);
            }
        } else if (list instanceof android.support.v7.widget.RecyclerView) {
            texts.addAll(rowsOf((android.support.v7.widget.RecyclerView) list));
        }
        return texts;
    }

    /** Taps the text in the first row of the first shown list that holds it, the row built as rows() builds it. */
    public static boolean clickRow(View root, String text) {
        return clickRow(root, row -> findText(row, text));
    }

    /** Taps the view with the id in the first row of the first shown list that holds it. */
    public static boolean clickRow(View root, int id) {
        return clickRow(root, row -> row.findViewById(id));
    }

    private static boolean clickRow(View root, java.util.function.Function<View, View> finder) {
        View list = findList(root);
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
            @SuppressWarnings("unchecked")
            android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter =
                    recycler.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder holder =
                        adapter.createViewHolder(recycler, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                View found = finder.apply(holder.itemView);
                while (found != null && !found.isClickable() && found != holder.itemView) {
                    found = (View) found.getParent();
                }
                if (found != null && found.isClickable()) {
                    return found.performClick();
                }
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findList(View view) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.AdapterView || view instanceof android.support.v7.widget.RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible (not GONE or INVISIBLE) texts of a row that is not attached. */
    private static void collectAll(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            // A row's own list (a horizontal strip): its rows as its adapter builds them.
            texts.addAll(rowsOf((android.support.v7.widget.RecyclerView) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> rowsOf(android.support.v7.widget.RecyclerView recycler) {
        List<String> texts = new ArrayList<>();
        @SuppressWarnings("unchecked")
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter =
                recycler.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder =
                    adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collectAll(holder.itemView, texts);
        }
        return texts;
    }

    /** The text of the app's last toast (CustomToast), or null when none was made. */
    public static String toast() throws Exception {
        java.lang.reflect.Field field = com.caltetia.yaya.common.view.CustomToast.class.getDeclaredField("messageView");
        field.setAccessible(true);
        TextView view = com.caltetia.yaya.common.view.CustomToast.sToast == null ? null
                : (TextView) field.get(com.caltetia.yaya.common.view.CustomToast.sToast);
        return view == null ? null : view.getText().toString();
    }

    private static View find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
