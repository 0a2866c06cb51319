/*
 * Lists, in a tab page, the favorites kept by SharedPreference. pop_data reads the stored
 * favorites and sets a fresh ListBNamesAdapter over them. It runs when the view is made, when the
 * pager reports the tab as shown, and after a long press removes a name. Because of this, the list
 * on screen and mBNamesList hold the same entries in the same order.
 */
package in.mimenex.islamicbabynamepro.slidingtab.fav;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import in.mimenex.islamicbabynamepro.R;
import in.mimenex.islamicbabynamepro.adapter.ListBNamesAdapter;
import in.mimenex.islamicbabynamepro.model.BNames;
import in.mimenex.islamicbabynamepro.slidingtab.NameDetail;
import in.mimenex.islamicbabynamepro.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved favorites. A tap opens NameDetail, and a long press removes the name from the
 * favorites. The list is read again each time the tab is shown.
 */
public class FavList extends ListFragment implements AdapterView.OnItemLongClickListener {

    private ListView lvBNames;
    private List<BNames> mBNamesList;
    SharedPreference sharedPreference = new SharedPreference();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.boy, container, false);
        lvBNames = v.findViewById(android.R.id.list);
        lvBNames.setOnItemLongClickListener(this);
        pop_data();
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can report visibility before onCreateView has run. The null check skips the
        // reload in that case, and onCreateView loads the list itself.
        if (isVisibleToUser && lvBNames != null) pop_data();
    }

    private void pop_data() {
        mBNamesList = sharedPreference.getFavorites(getActivity());
        // When no favorites are stored this gives an empty list rather than null, so the adapter
        // and the click handlers can index it.
        if (mBNamesList == null) mBNamesList = new ArrayList<BNames>();
        lvBNames.setAdapter(new ListBNamesAdapter(getActivity(), mBNamesList));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        BNames t = mBNamesList.get(position);
        Intent intent = new Intent(getActivity(), NameDetail.class);
        intent.putExtra("id", position);
        intent.putExtra("EnName", t.getEN_Name());
        intent.putExtra("ArName", t.getAR_Name());
        intent.putExtra("Gender", t.getGender());
        intent.putExtra("MylName", t.getTA_Name());
        intent.putExtra("Meaning", t.getNMeaning());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Removal matches the name by its id. Returning true consumes the press, so no tap follows
        // it.
        sharedPreference.removeFavorite(getActivity(), mBNamesList.get(position));
        pop_data();
        return true;
    }
}
