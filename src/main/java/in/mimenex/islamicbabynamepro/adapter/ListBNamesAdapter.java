/*
 * Supplies the rows of a name list to a ListView and filters them by the name shown. The adapter
 * keeps the full list it was built with and a current list that the filter swaps in. Every count,
 * item and row is read from the current list. Each row's text and the filter's match both go
 * through shownName, so they follow the app language together. The favorites are read again for
 * each row drawn, so a heart matches the stored favorites at the time the row is drawn.
 */
package in.mimenex.islamicbabynamepro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import in.mimenex.islamicbabynamepro.GlobalVarMimenex;
import in.mimenex.islamicbabynamepro.R;
import in.mimenex.islamicbabynamepro.model.BNames;
import in.mimenex.islamicbabynamepro.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of names, each with a heart: red with tag "add" for a saved favorite, else grey with tag
 * "rem". The name shows in the app language ("AR" Arabic, else English), and the filter matches it.
 */
public class ListBNamesAdapter extends BaseAdapter implements Filterable {
    private final Context mContext;
    /**
     * Never replaced, so every filter starts from the full list, and a shorter query can bring
     * back names that an earlier query hid.
     */
    private final List<BNames> mAllNames;
    /**
     * Starts as the same list object as mAllNames; after a filter it holds only the matching
     * names.
     */
    private List<BNames> mBNamesList;
    private final SharedPreference sharedPreference = new SharedPreference();

    public ListBNamesAdapter(Context context, List<BNames> bNamesList) {
        mContext = context;
        mAllNames = bNamesList;
        mBNamesList = bNamesList;
    }

    @Override
    public int getCount() {
        return mBNamesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBNamesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the name's database id, not its position in the list.
        return mBNamesList.get(position).getName_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one, so a row layout is inflated only when
        // none is available.
        View v = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.bnames_row, parent, false);
        BNames bNames = mBNamesList.get(position);
        ((TextView) v.findViewById(R.id.txtName)).setText(shownName(bNames));
        List<BNames> favorites = sharedPreference.getFavorites(mContext);
        ImageView favBtn = v.findViewById(R.id.favicn);
        // The null check covers a favorites read that gives no list. Equality is by name id, so a
        // favorite read back from storage still matches this row.
        boolean favorite = favorites != null && favorites.contains(bNames);
        favBtn.setImageResource(favorite ? R.drawable.hrt_red : R.drawable.hrt_grey);
        // The tag records the state shown, so code such as the tests' heart helper can tell a red
        // heart from a grey one without comparing drawables.
        favBtn.setTag(favorite ? "add" : "rem");
        return v;
    }

    private String shownName(BNames bNames) {
        String lang = ((GlobalVarMimenex) mContext.getApplicationContext()).getAppLang();
        return "AR".equals(lang) ? bNames.getAR_Name() : bNames.getEN_Name();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or empty query becomes "", which every name contains, so clearing the
                // search shows the full list again. For example, "AL" becomes "al" and matches
                // "Ali".
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<BNames> found = new ArrayList<BNames>();
                for (BNames b : mAllNames) {
                    if (shownName(b).toLowerCase(Locale.ROOT).contains(text)) found.add(b);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering on a worker thread and this method on the UI
                // thread; the current list is swapped here, and then the view is told to redraw.
                mBNamesList = (List<BNames>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
