/*
 * Lists the names that the database returns for "Girl", reusing the boy layout. Tapping a row
 * opens the detail screen, long-pressing toggles a favorite, and text typed in the menu's search
 * field filters the list. onCreate gathers the host activity, a SharedPreference helper and the
 * application object, and onCreateView loads the list and builds the adapter. onCreateOptionsMenu
 * sends search text to that adapter, and both click handlers find the entry in mBNamesList by row
 * id. Favorite limits depend on the application's premium flag and on a count read from shared
 * preferences.
 */
package in.mimenex.islamicbabynamepro.slidingtab.girl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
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
import in.mimenex.islamicbabynamepro.slidingtab.slider.SlidingTabLayout;
import in.mimenex.islamicbabynamepro.utils.SharedPreference;

import java.util.List;

public class Girl extends ListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = "in.Mimenex.IBNpro";
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private ListView lvBNames;
    private ListBNamesAdapter adapter;
    Activity activity;
    private DatabaseHelper mDBHelper;
    private List<BNames> mBNamesList;
    public static final String ARG_ITEM_ID = "ibn_list";
    private Menu mMenu;
    private SearchView searchView;
    SharedPreference sharedPreference;
    GlobalVarMimenex globalVarMimenex;

    public Girl() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        // Looks the tab strip up in the host activity's layout, because this fragment has no view
        // of its own yet.
        mSlidingTabLayout = activity.findViewById(R.id.tabs);
        sharedPreference=new SharedPreference();
        // The cast requires the manifest application class to be GlobalVarMimenex, otherwise it
        // throws ClassCastException.
        globalVarMimenex =(GlobalVarMimenex) getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.boy,container,false);
        lvBNames= v.findViewById(android.R.id.list);
        // This lookup may find nothing in the layout; the search view that gets the query listener
        // is taken from the options menu instead.
        searchView = v.findViewById(R.id.action_search);
        if (searchView == null) {

        }
        // Must run before the adapter is built, because it is what fills mBNamesList.
        pop_data();
        adapter = new ListBNamesAdapter(getActivity(), mBNamesList);

        lvBNames.setAdapter(adapter);
        // ListFragment installs its own click listener once the view is created, so taps end up in
        // onListItemClick rather than in the empty onItemClick.
        lvBNames.setOnItemClickListener(this);
        lvBNames.setOnItemLongClickListener(this);
        lvBNames.setTextFilterEnabled(true);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void pop_data() {
        mDBHelper = new DatabaseHelper(getContext());
        // The string "Girl" selects which gender's names the helper returns.
        mBNamesList = mDBHelper.getListBNames("Girl");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(getActivity(), NameDetail.class);
        // The "id" extra is the row position, which is an index into the filtered list while a
        // search is active, not into mBNamesList.
        intent.putExtra("id", position);
        BNames t=null;
        // Scans the whole list, so if ids repeat the last match wins.
        for (BNames b:mBNamesList){
            if (b.getName_id()==id){
                t=b;
            }
        }
        // When no entry matches the row id, the tap is ignored and no screen opens.
        if (t!=null) {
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
        // The heart icon's tag holds the row state: "rem" means not a favorite (grey heart) and
        // "add" means a favorite (red heart). The row layout must set this tag, or toString
        // throws.
        ImageView favBtn = view.findViewById(R.id.favicn);
        // The pressed name is found by its id, as positions shift while a search filter is on.
        BNames t=null;
        for (BNames b:mBNamesList){
            if (b.getName_id()==id){
                t=b;
            }
        }
        if (favBtn.getTag().toString().equalsIgnoreCase("rem")) {
            // On a successful add the heart always turns red, even when the premium notice is
            // shown. For example, a non-premium user whose stored count reads 5 sees "5 of 8" and
            // still gets the red heart. A refused add leaves the heart grey.
            if (sharedPreference.addFavorite(activity, t)){
                if (!globalVarMimenex.isPremium()){
                    if (getFavCnt() >=5) {
                        complain("Buy Premium","Non premium user can add max 8 favorites:"+getFavCnt()+" of 8");
                    }
                }
               favBtn.setTag("add");
               favBtn.setImageResource(R.drawable.hrt_red);
             } else {
                 complain("Information","Non Premium version can add only 8 Favorites, To add more please buy Premium version");
             }
        } else {
            // Removal always resets the icon to grey and "rem", whatever the helper did.
            sharedPreference.removeFavorite(activity, t);
            favBtn.setTag("rem");
            favBtn.setImageResource(R.drawable.hrt_grey);
        }
        // Returning true consumes the long press so it is not also handled as a tap.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Set up search view
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or by other fragments first, so menu_main is not
        // shown twice.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        // Set up search view
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Search query change listener
        SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String filter) {
                // Submit does nothing extra, because filtering already happens on every keystroke.
                return true; // handled
            }

            @Override
            public boolean onQueryTextChange(String filter) {
                // Empty text resets the adapter to the full list and also clears the ListView's
                // own text filter. Any other text is filtered through the adapter, and
                // notifyDataSetChanged asks the list to redraw.
                if (TextUtils.isEmpty(filter)) {
                    adapter.getFilter().filter("");
                    lvBNames.clearTextFilter();
                } else {
                    adapter.getFilter().filter(filter);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryListener);
        // Store menu for later
        mMenu = menu;
    }

    /**
     * Logs the message at error level and then shows it to the user in a dialog.
     */
    void complain(String title,String message) {
        Log.e(TAG, "**** IBN Error: " + message);
        alert(title,message);
    }

    void alert(String title,String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_DARK);
        bld.setTitle(title);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        // show() both builds and displays the dialog, and returns it so its views can be looked up
        // afterwards.
        AlertDialog dialog = bld.show();
        // Looks up the platform's title divider by name; getIdentifier returns 0 when no such id
        // exists, and the lookup below then finds nothing.
        int titleDividerId = getContext().getResources().getIdentifier("titleDivider", "id", "android");
        View titleDivider = dialog.findViewById(titleDividerId);
        // The divider only exists in some dialog themes, so it is tinted blue only when found.
        if (titleDivider != null)
        {
            titleDivider.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        }
    }

    int getFavCnt(){
        // Reads "FavCnt" from the preferences file named by pref_key_kal and falls back to 0 when
        // the key is absent.
        return getActivity().getSharedPreferences(
                getString(R.string.pref_key_kal), Context.MODE_PRIVATE).getInt("FavCnt",0);
    }
}
