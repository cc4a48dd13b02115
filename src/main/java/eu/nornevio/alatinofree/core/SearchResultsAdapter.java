/*
 * Backs an expandable list in which groups holds one title string per group and children holds, at
 * the same index, a list of HTML strings for that group. Child rows render their HTML with
 * clickable links, use the font size from an AppSettings snapshot, and highlight the words of
 * filterText. Expanding or collapsing any group requests a new ad on the shared AdView.
 */
package eu.nornevio.alatinofree.core;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import eu.nornevio.alatinofree.R;

import java.util.ArrayList;

public final class SearchResultsAdapter extends BaseExpandableListAdapter {

    private ArrayList groups;
    private ArrayList children;
    private LayoutInflater inflater;
    private String filterText = "";   
    private Context context;
    /**
     * Built once in the constructor; its fontSize is applied to every child row.
     */
    AppSettings settings;
    private AdView adView;

    /**
     * Costruttore dell'adapter
     */
    public SearchResultsAdapter(Context context, ArrayList groups, ArrayList children, String filterText, AdView adMob) {
        this.context = context;
        this.groups = groups;
        this.children = children;        
        this.inflater = LayoutInflater.from(context);
        settings = new AppSettings(context);
        this.filterText = filterText;
        this.adView = adMob;
    }

    @Override
    public final Object getChild(final int groupPosition, final int childPosition) {
        // Each element of children must be an ArrayList; the cast fails otherwise.
        ArrayList ch = (ArrayList) children.get(groupPosition);
        return ch.get(childPosition);
    }

    @Override
    public final long getChildId(final int groupPosition, final int childPosition) {
        // Encodes both positions in one id: group 2, child 5 gives 2*1024+5 = 2053. Ids stay
        // distinct while each group has fewer than 1024 children.
        return ((groupPosition * 1024) + childPosition);
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, final View convertView, final ViewGroup parent) {
        final View view;
        // Recycles convertView when the list offers one, and inflates child_row only when there is
        // none.
        if (convertView == null) {
            view = inflater.inflate(R.layout.child_row, parent, false);
        } else {
            view = convertView;
        }
        final TextView child = (TextView) view.findViewById(R.id.childname);
        if (child != null) {
            // The font size is in scaled pixels.
            child.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.fontSize);
           
            // The child string is parsed as HTML, and LinkMovementMethod makes its links respond
            // to taps.
            child.setText(Html.fromHtml((String) getChild(groupPosition, childPosition)));
            child.setMovementMethod(LinkMovementMethod.getInstance());

            // The filter is lowercased and split on single spaces, and each word highlights only
            // its first case-insensitive match. For the filter "Arma cano" on "arma virumque
            // cano", the spans are [0,4) and [14,18).
            if ((filterText != null) && (filterText.compareTo("") != 0)) {
                String[] filtered = filterText.toLowerCase().split(" ");
                for (String word : filtered) {
                    int startIndex = child.getText().toString().toLowerCase()
                            .indexOf(word);
                    int endIndex = startIndex + word.length();
                    // The text is read again on each pass, so spans set for earlier words are
                    // kept.
                    Spannable spn = (Spannable) child.getText();
                    if (startIndex >= 0) {
                        BackgroundColorSpan highlight = new BackgroundColorSpan(
                                0xFFAA5555);
                        spn.setSpan(highlight, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        child.setText(spn);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public final int getChildrenCount(final int groupPosition) {
        return ((ArrayList) children.get(groupPosition)).size();
    }

    @Override
    public final Object getGroup(final int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(final int groupPosition) {
        return groupPosition * 1024;
    }

    @Override
    public final View getGroupView(final int groupPosition, 
            final boolean isExpanded, final View convertView, final ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.group_row, parent, false);
        } else {
            view = convertView;
        }
        final String version = (String) getGroup(groupPosition);
        // group_row is looked up by the same childname id as the child layout.
        final TextView group = (TextView) view.findViewById(R.id.childname);
        if (version != null) {
            group.setText(version);
        }
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids come from position arithmetic in getGroupId and getChildId.
        return true;
    }

    @Override
    public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    @Override
    public final void onGroupCollapsed(int groupPosition) {
        // Each collapse, and each expand below, issues a fresh AdRequest.
        this.adView.loadAd(new AdRequest());
        this.adView.refreshDrawableState();
        Log.d("aLatino:core_adapter", "onChildClick:" + "COL");
    }

    @Override
    public final void onGroupExpanded(int groupPosition) {
        this.adView.loadAd(new AdRequest());
        this.adView.refreshDrawableState();
        Log.d("aLatino:core_adapter", "onChildClick:" + "EXP ");

    }
}
