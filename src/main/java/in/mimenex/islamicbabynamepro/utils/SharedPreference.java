/*
 * Stores favorite names as a Gson JSON array under FAVORITES in the PREFS_NAME preferences file,
 * and keeps a separate count "FavCnt" in the pref_key_kal file. addFavorite and removeFavorite
 * read the list through getFavorites, change it, write it back through saveFavorites, and then
 * shift the count by one. The count, not the list length, decides whether a non-premium user may
 * add more.
 */
package in.mimenex.islamicbabynamepro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import in.mimenex.islamicbabynamepro.GlobalVarMimenex;
import in.mimenex.islamicbabynamepro.R;
import in.mimenex.islamicbabynamepro.model.BNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {
    public static final String PREFS_NAME = "IBN_MK_APP";
    public static final String FAVORITES = "ibn_mk_fav";
    private static final String TAG = "in.example.IBNpro.sp";
    GlobalVarMimenex globalVarMimenex;
    public SharedPreference() {
        super();
    }

    // This four methods are used for maintaining favorites.
    public void saveFavorites(Context context, List<BNames> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        // The whole list is serialized on each save, replacing the previous JSON string.
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        // commit() writes synchronously, unlike the counter's apply().
        editor.commit();
    }


    public boolean addFavorite(Context context, BNames bNames) {
        globalVarMimenex = (GlobalVarMimenex)context.getApplicationContext();
        // The limit uses the stored counter, not the list size. A non-premium user is refused once
        // FavCnt reaches 8: counts 0 to 7 may add, which allows 8 favorites.
        if(getFavCnt(context) >= 8 && !globalVarMimenex.isPremium()) // not premium
            return false;

        // getFavorites gives null when nothing was ever saved, so an empty list is started
        // instead.
        List<BNames> favorites = getFavorites(context);

        if (favorites == null)
            favorites = new ArrayList<BNames>();
        favorites.add(bNames);
        saveFavorites(context, favorites);

        // The counter is read again and increased by one after the list is saved.
        saveFavCnt(context,"FavCnt", getFavCnt(context)+1);

        return true;
    }

    public void removeFavorite(Context context, BNames bNames) {
        ArrayList<BNames> favorites = getFavorites(context);
        // With no saved list, neither the list nor the counter changes.
        if (favorites != null) {
            favorites.remove(bNames);
            saveFavorites(context, favorites);
            saveFavCnt(context, "FavCnt", getFavCnt(context)-1);
        }
    }

    public ArrayList<BNames> getFavorites(Context context) {
        SharedPreferences settings;
        List<BNames> favorites = null;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Returns null, not an empty list, when no favorites were ever saved.
        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            BNames[] favoriteItems = gson.fromJson(jsonFavorites,
                    BNames[].class);

            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can add
            // to and remove from.
            favorites = new ArrayList<BNames>(favorites);
        } else
            return null;

        return (ArrayList<BNames>) favorites;
    }

    void saveFavCnt(Context cntx, String key, int val) {
        SharedPreferences.Editor spe = cntx.getSharedPreferences(cntx.getString(R.string.pref_key_kal), Context.MODE_PRIVATE).edit();
        spe.putInt(key, val);
        spe.apply();
    }
    int getFavCnt(Context cntx) {
        return cntx.getSharedPreferences(cntx.getString(R.string.pref_key_kal), Context.MODE_PRIVATE).getInt("FavCnt", 0);
    }

}
