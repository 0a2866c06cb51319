package in.mimenex.islamicbabynamepro.model;

/**
 * One name from knames.db. Favorites are stored as JSON by Gson, so two BNames with the same
 * name id are equal: a favorite read back is found again by removeFavorite and the lists' hearts.
 */
public class BNames {
    private int name_id;
    private String EN_Name;
    private String AR_Name;
    private String Gender;
    private String TA_Name;
    private String NMeaning;

    public BNames(int name_id, String EN_Name, String AR_Name, String gender, String TA_Name, String NMeaning) {
        this.name_id = name_id;
        this.EN_Name = EN_Name;
        this.AR_Name = AR_Name;
        this.Gender = gender;
        this.TA_Name = TA_Name;
        this.NMeaning = NMeaning;
    }

    public int getName_id() {
        return name_id;
    }

    public String getEN_Name() {
        return EN_Name;
    }

    public String getAR_Name() {
        return AR_Name;
    }

    public String getGender() {
        return Gender;
    }

    public String getTA_Name() {
        return TA_Name;
    }

    public String getNMeaning() {
        return NMeaning;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BNames && ((BNames) o).name_id == name_id;
    }

    @Override
    public int hashCode() {
        return name_id;
    }
}
