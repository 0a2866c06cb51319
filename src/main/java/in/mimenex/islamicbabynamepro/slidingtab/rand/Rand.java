/*
 * Shows a list of names loaded from DatabaseHelper.getListBNames("Rand") inside a pull-to-refresh
 * layout, and lets the user open or favorite an entry. onCreate reads the pull counter and the
 * premium flag source before any view exists, and onCreateView loads the list and binds the
 * adapter. Each pull reloads the list, but non-premium users are limited by a counter stored in
 * preferences. A tap sends the chosen name's fields to NameDetail, and a long press toggles the
 * favorite through SharedPreference, which also keeps the favorite counter read by getFavCnt.
 */
package in.mimenex.islamicbabynamepro.slidingtab.rand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import in.mimenex.islamicbabynamepro.GlobalVarMimenex;
import in.mimenex.islamicbabynamepro.R;
import in.mimenex.islamicbabynamepro.adapter.ListBNamesAdapter;
import in.mimenex.islamicbabynamepro.database.DatabaseHelper;
import in.mimenex.islamicbabynamepro.model.BNames;
import in.mimenex.islamicbabynamepro.slidingtab.NameDetail;
import in.mimenex.islamicbabynamepro.utils.SharedPreference;

import java.util.List;

/**
 * Listens for pull-to-refresh and list clicks itself, so the handlers below share the fields of
 * this one instance.
 */
public class Rand extends ListFragment  implements SwipeRefreshLayout.OnRefreshListener, android.widget.AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final String ARG_ITEM_ID = "ibn_list";
    static final String TAG = "in.example.IBNpro.rand";

    SwipeRefreshLayout refreshLayout;
    private Menu mMenu;
    private SearchView searchView;
    private ListView lvBNames;
    private DatabaseHelper mDBHelper;
    private List<BNames> mBNamesList;
    private ListBNamesAdapter adapter;
    GlobalVarMimenex globalVarMimenex;

    Activity activity;
    SharedPreference sharedPreference;
    private SharedPreferences sp;
    /**
     * Count of pulls made so far, persisted under "randSwipe" so the limit survives restarts.
     */
    private int randSwipe;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps randSwipe, the list and the adapter across configuration
        // changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        activity = getActivity();
        sharedPreference = new SharedPreference();
        // Same preferences file that saveData, getFavCnt and SharedPreference's counter use.
        sp = getActivity().getSharedPreferences(getString(R.string.pref_key_kal), Context.MODE_PRIVATE);
        randSwipe = sp.getInt("randSwipe", 0);
        // The cast needs the application object to be a GlobalVarMimenex; it is later asked
        // isPremium().
        globalVarMimenex = (GlobalVarMimenex)getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // get the listview
        View v = inflater.inflate(R.layout.rand, container, false);
        refreshLayout = v.findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimary);

        lvBNames = v.findViewById(android.R.id.list);
        // Must run before the adapter is built, because the adapter is given mBNamesList.
        pop_data();

        adapter = new ListBNamesAdapter(getActivity(),  mBNamesList);
        lvBNames.setAdapter(adapter);
        lvBNames.setOnItemClickListener(this);
        lvBNames.setOnItemLongClickListener(this);

        return v;
    }


    private void pop_data() {
        mDBHelper = new DatabaseHelper(getContext());
        mBNamesList = mDBHelper.getListBNames("Rand");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // The counter is raised and saved before the check, so refused pulls still count.
        // Non-premium users reload while the count is 15 or less; the 16th pull (count 16) shows
        // the dialog and leaves the list unchanged. Premium users skip the limit.
        ++randSwipe;
        saveData("randSwipe", randSwipe);
        if(sp.getBoolean("ibn_premium", false) || randSwipe > 15) {
                if(!sp.getBoolean("ibn_premium", false)) { // if not premium, ask user to buy premium
                    complain("Buy Premium", "Purchase Premium to enjoy this feature");
                    // Stops the spinner, since the early return skips the reset at the end.
                    refreshLayout.setRefreshing(false);
                    return;
                }
            }

        mDBHelper = new DatabaseHelper(getContext());
        mBNamesList = mDBHelper.getListBNames("Rand");
        adapter = new ListBNamesAdapter(getActivity(),  mBNamesList);
        // Vibrates only when the reload returned at least one name.
        if(! mBNamesList.isEmpty() )
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        setListAdapter(adapter);
        refreshLayout.setRefreshing(false);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { //Single Click
        return;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(getActivity(), NameDetail.class);
        // The row position is sent as "id"; the name's own fields are sent separately below.
        intent.putExtra("id", position);
        BNames t = null;
        // Matches the list entry whose name id equals the row id; with several matches the last
        // one wins.
        for(BNames b : mBNamesList) {
            if(b.getName_id() == id)
                t = b;
        }

        // If no entry matches, nothing is started.
        if(t != null) {
            intent.putExtra("EnName", t.getEN_Name());
            intent.putExtra("ArName", t.getAR_Name());
            intent.putExtra("Gender", t.getGender());
            intent.putExtra("MylName", t.getTA_Name());
            intent.putExtra("Meaning", t.getNMeaning());
            startActivity(intent);
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The heart icon's tag records its state: "rem" means not yet a favorite, "add" means
        // already one.
        ImageView favBtn = view.findViewById(R.id.favicn);
        if (favBtn.getTag().toString().equalsIgnoreCase("rem")) {
            // addFavorite returns false when the non-premium limit is reached, which leads to the
            // information dialog in the else branch.
            if (sharedPreference.addFavorite(activity, mBNamesList.get(position))) {

                if (!globalVarMimenex.isPremium() && getFavCnt() >= 5) {
                    complain("Buy Premium", "Non premium user can add max 8 favorites:" + getFavCnt() + " of 8");
                }
                favBtn.setTag("add");
                favBtn.setImageResource(R.drawable.hrt_red);
            } else {
                complain("Information", "Non Premium version can add only 8 Favorites, To add more please buy Premium version");

            }

        }else{
            sharedPreference.removeFavorite(activity, mBNamesList.get(position));
            favBtn.setTag("rem");
            favBtn.setImageResource(R.drawable.hrt_grey);
        }
        // Returning true consumes the long press.
        return  true;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items from being added twice when the menu is rebuilt.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Search is hidden on this screen: both the item and its action view are hidden.
        menu.findItem(R.id.action_search).setVisible(false);
        searchView.setVisibility(View.GONE);
    }
    void saveData(String key, int val) {
        SharedPreferences.Editor spe = getActivity().getSharedPreferences(getString(R.string.pref_key_kal), Context.MODE_PRIVATE).edit();
        spe.putInt(key, val);
        // apply() writes asynchronously, so a read right after sees the in-memory value.
        spe.apply();
        Log.d(TAG, "Saved data: '" + key + " = " + String.valueOf(val));
    }


    /**
     * Logs the message as an error, then shows it to the user in a dialog.
     */
    void complain(String title, String message) {
        Log.e(TAG, "**** IBN Error: " + message);
        alert(title, message);
    }


    void alert(String title, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_DARK);
        bld.setTitle(title);
        bld.setMessage(message);
        // A null listener means OK just closes the dialog.
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Reads the favorite counter that SharedPreference.saveFavCnt maintains in the same file.
     */
    int getFavCnt() {
        return getActivity().getSharedPreferences(getString(R.string.pref_key_kal), Context.MODE_PRIVATE).getInt("FavCnt", 0);
    }
}
